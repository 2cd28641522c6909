/*
 * Client for the home-page endpoints: home feed, gift packs, activities, subjects, rankings,
 * topics, share events and order notices. Each method fills a protobuf request with the header
 * from buildReqHdr. List calls take pageId and pageSize; single-item calls use the one-item page
 * form with the ID in idRange. Every call goes through invokeRemoteService with a null uri. The
 * server tells operations apart by request type, plus action or tag fields inside gift-pack and
 * subject requests. Results come back blocking and may be null or carry status -1, as
 * BaseRemoteService defines. A single lazily created instance is shared through getInstance.
 */
package com.bw.gamecomb.app.service;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;

public class HomeService extends BaseRemoteService {
    private static HomeService service = null;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static final HomeService getInstance() {
        if (null == service) {
            service = new HomeService();
        }
        return service;
    }

    public HomeServiceProtos.HomePageRsp fetchHomePage(int pageId, int pageSize) {
        HomeServiceProtos.HomePageReq req = new HomeServiceProtos.HomePageReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        // Requests one page of the home feed; pageId and pageSize go to the server as given.
        return invokeRemoteService(null, req, HomeServiceProtos.HomePageRsp.class);
    }

    /**
     * fetch gift pack list
     */
    public HomeServiceProtos.GiftPackListRsp fetchGiftPackList(int giftPackAction, int pageId, int pageSize) {
        HomeServiceProtos.GiftPackListReq req = new HomeServiceProtos.GiftPackListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        // The action value comes from the caller and is sent as is; this class gives it no
        // meaning.
        req.action = giftPackAction;
        return invokeRemoteService(null, req, HomeServiceProtos.GiftPackListRsp.class);
    }

    /**
     * fetch one gift pack
     */
    public HomeServiceProtos.GiftPackListRsp fetchGiftPack(String giftPackId) {
        // Reuses the list request and response types with a one-item page keyed by giftPackId. The
        // list reply holds at most the one requested pack.
        HomeServiceProtos.GiftPackListReq req = new HomeServiceProtos.GiftPackListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(giftPackId);
        return invokeRemoteService(null, req, HomeServiceProtos.GiftPackListRsp.class);
    }

    /**
     * fetch gift pack code
     */
    public HomeServiceProtos.GiftPackRsp fetchGiftCode(String giftPackId, int giftPackAction) {
        // Sends a GiftPackReq with the caller's action; deleteGiftCode sends the same request type
        // with a fixed action.
        HomeServiceProtos.GiftPackReq req = new HomeServiceProtos.GiftPackReq();
        req.header = buildReqHdr();
        req.giftId = giftPackId;
        req.action = giftPackAction;
        return invokeRemoteService(null, req, HomeServiceProtos.GiftPackRsp.class);
    }

    /**
     * delete gift pack code
     */
    public HomeServiceProtos.GiftPackRsp deleteGiftCode(String giftPackId, String giftCode) {
        HomeServiceProtos.GiftPackReq req = new HomeServiceProtos.GiftPackReq();
        req.header = buildReqHdr();
        req.giftId = giftPackId;
        // The action here is always 3, which sets this request apart from fetchGiftCode.
        req.action = 3;
        return invokeRemoteService(null, req, HomeServiceProtos.GiftPackRsp.class);
    }

    public HomeServiceProtos.ActivityListRsp fetchActivityList(int pageId, int pageSize) {
        HomeServiceProtos.ActivityListReq req = new HomeServiceProtos.ActivityListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        // Requests one page of activities using the same paging form as the other list calls.
        return invokeRemoteService(null, req, HomeServiceProtos.ActivityListRsp.class);
    }

    public HomeServiceProtos.SubjectListRsp fetchSubjectList(int pageId, int pageSize) {
        HomeServiceProtos.SubjectListReq req = new HomeServiceProtos.SubjectListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        // Requests one page of subjects; fetchSubjectDetail gets a single subject by ID instead.
        return invokeRemoteService(null, req, HomeServiceProtos.SubjectListRsp.class);
    }

    public HomeServiceProtos.SubjectDetailRsp fetchSubjectDetail(String subjectId) {
        HomeServiceProtos.SubjectDetailReq req = new HomeServiceProtos.SubjectDetailReq();
        req.header = buildReqHdr();
        req.subjectId = subjectId;
        return invokeRemoteService(null, req, HomeServiceProtos.SubjectDetailRsp.class);
    }

    /**
     * like the subject.
     */
    public HomeServiceProtos.SubjectMarkRsp markSubject(String subjectId, boolean like) {
        HomeServiceProtos.SubjectMarkReq req = new HomeServiceProtos.SubjectMarkReq();
        req.header = buildReqHdr();
        req.subjectId = subjectId;
        // tag takes three values across the two methods: true gives 1, false gives 0, and
        // unmarkSubject sends 2.
        req.tag = like?1:0;
        return invokeRemoteService(null, req, HomeServiceProtos.SubjectMarkRsp.class);
    }

    /**
     * cancel like the subject.
     */
    public HomeServiceProtos.SubjectMarkRsp unmarkSubject(String subjectId) {
        HomeServiceProtos.SubjectMarkReq req = new HomeServiceProtos.SubjectMarkReq();
        req.header = buildReqHdr();
        req.subjectId = subjectId;
        req.tag = 2;
        return invokeRemoteService(null, req, HomeServiceProtos.SubjectMarkRsp.class);
    }

    public HomeServiceProtos.RankListRsp fetchRankList(int pageId, int pageSize) {
        HomeServiceProtos.RankListReq req = new HomeServiceProtos.RankListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        // Requests one page of the rank list through the common paging form.
        return invokeRemoteService(null, req, HomeServiceProtos.RankListRsp.class);
    }

    public HomeServiceProtos.TopicListRsp fetchTopic(String id) {
        HomeServiceProtos.TopicListReq req = new HomeServiceProtos.TopicListReq();
        req.header = buildReqHdr();
        // Single-topic lookup: it shares TopicListReq with fetchTopicList, but uses page 1 of size
        // 1 with the ID in idRange.
        req.pageInfo = buildPageInfo(id);
        return invokeRemoteService(null, req, HomeServiceProtos.TopicListRsp.class);
    }

    public HomeServiceProtos.TopicListRsp fetchTopicList(int pageId, int pageSize) {
        HomeServiceProtos.TopicListReq req = new HomeServiceProtos.TopicListReq();
        req.header = buildReqHdr();
        req.pageInfo = buildPageInfo(pageId, pageSize);
        return invokeRemoteService(null, req, HomeServiceProtos.TopicListRsp.class);
    }

    public HomeServiceProtos.TopicMarkRsp markTopic(String topicId) {
        HomeServiceProtos.TopicMarkReq req = new HomeServiceProtos.TopicMarkReq();
        req.header = buildReqHdr();
        req.topicId = topicId;
        // Only the topic ID is sent; the request carries no like or unlike flag.
        return invokeRemoteService(null, req, HomeServiceProtos.TopicMarkRsp.class);
    }

    public HomeServiceProtos.TopicCommentRsp postTopicComment(String topicId, String commentId, CommonProtos.Comment comment) {
        HomeServiceProtos.TopicCommentReq req = new HomeServiceProtos.TopicCommentReq();
        req.header = buildReqHdr();
        req.topicId = topicId;
        // commentId is sent next to the comment object; both come from the caller without checks.
        req.commentId = commentId;
        req.comment = comment;
        return invokeRemoteService(null, req, HomeServiceProtos.TopicCommentRsp.class);
    }

    public UserServiceProtos.EventRsp postShareNotify(String topicId){
    	UserServiceProtos.EventReq req = new UserServiceProtos.EventReq();
    	req.header = buildReqHdr();
    	// Event type 3 with the topic ID; GameService uses type 2 for game shares.
    	req.type = 3;
    	req.data = topicId;
    	return invokeRemoteService(null, req, UserServiceProtos.EventRsp.class);
    }
    
    public HomeServiceProtos.PostOrderIdRsp postBwOrderIdNotify(String extraInfo){
    	HomeServiceProtos.PostOrderIdReq req = new HomeServiceProtos.PostOrderIdReq();
    	req.header = buildReqHdr();
    	// extraInfo is passed through unchanged as the only field besides the header.
    	req.extraInfo = extraInfo;

        return invokeRemoteService(null, req, HomeServiceProtos.PostOrderIdRsp.class);
    
    }
}
