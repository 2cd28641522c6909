/*
 * Builds fixed HomeService responses and supplies factory methods that turn an index into a game,
 * topic, gift pack, subject or activity, with field values derived from that index. Each fetch
 * method sizes an array, fills it by calling a factory for indexes 0 upward, sets status.status to
 * 0 and returns the response. markSubject, postTopicComment and markTopic return only that status.
 * Paging arguments are ignored; giftPackAction selects which gift factory runs. newGameAbstract is
 * package-visible and is also called by TestGameService, so changing it changes those responses
 * too.
 */
package com.bw.gamecomb.app.service.test;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.service.HomeService;

import java.util.Random;

/**
 * 模拟首页相关的接口
 */
public class TestHomeService extends HomeService {

	@Override
	public HomeServiceProtos.HomePageRsp fetchHomePage(int pageId, int pageSize) {
		// 构造测试数据
		HomeServiceProtos.HomePageRsp rsp = new HomeServiceProtos.HomePageRsp();

		// modules is a fixed literal, while total both reports 10 and sizes gameList, so changing
		// total changes how many games are built.
		rsp.modules = new int[]{3, 4, 1, 2};
		rsp.total = 10;
		rsp.previews = new CommonProtos.Preview[4];

		int i = 0;
		// The bound 4 must match the length of the previews array above; a larger bound would
		// throw ArrayIndexOutOfBoundsException.
		for (; i < 4; ++i) {
			CommonProtos.Preview p = new CommonProtos.Preview();
			p.src = "preview" + i;
			p.href = "href" + i;
			rsp.previews[i] = p;
		}
		rsp.gameList = new CommonProtos.GameAbstract[rsp.total];
		for (i = 0; i < rsp.gameList.length; ++i) {
			rsp.gameList[i] = newGameAbstract(i);
		}

		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;

		return rsp;
	}

	@Override
	public HomeServiceProtos.TopicListRsp fetchTopicList(int pageId, int pageSize) {
		// 构造测试数据
		HomeServiceProtos.TopicListRsp rsp = new HomeServiceProtos.TopicListRsp();

		rsp.total = 30;
		// total sizes the array and also bounds the loop, so the 30 topics always match the count
		// reported.
		rsp.topicList = new CommonProtos.TopicAbstract[rsp.total];

		for (int i = 0; i < rsp.total; ++i) {
			rsp.topicList[i] = newTopicAbstract(i);
		}

		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;

		return rsp;
	}


	/**
	 * Derives every field from i: for i = 7 it gives avgStar "1" (7 % 6), downloadCount 5007 and
	 * size "407M", because i + 400 is added as ints before "M" is appended. Index 1 alone gets a
	 * fixed packageName instead of the indexed one.
	 */
	static CommonProtos.GameAbstract newGameAbstract(int i) {
		CommonProtos.GameAbstract ga = new CommonProtos.GameAbstract();
		ga.id = "game" + i;
		ga.title = "游戏" + i;
		ga.icon = "icon" + i;
		ga.bigIcon = "bigIcon" + i;
		ga.avgStar = String.valueOf(i % 6);
		ga.category = "类别" + i;
		ga.downloadCount = i + 5000;
		ga.downloadUrl = "downloadurl" + i;
		if (i==1) {
			ga.packageName = "com.bw.gamecomb.activity";
		}else {
			ga.packageName = "com.bw.gamecomb.dzm" + i;	
		}
		
		ga.size = i + 400 + "M";
		ga.summary = "游戏概要" + i;
		return ga;
	}

	/**
	 * viewCount starts at 523124 plus i and the three counters at 800 plus i; date and audio
	 * duration are the same for every topic.
	 */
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
		topic.viewCount = 523124 + i;
		return topic;
	}

	@Override
	public HomeServiceProtos.GiftPackListRsp fetchGiftPackList(int giftPackAction, int pageId,
			int pageSize) {
		HomeServiceProtos.GiftPackListRsp rsp = new HomeServiceProtos.GiftPackListRsp();

		rsp.description ="提示：淘号是对库存中所有礼包进行随机抽取，淘到未被其他玩家激活的礼包是需要一定运气的，如有需要请多次尝试。+description";
		rsp.total = 30;
		rsp.giftList = new CommonProtos.GiftPack[rsp.total];
		// Action 3 fills the list with newMyGiftPack entries; every other value goes to
		// newGiftPack, which sets status 1 for action 1 and 2 for anything else.
		if (giftPackAction==3) {
			for (int i = 0; i < rsp.giftList.length; ++i) {
				rsp.giftList[i] = newMyGiftPack(i);
			}
		}else {
			for (int i = 0; i < rsp.giftList.length; ++i) {
				rsp.giftList[i] = newGiftPack(i,giftPackAction);
			}
		}

		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	/**
	 * Unlike newGiftPack, it leaves status, combCoin and needBuy unset, and its summary appends i
	 * to a fixed digit string.
	 */
	static CommonProtos.GiftPack newMyGiftPack(int i) {
		CommonProtos.GiftPack gp = new CommonProtos.GiftPack();
		gp.id = "GiftPack" + i;
		gp.title = "游戏新手礼包" + i;
		gp.icon = "icon" + i;
		gp.summary = "338073132319662252" + i;
		gp.description = "礼包介绍" + i;
		gp.game = newGameAbstract(i);
		
		return gp;
	}
	static CommonProtos.GiftPack newGiftPack(int i,int giftPackAction) {
		CommonProtos.GiftPack gp = new CommonProtos.GiftPack();
		
		if (giftPackAction==1) {
			gp.status = 1;
		}else {
			gp.status = 2;
		}
		gp.id = "GiftPack" + i;
		gp.title = "游戏新手礼包" + i;
		gp.icon = "icon" + i;
		// Concatenation puts i before "1/1000", so i = 2 yields a summary ending in "21/1000";
		// combCoin is likewise i as text.
		gp.summary = "剩余："+i+"1/1000";
		gp.description = "礼包介绍" + i;
		gp.game = newGameAbstract(i);
		gp.combCoin=i+"";
		gp.needBuy="1";
		return gp;
	}

	@Override
	public HomeServiceProtos.GiftPackRsp deleteGiftCode(String giftPackId, String giftCode) {
		HomeServiceProtos.GiftPackRsp rsp = new HomeServiceProtos.GiftPackRsp();
		// Ignores the giftCode argument and prefixes giftPackId with a fixed digit string, e.g.
		// "GiftPack3" becomes "10000000GiftPack3".
		rsp.giftCode="10000000"+giftPackId;
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.GiftPackRsp fetchGiftCode(String giftPackId, int giftPackAction) {
		HomeServiceProtos.GiftPackRsp rsp = new HomeServiceProtos.GiftPackRsp();
		// A new Random is made on each call; nextInt(99999999) gives 0 to 99999998, and
		// String.valueOf adds no padding, so code lengths vary. Both arguments are ignored.
		Random random = new Random();
		rsp.giftCode=String.valueOf(random.nextInt(99999999));
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.RankListRsp fetchRankList(int pageId, int pageSize) {
		HomeServiceProtos.RankListRsp rsp = new HomeServiceProtos.RankListRsp();
		rsp.total=4;
		rsp.rankList= new HomeServiceProtos.Rank[rsp.total];
		// Four ranks with types 1 to 4; each gets its own ten game objects, but all four lists
		// hold the same game0 to game9.
		for (int i = 0; i < rsp.rankList.length; i++) {
			HomeServiceProtos.Rank rank = new HomeServiceProtos.Rank();
			rank.type=i+1;
			rank.gameList= new CommonProtos.GameAbstract[10];
			for (int j = 0; j < rank.gameList.length; j++) {
				rank.gameList[j] = newGameAbstract(j);
			}
			rsp.rankList[i]=rank;
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.SubjectListRsp fetchSubjectList(int pageId, int pageSize) {
		HomeServiceProtos.SubjectListRsp rsp = new HomeServiceProtos.SubjectListRsp();
		rsp.total=30;
		rsp.subjectList=new CommonProtos.SubjectAbstract[rsp.total];
		for (int i = 0; i < rsp.subjectList.length; i++) {
			rsp.subjectList[i]=newSubjectAbstract(i);
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	/**
	 * Private, so within this class only fetchSubjectList calls it; id, title and preview all
	 * carry the index.
	 */
	private CommonProtos.SubjectAbstract newSubjectAbstract(int i) {
		CommonProtos.SubjectAbstract subjectAbstract = new CommonProtos.SubjectAbstract();
		subjectAbstract.id = "subjectAbstract" + i;
		subjectAbstract.title = "专题名称" + i;
		subjectAbstract.preview="subjectAbstract_preview"+i;
		return subjectAbstract;
	}

	@Override
	public HomeServiceProtos.SubjectDetailRsp fetchSubjectDetail(String subjectId) {
		HomeServiceProtos.SubjectDetailRsp rsp = new HomeServiceProtos.SubjectDetailRsp();
		rsp.subject=new CommonProtos.SubjectDetail();
		// subjectId is folded into id, description and preview; the like and dislike counts are
		// literals, and the 30 games are game0 to game29 whatever the subject.
		rsp.subject.id="专题ID"+subjectId;
		rsp.subject.description = "专题介绍"+subjectId;
		rsp.subject.preview=subjectId+"preview";
		rsp.subject.disLikeCount=100;
		rsp.subject.likeCount=1000;
		rsp.subject.gameList=new CommonProtos.GameAbstract[30];
		
		for (int i = 0; i< rsp.subject.gameList.length;i++) {
			rsp.subject.gameList[i]=newGameAbstract(i);
		}
		
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.SubjectMarkRsp markSubject(String subjectId, boolean like) {
		// subjectId and the like flag are never read; the response carries only a status.
		HomeServiceProtos.SubjectMarkRsp rsp = new HomeServiceProtos.SubjectMarkRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.TopicCommentRsp postTopicComment(String topicId, String commentId,
			CommonProtos.Comment comment) {
		// Neither id nor the comment is read.
		HomeServiceProtos.TopicCommentRsp rsp = new HomeServiceProtos.TopicCommentRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status=0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.TopicMarkRsp markTopic(String topicId) {
		HomeServiceProtos.TopicMarkRsp rsp = new HomeServiceProtos.TopicMarkRsp();
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status=0;
		return rsp;
	}

	@Override
	public HomeServiceProtos.ActivityListRsp fetchActivityList(int pageId, int pageSize) {
		HomeServiceProtos.ActivityListRsp rsp = new HomeServiceProtos.ActivityListRsp();
		rsp.total = 30;
		// Thirty activities from newActivity, each text field carrying the index, e.g. id
		// "activity4".
		rsp.activityList = new HomeServiceProtos.Activity[rsp.total];
		for (int i = 0; i < rsp.activityList.length; i++) {
			rsp.activityList[i] = newActivity(i);
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	static HomeServiceProtos.Activity newActivity(int i) {
		HomeServiceProtos.Activity activity = new HomeServiceProtos.Activity();
		activity.id = "activity" + i;
		activity.preview = "activity_preview" + i;
		activity.title = "活动专区" + i;
		activity.summary = "活动专区相关描述" + i;
		activity.detailUrl = "activity_detailUrl"+i;
		return activity;
	}
}
