/*
 * Builds download links for game packages and extracts the number in front of a megabyte unit in a
 * size label.
 */
package com.bw.gamecomb.app.utils;

public class DownloadUtil {
	private static String head = "http://download.appstore.example/gameupload";

	public DownloadUtil() {

	}

	public static String getAPKUrl(String downloadUrl, String version, String cid,
			String gid) {
		// Built from head and the ids only: gid 7, cid 3 and version 2 append
		// /7/3/gid_7cid_3vid_2.apk.
		StringBuilder sb = new StringBuilder(head);
		sb.append("/").append(gid).append("/").append(cid).append("/gid_")
				.append(gid).append("cid_").append(cid).append("vid_")
				.append(version).append(".apk");
		return sb.toString();
	}

	// Returns the number in front of the MB unit, or "0" if there is none
	public static String getByteGameSize(String gamesize) {

		gamesize = gamesize.trim();

		// Tries the spellings in turn, and a match at index 0 counts as none; "12.5MB" gives
		// "12.5", and " 30 M" trims to "30 M" and gives "30 " with its space.
		int Index = gamesize.indexOf("MB");
		if (Index <= 0) {

			Index = gamesize.indexOf("mb");
			if (Index <= 0) {
				Index = gamesize.indexOf("Mb");
				if (Index <= 0) {
					Index = gamesize.indexOf("mB");
					if (Index <= 0) {
						Index = gamesize.indexOf("M");
						if (Index <= 0) {
							Index = gamesize.indexOf("m");
						}
					}
				}
			}
		}

		String gameSizefloat = "0";

		if (Index > 0) {
			gameSizefloat = gamesize.substring(0, Index);
		}
		return gameSizefloat;
	}
}
