/*
 * Shows the second notification tab, built from getPagedNotificationList(1) of the same app-wide
 * manager the new-message tab uses. initViews, initData and initEvent set up the views, the
 * adapter and the listeners, and refreshReadMsg lets outside code rebuild the list after
 * notifications change. A tap opens a topic for type 1 notifications and changes no status. A long
 * press asks for confirmation, then sends status "2", removes the item locally and rebuilds the
 * list.
 */
package com.bw.gamecomb.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.adapter.NotificationAdapter;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;

import java.util.List;

public class OldMessageFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /**----------------------常量---------------------*/
    private String TAG = "OldMessageFragment";
    
    /** 
     * 通知列表控件 
     */
    private ListView mListView;
    
    /** 
     * 通知适配器 
     */
    private NotificationAdapter mAdapter;

    /**
     * 无通知布局
     */
    private LinearLayout mNonLayout;
    
    /** 
     * Fragment 装载 XML 布局文件 
     */
    @Override
    public int loadLayout() {
        return R.layout.fragment_old_msg;
    }
    
    /** 
     * Fragment XML 布局控件控件获取 
     */
    @Override
    public void initViews() {
        
    	mListView = (ListView) getActivity().findViewById(R.id.old_msg_list);
    	mNonLayout = (LinearLayout) getActivity().findViewById(R.id.old_msg_list_none);
    }

   /** 
    * 控件 ( Text / Data / ) 数据填充 
    */
    @Override
    public void initData() {
        // load(false) runs synchronously here. Unlike the new-message tab, there is no background
        // load(true), so the list shows what the manager returns at this point.
        GamecombApp.getInstance().getNotificationManager().load(false);
        // The second constructor argument is false here and true in the new-message tab. The
        // adapter is created even when the list is empty, so refreshReadMsg always has one after
        // initData.
        mAdapter = new NotificationAdapter(this.getActivity(),false);
        List<UserServiceProtos.Notification> notificationList = GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(1);
        Logger.i(TAG, "已读消息 = "+ notificationList.size());
        // An empty list hides the ListView and leaves it without an adapter; refreshReadMsg is
        // what attaches one later.
        if(notificationList.size() <= 0){
        	mListView.setVisibility(View.GONE);
        	mNonLayout.setVisibility(View.VISIBLE);
        	// Looked up in this tab's own placeholder: both tabs' layouts use the id message_no_text_view.
        	TextView mTextView = ((TextView) mNonLayout.findViewById(R.id.message_no_text_view));
        	mTextView.setText("您还没有消息呢哦");
        }else{
        	mListView.setVisibility(View.VISIBLE);
        	mNonLayout.setVisibility(View.GONE);
            //获取notification根据偏移 分页获取
        	mAdapter.setNotifications(notificationList);
        	mListView.setAdapter(mAdapter);
        	mAdapter.notifyDataSetChanged();
        }
    }

    /** 
     * 控件事件处理 
     */
    @Override
    public void initEvent() {
    	mListView.setOnItemClickListener(this);
    	mListView.setOnItemLongClickListener(this);
    	mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
    				
					// Same rule as the other tab: with 15 rows, the next page is read only when
					// getLastVisiblePosition() is 14 and scrolling is idle. readNextPage is called
					// on the same manager the other tab pages through, and the whole of
					// getPagedNotificationList(1) is then given to the adapter again.
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// 当不滚动时
						if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& scrollState == SCROLL_STATE_IDLE) {
							// 下一页
							GamecombApp.getInstance().getNotificationManager().readNextPage();
							mAdapter.setNotifications(GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(1));
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onScroll(AbsListView view,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
						
					}
				});
    }
    
    /**
     * Uses mAdapter and mListView without checks, so initViews and initData must have run first,
     * or this throws NullPointerException.
     */
    public void refreshReadMsg(){
    	Logger.e(TAG, "refreshReadMsg");
    	List<UserServiceProtos.Notification> notificationList = GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(1);
    	Logger.e(TAG, "refreshReadMsg:notificationList.size = "+notificationList.size());
		mAdapter.setNotifications(notificationList);
    	// setAdapter is repeated here because initData skips it when the list starts empty.
    	mListView.setAdapter(mAdapter);
    	mAdapter.notifyDataSetChanged();
    	// The tab may still show its placeholder from initData, so the list is shown once it has items.
    	mListView.setVisibility(notificationList.size() <= 0 ? View.GONE : View.VISIBLE);
    	mNonLayout.setVisibility(notificationList.size() <= 0 ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 列表项单击事件
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.i("TAG", "onItemClick = "+position);
		// Unlike the new-message tab, a tap sends no status and leaves the list as it is; only
		// type 1 leads anywhere.
		UserServiceProtos.Notification notification = (UserServiceProtos.Notification)parent.getItemAtPosition(position);
		
		Logger.i("TAG", "notification :id= "+notification.id);
		Logger.i("TAG", "notification :message= "+notification.message);
		Logger.i("TAG", "notification :type= "+notification.type);
		Logger.i("TAG", "notification :args= "+notification.args);
		//跳转到话题详情页
		if(notification.type==1){
			// topicId takes the notification's args and messageId its id, the same extras the
			// new-message tab sends.
			Intent intent = new Intent(getActivity(),TopicsDetailActivity.class);
			intent.putExtra("topicId", notification.args);
			intent.putExtra("messageId", notification.id);
			
			startActivity(intent);
		}
	}
	
	/**
	 * 列表项长按事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.i(TAG, "onItemLongClick");
		final UserServiceProtos.Notification notification = (UserServiceProtos.Notification)parent.getItemAtPosition(position);
		showDeleteDialog(notification);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	/**
	 * 删除通知
	 */
	private void showDeleteDialog(final UserServiceProtos.Notification notification){
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		// Content is set after show() because showing installs the dialog's own content, which
		// would replace a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_universal);
		
		TextView mDialogText = (TextView) window.findViewById(R.id.dialog_universal_text);
		mDialogText.setText("是否删除该消息");
		
		ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);//确定
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//标记单条为删除状态
                new AppBaseTask<String, String, String>(OldMessageFragment.this.getActivity(), true) {
                    @Override
                    protected String doInBackground(String... params) {
                    	// Status "2" is sent in doInBackground; deleteNotification,
                    	// reloadNotificationList and getPagedNotificationList(1) then rebuild this
                    	// tab in onPostExecute before the dialog closes.
                    	GamecombApp.getInstance().getNotificationManager().updateNotificationStatus(notification.id,"2");
                        return null;
                    }
                    @Override
                    protected void onPostExecute(String result) {
                    	super.onPostExecute(result);
                    	GamecombApp.getInstance().getNotificationManager().deleteNotification(notification.id);
                    	
                    	mAdapter.reloadNotificationList();
                    	mAdapter.setNotifications(GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(1));
                    	mAdapter.notifyDataSetChanged();
                    	
                        dlg.dismiss();
                    }
                }.execute();
			}
		});
		ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog; nothing is sent.
				dlg.dismiss();
			}
		});
	}
}
