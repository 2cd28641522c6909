/*
 * Shows one tab of notifications in a ListView, built from getPagedNotificationList(0) of the
 * app-wide notification manager, and lets the user open or delete them. initViews must run before
 * initData and initEvent, and initData must run before any scroll or click arrives, because the
 * handlers use the views and the adapter those calls create. A tap sends status "1" for the item,
 * rebuilds this list and asks the host MessageActivity to refresh its other tab. A long press asks
 * for confirmation, then sends status "2" and removes the item. In both cases
 * updateNotificationStatus is called in doInBackground, and the local list and views are touched
 * only in onPostExecute.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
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
import com.bw.gamecomb.app.activity.MessageActivity;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.adapter.NotificationAdapter;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;

import java.util.List;

public class NewMessageFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /**----------------------常量---------------------*/
    private String TAG = "NewMessageFragment";
    
    /** 
     * Activity 
     */
    private MessageActivity mActivity;
    
    /** 
     * 通知列表 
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

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MessageActivity and throws ClassCastException
		// otherwise; the reference is kept so onItemClick can call refreshOldMessageFragment.
		mActivity = (MessageActivity) activity;
	}
    
    /** 
     * Fragment 装载 XML 布局文件 
     */
    @Override
    public int loadLayout() {
        return R.layout.fragment_new_msg;
    }
    
    /** 
     * Fragment XML 布局控件控件获取 
     */
    @Override
    public void initViews() {
    	// Views are looked up through the activity rather than the fragment's own view, so if
    	// another view in the activity window has the same id, the first match is returned.
    	mListView = (ListView) getActivity().findViewById(R.id.new_msg_list);
    	mNonLayout = (LinearLayout) getActivity().findViewById(R.id.new_msg_list_none);
    }

   /** 
    * 控件 ( Text / Data / ) 数据填充 
    */
    @Override
    public void initData() {
        // load(false) runs on the calling thread. Only the first show also calls load(true),
        // inside a task; later calls read getPagedNotificationList(0) straight away.
        GamecombApp.getInstance().getNotificationManager().load(false);
        mAdapter = new NotificationAdapter(this.getActivity(),true);
        Logger.i(TAG, "isFirstShow = "+mIsFirstShow);
        // The flag is cleared before the task starts, so a second initData while the task is still
        // running takes the direct branch instead of starting another load.
        if(mIsFirstShow){
        	mIsFirstShow = false;
        	
        	new AppBaseTask<String, String, String>(this.getActivity(), true) {
                @Override
                protected String doInBackground(String... params) {
                	
                	//获取notification列表
                	GamecombApp.getInstance().getNotificationManager().load(true);
                    return null;
                }
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    //获取notification根据偏移 分页获取
                    List<UserServiceProtos.Notification> notificationList = GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(0);
                    Logger.i(TAG, "消息    1 = "+ notificationList.size());
                    // An empty list hides the ListView and shows the placeholder without attaching
                    // the adapter, so the ListView stays without an adapter in that case.
                    if(notificationList.size() <= 0){
                    	mListView.setVisibility(View.GONE);
                    	mNonLayout.setVisibility(View.VISIBLE);
                    	TextView mTextView = ((TextView) mNonLayout.findViewById(R.id.message_no_text_view));
                    	mTextView.setText("您没有收到新消息");
                    }else{
                    	mListView.setVisibility(View.VISIBLE);
                    	mNonLayout.setVisibility(View.GONE);
                    	// The adapter is attached only here, once it has data.
                    	mAdapter.setNotifications(notificationList);
                    	mListView.setAdapter(mAdapter);
                    	mAdapter.notifyDataSetChanged();
                    }
                }
            }.execute();
        }else{
	        //获取notification根据偏移 分页获取
	        List<UserServiceProtos.Notification> notificationList = GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(0);
	        Logger.i(TAG, "消息    2 = "+ notificationList.size());
	        // Same rendering as the first-show branch, done directly because no load(true)
	        // precedes it.
	        if(notificationList.size() <= 0){
	        	mListView.setVisibility(View.GONE);
	        	mNonLayout.setVisibility(View.VISIBLE);
	        	TextView mTextView = ((TextView) mNonLayout.findViewById(R.id.message_no_text_view));
	        	mTextView.setText("您没有收到新消息");
	        }else{
	        	mListView.setVisibility(View.VISIBLE);
	        	mNonLayout.setVisibility(View.GONE);
	        	mAdapter.setNotifications(notificationList);
	        	mListView.setAdapter(mAdapter);
	        	mAdapter.notifyDataSetChanged();
	        }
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
    				
					// A page is read only when scrolling stops with the final row visible. With 20
					// rows, getLastVisiblePosition() must be 19, which equals getCount() - 1, and
					// the state must be SCROLL_STATE_IDLE. After readNextPage, the list is fetched
					// again from getPagedNotificationList(0) and handed whole to the adapter, not
					// appended.
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// 当不滚动时
						if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& scrollState == SCROLL_STATE_IDLE) {
							// 下一页
							GamecombApp.getInstance().getNotificationManager().readNextPage();
							mAdapter.setNotifications(GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(0));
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
     * 列表项单击事件
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//新消息列表，单击后标记为已读
		Logger.i(TAG, "onItemClick = "+position);
		// The item is taken from the parent adapter by position, so it is the Notification shown
		// at the time of the tap; it is final because the task below uses it.
		final UserServiceProtos.Notification notification = (UserServiceProtos.Notification)parent.getItemAtPosition(position);
		
		Logger.i(TAG, "notification :id= "+notification.id);
		Logger.i(TAG, "notification :message= "+notification.message);
		Logger.i(TAG, "notification :type= "+notification.type);
		
		//标记单条消息状态为已读
        new AppBaseTask<String, String, String>(this.getActivity(), true) {
            @Override
            protected String doInBackground(String... params) {
            	// Status "1" is sent for this id in doInBackground; the local copy is marked with
            	// markNotificationReaded only in onPostExecute, after that call has returned.
            	GamecombApp.getInstance().getNotificationManager().updateNotificationStatus(notification.id,"1");
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
            	super.onPostExecute(result);
            	//标记通知列表中该条消息状态为已读
            	GamecombApp.getInstance().getNotificationManager().markNotificationReaded(notification.id);
            	
            	//重新加重消息列表，并跳转到对应话题页
            	GamecombApp.getInstance().getNotificationManager().resetLoadOffset();
            	
        		// resetLoadOffset has already run, so reloadNotificationList and
        		// getPagedNotificationList(0) read the list after the offset reset.
        		mAdapter.reloadNotificationList();
            	mAdapter.setNotifications(GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(0));
            	mAdapter.notifyDataSetChanged();
            	// The host is asked to refresh the other tab here, before any navigation starts.
            	mActivity.refreshOldMessageFragment();
            	
            	//跳转到话题详情页
            	if(notification.type==1){
        			// Only notifications of type 1 open TopicsDetailActivity, with args passed as
        			// topicId and the id as messageId; any other type is marked and the list
        			// rebuilt, but nothing opens.
        			Intent intent = new Intent(getActivity(),TopicsDetailActivity.class);
        			intent.putExtra("topicId", notification.args);
        			intent.putExtra("messageId", notification.id);
        			
        			startActivity(intent);
        		}
            }
        }.execute();
        
	}
	
	/**
	 * 列表项长按事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.i(TAG, "onItemLongClick");
		UserServiceProtos.Notification notification = (UserServiceProtos.Notification)parent.getItemAtPosition(position);
		showDeleteDialog(notification);
		// Returning true consumes the long press, so ListView does not also deliver an item click
		// that would mark the item read.
		return true;
	}
	
	/**
	 * 删除通知
	 */
	private void showDeleteDialog(final UserServiceProtos.Notification notification){
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown and would replace a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_universal);
		
		TextView mDialogText = (TextView) window.findViewById(R.id.dialog_universal_text);
		mDialogText.setText("是否删除该消息");
		
		ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);//确定
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//标记单条消息状态为删除
                new AppBaseTask<String, String, String>(getActivity(), true) {
                    @Override
                    protected String doInBackground(String... params) {
                    	// Status "2" is sent in doInBackground. The item is removed locally and
                    	// the list rebuilt only in onPostExecute, and the dialog stays open until
                    	// then.
                    	GamecombApp.getInstance().getNotificationManager().updateNotificationStatus(notification.id,"2");
                        return null;
                    }
                    @Override
                    protected void onPostExecute(String result) {
                    	super.onPostExecute(result);
                    	GamecombApp.getInstance().getNotificationManager().deleteNotification(notification.id);
                    	
                    	mAdapter.reloadNotificationList();
                    	mAdapter.setNotifications(GamecombApp.getInstance().getNotificationManager().getPagedNotificationList(0));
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
				// Cancel only dismisses the dialog; nothing is sent or changed.
				dlg.dismiss();
			}
		});
	}
}
