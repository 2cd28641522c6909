/*
 * Pages gift packs through the GiftMY table. When the table lacks the requested page, the page is
 * fetched from HomeService with a fixed first argument of 3, stored with create, and returned.
 * deleteGiftCode asks the server to remove a code and drops the pack's local row only on success.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos.GiftPack;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos.GiftPackListRsp;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos.GiftPackRsp;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper.DbObject;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包的业务逻辑类
 * 
 *         本类用于提供我的礼包有关操作，内部实现通过与服务器通信和本地数据库存取完成。
 */
public class MyGiftPackManager extends BaseManager {

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Android上下文
	 */
	public MyGiftPackManager(Context context) {
		super(context);
	}
	
	/**
	 * 需要清空时，删除数据库中的礼包数据
	 */
	@Override
	protected void doLoad(boolean clear) {
		if (clear) {
			// Only GiftMY is cleared, and load has already set the offset back to 0 before this
			// runs.
			mDbHelper.deleteAll("GiftMY", GiftPack.class);
		}
	}

	/**
	 * 返回分页礼包数据
	 * 
	 * @return List<GiftPack>
	 */
	public List<GiftPack> getPagedGiftPackList() {
		Logger.e("getGiftCode","loadOffset = " + mLoadOffset);
		
		// 判断数据库中的数据是否可以加载页面
		boolean pageExists = mDbHelper.isPageExists("GiftMY",
				GiftPack.class, null, mLoadOffset, mLoadSize);
		// 创建一个Arraylist
		List<GiftPack> listPaged = new ArrayList<GiftPack>();
		if (pageExists) {
			Logger.e("getGiftCode","pageExists = true");
			
			listPaged = mDbHelper.listPaged("GiftMY",
					GiftPack.class, null, mLoadOffset, mLoadSize);
		} else {
			Logger.e("getGiftCode","loadOffset = " + mLoadOffset);
			
			// 这里是服务器端传递的数据
			HomeService mHomeService = HomeService.getInstance();
			GiftPackListRsp giftPackListRsp = mHomeService.fetchGiftPackList(
					3, mLoadOffset, mLoadSize);
			// 判断返回码是否为0
			if (giftPackListRsp.status.status == 0) {
				GiftPack[] giftPacks = giftPackListRsp.giftList;// 得到网络数据
				// Stored with create rather than createPaged, so the offset and size are not
				// passed along with these rows.
				List<DbObject> dbObjects = new ArrayList<DbObject>();
				// 遍历所有礼包
				for (GiftPack giftPack : giftPacks) {
					DbObject dbObject = new DbObject(giftPack.id,
							null, giftPack);
					dbObjects.add(dbObject);
				}
				// 将网络数据写入到数据库
				mDbHelper.create("GiftMY", GiftPack.class,
						dbObjects);
				// 将礼包加入返回列表
				for (GiftPack giftPack : giftPacks) {
					// The fetched packs are returned directly, not read back from GiftMY.
					listPaged.add(giftPack);
				}
			}
		}
		return listPaged;
	}
	

	/**
	 * 删除礼包中的兑换码
	 * 
	 * @param id
	 *            礼包ID
	 * @param code
	 *            兑换码
	 * 
	 * @return boolean
	 */
	public boolean deleteGiftCode(String id, String code) {
		boolean result = false;
		HomeService mHomeService = HomeService.getInstance();
		GiftPackRsp giftPackRsp = mHomeService.deleteGiftCode(id,
				code);
		// 判断返回码是否为0
		if (giftPackRsp.status.status == 0) {
			// Deletes the whole GiftMY row for this pack id, not only the code. A failed response
			// leaves the row in place and returns false.
			mDbHelper.delete("GiftMY", GiftPack.class, id);
			result = true;
		}
		return result;
	}

}
