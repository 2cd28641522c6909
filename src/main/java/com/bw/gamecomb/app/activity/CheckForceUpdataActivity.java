/*
 * Shows a blocking update prompt with release notes from the intent and offers only two choices:
 * update or quit the app. Update runs UpdataTask on the download URL. On state 0 it installs the
 * download, sets the first-launch guide flag in the "UserInfo" preferences and exits the app; any
 * other state just exits. Cancel and the back key also end in GamecombApp.exit().
 */
package com.bw.gamecomb.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.task.UpdataTask;
import com.bw.gamecomb.app.utils.Logger;

public class CheckForceUpdataActivity extends BaseActivity {

    @InjectView(R.id.checkupdata_force_upbtn)
    ImageButton mUpdataButton;
    @InjectView(R.id.checkupdata_force_cancelbtn)
    ImageButton mCancelButton;
    @InjectView(R.id.checkupdata_force_content)
    TextView mCheckupdata;

    private String mDownloadUrl;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_checkupdata_force);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, so the caller must pass
        // "downloadUrl" and "releaseNote".
        Bundle bundle = getIntent().getExtras();
        mDownloadUrl = bundle.getString("downloadUrl");
        String releaseNote = bundle.getString("releaseNote");
        mCheckupdata.setText(releaseNote);
    }

    @Override
    protected void initEvent() {
        mUpdataButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new UpdataTask(CheckForceUpdataActivity.this, new UpdataTask.UpdataTaskListener() {

                    // Only state 0 installs; every other state exits without installing.
                    @Override
                    public void onTaskListener(int state) {
                        // 安装下载的客户端
                        if (state == 0) {
                            GamecombApp.getInstance().getDownloadManager().startInstallByUrl(mDownloadUrl);
                            // 重新激活首页引导页面
                            resetData();
                            GamecombApp.getInstance().exit();
                        } else {
                            GamecombApp.getInstance().exit();
                        }
                    }
                }).execute(mDownloadUrl);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                GamecombApp.getInstance().exit();
            }
        });
    }

    /**
     * Sets needShowFirstViewpage in the private "UserInfo" preferences so the guide pages show
     * again on the next launch. commit writes synchronously, so the flag is stored before exit is
     * called.
     */
    private void resetData() {
        SharedPreferences share = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("needShowFirstViewpage", true);
        editor.commit();
    }

    /**
     * Back exits the whole app instead of only closing this screen; returning false reports the
     * key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GamecombApp.getInstance().exit();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Every touch is only logged and reported as not consumed by returning false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.i("FORCEUPDATE", "onTouchEvent");
        return false;
    }
}
