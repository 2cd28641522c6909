/*
 * Backs a chat list with Comment messages, drawing each one as text, a voice clip or an image,
 * with other users' messages in the left layout and the current user's in the right. Each add
 * method marks a message that falls within three minutes of the message before it by putting
 * "repeat" in front of its date, and getView then hides that message's time label. Clip playback
 * is handed to the activity, and the adapter keeps the playing clip and a playing flag shared by
 * all rows so a tap can toggle or switch clips. mMyImagePathMap links list positions to local
 * image paths, and addHistoryComments shifts those positions when older messages are put in front.
 */
package com.bw.gamecomb.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.DialogActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.CommonProtos.Comment;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.BitmapUtil;
import com.bw.gamecomb.app.utils.FaceConversionUtil;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelTalkAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<Comment> mComments = new ArrayList<CommonProtos.Comment>();
	private Context mContext;
	private UserManager mUserManager;
	private ChannelTalkActivity mActivity;
	/**
	 * Path of the clip this adapter last started, or "" when none; the click handlers compare it
	 * with the tapped clip to choose stop or switch.
	 */
	private String mAduioContent = "";
	/**
	 * True while a clip started here counts as playing; it picks between the toggle branch and a
	 * plain start.
	 */
	private boolean mIsTheOne = false;
	private String mMyImagePath;
	
	/**
	 * Position to local image path for the user's own images whose upload getView started; keys
	 * must move with their messages, as addHistoryComments does.
	 */
	@SuppressLint("UseSparseArrays") 
	public Map<Integer, String> mMyImagePathMap = new HashMap<Integer, String>();
	
	/**
	 * Lowest position at which getView may start an image upload.
	 */
	public int mNeedPosition = 0;
	
	/**
	 * Path that getView uploads for the next own-image row at or after mNeedPosition that has no
	 * map entry yet.
	 */
	public void setImagePath(String path) {
		mMyImagePath = path;
	}
	
	
	public ChannelTalkAdapter(Context context, ChannelTalkActivity activity) {
		super();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mUserManager = GamecombApp.getInstance().getUserManager();
		mActivity = activity;
	}

	public List<Comment> getmComments() {
		return mComments;
	}

	/**
	 * Keeps the given list itself, so later add calls change the caller's list.
	 */
	public void setmComments(List<Comment> comments) {
		this.mComments = comments;
	}

	/**
	 * Compares only with the current last message: last "…12:05", new "…12:07" gives the same
	 * prefix and a difference of 2, so the new date becomes "repeat…12:07".
	 */
	public void addComment(Comment comment) {
		if (mComments.size() > 0) {
			final Comment ct = mComments.get(mComments.size() - 1);			
			// A comment close in time to the previous one is marked so its time is hidden
			if (isNear(ct, comment)) {
				comment.date = "repeat" + comment.date;
			}
		}
		mComments.add(mComments.size(), comment);
	}
	
	/**
	 * Reads the last two characters as minutes; the "repeat" marker sits at the front, so it does
	 * not affect this. A date shorter than two characters, or one not ending in digits, throws.
	 */
	private int getDataStr(final Comment comment) {
		String datastr = comment.date.substring(comment.date.length() - 2, comment.date.length());
		return Integer.parseInt(datastr);
	}
	
	/**
	 * Dates equal but for their last two characters (the minutes) and less than three minutes
	 * apart.
	 */
	private boolean isNear(Comment a, Comment b) {
		// The prefixes must match exactly, so "12:59" and "13:01" are never near, while 05 and 07
		// pass.
		return getDatePrefix(a).equals(getDatePrefix(b)) && Math.abs(getDataStr(a) - getDataStr(b)) < 3;
	}
	
	/**
	 * Strips every leading marker so that marked and unmarked dates compare equal;
	 * addHistoryComments can stack several markers on one date.
	 */
	private String getDatePrefix(final Comment comment) {
		String date = comment.date;
		while (date.startsWith("repeat")) {
			date = date.substring("repeat".length());
		}
		return date.substring(0, date.length() - 2);
	}
	
	/**
	 * Marks each message against the one before it in the batch; the first in the batch is not
	 * compared with the current last message. A one-element batch goes through addComment, which
	 * does compare. An empty list throws at get(0).
	 */
	public void addComments(List<Comment> comments) {
		if (comments.size() > 1) {
			for(int i = 0; i < comments.size(); i++) {
				if (i+1 != comments.size()) {
					if (isNear(comments.get(i), comments.get(i+1))) {
						comments.get(i+1).date = "repeat" + comments.get(i+1).date;  
					}
				}
			}
			mComments.addAll(comments);
		} else {
			addComment(comments.get(0));
		}
    }
	
	/**
	 * Puts older messages in front. Each stored image path moves by the batch size so it stays
	 * with its message: with 5 added, key 2 becomes 7.
	 */
	@SuppressLint("UseSparseArrays")
	public void addHistoryComments(List<Comment> comments) {
		final int added = comments.size();
		Map<Integer, String> shifted = new HashMap<Integer, String>();
		for (Map.Entry<Integer, String> entry : mMyImagePathMap.entrySet()) {
			shifted.put(entry.getKey() + added, entry.getValue());
		}
		mMyImagePathMap.clear();
		mMyImagePathMap.putAll(shifted);
		// The passed list becomes the merged list, history first, then the existing messages, and
		// mComments is refilled from it.
		comments.addAll(mComments);
		mComments.clear();
		// Marks the whole merged list again, so an already-marked date can gain a second marker,
		// which getDatePrefix strips.
		for(int i = 0; i < comments.size(); i++) {
			if (i+1 != comments.size()) {
				if (isNear(comments.get(i), comments.get(i+1))) {
					comments.get(i+1).date = "repeat" + comments.get(i+1).date;  
				}
			}
		}
		mComments.addAll(comments);
	}
	
	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Type 1 is the current user's message and 0 is anyone else's. This matches the layout choice
	 * in getView, so a recycled view always has the right layout.
	 */
	@Override
	public int getItemViewType(int position) {
		Comment comment = mComments.get(position);
		return comment.user.id.equals(mUserManager.getUserAbstract().id) ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Comment comment = mComments.get(position);
		final String contentAudio = comment.contentAudio;
		final String contentText = comment.contentText;
		final SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, contentText);
		final String contentImage = comment.contentImage;
		boolean isCustomMsg = comment.user.id.equals(mUserManager.getUserAbstract().id) ? false: true;
		
		// Inflates only for a fresh row; a recycled view already has the layout for its type.
		if (convertView == null) {
			if (isCustomMsg) {
				convertView = mInflater.inflate(R.layout.channel_talk_item_left, null);
			} else {
				convertView = mInflater.inflate(R.layout.channel_talk_item_right, null);
			}
		}
			
		final RelativeLayout recordVolumeContainer = (RelativeLayout) KBaseAdapter.ViewHolder.get(convertView, R.id.record_container);
		final ImageView recordIcon = (ImageView) KBaseAdapter.ViewHolder.get(convertView, R.id.record_volume_icon);
		final TextView  recordTime = (TextView) KBaseAdapter.ViewHolder.get(convertView, R.id.record_time);
		
		final TextView channelTime = (TextView) KBaseAdapter.ViewHolder.get(convertView, R.id.channel_talk_user_time);
		final TextView userNickName = (TextView) KBaseAdapter.ViewHolder.get(convertView, R.id.channel_talk_user_nickname);
		final TextView userMsg = (TextView) KBaseAdapter.ViewHolder.get(convertView, R.id.channel_talk_user_msg);
		final ImageView userIcon = (ImageView) KBaseAdapter.ViewHolder.get(convertView, R.id.channel_talk_user_icon);
		final ImageView userImage = (ImageView) KBaseAdapter.ViewHolder.get(convertView, R.id.channel_talk_user_img);
		final ProgressBar sendImagePro = (ProgressBar) KBaseAdapter.ViewHolder.get(convertView, R.id.channel_talk_user_send_img_text);
		Logger.e("comment", "comment.user.photo="+comment.user.photo);
		BitmapLoader.scheduleBitmapLoadingHead(comment.user.photo, userIcon);
		userNickName.setText(comment.user.nickName);
		
		// The marker set by the add methods hides the time for messages close to the one before.
		if (comment.date.startsWith("repeat")) {
			channelTime.setVisibility(View.GONE);
		} else {
			channelTime.setVisibility(View.VISIBLE);
			channelTime.setText(comment.date);
		}
		
		// With no text, a voice clip takes precedence over an image.
		if(contentText.equals("") || contentText == null){
			
			if (!contentAudio.equals("") && contentAudio != null) {
				recordTime.setText(comment.contentAudioDur+"\"");
				userMsg.setVisibility(View.GONE);
				recordVolumeContainer.setVisibility(View.VISIBLE);
				userImage.setVisibility(View.GONE);
				
				// Other users' clips play through playAduio; the user's own go through
				// playMyAduio.
				if (isCustomMsg) {
					recordVolumeContainer.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping the playing clip stops it and clears the state; tapping a
							// different clip stops the current one, then plays the new one and
							// keeps the flag set.
							if(mIsTheOne){
								mIsTheOne = false;
								if (mAduioContent.equals(contentAudio)) {
									mActivity.stopAudio(recordIcon);
									mAduioContent = "";
								} else {
									mActivity.stopAudio(recordIcon);
									mAduioContent = contentAudio;
									mIsTheOne = true;
									mActivity.playAduio(recordIcon, contentAudio);
								}
							}else{
								mAduioContent = contentAudio;
								mIsTheOne = true;
								mActivity.playAduio(recordIcon, contentAudio);
							}
						}
					});
				} else {
					recordVolumeContainer.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
                            
							if(mIsTheOne){
								mIsTheOne = false;
								if (mAduioContent.equals(contentAudio)) {
									mActivity.stopAudio(recordIcon);
									mAduioContent = "";
								} else {
									mActivity.stopAudio(recordIcon);
									mAduioContent = contentAudio;
									mIsTheOne = true;
									// The flag passed on is true only for paths ending in ".3gp".
									if (contentAudio.endsWith(".3gp")) {
										mActivity.playMyAduio(recordIcon, contentAudio, true);
									} else {
										mActivity.playMyAduio(recordIcon, contentAudio, false);
									}
								}
							}else{
								mAduioContent = contentAudio;
								mIsTheOne = true;
								if (contentAudio.endsWith(".3gp")) {
									mActivity.playMyAduio(recordIcon, contentAudio, true);
								} else {
									mActivity.playMyAduio(recordIcon, contentAudio, false);
								}
							}
						}
					});
				}
			}else if (!contentImage.equals("") && contentImage != null) {
				userMsg.setVisibility(View.GONE);
				recordVolumeContainer.setVisibility(View.GONE);
				userImage.setVisibility(View.VISIBLE);
				
				// The image content is decoded again each time the row is bound.
				Bitmap bitmap = BitmapUtil.stringtoBitmap(contentImage);
				userImage.setImageBitmap(bitmap);
				Logger.e("getView", "isCustomMsg="+isCustomMsg);
				Logger.e("getView", "position="+position);
				Logger.e("getView", "needPosition="+ mNeedPosition);
				
				// Starts an upload only for the user's own image, only when a path is set and the
				// position is at least mNeedPosition, and only once per position: the map entry
				// stops a second upload when the row is bound again on scroll.
				if (!isCustomMsg && !StringUtils.isEmpty(mMyImagePath) && position >= mNeedPosition && mMyImagePathMap.get(position) == null ) {
					mMyImagePathMap.put(position, mMyImagePath);
					sendImagePro.setTag(mMyImagePath);
					mActivity.sendUploadImage(sendImagePro, channelTime, mMyImagePath, comment);
				}
				
				userImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Logger.e("getView", "position="+position);
						Logger.e("getView", "mMyImagePathMap.get="+mMyImagePathMap.get(position));
						Intent intent = new Intent(mContext, DialogActivity.class);			
						// Shows the local file when this position has one; otherwise passes the
						// comment id and the encoded image.
						if (mMyImagePathMap.get(position) != null) {
							intent.putExtra("imagePath", mMyImagePathMap.get(position));
						} else {
							intent.putExtra("commentId", comment.id);
							intent.putExtra("contentImage", contentImage);
						}
						mContext.startActivity(intent);
					}
				});
			}
			
		}else{
			userMsg.setVisibility(View.VISIBLE);
			recordVolumeContainer.setVisibility(View.GONE);
			userImage.setVisibility(View.GONE);
			userMsg.setText(spannableString);
		}
		
		return convertView;
	}
	
}
