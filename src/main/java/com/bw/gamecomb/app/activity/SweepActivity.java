/*
 * Runs a camera preview on a SurfaceView and scans it for QR codes one frame at a time. The camera
 * is opened once the surface exists: in onResume if it already does, otherwise in surfaceCreated.
 * It is closed in onPause. Each frame is requested with a one-shot callback and decoded off the UI
 * thread by DecodeTask, which either requests the next frame or shows a result dialog. Scanning
 * pauses while that dialog shows and resumes when it is cancelled or the address cannot be opened.
 */
package com.bw.gamecomb.app.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：相机预览帧逐帧交给 zxing 识别二维码，识别出的地址在 sweep_dialog 中显示，
 * “访问”打开该地址，“取消”继续扫描。
 */
public class SweepActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "SweepActivity";

	private SurfaceView mPreviewView;
	private View mScanLine;
	private Camera mCamera;
	/**
	 * Tracks whether the preview surface exists, because the camera is attached to the surface
	 * only after it has been created.
	 */
	private boolean mHasSurface = false;
	private Dialog mResultDialog;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sweep);
	}

	@Override
	protected void initViews() {
		mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
		mScanLine = findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void initData() {
		mScanLine.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sweep_comb_anim));
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = mPreviewView.getHolder();
		if (mHasSurface) {
			initCamera(holder);
		} else {
			// 预览界面创建好后在 surfaceCreated 中打开相机
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		// The callback is removed only while still waiting for the surface. Once the surface
		// exists the callback stays registered, and surfaceDestroyed resets the flag.
		if (!mHasSurface) {
			mPreviewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	public void reback(View view) {
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mHasSurface) {
			mHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		// Returns early if a camera is already open, so calls from both onResume and
		// surfaceCreated open it only once.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			// 竖屏显示
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			requestPreviewFrame();
		} catch (Exception e) {
			Logger.e(TAG, "open camera failed", e);
			// Any failure, including no camera or one held by another app, releases whatever was
			// opened and tells the user.
			closeCamera();
			ToastKit.show(mContext, "无法打开相机");
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The frame callback is cleared before stopping, so no frame is delivered to a
			// released camera.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/*
	 * 请求下一帧预览数据，交给 onPreviewFrame
	 */
	private void requestPreviewFrame() {
		// 结果对话框显示时不再识别
		if (mCamera != null && (mResultDialog == null || !mResultDialog.isShowing())) {
			// A one-shot callback delivers a single frame. The next one is requested only after
			// that frame's decode finds nothing, so frames are decoded one after another rather
			// than continuously.
			mCamera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read from the camera's current preview parameters, so the byte array is read
		// with the frame's real width and height.
		Camera.Size size = camera.getParameters().getPreviewSize();
		new DecodeTask(data, size.width, size.height).execute();
	}

	/**
	 * 在后台识别一帧 YUV 预览数据（取其亮度平面），识别不出则请求下一帧
	 */
	private class DecodeTask extends AsyncTask<Void, Void, String> {
		private final byte[] mData;
		private final int mWidth;
		private final int mHeight;

		DecodeTask(byte[] data, int width, int height) {
			mData = data;
			mWidth = width;
			mHeight = height;
		}

		@Override
		protected String doInBackground(Void... params) {
			// The whole frame is scanned, from 0,0 at full width and height and not mirrored. The
			// source reads the first width*height bytes, which are the luminance plane of the
			// preview data.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(mData, mWidth, mHeight,
					0, 0, mWidth, mHeight, false);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				return new QRCodeReader().decode(bitmap).getText();
			} catch (ReaderException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// 相机已关闭（离开了界面）则丢弃结果
			if (mCamera == null) {
				return;
			}
			if (result == null) {
				requestPreviewFrame();
			} else {
				Logger.i(TAG, "decode result = " + result);
				showResultDialog(result);
			}
		}
	}

	private void showResultDialog(final String address) {
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		// Kept so requestPreviewFrame can tell whether a result is on screen.
		mResultDialog = dialog;
		dialog.setContentView(R.layout.sweep_dialog);
		TextView addressText = (TextView) dialog.findViewById(R.id.dialog_sweep_address);
		addressText.setText(address);
		dialog.findViewById(R.id.sweep_visit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike cancel, dismiss does not fire the cancel listener, so scanning does not
				// resume while visit opens the address.
				dialog.dismiss();
				visit(address);
			}
		});
		dialog.findViewById(R.id.sweep_canle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 取消（按钮或返回键）后继续扫描
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				requestPreviewFrame();
			}
		});
		dialog.show();
	}

	/*
	 * 网址在应用内的网页中打开，其他地址交给系统
	 */
	private void visit(String address) {
		String scheme = Uri.parse(address).getScheme();
		// Uri.getScheme returns null for text without a scheme, and equalsIgnoreCase with null is
		// false, so such text goes to the system branch.
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			Intent intent = new Intent(this, OpenUrlActivity.class);
			intent.putExtra("url", address);
			startActivity(intent);
		} else {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
			} catch (ActivityNotFoundException e) {
				Logger.e(TAG, "no activity for address=" + address);
				ToastKit.show(mContext, "无法打开该地址");
				// Stays on the scanner and resumes scanning. The dialog was already dismissed, so
				// requestPreviewFrame accepts the request.
				requestPreviewFrame();
				return;
			}
		}
		// The scanner closes only after an address has been handed to another page.
		finish();
	}
}
