/*
 * Pages subject summaries ten at a time. A page is read from local storage when it exists at the
 * inherited offset; otherwise it is fetched from HomeService and saved with its offset. doLoad
 * with update true clears all stored subjects, so the next pages come from the server. Details,
 * liking and unliking go straight to the server and keep nothing locally.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.DbHelper;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubjectManager extends BaseManager{


	public SubjectManager(Context context) {
		super(context);
	}

	@Override
	protected void doLoad(boolean update) {
		
		if(update)
		{
			mDbHelper.deleteAll(null, CommonProtos.SubjectAbstract.class);
		}
	}
	
	public List<CommonProtos.SubjectAbstract> getPagedSubjectList() {
		
		// Checks for the stored page of 10 starting at mLoadOffset; e.g. offset 0 covers the first
		// ten subjects.
		if(mDbHelper.isPageExists(null, CommonProtos.SubjectAbstract.class, null, mLoadOffset, 10))
		{
			return mDbHelper.listPaged(null, CommonProtos.SubjectAbstract.class, null, mLoadOffset, 10);
		}
		else
		{
			HomeServiceProtos.SubjectListRsp rsp = HomeService.getInstance().fetchSubjectList(mLoadOffset, 10);
			if(rsp.status.status == 0)
			{
				CommonProtos.SubjectAbstract[] subjectList = rsp.subjectList;
				List<DbHelper.DbObject> dbObjects = new ArrayList<DbHelper.DbObject>();
				for(CommonProtos.SubjectAbstract subjectAbstract:subjectList)
				{
					DbHelper.DbObject dbObject = new DbHelper.DbObject(subjectAbstract.id, null, subjectAbstract);
					dbObjects.add(dbObject);
				}
				// Saved with the same offset and page size that the isPageExists check above uses.
				mDbHelper.createPaged(null, CommonProtos.SubjectAbstract.class, mLoadOffset, 10, dbObjects);
				// Arrays.asList gives a fixed-size list backed by the response array, so callers
				// cannot add or remove items. The failure branch instead returns an empty,
				// modifiable ArrayList.
				return Arrays.asList(subjectList);
			}
			else
				return new ArrayList<CommonProtos.SubjectAbstract>();
		}
	
	}
	
	
	
	/**
	 * Returns null when the server status is non-zero, so callers must check for null.
	 */
	public CommonProtos.SubjectDetail loadSubjectDetail(String subjectId){
		
	
		CommonProtos.SubjectDetail subjectDetai = null;
		Logger.e("loadSubjectDetail", "subjectDetai = "+subjectDetai);

		HomeServiceProtos.SubjectDetailRsp rsp = HomeService.getInstance().fetchSubjectDetail(subjectId);
		if(rsp.status.status == 0)
		{
			subjectDetai =  rsp.subject;
			Logger.e("loadSubjectDetail", "subjectDetai ="+subjectDetai.description);

		}
		
		return subjectDetai;
	
	}
	/**
	 * True only when the server reports status 0; isLiked is passed through unchanged.
	 */
	public boolean markSubject(String subjectId,boolean isLiked)
	{
		HomeServiceProtos.SubjectMarkRsp rsp = HomeService.getInstance().markSubject(subjectId, isLiked);
		Logger.e("markSubject", " rsp.status.status="+rsp.status.status);

		return rsp.status.status == 0;
	}
	
	public boolean unmarkSubject(String subjectId)
	{
		HomeServiceProtos.SubjectMarkRsp rsp = HomeService.getInstance().unmarkSubject(subjectId);
		Logger.e("markSubject", " rsp.status.status="+rsp.status.status);
		return rsp.status.status == 0;
	}

}
