/*
 * Feeds a search landing list in which each row shows five games: the first game's icon and all
 * five names, with the icon area and names two to five each opening their game's detail screen.
 * reloadNotificationList fetches a keyword game list in a background task, splits its first twenty
 * entries by index into four groups of five, and keeps only the full groups as rows. Rows
 * alternate between two layouts by position parity, reported as two view types so that recycled
 * rows keep their layout. A failed or non-zero-status fetch leaves the previous rows in place.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.service.SearchService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFristShowAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Row list. Each element is one of the group lists below held by reference, and
	 * setSearchGameAbstracts replaces the whole list.
	 */
	private List<List<CommonProtos.GameAbstract>> mSearchGameAbstracts = new ArrayList<List<CommonProtos.GameAbstract>>();
	/**
	 * Fixed buckets for indices 0-4, 5-9, 10-14 and 15-19. They are cleared and refilled on each
	 * successful reload, so rows handed out earlier change along with them.
	 */
	private List<CommonProtos.GameAbstract> mGameAbstracts1 = new ArrayList<CommonProtos.GameAbstract>();
	private List<CommonProtos.GameAbstract> mGameAbstracts2 = new ArrayList<CommonProtos.GameAbstract>();
	private List<CommonProtos.GameAbstract> mGameAbstracts3 = new ArrayList<CommonProtos.GameAbstract>();
	private List<CommonProtos.GameAbstract> mGameAbstracts4 = new ArrayList<CommonProtos.GameAbstract>();
	/**
	 * Written in doInBackground and read in onPostExecute.
	 */
	private SearchServiceProtos.SearchKeywordListRsp mSearchKeywordListRsp;

	public SearchFristShowAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public List<List<CommonProtos.GameAbstract>> getSearchGameAbstracts() {
		return mSearchGameAbstracts;
	}

	public void setSearchGameAbstracts(List<List<CommonProtos.GameAbstract>> mSearchGameAbstracts) {
		this.mSearchGameAbstracts = mSearchGameAbstracts;
	}

	@Override
	public int getCount() {
		// Tolerates null because setSearchGameAbstracts accepts any list.
		return mSearchGameAbstracts != null ? mSearchGameAbstracts.size() : 0;
	}

	@Override
	public List<CommonProtos.GameAbstract> getItem(int position) {
		return mSearchGameAbstracts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Even rows are type 0 and odd rows type 1, matching the layout getView inflates for that
		// parity.
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final List<CommonProtos.GameAbstract> gameAbstracts = getItem(position);
		// The layout is chosen only on first inflate. Because getItemViewType keeps the parity, a
		// recycled view always arrives with the matching layout.
		if (convertView == null) {
			boolean isLeft = position % 2 == 0 ? true : false;
			Logger.e("convertView", "isLeft=" + isLeft);
			if (isLeft) {
				convertView = mInflater.inflate(R.layout.search_frist_item_one, null);
			} else {
				convertView = mInflater.inflate(R.layout.search_frist_item_two, null);
			}
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mGameContainer = (LinearLayout) convertView.findViewById(R.id.search_game_image_container);
			viewHolder.mGameNameOne = (TextView) convertView.findViewById(R.id.search_game_name_one);
			viewHolder.mGameNameTwo = (TextView) convertView.findViewById(R.id.search_game_name_two);
			viewHolder.mGameNameThree = (TextView) convertView.findViewById(R.id.search_game_name_three);
			viewHolder.mGameNameFour = (TextView) convertView.findViewById(R.id.search_game_name_four);
			viewHolder.mGameNameFive = (TextView) convertView.findViewById(R.id.search_game_name_five);
			viewHolder.mGameImage = (ImageView) convertView.findViewById(R.id.search_game_icon);
			viewHolder.isLeft = isLeft;
			convertView.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		// Each row list must hold at least five games; reload guarantees exactly five.
		viewHolder.mGameNameOne.setText(gameAbstracts.get(0).title);
		viewHolder.mGameNameTwo.setText(gameAbstracts.get(1).title);
		viewHolder.mGameNameThree.setText(gameAbstracts.get(2).title);
		viewHolder.mGameNameFour.setText(gameAbstracts.get(3).title);
		viewHolder.mGameNameFive.setText(gameAbstracts.get(4).title);
		viewHolder.mGameImage.setTag(gameAbstracts.get(0).icon);
		MyVolley.getImageLoader().get(
				gameAbstracts.get(0).icon,
				ImageListenerFactory
						.getImageListener(viewHolder.mGameImage, R.drawable.game_default_icon,
								R.drawable.game_default_icon));

		// The image container stands for the first game, while names two to five each open their
		// own game.
		setIconOnclickListener(viewHolder.mGameContainer, gameAbstracts.get(0));
		setIconOnclickListener(viewHolder.mGameNameTwo, gameAbstracts.get(1));
		setIconOnclickListener(viewHolder.mGameNameThree, gameAbstracts.get(2));
		setIconOnclickListener(viewHolder.mGameNameFour, gameAbstracts.get(3));
		setIconOnclickListener(viewHolder.mGameNameFive, gameAbstracts.get(4));

		return convertView;
	}

	/**
	 * Each listener captures its game, so rebinding a recycled row replaces it with the new row's
	 * game.
	 */
	private void setIconOnclickListener(View view, final CommonProtos.GameAbstract gameAbstract) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoGameDetailActivity(gameAbstract);
			}
		});
	}

	/**
	 * Uses the same extras and keys as the rank grid's item click.
	 */
	private void gotoGameDetailActivity(CommonProtos.GameAbstract gameAbstract) {
		Intent intent = new Intent(mContext, GameDetailActivity.class);
		intent.putExtra("gameId", gameAbstract.id);
		intent.putExtra("downLoadGameId", gameAbstract.gid);
		intent.putExtra("channelId", gameAbstract.cid);
		intent.putExtra("gameName", gameAbstract.title);
		intent.putExtra("icon", gameAbstract.icon);
		intent.putExtra("avgStar", gameAbstract.avgStar);
		intent.putExtra("size", gameAbstract.size);
		intent.putExtra("packageName", gameAbstract.packageName);
		intent.putExtra("downloadUrl", gameAbstract.downloadUrl);
		intent.putExtra("version", gameAbstract.version);
		mContext.startActivity(intent);
	}

	class ViewHolder {
		public LinearLayout mGameContainer;
		public TextView mGameNameOne;
		public TextView mGameNameTwo;
		public TextView mGameNameThree;
		public TextView mGameNameFour;
		public TextView mGameNameFive;
		public ImageView mGameImage;
		public boolean isLeft = false;
	}

	/**
	 * 在线取数据
	 */
	public synchronized void reloadNotificationList() {
		// synchronized covers only creating and starting the task. The fetch runs in
		// doInBackground, and all list changes happen in onPostExecute.
		new AppBaseTask<String, String, String>(mContext, true) {
			@Override
			protected String doInBackground(String... params) {
				mSearchKeywordListRsp = SearchService.getInstance().fetchSearchKeywordList();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Only a non-null response with status 0 replaces the rows.
				if (mSearchKeywordListRsp != null
						&& mSearchKeywordListRsp.status.status == 0) {
					mSearchGameAbstracts.clear();
					mGameAbstracts1.clear();
					mGameAbstracts2.clear();
					mGameAbstracts3.clear();
					mGameAbstracts4.clear();
					Logger.e("mSearchKeywordListRsp", "gamelist_length = " + mSearchKeywordListRsp.gameList.length);
					int length = mSearchKeywordListRsp.gameList.length;
					if (length > 0) {
						// Entries from index 20 onward are logged but not grouped. For example, 13
						// games fill groups of 5, 5 and 3, which gives two rows, because the group
						// of three is dropped.
						for (int i = 0; i < length; i++) {
							Logger.e("mSearchKeywordListRsp", "gamelist = " + mSearchKeywordListRsp.gameList[i].title);
							if (i < 5) {
								mGameAbstracts1.add(mSearchKeywordListRsp.gameList[i]);
							} else if (i >= 5 && i < 10) {
								mGameAbstracts2.add(mSearchKeywordListRsp.gameList[i]);
							} else if (i >= 10 && i < 15) {
								mGameAbstracts3.add(mSearchKeywordListRsp.gameList[i]);
							} else if (i >= 15 && i < 20) {
								mGameAbstracts4.add(mSearchKeywordListRsp.gameList[i]);
							}
						}
						// 每行显示一组的五个游戏: 不满五个的组不成行
						for (List<CommonProtos.GameAbstract> group : Arrays.asList(mGameAbstracts1, mGameAbstracts2, mGameAbstracts3, mGameAbstracts4)) {
							if (group.size() == 5) {
								mSearchGameAbstracts.add(group);
							}
						}
					}
				}
				// Runs on both paths, so a failed fetch still refreshes the list using the
				// existing rows.
				notifyDataSetChanged();
			}
		}.execute();
	}
}
