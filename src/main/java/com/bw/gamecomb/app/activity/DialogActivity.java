/*
 * Shows an image full screen. The source is either a local file named by the imagePath extra or a
 * comment's image. When a commentId extra is present, the contentImage string is decoded and shown
 * at once. A background task then fetches the comment's raw content, and its imageUrl is loaded
 * through Volley into the same view. The bitmap in mBitmap is recycled when the activity is
 * destroyed.
 */
package com.bw.gamecomb.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.service.TalkService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.BitmapUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;

public class DialogActivity extends BaseActivity {
	private static final String TAG = "DialogActivity";
	
	@InjectView(R.id.imageview)
	ImageView mImage;
	
	private Bitmap mBitmap;
	private String mImagePath;
	private TalkServiceProtos.CommentRawContentRsp mCommentRawContentRsp;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_show_image);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		mImagePath = getIntent().getStringExtra("imagePath");
		String commentId = getIntent().getStringExtra("commentId");
		String contentImage = getIntent().getStringExtra("contentImage");
		// With a commentId the extra string supplies the first image and the larger one is fetched
		// afterwards. Without one, the image is decoded from the file at imagePath.
		if(commentId != null){
			mBitmap=BitmapUtil.stringtoBitmap(contentImage);
			loadBigImage(commentId);
		}else{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 halves each side, so a 2000x1500 file decodes to 1000x750 and
			// needs a quarter of the memory. inTempStorage gives the decoder a 5 KB scratch
			// buffer.
			opts.inSampleSize = 2;
			opts.inTempStorage = new byte[1024 * 5];
			mBitmap = BitmapFactory.decodeFile(mImagePath,opts);
		}
		mImage.setImageBitmap(mBitmap);
	}

	@Override
	protected void initEvent() {
	}

	/**
	 * 加载大图
	 */
	private void loadBigImage(final String commentId) {
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... params) {
				mCommentRawContentRsp= TalkService.getInstance().fetchCommentRawContent(commentId);
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A status of 0 means the fetch succeeded. Any other status shows the server's
				// message in a toast and leaves the first image in place.
				if (mCommentRawContentRsp.status.status == 0) {
					String imageUrl = mCommentRawContentRsp.imageUrl;
					Logger.e(TAG,"获取成功:imageUrl = "+imageUrl);
					mImage.setTag(imageUrl);
					// The decoded bitmap is passed to the listener factory for both of its bitmap
					// arguments.
					MyVolley.getImageLoader().get(imageUrl, ImageListenerFactory.getImageListener(mImage,
							mBitmap, mBitmap,DialogActivity.this));
				} else {
					Toast.makeText(DialogActivity.this, mCommentRawContentRsp.status.message, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	public void reback(View v){
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check keeps the bitmap from being recycled twice. Nulling the field drops
		// the reference before a garbage collection is requested.
		if(mBitmap!=null&&!mBitmap.isRecycled()){
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
			Logger.e(TAG, "onDestroy:bitmap释放了。。。");
		}
	}

}
