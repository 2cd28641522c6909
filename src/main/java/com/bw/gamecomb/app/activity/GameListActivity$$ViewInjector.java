/*
 * Fills the four view fields of GameListActivity. inject looks up each id through the ButterKnife
 * finder on the given source and casts the view into the matching field. The description string
 * passed with each lookup names that field for the error the finder reports when a required view
 * is missing.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

/**
 * Helper class to inject views and resources into fields for
 * {@link com.bw.gamecomb.app.activity.GameListActivity}
 */
public class GameListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.GameListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.gamelist_cate_container, "field 'mCateContainer'");
    target.mCateContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.game_list_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.gamelist_cate_grid, "field 'mGameCateGridView'");
    target.mGameCateGridView = (GridView) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the activity keeps no references to its views.
   */
  public static void reset(com.bw.gamecomb.app.activity.GameListActivity target) {
    target.mTitle = null;
    target.mCateContainer = null;
    target.mListView = null;
    target.mGameCateGridView = null;
  }
}
