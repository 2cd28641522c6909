/*
 * Assigns the topics ListView to TopicsActivity.mTopicsList by id, and nulls it on reset.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class TopicsActivity$$ViewInjector {
  /**
   * A required lookup: a missing topics_listview id fails at binding instead of yielding null.
   */
  public static void inject(ButterKnife.Finder finder, TopicsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topics_listview, "field 'mTopicsList'");
    target.mTopicsList = (ListView) view;
  }

  public static void reset(TopicsActivity target) {
    target.mTopicsList = null;
  }
}
