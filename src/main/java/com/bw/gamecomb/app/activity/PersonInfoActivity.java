/*
 * Shows the signed-in user's profile: head photo, name, level, points, coins, nickname, sex, city,
 * birthday, phone, signature and last login. initData takes the UserManager from the app
 * singleton. onResume reads its abstract and detail records to refill every view, each time the
 * screen comes back to the front. The edit button opens PersonInfoEditActivity. onResume and
 * onPause pair the Umeng page and session calls.
 */
package com.bw.gamecomb.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.Logger;
import com.umeng.analytics.MobclickAgent;

public class PersonInfoActivity extends BaseActivity {
    private static final String TAG = "PersonInfoActivity";
    private UserManager mUserManager;
    /**
     * These fields are package-private so the view injector in this package can assign them. They
     * stay null until injection has run.
     */
    @InjectView(R.id.personinfo_btn_edit) ImageButton mEditBtn;
    @InjectView(R.id.personinfo_text_lastlogin) TextView mUserLastLogin;
    @InjectView(R.id.personinfo_text_lv) TextView mUserLv;
    @InjectView(R.id.personinfo_text_nickname) TextView mNickName;
    @InjectView(R.id.personinfo_text_sex) TextView mUserSex;
    @InjectView(R.id.personinfo_img_userhead) ImageView mImageViewUserHead;
    @InjectView(R.id.personinfo_text_coin) TextView mUsercoin;
    @InjectView(R.id.personinfo_text_username) TextView mUserName;
    @InjectView(R.id.personinfo_text_phone) TextView mUserPhone;
    @InjectView(R.id.personinfo_text_sign) TextView mUserSign;
    @InjectView(R.id.personinfo_text_location) TextView mUserLocation;
    @InjectView(R.id.personinfo_text_birthday) TextView mUserBirth;
    @InjectView(R.id.personinfo_text_point) TextView mUserPoint;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_personinformation);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        mUserManager = GamecombApp.getInstance().getUserManager();
    }

    @Override
    protected void initEvent() {
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 点击按钮跳转到编辑个人信息的界面
    			// Reports click event 54 through the app's mobClick helper before leaving for the
    			// edit screen.
    			GamecombApp.getInstance().mobClick(PersonInfoActivity.this, 54);
                Intent resume_intent = new Intent(PersonInfoActivity.this, PersonInfoEditActivity.class);
                startActivity(resume_intent);
            }

        });
    }

    @Override
    protected void onResume() {
        // Uses mUserManager, so initData must have run before the first resume; otherwise this
        // throws on null.
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        Logger.e(TAG, "photo= " + mUserManager.getUserAbstract().photo);
        // Hands the photo value and the target view to BitmapLoader, which loads the head image
        // from the network into mImageViewUserHead.
        BitmapLoader.scheduleBitmapLoadingFromNet(mUserManager.getUserAbstract().photo, mImageViewUserHead);
        mUserName.setText(mUserManager.getUserAbstract().name);
        mUserLv.setText(mUserManager.getUserDetail().level);
        // Points and coins are converted with String.valueOf because a bare int passed to setText
        // is taken as a string resource id.
        mUserPoint.setText(String.valueOf(mUserManager.getUserDetail().points));
        mUsercoin.setText(String.valueOf(mUserManager.getUserDetail().gdCoin));

        mNickName.setText(mUserManager.getUserAbstract().nickName);
        mUserSex.setText(mUserManager.getUserDetail().gender);
        mUserLocation.setText(mUserManager.getUserDetail().city);
        mUserBirth.setText(mUserManager.getUserDetail().birthday);
        mUserPhone.setText(mUserManager.getUserDetail().mobile);
        mUserSign.setText(mUserManager.getUserDetail().note);
        mUserLastLogin.setText(mUserManager.getUserDetail().lastLogin);
    }

    /**
     * The View parameter gives this the signature of a click handler named from a layout. It only
     * closes the screen.
     */
    public void reback(View v) {
        finish();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page started in onResume and pauses the session, keeping Umeng's start and end
		// calls matched.
		MobclickAgent.onPageEnd(TAG); 
	    MobclickAgent.onPause(this);
	}
}
