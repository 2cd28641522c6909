/*
 * Supplies the home page: a paged game list plus carousel images, their links and module flags.
 * getPagedHomeList reads a stored page from the HomeGameAbstract table. Otherwise it fetches the
 * page from HomeService, writes the games with createPaged, and saves modules, preview sources and
 * hrefs into preferences. The image, link and module getters only read those preferences, and
 * load(true) clears the game table but not the preferences.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos.GameAbstract;
import com.bw.gamecomb.app.api.proto.CommonProtos.Preview;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos.HomePageRsp;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper.DbObject;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序主页的业务逻辑类
 * 
 *         应用程序主页的从数据库提取和写入数据
 * 
 */
public class HomeManager extends BaseManager {
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Android上下文
	 */
	public HomeManager(Context context) {
		super(context);
	}

	/**
	 * 应用程序主页图片播放时间（秒）
	 * 
	 * @return 播放时间
	 */
	public long getBoutiqueTopImageIntervalSeconds() {

		// Fixed at 5 seconds, not read from the server or from preferences.
		return 5;
	}

	/**
	 * 应用程序主页图片
	 * 
	 * @return 返回应用程序主页图片
	 */
	public String[] getBoutiqueTopImages() {

		// Reads the "previews" key, which only getPagedHomeList writes, after a successful fetch.
		String[] previews = PreferenceKit.getPreviews(mContext, "previews");
		return previews;
	}

	/**
	 * 返回应用程序主页图片的链接
	 * 
	 * @return String[] 链接
	 */
	public String[] getBoutiqueTopHrefs() {

		// Index i here pairs with index i of getBoutiqueTopImages, because both arrays are written
		// from the same previews array.
		String[] hotSpots = PreferenceKit.getHrefs(mContext, "hrefs");
		return hotSpots;
	}

	/**
	 * 程序后台服务标识的显示
	 * 
	 * @return int[] 数组标志
	 */
	public int[] getBoutiqueModules() {
		int[] modules = PreferenceKit.getModules(mContext, "modules");
		return modules;
	}

	/**
	 * 返回程序精品游戏列表
	 * 
	 * @return List<GameAbstract> 精品游戏列表
	 */
	public List<GameAbstract> getBoutiqueGameList() {
		// Reads the whole HomeGameAbstract table with offset 0 and size -1, ignoring the paging
		// offset.
		List<GameAbstract> list = mDbHelper.list("HomeGameAbstract",
				GameAbstract.class, null, 0, -1);
		return list;
	}

	/**
	 * 覆盖父类的doLoad方法 父类执行删除数据库功能
	 * 
	 * @param clear
	 *            删除数据库的判断条件
	 */
	@Override
	protected void doLoad(boolean clear) {
		if (clear) {
			mDbHelper.deleteAll("HomeGameAbstract", GameAbstract.class);
		}
	}

	/**
	 * 返回分页数据
	 * 
	 * @return List<GameAbstract>
	 */
	public List<GameAbstract> getPagedHomeList() {
		Logger.e("getPagedHomeList","loadOffset = " + mLoadOffset);
		
		// 判断数据库中的数据是否可以加载页面
		boolean pageExists = mDbHelper.isPageExists("HomeGameAbstract", 
				GameAbstract.class,
				null, mLoadOffset,
				mLoadSize);
		// 创建一个Arraylist
		List<GameAbstract> listPaged = new ArrayList<GameAbstract>();
		// 如果页面存在从数据库中读取数据库根据条件读取
		if (pageExists) {
			Logger.e("getPagedHomeList","pageExists = true");
			
			listPaged = mDbHelper.listPaged("HomeGameAbstract",
					GameAbstract.class, null, mLoadOffset, mLoadSize);
		} else {
			Logger.e("getPagedHomeList","loadOffset = " + mLoadOffset);
			
			// 这里是服务器端传递的数据
			HomeService mHomeService = HomeService.getInstance();
			HomePageRsp homePageRsp = mHomeService.fetchHomePage(mLoadOffset,
					mLoadSize);
			// 判断数据正确
			if (homePageRsp.status.status == 0) {
				GameAbstract[] gameList = homePageRsp.gameList;// 得到网络数据
				List<DbObject> dbObjects = new ArrayList<DbObject>();
				// 遍历所有网络游戏数据
				for (GameAbstract gameAbstract : gameList) {
					// 将数据加入到数据数组
					DbObject dbObject = new DbObject(gameAbstract.id, null,
							gameAbstract);
					dbObjects.add(dbObject);
				}
				// 将网络数据写入到数据库
				mDbHelper.createPaged("HomeGameAbstract", GameAbstract.class,
						mLoadOffset, mLoadSize, dbObjects);
				// 加入返回列表
				for (GameAbstract gameAbstract : gameList) {
					// The fetched games are returned directly instead of being read back from the
					// database after createPaged.
					listPaged.add(gameAbstract);
				}
				// 程序后台服务标识的显示
				int[] modules = homePageRsp.modules;//模块列表
				Logger.e("previews","modules.length=" + modules.length);
				for (int i : modules) {
					
					Logger.e("previews","i" + i);
				}
				// Preferences change only when a page had to be fetched. A page served from the
				// database leaves modules, previews and hrefs as they were.
				PreferenceKit.setModules(mContext, "modules", modules);
				// 应用程序主页图片
				Preview[] mPreviews = homePageRsp.previews;

				Logger.e("previews","previews.length=" + mPreviews.length);

				// Both arrays are sized from the same previews array, so three previews give three
				// sources and three hrefs at matching indexes.
				String[] Stringpreviews = new String[mPreviews.length];
				// 应用程序主页图片的链接
				String[] StringHrefs = new String[mPreviews.length];
				for (int i = 0; i < mPreviews.length; i++) {
					// 获得每个预览图片
					Stringpreviews[i] = mPreviews[i].src;

					Logger.e("previews","mPreviews[i].src=" + mPreviews[i].src);
					Logger.e("previews","mPreviews[i].href=" + mPreviews[i].href);

					// 预览图片的链接
					StringHrefs[i] = mPreviews[i].href;
				}
				PreferenceKit.setPreviews(mContext, "previews", Stringpreviews);
				PreferenceKit.setHrefs(mContext, "hrefs", StringHrefs);
			}
		}
		// Empty on a non-zero status, and in that case nothing is written to the database or to
		// preferences.
		return listPaged;
	}
}
