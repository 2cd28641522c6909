// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.model.ChargeRecordResp (the SDK can't be
// had): the Gson target of MeActivity.testCustomRequest, which reads no field.
package com.bw.gamecomb.lite.model;

public class ChargeRecordResp {
}
