/*
 * Static helpers that record the active network and send HTTP requests through Apache HttpClient.
 * checkConnectivity stores the network type and APN in static fields, and newHttpClient reads that
 * type to decide whether to route through the system proxy. Calling checkConnectivity before a
 * request keeps the proxy choice in step with the current network. httpGet and httpPost build a
 * request and pass it to doHttpRequest. That method builds a fresh client, adds the headers,
 * streams the body (gunzipped if needed) into the caller's stream, shuts the client down and
 * returns the HTTP status, or -1 if none was read.
 */
package com.bw.gamecomb.app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.bw.gamecomb.app.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 提供网络连接测试方法、网络连接初始化以及网络请求等功能。
 */
public class Connectivity2 {
	private static final String TAG = "Connectivity";
	public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
	/**
	 * Milliseconds: 30 s to connect and 300 s of socket read inactivity.
	 */
	static final int CONNECT_TIMEOUT = 30 * 1000;
	static final int READ_TIMEOUT = 300 * 1000;
	
	// 接入网络类型  0=移动网络 1=Wifi
	static int type = TYPE_MOBILE; 
	// 接入网络APN信息
	static String apn;
	
	/**
	 * 判断网络状态。如果有可用网络时返回true，否则返回false。
	 * 并且将网络状态、接入网络类型(WIFI或移动网络)存储到全局变量。
	 */
	public static boolean checkConnectivity(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			type = -1;
			apn = null;
			Logger.i(TAG, "No active connectivity available.");
			return false;
		}
		
		// The values match ConnectivityManager's TYPE_MOBILE 0 and TYPE_WIFI 1. Any other type
		// also leaves the proxy off.
		type = info.getType();
		apn = info.getExtraInfo(); 
		Logger.d(TAG, "Active connectivity details: type=" + type + ", extra=" + info.getExtraInfo() + ", more=[" + info + "]");
		return true;
	}
	
	/**
	 * 通过HTTP GET方式发送一个网络请求
	 * @param uri 请求的URI
	 * @param headers 请求的头
	 * @param out 应答返回的BODY
	 * @return 返回HTTP_STATUS
	 */
	public static int httpGet(String uri, Map<String, String> headers, OutputStream out) throws Exception {
		// Passes null response headers, so they are only logged.
		return httpGet(uri, headers, out, null);
	}
	
	/**
	 * 通过HTTP GET方式发送一个网络请求
	 * @param uri 请求的URI
	 * @param headers 请求的头
	 * @param out 应答返回的BODY
	 * @param rspHeaders 应答返回的头
	 * @return 返回HTTP_STATUS
	 */
	public static int httpGet(String uri, Map<String, String> headers, OutputStream out, Map<String, String> rspHeaders) throws Exception {
		HttpGet request = new HttpGet(uri);
		return doHttpRequest(request, headers, out, rspHeaders);
	}
	
	/**
	 * 通过HTTP POST方式发送一个网络请求
	 * @param uri 请求的URI
	 * @param headers 请求的头
	 * @param data 请求BODY
	 * @param out 应答返回的BODY
	 * @return 返回HTTP_STATUS
	 */
	public static int httpPost(String uri, Map<String, String> headers, byte[] data, OutputStream out) throws Exception {
		HttpPost request = new HttpPost(uri);
		// Null or empty data sends a POST with no body.
		if (data != null && data.length > 0) {
			request.setEntity(new ByteArrayEntity(data));
		}
		return doHttpRequest(request, headers, out, null);
	}
	
	/**
	 * HTTP(s)请求
	 * @param request HTTP请求  {@link HttpGet} {@link HttpPost}
	 * @param headers 请求头
	 * @param out 应答返回的BODY
	 * @param rspHeaders 应答返回的头
	 * @return 返回HTTP_STATUS
	 */
	@SuppressLint("DefaultLocale")
	static int doHttpRequest(HttpUriRequest request, Map<String, String> headers, OutputStream out, Map<String, String> rspHeaders) throws IOException, GeneralSecurityException {
		Logger.d(TAG, request.getMethod() + " " + request.getURI() + " " + "HTTP/1.1");
		
		// A new client per call, shut down in finally, so connections are never reused between
		// requests.
		HttpClient client = newHttpClient();
		InputStream in = null;
		int status = -1;
		
		if (headers != null) {
			Iterator<String> iter = headers.keySet().iterator();
			while (iter.hasNext()) {
				String name = iter.next();	
				String value = headers.get(name);				
				Logger.d(TAG, "[REQ HDR]" + name + ": " + value);				
				
				
				// addHeader appends rather than replaces, so a header already on the request is
				// kept alongside.
				request.addHeader(name, value);
			}
		}
		
		// IOException is logged and rethrown. Any other exception is only logged, and the method
		// returns the status read so far, or -1 if execute itself failed.
		try {
			HttpResponse res = client.execute(request);
			status = res.getStatusLine().getStatusCode();
			Logger.d(TAG, "HTTP/1.1 " + status);
			
			final Header[] headers2 = res.getAllHeaders();
			for (Header h : headers2) {
				if (h != null) {
					String name = h.getName();
					String value = h.getValue();
					if (name == null || value == null) {
						continue;
					}
					Logger.d(TAG, "[RSP HDR]" + name + ": " + value);
					if (rspHeaders != null) {
						// Names are lowercased for case-insensitive lookup, so "Content-Type" is
						// stored as "content-type". A later header with the same name overwrites
						// an earlier one.
						rspHeaders.put(name.toLowerCase(), value);	
					}
				}
			}
			
			HttpEntity ent = res.getEntity();
			String contentEnc = null;
			Header contentEncHdr = ent.getContentEncoding();
			if (contentEncHdr != null) {
				contentEnc = contentEncHdr.getValue();
			}
			in = ent.getContent();
			
			// A gzip body is decompressed, so the caller receives plain bytes. Other encodings
			// pass through unchanged.
			if (contentEnc != null && contentEnc.equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			}
			Logger.d(TAG, "RESPONSE contentEnc: " + contentEnc);
			// With a null out the body is never read and 0 is reported.
			int totalBytes = dumpResponseEntity(in, out, contentEnc);
			Logger.d(TAG, "RESPONSE BYTES: " + totalBytes);
		} catch (IOException e) {
			Logger.e(TAG,"网络异常1", e);
			throw e;
		} catch (Exception e) {
			Logger.e(TAG,"网络异常2", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
			client.getConnectionManager().shutdown();
		}
		
		return status;
	}
	
	
	static HttpClient newHttpClient() {
		final HttpParams params = new BasicHttpParams();
		
		// Connection parameters
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
		
		// Redirects are followed inside execute, so the returned status is that of the final
		// response.
		params.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true);
		
		// Turns off Expect: 100-continue, so a POST sends its headers and body without waiting for
		// an interim reply.
		HttpProtocolParams.setUseExpectContinue(params, false);   
		
		// **** 设置WAP代理	
		HttpHost proxy;
		boolean proxyInUse = ((proxy = getProxy()) != null );
		// The proxy applies only on mobile networks and only when the system reports a default
		// proxy host.
		if(type == TYPE_MOBILE && proxyInUse) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		
		// **** Register standard protocols.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		
		// HttpClient 
		HttpClient httpClient = null;
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(manager, params);
		
		
		return httpClient;
	}
	
	/**
	 * 获取WAP代理服务器。
	 * @return 代理服务器IP、端口。
	 */
	static HttpHost getProxy() {
		HttpHost httpHost = null;
		{
			// Returns null when no system proxy host is set, and then no proxy is used.
			final String proxyHost = Proxy.getDefaultHost();
			if (proxyHost != null) {
				final int port = Proxy.getDefaultPort();
				httpHost = new HttpHost(proxyHost, port);
			}
		}
		return httpHost;
	}
	
	/**
	 * 将HTTP请求的应答BODY写入到指定OutputStream中。
	 * @return 返回写入到输出流的字节数。
	 */
	static int dumpResponseEntity(InputStream inputStream, OutputStream out, String contentEnc) throws IOException {
	    // Reads in 512-byte chunks. The count is of bytes written to out, which for gzip responses
	    // means bytes after decompression.
	    final byte[] buf = new byte[512];
	    int count, totalBytes = 0;
	    if (out != null) {
	    	while ((count = inputStream.read(buf)) != -1) {
	    		totalBytes += count;
	    		out.write(buf, 0, count);
	    	}
	    }
	    return totalBytes;
	}
}
