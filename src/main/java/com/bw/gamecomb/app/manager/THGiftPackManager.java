/*
 * Pages gift packs like the gift type 1 manager, but for gift type 2, storing pages under "GiftTH"
 * with their offset and size. Each successful server fetch also saves the response's description
 * through PreferenceKit, and getPagedGiftDescription returns it. A page served from storage leaves
 * the saved description unchanged. getGiftCode reduces the server reply to the code or null.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;

import java.util.ArrayList;
import java.util.List;

public class THGiftPackManager extends BaseManager{


	public THGiftPackManager(Context context) {
		super(context);
	}

	@Override
	protected void doLoad(boolean update) {
		
		if(update)
		{
			mDbHelper.deleteAll("GiftTH", CommonProtos.GiftPack.class);
		}
	}
	
	/**
	 * Returns whatever description the most recent successful fetch saved, so call it after
	 * getPagedGiftPackList to get the current text.
	 */
	public String getPagedGiftDescription()
	{
		return PreferenceKit.getGiftPackDes(mContext);
		
	}
	
	public List<CommonProtos.GiftPack> getPagedGiftPackList() {
		
		
		List<CommonProtos.GiftPack> listPaged =  new ArrayList<CommonProtos.GiftPack>();
		Logger.e("getGiftCode","loadOffset = "+mLoadOffset);
		// E.g. with mLoadOffset 10, the second page of ten is looked up locally before any request
		// is made.
		if(mDbHelper.isPageExists("GiftTH", CommonProtos.GiftPack.class, null, mLoadOffset, 10))
		{
			Logger.e("getGiftCode","pageExists = true");
	
			listPaged = mDbHelper.listPaged("GiftTH", CommonProtos.GiftPack.class, null, mLoadOffset, 10);
		}
		else
		{
			Logger.e("getGiftCode","loadOffset = "+mLoadOffset);
			HomeServiceProtos.GiftPackListRsp rsp = HomeService.getInstance().fetchGiftPackList(2, mLoadOffset, 10);
			if(rsp.status.status == 0)
			{
				CommonProtos.GiftPack[] giftPacks = rsp.giftList;
				List<DbHelper.DbObject> dbObjects = new ArrayList<DbHelper.DbObject>();
				for(CommonProtos.GiftPack giftPack:giftPacks)
				{
					DbHelper.DbObject dbObject = new DbHelper.DbObject(giftPack.id, null, giftPack);
					dbObjects.add(dbObject);
				}
				// Stored with offset and size, so the isPageExists check above can find this page
				// on a later call at the same offset.
				mDbHelper.createPaged("GiftTH", CommonProtos.GiftPack.class, mLoadOffset, 10, dbObjects);
				Logger.e("getGiftCode","giftPacks.size = "+giftPacks.length);

				String description = rsp.description;
				// Only the network path refreshes the description. A non-zero status skips both
				// storing and this update, and returns an empty list.
				PreferenceKit.setGiftPackDes(mContext, description);
				for(CommonProtos.GiftPack icnome:giftPacks){
					listPaged.add(icnome);
				}
				
			}
		}

		return listPaged;
	
	}
	
	public String getGiftCode(String giftPackId)
	{
		HomeServiceProtos.GiftPackRsp rsp = HomeService.getInstance().fetchGiftCode(giftPackId, 2);
		Logger.e("getGiftCode","getGiftCode.status = "+rsp.status.status);
		Logger.e("getGiftCode","getGiftCode.message = "+rsp.status.message);
		// Null stands for any non-zero status; the server's message is only logged, not returned.
		if(rsp.status.status == 0)
		{
			return rsp.giftCode;
		}
		else
		{
			return null;
		}
		
	}

}
