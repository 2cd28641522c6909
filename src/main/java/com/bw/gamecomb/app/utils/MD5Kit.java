/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters, high nibble first.
 */
package com.bw.gamecomb.app.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能说明: MD5工具类
 */
public class MD5Kit {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 功能说明: 字符串(UTF-8)的MD5, 32位小写十六进制, 可直接用作文件名
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			char[] chars = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// Masking after the shift drops sign extension, so byte 0xA5 gives 'a' and then
				// '5'.
				chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
				chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
			}
			return new String(chars);
		} catch (NoSuchAlgorithmException e) {
			// The Java platform requires both MD5 and UTF-8, so these checked exceptions are
			// wrapped as unchecked ones.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
