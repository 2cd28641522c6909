/*
 * Runs a chat screen that opens with a fixed greeting. For each non-empty message it appends the
 * user's text, clears the input and asks KefuService for an answer on a background task. When the
 * task ends it appends the answer, or a fixed network-error line. mDataArrays is shared by the
 * adapter and the list view, so each append is followed by notifyDataSetChanged and a scroll to
 * the last row.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.ChatMsgAdapter;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.service.KefuService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  智能客服
 */
public class AIServiceActivity extends BaseActivity {

	@InjectView(R.id.et_sendmessage)
	EditText mEditTextContent;
	@InjectView(R.id.btn_send)
	Button mBtnSend;
	@InjectView(R.id.listview)
	ListView mListView;

	private ChatMsgAdapter mAdapter;
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/**
	 * doInBackground writes this field and onPostExecute of the same task reads it, so it holds
	 * only the most recent response.
	 */
	private KefuServiceProtos.AIRsp mAIRsp;

	@Override
	protected void initLayout() {
		setContentView(R.layout.aiservice);
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
		// Lines from the service use message type true and the user's own text uses false, as
		// send() also does.
		ChatMsgEntity entity1 = new ChatMsgEntity();
		entity1.setMsgType(true);
		entity1.setText("您好，我是无所不知的蜜小宝，很高兴能为您服务，请您输入精确的问题，以便蜜小宝能准确回答您的问题（如：妖姬三国八卦阵怎么开启）");
		mDataArrays.add(entity1);

		mAdapter = new ChatMsgAdapter(this, mDataArrays);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initEvent() {

	}

	@OnClick(R.id.btn_send)
	public void submit() {
		send();
	}

	public void reback(View view) {
		finish();
	}

	/**
	 * 显示用户的问题，并在后台向客服服务请求回答
	 */
	private void send() {
		// The text is final so the background task sends exactly what was typed, even though the
		// field is cleared below.
		final String contString = mEditTextContent.getText().toString();
		if (contString.length() > 0) {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setMsgType(false);
			entity.setText(contString);
			mDataArrays.add(entity);
			mAdapter.notifyDataSetChanged();

			mEditTextContent.setText("");

			mListView.setSelection(mListView.getCount() - 1);

			new AppBaseTask<String, String, String>(this, true) {
				@Override
				protected String doInBackground(String... params) {
					mAIRsp = KefuService.getInstance().getKefuRspTask(contString);
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);

					ChatMsgEntity entity1 = new ChatMsgEntity();
					entity1.setMsgType(true);
					
					// Status 0 and status 1 both count as an answer; any other status shows the
					// fixed error line instead.
					if (mAIRsp.status.status == 0 
							|| mAIRsp.status.status == 1) {
						entity1.setText(mAIRsp.answer);
					}else{
						entity1.setText("网络异常，请稍后再试。");
					}
					mDataArrays.add(entity1);
					mAdapter.notifyDataSetChanged();

					mListView.setSelection(mListView.getCount() - 1);
				}
			}.execute();
		}
	}
}
