package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos.Comment;
import com.bw.gamecomb.app.utils.DbHelper.DbObject;

import java.util.List;
import java.util.Vector;

/**
 * 评论的业务逻辑类
 * 
 */
public class CommentManager extends BaseManager {
	// 数据表名称
	private final String tableName;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Android上下文
	 * @param tablename
	 *            数据库表名称
	 */
	public CommentManager(Context context, String tablename) {
		super(context);
		// All reads and writes go to this table, e.g. "GameComment" from GameManager. load(true)
		// deletes nothing here, since doLoad is empty.
		tableName = tablename;
	}

	/**
	 * 评论无需额外的加载处理
	 */
	@Override
	protected void doLoad(boolean clear) {

	}

	/**
	 * 查询最新一条评论的ID
	 * 
	 * @return 评论ID
	 */
	public String getTopId() {
		return mDbHelper.readTopId(tableName, Comment.class);
	}

	/**
	 * 批量增加评论
	 * 
	 * @param ownerId
	 *            评论所有者ID
	 * @param commentList
	 *            评论列表
	 */
	public void putCommentList(String ownerId, List<Comment> commentList) {
		// Owners are told apart by the second id, which getPagedCommentList filters on.
		Vector<DbObject> dbos = new Vector<DbObject>();

		for (Comment c : commentList) {
			dbos.add(new DbObject(c.id, ownerId, c));// 评论ID作为主键，所有者ID作为第二个ID
		}
		// 将评论写入数据表中
		mDbHelper.create(tableName, Comment.class, dbos);
	}

	/**
	 * 列出该网络游戏评论
	 * 
	 * @param ownerId
	 *            网络游戏的ID
	 * @return 该网络ID的评论列表
	 */
	public List<Comment> getPagedCommentList(String ownerId) {
		// 返回评论列表
		return mDbHelper.list(tableName, Comment.class, ownerId, mLoadOffset, mLoadSize);
	}
}
