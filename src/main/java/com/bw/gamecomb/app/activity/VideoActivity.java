/*
 * Plays a streamed video whose URL comes from the launching Intent, in a full-screen SurfaceView
 * with a play/pause button, a seek bar and time labels. A PlayMovie thread resets the player, sets
 * its source and display, and prepares it. The Ok listener then starts playback, resumes any saved
 * position and starts the upDateSeekBar loop, which has mHandler move the seek bar and the
 * current-time label once a second while mFlag is true. On a 2G connection the surface does not
 * start playback; a cover image and a confirmation dialog come first. Destroying the surface saves
 * the position and stops the player, and a recreated surface resumes from that position.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.NetWorkConnectedUtil;
import com.bw.gamecomb.app.utils.ToastKit;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class VideoActivity extends BaseActivity {

    private static final String TAG = "VideoActivity";
    @InjectView(R.id.curr_position)
    TextView mCurrPosition;
    @InjectView(R.id.play)
    Button mButton;
    @InjectView(R.id.seekbar)
    SeekBar mSeekbar;
    @InjectView(R.id.rl2)
    RelativeLayout mRl;
    @InjectView(R.id.title_container)
    RelativeLayout mTitleContainer;
    @InjectView(R.id.video_name)
    TextView mVideoName;
    @InjectView(R.id.pb)
    View mProgress;
    /**
     * Keeps the refresh loop alive, because upDateSeekBar reposts itself only while this is true.
     * It is cleared on completion, on surface destruction and when the handler finds the player
     * null.
     */
    private boolean mFlag = true;
    @InjectView(R.id.video_image_container)
    RelativeLayout mImageContainer;
    @InjectView(R.id.total_position)
    TextView mTotalPosition;
    @InjectView(R.id.back)
    ImageView mBackButton;
    /**
     * Records whether the title bar and control bar are shown; each surface click toggles it.
     */
    private boolean mDisplay;
    private String mVideoImageStr;
    private String mVideoNameStr;
    @InjectView(R.id.video_big_image)
    ImageView mVideoImage;
    /**
     * Holds a playback position in milliseconds, saved on pause and on surface destruction. When
     * the surface is created while it is above 0, playback resumes there.
     */
    private int mPostSize;
    /**
     * Runs the delayed hiding of the controls. onDestroy cancels it so that pending tasks stop.
     */
    private Timer mTimer;
    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private upDateSeekBar mUpdate;
    private String mUrl;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // 设置全屏显示界面效果
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The player is created here on the main thread, so its listener callbacks, Ok included,
        // arrive on the main thread.
        mMediaPlayer = new MediaPlayer();
        mUpdate = new upDateSeekBar();

        // 1.获取数据（视频地址）
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("videoUrl");
        mVideoNameStr = intent.getStringExtra("videoName");
        mVideoImageStr = intent.getStringExtra("videoImage");

        mVideoName.setText(mVideoNameStr);

        Logger.e(TAG, "url=" + mUrl);

        // 2.设置
        mButton.setEnabled(false);

        // 3.surfaceView界面
        // 获取控件
        mSurfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
        // 设置
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceView.getHolder().setKeepScreenOn(true);
        // 添加回调
        mSurfaceView.getHolder().addCallback(new surFaceView());
        // Like the play button disabled above, the surface ignores clicks until Ok runs after a
        // successful prepare. Until then the player cannot be started and the controls cannot be
        // toggled.
        mSurfaceView.setEnabled(false);

        // On 2G the cover image is loaded and the user is asked before any streaming. Otherwise
        // the spinner shows and surfaceCreated starts playback.
        if (NetWorkConnectedUtil.is2GNet(mContext)) {
            //跳出提示Dialog，提示流量
            mImageContainer.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            mVideoImage.setTag(mVideoImageStr);
            MyVolley.getImageLoader().get(mVideoImageStr, ImageListenerFactory.getImageListener(mVideoImage, R.drawable.activity_default_icon, R.drawable.activity_default_icon));

            showAlertDialog(mContext);

        } else {
            //直接播放
            mImageContainer.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
        }

        mTimer = new Timer();
    }

    @Override
    protected void initEvent() {
        // Every seek, whether from the seek bar or from Ok's resume, shows the spinner; this hides
        // it once the seek has landed.
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(MediaPlayer mp) {
                mProgress.setVisibility(View.GONE);
                Logger.e(TAG, "setOnSeekCompleteListener");
            }
        });

        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });

        // Clearing mFlag ends the refresh loop. A later play tap finds it false and starts the
        // loop again.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mFlag = false;
                mButton.setBackgroundResource(R.drawable.movie_play_bt);
            }
        });

        // This listener only logs, and PlayMovie replaces it with an Ok before every prepare.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                int duration = mMediaPlayer.getDuration();
                Logger.e(TAG, "setOnPreparedListener :duration=" + duration);
            }
        });

        //button点击事件
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausing stores the position in mPostSize, so a surface recreated after the pause
                // resumes from it.
                if (mMediaPlayer.isPlaying()) {
                    mButton.setBackgroundResource(R.drawable.movie_play_bt);
                    mMediaPlayer.pause();
                    mPostSize = mMediaPlayer.getCurrentPosition();
                } else {
                    //如果是false的话，重新设置，否则updateseekbar线程不会执行
                    if (mFlag == false) {
                        mFlag = true;
                        new Thread(mUpdate).start();
                    }
                    mMediaPlayer.start();
                    mButton.setBackgroundResource(R.drawable.movie_stop_bt);
                }
            }
        });

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps seek bar progress to milliseconds: progress 50 with max 100 and a 120000 ms
                // duration seeks to 60000. The product is taken before the division so that
                // integer division does not round the ratio to zero.
                int value = mSeekbar.getProgress() * mMediaPlayer.getDuration() / mSeekbar.getMax();
                mMediaPlayer.seekTo(value);
                mProgress.setVisibility(View.VISIBLE);
                Logger.e(TAG, "value=" + value);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides or shows the title bar, control bar and play button. Showing also
                // schedules an automatic hide of the two bars, but not of the button.
                if (mDisplay == true) {
                    mTitleContainer.setVisibility(View.GONE);
                    mRl.setVisibility(View.GONE);
                    mButton.setVisibility(View.GONE);
                    mDisplay = false;
                } else {
                    mTitleContainer.setVisibility(View.VISIBLE);
                    mRl.setVisibility(View.VISIBLE);
                    mButton.setVisibility(View.VISIBLE);
                    mSurfaceView.setVisibility(View.VISIBLE);

                    // Each showing tap schedules its own hide, and hides scheduled earlier still
                    // fire.
                    timerGoneContainer();
                    ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mSurfaceView.setLayoutParams(lp);

                    mDisplay = true;
                }
            }

        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is stopped only when it is playing and released either way. The field
                // is nulled afterwards, so onDestroy skips it.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();

                mMediaPlayer = null;
                finish();
            }
        });

    }

    private void showAlertDialog(Context context) {

        // show runs first so that the dialog installs its own content before the window content is
        // replaced with the custom layout.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_download_alert.xml文件中定义view内容
        window.setContentView(R.layout.dialog_download_alert);
        ImageButton mOkButton = (ImageButton) window.findViewById(R.id.btn_ok);
        TextView mWarNingContent = (TextView) window.findViewById(R.id.warning_content);
        mWarNingContent.setText("当前处于非wifi环境，是否继续播放？");

        mOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming hides the cover and streams from position 0. Cancelling only closes
                // the dialog, which leaves the cover up and nothing playing.
                mImageContainer.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                new PlayMovie(0).start();
                dlg.dismiss();
            }
        });
        ImageButton mCancelButton = (ImageButton) window.findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * The timer thread waits 5000 ms and then posts the hide to the main thread through mHandler
     * with a further 1000 ms delay. The bars therefore go about six seconds after the call, and
     * the views are touched only on the main thread.
     */
    private void timerGoneContainer() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mTitleContainer.setVisibility(View.GONE);
                        mRl.setVisibility(View.GONE);
                        mDisplay = false;
                    }
                }, 1000);
            }
        }, 5000);
    }

    /**
     * 系统信息传递过来的消息处理
     */
    Handler mHandler = new Handler() {
        // Runs on the main thread once a second while the loop is on. Position 30000 ms, seek bar
        // max 100 and duration 120000 ms give progress 25.
        // Message 2 is PlayMovie's failed prepare: the spinner goes and the user is told.
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                mProgress.setVisibility(View.GONE);
                ToastKit.show(mContext, "视频加载失败，请稍后再试");
            } else if (mMediaPlayer == null) {
                // A player nulled by the back button ends the loop. A paused player matches no
                // branch, so nothing moves but the loop keeps ticking.
                mFlag = false;
            } else if (mMediaPlayer.isPlaying()) {
                mFlag = true;
                //得到当前播放到哪个点
                int position = mMediaPlayer.getCurrentPosition();
                //每部视频的时间不一样，所以总时间在预备完成之后进行初始化
                //duration在视频预备完成，是才能获取到
                int mMax = mMediaPlayer.getDuration();
                int sMax = mSeekbar.getMax();
                int i = position * sMax / mMax;
                mSeekbar.setProgress(i);

                mCurrPosition.setText(getStringTime(position));

            }
        }
    };

    /**
     * 时间戳转换
     */
    private String getStringTime(int duration) {
        // Formats milliseconds as two fields, whole minutes and seconds. For example, 125000 ms
        // gives mSecond 125, hh 2 and mm 5, so "02:05". hh does not wrap at 60, so 3725000 ms
        // gives "62:05".
        String time = "00:00";
        int mSecond = duration / 1000;
        int hh = mSecond / 60;

        int mm = mSecond % 60;
        if (hh < 10 && mm >= 10) {
            time = "0" + hh + ":" + mm;
        } else if (hh < 10 && mm < 10) {
            time = "0" + hh + ":0" + mm;
        } else if (hh >= 10 && mm >= 10) {
            time = hh + ":" + mm;
        } else if (hh >= 10 && mm < 10) {
            time = hh + ":0" + mm;
        }
        return time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any pending hide task.
        mTimer.cancel();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        System.gc();
    }

    /**
     * Starts playback from 0 with the cover hidden and the spinner shown, the same steps as the
     * dialog's confirm button.
     */
    public void playVideo(View view) {
        mImageContainer.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        new PlayMovie(0).start();
    }

    /**
     * Runs prepare off the main thread, because prepare blocks while the stream opens. post is
     * passed to Ok as the position to resume at.
     */
    class PlayMovie extends Thread {
        int post = 0;

        public PlayMovie(int post) {
            this.post = post;
        }

        public void run() {
            Message m = Message.obtain();
            try {
                Log.i("hck", "runrun  " + mUrl);
                // reset lets the same player take a fresh source and prepare again, for example
                // after the surface is recreated.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mUrl);
                mMediaPlayer.setDisplay(mSurfaceView.getHolder());
                mMediaPlayer.setOnPreparedListener(new Ok(post));
                mMediaPlayer.prepare();
            } catch (Exception e) {
                // A failure in any of these calls is sent as message 2, so the main thread hides
                // the spinner and shows the toast.
                m.what = 2;
                mHandler.sendMessage(m);
                Log.e("hck", e.toString());
            }
            super.run();
        }
    }

    /**
     * Prepared-listener that shows the controls, enables the button and surface, schedules their
     * hide and starts playback.
     */
    class Ok implements MediaPlayer.OnPreparedListener {
        int postSize;

        public Ok(int postSize) {
            this.postSize = postSize;
        }

        public void onPrepared(MediaPlayer mp) {
            Log.i("hck", "play");
            Log.i("hck", "post " + postSize);

            mProgress.setVisibility(View.GONE);
            mTitleContainer.setVisibility(View.VISIBLE);
            mButton.setEnabled(true);
            mRl.setVisibility(View.VISIBLE);
            mSurfaceView.setEnabled(true);
            mDisplay = true;

            timerGoneContainer();

            //每部视频的时间不一样，所以总时间在预备完成之后进行初始化
            //duration在视频预备完成，是才能获取到
            int duration = mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
            Logger.e(TAG, "PlayMovie :duration=" + duration);
            mTotalPosition.setText(getStringTime(duration));

            // The player is null when the back button released it during prepare, and then nothing
            // is started.
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                // The seek happens after start, and the seek-complete listener hides the spinner
                // it shows.
                if (postSize > 0) {
                    Log.i("hck", "seekTo ");
                    mMediaPlayer.seekTo(postSize);
                    mProgress.setVisibility(View.VISIBLE);
                }
                // Each prepare starts a refresh thread here; the loop's later runs happen on the
                // main thread through mHandler.
                new Thread(mUpdate).start();
            }

        }
    }

    private class surFaceView implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // On 2G the surface alone never starts playback. A saved position is resumed and then
            // cleared, so a later surface creation starts from 0. The seek bar uses the duration
            // the player reports before the new prepare, when that is above 0.
            if (!NetWorkConnectedUtil.is2GNet(mContext)) {
                if (mPostSize > 0 && mUrl != null) {
                    new PlayMovie(mPostSize).start();
                    mFlag = true;
                    int sMax = mSeekbar.getMax();
                    int mMax = mMediaPlayer.getDuration();
                    if (mMax > 0) {
                        mSeekbar.setProgress(mPostSize * sMax / mMax);
                    }
                    mPostSize = 0;
                    mProgress.setVisibility(View.GONE);
                } else {
                    new PlayMovie(0).start();
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only a playing player is stopped here. A paused one is left alone, and mPostSize
            // keeps the value saved at the pause.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mPostSize = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.stop();
                mFlag = false;
                mProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 定时刷新进度条的任务
     */
    class upDateSeekBar implements Runnable {
        @Override
        public void run() {
            // The first run happens on a plain thread and only sends a message. Each repost
            // through postDelayed runs it again on the main thread a second later, until mFlag is
            // false.
            mHandler.sendMessage(Message.obtain());
            if (mFlag) {
                mHandler.postDelayed(mUpdate, 1000);
            }
        }
    }

}
