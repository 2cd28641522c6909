/*
 * Shows a game's rating summary and a paged list of user comments, for the game id taken from the
 * hosting activity's intent. initData runs a background task that resets the comment offset, loads
 * the summary, reads one page and fetches the paged list, in that order on the shared game
 * manager. When the task ends it parses the star breakdown into mStarMap, and loadData fills the
 * rating views and attaches the list. initEvent adds a scroll-to-bottom listener that loads one
 * further page at a time, guarded by mIsComplete, appends it to the adapter and re-measures the
 * list.
 */
package com.bw.gamecomb.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.GameDetailUserCommentAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.utils.Utility;
import com.bw.gamecomb.app.view.BottomScrollView;
import com.bw.gamecomb.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCommentFragment extends AppBaseFragment {
    private static final String TAG = "GameCommentFragment";

    private LinearLayout mCommentContainer;
    private LinearLayout mGameRatingContainer;
    private TextView mTotalCommentNum;

    private RatingBar mAvgRating;
    private TextView mAvgStar;
    private TextView mStar5;
    private TextView mStar4;
    private TextView mStar3;
    private TextView mStar2;
    private TextView mStar1;

    private ProgressBar mProgressBar1;
    private ProgressBar mProgressBar2;
    private ProgressBar mProgressBar3;
    private ProgressBar mProgressBar4;
    private ProgressBar mProgressBar5;

    private TextView mTotalStarNum;

    private NoScrollListView mUserCommentList;
    private GameDetailUserCommentAdapter mUserCommentAdapter;

    private CommonProtos.GameComment mGameComment;

    private BottomScrollView mScrollView;

    /**
     * Starts as an empty list so size checks work before the first load replaces it.
     */
    private List<CommonProtos.Comment> mGameCommtentList = new ArrayList<CommonProtos.Comment>();
    /**
     * Page fetched by the most recent scroll-triggered load; read only in that task's
     * onPostExecute.
     */
    private List<CommonProtos.Comment> mAddGameCommtentList;

    /**
     * True while no page load is running and more pages may exist. It is cleared when a load
     * starts and set again only if the page had entries, so an empty page stops all further
     * loading.
     */
    private boolean mIsComplete = true;

    private String mGameId;

    /**
     * Maps a star level ("1" to "5") to its percentage text, filled from the summary's
     * starDetails.
     */
    private Map<String, String> mStarMap = new HashMap<String, String>();

    @Override
    public int loadLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initViews() {
        mCommentContainer = (LinearLayout) getActivity().findViewById(R.id.game_commennt_container);
        mGameRatingContainer = (LinearLayout) getActivity().findViewById(R.id.game_ranting_container);
        mTotalCommentNum = (TextView) getActivity().findViewById(R.id.game_total_comment_num);
        mAvgRating = (RatingBar) getActivity().findViewById(R.id.ratingbar_avgstar);
        mAvgStar = (TextView) getActivity().findViewById(R.id.game_comment_avg);
        mStar5 = (TextView) getActivity().findViewById(R.id.game_comment_star5);
        mStar4 = (TextView) getActivity().findViewById(R.id.game_comment_star4);
        mStar3 = (TextView) getActivity().findViewById(R.id.game_comment_star3);
        mStar2 = (TextView) getActivity().findViewById(R.id.game_comment_star2);
        mStar1 = (TextView) getActivity().findViewById(R.id.game_comment_star1);

        mProgressBar1 = (ProgressBar) getActivity().findViewById(R.id.rectangleProgressBar1);
        mProgressBar2 = (ProgressBar) getActivity().findViewById(R.id.rectangleProgressBar2);
        mProgressBar3 = (ProgressBar) getActivity().findViewById(R.id.rectangleProgressBar3);
        mProgressBar4 = (ProgressBar) getActivity().findViewById(R.id.rectangleProgressBar4);
        mProgressBar5 = (ProgressBar) getActivity().findViewById(R.id.rectangleProgressBar5);

        mTotalStarNum = (TextView) getActivity().findViewById(R.id.game_total_star_num);

        mUserCommentList = (NoScrollListView) getActivity().findViewById(R.id.user_comment_list);
        mScrollView = (BottomScrollView) getActivity().findViewById(R.id.game_comment_scrollview);
    }

    @Override
    public void initData() {
        // Kept invisible until a summary has loaded, and stays hidden if the summary is null.
        mCommentContainer.setVisibility(View.INVISIBLE);

        // Read from the "gameId" extra and may be null if the intent lacks it.
        mGameId = getActivity().getIntent().getStringExtra("gameId");
        Logger.e(TAG, "gameId=" + mGameId);

        AppBaseTask<String, String, String> task = new AppBaseTask<String, String, String>(getActivity(), true) {

            @Override
            protected String doInBackground(String... params) {
                // The offset is reset before the first page is read, so reopening the screen
                // starts from the first page again.
                GamecombApp.getInstance().getGameManager().resetLoadOffsetOfGameComment();
                mGameComment = GamecombApp.getInstance().getGameManager().loadGameComment(mGameId);
                GamecombApp.getInstance().getGameManager().readNextPageOfGameComment();
                mGameCommtentList = GamecombApp.getInstance().getGameManager().getPagedGameCommtentList(mGameId);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null summary leaves the container invisible and no list is set up, as does
                // leaving the screen before the load ends.
                if (mGameComment != null && isAdded()) {

                    mCommentContainer.setVisibility(View.VISIBLE);

                    String[] startDetails = mGameComment.starDetails;
                    Logger.e(TAG, "startDetails=" + startDetails.length);

                    // With no star details, the whole breakdown container is hidden, and loadData
                    // shows every bar at 0.
                    if (startDetails.length == 0) {
                        mGameRatingContainer.setVisibility(View.GONE);
                    } else {
                        mGameRatingContainer.setVisibility(View.VISIBLE);
                        for (String str : startDetails) {
                            Logger.e(TAG, "str=" + str);

                            // Each entry is split as "level:value", so "5:60" stores key "5" with
                            // value "60". An entry with no colon throws
                            // ArrayIndexOutOfBoundsException at index 1.
                            String starIndex = str.split(":")[0];
                            String starIndexNum = str.split(":")[1];

                            mStarMap.put(starIndex, starIndexNum);
                        }
                    }

                    loadData();

                }
            }

        };
        task.execute();
    }

    @Override
    public void initEvent() {
        mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Paging starts only at the bottom, with no load in flight, and only if the first
                // page had more than five entries and an adapter exists. A first page of five or
                // fewer entries therefore never loads more.
                if (isBottom && mIsComplete) {
                    if (mGameCommtentList.size() > 5 && mUserCommentAdapter != null) {
                        Logger.e(TAG, "isComplete=" + mIsComplete);
                        mIsComplete = false;

                        new AppBaseTask<String, String, String>(getActivity(), true) {

                            @Override
                            protected String doInBackground(String... params) {
                                GamecombApp.getInstance().getGameManager().readNextPageOfGameComment();
                                mAddGameCommtentList = GamecombApp.getInstance().getGameManager().getPagedGameCommtentList(mGameId);

                                return null;
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                super.onPostExecute(result);
                                // Stops here if the fragment was detached while the page loaded.
                                if (!isAdded()) {
                                    return;
                                }
                                if (mAddGameCommtentList.size() > 0) {
                                    mIsComplete = true;
                                    mUserCommentAdapter.addList(mAddGameCommtentList);
                                    Utility.setListViewHeightBasedOnChildren(mUserCommentList);
                                }
                                // An empty page leaves mIsComplete false, so this toast shows once
                                // and no later scroll triggers a load.
                                if (mAddGameCommtentList.size() == 0) {
                                    mIsComplete = false;
                                    ToastKit.show(getActivity(), "没有更多评论了...");
                                }
                            }

                        }.execute();
                    }
                }
            }
        });
    }

    /**
     * An empty avgStar leaves the rating bar unchanged but is still written to the text view. A
     * non-empty value must parse as a float, or parseFloat throws.
     */
    private void loadData() {
        if (! mGameComment.avgStar.equals("")) {
            mAvgRating.setRating(Float.parseFloat(mGameComment.avgStar));
        }
        mAvgStar.setText(mGameComment.avgStar);
        mTotalStarNum.setText("(" + mGameComment.totalStar + "人评分)");
        mTotalCommentNum.setText("用户评论(" + mGameComment.totalComment + ")");

        // The bars run in reverse of the star levels: 5 stars go to mProgressBar1 and 1 star to
        // mProgressBar5. A percentage such as "60" becomes progress 60. A missing level sets its
        // bar to 0 and leaves its text view untouched.
        if (mStarMap.get("5") != null) {
            mStar5.setText(mStarMap.get("5") + "%");
            mProgressBar1.setProgress(Integer.parseInt(mStarMap.get("5")));
        } else {
            mProgressBar1.setProgress(0);
        }

        if (mStarMap.get("4") != null) {
            mStar4.setText(mStarMap.get("4") + "%");
            mProgressBar2.setProgress(Integer.parseInt(mStarMap.get("4")));
        } else {
            mProgressBar2.setProgress(0);
        }

        if (mStarMap.get("3") != null) {
            mStar3.setText(mStarMap.get("3") + "%");
            mProgressBar3.setProgress(Integer.parseInt(mStarMap.get("3")));
        } else {
            mProgressBar3.setProgress(0);
        }

        if (mStarMap.get("2") != null) {
            mStar2.setText(mStarMap.get("2") + "%");
            mProgressBar4.setProgress(Integer.parseInt(mStarMap.get("2")));
        } else {
            mProgressBar4.setProgress(0);
        }

        if (mStarMap.get("1") != null) {
            mStar1.setText(mStarMap.get("1") + "%");
            mProgressBar5.setProgress(Integer.parseInt(mStarMap.get("1")));
        } else {
            mProgressBar5.setProgress(0);
        }

        // A new adapter is always created, but it is attached only when the first page has
        // entries.
        mUserCommentAdapter = new GameDetailUserCommentAdapter(getActivity(), R.layout.user_comment_list_item);

        if (mGameCommtentList.size() > 0) {
            Logger.e(TAG, "mGameCommtentList.size=" + mGameCommtentList.size());
            mUserCommentAdapter.setList(mGameCommtentList);
            mUserCommentList.setAdapter(mUserCommentAdapter);

            // Runs after setAdapter so the rows can be measured; the scroll listener runs it again
            // after each appended page.
            Utility.setListViewHeightBasedOnChildren(mUserCommentList);
        }
        // Stops the comment list from taking focus from the surrounding scroll view.
        mUserCommentList.setFocusable(false);


    }
}
