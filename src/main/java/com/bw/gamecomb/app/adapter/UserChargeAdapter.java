/*
 * Binds each charge order into a row with channel, amount, time and state. A year header appears
 * on the first row of each run of orders whose order time shares the same first four characters.
 * Orders whose state is exactly "成功" are shown as finished, with no arrow and no click. Any other
 * state is shown in red, and tapping it opens ChargeOrderDetailActivity with the order id, time
 * and state.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.ChargeOrderDetailActivity;
import com.bw.gamecomb.lite.model.OrderItem;

/**
 * 
 * 充值明细
 *
 */
public class UserChargeAdapter extends KBaseAdapter<OrderItem> {
	
	/**
	 * The same context handed to the superclass, kept here for reading colors and starting
	 * activities.
	 */
	private Context mContext;

	public UserChargeAdapter(Context context, int layoutId) {
		super(context, layoutId);
		this.mContext = context;
	}

    @Override
    public void itemBehavior(int position,View itemView) {
        final RelativeLayout mPinnerContainer = ViewHolder.get(itemView, R.id.pinner_year_container);
        final RelativeLayout mChargeContainer = ViewHolder.get(itemView, R.id.charge_container);
        final TextView mPinnerText = ViewHolder.get(itemView, R.id.pinner_year_text);
        final TextView mChargeChannel = ViewHolder.get(itemView, R.id.charge_item_channel);
        final TextView mChargeCoin = ViewHolder.get(itemView, R.id.charge_item_charge_coin);
        final TextView mChargeTime = ViewHolder.get(itemView, R.id.charge_item_time);
        final TextView mChargeDate = ViewHolder.get(itemView, R.id.charge_item_date);
        final ImageView mChargeArrow = ViewHolder.get(itemView, R.id.charge_item_arrow);
        final TextView mChargeStatus = ViewHolder.get(itemView, R.id.charge_item_status);
        final OrderItem orderItem = getItem(position);
        mChargeChannel.setText(orderItem.getChargeChannel());
        mChargeCoin.setText(orderItem.getPayMoney());
        mChargeTime.setText(orderItem.getOrderTime());
        // Characters 5 to 10 of the order time are shown as the date; an order time shorter than
        // 11 characters makes substring throw StringIndexOutOfBoundsException.
        mChargeDate.setText(orderItem.getOrderTime().substring(5, 11));
        mChargeStatus.setText(orderItem.getOrderState());

        if(needPinner(position)){
            mPinnerContainer.setVisibility(View.VISIBLE);
            String year = orderItem.getOrderTime().substring(0,4);
            mPinnerText.setText(year);
        }else{
            mPinnerContainer.setVisibility(View.GONE);
        }

        /** 订单完成不可点击，点击订单查看订单详情*/
        if(orderItem.getOrderState().equals("成功")){
            // Rows are recycled, so a row once bound to an unfinished order may still hold its
            // listener; setClickable(false) switches clicks off without removing that listener.
            mChargeContainer.setClickable(false);
            mChargeStatus.setTextColor(mContext.getResources().getColor(R.color.little_green));
            mChargeArrow.setVisibility(View.GONE);
        }else{
            mChargeStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            mChargeArrow.setVisibility(View.VISIBLE);
            mChargeContainer.setClickable(true);
            // setOnClickListener is called on every bind, so a recycled row always opens the order
            // it currently shows.
            mChargeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext,ChargeOrderDetailActivity.class);
                    intent.putExtra("orderId", orderItem.getOrderId());
                    intent.putExtra("orderTime", orderItem.getOrderTime());
                    intent.putExtra("orderStatus", orderItem.getOrderState());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 当同一年充值记录超过一条时，只在第一条显示标签，其他不显示。
     */
    private boolean needPinner(int position){
        // Position 0 always gets a header and negative positions never do; otherwise a header
        // appears only when the four-character prefix differs from the previous item's, e.g. items
        // 2 and 3 with the same prefix give false for 3, and a null item on either side gives
        // false.
        if(position == 0){
            return true;
        }else if(position < 0){
            return false;
        }
        OrderItem entity = getItem(position);
        OrderItem preEntity = getItem(position - 1);
        if(entity != null && preEntity != null){
            String year = entity.getOrderTime().substring(0,4);
            String preYear = preEntity.getOrderTime().substring(0,4);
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
