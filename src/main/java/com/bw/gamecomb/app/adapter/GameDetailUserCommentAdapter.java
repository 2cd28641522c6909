/*
 * Renders one user comment per row from a Comment proto: avatar, nickname, date, star rating and
 * text. The avatar is passed to BitmapLoader together with its image view, while the text fields
 * are set directly.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.utils.BitmapLoader;

public class GameDetailUserCommentAdapter extends KBaseAdapter<CommonProtos.Comment> {
	public GameDetailUserCommentAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}
	@Override
	public void itemBehavior(int position, View convertView) {
		ImageView mUserIcon=ViewHolder.get(convertView, R.id.comment_user_icon);
		TextView mUserName=ViewHolder.get(convertView,R.id.comment_user_name);
		TextView mUserData=ViewHolder.get(convertView, R.id.comment_user_date);
		TextView mUserCommentText = ViewHolder.get(convertView,R.id.user_comment_text);
		RatingBar mRatingBar=ViewHolder.get(convertView,R.id.user_ratingbar);
		CommonProtos.Comment comment=getItem(position);
		// comment.user must be non-null here, since both the photo and the nickname are read from
		// it.
		BitmapLoader.scheduleBitmapLoadingHead(comment.user.photo, mUserIcon);
		mUserName.setText(comment.user.nickName);
		mUserData.setText(comment.date);
		// starCount arrives as a string. A value that is not a number shows as unrated.
		float rating = 0f;
		try {
			rating = Float.parseFloat(comment.starCount);
		} catch (NumberFormatException e) {
		}
		// For example, "3.5" shows three and a half stars, and "abc" shows none.
		mRatingBar.setRating(rating);
		mUserCommentText.setText(comment.contentText);
	}
	
}
