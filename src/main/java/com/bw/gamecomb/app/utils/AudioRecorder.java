/*
 * Records microphone audio into a 3GP file with AMR narrowband encoding at the path given to
 * setPath. start creates a fresh MediaRecorder, and stop stops and releases it.
 */
package com.bw.gamecomb.app.utils;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 功能说明: 录音器, 用麦克风录成3gp(AMR_NB)文件
 */
public class AudioRecorder {

	private MediaRecorder mRecorder;
	private String mPath;

	/**
	 * 功能说明: 录音文件的完整路径
	 */
	public void setPath(String path) {
		mPath = path;
	}

	/**
	 * 功能说明: 开始录音
	 */
	public void start() throws IOException {
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException | RuntimeException e) {
			mRecorder.release();
			mRecorder = null;
			throw e;
		}
	}

	/**
	 * 功能说明: 停止录音并释放录音器; 没有在录音时什么都不做
	 */
	public void stop() {
		if (mRecorder == null) {
			return;
		}
		try {
			mRecorder.stop();
		} finally {
			mRecorder.release();
			mRecorder = null;
		}
	}
}
