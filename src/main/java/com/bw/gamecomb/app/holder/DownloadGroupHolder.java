/*
 * Gives cached access to a download group header row: title, count text, clear button and
 * container. Each widget is looked up on first use and reused for the life of the holder.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class DownloadGroupHolder extends BaseHolder {

	private TextView mTextView;
	private Button mButtonClear;
	private TextView mTextViewNum;
	private RelativeLayout mGroupContainer;
	
	
	public DownloadGroupHolder(View base) {
		super(base);
	}
	
	
	public TextView getTextView(){
		if (mTextView==null) {
			mTextView = (TextView) mBase.findViewById(R.id.download_group_text);
		}
		return mTextView;
	}
	
	public TextView getTextViewNum(){
		if (mTextViewNum==null) {
			mTextViewNum = (TextView) mBase.findViewById(R.id.download_group_text_num);
		}
		return mTextViewNum;
	}
	
	

	/**
	 * This clear control is a Button, while the child row's clear control is an ImageView; each
	 * cast must match its layout.
	 */
	public Button getButtonClear() {
		if (mButtonClear == null) {
			mButtonClear = (Button) mBase.findViewById(R.id.download_group_btn_clear);
		}
		return mButtonClear;
	}


	public RelativeLayout getGroupContainer() {
		if (mGroupContainer == null) {
			mGroupContainer = (RelativeLayout) mBase.findViewById(R.id.group_container);
		}
		return mGroupContainer;
	}

	
	
	
}
