/*
 * Shows the in-progress and finished downloads as up to two groups in an expandable list,
 * rebuilding both groups from the app-wide DownloadManager whenever the data is refreshed.
 * loadLayout picks a populated or an empty layout. initViews, initData and initEvent then bind the
 * adapter, expand the groups, register a receiver for progress and completion broadcasts and
 * listen for child clicks. A child click records its position and toggles a popup whose delete
 * button opens a confirmation dialog. Confirming pauses the entry's transfer when it is marked as
 * running, deletes it through the manager, rebuilds the list and closes both windows; onDetach
 * unregisters the receiver.
 */
package com.bw.gamecomb.app.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.DownloadExpandableListAdapter;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.manager.DownloadManager;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends AppBaseFragment implements ExpandableListView.OnChildClickListener {
    private static final String TAG = "DownloadFragment";

    /**
     * Created on the first getInstance call and returned by every later call; nothing in this
     * class clears it.
     */
    private static DownloadFragment mInst;

    private DownloadExpandableListAdapter mAdapter;

    private ExpandableListView mExpandableListView;

    /**
     * Group titles, rebuilt by getDBDatas in the same order as the child lists it returns, so
     * title i belongs to child list i.
     */
    private ArrayList<String> mGroupList = new ArrayList<String>();

    private PopupWindow mPopupWindow;

    /**
     * Position of the most recently clicked child. The popup and its delete listener are built
     * only once, so the listener reads these fields when it fires instead of capturing the click's
     * own arguments.
     */
    private int mTempGroupPosition;
    private int mTempChildPosition;

    private MyBroadcastReciver mMyBroadcastReciver;

    // 复选框
    private boolean mBolCheck = false;
    // 只有已下载
    private boolean mOnlyAlreadyList = false;

    /**
     * Entry picked for deletion by the dialog's confirm handler.
     */
    private DownloadDBData downloadDBData;

    public DownloadExpandableListAdapter getAdapter() {
        return mAdapter;
    }

    public static DownloadFragment getInstance() {
        if (mInst == null) {
            mInst = new DownloadFragment();
        }
        return mInst;
    }

    /**
     * Chooses the layout once, at inflation time: the populated layout is used if either list has
     * at least one entry. A fragment that starts with the empty layout keeps mAdapter null until
     * refreshDownloadList creates one.
     */
    @Override
    public int loadLayout() {
        // 下载列表是空的：fragment_download_off.xml
        // 下载列表不是空的：fragment_download_on.xml
        return GamecombApp.getInstance().getDownloadManager().getDownloadList().size() > 0
                || GamecombApp.getInstance().getDownloadManager().getDownloadAlreadyList().size() > 0 ? R.layout.fragment_download_on
                : R.layout.fragment_download_off;
    }

    @Override
    public void initViews() {
        // 可展开的控件
        mExpandableListView = (ExpandableListView)getActivity().findViewById(
                R.id.expandablelist);
    }

    @Override
    public void initData() {

        if (mExpandableListView != null) {

            mAdapter = new DownloadExpandableListAdapter(getActivity());

            mAdapter.setDBDataList(getDBDatas());
            mAdapter.setGroupList(mGroupList);

            mExpandableListView.setAdapter(mAdapter);

            // 展开所有group
            for (int i = 0, count = mExpandableListView.getCount(); i < count; i++) {
                mExpandableListView.expandGroup(i);
            }
        }

        // 广播
        mMyBroadcastReciver = new MyBroadcastReciver();
        // A new receiver is registered on each initData call and removed again in onDetach.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_show_download_progress");
        intentFilter.addAction("action_show_download_complete");
        getActivity().registerReceiver(mMyBroadcastReciver, intentFilter);
    }

    @Override
    public void initEvent() {

        if (mExpandableListView != null) {

            mExpandableListView.setOnChildClickListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(mMyBroadcastReciver);
    }

    /**
     * ChildView的点击事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            final int groupPosition, final int childPosition, long id) {
        Logger.i(TAG, "onChildClick groupPosition = " + groupPosition
                + " childPosition = " + childPosition);
        mTempGroupPosition = groupPosition;
        mTempChildPosition = childPosition;

        // 之前有打开就把它关闭，否则显示
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // 定义的变量保存控件位置坐标，索引0记录横坐标，索引1记录数值坐标
                int[] location = new int[2];
                // 先不考虑其他因素对v的影响，简单上来说这是v在屏幕中的位置
                v.getLocationOnScreen(location);
                // Centres the popup horizontally over the row at the row's top edge. For example,
                // a row at x=100 that is 400 wide and a popup 200 wide give 100 + 200 - 100 = 200.
                mPopupWindow.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        location[0] + v.getWidth() / 2
                                - mPopupWindow.getWidth() / 2, location[1]);

                mPopupWindow.showAsDropDown(v, 320, -100);
            }
            // Returning false leaves the click unconsumed.
            return false;
        }

        // 第一次需要初始化
        // 初始化mPopupWindow
        View popupWindow = LayoutInflater.from(v.getContext()).inflate(
                R.layout.download_popup_window, null);
        Button button = (Button)popupWindow
                .findViewById(R.id.download_btn_delete);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Logger.i(TAG, "showDeleteDialog groupPosition = "
                        + mTempGroupPosition
                        + " childPosition = " + mTempChildPosition);

                showDeleteDialog(getActivity(), mTempGroupPosition,
                        mTempChildPosition);

            }
        });

        // Fixed size of 200 by 130 pixels, which the centring arithmetic reads back through
        // getWidth.
        mPopupWindow = new PopupWindow(popupWindow, 200, 130);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部时消失
        mPopupWindow.setOutsideTouchable(true);
        // Focusable, so the popup takes input focus while it is shown.
        mPopupWindow.setFocusable(true);

        // 定义的变量保存控件位置坐标，索引0记录横坐标，索引1记录数值坐标
        int[] location = new int[2];
        // 先不考虑其他因素对v的影响，简单上来说这是v在屏幕中的位置
        v.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - mPopupWindow.getWidth() / 2,
                location[1]);

        return false;
    }

    /**
     * 生成列表数据
     *
     * @return
     */
    private ArrayList<List<DownloadDBData>> getDBDatas() {
        Logger.i(TAG, "getDBDatas()");
        // Records whether the in-progress group was added. When only the finished group exists it
        // sits at index 0, so mOnlyAlreadyList is set to let the delete handler map every group
        // index to the finished list. For example, 0 in progress and 3 finished give groups
        // ["已下载"] and mOnlyAlreadyList true.
        boolean bol = false;
        mOnlyAlreadyList = false;

        // 子列表
        ArrayList<List<DownloadDBData>> childList = new ArrayList<List<DownloadDBData>>();

        // 父列表列表
        mGroupList.clear();

        int downloadListSize = GamecombApp.getInstance().getDownloadManager()
                .getDownloadList().size();

        int alreadyListSize = GamecombApp.getInstance().getDownloadManager()
                .getDownloadAlreadyList().size();

        // 正在下载
        if (downloadListSize > 0) {
            childList.add(GamecombApp.getInstance().getDownloadManager()
                    .getDownloadList());

            Logger.e(TAG,
                    "getDownloadList.size = "
                            + GamecombApp.getInstance().getDownloadManager()
                                    .getDownloadList().size());
            for (DownloadDBData data : GamecombApp.getInstance()
                    .getDownloadManager().getDownloadList()) {
                Logger.e(TAG, "data.status = " + data.getStatus());
                Logger.e(TAG, "data.speed = " + data.getSpeed());
            }

            mGroupList.add("正在下载");
            bol = true;
        }

        // 已下载
        if (alreadyListSize > 0) {
            childList.add(GamecombApp.getInstance().getDownloadManager()
                    .getDownloadAlreadyList());

            Logger.e(
                    TAG,
                    "getDownloadAlreadyList.size = "
                            + GamecombApp.getInstance().getDownloadManager()
                                    .getDownloadAlreadyList().size());
            mGroupList.add("已下载");
            if (!bol) {
                mOnlyAlreadyList = true;
            }
        }

        // Holds zero, one or two child lists, parallel to mGroupList.
        return childList;
    }

    /**
     * 刷新数据
     */
    public void refreshDataList() {
        Logger.i(TAG, "refresh download DataList adapter = " + mAdapter);
        if (mAdapter != null) {

            Logger.i(TAG, "enableRefresh = false;");
            mAdapter.setDBDataList(getDBDatas());
            mAdapter.setGroupList(mGroupList);
            mAdapter.notifyDataSetChanged();

            Logger.i(TAG, "enableRefresh = true;");
        }
    }

    /**
     * 刷新列表
     */
    public void refreshDownloadList() {
        Logger.i(TAG, "refreshDownloadList adapter = " + mAdapter);
        if (mAdapter == null) {
            if (mExpandableListView == null) {
                return;
            }
            Logger.i(TAG, "enableRefresh = false;");
            mAdapter = new DownloadExpandableListAdapter(getActivity());
            mExpandableListView.setAdapter(mAdapter);
            Logger.i(TAG, "enableRefresh = true;");
        }

        mAdapter.setDBDataList(getDBDatas());
        mAdapter.setGroupList(mGroupList);
        mAdapter.notifyDataSetChanged();
    }

    /* -------------------- 删除 ------------------- */
    /**
     * 删除弹出dialog
     *
     * @param context
     */
    private void showDeleteDialog(Context context, final int groupPosition,
            final int childPosition) {
        Logger.i(TAG, "showDeleteDialog context = " + context);

        final DownloadManager downloadManager = GamecombApp.getInstance()
                .getDownloadManager();

        // The dialog is shown first, and its window content is then replaced with the custom
        // delete layout.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();

        Window window = dlg.getWindow();

        // Resets the checkbox choice for each new dialog, so a tick from an earlier dialog is not
        // reused.
        mBolCheck = false;
        // 设置窗口里的内容
        window.setContentView(R.layout.dialog_delete_item);

        // 复选框
        CheckBox checkBox = (CheckBox)window
                .findViewById(R.id.download_checkbox_delete);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {

                mBolCheck = isChecked;// 是否选择
            }
        });

        // 确认按钮
        ImageButton ok = (ImageButton)window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Maps the stored group index to a source list. When both groups exist, group 0 is
                // the in-progress list and group 1 the finished list; when only finished entries
                // exist, every index means the finished list. For example, with 2 in progress and
                // 1 finished, group 1 child 0 selects getDownloadAlreadyList().get(0).
                if (!mOnlyAlreadyList) {
                    if (groupPosition == 0) {// 正在下载列表 获取subDBData
                        downloadDBData = downloadManager.getDownloadList().get(
                                childPosition);
                        // A pause is requested only if the manager holds any transfers and
                        // whichDownloading maps this URL to true; a missing entry (null) counts as
                        // not running.
                        if (downloadManager.finalHttps.size() > 0){
                            Boolean of = downloadManager.whichDownloading.get(downloadDBData.getDownloadUrl());
                            if (null != of && of){
                                downloadManager.pauseAfinalHttp(downloadDBData);
                            }
                        }
                    } else { // 点击已下载列表 获取subDBData
                        downloadDBData = GamecombApp.getInstance()
                                .getDownloadManager().getDownloadAlreadyList()
                                .get(childPosition);
                    }
                } else {
                    downloadDBData = GamecombApp.getInstance()
                            .getDownloadManager().getDownloadAlreadyList()
                            .get(childPosition);
                }

                Logger.i(TAG,
                        "deletepackage downloadDBData = "
                                + downloadDBData);

                // 删除操作
                GamecombApp.getInstance().getDownloadManager()
                        .deleteDBPackages(downloadDBData.getPackageName(), mBolCheck);

                // Rebuilds the groups before closing, so the deleted row disappears at once.
                // mPopupWindow is non-null here because this dialog can only be opened from the
                // popup's button.
                refreshDataList();

                // 关闭弹出窗口
                mPopupWindow.dismiss();

                dlg.dismiss();
                dlg.cancel();
            }
        });

        // 取消按钮
        ImageButton cancel = (ImageButton)window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                dlg.cancel();

                // 关闭弹出窗口
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Both broadcast actions are handled the same way: the child lists are rebuilt from the
     * manager and the adapter is notified.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 空列表布局下没有适配器
            if (mAdapter == null) {
                return;
            }

            if (intent.getAction().equals("action_show_download_progress")) {
                mAdapter.setDBDataList(getDBDatas());
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(
                    "action_show_download_complete")) {
                mAdapter.setDBDataList(getDBDatas());
                mAdapter.notifyDataSetChanged();
            }

        }

    }

}
