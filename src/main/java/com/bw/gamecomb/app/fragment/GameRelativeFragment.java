/*
 * Shows up to two groups of games related to the game whose id arrives in the host activity's
 * "gameId" intent extra, each as a title above a grid. initViews must run before initData and
 * initEvent, since both use the views it finds. initData loads the GameRelated groups on a
 * background task into mGameRelated, and its completion hands off to loadData, which fills one or
 * two sections. Tapping a grid cell opens a new detail screen for that game through
 * gotoGameDetail, which passes the same "gameId" key this fragment reads, so detail screens can
 * chain.
 */
package com.bw.gamecomb.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.adapter.GameDetailRelativeAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameAbstract;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameRelated;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.Utility;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏详情-相关游戏fragment
 */
public class GameRelativeFragment extends AppBaseFragment{

    private static final String TAG = "GameRelativeFragment";

    private TextView mTitleOne;
    private TextView mTitleTwo;
    private GridView mGridViewOne;
    private GridView mGridViewTwo;
    private GameDetailRelativeAdapter mGridViewAdapterOne;
    private GameDetailRelativeAdapter mGridViewAdapterTwo;
    /**
     * Written by the background task and read in its completion and in loadData; it stays null
     * until the first load finishes.
     */
    private List<GameRelated> mGameRelated;

    @Override
    public int loadLayout() {
        return R.layout.fragment_relative;
    }

    @Override
    public void initViews() {
        // Views are looked up through the host activity rather than a fragment root, so they
        // resolve only while this fragment's layout is attached to the activity's view hierarchy.
        mTitleOne = (TextView) getActivity().findViewById(R.id.relative_title_one);
        mTitleTwo = (TextView) getActivity().findViewById(R.id.relative_title_two);
        mGridViewOne = (GridView) getActivity().findViewById(R.id.relative_gridview_one);
        mGridViewTwo = (GridView) getActivity().findViewById(R.id.relative_gridview_two);
    }

    @Override
    public void initData() {
        final String gameId = getActivity().getIntent().getStringExtra("gameId");
        Logger.e(TAG, "gameId="+gameId);
        // Both titles start hidden so no empty header shows while the load runs; loadData reveals
        // the ones it fills.
        mTitleOne.setVisibility(View.GONE);
        mTitleTwo.setVisibility(View.GONE);
        new AppBaseTask<String, String, String>(getActivity(),true){

            @Override
            protected String doInBackground(String... params) {
                // Runs off the main thread; the list is only read in onPostExecute, after this has
                // returned.
                mGameRelated = GamecombApp.getInstance().getGameManager().loadGameRelated(gameId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                for(GameRelated gameRelated:mGameRelated){
                    Logger.e(TAG, "gameRelated="+gameRelated.id);
                    Logger.e(TAG, "gameRelated="+gameRelated.relatedTitle);
                    Logger.e(TAG, "gameRelated="+gameRelated.gameList.length);
                }

                // An empty result keeps both titles hidden and leaves both grids without adapters,
                // and nothing is filled once the user has left the screen.
                if(mGameRelated.size()>0 && isAdded()){
                    loadData();
                }else {
                    mTitleOne.setVisibility(View.GONE);
                    mTitleTwo.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    @Override
    public void initEvent() {
        mGridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each adapter list is built from a GameRelated.gameList array, so every item is a
                // GameAbstract.
                GameAbstract gameAbstract = (GameAbstract) parent.getItemAtPosition(position);
                gotoGameDetail(gameAbstract);
            }
        });

        mGridViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameAbstract gameAbstract = (GameAbstract) parent.getItemAtPosition(position);
                gotoGameDetail(gameAbstract);
            }
        });
    }

    private void loadData() {
        // A single group fills only the first grid. Any other count reaching here is two or more,
        // since an empty list never calls loadData, and it fills both grids from indexes 0 and 1.
        // Groups after the second are not shown, so three groups show titles 0 and 1 only.
        if(mGameRelated.size()==1){
            mTitleOne.setVisibility(View.VISIBLE);
            mTitleTwo.setVisibility(View.GONE);
            mTitleOne.setText(mGameRelated.get(0).relatedTitle);
            mGridViewAdapterOne = new GameDetailRelativeAdapter(getActivity(),R.layout.game_detail_relative_item);
            mGridViewAdapterOne.setList(Arrays.asList(mGameRelated.get(0).gameList));
            mGridViewOne.setAdapter(mGridViewAdapterOne);
            Utility.setGridViewHeightBasedOnChildren(mGridViewOne);
        }else {
            mTitleOne.setVisibility(View.VISIBLE);
            mTitleOne.setText(mGameRelated.get(0).relatedTitle);
            mGridViewAdapterOne = new GameDetailRelativeAdapter(getActivity(),R.layout.game_detail_relative_item);
            mGridViewAdapterOne.setList(Arrays.asList(mGameRelated.get(0).gameList));
            mGridViewOne.setAdapter(mGridViewAdapterOne);
            Utility.setGridViewHeightBasedOnChildren(mGridViewOne);

            mTitleTwo.setVisibility(View.VISIBLE);
            mTitleTwo.setText(mGameRelated.get(1).relatedTitle);
            mGridViewAdapterTwo = new GameDetailRelativeAdapter(getActivity(),R.layout.game_detail_relative_item);
            mGridViewAdapterTwo.setList(Arrays.asList(mGameRelated.get(1).gameList));
            mGridViewTwo.setAdapter(mGridViewAdapterTwo);
            Utility.setGridViewHeightBasedOnChildren(mGridViewTwo);
        }
    }

    private void gotoGameDetail(GameAbstract gameAbstract) {
        // Each extra copies one GameAbstract field under the key the detail screen reads; "gameId"
        // is the same key this fragment reads in initData, so the new screen loads its own related
        // games.
        Intent intent = new Intent(getActivity(),GameDetailActivity.class);
        intent.putExtra("gameId",gameAbstract.id);
        intent.putExtra("downLoadGameId",gameAbstract.gid);
        intent.putExtra("channelId",gameAbstract.cid);
        intent.putExtra("gameName",gameAbstract.title);
        intent.putExtra("icon",gameAbstract.icon);
        intent.putExtra("avgStar",gameAbstract.avgStar);
        intent.putExtra("size",gameAbstract.size);
        intent.putExtra("packageName",gameAbstract.packageName);
        intent.putExtra("downloadUrl",gameAbstract.downloadUrl);
        intent.putExtra("version",gameAbstract.version);
        getActivity().startActivity(intent);
    }
}
