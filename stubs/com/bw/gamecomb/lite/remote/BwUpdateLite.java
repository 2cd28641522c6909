// Stand-in for the GameComb lite SDK's update check com.bw.gamecomb.lite.remote.BwUpdateLite (the SDK
// can't be had): it asks the app-server stand-in's /update for the published version.
package com.bw.gamecomb.lite.remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class BwUpdateLite extends BaseLite {

	/** 1 可选更新, 2 强制更新 */
	public int updateFlag;
	public String version;
	public String downLoadUrl;

	/**
	 * @return 7 有新版本 (fields set), -4 已是最新版本
	 */
	public int updateCheck(String gid, String cid, String version) throws Exception {
		// the system property "gamecomb.server" (e.g. http://127.0.0.1:8080) takes the place of
		// HOST_TEST's address, as it does for the app's own server addresses
		String server = System.getProperty("gamecomb.server");
		String host = server == null ? HOST_TEST : server + HOST_TEST.substring(HOST_TEST.indexOf('/', 7));
		String url = host + "/update?gid="
				+ URLEncoder.encode(gid, "UTF-8") + "&cid=" + URLEncoder.encode(cid, "UTF-8")
				+ "&version=" + URLEncoder.encode(version, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		String body;
		try {
			if (conn.getResponseCode() != 200) {
				throw new IOException("update check: HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			body = new String(out.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
		JSONObject o = new JSONObject(body);
		int flag = o.getInt("flag");
		if (flag == 0) {
			return -4;
		}
		updateFlag = flag;
		this.version = o.optString("version");
		downLoadUrl = o.optString("url");
		msgBase = o.optString("desc");
		return 7;
	}
}
