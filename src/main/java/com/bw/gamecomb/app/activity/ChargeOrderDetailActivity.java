/*
 * Shows one charge order's id, time and status, copied unchanged from the launching intent's
 * extras "orderId", "orderTime" and "orderStatus".
 */
package com.bw.gamecomb.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;

public class ChargeOrderDetailActivity extends BaseActivity {

    @InjectView(R.id.charge_detail_orderid)
    TextView mOrderId;
    @InjectView(R.id.charge_detail_time)
    TextView mTime;
    @InjectView(R.id.charge_detail_status)
    TextView mStatus;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_charge_order_detail);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The extras are shown as given. A missing extra comes back as null, which
        // TextView.setText displays as empty text.
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        String orderTime = intent.getStringExtra("orderTime");
        String orderStatus = intent.getStringExtra("orderStatus");
        mOrderId.setText(orderId);
        mTime.setText(orderTime);
        mStatus.setText(orderStatus);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Closes the screen; it takes a View so that it can be bound as a click handler.
     */
    public void reback(View v) {
        finish();
    }

}
