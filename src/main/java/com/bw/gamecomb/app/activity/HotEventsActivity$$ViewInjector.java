/*
 * Binds HotEventsActivity's list view: inject looks up the required view by its id, casts it to
 * ListView and stores it in the field, and reset sets that field back to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class HotEventsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotEventsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_events_listview, "field 'mHotEventsList'");
    target.mHotEventsList = (android.widget.ListView) view;
  }

  public static void reset(HotEventsActivity target) {
    target.mHotEventsList = null;
  }
}
