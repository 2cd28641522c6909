/*
 * Pages topic summaries ten at a time from local storage. When no page is stored at the inherited
 * offset, it fetches that page from HomeService and saves it with that offset. doLoad with update
 * true clears stored topics. Single-topic lookups, marking and commenting go straight to the
 * server and return simplified results: an empty TopicAbstract instead of null, a boolean, or a
 * status string.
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

public class TopicManager extends BaseManager{


	public TopicManager(Context context) {
		super(context);
	}

	@Override
	protected void doLoad(boolean update) {
		
		if(update)
		{
			mDbHelper.deleteAll(null, CommonProtos.TopicAbstract.class);
		}
	}

	public List<CommonProtos.TopicAbstract> getPagedTopicList() {
		
		
		List<CommonProtos.TopicAbstract> listPaged =  new ArrayList<CommonProtos.TopicAbstract>();
		// A stored page at mLoadOffset is returned without any request. Otherwise the fetched
		// topics are saved and returned, and a non-zero status gives an empty list.
		if(mDbHelper.isPageExists(null, CommonProtos.TopicAbstract.class, null, mLoadOffset, 10))
		{
			listPaged = mDbHelper.listPaged(null, CommonProtos.TopicAbstract.class, null, mLoadOffset, 10);
		}
		else
		{
			HomeServiceProtos.TopicListRsp rsp = HomeService.getInstance().fetchTopicList(mLoadOffset, 10);
			if(rsp.status.status == 0)
			{
				CommonProtos.TopicAbstract[] topicList = rsp.topicList;
				Logger.e("TopicAbstract","topicList:size = "+topicList.length);

				List<DbHelper.DbObject> dbObjects = new ArrayList<DbHelper.DbObject>();
				for(CommonProtos.TopicAbstract topicAbstract:topicList)
				{
					DbHelper.DbObject dbObject = new DbHelper.DbObject(topicAbstract.id, null, topicAbstract);
					dbObjects.add(dbObject);
				}
				mDbHelper.createPaged(null, CommonProtos.TopicAbstract.class, mLoadOffset, 10, dbObjects);
				for(CommonProtos.TopicAbstract topicAbstract:topicList){
					listPaged.add(topicAbstract);
				}
			}
		}

		return listPaged;
	
	}
	public CommonProtos.TopicAbstract getTopicAbstractById(String TopicId){
		HomeServiceProtos.TopicListRsp rsp = HomeService.getInstance().fetchTopic(TopicId);
		Logger.e("TopicAbstract","size = "+rsp.topicList.length);

		// Never returns null: when the reply holds no topics, a new, empty TopicAbstract is
		// returned, so callers must tell it apart by its fields. If several topics come back, only
		// the first is used.
		return  rsp.topicList.length>0?rsp.topicList[0]:new CommonProtos.TopicAbstract();
	}
	
	/**
	 * True only for status 0; any other status is logged and reported as false.
	 */
	public boolean markTopic(String topicId)
	{
		HomeServiceProtos.TopicMarkRsp rsp = HomeService.getInstance().markTopic(topicId);
		
		Logger.e("markTopic", " rsp.status.status="+rsp.status.status);
		return rsp.status.status == 0;
	}

	public String postComment(String topicId, CommonProtos.Comment comment) {	
		
		// postComment passes an empty reply id, where replyComment passes the id of the comment
		// being answered; both use the same service call.
		HomeServiceProtos.TopicCommentRsp rsp = HomeService.getInstance().postTopicComment(topicId,"",comment);
		Logger.e("postComment", " rsp.status.status="+rsp.status.status);
		// Returns the string "0" on success and the server message otherwise, so callers compare
		// against "0" rather than checking for null.
		return rsp.status.status == 0?"0":rsp.status.message;
	}
	
	public String replyComment(String topicId, String replyCommentId, CommonProtos.Comment comment)
	{
		HomeServiceProtos.TopicCommentRsp rsp = HomeService.getInstance().postTopicComment(topicId, replyCommentId, comment);
		Logger.e("replyComment", " rsp.status.status="+rsp.status.status);
		return rsp.status.status == 0?"0":rsp.status.message;
	}

}
