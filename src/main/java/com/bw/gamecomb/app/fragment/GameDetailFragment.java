/*
 * Shows one game's detail tab: category, size, version, language, publishing info, description and
 * a strip of preview images. When attached it requires the host activity to take the share-text
 * callback. initViews binds the widgets, and initData loads a GameDetail for the intent's "gameId"
 * on a background task. When the task finishes, loadData fills the widgets, builds the preview
 * adapter and hands the detail's share text to the host. The detail moves from the background step
 * to the UI step through the mGameDetail field.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.GameDetailPreViewsAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;

import java.util.Arrays;

/**
 * 游戏详情页的fragment类
 */
public class GameDetailFragment extends AppBaseFragment {

	/**
	 * Tag for this class's log lines, such as the gameId logged in initData.
	 */
	private static final String TAG = "GameDetailFragment";

	/** GridView控件 **/
	private GridView mIconGridView;

	/** 游戏类别 **/
	private TextView mCategory;

	/** 游戏大小 **/
	private TextView mSize;

	/** 游戏版本 **/
	private TextView mVersion;

	/** 支持语言 **/
	private TextView mLanguage;

	/** 发布时间 **/
	private TextView mPublishedon;

	/** 发布者 **/
	private TextView mPublishedBy;

	/** 游戏详情描述 **/
	private TextView mDescription;

	/** 游戏详情相关图片的线性布局 **/
	private LinearLayout mIconContainer;

	/** 用于向外传递分享文本的回调接口 **/
	private getGameDetailShareTextCallBack mGameDetailShareTextCallBack;

	/** 适配器 **/
	private GameDetailPreViewsAdapter mAdapter;

	/** 游戏信息 **/
	private CommonProtos.GameDetail mGameDetail;

	/**
	 * The host activity gets the game's share text through this once the detail has loaded and
	 * been shown.
	 */
	public interface getGameDetailShareTextCallBack {
		public void getGameDetailShareTextCall(String text);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast below needs this check. A host without the interface fails here, at attach
		// time, instead of when loadData later calls the callback.
		if (activity instanceof getGameDetailShareTextCallBack) {

			mGameDetailShareTextCallBack = (getGameDetailShareTextCallBack) activity;
		} else {
			throw new IllegalStateException("GameRelativeFragment所在的"
					+ "Activity必须实现loadRelativeGameAbstractCallBack接口");
		}
	}

	@Override
	public int loadLayout() {

		return R.layout.fragment_game_detail;
	}

	@Override
	public void initViews() {

		mIconGridView = (GridView) getActivity().findViewById(
				R.id.game_detail_gridview);

		// Apart from game_size, these views are found through the activity's whole view hierarchy,
		// so they must be reachable from it when initViews runs.
		mCategory = (TextView) getActivity().findViewById(R.id.game_category);
		// The activity's header has a game_size too, so this row is looked up in the tab's own view.
		mSize = (TextView) getView().findViewById(R.id.game_size);
		mVersion = (TextView) getActivity().findViewById(R.id.game_version);
		mLanguage = (TextView) getActivity().findViewById(R.id.game_language);
		mPublishedon = (TextView) getActivity().findViewById(
				R.id.game_publishedOn);
		mPublishedBy = (TextView) getActivity().findViewById(
				R.id.game_publishedBy);
		mDescription = (TextView) getActivity().findViewById(
				R.id.game_description);
		mIconContainer = (LinearLayout) getActivity().findViewById(
				R.id.game_detail_icon_container);
	}

	@Override
	public void initData() {
		// If the intent has no "gameId" extra this is null, and it is still passed to
		// loadGameDetail.
		final String gameId = getActivity().getIntent().getStringExtra("gameId");

		Logger.e(TAG, "gameId=" + gameId);
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				// This runs off the UI thread and stores the result in the field rather than
				// returning it. onPostExecute reads the field on the UI thread after this
				// finishes.
				mGameDetail = GamecombApp.getInstance().getGameManager()
						.loadGameDetail(gameId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The loader can leave mGameDetail null, and then the views stay empty and no
				// share text is sent. Nothing is filled once the user has left the screen.
				if (mGameDetail != null && isAdded()) {
					loadData();
				}
			};

		}.execute();
	}

	@Override
	public void initEvent() {

	}

	/**
	 * 设置游戏详情页的各个条目信息
	 */
	private void loadData() {

		// 设置各条目的属性值
		mCategory.setText(mGameDetail.category);
		// The size comes from the launching intent's "size" extra, not from the loaded detail.
		mSize.setText(getActivity().getIntent().getStringExtra("size"));
		mVersion.setText(mGameDetail.version);
		mLanguage.setText(mGameDetail.language);
		mPublishedon.setText(mGameDetail.publishedOn);
		mPublishedBy.setText(mGameDetail.publishedBy);
		mDescription.setText(mGameDetail.description);

		// 填充适配器
		initPreviews();
		// 设置分享文本
		mGameDetailShareTextCallBack
				.getGameDetailShareTextCall(mGameDetail.shareText);
	}

	/**
	 * 初始化图片
	 */
	private void initPreviews() {
		// 实例化适配器对象
		mAdapter = new GameDetailPreViewsAdapter(getActivity(),
				R.layout.game_detail_preview_item);

		// The number of preview URLs sets the container width below.
		String[] game_icons = mGameDetail.previews;
		int count = game_icons.length;

		// 得到每个条目的宽度
		int iconWidth = (int) getResources().getDimension(
				R.dimen.game_detail_icon_width);
		// 得到每个条目的高度
		int iconHeight = (int) getResources().getDimension(
				R.dimen.game_detail_icon_height);

		// 设置图片容器的宽高， 方便加载图片
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				iconWidth * count + 50, iconHeight);
		// getDimension gives pixels as a float, and the int casts above drop the fraction. The
		// width is icon width times preview count plus 50. For example, with 120 px icons and 4
		// previews it is 120*4+50 = 530 px, and the height is one icon height.
		mIconContainer.setLayoutParams(params);

		// 使用asList方法使原数组映射到List集合
		mAdapter.setList(Arrays.asList(game_icons));

		// 设置GridView的适配器
		mIconGridView.setAdapter(mAdapter);

		// 刷新适配器
		mAdapter.notifyDataSetChanged();
	}
}
