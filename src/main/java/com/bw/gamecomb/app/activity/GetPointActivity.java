/*
 * Shows a coin-earning screen: a header filled from the current user's profile (nickname, level,
 * points, an experience progress bar and a rule text) and a grid of eleven task rows. In onCreate
 * and again in every onResume, a background AppBaseTask asks UserService for the codes of finished
 * tasks and stores the reply in mQueryTaskStatusRsp. On status 0, init merges those codes with a
 * fixed list of task codes into mListAll. initMissions then binds the first eleven entries to the
 * eleven rows through initMissionById, which sets the icon, label, reward text and click shortcut.
 * Any other status shows a toast and hides the task list.
 */
package com.bw.gamecomb.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.ui.GameComb;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取金币
 */
public class GetPointActivity extends FragmentActivity {
    /** 日志打印 */
    private final String TAG = "GetPointActivity";
    /**
     * Source of the header data; assigned in onCreate before any of its getters are read.
     */
    private UserManager mUserManager;
    /**
     * Latest reply from queryFinishedTask. Both background tasks write it from a worker thread and
     * read it in onPostExecute, so each callback sees whichever reply was stored last.
     */
    private UserServiceProtos.QueryTaskStatusRsp mQueryTaskStatusRsp;
    /**
     * Working list of task codes that are still pending. init refills it from a fixed set of
     * eleven codes on each call and then removes the ones the server reports as finished.
     */
    private List<Integer> mListInt = new ArrayList<Integer>();
    /**
     * Rows to display, in order: pending codes first, then finished ones. initMissions reads
     * indexes 0 to 10, so it needs at least eleven entries.
     */
    private List<PointInfo> mListAll = new ArrayList<PointInfo>();
    /**
     * Finished tasks with codes 1 to 4, sorted first. After init runs, it also holds every other
     * finished task appended behind them.
     */
    private List<PointInfo> mListComplete = new ArrayList<PointInfo>();
    /**
     * Scratch list for finished codes other than 1 to 4; init appends it to mListComplete.
     */
    private List<PointInfo> mListComplete2 = new ArrayList<PointInfo>();

    /**
     * The following 44 fields form eleven rows of four views (icon, label, reward text, action
     * button). Row n is bound to mListAll.get(n - 1) in initMissions.
     */
    private ImageView imageView1;
    private TextView textView1;
    private TextView textPointView1;
    private Button button1;
    private ImageView imageView2;
    private TextView textView2;
    private TextView textPointView2;
    private Button button2;
    private ImageView imageView3;
    private TextView textView3;
    private TextView textPointView3;
    private Button button3;
    private ImageView imageView4;
    private TextView textView4;
    private TextView textPointView4;
    private Button button4;
    private ImageView imageView5;
    private TextView textView5;
    private TextView textPointView5;
    private Button button5;
    private ImageView imageView6;
    private TextView textView6;
    private TextView textPointView6;
    private Button button6;
    private ImageView imageView7;
    private TextView textView7;
    private TextView textPointView7;
    private Button button7;
    private ImageView imageView8;
    private TextView textView8;
    private TextView textPointView8;
    private Button button8;
    private ImageView imageView9;
    private TextView textView9;
    private TextView textPointView9;
    private Button button9;
    private ImageView imageView10;
    private TextView textView10;
    private TextView textPointView10;
    private Button button10;
    private ImageView imageView11;
    private TextView textView11;
    private TextView textPointView11;
    private Button button11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpoint);
        GamecombApp.getInstance().addActivity(this);

        //获取用户信息
        mUserManager = GamecombApp.getInstance().getUserManager();

        TextView userNickName = (TextView) findViewById(R.id.getpoint_text_nickname);
        userNickName.setText(mUserManager.getUserAbstract().nickName);

        TextView userLv = (TextView) findViewById(R.id.getpoint_text_lv);
        // level and experience are passed straight to setText as text, while points is
        // concatenated with an empty string to turn it into text first.
        userLv.setText(mUserManager.getUserDetail().level);

        TextView userPoint = (TextView) findViewById(R.id.getpoint_text_point);
        userPoint.setText(mUserManager.getUserDetail().points + "");

        TextView progressText = (TextView) findViewById(R.id.getpoint_progress_text);
        progressText.setText(mUserManager.getUserDetail().experience);

        // 获取分割符的位置
        int tempPos;
        // The temp strings stay null, and both numbers stay 1, unless experience contains a slash
        // after its first character. With no usable slash, the bar therefore shows 1 * 100 / 1 =
        // 100 and the remaining count shows 0.
        String temp1 = null, temp2 = null;
        int tempNum1 = 1, tempNum2 = 1;

        String temp = mUserManager.getUserDetail().experience;

        // experience is expected in the form "current/max", for example "30/120".
        tempPos = temp.indexOf("/");
        // A slash at index 0 (tempPos == 0) leaves no left-hand part, so that case, like a missing
        // slash (-1), is skipped.
        if (tempPos > 0) {
            // 获取/左边的内容
            temp1 = temp.substring(0, tempPos);
            // 获取/右边的内容
            temp2 = temp.substring(tempPos + 1);
        }

        // Integer.valueOf throws NumberFormatException if either side is not a plain integer after
        // trimming, for example "30/120xp".
        if (temp1 != null && temp2 != null) {
            //设置当前的经验为 temp1，满经验为temp2
            tempNum1 = Integer.valueOf(temp1.trim());
            tempNum2 = Integer.valueOf(temp2.trim());
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.getpoint_progressbar);
        // Integer division, for example "30/120" gives 30 * 100 / 120 = 25. A max of 0 makes this
        // division throw ArithmeticException, and a current above max gives a value above 100.
        progressBar.setProgress(tempNum1 * 100 / tempNum2);

        TextView textNextNum = (TextView) findViewById(R.id.getpoint_progress_textnextnum);
        // Experience still needed for the next level: for "30/120" this shows 90.
        textNextNum.setText(String.valueOf(tempNum2 - tempNum1));

        TextView textRule = (TextView) findViewById(R.id.getpoint_text_rule);
        textRule.setText(mUserManager.getUserDetail().formula);
        Logger.i(TAG, "UserDetail().formula = " + mUserManager.getUserDetail().formula);

        // 获取已完成的任务
        new AppBaseTask<String, String, String>(GetPointActivity.this, true) {
            @Override
            protected String doInBackground(String... params) {
                // Runs on a worker thread; the reply is kept in the shared field so that
                // onPostExecute, on the main thread, can read it.
                mQueryTaskStatusRsp = UserService.getInstance().queryFinishedTask();
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Status 0 is the only value taken as success. A failed reply hides the task list
                // instead of leaving stale rows from an earlier refresh visible.
                if (mQueryTaskStatusRsp.status.status == 0) {
                    init(mQueryTaskStatusRsp.taskList);
                    initMissions();
                    LinearLayout layout = (LinearLayout) findViewById(R.id.getpoint_mission_list);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(GetPointActivity.this, "未能获取任务信息", Toast.LENGTH_SHORT).show();
                    LinearLayout layout = (LinearLayout) findViewById(R.id.getpoint_mission_list);
                    layout.setVisibility(View.INVISIBLE);
                }
            }
        }.execute();

        // These lookups run after execute() but still before onPostExecute can use them. That
        // callback is posted to the main thread and cannot run until onCreate has returned.
        imageView1 = (ImageView) findViewById(R.id.getpoint_imageview1);
        textView1 = (TextView) findViewById(R.id.getpoint_textview1);
        textPointView1 = (TextView) findViewById(R.id.getpoint_textpointview1);
        button1 = (Button) findViewById(R.id.getpoint_button1);
        imageView2 = (ImageView) findViewById(R.id.getpoint_imageview2);
        textView2 = (TextView) findViewById(R.id.getpoint_textview2);
        textPointView2 = (TextView) findViewById(R.id.getpoint_textpointview2);
        button2 = (Button) findViewById(R.id.getpoint_button2);
        imageView3 = (ImageView) findViewById(R.id.getpoint_imageview3);
        textView3 = (TextView) findViewById(R.id.getpoint_textview3);
        textPointView3 = (TextView) findViewById(R.id.getpoint_textpointview3);
        button3 = (Button) findViewById(R.id.getpoint_button3);
        imageView4 = (ImageView) findViewById(R.id.getpoint_imageview4);
        textView4 = (TextView) findViewById(R.id.getpoint_textview4);
        textPointView4 = (TextView) findViewById(R.id.getpoint_textpointview4);
        button4 = (Button) findViewById(R.id.getpoint_button4);
        imageView5 = (ImageView) findViewById(R.id.getpoint_imageview5);
        textView5 = (TextView) findViewById(R.id.getpoint_textview5);
        textPointView5 = (TextView) findViewById(R.id.getpoint_textpointview5);
        button5 = (Button) findViewById(R.id.getpoint_button5);
        imageView6 = (ImageView) findViewById(R.id.getpoint_imageview6);
        textView6 = (TextView) findViewById(R.id.getpoint_textview6);
        textPointView6 = (TextView) findViewById(R.id.getpoint_textpointview6);
        button6 = (Button) findViewById(R.id.getpoint_button6);
        imageView7 = (ImageView) findViewById(R.id.getpoint_imageview7);
        textView7 = (TextView) findViewById(R.id.getpoint_textview7);
        textPointView7 = (TextView) findViewById(R.id.getpoint_textpointview7);
        button7 = (Button) findViewById(R.id.getpoint_button7);
        imageView8 = (ImageView) findViewById(R.id.getpoint_imageview8);
        textView8 = (TextView) findViewById(R.id.getpoint_textview8);
        textPointView8 = (TextView) findViewById(R.id.getpoint_textpointview8);
        button8 = (Button) findViewById(R.id.getpoint_button8);
        imageView9 = (ImageView) findViewById(R.id.getpoint_imageview9);
        textView9 = (TextView) findViewById(R.id.getpoint_textview9);
        textPointView9 = (TextView) findViewById(R.id.getpoint_textpointview9);
        button9 = (Button) findViewById(R.id.getpoint_button9);
        imageView10 = (ImageView) findViewById(R.id.getpoint_imageview10);
        textView10 = (TextView) findViewById(R.id.getpoint_textview10);
        textPointView10 = (TextView) findViewById(R.id.getpoint_textpointview10);
        button10 = (Button) findViewById(R.id.getpoint_button10);
        imageView11 = (ImageView) findViewById(R.id.getpoint_imageview11);
        textView11 = (TextView) findViewById(R.id.getpoint_textview11);
        textPointView11 = (TextView) findViewById(R.id.getpoint_textpointview11);
        button11 = (Button) findViewById(R.id.getpoint_button11);
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void reback(View view) {
        // Ends this screen, so the activity below it on the back stack shows again.
        finish();
    }

    /**
     * Fixed mapping of list position to row. If mListAll has fewer than eleven entries, get throws
     * IndexOutOfBoundsException. Entries beyond index 10, which appear when the server reports
     * extra or duplicate codes, are not shown.
     */
    private void initMissions() {
        initMissionById(mListAll.get(0).mMissionCode, mListAll.get(0).mMissionComplete, imageView1, textView1, textPointView1, button1);
        initMissionById(mListAll.get(1).mMissionCode, mListAll.get(1).mMissionComplete, imageView2, textView2, textPointView2, button2);
        initMissionById(mListAll.get(2).mMissionCode, mListAll.get(2).mMissionComplete, imageView3, textView3, textPointView3, button3);
        initMissionById(mListAll.get(3).mMissionCode, mListAll.get(3).mMissionComplete, imageView4, textView4, textPointView4, button4);
        initMissionById(mListAll.get(4).mMissionCode, mListAll.get(4).mMissionComplete, imageView5, textView5, textPointView5, button5);
        initMissionById(mListAll.get(5).mMissionCode, mListAll.get(5).mMissionComplete, imageView6, textView6, textPointView6, button6);
        initMissionById(mListAll.get(6).mMissionCode, mListAll.get(6).mMissionComplete, imageView7, textView7, textPointView7, button7);
        initMissionById(mListAll.get(7).mMissionCode, mListAll.get(7).mMissionComplete, imageView8, textView8, textPointView8, button8);
        initMissionById(mListAll.get(8).mMissionCode, mListAll.get(8).mMissionComplete, imageView9, textView9, textPointView9, button9);
        initMissionById(mListAll.get(9).mMissionCode, mListAll.get(9).mMissionComplete, imageView10, textView10, textPointView10, button10);
        initMissionById(mListAll.get(10).mMissionCode, mListAll.get(10).mMissionComplete, imageView11, textView11, textPointView11, button11);
    }

    /**
     * 根据任务id显示相应的任务，并初始化监听器
     *
     * @param missionId 任务id
     */
    private void initMissionById(int missionId, boolean complete, ImageView imageView, TextView textView, TextView textPointView, Button button) {

        // Both branches set the button background and the reward visibility every time, because
        // rows are reused across refreshes. A row that was pending before may now hold a finished
        // task, or a different task.
        if (complete) {
            // The row may have shown a pending task with its shortcut on an earlier refresh.
            button.setOnClickListener(null);
            button.setBackgroundResource(R.drawable.getpoint_img_completed);
            textPointView.setVisibility(View.INVISIBLE);
        } else {
            button.setBackgroundResource(R.drawable.getpoint_img_incomplete);
            textPointView.setVisibility(View.VISIBLE);
        }
        // A code with no case here leaves the icon, label and reward text as the row last showed
        // them. Only the button state set above changes.
        switch (missionId) {
            case 1://绑定手机
                imageView.setImageResource(R.drawable.img_getpoint_new);
                textView.setText("绑定手机");
                textPointView.setText("+5金币");
                // The shortcut is attached only to pending tasks. Setting a new listener replaces
                // the one the row had before.
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //调用修改手机号码api
                            GameComb gameComb = new GameComb("62", "861");
                            // Opens the mobile-binding dialog from the GameComb UI library, with
                            // this activity as its host.
                            gameComb.openProfileUpdateMobileDialog(GetPointActivity.this);
                        }
                    });
                }
                break;
            case 2://更换头像
                imageView.setImageResource(R.drawable.img_getpoint_new);
                textView.setText("设置头像");
                textPointView.setText("+5金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cases 2 and 3 both lead to the same profile edit screen.
                            startActivity(new Intent(GetPointActivity.this, PersonInfoEditActivity.class));
                        }
                    });
                }
                break;
            case 3://修改昵称
                imageView.setImageResource(R.drawable.img_getpoint_new);
                textView.setText("修改个性昵称");
                textPointView.setText("+5金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(GetPointActivity.this, PersonInfoEditActivity.class));
                        }
                    });
                }
                break;
            case 4://下载一款游戏
                imageView.setImageResource(R.drawable.img_getpoint_new);
                textView.setText("下载任意一款游戏");
                textPointView.setText("+10金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到游戏列表
                            startActivity(new Intent(GetPointActivity.this, GameListActivity.class));
                        }
                    });
                }
                break;
            case 50://每日登陆
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("每日登录");
                textPointView.setText("+2金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                break;
            case 51://每日签到
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("每日签到");
                textPointView.setText("+随机金币数");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到论坛
                            Intent intent = new Intent(GetPointActivity.this, OpenUrlActivity.class);
                            // Cases 51, 55 and 56 open the same forum page in OpenUrlActivity,
                            // passed through the "url" extra.
                            intent.putExtra("url", "http://172.19.100.218:7777/forum.php?mobile=1");
                            startActivity(intent);
                        }
                    });
                }
                break;
            case 52://下载一款游戏
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("下载一款游戏");
                textPointView.setText("+10金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                break;
            case 53://评论一款游戏
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("评论一款游戏");
                textPointView.setText("+2金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到游戏列表
                            startActivity(new Intent(GetPointActivity.this, GameListActivity.class));
                        }
                    });
                }
                break;
            case 54://分享一款游戏
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("分享一款游戏");
                textPointView.setText("+3金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳到游戏列表
                            startActivity(new Intent(GetPointActivity.this, GameListActivity.class));
                        }
                    });
                }
                break;
            case 55://发表主题（论坛）
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("发表主题（论坛）");
                textPointView.setText("+2金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到论坛
                            Intent intent = new Intent(GetPointActivity.this, OpenUrlActivity.class);
                            intent.putExtra("url", "http://172.19.100.218:7777/forum.php?mobile=1");
                            startActivity(intent);
                        }
                    });
                }
                break;
            case 56://发表回复（论坛）
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("发表回复（论坛）");
                textPointView.setText("+1金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到论坛
                            Intent intent = new Intent(GetPointActivity.this, OpenUrlActivity.class);
                            intent.putExtra("url", "http://172.19.100.218:7777/forum.php?mobile=1");
                            startActivity(intent);
                        }
                    });
                }
                break;
            case 57://评论一篇评测文章
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("评论一篇评测文章");
                textPointView.setText("+1金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cases 57 and 58 both lead to TopicsActivity.
                            startActivity(new Intent(GetPointActivity.this, TopicsActivity.class));
                        }
                    });
                }
                break;
            case 58://分享一篇评测文章
                imageView.setImageResource(R.drawable.img_getpoint_daily);
                textView.setText("分享一篇评测文章");
                textPointView.setText("+1金币");
                if (!complete) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到专题
                            startActivity(new Intent(GetPointActivity.this, TopicsActivity.class));
                        }
                    });
                }
                break;
        }

    }

    /**
     * 判断移除相应的任务
     *
     * @param listComplete
     */
    private void init(int[] listComplete) {
        //初始化
        mListInt.clear();
        // All four lists are cleared first because init runs after every successful query. Without
        // this, a second refresh would append to the first and shift rows out of place.
        mListComplete.clear();
        mListComplete2.clear();
        mListAll.clear();
        //添加所有的任务
        mListInt.add(2);//更换头像
        // Base set of eleven codes, matching the eleven rows. Code 1 and code 52 are not in it, so
        // they reach mListAll only when the server lists them as finished.
        mListInt.add(3);//修改昵称
        mListInt.add(4);//下载一款游戏
        mListInt.add(50);//每日登陆
        mListInt.add(51);//每日签到
        mListInt.add(53);//评论一款游戏
        mListInt.add(54);//分享一款游戏
        mListInt.add(55);//发表主题（论坛）
        mListInt.add(56);//发表回复（论坛）
        mListInt.add(57);//评论一篇评测文章
        mListInt.add(58);//分享一篇评测文章

        //已完成的任务：新手任务排在日常任务之前
        for (int i = 0; i < listComplete.length; i++) {
            // Sorts finished codes into two groups while keeping the server's order within each
            // group. For example, taskList [50, 2] gives mListComplete [2] and mListComplete2
            // [50].
            switch (listComplete[i]) {
                case 1:
                case 2:
                case 3:
                case 4:
                    mListComplete.add(new PointInfo(listComplete[i], true));
                    break;
                default:
                    mListComplete2.add(new PointInfo(listComplete[i], true));
                    break;
            }
        }
        // After this, mListComplete holds the finished new-user tasks (1 to 4) followed by the
        // others. For the example above: [2, 50].
        mListComplete.addAll(mListComplete2);
        //找出返回代码与list内的一致的项并移除。
        for (int i = 0; i < mListComplete.size(); i++) {
            // contains guards the removal, so codes outside the base set (such as 1 or 52), or a
            // second copy of a duplicated code, leave mListInt unchanged.
            if (mListInt.contains(mListComplete.get(i).mMissionCode)) {
                // indexOf turns the code into a position. Passing the int code directly would call
                // remove(int index) and delete the wrong element, or throw.
                mListInt.remove(mListInt.indexOf(mListComplete.get(i).mMissionCode));
            }
        }

        // Pending tasks come first, in base-list order. For taskList [50, 2] that is [3, 4, 51,
        // 53, 54, 55, 56, 57, 58]: nine rows marked incomplete.
        for (int i = 0; i < mListInt.size(); i++) {
            mListAll.add(new PointInfo(mListInt.get(i), false));
        }
        // Finished tasks follow the pending ones. In the example, [2, 50] brings mListAll to
        // exactly eleven entries. Each finished code from the base set swaps one pending entry for
        // one finished entry, so the total stays eleven plus one for each extra code outside the
        // base set.
        for (int i = 0; i < mListComplete.size(); i++) {
            mListAll.add(mListComplete.get(i));
        }
        // Logs every entry through PointInfo.toString.
        Logger.i(TAG, mListAll.toString());
    }

    /**
     * 内部类
     */
    public class PointInfo {

        /**
         * Task code matched by the switch in initMissionById.
         */
        public int mMissionCode;
        public boolean mMissionComplete;

        /**
         * Created only by init: pending entries with false, finished entries from the server with
         * true.
         */
        PointInfo(int missionCode, boolean missionComplete) {
            this.mMissionCode = missionCode;
            this.mMissionComplete = missionComplete;
        }

        @Override
        public String toString() {
            // Used only for the debug log at the end of init.
            return "[PointInfo]missionCode = " + mMissionCode + ", missionComplete = " + mMissionComplete;
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the first launch sends two identical
        // queries. The second reply to arrive determines what the rows show.
        super.onResume();
        Logger.i(TAG, "onResume");
        // 获取已完成的任务
        new AppBaseTask<String, String, String>(GetPointActivity.this, true) {
            @Override
            protected String doInBackground(String... params) {
                // Same query as in onCreate. Repeating it here means tasks finished on screens
                // opened from this one (the profile edit screen, game list, forum or topics
                // screens) show as completed on return.
                mQueryTaskStatusRsp = UserService.getInstance().queryFinishedTask();
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // This status log is the only behavioral difference from the callback in onCreate.
                // The two callbacks should be kept in step if either changes.
                Logger.i(TAG, "onPostExecute mQueryTaskStatusRsp.status.status = " + mQueryTaskStatusRsp.status.status);
                // On success, init rebuilds all lists before initMissions reads them, so this
                // order must stay. initMissions on its own would bind the previous contents of
                // mListAll.
                if (mQueryTaskStatusRsp.status.status == 0) {
                    init(mQueryTaskStatusRsp.taskList);
                    initMissions();
                    LinearLayout layout = (LinearLayout) findViewById(R.id.getpoint_mission_list);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(GetPointActivity.this, "未能获取任务信息", Toast.LENGTH_SHORT).show();
                    LinearLayout layout = (LinearLayout) findViewById(R.id.getpoint_mission_list);
                    layout.setVisibility(View.INVISIBLE);
                }
            }
        }.execute();
    }
}
