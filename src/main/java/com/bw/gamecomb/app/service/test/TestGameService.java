/*
 * Builds fixed GameService responses in memory instead of querying anything: every method
 * allocates a response, fills it with generated or literal values, sets status.status to 0 and
 * returns it. Game summaries come from TestHomeService.newGameAbstract, so their fields change
 * whenever that helper changes. Paging, type and category arguments are ignored, and only gameId
 * flows into the detail, comment and related results. Each call builds new objects, so nothing is
 * shared between calls.
 */
package com.bw.gamecomb.app.service.test;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.service.GameService;

/**
 * 模拟游戏相关的接口
 */
public class TestGameService extends GameService {

	@Override
	public GameServiceProtos.HotGameListRsp fetchHotGameList(int pageId, int pageSize) {
		// 构造测试数据
		GameServiceProtos.HotGameListRsp rsp = new GameServiceProtos.HotGameListRsp();

		// The four lists have fixed sizes 1, 5, 5 and 6, and each restarts its index at 0, so they
		// repeat the same games: hotGameList[2] and allGameList[2] are both "game2", built as
		// separate objects.
		rsp.topGameList = new CommonProtos.GameAbstract[1];
		rsp.hotGameList = new CommonProtos.GameAbstract[5];
		rsp.newGameList = new CommonProtos.GameAbstract[5];
		rsp.allGameList = new CommonProtos.GameAbstract[6];

		int i = 0;
		for (; i < rsp.topGameList.length; ++i) {
			rsp.topGameList[i] = TestHomeService.newGameAbstract(i);
		}
		for (i = 0; i < rsp.hotGameList.length; ++i) {
			rsp.hotGameList[i] = TestHomeService.newGameAbstract(i);
		}
		for (i = 0; i < rsp.newGameList.length; ++i) {
			rsp.newGameList[i] = TestHomeService.newGameAbstract(i);
		}
		for (i = 0; i < rsp.allGameList.length; ++i) {
			rsp.allGameList[i] = TestHomeService.newGameAbstract(i);
		}

		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;

		return rsp;
	}
	
	@Override
	public GameServiceProtos.GameListRsp fetchGameList(int pageId, int pageSize, int type,
			String cate) {
		
		GameServiceProtos.GameListRsp rsp = new GameServiceProtos.GameListRsp();
		
		// Always 30 entries, game0 to game29, whatever pageId, pageSize, type or cate hold.
		rsp.gameList = new CommonProtos.GameAbstract[30];
		for (int i = 0; i < rsp.gameList.length; ++i) {
			rsp.gameList[i] = TestHomeService.newGameAbstract(i);
		}

		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		
		return rsp;
	}
	
	@Override
	public GameServiceProtos.GameDetailRsp fetchGameDetail(String gameId) {
		GameServiceProtos.GameDetailRsp rsp = new GameServiceProtos.GameDetailRsp();
		
		// Only id, description and shareText depend on gameId, each by appending a fixed suffix,
		// e.g. gameId "g7" gives id "g7ID"; every other field is the same for any game.
		rsp.detail = new CommonProtos.GameDetail();
		rsp.detail.category = "武侠";
		rsp.detail.description = gameId + "描述";
		rsp.detail.id = gameId + "ID";
		rsp.detail.language = "中文";
		rsp.detail.previews = new String[]{"p1", "p2", "p3"};
		rsp.detail.publishedBy = "示例工作室";
		rsp.detail.publishedOn = "2014-04-01";
		rsp.detail.shareText = gameId + "分享内容";
		rsp.detail.totalStar = 1200;
		rsp.detail.version = "1.0";

		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		
		return rsp;
	}

	@Override
	public GameServiceProtos.GameCommentSummaryRsp fetchGameCommentSummary(String gameId) {
		GameServiceProtos.GameCommentSummaryRsp rsp = new GameServiceProtos.GameCommentSummaryRsp();
		
		rsp.comment = new CommonProtos.GameComment();
		// avgStar is a string literal and the totals are literals too; none of them is computed
		// from starDetails.
		rsp.comment.avgStar = "3.7";
		rsp.comment.totalStar = 1000;
		rsp.comment.totalComment = 1200;
		rsp.comment.starDetails =new String[]{"5:20","4:60","3:10","2:70","1:10"};
	
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		
		return rsp;
	}
	

	@Override
	public GameServiceProtos.GameCommentListRsp fetchGameCommentList(String gameId, int pageId,
			int pageSize) {
		GameServiceProtos.GameCommentListRsp rsp = new GameServiceProtos.GameCommentListRsp();
		// Twenty comments per call, with ids that embed the index, e.g. gameId "g7" and i 4 give
		// "g7comment4" and a user with id "user4". Text, image and audio fields vary only with
		// gameId, not with the index.
		rsp.commentList = new CommonProtos.Comment[20];
		for (int i = 0; i < rsp.commentList.length; ++i) {
			CommonProtos.Comment c = new CommonProtos.Comment();
			c.id = gameId + "comment" + i;
			c.starCount = "3";
			c.date = "2014-03-07";
			c.contentText = gameId + "评论文本";
			c.contentImage = gameId + "Comment-Image";
			c.contentAudio = gameId + "Comment-Audio";
			c.contentAudioDur = "2:00";
			c.user = new CommonProtos.UserAbstract();
			c.user.id = "user" + i;
			c.user.name = "name" + i;
			c.user.nickName = "nickName" + i;
			rsp.commentList[i] = c;
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}

	@Override
	public GameServiceProtos.GameRelatedRsp fetchGameRelated(String gameId) {
		
		GameServiceProtos.GameRelatedRsp rsp = new GameServiceProtos.GameRelatedRsp();
		
		// Two groups whose ids append "1" and "2" to gameId; the first holds games 1, 3 and 5, the
		// second 2, 4, 6, 8 and 10, each a fresh object from newGameAbstract.
		CommonProtos.GameRelated r1 = new CommonProtos.GameRelated();
		r1.id = gameId + "1";
		r1.relatedTitle = "浏览的用户还下载了";
		r1.gameList = new CommonProtos.GameAbstract[] {
				TestHomeService.newGameAbstract(1),
				TestHomeService.newGameAbstract(3),
				TestHomeService.newGameAbstract(5)
		};
		
		CommonProtos.GameRelated r2 = new CommonProtos.GameRelated();
		r2.id = gameId + "2";
		r2.relatedTitle = "曾经下载";
		r2.gameList = new CommonProtos.GameAbstract[] {
				TestHomeService.newGameAbstract(2),
				TestHomeService.newGameAbstract(4),
				TestHomeService.newGameAbstract(6),
				TestHomeService.newGameAbstract(8),
				TestHomeService.newGameAbstract(10)
		};
		
		rsp.relatedList = new CommonProtos.GameRelated[] {r1, r2};
		
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		
		return rsp;
	}
	

	
}
