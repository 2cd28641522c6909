/*
 * Handles account-level requests: update checks, notifications, task completion reports, login,
 * profile fetch and update, and a download-finished event. Most methods follow the shared pattern
 * of building a request, stamping it with buildReqHdr and calling invokeRemoteService with the
 * response class. The update check instead calls BwUpdateLite directly and copies its fields into
 * a locally built UpdateRsp, so it never goes through invokeRemoteService. The login request falls
 * back to the identity stored in the GamecombApp instance unless both a name and a signature are
 * given.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.lite.remote.BwUpdateLite;

public class UserService extends BaseRemoteService
{
	private static UserService service = null;

	public static final UserService getInstance()
	{
		if (service == null)
		{
			service = new UserService();
		}

		return service;
	}

	public UserServiceProtos.UpdateRsp checkForUpdate()
	{
		// Uses the fixed gid "62" and cid "861" together with the current version reported by
		// GamecombApp.
		return checkForUpdate("62", "861", GamecombApp.getInstance()
				.getVersion());
	}

	public UserServiceProtos.UpdateRsp checkForUpdate(String gid, String cid,
			String version)
	{
		Logger.i("UserService", "checkForUpdate gid = " + gid + " cid = " + cid
				+ " version = " + version);
		BwUpdateLite bu = new BwUpdateLite();
		// status starts at 0 and stays 0 if updateCheck throws, because the exception is only
		// printed; the response is still filled from whatever fields bu holds at that point.
		int status = 0;
		UserServiceProtos.UpdateRsp rsp = new UserServiceProtos.UpdateRsp();
		try
		{
			Logger.i("UserService", "bu.updateCheck status1 = " + status);
			status = bu.updateCheck(gid, cid, version);
			Logger.i("UserService", "bu.updateCheck status2 = " + status);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The status holder is built here by hand because this response is not produced by
		// invokeRemoteService; it carries the updateCheck result, or 0 after an exception.
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = status;
		rsp.flag = bu.updateFlag;
		rsp.newVersion = bu.version;
		rsp.releaseNote = bu.getMsgBase();
		rsp.downloadUrl = bu.downLoadUrl;
		Logger.i("UserService", "checkForUpdate status = " + status
				+ " releaseNote = " + rsp.releaseNote);
		return rsp;
	}

	public UserServiceProtos.NotificationListRsp fetchNotificationList()
	{

		UserServiceProtos.NotificationListReq req = new UserServiceProtos.NotificationListReq();
		req.header = buildReqHdr();
		// Sends page 1 with page size -1, the same pair as the three-argument fetchSearchResult in
		// SearchService.
		req.pageInfo = buildPageInfo(1, -1);
		UserServiceProtos.NotificationListRsp rsp = (UserServiceProtos.NotificationListRsp) invokeRemoteService(
				null, req, UserServiceProtos.NotificationListRsp.class);
		return rsp;
	}

	public UserServiceProtos.NotificationStatusUpdateRsp updateNotificationStatus(
			String id, String status)
	{
		// The variable named resp is the outgoing request; id and status are both strings copied
		// unchanged.
		UserServiceProtos.NotificationStatusUpdateReq resp = new UserServiceProtos.NotificationStatusUpdateReq();
		resp.header = buildReqHdr();
		resp.id = id;
		resp.status = status;
		UserServiceProtos.NotificationStatusUpdateRsp rsp = (UserServiceProtos.NotificationStatusUpdateRsp) invokeRemoteService(
				null, resp, UserServiceProtos.NotificationStatusUpdateRsp.class);
		return rsp;
	}

	public UserServiceProtos.NotifyTaskFinishedRsp notifyTaskFinished(
			int[] taskList)
	{
		UserServiceProtos.NotifyTaskFinishedReq req = new UserServiceProtos.NotifyTaskFinishedReq();
		req.header = buildReqHdr();
		// taskList is attached as given, with no check for null, empty or duplicate entries.
		req.taskList = taskList;
		UserServiceProtos.NotifyTaskFinishedRsp rsp = (UserServiceProtos.NotifyTaskFinishedRsp) invokeRemoteService(
				null, req, UserServiceProtos.NotifyTaskFinishedRsp.class);
		return rsp;
	}

	public UserServiceProtos.NotifyUserLoginSuccRsp notifyUserLoginSucc(
			String userId)
	{

		UserServiceProtos.NotifyUserLoginSuccReq req = new UserServiceProtos.NotifyUserLoginSuccReq();
		req.header = buildReqHdr();
		req.userId = userId;
		UserServiceProtos.NotifyUserLoginSuccRsp rsp = (UserServiceProtos.NotifyUserLoginSuccRsp) invokeRemoteService(
				null, req, UserServiceProtos.NotifyUserLoginSuccRsp.class);
		return rsp;
	}

	public UserServiceProtos.QueryTaskStatusRsp queryFinishedTask()
	{

		UserServiceProtos.QueryTaskStatusReq req = new UserServiceProtos.QueryTaskStatusReq();
		req.header = buildReqHdr();
		// Only the header is sent, with no task ids of its own.
		UserServiceProtos.QueryTaskStatusRsp rsp = (UserServiceProtos.QueryTaskStatusRsp) invokeRemoteService(
				null, req, UserServiceProtos.QueryTaskStatusRsp.class);
		return rsp;
	}

	public UserServiceProtos.UserLoginRsp getUserAbstractTask(String userName,
			String signature)
	{
		UserServiceProtos.UserLoginReq req = new UserServiceProtos.UserLoginReq();
		req.header = buildReqHdr();
		// The explicit pair is used only when both values are non-null; otherwise both are
		// replaced with the stored id from getUserId_2 and the stored sign, so a given name is
		// never mixed with the stored sign. For example, ("abc", null) sends the stored pair, not
		// "abc".
		if (userName != null && signature != null)
		{
			req.userName = userName;
			req.sign = signature;
		} else
		{
			req.userName = GamecombApp.getInstance().getUserId_2();
			req.sign = GamecombApp.getInstance().getUserSign();
		}

		UserServiceProtos.UserLoginRsp rsp = (UserServiceProtos.UserLoginRsp) invokeRemoteService(
				null, req, UserServiceProtos.UserLoginRsp.class);
		return rsp;
	}

	public UserServiceProtos.UserDetailRsp getUserDetailTask(){

		UserServiceProtos.UserDetailReq req = new UserServiceProtos.UserDetailReq();
		// Only the header is set; no user id field is filled in for this request.
		req.header = buildReqHdr();

		UserServiceProtos.UserDetailRsp rsp = (UserServiceProtos.UserDetailRsp) invokeRemoteService(
				null, req, UserServiceProtos.UserDetailRsp.class);
		return rsp;
	}

	public UserServiceProtos.UserProfileUpdateRsp updateUserInfoTask(
			CommonProtos.UserAbstract user, CommonProtos.UserDetail userDetail)
	{
		UserServiceProtos.UserProfileUpdateReq req = new UserServiceProtos.UserProfileUpdateReq();
		req.header = buildReqHdr();
		// The abstract and the detail objects are sent together in one request, both as given.
		req.user = user;
		req.userDetail = userDetail;

		UserServiceProtos.UserProfileUpdateRsp rsp = (UserServiceProtos.UserProfileUpdateRsp) invokeRemoteService(
				null, req, UserServiceProtos.UserProfileUpdateRsp.class);
		return rsp;
	}
	
	public UserServiceProtos.EventRsp notifyDownloadFinished(String gameId) {
		
		UserServiceProtos.EventReq req = new UserServiceProtos.EventReq();
		req.header = buildReqHdr();
		// Type 1 is the only event type this class sends, with the game id as its data string.
		req.type = 1;
		req.data = gameId;
		UserServiceProtos.EventRsp rsp = (UserServiceProtos.EventRsp) invokeRemoteService(null, req, UserServiceProtos.EventRsp.class);
		return rsp;
	}
}
