/*
 * Lists channel members for an activity, with KBaseAdapter's itemBehavior binding each row. In
 * normal mode only the row chosen by setSelectedPostion shows a delete label, and tapping it asks
 * the activity to kick that user. In edit mode each row shows a checkbox whose state is kept by
 * position in mPositions, and the checked users' ids are collected in mDeleteUserIds. setList and
 * addList reset both.
 */
package com.bw.gamecomb.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.ChannelUsersActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos.UserAbstract;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ChannelUsersAdapter extends KBaseAdapter<UserAbstract> {

	/**
	 * -1 means no row shows the delete label.
	 */
	private int mPosition= -1;
	private boolean mIsEdit = false;
	private List<String> mDeleteUserIds = new ArrayList<String>();

	private ChannelUsersActivity mActivity;

	/**
	 * Checked state by position, read on every bind so a recycled checkbox shows its own row's
	 * state.
	 */
	public Map<Integer,Boolean> mPositions = new HashMap<Integer, Boolean>();
	public Map<Integer,CheckBox> mChcekboxs = new HashMap<Integer, CheckBox>();
	
	public ChannelUsersAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
	}
	
	public List<String> getDeleteUserIds(){
		return mDeleteUserIds;
	}
	
	public void setActivity(final ChannelUsersActivity activity){
		this.mActivity = activity;
	}

	public void setSelectedPostion(final int position){
		this.mPosition = position;
	}

	/**
	 * Every position starts unchecked and the pending ids are cleared.
	 */
	@Override
	public void setList(final List<UserAbstract> list){
		super.setList(list);
		mPositions.clear();
		mDeleteUserIds.clear();
		for (int i = 0; i < getList().size(); i++) {
			mPositions.put(i, false);
		}
	}

	/**
	 * After appending, all positions, old ones too, are reset to unchecked and the ids are
	 * cleared, so earlier choices are lost.
	 */
	@Override
	public void addList(final List<UserAbstract> list){
		super.addList(list);
		mPositions.clear();
		mDeleteUserIds.clear();
		for (int i = 0; i < getList().size(); i++) {
			mPositions.put(i, false);
		}
	}

	@Override
	public void itemBehavior(final int position, View convertView) {
		final ImageView mUserIcon = (ImageView) ViewHolder.get(convertView, R.id.user_icon);
		final TextView mUserName = (TextView) ViewHolder.get(convertView, R.id.user_name);
		final TextView mUserDelText = (TextView) ViewHolder.get(convertView, R.id.user_del_text);
		final CheckBox mEditCheckbox = (CheckBox) ViewHolder.get(convertView, R.id.user_edit_checkbox);

		final UserAbstract userAbstract = (UserAbstract) getItem(position);

		mUserName.setText(userAbstract.nickName);

		mUserIcon.setTag(userAbstract.photo);
		MyVolley.getImageLoader().get(userAbstract.photo, 
				ImageListenerFactory.getImageListener(mUserIcon, R.drawable.user_default_icon, R.drawable.user_default_icon));
		
		if(!mIsEdit){
			mEditCheckbox.setVisibility(View.GONE);
			if(mPosition ==  position){
				mUserDelText.setVisibility(View.VISIBLE);
				
				mUserDelText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mActivity.kickOffUser(userAbstract.id, 1);
					}
				});
				
			}else{
				mUserDelText.setVisibility(View.GONE);
			}
		}else{
			mUserDelText.setVisibility(View.GONE);
			mEditCheckbox.setVisibility(View.VISIBLE);
			// Unboxes the stored value, so the position must have an entry from setList or
			// addList.
			mEditCheckbox.setChecked(mPositions.get(position));
			mEditCheckbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click has already flipped the box; the handler records the new state,
					// adding the id on check and removing one occurrence on uncheck.
					if (mEditCheckbox.isChecked()) {
						mEditCheckbox.setChecked(true);
						mPositions.put(position, true);
						mDeleteUserIds.add(userAbstract.id);
					} else {
						mEditCheckbox.setChecked(false);
						mPositions.put(position, false);
						mDeleteUserIds.remove(userAbstract.id);
					}
				}
			});
		}

	}

	/**
	 * Takes effect only when rows are bound again.
	 */
	public void setEdit(boolean b) {
		mIsEdit = b;
	}
	
}
