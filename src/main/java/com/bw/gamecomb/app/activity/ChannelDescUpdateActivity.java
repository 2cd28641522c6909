/*
 * Edits a channel's member limit, description, password, icon and notification setting, and
 * deletes the channel. initData builds an editable Channel from the intent extras and fills the
 * views. The password dialog and the icon picker, camera and crop results change mChannel or
 * mBitmap. updateChannel compares these against the opening values, sends the update in a task,
 * and on success records the channel locally. The member grid reads two static fields that
 * setUserList and notifyUpdateUserList fill and onResume applies.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.service.TalkService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.utils.SDCardKit;
import com.bw.gamecomb.app.utils.ToastKit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChannelDescUpdateActivity extends BaseActivity {

    private static final String TAG = "ChannelDescActivity";
    /**
     * File name under the image directory that the camera writes and the crop step overwrites in
     * place.
     */
    private static final String IMAGE_FILE_LOCATION = "channelIcon.jpg";// temp file
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the three
     * values must stay distinct.
     */
    private final int CHOOSE_SMALL_PICTURE = 0; //选择小图片
    private static final int TAKE_SMALL_PICTURE = 1; //拍照小图片
    private static final int CROP_SMALL_PICTURE = 2; //裁剪小图片
    /**
     * The icon the user chose; it stays null until a picture arrives, and geAudioContent treats
     * null as no icon change.
     */
    private Bitmap mBitmap;
    /**
     * Set when the camera starts, and reused as crop input, crop output and the source the handler
     * decodes.
     */
    private Uri mFileUri;
    private File mFile;

    @InjectView(R.id.channel_icon)
    ImageView mChannelIcon;
    @InjectView(R.id.channel_maxnum_edit)
    EditText mChannelMaxNumEdit;
    @InjectView(R.id.channel_des_edit)
    EditText mChannelDescEdit;
    @InjectView(R.id.channel_name)
    TextView mChannelName;
    @InjectView(R.id.channel_id)
    TextView mChannelID;
    @InjectView(R.id.channel_notify_checkbox)
    CheckBox mNotifyCheckBox;
    @InjectView(R.id.channel_desc_grid)
    GridView mUserGrid;
    @InjectView(R.id.channle_desc_onlines)
    TextView mChannelOnlines;
    @InjectView(R.id.channel_notify_container)
    RelativeLayout mNotifyContainer;

    private String mChannelId;
    private String mChannelUserId;
    private String mPassword;
    private String mChannelNameStr;
    private TalkServiceProtos.Channel mChannel;
    private ChannelDescUsersAdapter mAdapter;
    private TalkServiceProtos.ChannelUpdateRsp mChannelUpdateRsp;
    private boolean mIsUpdate = false;
    /**
     * Static, so other screens can supply the member list to any instance. Element 0 is read as
     * the manager in gotoChannelUsersActivity and is kept first by notifyUpdateUserList.
     */
    private static List<CommonProtos.UserAbstract> mUserAbstracts;    //频道成员的集合
    /**
     * Member count shown in the grid header; initData seeds it from the intent and
     * notifyUpdateUserList lowers it.
     */
    private static int mUserOnlines;         //频道在线的人数
    /**
     * Result of the delete call; an empty string is read as success in onPostExecute.
     */
    private String message;




    /**
     * Receives a message only after the crop step, from a worker thread that first sleeps. The
     * no-argument Handler is bound to the looper of the thread that built the activity, so the
     * decode and the ImageView update run there and not on the worker. Exceptions are only
     * printed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                mBitmap = decodeUriAsBitmap(mFileUri);
                mChannelIcon.setImageBitmap(mBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_channeldesc_update);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // A newly opened screen starts with no pending change.
        mIsUpdate = false;
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("channelId");
        mChannelUserId = intent.getStringExtra("channelUserId");
        mPassword = intent.getStringExtra("password");
        String ChannelIcon = intent.getStringExtra("channelIcon");
        mChannelNameStr = intent.getStringExtra("channelName");
        int ChannelOnlines = intent.getIntExtra("channelOnlines", 0);
        String ChannelMaxNum = intent.getStringExtra("channelMaxNum");
        String ChannelDesc = intent.getStringExtra("channelDesc");
        Boolean isInChannel = intent.getBooleanExtra("isInChannel", false);
        // mChannel is the copy that updateChannel compares against and sends, so its fields start
        // equal to the extras. maxCount is a string that must parse as an integer in
        // updateChannel.
        mChannel = new TalkServiceProtos.Channel();
        mChannel.id = mChannelId;
        mChannel.icon = ChannelIcon;
        mChannel.description = ChannelDesc;
        mChannel.maxCount = ChannelMaxNum;
        mChannel.onlineCount = ChannelOnlines;
        mChannel.password = mPassword;
        mChannel.title = mChannelNameStr;
        mChannel.userId = mChannelUserId;

        mChannelIcon.setTag(ChannelIcon);
        MyVolley.getImageLoader()
                .get(ChannelIcon,
                        ImageListenerFactory
                                .getImageListener(
                                        mChannelIcon,
                                        R.drawable.user_default_icon,
                                        R.drawable.user_default_icon));

        mChannelID.setText(mChannelId);
        mChannelName.setText(mChannelNameStr);
        mChannelMaxNumEdit.setText(ChannelMaxNum);
        mChannelDescEdit.setText(ChannelDesc);
        mChannelOnlines.setText("频道成员" + "(" + ChannelOnlines + ")");
        // Seeds the static count from this screen's extras. For example, 12 online with 3 kicked
        // later shows 9 on resume.
        mUserOnlines = ChannelOnlines;
        mAdapter = new ChannelDescUsersAdapter(mContext, R.layout.channel_update_user_item);
        // The notification row is shown only when the intent says the user is in the channel.
        if (isInChannel) {
            mNotifyContainer.setVisibility(View.VISIBLE);
        } else {
            mNotifyContainer.setVisibility(View.GONE);
        }

        // With no stored entry, the preference is written (passing true) and the checkbox keeps
        // its layout state. Otherwise the stored Boolean sets the checkbox.
        if (PreferenceKit.getChannelNotifies(mContext).get(mChannelId) == null) {
            PreferenceKit.setChannelNotifies(mContext, mChannelId, true, false);
        } else {
            mNotifyCheckBox.setChecked(PreferenceKit.getChannelNotifies(mContext).get(mChannelId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the static list on every resume, so changes made elsewhere through setUserList
        // or notifyUpdateUserList appear on return. With no list, the grid stays empty.
        if (mUserAbstracts != null) {
            mAdapter.setList(mUserAbstracts);
            mUserGrid.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mChannelOnlines.setText("频道成员" + "(" + mUserOnlines + ")");
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void initEvent() {
        mUserGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoChannelUsersActivity();
            }
        });
    }


    /**
     * Stores the reference as given, so later changes to the passed list also show here.
     */
    public static void setUserList(List<CommonProtos.UserAbstract> userAbstracts) {
        mUserAbstracts = userAbstracts;
    }

    /**
     * Keeps the current first entry at index 0, appends the given users and subtracts kickSize
     * from the online count. mUserAbstracts must be non-null and non-empty, or get(0) throws.
     * Example: first entry A, users [B, C], count 10, kickSize 2 gives [A, B, C] and 8; an empty
     * list gives [A].
     */
    public static void notifyUpdateUserList(List<CommonProtos.UserAbstract> userAbstracts, int kickSize) {
        //更新频道成员人数和id等信息
        List<CommonProtos.UserAbstract> newUserAbstracts = new ArrayList<CommonProtos.UserAbstract>();
        Logger.e(TAG, "mUserAbstracts.size = " + mUserAbstracts.size());
        Logger.e(TAG, "mUserAbstracts.get(0).name = " + mUserAbstracts.get(0).nickName);
        newUserAbstracts.add(mUserAbstracts.get(0));
        mUserOnlines -= kickSize;
        if (userAbstracts.size() != 0) {
            for (CommonProtos.UserAbstract userAbstract : userAbstracts) {
                newUserAbstracts.add(userAbstract);
            }
            setUserList(newUserAbstracts);
        } else {
            setUserList(newUserAbstracts);
        }
    }

    public void reback(View view) {
        finish();
    }

    /*
      进入频道成员列表页
     */
    public void gotoUserList(View view) {
        gotoChannelUsersActivity();
    }

    /**
     * Reads element 0 of the static list as the manager, so a non-empty list must have been
     * supplied first.
     */
    private void gotoChannelUsersActivity() {
        Intent intent = new Intent(mContext, ChannelUsersActivity.class);
        intent.putExtra("channelId", mChannelId);
        intent.putExtra("channelName", mChannelNameStr);
        intent.putExtra("userManagerIcon", mUserAbstracts.get(0).photo);
        intent.putExtra("userManagerName", mUserAbstracts.get(0).nickName);
        intent.putExtra("isChannelManager", true);
        startActivity(intent);
    }

    /*创建或修改密码*/
    public void showUpdatePwdDialog(View view) {
        final Dialog dlg = new Dialog(this, R.style.mydialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View reNameView = inflater.inflate(R.layout.dialog_update_password,
                null);
        dlg.setContentView(reNameView);
        ViewGroup.LayoutParams lay = dlg.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog width is the screen width less 120 px; for example, 1080 gives 960.
        lay.width = dm.widthPixels - 120;
        dlg.show();
        RelativeLayout oldPwdContainer = (RelativeLayout) reNameView.findViewById(R.id.old_pwd_container);
        TextView dialogName = (TextView) reNameView.findViewById(R.id.dialog_name);
        final EditText oldPwd = (EditText) reNameView.findViewById(R.id.channel_old_password);
        final EditText newPwd = (EditText) reNameView.findViewById(R.id.channel_new_password);
        final EditText configPwd = (EditText) reNameView.findViewById(R.id.channel_config_password);
        final TextView checkText = (TextView) reNameView.findViewById(R.id.channel_check_text);
        // An empty password means create mode. The old-password row is hidden, and its empty field
        // then matches the empty mChannel.password in the check below.
        if (mPassword.equals("")) {
            dialogName.setText("创建密码");
            oldPwdContainer.setVisibility(View.GONE);
        } else {
            dialogName.setText("修改密码");
            oldPwdContainer.setVisibility(View.VISIBLE);
        }
        setOnTouchListener(oldPwd, checkText);
        setOnTouchListener(newPwd, checkText);
        setOnTouchListener(configPwd, checkText);
        TextView ok = (TextView) reNameView.findViewById(R.id.update_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e(TAG, "ok.setOnClickListener");
                // The old password is compared with mChannel.password, which already holds any new
                // password set earlier on this screen. Passing both checks only changes mChannel;
                // nothing is sent until updateChannel.
                if (!oldPwd.getText().toString().trim().equals(mChannel.password)) {
                    checkText.setVisibility(View.VISIBLE);
                    checkText.setText("旧密码输入错误");
                } else {
                    //先验证新密码和配置密码：
                    if (!newPwd.getText().toString().trim().equals(configPwd.getText().toString().trim())) {
                        checkText.setVisibility(View.VISIBLE);
                        checkText.setText("两次输入不一致，请重新输入");
                    } else {
                        mChannel.password = newPwd.getText().toString().trim();
                        dlg.dismiss();
                    }
                }

            }
        });
        TextView cancel = (TextView) reNameView.findViewById(R.id.sweep_canle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Touching a field hides and clears the error text. Returning false leaves the touch
     * unconsumed, so the field still gets focus and its cursor.
     */
    private void setOnTouchListener(final EditText et, final TextView tv) {
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tv.setVisibility(View.INVISIBLE);
                tv.setText("");
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);

        // Cancelled or failed results are only logged. The camera path runs TAKE_SMALL_PICTURE,
        // then CROP_SMALL_PICTURE on the same file, then the decode; the gallery path returns a
        // cropped bitmap in one step.
        if (resultCode != RESULT_OK) {  //此处的 RESULT_OK 是系统自定义得一个常量
            Log.e(TAG, "ActivityResult resultCode error");
        } else if (requestCode == CROP_SMALL_PICTURE) {
            // The worker waits one second before telling the handler to read the cropped file from
            // mFileUri.
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }
            }.start();
        } else if (requestCode == TAKE_SMALL_PICTURE) {
            // Crops the photo to 150 by 150 and writes the result back to mFileUri.
            cropImageUri(mFileUri, 150, 150, CROP_SMALL_PICTURE);
        } else {
            if (requestCode == CHOOSE_SMALL_PICTURE) {
                if (data != null) {
                    // The gallery request asked for return-data, so the cropped bitmap arrives in
                    // the "data" extra rather than in a file.
                    mBitmap = (Bitmap) data.getParcelableExtra("data");
                    mChannelIcon.setImageBitmap(mBitmap);
                } else {
                    Log.e(TAG, "CHOOSE_SMALL_PICTURE: data = " + data);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the uri through the ContentResolver and decodes it; try-with-resources closes the
     * stream. The result is null when the file is missing, when the data cannot be decoded, or on
     * any other exception.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        Logger.i(TAG, "decodeUriAsBitmap uri = " + uri);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.i(TAG, "decodeUriAsBitmap FileNotFoundException uri = " + uri);
            bitmap = null;
        } catch (Exception e) {
            Logger.i(TAG, "decodeUriAsBitmap Exception uri = " + uri);
        }
        return bitmap;
    }

    /**
     * Requests a square 1:1 crop scaled to outputX by outputY, saved as JPEG into the uri it
     * reads. return-data false means the result is read from that file, not from the reply intent.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, requestCode);
    }

    /*选择频道  图标   */
    public void setChannelIcon(View view) {
        final Dialog reNameDialog = new Dialog(this, R.style.mydialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View reNameView = inflater.inflate(R.layout.dialog_channel_icon_selecter,
                null);
        reNameDialog.setContentView(reNameView);
        ViewGroup.LayoutParams lay = reNameDialog.getWindow().getAttributes();
        // setParams gives the dialog the full screen width and the height below the visible
        // frame's top.
        setParams(lay);
        reNameDialog.show();

        LinearLayout container = (LinearLayout) reNameView.findViewById(R.id.dialog_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reNameDialog.dismiss();
            }
        });
        TextView local = (TextView) reNameView.findViewById(R.id.channel_icon_set_fromphone);
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSDCardImage();
                reNameDialog.dismiss();
            }
        });

        TextView photo = (TextView) reNameView.findViewById(R.id.channel_icon_set_fromcamera);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera always writes to the same file, so each capture replaces the previous
                // one. mFileUri is kept for the crop and decode steps.
                mFile = new File(SDCardKit.getImageFile(), IMAGE_FILE_LOCATION);
                String path1 = mFile.getAbsolutePath();
                Logger.i(TAG, "path1 = " + path1);
                mFileUri = Uri.fromFile(mFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                startActivityForResult(intent, TAKE_SMALL_PICTURE);
                reNameDialog.dismiss();
            }
        });

        TextView back = (TextView) reNameView.findViewById(R.id.channel_icon_set_cannel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reNameDialog.dismiss();
            }
        });
    }

    /**
     * Scales mBitmap to 200 by 200, replaces mBitmap with the scaled copy, and returns its PNG
     * bytes as Base64. It returns an empty string when there is no bitmap or memory runs out.
     * updateChannel calls it twice; the second call rescales the already 200 by 200 bitmap.
     */
    private String geAudioContent() {
        Logger.i(TAG, "geAudioContent");
        String data = "";
        try {
            if (mBitmap != null) {
                mBitmap = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                data = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
            }
        } catch (OutOfMemoryError e) {
            Logger.e(TAG, "OutOfMemoryError");
        }
        return data;
    }

    /**
     * For example, a 1920 px screen with a visible-frame top of 72 gives a height of 1848.
     */
    private void setParams(ViewGroup.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lay.height = dm.heightPixels - rect.top;
        lay.width = dm.widthPixels;
    }

    /**
     * Gallery picker asking for a 150 by 150 square crop returned in the result intent;
     * onActivityResult reads it under CHOOSE_SMALL_PICTURE.
     */
    private void getSDCardImage() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CHOOSE_SMALL_PICTURE);

    }

    public void updateChannel(View view) {
        // The new limit must not be below the current maxCount: with 50, entering 40 is refused
        // while 50 or 60 pass. Non-numeric text makes parseInt throw. Any difference in limit,
        // description, password, icon or notify setting then marks the channel for update.
        String updateMaxNum = mChannelMaxNumEdit.getText().toString().trim();

        if (updateMaxNum.equals("")) {
            ToastKit.show(mContext, "人数设置不能为空!");
        } else if (Integer.parseInt(updateMaxNum) < Integer.parseInt(mChannel.maxCount)) {
            ToastKit.show(mContext, "人数设置只能大于现在的人数!");
        } else {
            if (!updateMaxNum.equals(mChannel.maxCount)) {
                mIsUpdate = true;
            }
            String descEdit = mChannelDescEdit.getText().toString().trim();
            if (!descEdit.equals(mChannel.description)) {
                mIsUpdate = true;
            }
            if (!mPassword.equals(mChannel.password)) {
                mIsUpdate = true;
            }
            if (!geAudioContent().equals("")) {
                mIsUpdate = true;
            }
            // Unboxing the stored Boolean needs an entry for this channel.
            if (mNotifyCheckBox.isChecked() != PreferenceKit.getChannelNotifies(mContext).get(mChannelId)) {
                mIsUpdate = true;
            }

            if (mIsUpdate) {
                // The preference is saved before the request, so it keeps the new value even if
                // the server refuses. mChannel.icon becomes the Base64 image, or an empty string
                // when no new picture was chosen.
                PreferenceKit.setChannelNotifies(mContext, mChannelId, mNotifyCheckBox.isChecked(), false);
                mChannel.maxCount = updateMaxNum;
                mChannel.description = descEdit;
                mChannel.icon = geAudioContent();

                new AppBaseTask<String, String, String>(mContext, true) {
                    @Override
                    protected String doInBackground(String... params) {
                        // The response is passed from doInBackground to onPostExecute through the
                        // mChannelUpdateRsp field.
                        mChannelUpdateRsp = TalkService.getInstance().updateChannelDesc(mChannel);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // Status 0 is success: the channel is saved locally and the screen closes.
                        // Any other status shows the server's message and keeps the edits on
                        // screen.
                        if (mChannelUpdateRsp.status.status == 0) {
                            ToastKit.show(mContext, "修改成功!");
                            addLocalDB(mChannel);
                            ChannelDescUpdateActivity.this.finish();
                        } else {
                            ToastKit.show(mContext, mChannelUpdateRsp.status.message);
                        }
                    }
                }.execute();

            } else {
                ToastKit.show(mContext, "您没做任何修改!");
            }
        }
    }

    /**
     * A channel already stored locally gets its time updated; otherwise it is inserted. Both use
     * the current time in milliseconds.
     */
    private void addLocalDB(TalkServiceProtos.Channel channel) {
        boolean isLocal = GamecombApp.getInstance().getChannelManager().readChannel(channel.id);
        if (isLocal) {
            GamecombApp.getInstance().getChannelManager().updateChannelTime(channel, System.currentTimeMillis());
        } else {
            GamecombApp.getInstance().getChannelManager().insertLocalChannel(channel, System.currentTimeMillis());
        }

    }

    public void deleteChannel(View view) {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // The content view is set through the window after show. Confirming starts deleteChannel
        // and closes the dialog without waiting for the task.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        //设置窗口的内容页面,dialog_universal.xml文件中定义view内容
        window.setContentView(R.layout.dialog_universal);
        TextView notice = (TextView) window.findViewById(R.id.dialog_universal_text);
        notice.setText("是否删除并退出该频道？");

        ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                deleteChannel();
                dlg.dismiss();
            }
        });
        ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
        //为取消按钮添加事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    protected void deleteChannel() {
        new AppBaseTask<String, String, String>(mContext, true) {
            @Override
            protected String doInBackground(String... params) {
                message = GamecombApp.getInstance().getChannelManager().deleteChannel(mChannelId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // On success, the notify preference is written with the last argument true,
                // ChannelTalkActivity.mIsDeleteChannel is set and the screen closes.
                if (message.equals("")) {
                    ToastKit.show(mContext, "删除频道成功");
                    PreferenceKit.setChannelNotifies(mContext, mChannelId, mNotifyCheckBox.isChecked(), true);
                    ChannelTalkActivity.mIsDeleteChannel = true;
                    ChannelDescUpdateActivity.this.finish();
                } else {
                    ToastKit.show(mContext, message);
                }
            }
        }.execute();
    }
}
