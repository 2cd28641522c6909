/*
 * Returns canned KefuService responses: submitReservation ignores all its arguments and returns
 * only status 0, while getKefuRspTask adds one fixed answer string whatever question it receives.
 * No state is kept between calls.
 */
package com.bw.gamecomb.app.service.test;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.service.KefuService;

public class TestKefuService extends KefuService{
	

	@Override
	public KefuServiceProtos.ReservationRsp submitReservation(String keyword,
			String contact1, String contact2, String daySel,
			String timeSel) {
		
		KefuServiceProtos.ReservationRsp rsp = new KefuServiceProtos.ReservationRsp();
		
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		
		return rsp;
	}


	@Override
	public KefuServiceProtos.AIRsp getKefuRspTask(String question) {

		KefuServiceProtos.AIRsp rsp = new KefuServiceProtos.AIRsp();
		
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status=0;
		
		rsp.answer = "有本事放学你别走！";
		
		return rsp;
	}
	
}
