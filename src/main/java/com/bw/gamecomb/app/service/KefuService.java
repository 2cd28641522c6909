/*
 * Sends three kinds of requests to the remote backend: a free-text question, a reservation with
 * two contact fields and a chosen day and time, and a server time sync. Each method builds its
 * request object, stamps it with the header from the inherited buildReqHdr, and passes it to
 * invokeRemoteService along with the expected response class, then returns the cast result.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.api.proto.KefuServiceProtos;

public class KefuService extends BaseRemoteService
{
	private static KefuService service = null;

	/**
	 * Creates the single shared instance on the first call and returns that same object on every
	 * later call; the static field is the only place it is kept.
	 */
	public static final KefuService getInstance()
	{
		if (service == null)
		{
			service = new KefuService();
		}
		return service;
	}

	public KefuServiceProtos.AIRsp getKefuRspTask(String question)
	{
		KefuServiceProtos.AIReq req = new KefuServiceProtos.AIReq();
		req.header = buildReqHdr();
		req.question = question;
		// The first argument is always null here, and the response class tells invokeRemoteService
		// what to build; the cast throws ClassCastException if a different type comes back.
		KefuServiceProtos.AIRsp rsp = (KefuServiceProtos.AIRsp) invokeRemoteService(null, req, KefuServiceProtos.AIRsp.class);
		return rsp;
	}
	
	public KefuServiceProtos.ReservationRsp submitReservation(String keyword, String contact1, String contact2, String daySel, String timeSel)
	{
		KefuServiceProtos.ReservationReq req = new KefuServiceProtos.ReservationReq();
		req.header = buildReqHdr();
		req.keyword = keyword;
		req.contact1 = contact1;
		req.contact2 = contact2;
		req.daySel = daySel;
		req.timeSel = timeSel;
		KefuServiceProtos.ReservationRsp rsp = (KefuServiceProtos.ReservationRsp) invokeRemoteService(null, req, KefuServiceProtos.ReservationRsp.class);
		return rsp;
	}
	
	public KefuServiceProtos.ServerTimeSyncRsp serverTimeSync()
	{
		KefuServiceProtos.ServerTimeSyncReq req = new KefuServiceProtos.ServerTimeSyncReq();
		// Only the header is set, so this request carries no payload of its own.
		req.header = buildReqHdr();
		KefuServiceProtos.ServerTimeSyncRsp rsp = (KefuServiceProtos.ServerTimeSyncRsp) invokeRemoteService(null, req, KefuServiceProtos.ServerTimeSyncRsp.class);
		return rsp;
	}
}
