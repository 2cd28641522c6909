package com.bw.gamecomb.app;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
