/*
 * Binds each consumption record into a row with game name, amount and time. A year header appears
 * above the first record of each run sharing the same first four characters of the consume time.
 * needPinner compares each item only with the one before it. Records of one year therefore get a
 * single header only when they sit next to each other.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.lite.model.ConsumeItem;

/**
 * 用户消费明细 Adapter
 * 
 */
public class UserConsumeAdapter extends KBaseAdapter<ConsumeItem> {

	public UserConsumeAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

    @Override
    public void itemBehavior(int position,View itemView) {
        final RelativeLayout mPinnerContainer = ViewHolder.get(itemView,R.id.pinner_year_container);
        final TextView mPinnerText = ViewHolder.get(itemView,R.id.pinner_year_text);
        final TextView mGameName = ViewHolder.get(itemView,R.id.consume_item_game_name);
        final TextView mConsumeCoin = ViewHolder.get(itemView,R.id.consume_item_consume_coin);
        final TextView mConsumeTime = ViewHolder.get(itemView,R.id.consume_item_time);
        final ConsumeItem entity = getItem(position);
        // The header year is the first four characters of the consume time; a shorter time makes
        // substring throw StringIndexOutOfBoundsException.
        if(needPinner(position) && entity != null){
            mPinnerContainer.setVisibility(View.VISIBLE);
            String year = entity.getConsumeTime().substring(0,4);
            mPinnerText.setText(year);
        }else{
            mPinnerContainer.setVisibility(View.GONE);
        }
        mGameName.setText(entity.getGameName());
        mConsumeCoin.setText(entity.getConsumeMoney());
        mConsumeTime.setText(entity.getConsumeTime());
    }

    /**
     * 当同一年消费记录超过一条时，只在第一条显示标签，其他不显示。
     */
    private boolean needPinner(int position){
        // Same rule as the charge list: position 0 always gets a header, later positions only when
        // the four-character prefix differs from the previous item's, and a null neighbour gives
        // no header.
        if(position == 0){
            return true;
        }else if(position < 0){
            return false;
        }
        ConsumeItem entity = getItem(position);
        ConsumeItem preEntity = getItem(position - 1);
        if(entity != null && preEntity != null){
            String year = entity.getConsumeTime().substring(0,4);
            String preYear = preEntity.getConsumeTime().substring(0,4);
            if(preYear != null && year != null){
                if(year.equals(preYear)){
                    return false;
                }else{
                    return true;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

}
