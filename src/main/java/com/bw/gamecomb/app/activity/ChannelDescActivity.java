/*
 * Shows one channel's details and lets the user join it, or leave it if already a member. initData
 * reads the channel's fields from the launching Intent, fills the injected views and starts the
 * icon load. The member grid comes from a static list shared by all instances and replaced through
 * setUserList. enterChannel(View) either checks a password locally and joins through a background
 * task that opens ChannelTalkActivity, or confirms and runs exitChannel. The channel's
 * notification flag in PreferenceKit is seeded on first view, and written on join, on exit and
 * again in onDestroy.
 */
package com.bw.gamecomb.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.ChannelDescUsersAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.utils.ToastKit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChannelDescActivity extends BaseActivity {

    private static final String TAG = "ChannelDescActivity";

    private UserManager mUserManager;

    @InjectView(R.id.channel_notify_checkbox)
    CheckBox mNotifyCheckBox;

    /**
     * Static, so it outlives any one activity and holds whatever list setUserList last stored.
     * gotoChannelUsersActivity reads its first entry as the channel manager, so it must have at
     * least one element when the grid is tapped.
     */
    private static List<CommonProtos.UserAbstract> mUserAbstracts = new ArrayList<CommonProtos.UserAbstract>();

    @InjectView(R.id.channel_name)
    TextView mChannelName;

    @InjectView(R.id.channel_desc_grid)
    GridView mUserGrid;

    @InjectView(R.id.channel_notify_container)
    RelativeLayout mNotifyContainer;

    @InjectView(R.id.channel_number_max)
    TextView mChannelMaxNum;

    @InjectView(R.id.channel_id)
    TextView mChannelID;

    @InjectView(R.id.channel_desc_text)
    TextView mChannelDesc;

    @InjectView(R.id.channel_icon)
    ImageView mChannelIcon;

    @InjectView(R.id.channel_desc_bottom_btn)
    TextView mBottomBtn;

    @InjectView(R.id.channle_desc_onlines)
    TextView mChannelOnlines;

    private EditText mPassWordEdit;
    private TextView mCheckPassWord;

    private String mChannelUserId;
    private String mChannelId;
    private String mPassword;

    private String mChannelIconStr;
    private String mChannelNameStr;
    private String mChannelMaxNumStr;
    private String mChannelDescStr;
    private int mChannelOnlinesInt;

    private Boolean mIsInChannel;

    /**
     * Result of the channel manager calls. It is written in doInBackground and read in
     * onPostExecute, where an empty string counts as success.
     */
    private String mMessage;

    private ChannelDescUsersAdapter mAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_channeldesc);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        mUserManager = GamecombApp.getInstance().getUserManager();
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("channelId");
        mChannelUserId = intent.getStringExtra("channelUserId");
        mPassword = intent.getStringExtra("password");
        mChannelIconStr = intent.getStringExtra("channelIcon");
        mChannelNameStr = intent.getStringExtra("channelName");
        // Defaults for missing extras: the member count shows 0 and the user is treated as not a
        // member. Missing string extras come back null.
        mChannelOnlinesInt = intent.getIntExtra("channelOnlines", 0);
        mChannelMaxNumStr = intent.getStringExtra("channelMaxNum");
        mChannelDescStr = intent.getStringExtra("channelDesc");
        mIsInChannel = intent.getBooleanExtra("isInChannel", false);

        // The icon URL is set as the image view's tag before the load. Both resources passed to
        // the listener are user_default_icon.
        mChannelIcon.setTag(mChannelIconStr);
        MyVolley.getImageLoader().get(mChannelIconStr,
                ImageListenerFactory.getImageListener(mChannelIcon,
                        R.drawable.user_default_icon,
                        R.drawable.user_default_icon));
        mChannelID.setText(mChannelId);
        mChannelName.setText(mChannelNameStr);
        mChannelMaxNum.setText(mChannelMaxNumStr);
        mChannelDesc.setText(mChannelDescStr);
        // Label built from the count, e.g. 12 gives 频道成员(12).
        mChannelOnlines.setText("频道成员(" + mChannelOnlinesInt + ")");

        mAdapter = new ChannelDescUsersAdapter(mContext,
                R.layout.channel_update_user_item);
        // setUserList may have stored null; in that case the grid gets no adapter.
        if (mUserAbstracts != null) {
            mAdapter.setList(mUserAbstracts);
            mUserGrid.setAdapter(mAdapter);
        }
        // Members see the notification toggle and a delete-and-leave button. Others see an
        // apply-to-join label. enterChannel(View) branches on the same flag.
        if (mIsInChannel) {
            mNotifyContainer.setVisibility(View.VISIBLE);
            mBottomBtn.setText("删除并退出频道");
        } else {
            mNotifyContainer.setVisibility(View.GONE);
            mBottomBtn.setText("申请加入");
        }
        // On the first visit no flag is stored, so notifications are saved as on and the checkbox
        // keeps its layout default. On later visits the stored value sets the checkbox. The cast
        // assumes the map holds Boolean values.
        if (PreferenceKit.getChannelNotifies(mContext).get(mChannelId) == null) {
            PreferenceKit.setChannelNotifies(mContext, mChannelId, true, false);
        } else {
            mNotifyCheckBox.setChecked((Boolean) PreferenceKit
                    .getChannelNotifies(mContext).get(mChannelId));
        }

    }

    @Override
    protected void initEvent() {
        // Any cell opens the member list; the tapped position is ignored.
        mUserGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 跳转到频道成员管理栏

                gotoChannelUsersActivity();
            }
        });

    }

    /**
     * Stores the list by reference. The next initData and later grid taps read from it.
     */
    public static void setUserList(List<CommonProtos.UserAbstract> userAbstracts) {
        mUserAbstracts = userAbstracts;
    }

    public void reback(View v) {
        finish();
    }

    public void gotoUserList(View v) {
        // 跳转到频道成员管理栏
        gotoChannelUsersActivity();
    }

    /**
     * Passes the first user in the static list as the manager's icon and name, and always opens
     * the member screen in non-manager mode.
     */
    private void gotoChannelUsersActivity() {
        Intent intent = new Intent(mContext, ChannelUsersActivity.class);
        intent.putExtra("channelId", mChannelId);
        intent.putExtra("channelName", mChannelNameStr);
        intent.putExtra("userManagerIcon", mUserAbstracts.get(0).photo);
        intent.putExtra("userManagerName", mUserAbstracts.get(0).nickName);
        intent.putExtra("isChannelManager", false);
        startActivity(intent);
    }

    /**
     * The password prompt appears only when the current user is not the channel's creator and the
     * channel's password extra is non-empty. For example, if the user's id equals channelUserId,
     * the join request is sent directly.
     */
    public void enterChannel(View v) {
        if (mIsInChannel) {
            showDeleteDialog();
        } else {

            // 如果当前不是频道创建者 且 频道有密码 显示输入密码框
            if (!mUserManager.getUserAbstract().id.equals(mChannelUserId)
                    && !mPassword.equals("")) {
                showEnterPwDialog();
            } else {
                // 调用网络访问进入频道接口
                enterChannel();
            }
        }
    }

    /**
     * The dialog is shown first, and the custom layout is then set on its window, replacing the
     * AlertDialog's own content.
     */
    private void showDeleteDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_universal.xml文件中定义view内容
        window.setContentView(R.layout.dialog_universal);
        TextView tv = (TextView) window.findViewById(R.id.dialog_universal_text);
        tv.setText("是否删除并退出该频道？");
        ImageButton okbtn = (ImageButton) window.findViewById(R.id.btn_ok);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitChannel runs in the background and finishes the activity later; the dialog
                // closes at once.
                exitChannel();
                dlg.dismiss();
            }
        });
        ImageButton cannelbtn = (ImageButton) window
                .findViewById(R.id.btn_cancel);
        cannelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭alertDialog
                dlg.dismiss();
            }
        });
    }

    /**
     * 删除频道
     */

    protected void deleteChannel(final String channelId) {
        // The task returns nothing. The outcome travels through mMessage: empty shows the success
        // toast, and any other text is shown as is.
        new AppBaseTask<String, String, String>(mContext, true) {

            @Override
            protected String doInBackground(String... params) {
                mMessage = GamecombApp.getInstance().getChannelManager()
                        .deleteChannel(channelId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (mMessage.equals("")) {
                    ToastKit.show(mContext, "退出频道成功");
                } else {
                    ToastKit.show(mContext, mMessage);
                }
            }
        }.execute();

    }

    private void enterChannel() {
        new AppBaseTask<String, String, String>(mContext, true) {

            @Override
            protected String doInBackground(String... params) {
                // Sends the password from the Intent rather than the typed one. The dialog only
                // calls this after the typed text equals mPassword.
                mMessage = GamecombApp.getInstance().getChannelManager()
                        .enterChannel(mChannelId, mPassword);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // On success, every channel field is forwarded to ChannelTalkActivity, this screen
                // finishes, and notifications are stored as on.
                if (mMessage.equals("")) {
                    Intent intent2 = new Intent(mContext,
                            ChannelTalkActivity.class);
                    intent2.putExtra("channelName", mChannelNameStr);
                    intent2.putExtra("userId", mChannelUserId);
                    intent2.putExtra("channelId", mChannelId);
                    intent2.putExtra("password", mPassword);
                    intent2.putExtra("channelIcon", mChannelIconStr);
                    intent2.putExtra("channelMaxNum", mChannelMaxNumStr);
                    intent2.putExtra("channelOnlines", mChannelOnlinesInt);
                    intent2.putExtra("channelDesc", mChannelDescStr);
                    startActivity(intent2);
                    ToastKit.show(mContext, "申请加入成功");
                    finish();
                    PreferenceKit.setChannelNotifies(mContext, mChannelId,
                            true, false);
                } else {
                    ToastKit.show(mContext, mMessage);
                    // A failure message containing 删除 (deleted) also removes the channel's local
                    // copy.
                    if (mMessage.contains("删除")) {
                        GamecombApp.getInstance().getChannelManager()
                                .deleteLocalChannel(mChannelId);
                    }
                }
            }

        }.execute();
    }

    private void exitChannel() {
        // The server's result is not checked. After the call, the checkbox state is saved with the
        // true flag, the static ChannelTalkActivity.mIsDeleteChannel is raised and the activity
        // finishes.
        new AppBaseTask<String, String, String>(mContext, false) {

            @Override
            protected String doInBackground(String... params) {
                GamecombApp.getInstance().getChannelManager()
                        .exitChannel(mChannelId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                PreferenceKit.setChannelNotifies(mContext, mChannelId,
                        mNotifyCheckBox.isChecked(), true);
                ChannelTalkActivity.mIsDeleteChannel = true;
                finish();
            }
        }.execute();
    }

    /**
     * The password is checked locally against the Intent's value. Empty or wrong input shows an
     * error line and keeps the dialog open. Correct input hides the error, dismisses the dialog
     * and joins.
     */
    private void showEnterPwDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialogview, null);
        dialog.setView(layout);
        mPassWordEdit = (EditText) layout.findViewById(R.id.password_edit);
        mCheckPassWord = (TextView) layout.findViewById(R.id.check_password_text);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = mPassWordEdit.getText().toString();
                // 校验频道密码
                if (password.equals("") || password == null) {
                    mCheckPassWord.setText("密码不能为空");
                    mCheckPassWord.setVisibility(View.VISIBLE);
                    Field field;
                    try {
                        // The field is looked up on the superclass of the dialog's runtime class.
                        // If the lookup or write throws, the trace is printed and dismiss then
                        // runs as usual.
                        field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为false，使dismiss不会真正关闭对话框
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                } else {
                    if (mPassword.equals(password)) {
                        mCheckPassWord.setVisibility(View.INVISIBLE);
                        dialog.dismiss();
                        // 密码正确，调用网络访问进入频道接口
                        enterChannel();
                    } else {
                        mCheckPassWord.setText("密码不正确");
                        mCheckPassWord.setVisibility(View.VISIBLE);
                        Field field;
                        try {
                            field = dialog.getClass().getSuperclass()
                                    .getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为false，使dismiss不会真正关闭对话框
                            field.set(dialog, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel resets the field to true, so dismiss closes the dialog even after failed
                // attempts set it to false.
                Field field;
                try {
                    field = dialog.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量恢复为true，使dismiss能真正关闭对话框
                    field.set(dialog, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The checkbox state is saved with the false flag each time the activity is destroyed. This
     * includes right after exitChannel has written it with true, so this later write is the one
     * that stays. The log reads the stored value back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceKit.setChannelNotifies(mContext, mChannelId,
                mNotifyCheckBox.isChecked(), false);
        Logger.e(
                TAG,
                "isnotifyupdate = "
                        + PreferenceKit.getChannelNotifies(mContext).get(
                                mChannelId));
    }

}
