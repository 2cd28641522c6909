/*
 * Issues channel and comment requests, one method per operation, each returning the response
 * directly: listing, describing, creating, updating, entering, leaving and deleting channels,
 * listing online members, removing a member, and reading or posting comments. Every method follows
 * the same path: new request object, header from buildReqHdr, caller's values copied in, then
 * invokeRemoteService with the response class and a cast. Apart from the shared instance, no state
 * is kept between calls, so any required order of operations is not enforced here.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;

public class TalkService extends BaseRemoteService
{
	public static final int STATUS_CHANNEL_REMOVED = 4444;

	private static TalkService service = null;

	/**
	 * Creates the single shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static final TalkService getInstance()
	{
		if (service == null)
		{
			service = new TalkService();
		}
		return service;
	}

	public TalkServiceProtos.ChannelListRsp fecthChannelList(String keyword,
			int type, int pageId, int pageSize)
	{
		TalkServiceProtos.ChannelListReq req = new TalkServiceProtos.ChannelListReq();
		req.header = buildReqHdr();
		// Page info, type and keyword fill separate fields, so the order of these assignments does
		// not matter.
		req.pageInfo = buildPageInfo(pageId, pageSize);
		req.type = type;
		req.keyword = keyword;
		TalkServiceProtos.ChannelListRsp rsp = (TalkServiceProtos.ChannelListRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelListRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelUpdateRsp updateChannelDesc(
			TalkServiceProtos.Channel channel)
	{
		TalkServiceProtos.ChannelUpdateReq req = new TalkServiceProtos.ChannelUpdateReq();
		req.header = buildReqHdr();
		// The whole Channel object is sent as given; nothing here filters or checks which of its
		// fields are set.
		req.channel = channel;
		TalkServiceProtos.ChannelUpdateRsp rsp = (TalkServiceProtos.ChannelUpdateRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelUpdateRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelUnreadRsp postChannelUnread(String channelId)
	{

		TalkServiceProtos.ChannelUnreadReq req = new TalkServiceProtos.ChannelUnreadReq();
		req.header = buildReqHdr();
		// Only the channel id is sent besides the header.
		req.channelId = channelId;
		TalkServiceProtos.ChannelUnreadRsp rsp = (TalkServiceProtos.ChannelUnreadRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelUnreadRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelDescRsp fecthChannelDesc(String channel,
			int type)
	{
		TalkServiceProtos.ChannelDescReq req = new TalkServiceProtos.ChannelDescReq();
		req.header = buildReqHdr();
		req.channelId = channel;
		// The parameter named channel holds a channel id string, and the int parameter type is
		// written to the request's flag field, not to a field named type.
		req.flag=type;
		TalkServiceProtos.ChannelDescRsp rsp = (TalkServiceProtos.ChannelDescRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelDescRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelCreateRsp postChannelCreate(
			TalkServiceProtos.Channel channel)
	{
		TalkServiceProtos.ChannelCreateReq req = new TalkServiceProtos.ChannelCreateReq();
		req.header = buildReqHdr();
		// Create and update attach the same Channel type; only the request and response classes
		// tell the two operations apart.
		req.channel = channel;
		TalkServiceProtos.ChannelCreateRsp rsp = (TalkServiceProtos.ChannelCreateRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelCreateRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelEnterRsp enterChannel(String channel,
			String password)
	{
		TalkServiceProtos.ChannelEnterReq req = new TalkServiceProtos.ChannelEnterReq();
		req.header = buildReqHdr();
		req.channelId = channel;
		// The password argument is copied onto the request as given, null included.
		req.password = password;
		TalkServiceProtos.ChannelEnterRsp rsp = (TalkServiceProtos.ChannelEnterRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelEnterRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelExitRsp exitChannel(String channel)
	{
		TalkServiceProtos.ChannelExitReq req = new TalkServiceProtos.ChannelExitReq();
		req.header = buildReqHdr();
		// Exit and delete build identical id-only requests; only the request class decides which
		// operation is asked for.
		req.channelId = channel;
		TalkServiceProtos.ChannelExitRsp rsp = (TalkServiceProtos.ChannelExitRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelExitRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelDeleteRsp deleteChannel(String channel)
	{
		TalkServiceProtos.ChannelDeleteReq req = new TalkServiceProtos.ChannelDeleteReq();
		req.header = buildReqHdr();
		req.channelId = channel;
		TalkServiceProtos.ChannelDeleteRsp rsp = (TalkServiceProtos.ChannelDeleteRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelDeleteRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelOnlinesRsp fetchChannelOnlines(
			String channel, int pageId, int pageSize)
	{
		TalkServiceProtos.ChannelOnlinesReq req = new TalkServiceProtos.ChannelOnlinesReq();
		req.header = buildReqHdr();
		// pageId and pageSize pass to buildPageInfo unchecked, so odd values reach the request
		// unchanged.
		req.pageInfo = buildPageInfo(pageId, pageSize);
		req.channelId = channel;
		TalkServiceProtos.ChannelOnlinesRsp rsp = (TalkServiceProtos.ChannelOnlinesRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelOnlinesRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelKickoffRsp postChannelKickoff(
			String channelId, String userId)
	{
		TalkServiceProtos.ChannelKickoffReq req = new TalkServiceProtos.ChannelKickoffReq();
		req.header = buildReqHdr();
		req.channelId = channelId;
		// userId is stored as victimId, so it names the target of the kickoff rather than the
		// caller, whose identity is not set by this method.
		req.victimId = userId;
		TalkServiceProtos.ChannelKickoffRsp rsp = (TalkServiceProtos.ChannelKickoffRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelKickoffRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelCommentListRsp fetchChannelCommentListSince(
			String channelId, String commentId, int type)
	{
		TalkServiceProtos.ChannelCommentListReq req = new TalkServiceProtos.ChannelCommentListReq();
		req.header = buildReqHdr();
		req.channelId = channelId;
		req.commentId = commentId;
		// type again maps to the flag field, as in fecthChannelDesc, and channelId and commentId
		// are copied as given.
		req.flag = type;
		TalkServiceProtos.ChannelCommentListRsp rsp = (TalkServiceProtos.ChannelCommentListRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelCommentListRsp.class);
		return rsp;
	}

	public TalkServiceProtos.ChannelCommentRsp postChannelComment(
			String channelId, CommonProtos.Comment comment)
	{
		TalkServiceProtos.ChannelCommentReq req = new TalkServiceProtos.ChannelCommentReq();
		req.header = buildReqHdr();
		req.channelId = channelId;
		// The Comment object is attached as is, with no check on its contents.
		req.comment = comment;
		TalkServiceProtos.ChannelCommentRsp rsp = (TalkServiceProtos.ChannelCommentRsp) invokeRemoteService(
				null, req, TalkServiceProtos.ChannelCommentRsp.class);
		return rsp;
	}

	public TalkServiceProtos.CommentRawContentRsp fetchCommentRawContent(
			String commentId)
	{
		TalkServiceProtos.CommentRawContentReq req = new TalkServiceProtos.CommentRawContentReq();
		req.header = buildReqHdr();
		// Looks up one comment by id alone; no channel id is sent.
		req.commentId = commentId;
		TalkServiceProtos.CommentRawContentRsp rsp = (TalkServiceProtos.CommentRawContentRsp) invokeRemoteService(
				null, req, TalkServiceProtos.CommentRawContentRsp.class);
		return rsp;
	}
}
