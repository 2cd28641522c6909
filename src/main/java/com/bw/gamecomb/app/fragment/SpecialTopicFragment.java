/*
 * Shows a list of subjects, with the first one as a large image and the rest in a grid. Pages come
 * from the app's subject manager and are fetched in background tasks. initViews looks up the views
 * in the hosting activity, and initData and initEvent both depend on them. initData wires the
 * click listeners, creates the adapter and starts the first fetch, whose completion calls reload.
 * initEvent listens for the scroll view reaching its bottom and appends further pages through
 * loadMoreData, which the shared mIsComplete flag gates. Tapping the image or a grid cell opens
 * SubjectDetailActivity with that subject's id and title.
 */
package com.bw.gamecomb.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.SubjectDetailActivity;
import com.bw.gamecomb.app.adapter.SubjectAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.view.BottomScrollView;
import com.bw.gamecomb.app.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicFragment extends AppBaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private MyGridView mGridView;
	/**
	 * Holds the page returned by the latest loadMoreData fetch; each fetch replaces the whole
	 * reference.
	 */
	private List<CommonProtos.SubjectAbstract> mAddSubjectAbstracts = new ArrayList<CommonProtos.SubjectAbstract>();
	/**
	 * mList holds the first fetched page; its element 0 feeds the big image and its click, and the
	 * rest are copied into mGirdViewSubjects.
	 */
	private List<CommonProtos.SubjectAbstract> mList = new ArrayList<CommonProtos.SubjectAbstract>(),
			mGirdViewSubjects;
	private ImageView mBigImage;
	private SubjectAdapter mSubjectAdapter;
	/**
	 * Allows a new page request only while true; it turns false while a request runs and after a
	 * short page, so later bottom events are ignored.
	 */
	private boolean mIsComplete = true;
	private BottomScrollView mScrollView;

	@Override
	public int loadLayout() {
		return R.layout.fragment_special_topic;
	}

	@Override
	public void initViews() {
		mBigImage = (ImageView) getActivity().findViewById(
				R.id.special_topic_img_big);
		mGridView = (MyGridView) getActivity().findViewById(
				R.id.special_topic_gridview);
		mScrollView = (BottomScrollView) getActivity().findViewById(
				R.id.special_topics_scrollview);
	}

	@Override
	public void initData() {
		mGridView.setOnItemClickListener(this);
		mBigImage.setOnClickListener(this);

		// A fresh list on every initData, which reload then appends to and hands to the adapter.
		mGirdViewSubjects = new ArrayList<CommonProtos.SubjectAbstract>();
		mSubjectAdapter = new SubjectAdapter(getActivity(), R.layout.subject_item);
		mGridView.setAdapter(mSubjectAdapter);
		mGridView.setFocusable(false);
		// Kept hidden until the first page arrives; onPostExecute makes it visible again.
		mBigImage.setVisibility(View.GONE);
		GamecombApp.getInstance().getSubjectManager().load(false);
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				GamecombApp.getInstance().getSubjectManager().load(true);
				GamecombApp.getInstance().getSubjectManager().readNextPage();
				mList = GamecombApp.getInstance().getSubjectManager()
						.getPagedSubjectList();
				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mBigImage.setVisibility(View.VISIBLE);
				reload();
				 mSubjectAdapter.notifyDataSetChanged();
			}

		}.execute();
	}

	@Override
	public void initEvent() {
		mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (isBottom && mIsComplete) {
					loadMoreData();
				}
			}

		});
	}

	/**
	 * Clears the gate before starting the task, so bottom events that fire while this fetch runs
	 * do not start a second one.
	 */
	private void loadMoreData() {
		mIsComplete = false;
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				GamecombApp.getInstance().getSubjectManager().readNextPage();
				mAddSubjectAbstracts = GamecombApp.getInstance()
						.getSubjectManager().getPagedSubjectList();
				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Example: a page of 10 is appended and paging stays open; a page of 4 is
				// appended, then the next check closes paging and shows the toast; an empty page
				// adds nothing, keeps the gate closed and shows the toast.
				if (mAddSubjectAbstracts.size() > 0) {
					mIsComplete = true;
					mSubjectAdapter.addList(mAddSubjectAbstracts);
				}
				if (mAddSubjectAbstracts.size() < 10) {
					mIsComplete = false;
					ToastKit.show(getActivity(), "没有更多专题了...");
				}
			}

		}.execute();
	}

	/**
	 * Example: with 5 subjects in mList, item 0 loads into the big image and items 1 to 4 are
	 * appended to mGirdViewSubjects, which becomes the adapter's list; an empty mList hides the
	 * image and leaves the grid untouched.
	 */
	private void reload() {
		if (mList.size() > 0) {
			Logger.e("mList", "mList.size = " + mList.size() + " girdViewSubjects = "
					+ mGirdViewSubjects);
			mBigImage.setVisibility(View.VISIBLE);
			// The first subject is shown as the big image, the rest go into the grid
			BitmapLoader.scheduleBitmapLoading(mList.get(0).preview, mBigImage);
			for (int i = 1; i < mList.size(); i++) {
				mGirdViewSubjects.add(mList.get(i));
			}
			mSubjectAdapter.setList(mGirdViewSubjects);
			mSubjectAdapter.notifyDataSetChanged();
		} else {
			mBigImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Empties the grid's backing list when the view is torn down; the null check covers a view
		// destroyed before initData ran.
		if (mGirdViewSubjects != null) {
			mGirdViewSubjects.clear();
		}
		Logger.e("reload", "onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.e("reload", "onDetach");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.e("reload", "onItemClick");
		// The item is resolved through the adapter rather than mList, because grid positions start
		// at mList's second subject.
		CommonProtos.SubjectAbstract subjectAbstract = (CommonProtos.SubjectAbstract) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
		intent.putExtra("subjectId", subjectAbstract.id);
		intent.putExtra("subjectName", subjectAbstract.title);
		getActivity().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// This listener is only set on the big image; it opens mList's first subject and does
		// nothing while no page has arrived.
		if (mList != null && mList.size() > 0) {
			CommonProtos.SubjectAbstract subjectAbstract = mList.get(0);
			Intent intent = new Intent(getActivity(),
					SubjectDetailActivity.class);
			intent.putExtra("subjectId", subjectAbstract.id);
			intent.putExtra("subjectName", subjectAbstract.title);
			getActivity().startActivity(intent);
		}
	}

}
