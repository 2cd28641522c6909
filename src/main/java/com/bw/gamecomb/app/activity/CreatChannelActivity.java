/*
 * Collects a channel's name, member count, password, description and optional icon, validates them
 * and posts the channel on a background task. The icon can come from the gallery picker, which is
 * asked to crop to 150x150 and return the bitmap inside its result. It can also come from the
 * camera: the photo is written to a file, a crop activity overwrites that same file, and the
 * handler decodes it one second later. Either path leaves the picture in mBitmap, which
 * geAudioContent turns into Base64 PNG text when the channel is created. onActivityResult routes
 * the three request codes.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.SDCardKit;
import com.bw.gamecomb.app.utils.ToastKit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class CreatChannelActivity extends BaseActivity {

    private static final String TAG = "CreatChannelActivity";

    /**
     * Set only when the camera option is picked. The crop step and the delayed decode both read
     * mFileUri, so it must stay unchanged between those results.
     */
    private File mFile;
    private Uri mFileUri;
    /**
     * Null until a picture is chosen, and then geAudioContent sends an empty icon.
     */
    private Bitmap mBitmap;
    private static final String IMAGE_FILE_LOCATION = "channelIcon.jpg";//temp file
    /**
     * The request codes 0, 1 and 2 must stay distinct, because onActivityResult tells the gallery,
     * camera and crop results apart only by them.
     */
    private static final int TAKE_SMALL_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    private final int CHOOSE_SMALL_PICTURE = 0;
    /**
     * Written by the background task and read in onPostExecute. "succ" means the channel was
     * created, any other non-empty text is shown as the error message, and an empty string shows
     * nothing.
     */
    private String mIsSucc = "";

    @InjectView(R.id.channel_password_edit)
    EditText mChannelPassEdit;

    @InjectView(R.id.channel_icon)
    ImageView mChannelIcon;

    @InjectView(R.id.channel_number_edit)
    EditText mChannelNumEdit;

    @InjectView(R.id.channel_name_edit)
    EditText mChannelNameEdit;

    @InjectView(R.id.channel_des_edit)
    EditText mChannelDesc;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_creat_channel);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    public void reback(View v) {
        finish();
    }

    /*跳转至公会服务协议页
     *
     */
    public void gotoGameCombProtocal(View view) {
        startActivity(new Intent(this, GameCombProtocalActivity.class));
    }

    /**
     * 创建频道
     */
    public void creatChannel(View view) {
        final String channelName = mChannelNameEdit.getEditableText().toString().trim();
        final String channelNum = mChannelNumEdit.getEditableText().toString().trim();
        final String channelPass = mChannelPassEdit.getEditableText().toString().trim();

        int allCount = 0;
        char[] chars = channelName.toCharArray();
        int chineseCount = 0;
        int englishCount = 0;
        for (int i = 0; i < chars.length; i++) {

            // Narrowing a char to byte and back returns the same char only for values 0 to 127.
            // Those count as English, and every other char, such as a Chinese character, counts as
            // Chinese.
            byte temp = (byte) chars[i];
            if ((char) temp != chars[i]) {
                ++chineseCount;
            } else {
                ++englishCount;
            }
        }

        // Chinese chars weigh 2 and the rest weigh 1. For example, "ab中文" gives 2*2+2 = 6, so the
        // limit of 20 allows 20 ASCII chars or 10 Chinese ones.
        allCount = chineseCount * 2 + englishCount;
        Logger.i(TAG, "chineseCount = " + chineseCount + " englishCount = " + englishCount + " allCount = " + allCount);
        // 首先判断频道名输入字数，最多20个字母或10个汉字，超过弹出toast提示
        if (allCount > 20) {
            ToastKit.show(mContext, "频道名称过长，请重新输入，最多20个字母、数字、符号或10个汉字");
        } else if (channelName.equals("") || channelName == null) {
            ToastKit.show(mContext, "频道名称不能为空");
        } else if (channelNum.equals("") || channelNum == null) {
            ToastKit.show(mContext, "频道人数不能为空");
        } else if (channelNum.equals("0")) {
            ToastKit.show(mContext, "频道人数不能为0");
        } else {
            // Reached only when the name is non-empty and at most 20 weighted units long, and the
            // member count is non-empty and not the text "0".
            final TalkServiceProtos.Channel channel = new TalkServiceProtos.Channel();
            // The icon comes from mBitmap, which the gallery and the camera results set. Without a
            // bitmap an empty string is sent.
            channel.icon = geAudioContent();
            channel.maxCount = channelNum;
            channel.password = channelPass;
            channel.title = channelName;
            channel.description = mChannelDesc.getText().toString().trim();
            new AppBaseTask<String, String, String>(this, true) {

                @Override
                protected String doInBackground(String... params) {
                    // The result goes through the field rather than the task's return value, and
                    // onPostExecute reads it on the main thread.
                    mIsSucc = GamecombApp.getInstance().getChannelManager().postChannelCreate(channel);
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    if (mIsSucc.equals("succ")) {
                        ToastKit.show(CreatChannelActivity.this.mContext, "创建成功");
                        finish();
                    } else if (!mIsSucc.equals("")) {
                        ToastKit.show(CreatChannelActivity.this.mContext, mIsSucc);
                    }
                }
            }.execute();
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A non-OK result is only logged. A crop result schedules the delayed decode, and a camera
        // result starts the crop. A gallery result reads the returned bitmap, and only that branch
        // forwards to super.
        Logger.e(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
        if (resultCode != RESULT_OK) {
            Log.e(TAG, "ActivityResult resultCode error");
        } else if (requestCode == CROP_SMALL_PICTURE) {
            // A worker thread sleeps one second and then messages the handler, which decodes the
            // cropped file on the main thread.
            new Thread() {
                @Override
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
            // 拍照完成回调
            cropImageUri(mFileUri, 150, 150, CROP_SMALL_PICTURE);
        } else {
            if (requestCode == CHOOSE_SMALL_PICTURE) {
                // 访问图库完成回调
                if (null != data) {
                    // The picker returns the cropped bitmap in the "data" extra because
                    // getSDCardImage sets return-data to true.
                    mBitmap = data.getParcelableExtra("data");
                    mChannelIcon.setImageBitmap(mBitmap);
                } else {
                    Log.e(TAG, "CHOOSE_SMALL_PICTURE: data = " + data);
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch mChannelIcon.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 拍照裁剪后回到这里
            try {
                // kept in mBitmap, which geAudioContent sends as the icon
                mBitmap = decodeUriAsBitmap(mFileUri);
                mChannelIcon.setImageBitmap(mBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Opens the uri through the content resolver and decodes it, with try-with-resources closing
     * the stream. It returns null when the file is missing, when any other exception occurs, or
     * when the data is not a decodable image.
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
     * Asks a crop activity for a square (aspect 1:1) JPEG of outputX by outputY pixels. The result
     * is written to the given uri rather than returned inline (return-data false), so the caller
     * must read it back from that uri.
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
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开dialog
     */
    public void setChannelIcon(View v) {
        // 弹出一个dialog然后选择相册，拍照
        final Dialog reNameDialog = new Dialog(this, R.style.mydialog);
        View reNameView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_channel_icon_selecter, null);
        reNameDialog.setContentView(reNameView);
        // setParams sizes the dialog to the full screen width and to the height below the top of
        // the visible frame.
        ViewGroup.LayoutParams lay = reNameDialog.getWindow().getAttributes();
        setParams(lay);
        reNameDialog.show();
        LinearLayout cotainer = (LinearLayout) reNameView.findViewById(R.id.dialog_container);
        // Tapping the dialog background dismisses it without choosing anything.
        cotainer.setOnClickListener(new View.OnClickListener() {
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
                // Every capture reuses the same file name in SDCardKit's image directory, so a new
                // photo overwrites the previous one.
                mFile = new File(SDCardKit.getImageFile(), IMAGE_FILE_LOCATION);
                String path1 = mFile.getAbsolutePath();
                Logger.i(TAG, "path1 = " + path1);
                mFileUri = Uri.fromFile(mFile);
                Intent rt1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the photo into the file. The
                // TAKE_SMALL_PICTURE handling therefore works from mFileUri, not from the result
                // intent.
                rt1.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                startActivityForResult(rt1, TAKE_SMALL_PICTURE);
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
     * For example, a 1080x1920 screen whose visible frame starts at y = 72 gives a 1080x1848
     * dialog.
     */
    private void setParams(ViewGroup.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = this.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lay.height = dm.heightPixels - rect.top;
        lay.width = dm.widthPixels;
    }

    /**
     * Opens an image picker with crop extras for a 150x150 square returned inline. The result
     * arrives under CHOOSE_SMALL_PICTURE.
     */
    private void getSDCardImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CHOOSE_SMALL_PICTURE);
    }

    /**
     * 将频道图标转成Base64字符串
     */
    private String geAudioContent() {
        // Returns the Base64 text of mBitmap as a 200x200 PNG, an empty string when no picture was
        // chosen, or null if scaling or compressing runs out of memory.
        Logger.i(TAG, "geAudioContent");
        String tmpPath = null;
        try {
            // 缩放后压缩为PNG并编码
            if (mBitmap != null) {
                // mBitmap is replaced by the scaled copy, so a second call rescales the already
                // scaled 200x200 bitmap.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The DEFAULT flag inserts line breaks into the encoded text.
                tmpPath = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length,
                        android.util.Base64.DEFAULT);
            }else{
                tmpPath = "";
            }
        } catch (OutOfMemoryError e) {
            Logger.e(TAG, "OutOfMemoryError");
        }
        return tmpPath;
    }
}
