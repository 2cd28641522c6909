/*
 * Client for the game endpoints. Each method builds a protobuf request with the shared header from
 * buildReqHdr, adds paging or a game ID, and calls invokeRemoteService with a null uri, so every
 * call goes to the default service address. The server tells requests apart by message type, and
 * each method names its expected response class. All methods block, and they return the response
 * object, null, or a status -1 response as BaseRemoteService produces them. A single lazily
 * created instance is shared through getInstance.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;

public class GameService extends BaseRemoteService {
    private static GameService service = null;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static final GameService getInstance() {
        if (null == service) {
            service = new GameService();
        }
        return service;
    }

    public GameServiceProtos.HotGameListRsp fetchHotGameList(int pageId, int pageSize) {
        GameServiceProtos.HotGameListReq req = new GameServiceProtos.HotGameListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        return invokeRemoteService(null, req, GameServiceProtos.HotGameListRsp.class);
    }
    /**
     * Fetches a page of games filtered by list type and category.
     */
    public GameServiceProtos.GameListRsp fetchGameList(int pageId, int pageSize,int type,String category) {
    	// type and category go into the request unchanged, together with the normal paging.
    	GameServiceProtos.GameListReq req = new GameServiceProtos.GameListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        req.type = type;
        req.category = category;
        return invokeRemoteService(null, req, GameServiceProtos.GameListRsp.class);
    }
    public GameServiceProtos.GameListRsp fetchGameAbstract(String gameId) {
    	// Uses the same request and response types as fetchGameList. Here the paging is the
    	// single-item form, with the game ID in idRange instead of a type or category.
    	GameServiceProtos.GameListReq req = new GameServiceProtos.GameListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(gameId);
        return invokeRemoteService(null, req, GameServiceProtos.GameListRsp.class);
    }
    public GameServiceProtos.GameDetailRsp fetchGameDetail(String gameId) {
        GameServiceProtos.GameDetailReq req = new GameServiceProtos.GameDetailReq();
        req.header = buildReqHdr();
        req.gameId = gameId;
        return invokeRemoteService(null, req, GameServiceProtos.GameDetailRsp.class);
    }
    public GameServiceProtos.GameCommentSummaryRsp fetchGameCommentSummary(String gameId) {
        GameServiceProtos.GameCommentSummaryReq req = new GameServiceProtos.GameCommentSummaryReq();
        req.header = buildReqHdr();
        req.gameId = gameId;
        return invokeRemoteService(null, req, GameServiceProtos.GameCommentSummaryRsp.class);
    }
    public GameServiceProtos.GameCommentListRsp fetchGameCommentList(String gameId,int pageId, int pageSize) {
        GameServiceProtos.GameCommentListReq req = new GameServiceProtos.GameCommentListReq();
        req.header = buildReqHdr();
        req.gameId = gameId;
        req.pageInfo = buildPageInfo(pageId, pageSize);
        return invokeRemoteService(null, req, GameServiceProtos.GameCommentListRsp.class);
    }
    public GameServiceProtos.GameRelatedRsp fetchGameRelated(String gameId) {
        GameServiceProtos.GameRelatedReq req = new GameServiceProtos.GameRelatedReq();
        req.header = buildReqHdr();
        req.gameId = gameId;
        return invokeRemoteService(null, req, GameServiceProtos.GameRelatedRsp.class);
    }
    /**
     * The int star rating is sent as a string, for example 4 becomes "4". The caller supplies the
     * author's UserAbstract rather than it being read from the header.
     */
    public GameServiceProtos.GameCommentRsp postGameComment(String gameId,int starCount,String comment,CommonProtos.UserAbstract userAbstract) {
        GameServiceProtos.GameCommentReq req = new GameServiceProtos.GameCommentReq();
        req.header = buildReqHdr();
        req.gameId = gameId;
        req.comment = new CommonProtos.Comment();
        req.comment.starCount = String.valueOf(starCount);
        req.comment.contentText = comment;
        req.comment.user = userAbstract;
        return invokeRemoteService(null, req, GameServiceProtos.GameCommentRsp.class);
    }
    /**
     * Reports a share as an EventReq of type 2 carrying the game ID. HomeService sends the same
     * request with type 3 for topics.
     */
    public UserServiceProtos.EventRsp postShareNotify(String gameId){
    	UserServiceProtos.EventReq req = new UserServiceProtos.EventReq();
    	req.header = buildReqHdr();
    	req.type = 2;
    	req.data = gameId;
    	return invokeRemoteService(null, req, UserServiceProtos.EventRsp.class);
    }
}
