/*
 * Lets the user edit profile fields and pick a new head picture, then sends edited copies of the
 * current user records to the server. initData fills the form from UserManager. The sex, birthday
 * and head dialogs write back only into the form or mBitmap. saveUserInfo builds the new records,
 * and a background task saves them, reports missions and refetches the user, replacing the records
 * in UserManager when the refetch succeeds. mStatus is written by that task and read back on the
 * UI thread.
 */
package com.bw.gamecomb.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 编辑个人资料：昵称、性别、所在地、生日、签名和头像，保存到服务器后刷新 UserManager 中的用户，
 * 并上报“设置头像”(2)、“修改个性昵称”(3) 任务完成。
 */
public class PersonInfoEditActivity extends BaseActivity {

	private static final String TAG = "PersonInfoEditActivity";
	/**
	 * 头像来源的请求码
	 */
	private static final int CHOOSE_PICTURE = 0;
	private static final int TAKE_PICTURE = 1;
	/**
	 * 任务编号，见 GetPointActivity
	 */
	private static final int MISSION_HEAD = 2;
	private static final int MISSION_NICKNAME = 3;

	private UserManager mUserManager;
	/**
	 * 新选的头像，没有换头像时为 null
	 */
	private Bitmap mBitmap;
	/**
	 * 保存的结果：0 成功
	 */
	private int mStatus = -1;

	private View mSaveBtn;
	private ImageView mUserHead;
	private TextView mUserName;
	private EditText mNickName;
	private TextView mUserSex;
	private EditText mUserLocation;
	private TextView mUserBirth;
	private EditText mUserSign;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_personinformation_edit);
	}

	@Override
	protected void initViews() {
		mSaveBtn = findViewById(R.id.personinformation_edit_iv);
		mUserHead = (ImageView) findViewById(R.id.personinfo_edit_img_userhead);
		mUserName = (TextView) findViewById(R.id.personinfo_edit_text_username);
		mNickName = (EditText) findViewById(R.id.personinfo_edit_text_nickname);
		mUserSex = (TextView) findViewById(R.id.personinfo_edit_text_sex);
		mUserLocation = (EditText) findViewById(R.id.personinfo_edit_text_location);
		mUserBirth = (TextView) findViewById(R.id.personinfo_edit_text_birthday);
		mUserSign = (EditText) findViewById(R.id.personinfo_edit_text_sign);
	}

	@Override
	protected void initData() {
		mUserManager = GamecombApp.getInstance().getUserManager();
		CommonProtos.UserAbstract userAbstract = mUserManager.getUserAbstract();
		CommonProtos.UserDetail userDetail = mUserManager.getUserDetail();
		BitmapLoader.scheduleBitmapLoadingFromNet(userAbstract.photo, mUserHead);
		mUserName.setText(userAbstract.name);
		mNickName.setText(userAbstract.nickName);
		mUserSex.setText(userDetail.gender);
		mUserLocation.setText(userDetail.city);
		mUserBirth.setText(userDetail.birthday);
		mUserSign.setText(userDetail.note);
	}

	@Override
	protected void initEvent() {
		mUserHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHeadDialog();
			}
		});
		mUserSex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexDialog();
			}
		});
		mUserBirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBirthdayDialog();
			}
		});
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveUserInfo();
			}
		});
	}

	public void reback(View v) {
		finish();
	}

	/*
	 * 性别：男 / 女 / 保密
	 */
	private void showSexDialog() {
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.setContentView(R.layout.dialog_edit_personinfo_sex);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.dialog_sex_rg);
		String sex = mUserSex.getText().toString();
		// Preselects the radio button whose label equals the current text; if none matches,
		// nothing is checked. This runs before the listener is attached, so the preselection does
		// not close the dialog.
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			if (button.getText().toString().equals(sex)) {
				button.setChecked(true);
			}
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Copies the chosen label into the form and closes at once; the value reaches the
				// server only on save.
				RadioButton button = (RadioButton) group.findViewById(checkedId);
				mUserSex.setText(button.getText());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/*
	 * 生日，格式 yyyy-MM-dd
	 */
	private void showBirthdayDialog() {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		try {
			// An empty or unparsable birthday throws ParseException and leaves the calendar at
			// today, so the picker opens on the current date.
			calendar.setTime(format.parse(mUserBirth.getText().toString()));
		} catch (ParseException e) {
			// 还没有生日，从今天开始选
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar date = Calendar.getInstance();
				// monthOfYear is zero-based like Calendar.MONTH, so it goes straight into set. For
				// example, picking year 1990, month 4, day 12 formats as 1990-05-12.
				date.set(year, monthOfYear, dayOfMonth);
				mUserBirth.setText(format.format(date.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/*
	 * 头像：拍照或从相册选择
	 */
	private void showHeadDialog() {
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.setContentView(R.layout.dialog_head_selecter);
		dialog.findViewById(R.id.btn_head_select_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 不指定输出文件时，相机把缩略图放在返回的 "data" 中
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_head_select_local).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 与创建频道选图标相同：150x150 方形裁剪，结果放在返回的 "data" 中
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
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, CHOOSE_PICTURE);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_head_select_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled picks, empty results and request codes other than the two picture
		// sources.
		if (resultCode != RESULT_OK || data == null
				|| (requestCode != CHOOSE_PICTURE && requestCode != TAKE_PICTURE)) {
			return;
		}
		// The camera and the cropping picker can both return a small bitmap under the data extra,
		// so that is tried first.
		Bitmap bitmap = data.getParcelableExtra("data");
		// 不裁剪的图库只返回图片的 Uri
		if (bitmap == null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				// A failure to open the Uri is logged. In every case a null bitmap leaves mBitmap
				// and the shown head unchanged.
				Logger.e(TAG, "decode picture failed uri=" + data.getData(), e);
			}
		}
		if (bitmap != null) {
			// Only a decoded picture replaces mBitmap, and a non-null mBitmap is what later marks
			// the head as changed on save.
			mBitmap = bitmap;
			mUserHead.setImageBitmap(mBitmap);
		}
	}

	/**
	 * 头像缩放为 200x200 的 PNG 后转成 Base64 字符串（与频道图标相同）
	 */
	private String getHeadContent() {
		// Scales to exactly 200x200 whatever the source ratio, so a non-square picture is
		// stretched. The quality value 100 has no effect for PNG, which is lossless.
		// Base64.DEFAULT inserts line breaks into the string.
		Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	private void saveUserInfo() {
		CommonProtos.UserAbstract oldAbstract = mUserManager.getUserAbstract();
		final CommonProtos.UserAbstract userAbstract;
		final CommonProtos.UserDetail userDetail;
		try {
			// 在当前用户的副本上修改，保存成功前 UserManager 中的用户不变
			userAbstract = CommonProtos.UserAbstract.parseFrom(MessageNano.toByteArray(oldAbstract));
			userDetail = CommonProtos.UserDetail.parseFrom(MessageNano.toByteArray(mUserManager.getUserDetail()));
		} catch (InvalidProtocolBufferNanoException e) {
			Logger.e(TAG, "copy user failed", e);
			return;
		}
		// 昵称为空算没改
		String nickName = mNickName.getText().toString().trim();
		// For example, with an old nickname of abc and a field holding only spaces, the text trims
		// to empty and abc is kept, so nickNameChanged below is false and mission 3 is not
		// reported.
		userAbstract.nickName = nickName.length() > 0 ? nickName : oldAbstract.nickName;
		// 新头像传 Base64，没换头像传空（与修改频道图标相同），服务器保留原头像
		userAbstract.photo = mBitmap != null ? getHeadContent() : "";
		userDetail.gender = mUserSex.getText().toString();
		userDetail.city = mUserLocation.getText().toString().trim();
		userDetail.birthday = mUserBirth.getText().toString();
		userDetail.note = mUserSign.getText().toString().trim();

		// Both flags are captured now because the task runs later. headChanged is true whenever a
		// picture was picked, even the same one, and nickNameChanged compares against the nickname
		// from before the edit.
		final boolean headChanged = mBitmap != null;
		final boolean nickNameChanged = !userAbstract.nickName.equals(oldAbstract.nickName);

		new AppBaseTask<String, String, String>(this, true) {
			private UserServiceProtos.UserLoginRsp mUserLoginRsp;
			private UserServiceProtos.UserDetailRsp mUserDetailRsp;

			@Override
			protected String doInBackground(String... params) {
				// Missions are reported and the user is refetched only after a zero status. Any
				// other status skips them and leaves both response fields null.
				mStatus = mUserManager.updateUserInfo(userAbstract, userDetail);
				if (mStatus == 0) {
					if (headChanged) {
						mUserManager.updateUserMissionComplete(MISSION_HEAD);
					}
					if (nickNameChanged) {
						mUserManager.updateUserMissionComplete(MISSION_NICKNAME);
					}
					// 重新取用户信息，头像换成服务器保存后的地址
					mUserLoginRsp = UserService.getInstance().getUserAbstractTask(null, null);
					mUserDetailRsp = UserService.getInstance().getUserDetailTask();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Logger.i(TAG, "updateUserInfo status = " + mStatus);
				// On a non-zero status the page stays open so the user can try again.
				if (mStatus != 0) {
					ToastKit.show(mContext, "保存失败，请稍后再试");
					return;
				}
				// The refreshed records replace the old ones only if both fetches report status 0;
				// otherwise UserManager keeps the previous user. The page still reports success
				// and closes, because the save itself returned 0.
				if (mUserLoginRsp.status.status == 0 && mUserDetailRsp.status.status == 0) {
					mUserManager.setUserAbstract(mUserLoginRsp.user);
					mUserManager.setUserDetail(mUserDetailRsp.user);
				}
				ToastKit.show(mContext, "保存成功");
				finish();
			}
		}.execute();
	}
}
