// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.util.Codec (the SDK can't be had): AES with
// a key of the stand-in's own (so it pairs only with itself) and Base64.
package com.bw.gamecomb.lite.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class Codec {

	private static final byte[] KEY = "lite-stand-in-k1".getBytes();

	public static byte[] aesEncrypt(byte[] data, int offset, int len) throws GeneralSecurityException {
		return aes(Cipher.ENCRYPT_MODE, data, offset, len);
	}

	public static byte[] aesDecrypt(byte[] data, int offset, int len) throws GeneralSecurityException {
		return aes(Cipher.DECRYPT_MODE, data, offset, len);
	}

	private static byte[] aes(int mode, byte[] data, int offset, int len) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(data, offset, len);
	}

	public static byte[] base64Encode(byte[] data, int offset, int len) {
		return Base64.encode(data, offset, len, Base64.NO_WRAP);
	}

	public static byte[] base64Decode(byte[] data, int offset, int len) {
		return Base64.decode(data, offset, len, Base64.DEFAULT);
	}
}
