/*
 * Binds each topic summary into a list row and wires its taps: to the video player, to the topic
 * detail screen, or to audio playback. The video, image and audio areas are shown or hidden
 * depending on which fields are non-empty. mType, set through setType, picks between two row
 * styles. It also picks the audio host, either the TopicsActivity from setTopicsActivity or the
 * SearchFragment from setSearchFragment. mAduioContent and mIsTheOne are shared by every row, so
 * they track the clip started most recently from any row.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.TopicsActivity;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.activity.VideoActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.fragment.SearchFragment;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

/**
 * 
 * 赛场、专题Adapter
 * 
 */
public class TopicsAdapter extends KBaseAdapter<CommonProtos.TopicAbstract>{
	
	private TopicsActivity mActivity;

    /* 记录当前播放的语音内容 */
    private String mAduioContent = "";

    /* 是否只有一个播放 */
    private boolean mIsTheOne = false;
    
    private SearchFragment mSearchFragment;

    /* 记录Adapter类型 (0：赛场、专题，1：焦点搜索) */
    private int mType;
    /**
     * Values for mType; as an int field it starts at 0, so without setType the adapter runs as
     * TYPE_TOPOCS, and any other value leaves both counter texts untouched and makes audio taps do
     * nothing.
     */
    public static final int TYPE_TOPOCS = 0;
    public static final int TYPE_SEARCH = 1;
	
	public TopicsAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

    /**
     * Called by KBaseAdapter for each row; children are fetched through ViewHolder.get, and each
     * listener set here captures this position's topicAbstract.
     */
    @Override
    public void itemBehavior(int position,View itemView) {
        final LinearLayout itemContainer = ViewHolder.get(itemView, R.id.item_container);
        final RelativeLayout recordVolumeContainer = ViewHolder.get(itemView, R.id.record_container);
        final RelativeLayout videoContainer = ViewHolder.get(itemView, R.id.video_container);
        final ImageView videoIconImage = ViewHolder.get(itemView, R.id.video_icon);
        final ImageView recordIcon = ViewHolder.get(itemView, R.id.record_volume_icon);
        final TextView recordTime = ViewHolder.get(itemView, R.id.record_time);
        final ImageView topicsIcon = ViewHolder.get(itemView, R.id.topics_item_icon);
        final TextView topicsTitle = ViewHolder.get(itemView, R.id.topics_item_title);
        final TextView topicsSummary = ViewHolder.get(itemView, R.id.topics_item_summary);
        final TextView totalComment = ViewHolder.get(itemView, R.id.topics_item_total_comment);
        final TextView totalWell = ViewHolder.get(itemView, R.id.topics_item_total_well);
        final ImageView commentIcon = ViewHolder.get(itemView, R.id.topics_item_comment_icon);
        final ImageView wellIcon = ViewHolder.get(itemView, R.id.topics_item_well_icon);
        final ImageView videoPlayIcon = ViewHolder.get(itemView, R.id.video_play_icon);
        final CommonProtos.TopicAbstract topicAbstract = getItem(position);
        final String contentAudio = topicAbstract.contentAudio;
        final String contentAudioDur = topicAbstract.contentAudioDur;
        String videoIcon = topicAbstract.videoIcon;
        final String videoContent = topicAbstract.videoContent;
        // The video area appears only for a non-empty videoContent; the cover URL is stored as the
        // image view's tag before the request, with the default icon as both placeholder and error
        // image.
        if(!videoContent.equals("")){
            /* 加载视频头像 */
            videoContainer.setVisibility(View.VISIBLE);
            videoIconImage.setTag(videoIcon);
            MyVolley.getImageLoader().get(videoIcon,ImageListenerFactory.getImageListener(videoIconImage,
                    R.drawable.activity_default_icon,R.drawable.activity_default_icon));

            videoPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext,VideoActivity.class);
                    intent.putExtra("videoUrl",videoContent);
                    intent.putExtra("videoName",topicAbstract.title);
                    intent.putExtra("videoImage",topicAbstract.videoIcon);
                    mContext.startActivity(intent);
                }
            });

        }else{
            videoContainer.setVisibility(View.GONE);
        }

        // Same pattern for the content image: hidden when contentImage is empty, otherwise tagged
        // with its URL and loaded with the default icon.
        if(!topicAbstract.contentImage.equals("")){
            topicsIcon.setVisibility(View.VISIBLE);
            topicsIcon.setTag(topicAbstract.contentImage);
            MyVolley.getImageLoader().get(topicAbstract.contentImage,ImageListenerFactory.getImageListener(topicsIcon,
                    R.drawable.activity_default_icon,R.drawable.activity_default_icon));
        }else{
            topicsIcon.setVisibility(View.GONE);
        }

        topicsTitle.setText(topicAbstract.title);
        topicsSummary.setText(topicAbstract.summary);

        // Search rows reuse the two counter views for the date and view count and hide both icons
        // beside them.
        if(mType == TYPE_TOPOCS){
            totalComment.setText(topicAbstract.commentCount + "评论");
            totalWell.setText(topicAbstract.markCount + "赞");
        }else if(mType == TYPE_SEARCH){
            totalComment.setText(topicAbstract.date);
            totalWell.setText(topicAbstract.viewCount + "人看过");
            wellIcon.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }

        /* 进入活动专题页面 */
        itemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The title is passed under the key videoName, the same key the video player
                // intent uses.
                Intent intent = new Intent(mContext,TopicsDetailActivity.class);
                intent.putExtra("topicId", topicAbstract.id);
                intent.putExtra("videoName",topicAbstract.title);
                mContext.startActivity(intent);
            }
        });

        // The audio area needs both a URL and a duration; the duration is parsed and divided by
        // 1000, so it is treated as milliseconds truncated to whole seconds, and non-numeric text
        // makes Integer.parseInt throw NumberFormatException out of this method.
        if(!contentAudio.equals("") && !contentAudioDur.equals("")){
            recordVolumeContainer.setVisibility(View.VISIBLE);
            int conentAudioDurInt = Integer.parseInt(contentAudioDur)/1000;
            // Under a minute shows seconds only, e.g. 42000 gives 42 and the text 42"; otherwise
            // minutes and remaining seconds, e.g. 95000 gives 95, 95/60 = 1 and 95 % 60 = 35, so
            // 1'35".
            if(conentAudioDurInt/60 == 0){
                recordTime.setText(conentAudioDurInt + "\"");
            }else{
                recordTime.setText((conentAudioDurInt/60) + "'" + (conentAudioDurInt % 60) + "\"");
            }

            /* 点击播放语音 */
            recordVolumeContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // mIsTheOne is true while a clip started here is playing (one that played to its
                    // end counts as stopped), and mAduioContent names that clip. Tapping the same
                    // clip again stops it and clears both.
                    // Tapping another clip stops first, then plays the new one and keeps the flag
                    // set.
                    if(mType == TYPE_TOPOCS){
                        // The stop path runs only when the host's isPlaying returns true for this
                        // row's icon; in every other case the tap simply starts contentAudio.
                        if(mIsTheOne && mActivity.isPlaying(recordIcon)){
                            mIsTheOne = false;
                            if(mAduioContent.equals(contentAudio)){
                                mActivity.stopAudio(recordIcon);
                                mAduioContent = "";
                            }else{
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
                    }else if(mType == TYPE_SEARCH){
                        // Same state handling with the SearchFragment as host, so mSearchFragment
                        // must be set before any audio tap in search mode.
                        if(mIsTheOne && mSearchFragment.isPlaying(recordIcon)){
                            mIsTheOne = false;
                            if(mAduioContent.equals(contentAudio)){
                                mSearchFragment.stopAudio(recordIcon);
                                mAduioContent = "";
                            }else{
                                mSearchFragment.stopAudio(recordIcon);
                                mAduioContent = contentAudio;
                                mIsTheOne = true;
                                mSearchFragment.playAduio(recordIcon, contentAudio);
                            }
                        }else{
                            mAduioContent = contentAudio;
                            mIsTheOne = true;
                            mSearchFragment.playAduio(recordIcon, contentAudio);
                        }
                    }


                }
            });
        }else{
            recordVolumeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Should be set before rows are bound, because itemBehavior reads mType on each bind and the
     * audio listener reads it on each tap.
     */
    public void setType(int type){
        this.mType = type;
    }

    public void setTopicsActivity(TopicsActivity activity){
        this.mActivity = activity;
    }

    public void setSearchFragment(SearchFragment searchFragment){
        this.mSearchFragment = searchFragment;
    }

}
