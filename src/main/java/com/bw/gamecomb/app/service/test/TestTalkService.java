/*
 * Overrides TalkService so that every call returns a response built in memory with status 0, and
 * never reaches a server. Most methods ignore their arguments. The list calls fill their arrays
 * through two static helpers, newUserAbstract and newChannel, which derive every field from an
 * index, so entry i always looks the same. The action calls (update, comment, exit, kick, enter,
 * create) return only a status. fecthChannelList is the only method whose result changes with an
 * argument: its two list sizes depend on category.
 */
package com.bw.gamecomb.app.service.test;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.service.TalkService;

public class TestTalkService extends TalkService{
	@Override
	public TalkServiceProtos.ChannelUpdateRsp updateChannelDesc(TalkServiceProtos.Channel channel) {
		TalkServiceProtos.ChannelUpdateRsp rsp = new TalkServiceProtos.ChannelUpdateRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelDescRsp fecthChannelDesc(String channelId, int page) {
		TalkServiceProtos.ChannelDescRsp rsp = new TalkServiceProtos.ChannelDescRsp();
		int len = 4;
		// channelId and page are ignored, and the list always holds four users, userAbstract0 to
		// userAbstract3.
		rsp.userList = new CommonProtos.UserAbstract[len];
		for (int i = 0; i < len; i++) {
			rsp.userList[i] = newUserAbstract(i);
		}
		// newChannel(0, 1) takes the category-1 title branch, giving id "120", onlineCount 200 and
		// password "0".
		rsp.channel = newChannel(0, 1);
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelCommentRsp postChannelComment(String destObjectId, CommonProtos.Comment comment) {
		TalkServiceProtos.ChannelCommentRsp rsp = new TalkServiceProtos.ChannelCommentRsp();
		// Every call gets the same comment id, whatever the target object or comment.
		rsp.commentId = "myCommentId";
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelCommentListRsp fetchChannelCommentListSince(String channelId, String commentId, int flag) {
		TalkServiceProtos.ChannelCommentListRsp rsp = new TalkServiceProtos.ChannelCommentListRsp();
		// commentId and flag are ignored, so each call returns the same four comments, built for
		// indexes 0 to 3.
		rsp.commentList = new CommonProtos.Comment[4];
		for (int i = 0; i < rsp.commentList.length; i++) {
			rsp.commentList[i] = newComment(i);
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	/**
	 * The index drives the id, the star count and the text. For index 2 this gives id "comment2"
	 * and starCount "3". The media fields are empty strings, and the author is
	 * newUserAbstract(index), so comment i belongs to userAbstract i.
	 */
	private CommonProtos.Comment newComment(int index) {
		CommonProtos.Comment c = new CommonProtos.Comment();
		c.id = "comment" + index;
		c.date = "2014-3-12";
		c.starCount =  (5-index)+ "";
		c.contentText = "这个频道真热闹"+ index;
		c.contentImage = "";
		c.contentAudio = "";
		c.contentAudioDur = "";
		c.user = newUserAbstract(index);
		return c;
	}
	@Override
	public TalkServiceProtos.ChannelExitRsp exitChannel(String channelId) {
		TalkServiceProtos.ChannelExitRsp rsp = new TalkServiceProtos.ChannelExitRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelKickoffRsp postChannelKickoff(String channelId, String userId) {
		TalkServiceProtos.ChannelKickoffRsp rsp = new TalkServiceProtos.ChannelKickoffRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelOnlinesRsp fetchChannelOnlines(String channelId, int page,int pageSize) {
		TalkServiceProtos.ChannelOnlinesRsp rsp = new TalkServiceProtos.ChannelOnlinesRsp();
		// page and pageSize are ignored, and the list always holds ten users, indexes 0 to 9.
		rsp.userList = new CommonProtos.UserAbstract[10];
		for (int i = 0; i < rsp.userList.length; i++) {
			rsp.userList[i] = newUserAbstract(i);
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	/**
	 * len is only used as a suffix. For example, 3 gives id "userAbstract3" and photo "icon3", and
	 * both binding flags are false.
	 */
	static CommonProtos.UserAbstract newUserAbstract(int len) {
		CommonProtos.UserAbstract ua = new CommonProtos.UserAbstract();
		ua.id = "userAbstract" + len;
		ua.name = "用户名称" + len;
		ua.nickName = "用户昵称" + len;
		ua.photo = "icon" + len;
		ua.isEmailBound = false;
		ua.isMobileBound = false;
		return ua;
	}
	@Override
	public TalkServiceProtos.ChannelEnterRsp enterChannel(String channelId,String password) {
		TalkServiceProtos.ChannelEnterRsp rsp = new TalkServiceProtos.ChannelEnterRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelCreateRsp postChannelCreate(TalkServiceProtos.Channel channel) {
		TalkServiceProtos.ChannelCreateRsp rsp = new TalkServiceProtos.ChannelCreateRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public TalkServiceProtos.ChannelListRsp fecthChannelList(String userId, int category,int start, int page) {
		TalkServiceProtos.ChannelListRsp  rsp = new TalkServiceProtos.ChannelListRsp();
		// total is 30 for every category, even though the category-2 lists hold 5 and 20 entries.
		// A category other than 1 or 2 leaves both channel lists unassigned.
		rsp.total = 30;
		// Both loops restart at index 0, so the five entries of channelList1 repeat the ids of the
		// first five entries in channelList.
		if (category == 1) {
			
			rsp.channelList = new TalkServiceProtos.Channel[rsp.total];
			rsp.channelList1 = new TalkServiceProtos.Channel[5];
			
			for (int i = 0; i < rsp.total; i++) {
				rsp.channelList[i] = newChannel(i, category);
			}
			for (int i = 0; i < 5; i++) {
				rsp.channelList1[i] = newChannel(i, category);
			}
		} else if (category == 2) {
			
			
			rsp.channelList = new TalkServiceProtos.Channel[5];
			rsp.channelList1 = new TalkServiceProtos.Channel[20];
			
			for (int i = 0; i < 5; i++) {
				rsp.channelList[i] = newChannel(i, category);
			}
			for (int i = 0; i < 20; i++) {
				rsp.channelList1[i] = newChannel(i, category);
			}
		}
	
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	
	/**
	 * A category of 1 selects the first title prefix, and any other value selects the second. For
	 * len 3 the id is "123", onlineCount is 197, maxCount is "996" and the password is empty.
	 */
	static TalkServiceProtos.Channel newChannel(int len, int category) {
		TalkServiceProtos.Channel c = new TalkServiceProtos.Channel();
		if (category == 1) {
			c.title = "广场频道名称" + len;
		} else {
			c.title = "我的频道名称" + len;
		}
		c.id = "12" + len;
		c.onlineCount = 200 - len;
		// Even indexes get a password equal to the index, for example 4 gives "4". Odd indexes get
		// an empty string.
		c.password = (len % 2 == 0) ? len + "" : "";
		c.userId = "userId" + len;
		c.icon = "icon" + len;
		c.maxCount = (999 - len) + "";
		c.description = "游戏介绍" + len;
		// The message ends with the index, then "###18:", then the index again, so len 5 ends in
		// "5###18:5".
		c.lastMsg = "这个游戏真心不错,"
				+ "这个游戏真心不错,"
				+ "这个游戏真心不错,这个游戏真心不错" + len
				+ "###18:" + len;
		return c;
	}

	

}
