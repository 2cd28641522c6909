/*
 * Builds fixed SearchService responses from its own static factories. These share names with the
 * factories in TestHomeService but differ: games get packageName "ga" plus the index and no
 * bigIcon, gift packs take no action argument, and topics start viewCount at 1000. Calls here
 * resolve to these local versions, so editing TestHomeService does not change search results.
 */
package com.bw.gamecomb.app.service.test;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.service.SearchService;

/**
 * 模拟搜索相关的接口 
 */
public class TestSearchService extends SearchService {
    
	
	@Override
	public SearchServiceProtos.SearchKeywordListRsp fetchSearchKeywordList() {
        SearchServiceProtos.SearchKeywordListRsp rsp = new SearchServiceProtos.SearchKeywordListRsp();
        
        // Filled with 20 games, game0 to game19.
        rsp.gameList = new CommonProtos.GameAbstract[20];
        for (int i = 0; i < rsp.gameList.length; ++i) {
        	rsp.gameList[i] = newGameAbstract(i);
        }
        
        rsp.status = new CommonProtos.RspStatus();
        rsp.status.status = 0;
		
		return rsp;
	}
	
	
	@Override
	public SearchServiceProtos.SearchRsp fetchSearchResult(
			String keyword, int scope) {
        SearchServiceProtos.SearchRsp rsp = new SearchServiceProtos.SearchRsp();
        
        // scope is echoed back as type and keyword is ignored; total is a literal 10, while the
        // lists below hold 20 gift packs, 10 games and 10 topics.
        rsp.type = scope;
        rsp.total = 10;
        
        rsp.giftPackList = new CommonProtos.GiftPack[20];
        int i;
        for (i = 0; i < rsp.giftPackList.length; ++i) {
        	rsp.giftPackList[i] = newGiftPack(i);
        }
        rsp.gameList = new CommonProtos.GameAbstract[10];
        for (i = 0; i < rsp.gameList.length; ++i) {
        	rsp.gameList[i] = newGameAbstract(i);
        }
        rsp.topicList = new CommonProtos.TopicAbstract[10];
        for (i = 0; i < rsp.topicList.length; ++i) {
        	rsp.topicList[i] = newTopicAbstract(i);
        }
        
        rsp.status = new CommonProtos.RspStatus();
        rsp.status.status = 0;
		
		return rsp;
	}

	static SearchServiceProtos.SearchKeyword newkeywordList(int i) {
		SearchServiceProtos.SearchKeyword sk = new SearchServiceProtos.SearchKeyword();
		sk.keyword = "游戏" + i;
		// type cycles through 0, 1, 2 as i grows, e.g. i = 4 gives type 1.
		sk.type = i % 3;
		return sk;
	}

	static CommonProtos.GiftPack newGiftPack(int i) {
		CommonProtos.GiftPack gp = new CommonProtos.GiftPack();
		gp.id = "GiftPack" + i;
		gp.title = "游戏新手礼包" + i;
		gp.icon = "icon" + i;
		gp.summary = "剩余："+i+"1/1000";
		gp.description = "礼包介绍" + i;
		// Status alternates with the parity of the index: even indexes get 1 and odd get 2, so i =
		// 3 gives 2.
		if (i%2==0) {
			gp.status=1;
		}else {
			gp.status=2;
		}
		gp.game = newGameAbstract(i);
		return gp;
	}

	static CommonProtos.GameAbstract newGameAbstract(int i) {
		CommonProtos.GameAbstract ga = new CommonProtos.GameAbstract();
		ga.id = "game" + i;
		ga.title = "游戏" + i;
		ga.icon = "icon" + i;
		ga.avgStar = String.valueOf(i % 6);
		ga.category = "类别" + i;
		ga.downloadCount = i + 5000;
		ga.downloadUrl = "downloadurl" + i;
		// For i = 12 this gives packageName "ga12", avgStar "0" (12 % 6) and size "412M".
		ga.packageName = "ga" + i;
		ga.size = i + 400 + "M";
		ga.summary = "游戏概要" + i;
		return ga;
	}
	static CommonProtos.TopicAbstract newTopicAbstract(int i) {
		CommonProtos.TopicAbstract topic = new CommonProtos.TopicAbstract();
		topic.id = "topics" + i;
		topic.title = "蜜聊" + i;
		topic.date = "2014-3-12";
		topic.summary = "游戏概要" + i;
		topic.contentImage = "contentImage" + i;
		topic.contentAudio = "contentAudio" + i;
		topic.contentAudioDur = "3:20";
		topic.commentCount = i + 800;
		topic.shareCount = i + 800;
		topic.markCount = i + 800;
		topic.detailUrl = "detailUrl" + i;
		topic.shareText = "分享内容" + i;
		topic.viewCount = i + 1000;
		return topic;
	}
}
