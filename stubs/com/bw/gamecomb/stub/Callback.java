// Stand-in for the GameComb SDK's com.bw.gamecomb.stub.Callback (the SDK can't be had): the result
// callback of every SDK call.
package com.bw.gamecomb.stub;

public interface Callback {

	void onFinished(int code, String message, String data);
}
