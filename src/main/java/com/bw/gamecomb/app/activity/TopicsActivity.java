/*
 * Topic list screen with paging and audio playback. Topics come from the app's topic manager on a
 * background task and are appended to a TopicsAdapter when the list is scrolled to the bottom and
 * comes to rest. At most one audio clip plays at a time. The current player and its icon are held
 * in fields, and the icon's tag ("1" playing, "0" not) records per-row state.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.TopicsAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MediaPlayerUtil;

import java.util.List;

/**
 * 话题列表
 * 
 */
public class TopicsActivity extends BaseActivity {

	private static final String TAG = "TopicsActivity";
	/**
	 * The adapter is rebuilt by every initData call, including the one from each onResume.
	 */
	private TopicsAdapter mAdapter;
	private List<CommonProtos.TopicAbstract> mTopicAbstracts;
	private List<CommonProtos.TopicAbstract> mAddTopicAbstracts;
	/**
	 * The current clip's player and the icon it drives. playAduio replaces both, and stopAudio
	 * clears the player.
	 */
	private MediaPlayerUtil mMediaPlayerUtil;
	private ImageView mPlayingIcon;
	@InjectView(R.id.topics_listview)
	ListView mTopicsList;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_topics);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		// Gives the adapter type 0 and a reference to this activity before attaching it to the
		// list.
		mAdapter = new TopicsAdapter(this, R.layout.topics_list_item);
		mAdapter.setType(0);
		mAdapter.setTopicsActivity(this);
		mTopicsList.setAdapter(mAdapter);
		// The load and first page read run off the UI thread. The resulting list is applied in
		// onPostExecute on the UI thread, and only if it is non-null.
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... params) {
				GamecombApp.getInstance().getTopicManager().load(true);
				GamecombApp.getInstance().getTopicManager().readNextPage();
				mTopicAbstracts = GamecombApp.getInstance().getTopicManager()
						.getPagedTopicList();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mTopicAbstracts != null) {
					mAdapter.setList(mTopicAbstracts);
					mAdapter.notifyDataSetChanged();
				}
			};
		}.execute();
	}

	@Override
	protected void initEvent() {
		// 当listview滑动到底部加载数据
		mTopicsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑动到达底部，获取下一页数据
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					loadMoreData();
				}

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
	}

	/**
	 * 滑动到listview底部加载更多
	 */
	protected void loadMoreData() {
		// Reads the next page and appends it. Unlike initData, there is no null check before
		// addList.
		new AppBaseTask<String, String, String>(this, true) {
			@Override
			protected String doInBackground(String... params) {
				GamecombApp.getInstance().getTopicManager().readNextPage();
				mAddTopicAbstracts = GamecombApp.getInstance().getTopicManager()
						.getPagedTopicList();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mAdapter.addList(mAddTopicAbstracts);

			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reruns initData and initEvent on every resume. This builds a fresh adapter, reloads from
		// load(true), and sets a new scroll listener in place of the old one.
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any clip when the screen loses focus; the player reference is kept.
		if (mMediaPlayerUtil != null) {
			mMediaPlayerUtil.stop();
		}
	}

	public void reback(View view) {
		finish();
	}

	/**
	 * Stops the previous clip and marks its icon "0", then starts the new URL and tags the new
	 * icon "1". This keeps a single playing clip and a single "1" tag.
	 */
	public void playAduio(ImageView recordIcon, String contentAudio) {
		if (mMediaPlayerUtil != null) {
			mMediaPlayerUtil.stop();
		}
		if (mPlayingIcon != null) {
			mPlayingIcon.setTag("0");
		}
		mMediaPlayerUtil = new MediaPlayerUtil(recordIcon, true);
		mMediaPlayerUtil.playUrl(contentAudio);
		recordIcon.setTag("1");
		mPlayingIcon = recordIcon;

	}

	/**
	 * Tag "1" while its clip plays; a clip that played to its end counts as stopped.
	 */
	public boolean isPlaying(ImageView recordIcon) {
		Logger.e(TAG, "recordIcon.getTag()=" + recordIcon.getTag());
		return "1".equals(recordIcon.getTag()) && mMediaPlayerUtil != null && mMediaPlayerUtil.isPlaying();
	}

	/**
	 * Stops and discards the player, so a later isPlaying returns false until playAduio runs
	 * again.
	 */
	public void stopAudio(ImageView recordIcon) {
		if (mMediaPlayerUtil != null) {
			mMediaPlayerUtil.stop();
			mMediaPlayerUtil = null;
		}
		recordIcon.setTag("0");
	}
}
