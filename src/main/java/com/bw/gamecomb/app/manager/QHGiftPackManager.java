/*
 * Serves gift packs ten at a time from local storage kept under the name "GiftQH". When the store
 * has no page at the inherited offset, it fetches that page from HomeService with gift type 1.
 * doLoad with update true empties the store, so later pages come from the server again.
 * getGiftCode asks the server directly and hands back the raw response.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class QHGiftPackManager extends BaseManager{


	public QHGiftPackManager(Context context) {
		super(context);
	}

	@Override
	protected void doLoad(boolean update) {
		
		if(update)
		{
			mDbHelper.deleteAll("GiftQH", CommonProtos.GiftPack.class);
		}
	}
	public List<CommonProtos.GiftPack> getPagedGiftPackList() {
		
		
		List<CommonProtos.GiftPack> listPaged =  new ArrayList<CommonProtos.GiftPack>();
		Logger.e("getGiftCode","loadOffset = "+mLoadOffset);
		// With mLoadOffset 20 this checks for a stored page of 10 starting at 20; only if that
		// page is absent is the server asked.
		if(mDbHelper.isPageExists("GiftQH", CommonProtos.GiftPack.class, null, mLoadOffset, 10))
		{
			Logger.e("getGiftCode","pageExists = true");
	
			listPaged = mDbHelper.listPaged("GiftQH", CommonProtos.GiftPack.class, null, mLoadOffset, 10);
		}
		else
		{
			Logger.e("getGiftCode","loadOffset = "+mLoadOffset);
			HomeServiceProtos.GiftPackListRsp rsp = HomeService.getInstance().fetchGiftPackList(1,mLoadOffset, 10);
			// On a non-zero status nothing is stored and the empty list created above is returned.
			if(rsp.status.status == 0)
			{
				CommonProtos.GiftPack[] giftPacks = rsp.giftList;
				List<DbHelper.DbObject> dbObjects = new ArrayList<DbHelper.DbObject>();
				for(CommonProtos.GiftPack giftPack:giftPacks)
				{
					DbHelper.DbObject dbObject = new DbHelper.DbObject(giftPack.id, null, giftPack);
					dbObjects.add(dbObject);
				}
				// Fetched packs are stored keyed by their id and also returned directly, so the
				// caller sees them without a second read.
				mDbHelper.create("GiftQH", CommonProtos.GiftPack.class, dbObjects);
				
				for(CommonProtos.GiftPack icnome:giftPacks){
					listPaged.add(icnome);
				}
				
			}
		}

		return listPaged;
	
	}

	/**
	 * Status is not checked here; the caller must inspect rsp.status before using the code.
	 */
	public HomeServiceProtos.GiftPackRsp getGiftCode(String giftPackId)
	{
		HomeServiceProtos.GiftPackRsp rsp = HomeService.getInstance().fetchGiftCode(giftPackId, 1);
		return rsp;
	}

}
