/*
 * Wraps TalkService channel calls and keeps a small record of visited channels in the LocalChannel
 * table. Each server action turns the response status into a result, but the success markers
 * differ: "succ", an empty string, true, or the raw response. Listing calls page with the
 * inherited offset and size and always go to the server. Visited channels are keyed by channel id,
 * carry a time string as their second value, and are read back ordered by id2 descending.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos.Comment;
import com.bw.gamecomb.app.api.proto.CommonProtos.UserAbstract;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.Channel;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelCommentRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelCreateRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelDeleteRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelEnterRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelExitRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelKickoffRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelListRsp;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelOnlinesRsp;
import com.bw.gamecomb.app.service.TalkService;
import com.bw.gamecomb.app.utils.DbHelper.DbObject;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的业务逻辑类
 * 
 */
public class ChannelManager extends BaseManager {
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Android上下文
	 */
	public ChannelManager(Context context) {

		super(context);
	}

	/**
	 * 根据频道创建一个新频道
	 * 
	 * @param channel
	 *            频道对象
	 * @return 返回码的描述语句
	 */
	public String postChannelCreate(Channel channel) {

		// Success yields the literal "succ" and any other status yields the server's message, so
		// callers compare the result against "succ".
		ChannelCreateRsp createRsp = TalkService.getInstance().postChannelCreate(channel);
		if (createRsp.status.status == 0) {
			return "succ";
		} else {
			return createRsp.status.message;
		}
	}

	/**
	 * 根据频道ID请求进入一个频道
	 * 
	 * @param channelId
	 *            频道ID
	 * @param password
	 *            频道密码
	 * @return String
	 */
	public String enterChannel(String channelId, String password) {

		ChannelEnterRsp enterRsp = TalkService.getInstance().enterChannel(channelId, password);
		Logger.e("enterChannel", "status=" + enterRsp.status.status);
		// 判断返回码是否为0
		if (enterRsp.status.status == 0) {
			// Here success is the empty string, unlike the "succ" returned by create and kickoff,
			// and failure returns the server message.
			return "";
		} else {
			return enterRsp.status.message;
		}

	}

	/**
	 * 根据频道ID请求退出一个频道
	 * 
	 * @param channelId
	 *            频道ID
	 * @return 是否退出成功的返回值
	 */
	public boolean exitChannel(String channelId) {

		// Only status 0 counts as exited, and the message of a failed response is dropped.
		ChannelExitRsp exitRsp = TalkService.getInstance().exitChannel(channelId);
		if (exitRsp.status.status == 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 请求移除该名用户
	 * 
	 * @param channelId
	 *            频道ID
	 * @param victimId
	 *            用户ID
	 * @return String
	 */
	public String postChannelKickoff(String channelId, String victimId) {

		ChannelKickoffRsp kickoffRsp = TalkService.getInstance().postChannelKickoff(channelId,
				victimId);
		if (kickoffRsp.status.status == 0) {
			return "succ";
		} else {
			return kickoffRsp.status.message;
		}
	}

	/**
	 * 发送频道网络的评论
	 * 
	 * @param channelId
	 *            频道ID
	 * @param comment
	 *            评论对象
	 * @return ChannelCommentRsp 返回频道评论服务
	 */
	public ChannelCommentRsp postChannelComment(String channelId, Comment comment) {

		// 频道评论服务
		ChannelCommentRsp commentRsp = TalkService.getInstance().postChannelComment(channelId,
				comment);
		// The response is passed through unchanged, so the caller must check its status itself.
		return commentRsp;
	}

	/**
	 * 覆盖父类的管理数据库的方法
	 */
	@Override
	protected void doLoad(boolean clear) {

		// Only the default Channel table is cleared, and the LocalChannel history used further
		// down is not touched by load(true).
		if (clear) {

			// 删除该表所有记录
			mDbHelper.deleteAll(null, Channel.class);
		}
	}

	/**
	 * 分页搜索服务器频道列表
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @param type
	 *            频道类型
	 * @return 返回更新的数据
	 */
	public List<Channel> getPageSearchChannelList(String keyword, int type) {

		// Nothing is written to the database here. A failed status and an empty result both come
		// back as an empty list.
		ChannelListRsp channelListRsp = TalkService.getInstance().fecthChannelList(keyword, type,
				mLoadOffset, mLoadSize);
		// 初始化变量
		List<Channel> listPaged = new ArrayList<Channel>();

		if (channelListRsp.status.status == 0) {

			Channel[] mChannels = channelListRsp.channelList;

			for (Channel mChannel : mChannels) {
				listPaged.add(mChannel);
			}

			return listPaged;
		} else {
			return listPaged;
		}
	}

	/**
	 * 分页加载服务器频道列表
	 * 
	 * @param category
	 *            频道类型
	 * @return 分页加载服务器频道列表的数据
	 */
	public List<List<Channel>> getPageChannelList(int category) {

		// 初始化变量
		List<List<Channel>> listPaged = new ArrayList<List<Channel>>();
		// The outer list holds two lists only on success, the first from channelList and the
		// second from channelList1. On failure the outer list is empty, so callers must check its
		// size before calling get(0) or get(1).
		List<Channel> listFirst = new ArrayList<Channel>();
		List<Channel> listSecond = new ArrayList<Channel>();
		// 获取频道列表
		ChannelListRsp channelListRsp = TalkService.getInstance().fecthChannelList(""

		, category, mLoadOffset, mLoadSize);

		if (channelListRsp.status.status == 0) {

			// 第一个频道列表
			Channel[] mChannels = channelListRsp.channelList;
			// 第二个频道列表
			Channel[] mChannels1 = channelListRsp.channelList1;

			Logger.e("getPageChannelList", "mChannels.length = " + mChannels.length);
			Logger.e("getPageChannelList", "mChannels1.length = " + mChannels1.length);
			for (Channel mChannel : mChannels) {
				listFirst.add(mChannel);
			}

			for (Channel mChannel : mChannels1) {
				listSecond.add(mChannel);
			}

			listPaged.add(listFirst);
			listPaged.add(listSecond);

			return listPaged;
		} else {
			return listPaged;
		}
	}

	/**
	 * 加载频道的在线用户列表
	 * 
	 * @param channelId
	 *            频道ID
	 * @return List<UserAbstract>
	 */
	public List<UserAbstract> loadChannelOnlines(String channelId) {

		// Online users page with the same inherited offset as the channel listings, so one
		// readNextPage call moves all of them.
		ChannelOnlinesRsp onlinesRsp = TalkService.getInstance().fetchChannelOnlines(channelId,
				mLoadOffset, mLoadSize);
		// 初始化变量
		List<UserAbstract> listPaged = new ArrayList<UserAbstract>();

		if (onlinesRsp.status.status == 0) {

			UserAbstract[] userabstracts = onlinesRsp.userList;

			for (UserAbstract userabstract : userabstracts) {
				listPaged.add(userabstract);
			}

			return listPaged;
		} else {
			return listPaged;
		}
	}

	/**
	 * 请求服务器删除频道
	 * 
	 * @param channelId
	 *            频道ID
	 * @return 删除频道的返回描述
	 */
	public String deleteChannel(String channelId) {

		// The LocalChannel row is removed only after the server confirms the delete. On failure
		// the message is returned and the local row stays.
		ChannelDeleteRsp deleteRsp = TalkService.getInstance().deleteChannel(channelId);
		if (deleteRsp.status.status == 0) {
			// 从数据库中删除本地的频道 (the visited channels are kept in LocalChannel)
			mDbHelper.delete("LocalChannel", Channel.class, channelId);
			return "";
		} else {
			return deleteRsp.status.message;
		}
	}

	/**
	 * 从数据库中删除本地频道
	 * 
	 * @param channelId
	 *            频道ID
	 */
	public void deleteLocalChannel(String channelId) {

		mDbHelper.delete("LocalChannel", Channel.class, channelId);
	}

	/**
	 * 删除全部的访问过的频道
	 */
	public void deleteAllLocalChannel() {

		mDbHelper.deleteAll("LocalChannel", Channel.class);
	}

	/**
	 * 列出本地的频道
	 * 
	 * @return List<Channel>
	 */
	public List<Channel> getLocalChannels() {

		// Lists LocalChannel with offset 0 and size -1, ordered by id2 descending.
		// insertLocalChannel relies on this same order to pick the row to drop.
		return mDbHelper.list("LocalChannel", Channel.class, null, 0, -1, "id2 DESC");
	}

	/**
	 * 本地是否存在该频道
	 * 
	 * @param channelId
	 *            频道ID
	 * @return boolean
	 */
	public boolean readChannel(String channelId) {

		// A non-null read from LocalChannel for this id is the whole test.
		Channel channel = (Channel) mDbHelper.read("LocalChannel", Channel.class, channelId);
		if (channel != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 频道的时间更新
	 * 
	 * @param channel
	 *            频道
	 * @param time
	 *            频道的当前时间
	 */
	public void updateChannelTime(Channel channel, long time) {

		// Rewrites the row for channel.id with the time turned into a string as its second value;
		// for example, 12345 becomes "12345".
		mDbHelper.update("LocalChannel", Channel.class, new DbObject(channel.id, time + "",
				channel));
	}

	/**
	 * 本地插入一个频道
	 * 
	 * @param channel
	 *            频道
	 * @param time
	 *            频道的当前时间
	 */
	public void insertLocalChannel(Channel channel, long time) {

		List<Channel> channels = mDbHelper.list("LocalChannel", Channel.class, null, 0, -1,
				"id2 DESC");
		// With exactly six stored rows, index 5 is the last in id2-descending order, so that row
		// is deleted before the insert and the count stays at six. At any other count nothing is
		// removed first.
		if (channels.size() == 6) {
			// 删除数据库的频道
			mDbHelper.delete("LocalChannel", Channel.class, channels.get(5).id);
		}
		// Whether channel.id is already stored is not checked here; readChannel and
		// updateChannelTime cover an existing row.
		mDbHelper.create("LocalChannel", Channel.class, new DbObject(channel.id, time + "", channel));
	}
}
