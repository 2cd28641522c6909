/*
 * Shows the online members of one channel, lets the user filter them by nickname and page through
 * more, and lets a channel manager select and remove members. initData reads the channel and
 * manager details from the launching intent and starts loadOnlineUsers. Network work runs in
 * AppBaseTask background steps against the app's channel manager, whose load offset is shared
 * paging state: resetLoadOffset followed by readNextPage fetches the first page, and readNextPage
 * alone fetches the next one. Results land in the list fields and reach ChannelUsersAdapter on the
 * UI thread in onPostExecute. The edit-mode handlers detach and reattach the scroll listener so
 * that paging cannot run while members are being picked.
 */
package com.bw.gamecomb.app.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.ChannelUsersAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos.UserAbstract;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道圈子中的在线成员
 */
public class ChannelUsersActivity extends BaseActivity {

    private static final String TAG = "ChannelUsersActivity";
    @InjectView(R.id.user_manager_icon)
    ImageView mManagerUserIcon;
    @InjectView(R.id.channel_manager_home_img)
    ImageView mManagerImg;
    @InjectView(R.id.search_edit)
    EditText mSearchEdit;
    @InjectView(R.id.user_manager_name)
    TextView mManagerUserName;
    @InjectView(R.id.channel_users_listview)
    ListView mChannelUsersList;
    @InjectView(R.id.edit_users_container)
    LinearLayout mEditUsersContainer;
    @InjectView(R.id.search_btn_img)
    ImageView mSearchImg;
    @InjectView(R.id.my_channel_manager_icon)
    TextView mManagerDelText;
    @InjectView(R.id.title_name)
    TextView mChannelName;


    /**
     * Trimmed search text. An empty value means the list is unfiltered, which is the only state in
     * which scroll paging runs.
     */
    private String mKeyword = "";
    private ChannelUsersAdapter mAdapter;
    /**
     * First page of members as last loaded, or as reloaded after a successful kick; the search
     * button filters this list.
     */
    private List<UserAbstract> mUserAbstracts = new ArrayList<>();
    /**
     * Page returned by the latest loadMoreData; its size decides whether paging stays enabled.
     */
    private List<UserAbstract> mAddGameList = new ArrayList<>();
    /**
     * First page reloaded after a kick; cancelEdit falls back to it when mUserAbstracts is empty.
     */
    private List<UserAbstract> mNewUserAbstracts = new ArrayList<>();
    private List<UserAbstract> mSearchUsers = new ArrayList<>();
    /**
     * Collects up to three members from each successful kick reload.
     */
    private List<UserAbstract> mUpdateDescUsers = new ArrayList<>();
    private String mChannelId;
    /**
     * Reply from the kick request: the literal "succ" counts as success, and any other text is
     * shown to the user as a toast.
     */
    private String mMsg = "";
    /**
     * Keeps page loads from overlapping. It is cleared before loadMoreData starts and set again
     * only when a page returns members, so an empty page stops further paging until
     * loadOnlineUsers finds members.
     */
    private boolean mIsComplete = true;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_channel_users);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // 默认隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter = new ChannelUsersAdapter(this, R.layout.channel_user_list_item);
        mChannelUsersList.setAdapter(mAdapter);
        mAdapter.setActivity(ChannelUsersActivity.this);

        //读取频道信息
        mChannelId = (String) getIntent().getStringExtra("channelId");
        mChannelName.setText((String) getIntent().getStringExtra("channelName"));
        String userManagerUrl = (String) getIntent().getStringExtra("userManagerIcon");
        boolean isChannelManager = getIntent().getBooleanExtra("isChannelManager", false);
        mManagerUserIcon.setTag(userManagerUrl);
        MyVolley.getImageLoader().get(userManagerUrl, ImageListenerFactory.getImageListener(mManagerUserIcon, R.drawable.user_default_icon, R.drawable.user_default_icon));
        mManagerUserName.setText((String) getIntent().getStringExtra("userManagerName"));

        mSearchEdit.setText("");

        // Only a channel manager sees the delete control and can select rows; tapping a row stores
        // its position in the adapter and redraws so the selection shows.
        if (isChannelManager) {
            mManagerDelText.setVisibility(View.VISIBLE);
            mChannelUsersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Logger.e(TAG, "position = " + position);
                    mAdapter.setSelectedPostion(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mManagerDelText.setVisibility(View.GONE);
        }

        loadOnlineUsers();
    }

    @Override
    protected void initEvent() {
        //过滤圈子用户
        mSearchEdit.addTextChangedListener(new TextWatcher() {

            // Reloads the first page only when the box becomes empty. Non-empty text waits for the
            // search button, so typing alone never filters the list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mKeyword = mSearchEdit.getText().toString().trim();
                if (mKeyword.equals("")) {
                    loadOnlineUsers();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then keeps only members whose nickname contains the keyword,
                // using case-sensitive String.contains: keyword "ab" matches "xabc" but not "AB".
                // An empty keyword leaves the list unchanged.
                mInputMethodManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
                mKeyword = mSearchEdit.getText().toString().trim();
                if (!mKeyword.equals("")) {
                    mSearchUsers = new ArrayList<>();
                    for (UserAbstract userAbstract : mUserAbstracts) {
                        if (userAbstract.nickName.contains(mKeyword)) {
                            mSearchUsers.add(userAbstract);
                        }
                    }
                    if (mSearchUsers != null) {
                        mAdapter.setList(mSearchUsers);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        });

        channelUserListOnScrollListener();


    }

    /**
     * Paging fires when scrolling comes to rest with the last row visible, no load is pending and
     * no search is active. For example, with 20 rows a last visible position of 19 equals
     * getCount() - 1, so one more page is requested.
     */
    private void channelUserListOnScrollListener() {
        mChannelUsersList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (mIsComplete && mKeyword.equals("")) {
                            // Cleared before the task starts, so repeated idle events at the
                            // bottom cannot start a second load.
                            mIsComplete = false;
                            //加载更多
                            loadMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Reads the next page from the channel manager's current offset, so it depends on
     * loadOnlineUsers having reset that offset first. A non-empty page is appended to the adapter
     * and re-enables paging; an empty page leaves paging off and shows a "no more users" toast.
     */
    protected void loadMoreData() {
        new AppBaseTask<String, String, String>(this, true) {

            @Override
            protected String doInBackground(String... params) {
                GamecombApp.getInstance().getChannelManager().readNextPage();
                // Assigned in the background and read in onPostExecute, which runs on the UI
                // thread after doInBackground has finished.
                mAddGameList = GamecombApp.getInstance().getChannelManager().loadChannelOnlines(mChannelId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (mAddGameList.size() > 0) {
                    mIsComplete = true;
                    mAdapter.addList(mAddGameList);
                    mAdapter.notifyDataSetChanged();
                }
                if (mAddGameList.size() == 0) {
                    mIsComplete = false;
                    ToastKit.show(mContext, "没有更多用户了...");
                }
            }
        }.execute();
    }

    /**
     * Resets the channel manager's offset and loads page one, replacing the adapter's list. An
     * empty result leaves the adapter showing its previous rows and leaves mIsComplete unchanged.
     */
    private void loadOnlineUsers() {
        new AppBaseTask<String, String, String>(this, true) {

            @Override
            protected String doInBackground(String... params) {
                // The reset must come before readNextPage; otherwise the fetch continues from the
                // offset left by earlier paging.
                GamecombApp.getInstance().getChannelManager().resetLoadOffset();
                GamecombApp.getInstance().getChannelManager().readNextPage();
                mUserAbstracts = GamecombApp.getInstance().getChannelManager().loadChannelOnlines(mChannelId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (mUserAbstracts.size() > 0) {
                    mIsComplete = true;
                    mAdapter.setList(mUserAbstracts);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    public void reback(View v) {
        finish();
    }


    /**
     * Enters selection mode: shows the edit controls, switches the adapter to edit rows, and
     * removes the scroll listener so no page is appended while members are being picked.
     */
    public void editUsers(View v) {
        mManagerImg.setVisibility(View.VISIBLE);
        mEditUsersContainer.setVisibility(View.VISIBLE);
        mAdapter.setEdit(true);
        mAdapter.notifyDataSetChanged();
        mChannelUsersList.setOnScrollListener(null);
    }


    /**
     * Leaves selection mode without deleting. It drops the picked ids, restores the list (the
     * post-kick list when mUserAbstracts is empty) and reattaches paging.
     */
    public void cancelEdit(View v) {
        mManagerImg.setVisibility(View.GONE);
        mEditUsersContainer.setVisibility(View.GONE);
        mAdapter.getDeleteUserIds().clear();
        mAdapter.setEdit(false);
        if (mUserAbstracts.size() == 0) {
            mAdapter.setList(mNewUserAbstracts);
        } else {
            mAdapter.setList(mUserAbstracts);
        }
        mAdapter.notifyDataSetChanged();
        channelUserListOnScrollListener();
    }

    /**
     * Joins the picked ids with commas, so ids a, b and c give "a,b,c": each id is followed by a
     * comma and the trailing comma is cut off. The size check keeps substring from running on an
     * empty builder. Edit mode ends at once, before the kick request returns.
     */
    public void deleteUsers(View v) {
        mManagerImg.setVisibility(View.GONE);
        mEditUsersContainer.setVisibility(View.GONE);
        List<String> deleteUserIds = mAdapter.getDeleteUserIds();
        if (deleteUserIds.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String id : deleteUserIds) {
                sb.append(id).append(",");
            }
            String str = sb.substring(0, sb.length() - 1);
            Logger.e(TAG, "str = " + str);
            kickOffUser(str, deleteUserIds.size());
        } else {
            ToastKit.show(mContext, "请至少选择一个用户~");
        }
        mAdapter.setEdit(false);
        mAdapter.notifyDataSetChanged();
        channelUserListOnScrollListener();

    }

    /**
     * Posts the kick, then reloads page one in the same background step. On "succ" the reload
     * becomes the main list, the picked ids are cleared, up to three members are gathered, and
     * ChannelDescUpdateActivity receives the new list and the number of kicked users. Any other
     * reply is shown as a toast and the list stays as it was.
     */
    public void kickOffUser(final String id, final int kickSize) {
        new AppBaseTask<String, String, String>(this, true) {

            @Override
            protected String doInBackground(String... params) {
                mMsg = GamecombApp.getInstance().getChannelManager().postChannelKickoff(mChannelId, id);
                GamecombApp.getInstance().getChannelManager().resetLoadOffset();
                GamecombApp.getInstance().getChannelManager().readNextPage();
                mNewUserAbstracts = GamecombApp.getInstance().getChannelManager().loadChannelOnlines(mChannelId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (mMsg.equals("succ")) {
                    mUserAbstracts = mNewUserAbstracts;
                    mAdapter.getDeleteUserIds().clear();
                    Logger.e(TAG, "mNewUserAbstracts.size = " + mNewUserAbstracts.size());
                    if (mNewUserAbstracts.size() > 0) {
                        // With 5 members, indices 0 to 2 are copied; with 2 members, both are
                        // copied.
                        if (mNewUserAbstracts.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                mUpdateDescUsers.add(mNewUserAbstracts.get(i));
                            }
                        } else {
                            mUpdateDescUsers.addAll(mNewUserAbstracts);
                        }
                    }
                    Logger.e(TAG, "mUpdateDescUsers.size = " + mUpdateDescUsers.size());
                    ChannelDescUpdateActivity.notifyUpdateUserList(mNewUserAbstracts, kickSize);
                    mAdapter.setList(mNewUserAbstracts);
                    // -1 clears the row selection on the refreshed list.
                    mAdapter.setSelectedPostion(-1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastKit.show(mContext, mMsg);
                }
            }
        }.execute();
    }

}
