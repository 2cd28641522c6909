/*
 * Fetches a keyword list and keyword search results from the remote backend. Each call builds a
 * request, attaches the header from buildReqHdr, and passes it to the inherited
 * invokeRemoteService with the expected response class. The two fetchSearchResult overloads build
 * the same SearchKeyword from keyword and type and differ only in the page info they send.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.utils.Logger;

public class SearchService extends BaseRemoteService
{
	private static SearchService service = null;

	public static final SearchService getInstance()
	{
		if (service == null)
		{
			service = new SearchService();
		}
		return service;
	}

	public SearchServiceProtos.SearchKeywordListRsp fetchSearchKeywordList()
	{

		SearchServiceProtos.SearchKeywordListReq req = new SearchServiceProtos.SearchKeywordListReq();
		req.header = buildReqHdr();
		// Logs the header through its string form before the call; this has no effect on the
		// request itself.
		Logger.i("searchservice", "req.header = " + req.header);
		SearchServiceProtos.SearchKeywordListRsp rsp = (SearchServiceProtos.SearchKeywordListRsp) invokeRemoteService(
				null, req, SearchServiceProtos.SearchKeywordListRsp.class);
		return rsp;
	}

	public SearchServiceProtos.SearchRsp fetchSearchResult(String keyword, int type)
	{
		SearchServiceProtos.SearchReq req = new SearchServiceProtos.SearchReq();
		req.header = buildReqHdr();
		// keyword and type are wrapped in a SearchKeyword object instead of being set directly on
		// the request.
		SearchServiceProtos.SearchKeyword key=new SearchServiceProtos.SearchKeyword();
		key.keyword=keyword;
		key.type=type;
		req.keyword=key;
		// Always sends page 1 with page size -1, the same pair fetchNotificationList in
		// UserService uses; use the four-argument overload for explicit paging.
		req.pageInfo=buildPageInfo(1,-1);
		SearchServiceProtos.SearchRsp rsp = (SearchServiceProtos.SearchRsp) invokeRemoteService(
				null, req, SearchServiceProtos.SearchRsp.class);
		return rsp;
	}
	
	public SearchServiceProtos.SearchRsp fetchSearchResult(String keyword, int type, int pageId,int pageSize)
	{
		SearchServiceProtos.SearchReq req = new SearchServiceProtos.SearchReq();
		req.header = buildReqHdr();
		SearchServiceProtos.SearchKeyword key=new SearchServiceProtos.SearchKeyword();
		key.keyword=keyword;
		key.type=type;
		req.keyword=key;
		// pageId and pageSize reach buildPageInfo unchecked, so zero or negative values are sent
		// exactly as given.
		req.pageInfo=buildPageInfo(pageId,pageSize);
		SearchServiceProtos.SearchRsp rsp = (SearchServiceProtos.SearchRsp) invokeRemoteService(
				null, req, SearchServiceProtos.SearchRsp.class);
		return rsp;
	}
}
