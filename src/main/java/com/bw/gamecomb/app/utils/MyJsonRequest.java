/*
 * Volley request that turns a JSON response body into an object of the given class with Gson, and
 * passes it to the listener along with cache headers from the response. Two package-level helpers
 * run bytes through Codec.aesEncrypt and Codec.base64Encode, and back through the matching decode
 * calls.
 */
package com.bw.gamecomb.app.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.bw.gamecomb.lite.util.Codec;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Json Request.
 *
 */
public class MyJsonRequest<T> extends JsonRequest<T> {
	private static final String TAG = "MyJsonRequest";

	private Gson gson;
	private Class<T> clazz;

	public MyJsonRequest(String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// A GET request with no body.
		this(Method.GET, url, null, clazz, listener, errorListener);
	}

	public MyJsonRequest(int method, String url, String requestBody,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		this.clazz = clazz;
		this.gson = new Gson();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			Logger.e(TAG, "response.data = " + response.data);
			// The charset comes from the response headers, with Volley's default used when
			// Content-Type names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.e(TAG, "json = " + json);
			// Only an unsupported charset or malformed JSON becomes a ParseError; other runtime
			// failures propagate.
			return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	/**
	 * doMpDecode undoes these two steps in reverse order: base64 decoding first, then decryption.
	 */
	static byte[] doMpEncode(byte[] data) throws GeneralSecurityException {
		data = Codec.aesEncrypt(data, 0, data.length);
		data = Codec.base64Encode(data, 0, data.length);
		return data;
	}

	static byte[] doMpDecode(byte[] data) throws GeneralSecurityException {
		data = Codec.base64Decode(data, 0, data.length);
		data = Codec.aesDecrypt(data, 0, data.length);
		return data;
	}
}
