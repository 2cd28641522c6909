package com.bw.gamecomb.app.game;

import android.content.Intent;

import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.service.GameService;

import org.robolectric.RuntimeEnvironment;

/** What the tests of the game screens share: a game as the stand-in lists it and the intent its list entry starts. */
final class Ui {

	/** the extras a game's list entry passes to GameDetailActivity (GameListFragment.gotoGameDetailActivity) */
	static Intent detailIntent(CommonProtos.GameAbstract g) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
		intent.putExtra("gameId", g.id);
		intent.putExtra("downLoadGameId", g.gid);
		intent.putExtra("channelId", g.cid);
		intent.putExtra("gameName", g.title);
		intent.putExtra("icon", g.icon);
		intent.putExtra("avgStar", g.avgStar);
		intent.putExtra("size", g.size);
		intent.putExtra("packageName", g.packageName);
		intent.putExtra("downloadUrl", g.downloadUrl);
		intent.putExtra("version", g.version);
		return intent;
	}

	/** a game as the stand-in lists it */
	static CommonProtos.GameAbstract game(String id) {
		return GameService.getInstance().fetchGameAbstract(id).gameList[0];
	}

	private Ui() {
	}
}
