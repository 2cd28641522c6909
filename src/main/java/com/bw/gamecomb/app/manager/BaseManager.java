/*
 * Base for the managers. It holds a DbHelper built from the context and a paging cursor made of an
 * offset and a fixed page size of 10. Table clearing is left to subclasses through doLoad, which
 * load calls after setting the offset back to 0.
 */
package com.bw.gamecomb.app.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bw.gamecomb.app.utils.DbHelper;

/**
 * 管理数据库的基类
 * 
 */
@SuppressLint("DefaultLocale")
public abstract class BaseManager {
	// 当前加载的页偏移量
	protected int mLoadOffset = 0;
	// 每页的大小
	protected final int mLoadSize = 10;
	// 数据库的帮助类
	protected DbHelper mDbHelper;

	protected Context mContext;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Android上下文
	 */
	public BaseManager(Context context) {
		mDbHelper = new DbHelper(context);
		this.mContext = context;
	}

	/**
	 * 加载第一页的内存/数据库数据
	 * 
	 * @param clear
	 *            是否清空
	 */
	public void load(boolean clear) {

		mLoadOffset = 0;
		doLoad(clear);
	}

	/**
	 * 准备加载下一页内容
	 */
	public void readNextPage() {

		// Moves the offset by one per call, not by mLoadSize, and subclasses pass this value
		// straight into their page requests.
		mLoadOffset++;
	}

	/**
	 * 重置加载位置到首页
	 */
	public void resetLoadOffset() {

		mLoadOffset = 0;
	}

	/**
	 * 由子类实现的加载处理
	 * 
	 * @param clear
	 *            是否清空
	 */
	protected abstract void doLoad(boolean clear);

	/**
	 * 获取sqlite的limit字符串
	 * 
	 * @return limit字符串
	 */
	protected String formatLimitSql() {

		// With offset 2 this yields "LIMIT 2,10". The format uses the default locale, which is the
		// lint warning the class suppresses.
		return String.format("LIMIT %d,%d", mLoadOffset, mLoadSize);
	}

}
