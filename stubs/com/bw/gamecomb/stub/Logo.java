// Stand-in for the GameComb SDK's com.bw.gamecomb.stub.Logo (the SDK can't be had): a logo entry as
// TestImpl.getLogos builds it (nothing reads one).
package com.bw.gamecomb.stub;

public class Logo {

	/**
	 * @param file 图片文件名
	 */
	public Logo(String file, int n) {
	}
}
