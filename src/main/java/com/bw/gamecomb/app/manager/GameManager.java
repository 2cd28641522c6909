package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos.Comment;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameAbstract;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameComment;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameDetail;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameRelated;
import com.bw.gamecomb.app.api.proto.CommonProtos.UserAbstract;
import com.bw.gamecomb.app.api.proto.GameServiceProtos.GameCommentListRsp;
import com.bw.gamecomb.app.api.proto.GameServiceProtos.GameCommentRsp;
import com.bw.gamecomb.app.api.proto.GameServiceProtos.GameCommentSummaryRsp;
import com.bw.gamecomb.app.api.proto.GameServiceProtos.GameDetailRsp;
import com.bw.gamecomb.app.api.proto.GameServiceProtos.GameListRsp;
import com.bw.gamecomb.app.api.proto.GameServiceProtos.GameRelatedRsp;
import com.bw.gamecomb.app.service.GameService;
import com.bw.gamecomb.app.utils.DbHelper.DbObject;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Game lists, details and comments. Comments live in the "GameComment" table through a separate
 * CommentManager, which has its own page offset.
 */
public class GameManager extends BaseManager {
	// 游戏评论
	private CommentManager commentManager = null;

	/**
	 * 游戏业务逻辑
	 * 
	 * @param context
	 *            Android上下文
	 */
	public GameManager(Context context) {
		super(context);
		// 游戏评论存放在GameComment表中
		commentManager = new CommentManager(context, "GameComment");
	}

	/**
	 * 加载和列出该游戏类型的列表
	 * 
	 * @param category
	 *            游戏类型
	 * @param tag
	 *            游戏分类标签
	 * @return 该游戏类型的列表
	 */
	public List<GameAbstract> getPagedGameList(int category, String tag) {

		// 判断游戏列表个数是否满足一页
		boolean pageExists = mDbHelper.isPageExists(null, GameAbstract.class, null, mLoadOffset,
				mLoadSize);
		// 初始化游戏列表
		List<GameAbstract> listPaged = new ArrayList<GameAbstract>();

		listPaged = mDbHelper.listPaged(null, GameAbstract.class, null, mLoadOffset, mLoadSize);

		Logger.e("hahaha", " listPaged.size=" + listPaged.size() + "loadOffset="+ mLoadOffset +"loadSize=" + mLoadSize);
		if (pageExists) {
			listPaged = mDbHelper.listPaged(null, GameAbstract.class, null, mLoadOffset, mLoadSize);
		} else {
			// 游戏服务
			GameService mGameService = GameService.getInstance();
			// 判断指定网络类型的游戏列表是否加载成功
			GameListRsp gamelistRsp = mGameService.fetchGameList(mLoadOffset, mLoadSize, category,
					tag);
			if (gamelistRsp.status.status == 0) {
				// 游戏摘要
				GameAbstract[] gameList = gamelistRsp.gameList;

				Logger.e("hahaha", " gameList.length=" + gameList.length);
				
				List<DbObject> dbObjects = new ArrayList<DbObject>();
				for (GameAbstract gameAbstract : gameList) {
					DbObject dbObject = new DbObject(gameAbstract.id, null, gameAbstract);
					dbObjects.add(dbObject);
				}
				// Stored with createPaged and the page position, unlike ActivityManager's plain
				// create.
				mDbHelper.createPaged(null, GameAbstract.class, mLoadOffset, mLoadSize, dbObjects);
			}

			// The returned page is always re-read from the database, so a failed fetch returns
			// whatever the cache holds for this page.
			listPaged = mDbHelper.listPaged(null, GameAbstract.class, null, mLoadOffset, mLoadSize);
			Logger.e("hahaha", " listPaged.length=" + listPaged.size() + "loadOffset="+ mLoadOffset +"loadSize=" + mLoadSize);
		}

		return listPaged;
	}

	/**
	 * 获得网络游戏详情
	 * 
	 * @param gameId
	 *            游戏ID
	 * @return 网络游戏详情
	 */
	public GameDetail loadGameDetail(String gameId) {
		// Failure yields an empty GameDetail, never null, unlike loadGameComment.
		GameDetail gameDetails = new GameDetail();
		GameDetailRsp gameDetailRsp = GameService.getInstance().fetchGameDetail(gameId);
		// 判断游戏细节是否获取获得
		if (gameDetailRsp.status.status == 0) {
			gameDetails = gameDetailRsp.detail;
		}
		return gameDetails;
	}

	/**
	 * 返回网络游戏评论的简要信息
	 * 
	 * @param gameId
	 *            网络游戏的码号
	 * @return 网络游戏评论的简要信息
	 */
	public GameComment loadGameComment(String gameId) {
		GameCommentSummaryRsp gameCommentSummaryRsp = GameService.getInstance()
				.fetchGameCommentSummary(gameId);
		// 判断网络游戏评论的简要信息是否获得
		if (gameCommentSummaryRsp.status.status == 0) {
			return gameCommentSummaryRsp.comment;

		} else {
			// Callers must handle null here.
			return null;
		}
	}

	/**
	 * 重新加载游戏评论列表
	 * 
	 * @param gameId
	 *            游戏ID
	 */
	void reloadGameCommtentList(String gameId) {
		// 清空
		commentManager.load(true);

		// commentManager.load(true) above only reset its offset; nothing was deleted. This request
		// pages with the comment manager's offset.
		GameCommentListRsp gameCommentListRsp = GameService.getInstance().fetchGameCommentList(
				gameId, commentManager.mLoadOffset, mLoadSize);
		// 判断游戏评论列表是否获得
		if (gameCommentListRsp.status.status == 0) {
			// 将评论内容写入到评论表中
			List<Comment> comments = Arrays.asList(gameCommentListRsp.commentList);
			// An empty server list skips the write.
			if (comments != null && !comments.isEmpty())
				commentManager.putCommentList(gameId, comments);
		}
	}

	/**
	 * 读取网络评论的下一页
	 */
	public void readNextPageOfGameComment() {
		// Moves only the comment manager's offset, which getPagedGameCommtentList pages with, so
		// comment paging leaves the game list's offset alone.
		commentManager.readNextPage();
	}

	/**
	 * 评论从第一页重新读取
	 */
	public void resetLoadOffsetOfGameComment() {
		commentManager.resetLoadOffset();
	}

	/**
	 * 返回网络游戏评论的列表
	 * 
	 * @param gameId
	 *            网络游戏ID
	 * @return 网络游戏评论的列表
	 */
	public List<Comment> getPagedGameCommtentList(String gameId) {
		// 判断评论是否有
		// Comments page with the comment manager's own offset: the game list pages with this
		// manager's, and a detail opened from the list must not move it.
		Logger.e("listPaged", "loadOffset=" + commentManager.mLoadOffset);
		Logger.e("listPaged", "loadSize=" + mLoadSize);
		boolean pageExists = mDbHelper.isPageExists("GameComment", Comment.class, gameId,
				commentManager.mLoadOffset, mLoadSize);

		// 初始化该列表
		List<Comment> listPaged = new ArrayList<Comment>();

		if (pageExists) {
			Logger.e("listPaged", "pageExists=true");
			listPaged = commentManager.getPagedCommentList(gameId);

		} else {
			// 网络游戏评论列表
			GameCommentListRsp gameCommentListRsp = GameService.getInstance()
					.fetchGameCommentList(gameId, commentManager.mLoadOffset, mLoadSize);
			// 判断该评论列表是否能获取
			if (gameCommentListRsp.status.status == 0) {
				// 该网络游戏的评论内容创建一个数组
				Comment[] commentList = gameCommentListRsp.commentList;
				Logger.e("listPaged", "commentList.size = " + commentList.length);
				List<Comment> comments = new ArrayList<Comment>();
				if (comments != null && !comments.isEmpty())
					commentManager.putCommentList(gameId, comments);
				// 循环将该网络游戏评论的内容加入到评论列表中
				for (Comment aCommentList : commentList) {
					comments.add(aCommentList);

				}
				listPaged = comments;

			}
		}

		return listPaged;
	}

	/**
	 * 获得网络游戏的相关游戏
	 * 
	 * @param gameId
	 *            网络游戏的ID
	 * @return 该游戏的相关游戏列表
	 */
	public List<GameRelated> loadGameRelated(String gameId) {
		// 相关游戏列表
		List<GameRelated> list = new ArrayList<GameRelated>();
		// A non-zero status gives an empty list.
		GameRelatedRsp gameRelatedRsp = GameService.getInstance().fetchGameRelated(gameId);
		// 判断相关游戏是否获得
		if (gameRelatedRsp.status.status == 0) {
			// 相关游戏信息
			GameRelated[] gameRelateds = gameRelatedRsp.relatedList;
			// 遍历该类的所有游戏
			for (GameRelated mGameRelated : gameRelateds) {

				list.add(mGameRelated);
			}

		}

		return list;
	}

	/**
	 * 提交给的网络游戏评论
	 * 
	 * @param gameId
	 *            游戏ID
	 * @param star
	 *            游戏星级
	 * @param text
	 *            评论内容
	 * @param user
	 *            用户摘要
	 */
	public String postComment(String gameId, int star, String text, UserAbstract user) {
		// 游戏评论回复
		GameCommentRsp gameCommentRsp = GameService.getInstance().postGameComment(gameId, star,
				text, user);

		if (gameCommentRsp.status.status == 0) {
			// Success is the string "0" here, not "succ" or "" as in ChannelManager.
			return "0";
		} else {
			return gameCommentRsp.status.message;
		}
	}

	/**
	 * 覆盖父类的doLoad方法
	 */
	@Override
	protected void doLoad(boolean clear) {

		// Only the default GameAbstract table is cleared; cached comments remain.
		if (clear) {

			// 删除所有游戏摘要的记录
			mDbHelper.deleteAll(null, GameAbstract.class);
		}
	}
}
