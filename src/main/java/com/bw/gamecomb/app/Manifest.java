/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.bw.gamecomb.app;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.bw.gamecomb.app.permission.JPUSH_MESSAGE";
	}
}
