/*
 * Binds the activity's view fields to the views in its layout, and later clears them. inject looks
 * up each of seventeen ids through the ButterKnife finder and casts every result to its field's
 * widget type. reset sets the same seventeen fields back to null. inject must run after the layout
 * is set, because every lookup is required.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class GiftDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source, so one missing view stops the whole binding. Each cast relies on the layout using the
   * matching widget class.
   */
  public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.GiftDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_detail_edit, "field 'mGiftCodeText'");
    target.mGiftCodeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_download_icon, "field 'mDownLoadIcon'");
    target.mDownLoadIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.game_download, "field 'mButton'");
    target.mButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.game_detail_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.gift_detail_name, "field 'mGiftDetailName'");
    target.mGiftDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.giftcode_container, "field 'mGiftCodeContainer'");
    target.mGiftCodeContainer = (LinearLayout) view;
    // The field names and ids pair up here as written: mGiftDetailType gets the view with id
    // gift_detail_continue_icon, and mGiftCopyIcon below gets gift_detail_type_img.
    view = finder.findRequiredView(source, R.id.gift_detail_continue_icon, "field 'mGiftDetailType'");
    target.mGiftDetailType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_detail_des, "field 'mGiftDetailDes'");
    target.mGiftDetailDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_buy_coin_container, "field 'mCoinContainer'");
    target.mCoinContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.game_download_text, "field 'mDownLoadText'");
    target.mDownLoadText = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_name, "field 'mGameName'");
    target.mGameName = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_detail_gray_line, "field 'mGrayLine'");
    target.mGrayLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_detail_type_img, "field 'mGiftCopyIcon'");
    target.mGiftCopyIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_detail_type_des, "field 'mGiftDetailTypeDes'");
    target.mGiftDetailTypeDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_buy_money, "field 'mGiftBuyMoney'");
    target.mGiftBuyMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_detail_progressbar_container, "field 'mProgressBarContainer'");
    target.mProgressBarContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.game_icon, "field 'mIcon'");
    target.mIcon = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject sets, so the activity's view references stay null until
   * inject runs again.
   */
  public static void reset(com.bw.gamecomb.app.activity.GiftDetailActivity target) {
    target.mGiftCodeText = null;
    target.mDownLoadIcon = null;
    target.mButton = null;
    target.mProgressBar = null;
    target.mGiftDetailName = null;
    target.mGiftCodeContainer = null;
    target.mGiftDetailType = null;
    target.mGiftDetailDes = null;
    target.mCoinContainer = null;
    target.mDownLoadText = null;
    target.mGameName = null;
    target.mGrayLine = null;
    target.mGiftCopyIcon = null;
    target.mGiftDetailTypeDes = null;
    target.mGiftBuyMoney = null;
    target.mProgressBarContainer = null;
    target.mIcon = null;
  }
}
