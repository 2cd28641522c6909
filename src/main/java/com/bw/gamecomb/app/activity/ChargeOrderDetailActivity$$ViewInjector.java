/*
 * Binds the three order-detail text views of ChargeOrderDetailActivity by resource id and clears
 * them again. inject needs the content view set first, because findRequiredView fails on a missing
 * id.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class ChargeOrderDetailActivity$$ViewInjector {
  /**
   * Each found view is cast to TextView, so a different view class under one of these ids fails
   * here.
   */
  public static void inject(ButterKnife.Finder finder, final ChargeOrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charge_detail_status, "field 'mStatus'");
    target.mStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.charge_detail_orderid, "field 'mOrderId'");
    target.mOrderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.charge_detail_time, "field 'mTime'");
    target.mTime = (TextView) view;
  }

  /**
   * Nulls the three fields; the activity must not use these views afterwards.
   */
  public static void reset(ChargeOrderDetailActivity target) {
    target.mStatus = null;
    target.mOrderId = null;
    target.mTime = null;
  }
}
