/*
 * Plays voice clips through MediaPlayer, from a URL or a local path. play sets listeners and the
 * source, starts the icon's frame animation and prepares asynchronously; onPrepared starts
 * playback. Completion, an error or stop releases the player and restores the icon. getMyAudioFile
 * turns Base64 audio into a cached .3gp file for playMyAudio.
 */
package com.bw.gamecomb.app.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Base64;
import android.widget.ImageView;

import com.bw.gamecomb.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能说明: 语音播放(网络地址或本地文件), 播放时语音图标显示音量动画
 */
public class MediaPlayerUtil {

	private static final String TAG = "MediaPlayerUtil";

	private MediaPlayer mMediaPlayer;
	/** 语音图标, 可为null(不显示动画) */
	private ImageView mRecordIcon;
	/** true: 别人的语音(record_volume_anim_other), false: 自己的语音(record_volume_anim_mine) */
	private boolean mIsOther;
	private AnimationDrawable mAnimation;
	/** 播放前图标的背景, 停止后恢复 */
	private Drawable mIconBackground;

	public MediaPlayerUtil(ImageView recordIcon, boolean isOther) {
		mRecordIcon = recordIcon;
		mIsOther = isOther;
	}

	/**
	 * 功能说明: 播放网络语音
	 */
	public void playUrl(String url) {
		play(url);
	}

	/**
	 * 功能说明: 播放本地语音文件
	 */
	public void playMyAudio(File file) {
		play(file.getAbsolutePath());
	}

	/**
	 * 功能说明: 把Base64编码的语音解码成音频文件夹中的.3gp文件(同一段语音用同一个文件)
	 */
	public File getMyAudioFile(String base64) {
		// The same Base64 text always maps to the same file, so an existing file is returned
		// without decoding again.
		File file = new File(SDCardKit.getAudioFilePath() + MD5Kit.md5(base64) + ".3gp");
		if (file.exists()) {
			return file;
		}
		FileOutputStream out = null;
		try {
			byte[] data = Base64.decode(base64, Base64.DEFAULT);
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			Logger.e(TAG, "getMyAudioFile", e);
			// A failed write deletes the partial file, but the File object is still returned, so
			// it may point to nothing.
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					file.delete();
				}
			}
		}
		return file;
	}

	/**
	 * 功能说明: 停止播放, 释放播放器, 图标恢复原样
	 */
	public void stop() {
		if (mMediaPlayer != null) {
			try {
				// The isPlaying check and the catch cover a player that is still preparing or is
				// in an error state, where stop cannot run.
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				Logger.e(TAG, "stop", e);
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		stopAnimation();
	}

	/**
	 * 功能说明: 是否正在播放(从开始加载到播完或停止)
	 */
	public boolean isPlaying() {
		// True from play until completion, error or stop, including while still preparing, because
		// only stop clears the field.
		return mMediaPlayer != null;
	}

	private void play(String source) {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Logger.e(TAG, "onError what=" + what + " extra=" + extra);
				stop();
				// Returning true marks the error as handled, so the completion listener is not
				// also called.
				return true;
			}
		});
		try {
			mMediaPlayer.setDataSource(source);
		} catch (IOException e) {
			Logger.e(TAG, "setDataSource " + source, e);
			stop();
			return;
		}
		startAnimation();
		mMediaPlayer.prepareAsync();
	}

	private void startAnimation() {
		if (mRecordIcon == null) {
			return;
		}
		// Saves the current background so that stopAnimation can put it back.
		mIconBackground = mRecordIcon.getBackground();
		mRecordIcon.setBackgroundResource(mIsOther ? R.anim.record_volume_anim_other : R.anim.record_volume_anim_mine);
		// The animation resource set as the background is read back as an AnimationDrawable so it
		// can be started.
		mAnimation = (AnimationDrawable) mRecordIcon.getBackground();
		mAnimation.start();
	}

	private void stopAnimation() {
		if (mAnimation == null) {
			return;
		}
		mAnimation.stop();
		mAnimation = null;
		mRecordIcon.setBackgroundDrawable(mIconBackground);
	}
}
