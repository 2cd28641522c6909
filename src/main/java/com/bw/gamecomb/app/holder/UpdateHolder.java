/*
 * Gives cached access to the widgets of one game update row: name, current and new version, size,
 * images and update button. Each widget is found once and then reused. It also stores a download
 * address string set by the adapter.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class UpdateHolder extends BaseHolder {

	private TextView mGameName; // 游戏名称
	private TextView mCodeNow; // 当前版本号
	private TextView mCodeNew; // 新版本号
	private TextView mGameSize;// 游戏大小
	private ImageView mImageView;
	private ImageView mGameIcon; //游戏图标
	private Button mButtonUpdate; // 逐个更新按钮
	private String mAddress; //游戏下载地址
	
	public UpdateHolder(View base) {
		super(base);
	}

	
	public TextView getGameName(){
		if (mGameName==null) {
			mGameName = (TextView) mBase.findViewById(R.id.update_main_gamename);
		}
		return mGameName;
	}
	
	public TextView getCodeNow(){
		if (mCodeNow==null) {
			mCodeNow = (TextView) mBase.findViewById(R.id.update_main_gamecode);
		}
		return mCodeNow;
	}
	
	
	public TextView getCodeNew(){
		if (mCodeNew==null) {
			mCodeNew = (TextView) mBase.findViewById(R.id.update_main_gamecode_new);
		}
		return mCodeNew;
	}	
	
	
	public TextView getGameSize(){
		if (mGameSize==null) {
			mGameSize = (TextView) mBase.findViewById(R.id.update_main_gamesize);
		}
		return mGameSize;
	}	
	
	
	

	/**
	 * The address involves no view lookup: it is a plain value that stays null until setAddress is
	 * called, and each row keeps its own.
	 */
	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}


	public ImageView getImageView() {
		if (mImageView == null) {
			mImageView = (ImageView) mBase.findViewById(R.id.download_child_image);
		}
		return mImageView;
	}

	
	public ImageView getGameIcon() {
		if (mGameIcon == null) {
			mGameIcon = (ImageView) mBase.findViewById(R.id.update_list_game_icon);
		}
		return mGameIcon;
	}

	
	/**
	 * The getter name differs from the field name; it returns the cached per-row update Button,
	 * which must be a Button in the layout or the cast fails.
	 */
	public Button getUpdateButton() {
		if (mButtonUpdate == null) {
			mButtonUpdate = (Button) mBase.findViewById(R.id.update_btn_update);
		}
		return mButtonUpdate;
	}
	
	
	
	
}
