/*
 * Lists category names and highlights one of them: the row at the selected position gets orange
 * text and a visible underline, and every other row gets white text and a hidden underline.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.Logger;

public class GameCateAdapter extends KBaseAdapter<String> {
	public GameCateAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}
	/**
	 * Starts at 0, so the first category is highlighted until setClickPosition changes it; rows
	 * show the new choice only when they are bound again.
	 */
	private int mPosition=0;

	@Override
	public void itemBehavior(int position, View convertView) {
		TextView mGameCateName=ViewHolder.get(convertView,R.id.j_text);
		ImageView mLine=ViewHolder.get(convertView,R.id.j_line);
		String cateName=getItem(position);
		Logger.e("GameCateAdapter", "cateName="+cateName);
		if(mPosition==position){
			mGameCateName.setTextColor(mContext.getResources().getColor(R.color.orange));
			mLine.setVisibility(View.VISIBLE);
		}else{
			mGameCateName.setTextColor(mContext.getResources().getColor(R.color.white));
			mLine.setVisibility(View.INVISIBLE);
		}
		mGameCateName.setText(cateName);
	}
	
	public void setClickPosition(int position){
		mPosition=position;
	}

	
}
