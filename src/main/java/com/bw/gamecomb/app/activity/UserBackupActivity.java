/*
 * Collects a free-text feedback message and submits it. The button's listener trims the text, and
 * non-empty text goes to updateUserBackup. Its background task calls KefuService.submitReservation
 * with a fixed subject and three empty fields, and returns the response status as a string.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.service.KefuService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.NetWorkConnectedUtil;

public class UserBackupActivity extends BaseActivity {
	@InjectView(R.id.backup_edittext)
	EditText mEditText;
	@InjectView(R.id.backup_button)
	Button mButton;
	public UserBackupActivity() {	
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_userbackup);	
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initEvent() {
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Input of only whitespace counts as empty. In that case the toast depends on
				// network state and nothing is submitted.
				if(mEditText.getText().toString().trim().length()>0){
					updateUserBackup(mEditText.getText().toString().trim());
				}else{
					if(NetWorkConnectedUtil.isNetworkConnected(UserBackupActivity.this)){
						Toast.makeText(UserBackupActivity.this, "您输入的内容太少，请描述的再详细些", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(UserBackupActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
		
	}
		
	public void reback(View v) {
		finish();
	}
	private void updateUserBackup(final String msg){
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... params) {
				KefuServiceProtos.ReservationRsp params2 = KefuService.getInstance().submitReservation("用户反馈", msg, "", "", "");
				String status = String.valueOf(params2.status.status);
				return status;
			}
			@Override
			protected void onPostExecute(String status) {
				super.onPostExecute(status);
				// Only status "0" shows the thanks toast and closes the screen. Any other status
				// leaves the form open with no message.
				if(status.equals("0")){
					Toast.makeText(UserBackupActivity.this, "提交成功,感谢您的反馈", Toast.LENGTH_SHORT).show();
					UserBackupActivity.this.finish();
				}
			};
			
		}.execute();
	}

}
