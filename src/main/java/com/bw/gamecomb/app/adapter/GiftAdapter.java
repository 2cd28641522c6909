/*
 * Backs a ListView of gift packs in a mode chosen by the constructor's type: 1 and 2 read pages
 * from the Qh and Th gift pack managers, 4 loads nothing itself, and any other type reads from the
 * my-gift manager. reload, addGameList and refreshList fetch a page in an AppBaseTask background
 * step, then append it to mGiftPacks in onPostExecute and notify the list. getView draws each row
 * by type and needBuy. A tap on an unpaid my-gift row runs gotoPayMent, which may go through
 * loginSDK first, then postOrderId reports the order and broadcasts when it succeeds.
 */
package com.bw.gamecomb.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.GiftDetailActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.adapter.KBaseAdapter.ViewHolder;
import com.bw.gamecomb.app.api.proto.CommonProtos.GiftPack;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.fragment.MYGiftFragment;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ClipboardManagerUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.StringUtils;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.utils.Utility;
import com.bw.gamecomb.app.utils.VersionUtil;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAdapter extends BaseAdapter {
	
	/**
	 * needBuy codes compared in getView: IS_NEED_BUY marks a status-1 row as purchasable in types
	 * 1, 2 and 4. MYGIFT_NEED_BUY and MYGIFT_MANAGE_ORDER pick the pay and processing states in
	 * the other types, and any other value, NO_NEED_BUY included, gets the copy button.
	 */
	public static final String IS_NEED_BUY       = "1";
	public static final String NO_NEED_BUY       = "0";
	public static final String MYGIFT_NEED_BUY   = "2";
	public static final String MYGIFT_MANAGE_ORDER   = "3";
	
	private static final String TAG = "GiftAdapter";
	/**
	 * Display mode from the constructor; it picks both the manager used for loading and the branch
	 * getView takes.
	 */
	private int mType;
	private LayoutInflater mInflater;
	private Context mContext;
	private UserManager mUserManager;
	/**
	 * Rows shown by the adapter; setGiftPacks replaces the reference, so later clear and addAll
	 * calls also change the caller's list.
	 */
	private List<GiftPack> mGiftPacks = new ArrayList<GiftPack>();
	/**
	 * Response of the last postOrderId call, written in the background step and read in
	 * onPostExecute.
	 */
	private HomeServiceProtos.PostOrderIdRsp mPostOrderIdRsp;
    
    /**
     * Used only for type 2, where reload resizes this ListView after adding rows; set it with
     * setListView before reload.
     */
    private ListView mTHGiftListview;
    /**
     * Must be set with setMyGiftActivity before refreshList, which shows or hides its empty view.
     */
    private MYGiftFragment mMyGiftFragment;
    /**
     * Page fetched by the last background step, passed from doInBackground to onPostExecute
     * through this field.
     */
    private List<GiftPack> mAddList = new ArrayList<GiftPack>();
	private List<GiftPack> mPagedGiftPackList;
    /**
     * Order id from the last payment callback with status 0; if that callback's data has no
     * parsable bwOrderId, postOrderId sends the previous value, which starts empty.
     */
    private String mOrderId = "";
	/**
	 * Passed to the payment and login calls; set it with setActivity before any pay tap.
	 */
	private MainActivity mActivity;
	
	/**
	 * Rows of type 3 whose description is expanded, keyed by position; a mark is "1", and
	 * unmarking stores null instead of removing the key.
	 */
	@SuppressLint("UseSparseArrays") private Map<Integer,String> mSelectedPositions = new HashMap<Integer, String>();
	
	public GiftAdapter(Context context,int type) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mType = type;
		this.mUserManager = GamecombApp.getInstance().getUserManager();
	}

	public void setGiftPacks(List<GiftPack> giftPacks) {
		this.mGiftPacks = giftPacks;
	}
	
	
	/**
	 * Starts over from the first page: rows are cleared at once on the calling thread, then in the
	 * background the manager is reloaded with load(true), its offset is reset and one page is
	 * read, and that page is appended afterwards.
	 */
	public void reload(){
		mGiftPacks.clear();
		new AppBaseTask<String, String, String>(mContext, true) {

			@Override
			protected String doInBackground(String... params) {
				if (mType == 1) {
					GamecombApp.getInstance().getQhGiftPackManager().load(true);
					GamecombApp.getInstance().getQhGiftPackManager().resetLoadOffset();
					GamecombApp.getInstance().getQhGiftPackManager().readNextPage();
					mAddList = GamecombApp.getInstance().getQhGiftPackManager().getPagedGiftPackList();
				} else if (mType == 2) {
					GamecombApp.getInstance().getThGiftPackManager().load(true);
					GamecombApp.getInstance().getThGiftPackManager().resetLoadOffset();
					GamecombApp.getInstance().getThGiftPackManager().readNextPage();
					mAddList = GamecombApp.getInstance().getThGiftPackManager().getPagedGiftPackList();
					Logger.e("addList", "addList.size = " + mAddList.size());
				} else if (mType == 4) {
					
				} else {
					GamecombApp.getInstance().getMyGiftPackManager().load(true);
					GamecombApp.getInstance().getMyGiftPackManager().resetLoadOffset();
					GamecombApp.getInstance().getMyGiftPackManager().readNextPage();
					mAddList = GamecombApp.getInstance().getMyGiftPackManager().getPagedGiftPackList();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(mAddList != null){
					mGiftPacks.addAll(mAddList);
					notifyDataSetChanged();
					if (mType == 2) {
						// Resizes the ListView passed to setListView to fit the rows just added.
						Utility.setListViewHeightBasedOnChildren(mTHGiftListview);
					}
				}
			}
		}.execute();
	}
	/**
	 * Appends the next page without resetting the offset, so repeated calls walk forward through
	 * the manager's pages.
	 */
	public void addGameList(){

		mAddList.clear();
		new AppBaseTask<String, String, String>(mContext, true) {

			@Override
			protected String doInBackground(String... params) {

				// Types 2 and 4 read no page here, which leaves the list cleared above.
				if (mType == 1) {
					GamecombApp.getInstance().getQhGiftPackManager().readNextPage();
					mAddList = GamecombApp.getInstance().getQhGiftPackManager().getPagedGiftPackList();
				} else if (mType == 2 || mType == 4) {
					
				} else {
					GamecombApp.getInstance().getMyGiftPackManager().readNextPage();
					mAddList = GamecombApp.getInstance().getMyGiftPackManager().getPagedGiftPackList();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Logger.e("onPostExecute", "addList.size =" + mAddList.size());
				if(mAddList != null){
					mGiftPacks.addAll(mAddList);
					notifyDataSetChanged();
				}
			}
		}.execute();

	}
	/**
	 * Appends without calling notifyDataSetChanged, so the caller has to notify the list
	 * afterwards.
	 */
	public void addThGameList(List<GiftPack> thAddList){
		mGiftPacks.addAll(thAddList);
	}

	/**
	 * Toggles the expanded mark for a row of type 3; getView only shows the change after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPostion(int position) {
		if(mSelectedPositions.get(position) == null){
			mSelectedPositions.put(position,"1");
		}else {
			mSelectedPositions.put(position,null);
		}
	}

	@Override
	public int getCount() {
		return mGiftPacks != null ? mGiftPacks.size() : 0;
	}

	@Override
	public GiftPack getItem(int postion) {
		return mGiftPacks.get(postion);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and not the packs.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the ListView has no recycled row; a recycled row keeps its old state,
		// so every view below is set again.
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.gift_item, null);
		
		LinearLayout mGiftContainer     = ViewHolder.get(convertView, R.id.gift_container);
		RelativeLayout mContainer       = ViewHolder.get(convertView, R.id.list_item_container);
		ImageView mGiftIcon             = ViewHolder.get(convertView, R.id.gift_icon);
		ImageView mGiftBuyIcon          = ViewHolder.get(convertView, R.id.gift_buy_icon);
		TextView mGiftName              = ViewHolder.get(convertView, R.id.gift_title);
		RelativeLayout mGiftTypeContainer         = ViewHolder.get(convertView, R.id.contorl_container);
		TextView mGiftTypeButton        = ViewHolder.get(convertView, R.id.gift_type_button);
		TextView mGiftCoin              = ViewHolder.get(convertView, R.id.gift_combcoin);
		TextView mGiftSummary           = ViewHolder.get(convertView, R.id.gift_summary);
		TextView mGiftDetailContent     = ViewHolder.get(convertView, R.id.gift_detail_content);
		
		final GiftPack giftPack = getItem(position);
		mGiftName.setText(giftPack.title);
		mGiftSummary.setText(giftPack.summary);
		mGiftIcon.setTag(giftPack.icon);
		MyVolley.getImageLoader().get(giftPack.icon, ImageListenerFactory.getImageListener(mGiftIcon, R.drawable.game_default_icon, R.drawable.game_default_icon));
		
		// Types 1, 2 and 4 show a status icon and no price: status 1 uses the qh icon, plus the
		// purchase background and badge when needBuy is IS_NEED_BUY; any other status uses the th
		// icon.
		if (mType == 4 || mType == 1 || mType == 2) {
			mGiftCoin.setVisibility(View.GONE);
			mGiftTypeButton.setText("");
			int status = getItem(position).status;
			if (status == 1) {
				mGiftTypeContainer.setBackgroundResource(R.drawable.qh_gift_icon);
				
				// needBuy must not be null here or in the branch below, since equals is called on
				// it.
				if (giftPack.needBuy.equals(IS_NEED_BUY)) {
					mGiftContainer.setBackgroundResource(R.drawable.gift_buy_item_bg);
					mGiftBuyIcon.setVisibility(View.VISIBLE);
				} else {
					mGiftContainer.setBackgroundResource(R.drawable.game_abstract_bg);
					mGiftBuyIcon.setVisibility(View.GONE);
				}
			} else {
				mGiftTypeContainer.setBackgroundResource(R.drawable.th_gift_icon);
				mGiftContainer.setBackgroundResource(R.drawable.game_abstract_bg);
				mGiftBuyIcon.setVisibility(View.GONE);
			}
			mGiftDetailContent.setVisibility(View.GONE);
		
		} else {
			mGiftBuyIcon.setVisibility(View.GONE);
			Logger.e(TAG, "giftPack.needBuy = " + giftPack.needBuy + "  combCoin = " +giftPack.combCoin+"  giftPack.id = "+giftPack.id);
			// Unpaid gift: shows the price from combCoin and makes the control start payment for
			// this pack.
			if(giftPack.needBuy.equals(MYGIFT_NEED_BUY)){
				mGiftTypeButton.setText("待付款");
				mGiftCoin.setVisibility(View.VISIBLE);
				mGiftCoin.setText("￥ " + giftPack.combCoin);
				mGiftTypeContainer.setBackgroundResource(R.drawable.mygift_need_buy_bg);
				// Each branch below sets its own listener, which replaces the one a recycled row
				// carried.
				mGiftTypeContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						gotoPayMent(giftPack.combCoin,giftPack.id); //跳转支付
					}
				});
	
			}else if(giftPack.needBuy.equals(MYGIFT_MANAGE_ORDER)){
				mGiftTypeButton.setText("处理中");
				mGiftCoin.setVisibility(View.GONE);
				mGiftTypeContainer.setBackgroundResource(R.drawable.mygift_need_buy_bg);	
				mGiftTypeContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ToastKit.show(mContext, "订单处理中...");
					}
				});
			}else {
				
				mGiftCoin.setVisibility(View.GONE);
				mGiftTypeButton.setText("");
				mGiftTypeContainer.setBackgroundResource(R.drawable.mygift_copy);	
				mGiftTypeContainer.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
						// Copying the summary needs API 11 or later; older systems get a message
						// instead.
						if (VersionUtil.isVersionUp11()){
							ClipboardManagerUtil.copy(giftPack.summary,mContext);
							Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext, "安卓3.0以下版本系统不支持此功能", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		}
		
		//点击后展开礼包详细信息
		if (mType == 3) {
			// Type 3 expands the description in place for marked positions; rows of any other type
			// open GiftDetailActivity instead.
			if (mSelectedPositions.get(position) == "1") {
				mGiftDetailContent.setVisibility(View.VISIBLE);
				mGiftDetailContent.setText(giftPack.description);
				
			} else {
				mGiftDetailContent.setVisibility(View.GONE);
			}
		
		
		//点击后跳转礼包详细页面
		} else {
			 mContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					gotoGiftDetailActivity(giftPack);
				}
			});
		}
		return convertView;
	}

	/**
	 * Reloads the first my-gift page whatever the type, without the load(true) call that reload
	 * makes, and shows the fragment's empty view when the page is null or empty.
	 */
	public void refreshList(){

		mGiftPacks.clear();
		new AppBaseTask<String, String, String>(mContext, true) {

			@Override
			protected String doInBackground(String... params) {

				GamecombApp.getInstance().getMyGiftPackManager().resetLoadOffset();
				GamecombApp.getInstance().getMyGiftPackManager().readNextPage();
				mPagedGiftPackList = GamecombApp.getInstance().getMyGiftPackManager().getPagedGiftPackList();

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mPagedGiftPackList != null && mPagedGiftPackList.size() > 0 ) {
					mMyGiftFragment.hideNoGiftContainer();
					mGiftPacks.addAll(mPagedGiftPackList);
					notifyDataSetChanged();
				}else {
					mMyGiftFragment.showNoGiftContainer();
				}
			}
		}.execute();

	
			 
	}
	
	/**
	 * Copies the pack and its game into extras, so giftPack.game must not be null; the status goes
	 * under "type".
	 */
	protected void gotoGiftDetailActivity(GiftPack giftPack) {
		Intent intent = new Intent(mContext, GiftDetailActivity.class);
		intent.putExtra("giftPackId", giftPack.id);
		intent.putExtra("gameId", giftPack.game.id);
		intent.putExtra("downLoadGameId", giftPack.game.gid);
		intent.putExtra("channelId", giftPack.game.cid);
		intent.putExtra("gameName",giftPack.game.title);
		intent.putExtra("icon", giftPack.icon);
		intent.putExtra("giftName", giftPack.title);
		intent.putExtra("giftDes", giftPack.description);
		intent.putExtra("avgStar", giftPack.game.avgStar);
		intent.putExtra("type", giftPack.status);
		intent.putExtra("packageName", giftPack.game.packageName);
		intent.putExtra("downloadUrl", giftPack.game.downloadUrl);
		intent.putExtra("version", giftPack.game.version);
		intent.putExtra("size", giftPack.game.size);
		intent.putExtra("combCoin",giftPack.combCoin);
		intent.putExtra("needBuy",giftPack.needBuy);
		mContext.startActivity(intent);
	}

	
	public void setListView(ListView treasureTroveListview) {
		this.mTHGiftListview = treasureTroveListview;
	}

	public void setMyGiftActivity(MYGiftFragment myGiftFragment){
		this.mMyGiftFragment  = myGiftFragment;
	}

	public void setActivity(MainActivity activity) {
		this.mActivity = activity;
	}

	 /**
	  * Pays combCoin for the pack through GameCombSDK, with extra data userId###giftPackId; for
	  * example, user 7 and pack "9" give "7###9". combCoin must parse as an int, or
	  * Integer.valueOf throws before payment starts.
	  */
	 protected void gotoPayMent(final String combCoin,final String giftPackId) {

		 GameCombSDK.getInstance().startPayment(mActivity, Integer.valueOf(combCoin), "gift", "",new StringBuilder().append(mUserManager.getUserAbstract().id).append("###").append(giftPackId).toString(), new Callback() {
			@Override
			public void onFinished(int status, String message, String data) {
				
				Logger.e(TAG, "status = " +status + " message = " + message + "  data = " + data + " userId = " + mUserManager.getUserAbstract().id);
				// Status 3 logs in and retries the payment, status 0 takes bwOrderId from data and
				// reports the order, and any other status is only logged.
				if(status == 3){ // 未登录
					loginSDK(combCoin,giftPackId);
				}else if(status ==0){ 
					try {
					// When data is empty or not valid JSON, mOrderId stays as it was, yet
					// postOrderId still runs.
					if(!StringUtils.isEmpty(data)){
						JSONObject jo = new JSONObject(data);
						mOrderId =  jo.getString("bwOrderId");
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					postOrderId(giftPackId);
				}
			}
		 });
	 }
	 
	 /**
	  * Sends orderId###userId###giftPackId to postBwOrderIdNotify; for example, "A1###7###9". A
	  * response status of 0 broadcasts message_received_mygift_action.
	  */
	 protected void postOrderId(final String giftPackId) {
		 new AppBaseTask<String, String, String>(mContext, true) {
	
			@Override
			protected String doInBackground(String... params) {
				mPostOrderIdRsp = HomeService.getInstance().postBwOrderIdNotify(new StringBuilder().append(mOrderId).append("###").append(mUserManager.getUserAbstract().id).append("###").append(giftPackId).toString());
				Logger.e(TAG, "提交订单 mOrderId =" +mOrderId +" userid = "  + mUserManager.getUserAbstract().id + " giftPackId =  "+giftPackId);	

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Logger.e("onPostExecute", "mPostOrderIdRsp.status =" + mPostOrderIdRsp.status.status);
				if(mPostOrderIdRsp.status.status == 0){
					Intent msgIntent = new Intent("message_received_mygift_action");
					mContext.sendBroadcast(msgIntent);
				}else{
					Logger.e("onPostExecute", "提交订单失败");
				}
			
			}
		 }.execute();
	 }
	 
	
	 /**
	  * Starts the login flow; only result 10023 counts as success, and it calls gotoPayMent again
	  * with the same arguments, so each successful login retries the payment.
	  */
	 private void loginSDK(final String combCoin,final String giftPackId) {
		 mUserManager.startLogin(mActivity,new UserManager.LoginResult() {

			@Override
			public void notifyLoginResult(int status, String message) {
				if(status == 10023){
					Logger.e(TAG, "登录成功");
					gotoPayMent(combCoin,giftPackId);
				}else {
					Logger.e(TAG, "登录失败");
				}
			}
		});
		
	}
}
