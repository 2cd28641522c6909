/*
 * Gives cached access to the widgets of one download list row: container, game name, progress bar,
 * size, speed, image and clear button. Each getter runs findViewById on the first call only and
 * then returns the stored widget. The lookup is repeated while the result stays null.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class DownloadChildHolder extends BaseHolder {

	private LinearLayout mChildContainer;
	private TextView mGameName;
	private ProgressBar mProgressBar;
	private TextView mGameSize;
	private TextView mSpeed;// 下载速度
	private ImageView mImageView; //图标
	private ImageView mButtonClear; // 清除按钮

	
	
	
	public DownloadChildHolder(View base) {
		super(base);
	}

	/**
	 * Returns the row's outer LinearLayout, so callers can handle events or styling on the whole
	 * row.
	 */
	public LinearLayout getChildContainer() {
		if (mChildContainer == null) {
			mChildContainer = (LinearLayout) mBase.findViewById(R.id.child_container);
		}
		return mChildContainer;
	}

	
	public TextView getGameName() {
		if (mGameName == null) {
			mGameName = (TextView) mBase.findViewById(R.id.download_child_gamename);
		}
		return mGameName;
	}

	/**
	 * The bar is found once; callers set max and progress on it for each update.
	 */
	public ProgressBar getProgressBar() {
		if (mProgressBar == null) {
			mProgressBar = (ProgressBar) mBase.findViewById(R.id.download_child_progressbar);
		}
		return mProgressBar;
	}
	
	
	
	public TextView getGameSize() {
		if (mGameSize == null) {
			mGameSize = (TextView) mBase.findViewById(R.id.download_child_size);
		}
		return mGameSize;
	}

	
	public TextView getSpeed() {
		if (mSpeed == null) {
			mSpeed = (TextView) mBase.findViewById(R.id.download_child_speed);
		}
		return mSpeed;
	}

	
	public ImageView getImageView() {
		if (mImageView == null) {
			mImageView = (ImageView) mBase.findViewById(R.id.download_child_image);
		}
		return mImageView;
	}

	
	/**
	 * Cast to ImageView, so the layout element with this id must be an ImageView or the cast
	 * throws.
	 */
	public ImageView getButtonClear() {
		if (mButtonClear == null) {
			mButtonClear = (ImageView) mBase.findViewById(R.id.download_child_btn_spc);
		}
		return mButtonClear;
	}

	
	
	
}
