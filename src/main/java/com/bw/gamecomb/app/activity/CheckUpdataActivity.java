/*
 * Shows the release note of a new app version and lets the user either start its download or
 * dismiss the screen. The launching intent must carry newVersion, downloadUrl and releaseNote
 * extras. initData keeps the version and URL in fields and shows the note in mCheckText, so the
 * views must already be injected when it runs. The update handler later passes those fields to the
 * app's download manager. Both buttons finish the activity after handling the click.
 */
package com.bw.gamecomb.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.Logger;

public class CheckUpdataActivity extends BaseActivity {

    @InjectView(R.id.checkupdata_cancel_container)
    RelativeLayout mCancelContainer;

    @InjectView(R.id.checkupdata_content)
    TextView mCheckText;

    @InjectView(R.id.checkupdata_ok_container)
    RelativeLayout mUpdataContainer;

    private String mDownloadUrl;
    private String mNewVersion;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_checkupdata);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        //获取传递过来的参数
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras at all, and this line then throws,
        // so callers must always supply the bundle.
        mNewVersion = bundle.getString("newVersion");
        mDownloadUrl = bundle.getString("downloadUrl");
        String releaseNote = bundle.getString("releaseNote");
        mCheckText.setText(releaseNote);

    }

    @Override
    protected void initEvent() {
        // 点击更新
        mUpdataContainer.setOnClickListener(new View.OnClickListener() {
            // Hands the stored URL and version, along with fixed arguments used as they stand, to
            // the shared download manager, logs the URL and closes the screen.
            @Override
            public void onClick(View view) {
                // 执行下载任务
                GamecombApp.getInstance().getDownloadManager().scheduleDownload(CheckUpdataActivity.this, "62", "62", "861", "蜂玩", mDownloadUrl, GamecombApp.getInstance().getPackageNames(), "GameCombAppIcon", mNewVersion, "20", null, null, null, null,
                        false, null);
                Logger.e("updataButton","downloadUrl=" + mDownloadUrl);
                // 执行后关闭对话框
                finish();
            }
        });

        // 点击取消
        mCancelContainer.setOnClickListener(new View.OnClickListener() {
            // Cancel only finishes the activity, so nothing is scheduled.
            @Override
            public void onClick(View view) {
                // 执行后关闭对话框
                finish();
            }
        });
    }


}
