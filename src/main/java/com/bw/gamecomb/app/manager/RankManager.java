/*
 * Provides the rank list, served from local storage when any ranks are stored and otherwise
 * fetched from HomeService and saved. doLoad does nothing, so the store is never refreshed
 * automatically. A new fetch happens only after deleteRankList empties it.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RankManager extends BaseManager{
	
	
	public RankManager(Context context) 
	{
		super(context);
	}
	@Override
	protected void doLoad(boolean update) {
		
	}
	
	 public List<HomeServiceProtos.Rank> getRankList()
	 {
		 // An empty store is the only trigger for a network fetch; if even one rank is stored, the
		 // stored list is returned as is.
		 List<HomeServiceProtos.Rank> list = mDbHelper.list(null, HomeServiceProtos.Rank.class, null, 0, -1);
		 if(list.size() == 0)
		 {
			 list = new ArrayList<HomeServiceProtos.Rank>();
			 HomeServiceProtos.RankListRsp rsp = HomeService.getInstance().fetchRankList(1,-1);
			 if(rsp.status.status == 0)
			 {
				 
				HomeServiceProtos.Rank[] ranks = rsp.rankList;
				Logger.e("initData", "ranks.length = "+ranks.length);

				for(HomeServiceProtos.Rank rank:ranks){
					list.add(rank);
				}
				
				List<DbHelper.DbObject> dbObjects = new ArrayList<DbHelper.DbObject>();
				for(HomeServiceProtos.Rank rank:ranks)
				{
					// Each rank is keyed by its type turned into a string, e.g. type 3 becomes
					// "3".
					DbHelper.DbObject dbObject = new DbHelper.DbObject(rank.type+"", null, rank);
					dbObjects.add(dbObject);
				}
				
				mDbHelper.deleteAll(null, HomeServiceProtos.Rank.class);
				
				mDbHelper.create(null, HomeServiceProtos.Rank.class, dbObjects);
				
				// The returned list is re-read from storage after saving, so callers get the
				// stored form. On a non-zero status the empty list from above is returned.
				list = mDbHelper.list(null, HomeServiceProtos.Rank.class, null, 0, -1);
			 }
			 
		 }
		 return list;
		 
	 }
	 public void deleteRankList(){
		 mDbHelper.deleteAll(null, HomeServiceProtos.Rank.class);
	 }
}
