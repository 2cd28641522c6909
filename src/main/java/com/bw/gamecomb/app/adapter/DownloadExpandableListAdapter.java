/*
 * Backs an expandable download list with two kinds of group, chosen by title: the 正在下载 group shows
 * each pending task with progress, size and a pause, wait or continue button, and the 已下载 group
 * shows finished items with install or open buttons and a clear-all action. Callers supply the
 * group titles and the matching per-group child lists, and the list then asks for views. For
 * in-progress rows, the button icon and click action come from the shared DownloadManager state
 * (finalHttps, whichDownloading). Status changes made by clicks are written back through
 * DownloadDBService.
 */
package com.bw.gamecomb.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.fragment.DownloadFragment;
import com.bw.gamecomb.app.holder.DownloadChildHolder;
import com.bw.gamecomb.app.holder.DownloadGroupHolder;
import com.bw.gamecomb.app.manager.DownloadManager;
import com.bw.gamecomb.app.utils.DownloadUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadExpandableListAdapter extends BaseExpandableListAdapter{
	private final String TAG = "DownloadExpandableListAdapter";
	private DownloadManager mDownloadManager;
	/**
	 * These three maps are filled only by getChildView for in-progress rows and are keyed by
	 * download URL; an entry is replaced when that URL is bound again and is never removed here.
	 */
	public Map<String, ProgressBar> progressBars;
	public Map<String, DownloadDBData> DownloadDBDataMap;
	public Map<String, Integer> positions;
	/**
	 * Carries the clear dialog's checkbox state from its change listener to the OK handler.
	 */
	private boolean isCheck;
	/**
	 * mChildList stays null here, so setDBDataList must be called before the list asks for child
	 * counts or child views.
	 */
	public DownloadExpandableListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		mGroupList = new ArrayList<String>();
		progressBars = new HashMap<String,ProgressBar>();
		DownloadDBDataMap = new HashMap<String,DownloadDBData>();
		positions = new HashMap<String,Integer>();
		mDownloadManager = GamecombApp.getInstance().getDownloadManager();
		mDownloadDBService =new DownloadDBService(mContext);
	}
	private Context mContext;
	private LayoutInflater inflater;
	private DownloadDBService mDownloadDBService ;

	/**
	 * Index i of this list holds the children of group i in the group list; both lists are kept by
	 * reference, not copied.
	 */
	public void setDBDataList(ArrayList<List<DownloadDBData>> childList){
		mChildList = childList;
	}
	public void setGroupList(ArrayList<String> groupList){
		mGroupList = groupList;
	}
	
   /**
    * OK clears finished packages through DownloadManager, passing whether the checkbox was ticked,
    * and then reloads the fragment's lists; cancel only closes the dialog.
    */
   private void showClearDialog(Context context){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
	    Window window = dlg.getWindow();
	    window.setContentView(R.layout.dialog_clear);
	    
		CheckBox checkBox = (CheckBox) window.findViewById(R.id.update_checkbox_showdetail);
		// Seeded from the layout's initial checkbox state, so an untouched box is still passed on.
		isCheck = checkBox.isChecked();
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheck =  isChecked;
			}
		});
		
	    ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);
	    ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDownloadManager.clearAlreadyPackages(isCheck);
				DownloadFragment.getInstance().refreshDataList();
				dlg.dismiss();
			}
		});
	    
	    ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
	    cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
	    
	}
	
	
	private ArrayList<List<DownloadDBData>> mChildList;
	private ArrayList<String> mGroupList;

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DownloadGroupHolder groupHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_group, null);
			groupHolder = new DownloadGroupHolder(convertView);
			// The text size is set only when inflating, because recycled views keep it.
			groupHolder.getTextView().setTextSize(15);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (DownloadGroupHolder) convertView.getTag();
		}
		groupHolder.getTextView().setText((String) getGroup(groupPosition));
		// Shows how many children this group has.
		groupHolder.getTextViewNum().setText(mChildList.get(groupPosition).size()+"");
		// Only the two known titles change the clear button: it is hidden for the in-progress
		// group and opens the clear dialog for the finished group.
		if (((String)getGroup(groupPosition)).equals("正在下载")) {
			groupHolder.getButtonClear().setVisibility(View.INVISIBLE);
		}else if (((String)getGroup(groupPosition)).equals("已下载")) {
			groupHolder.getButtonClear().setVisibility(View.VISIBLE);
			groupHolder.getButtonClear().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					showClearDialog(mContext);
				}
			});
		}
		convertView.setTag(R.id.group_container, Integer.valueOf(groupPosition));
		// The value -1 in the child slot marks this as a group row, since child positions start at
		// 0.
		convertView.setTag(R.id.child_container, Integer.valueOf(-1));
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		DownloadChildHolder childHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_child, null);
			childHolder = new DownloadChildHolder(convertView);
			convertView.setTag(childHolder);
		}else{
			childHolder = (DownloadChildHolder) convertView.getTag();
		}
		// Both positions are tagged on the child container, so a handler can recover them from the
		// view alone.
		childHolder.getChildContainer().setTag(R.id.group_container, Integer.valueOf(groupPosition));
		childHolder.getChildContainer().setTag(R.id.child_container, Integer.valueOf(childPosition));
		final DownloadDBData downloadDBData = (DownloadDBData)getChild(groupPosition, childPosition);
		
		childHolder.getGameName().setText(downloadDBData.getGameName());
		String url = downloadDBData.getIcon();
		// A sentinel icon value selects the bundled app icon instead of a network fetch.
		if(url.equals("GameCombAppIcon")){
			childHolder.getImageView().setImageResource(R.drawable.app_icon);
		}else {
			// The URL is stored on the view before the Volley request, which records the image
			// this recycled view was last bound to.
			childHolder.getImageView().setTag(url);
			MyVolley.getImageLoader().get(url, ImageListenerFactory.getImageListener(childHolder.getImageView(),
	    			  R.drawable.game_default_icon,
	    			  R.drawable.game_default_icon));
		}
		if (((String)getGroup(groupPosition)).equals("正在下载")) {
			childHolder.getProgressBar().setVisibility(View.VISIBLE);
			childHolder.getGameSize().setVisibility(View.VISIBLE);
			Logger.e(TAG, "下载进度:downloadDBData.getDownloadSize()= "+downloadDBData.getDownloadSize()+"/"+"downloadDBData.getSpeed()="+downloadDBData.getSpeed());
			// The size string from DownloadUtil is parsed as a float and multiplied by 1024*1024,
			// which gives a max in bytes when that string is in megabytes: "12.5" gives 13107200.
			childHolder.getProgressBar().setMax((int)(Float.parseFloat(DownloadUtil.getByteGameSize(downloadDBData.getGameSize()))*1024*1024));

			// Downloaded bytes are capped at Integer.MAX_VALUE before the int cast, so sizes over
			// 2 GiB do not wrap to a negative value.
			childHolder.getProgressBar().setProgress((int) Math.min(Long.parseLong(downloadDBData.getDownloadSize()), Integer.MAX_VALUE));

			progressBars.put(downloadDBData.getDownloadUrl(), childHolder.getProgressBar());
			DownloadDBDataMap.put(downloadDBData.getDownloadUrl(), downloadDBData);
			positions.put(downloadDBData.getDownloadUrl(), childPosition);
		  
			//这是根据下载的大小计算出来的一个数String.valueOf(downloadDBData.getDownloadSize())是下载的大小
			float downloadsizefloat=Long.parseLong(downloadDBData.getDownloadSize())/1024/1024f;//计算得到MB单位的
			
			//0.9f * 10 = 9.0
			//(int)9.0(取整)
			//9/10f=0.9
			
			downloadsizefloat=(float)((int)(downloadsizefloat * 10 ))/10;
			// An empty size string hides the size text entirely.
			if (downloadDBData.getGameSize().equals("")) {
				childHolder.getGameSize().setVisibility(View.GONE);
			} else {
				// The downloaded bytes become megabytes truncated to one decimal. For 5400000
				// bytes: 5400000/1024 = 5273 with integer division, 5273/1024f = 5.149, times 10
				// gives 51.49, the cast gives 51, and dividing by 10 gives 5.1, shown as "5.1MB/"
				// plus the size string.
				childHolder.getGameSize().setText(downloadsizefloat+"MB"+ "/" +downloadDBData.getGameSize());
				childHolder.getGameSize().setVisibility(View.VISIBLE);	
			}
			
			Logger.i(TAG, "position ="+childPosition+"下载downloadDBData.getGameSize()= "+downloadDBData.getGameSize());
			childHolder.getSpeed().setVisibility(View.GONE);
			// The pause icon appears only for status 2 with a live entry in finalHttps; status 0
			// shows waiting, and 1 or any other value shows continue.
			if (downloadDBData.getStatus() == 2 && mDownloadManager.finalHttps.get(downloadDBData.getDownloadUrl())!=null) {
				childHolder.getButtonClear().setBackgroundResource(R.drawable.download_btn_pause_selector);
			} else if (downloadDBData.getStatus() == 0) {
				childHolder.getButtonClear().setBackgroundResource(R.drawable.download_btn_waiting_selector);
			} else if (downloadDBData.getStatus() == 1) {
				childHolder.getButtonClear().setBackgroundResource(R.drawable.download_btn_continue_selector);
			}else {
				childHolder.getButtonClear().setBackgroundResource(R.drawable.download_btn_continue_selector);
			}
			
			Logger.e(TAG, "finalHttps.size()="+mDownloadManager.finalHttps.size());
			// Three click behaviors follow: this URL is actively downloading, another task is
			// active, or nothing is active.
			if (mDownloadManager.finalHttps.size() > 0) {
				if (mDownloadManager.whichDownloading.get(downloadDBData.getDownloadUrl())!=null && mDownloadManager.whichDownloading.get(downloadDBData.getDownloadUrl()) == true) {
					childHolder.getSpeed().setVisibility(View.VISIBLE);
					// Speeds outside 1..2999 are shown as 0k/s: "250" shows 250k/s and "3500"
					// shows 0k/s.
					int speed = Integer.parseInt(downloadDBData.getSpeed());
					if (speed > 0 && speed < 3000) {
						childHolder.getSpeed().setText(speed + "k/s");
					} else {
						childHolder.getSpeed().setText("0k/s");
					}
					final DownloadChildHolder holder1 = childHolder;
					childHolder.getButtonClear().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Logger.e(TAG, "点击了正在下载的item!~");
							// finalHttps is read at click time, so the click starts this task
							// instead of pausing it if all downloads stopped after binding.
							if (mDownloadManager.finalHttps.size() == 0) {
								mDownloadManager.startFinalHttpDownload(downloadDBData);
							} else {
								holder1.getButtonClear().setBackgroundResource(R.drawable.download_btn_continue_selector);
								holder1.getSpeed().setVisibility(View.GONE);
								mDownloadManager.pauseAfinalHttp(downloadDBData);
							}
						}
					});
				} else {
					childHolder.getSpeed().setVisibility(View.GONE);
					final DownloadChildHolder holder1 = childHolder;
					childHolder.getButtonClear().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Logger.e(TAG, "点击了没在下载的item");
							Logger.e(TAG, "finalHttps.size()=" + mDownloadManager.finalHttps.size());
							if (mDownloadManager.finalHttps.size() == 0) {
								mDownloadManager.startFinalHttpDownload(downloadDBData);
							}
							// While another task runs, a click toggles the queued state: 0 becomes
							// 1 and 1 becomes 0, and each change is saved by URL. Other statuses
							// are left as they are.
							if (downloadDBData.getStatus() == 0) {
								holder1.getButtonClear().setBackgroundResource(R.drawable.download_btn_continue_selector);
								downloadDBData.setStatus(1);
								mDownloadDBService.updateUserByUrl(downloadDBData);
							} else if (downloadDBData.getStatus() == 1) {
								holder1.getButtonClear().setBackgroundResource(R.drawable.download_btn_waiting_selector);
								downloadDBData.setStatus(0);
								mDownloadDBService.updateUserByUrl(downloadDBData);
							}
						}
					});
				}
			} else {
				childHolder.getSpeed().setVisibility(View.GONE);
				final DownloadChildHolder holder1 = childHolder;
				childHolder.getButtonClear().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// Because nothing is active, the click switches the row to pause and
						// starts this download at once.
						holder1.getButtonClear().setBackgroundResource(R.drawable.download_btn_pause_selector);
						holder1.getSpeed().setVisibility(View.VISIBLE);
						mDownloadManager.startFinalHttpDownload(downloadDBData);
					}
				});
			}
			
			
		} else if (((String)getGroup(groupPosition)).equals("已下载")) {
			Logger.i(TAG, "getChildView 已下载");
			childHolder.getGameSize().setVisibility(View.INVISIBLE);
			childHolder.getProgressBar().setVisibility(View.INVISIBLE);
			childHolder.getSpeed().setVisibility(View.INVISIBLE);
			// Type 1 installs by package name and type 2 opens the game by package name.
			if (downloadDBData.getType() == 1) {
				childHolder.getButtonClear().setBackgroundResource(R.drawable.game_list_item_install_selector);
				childHolder.getButtonClear().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						GamecombApp.getInstance().getDownloadManager().startInstall(downloadDBData.getPackageName());
					}
				});
			} else if (downloadDBData.getType() == 2) {
				childHolder.getButtonClear().setBackgroundResource(R.drawable.game_list_item_open_selector);
				childHolder.getButtonClear().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						GamecombApp.getInstance().getDownloadManager().startGame(downloadDBData.getPackageName());
					}
				});
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		Logger.i(TAG, "isChildSelectable groupPosition = "+ groupPosition +" childPosition = " + childPosition);
		// Returning true lets every child row be selected and clicked.
		return true;
	}

}
