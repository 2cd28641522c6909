/*
 * Serves activity lists one page at a time. A page comes from the local database when DbHelper
 * reports it stored; otherwise it is fetched from HomeService, written to the database, and
 * returned. The offset and page size come from BaseManager, so callers move with load,
 * readNextPage or resetLoadOffset before calling getPagedActivityList.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.HomeServiceProtos.Activity;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos.ActivityListRsp;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper.DbObject;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动的业务逻辑类
 * 
 */
public class ActivityManager extends BaseManager {

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Android上下文
	 */
	public ActivityManager(Context context) {
		super(context);
	}

	@Override
	protected void doLoad(boolean clear) {

		if (clear) {
			// Only the default Activity table is emptied, and load has already set the offset back
			// to 0 before calling this.
			mDbHelper.deleteAll(null, Activity.class);
		}
	}

	/**
	 * 获取分页数量的活动列表
	 * 
	 * @return 分页数量的活动列表
	 */
	public List<Activity> getPagedActivityList() {

		// The check and the read below both pass the default table, no second id, and the same
		// offset and size, so they address the same page.
		boolean pageExists = mDbHelper.isPageExists(null, Activity.class, null, mLoadOffset,
				mLoadSize);
		List<Activity> listPaged = new ArrayList<Activity>();
		if (pageExists) {
			listPaged = mDbHelper.listPaged(null, Activity.class, null, mLoadOffset, mLoadSize);
		} else {
			// 应用程序主页服务
			HomeService mActivityService = HomeService.getInstance();
			// 加载应用游戏活动列表
			ActivityListRsp activityListRsp = mActivityService.fetchActivityList(mLoadOffset,
					mLoadSize);
			// 判断返回码是否为0
			if (activityListRsp.status.status == 0) {
				// 活动列表
				Activity[] activityList = activityListRsp.activityList;
				
				Logger.e("hahaha", "activityList.length=" + activityList.length);
				
				List<DbObject> dbObjects = new ArrayList<DbObject>();
				// 遍历写入数据
				for (Activity activity : activityList) {
					// Each activity is keyed by its id with no second id, matching the null
					// second-id filter used for the page check and read.
					DbObject dbObject = new DbObject(activity.id, null, activity);
					dbObjects.add(dbObject);
				}
				// 将dbObjects写入到数据库中
				mDbHelper.create(null, Activity.class, dbObjects);
				// A list that the adapter can append later pages to. A non-zero status falls
				// through to an empty list.
				return new ArrayList<Activity>(Arrays.asList(activityList));
			}
		}

		// Reached only on a database hit or a failed fetch, because a successful fetch returns
		// earlier.
		return listPaged;
	}

}
