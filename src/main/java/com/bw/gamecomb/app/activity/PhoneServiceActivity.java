/*
 * Lets the user book a callback from customer service by choosing a question type, a day (today or
 * tomorrow), an hour and a minute, and by entering one or two contact numbers. initData first
 * fetches the server's current time in a background task, falling back to the device clock, and
 * sets the earliest bookable slot to that time plus 15 minutes. getProSet builds the option lists
 * from that time and the current selections. The spinner listeners clear and rebuild the dependent
 * hour and minute lists whenever the day or hour changes. The submit button checks the contacts
 * and sends the chosen slot to KefuService.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.service.KefuService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PhoneServiceActivity extends BaseActivity {

    //默认问题
    private String mQuestionStr;
    @InjectView (R.id.phoneservice_spinner_question)
    Spinner mQuestionSpinner;
    //联系人1
    @InjectView (R.id.service_phone_contact1_text)
    EditText mContact1Text;
    //联系人2
    @InjectView (R.id.service_phone_contact2_text)
    EditText mContact2Text;
    //提交按钮
    @InjectView (R.id.service_phone_submit)
    ImageButton mSubmitBtn;
    //返回按钮
    @InjectView (R.id.service_phone_backBtn)
    ImageView mBackBtn;
    //回拨日期选择
    @InjectView (R.id.phoneservice_spinner_day)
    Spinner mDaySpinner;
    /**
     * Selected day label; it starts as today's label, which is what changeTimesByDay uses on first
     * load, and it switches to tomorrow's label when today's earliest slot rolls past midnight.
     */
    private String mDayStr = "今天";
    //回拨小时
    @InjectView (R.id.phoneservice_spinner_hour)
    Spinner mHourSpinner;
    /**
     * Selected hour as an unpadded decimal string, e.g. "9"; it is first set by changeTimesByDay
     * and later by the hour spinner or changeTimesByHour.
     */
    private String mHourStr;
    //回拨分钟
    @InjectView (R.id.phoneservice_spinner_min)
    Spinner mMinSpinner;
    private String mMinStr;
    //最早可预约的日期、小时、分钟
    private String mDayOrder;
    private String mHourOrder;
    private String mMinOrder;
    /**
     * The option lists are cached: getProSet fills a list only while it is empty, so callers must
     * clear a list before its contents can change.
     */
    private List<String> mQuestionSet = new ArrayList<String>();
    private List<String> mDaySet = new ArrayList<String>();
    private List<String> mHourSet = new ArrayList<String>();
    private List<String> mMinSet = new ArrayList<String>();
    /**
     * Reference time of day (server time or, on failure, device time) set in onPostExecute; the
     * hour and minute bounds are computed from mHour and mMin.
     */
    private int mDay;
    private int mHour;
    private int mMin;
    /**
     * Written by the background call and read afterwards in onPostExecute.
     */
    private KefuServiceProtos.ServerTimeSyncRsp mServerTimeSyncRsp;
    /**
     * 问题类型
     **/
    private static final int TYPE_QUESTION = 0;
    /**
     * 日期类型
     **/
    private static final int TYPE_DAY = 1;
    /**
     * 小时类型
     **/
    private static final int TYPE_HOUR = 2;
    /**
     * 分钟类型
     **/
    private static final int TYPE_MIN = 3;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phoneservice);
    }

    @Override
    protected void initViews() {

    }

    /**
     * The question and day spinners are filled straight away at the end of this method, while the
     * hour and minute spinners get adapters only once the reference time is known in
     * onPostExecute.
     */
    @Override
    protected void initData() {

        // 获取服务器当前时间
        new AppBaseTask<String, String, String>(this, true) {
            @Override
            protected String doInBackground(String... params) {
                mServerTimeSyncRsp = KefuService.getInstance().serverTimeSync();
                return null;
            }

            @Override
            protected void onPostExecute(String ret) {
                super.onPostExecute(ret);
                // Status 0 means the server time is usable; Date.getHours and getMinutes read it
                // in the device's default time zone.
                if (mServerTimeSyncRsp.status.status == 0) {
                    long serverCurTime = mServerTimeSyncRsp
                            .currentTimeMillis;
                    Date curDate = new Date(serverCurTime);
                    mDay = curDate.getDate();
                    mHour = curDate.getHours();
                    mMin = curDate.getMinutes();
                    Logger.i("PhoneService", "curDate.getDay = " + mDay);
                    Logger.i("PhoneService", "curDate.getHours() = " + mHour);
                    Logger.i("PhoneService", "curDate.getMinutes() = " + mMin);
                    // changeTimesByDay must run before the Order fields are copied, because it
                    // sets mHourStr, mMinStr and possibly mDayStr to the earliest slot, which
                    // those fields then keep as the lower bound for later choices.
                    changeTimesByDay(mDayStr);
                    mDayOrder = mDayStr;
                    mHourOrder = mHourStr;
                    mMinOrder = mMinStr;

                    // The adapters are set only after the Order fields exist, because the minute
                    // list compares the selection with them; the question and day sets are already
                    // filled, so these calls reuse them.
                    setSpinnerAdapter(getProSet(TYPE_QUESTION), mQuestionSpinner);
                    setSpinnerAdapter(getProSet(TYPE_DAY), mDaySpinner);
                    setSpinnerAdapter(getProSet(TYPE_HOUR), mHourSpinner);
                    setSpinnerAdapter(getProSet(TYPE_MIN), mMinSpinner);
                } else {
                    Toast.makeText(PhoneServiceActivity.this, "获取服务器时间失败", Toast.LENGTH_SHORT).show();
                    // The device clock stands in for the server time, and the remaining steps are
                    // the same as in the success branch.
                    Calendar calendar = Calendar.getInstance();
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mHour = calendar.get(Calendar.HOUR_OF_DAY);
                    mMin = calendar.get(Calendar.MINUTE);
                    changeTimesByDay(mDayStr);
                    mDayOrder = mDayStr;
                    mHourOrder = mHourStr;
                    mMinOrder = mMinStr;

                    setSpinnerAdapter(getProSet(TYPE_QUESTION), mQuestionSpinner);
                    setSpinnerAdapter(getProSet(TYPE_DAY), mDaySpinner);
                    setSpinnerAdapter(getProSet(TYPE_HOUR), mHourSpinner);
                    setSpinnerAdapter(getProSet(TYPE_MIN), mMinSpinner);
                }
            }
        }.execute();
        setSpinnerAdapter(getProSet(TYPE_QUESTION), mQuestionSpinner);
        setSpinnerAdapter(getProSet(TYPE_DAY), mDaySpinner);

        // The listeners are registered once here; the adapters that onPostExecute sets later keep
        // using them.
        setSpinnerListener();
    }

    @Override
    protected void initEvent() {
        //返回按钮
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交按钮
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("onClick", "onClick");
                // A request is rejected only when contact 1 is not exactly 11 characters and
                // contact 2 is not in landline form, so either one passing is enough; e.g. an
                // empty contact 1 with "010-12345678" in contact 2 is accepted.
                if (mContact1Text.getText().toString().length() != 11 && !isInputPhone2Num()) {
                    Toast.makeText(PhoneServiceActivity.this, "请输入正确的手机号或座机号", Toast.LENGTH_SHORT).show();
                } else {
                    new AppBaseTask<String, String, String>(PhoneServiceActivity.this, true) {

                        // Set in the background step so the main-thread step can show the server's
                        // message whatever the outcome.
                        String msg;

                        @Override
                        protected String doInBackground(String... params) {

                            //发送订单请求
                            String keyword = mQuestionStr;
                            String contact1 = mContact1Text.getText().toString();
                            String contact2 = mContact2Text.getText().toString();
                            String daySel = mDayStr;

                            // The time is sent as hour:minute without zero padding, e.g. hour 15
                            // and minute 5 give "15:5".
                            String timeSel = mHourStr + ":" + mMinStr;
                            Logger.i("PhoneServiceAct", "keyword = " + keyword + " contact1 = " + contact1 + " contact2 = "
                                    + contact2 + " daySel = " + daySel
                                    + " timeSel = " + timeSel);
                            // The day is sent as "0" for today's label and as "1" for any other
                            // label.
                            KefuServiceProtos.ReservationRsp rsp = KefuService.getInstance().submitReservation(keyword,
                                    contact1, contact2, daySel.equals("今天") ? "0" : "1", timeSel);
                            msg = rsp.status.message;
                            Logger.i("PhoneServiceAct", "rsp.status.status = " + rsp.status.status);
                            return String.valueOf(rsp.status.status);
                        }

                        @Override
                        protected void onPostExecute(String ret) {
                            super.onPostExecute(ret);
                            // Status "0" is success; both branches show the server message and
                            // close the screen, differing only in their order and logging.
                            if (ret.equalsIgnoreCase("0")) {
                                Logger.i("onPostExecute", "success");
                                finish();
                                Toast.makeText(PhoneServiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PhoneServiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * 设置adapter
     */
    public void setSpinnerAdapter(List<String> set, Spinner mSpinner) {

        mSpinner.setPrompt("请选择");
        // Each call replaces the spinner's adapter, which is how the hour and minute lists are
        // refreshed after their sets are rebuilt.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, set);
        mSpinner.setAdapter(adapter);

    }


    /**
     * 设置下拉事件监听器
     */
    public void setSpinnerListener() {
        //默认问题
        mQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mQuestionStr = ((Adapter) parent.getAdapter()).getItem(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //日期

        mDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new day invalidates both dependent lists: they are cleared so that getProSet
                // rebuilds them, and changeTimesByDay resets the hour and minute to that day's
                // default before the adapters are replaced.
                mDayStr = ((Adapter) parent.getAdapter()).getItem(position).toString();
                mHourSet.clear();
                mMinSet.clear();
                changeTimesByDay(mDayStr);
                setSpinnerAdapter(getProSet(TYPE_HOUR), mHourSpinner);
                setSpinnerAdapter(getProSet(TYPE_MIN), mMinSpinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //小时
        mHourSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new hour affects only the minutes: the minute list is cleared and rebuilt, and
                // changeTimesByHour clamps the kept minute into the new hour's allowed range.
                mHourStr = ((Adapter) parent.getAdapter()).getItem(position).toString();
                mMinSet.clear();
                changeTimesByHour(mHourStr);
                setSpinnerAdapter(getProSet(TYPE_MIN), mMinSpinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //分钟
        mMinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMinStr = ((Adapter) parent.getAdapter()).getItem(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 获取列表项Set
     *
     * @param dropListType
     * @return
     */
    public List<String> getProSet(int dropListType) {
        // Returns null for any type other than the four constants.
        List<String> set = null;
        switch (dropListType) {
            case TYPE_QUESTION:
                if (mQuestionSet.size() == 0) {
                    mQuestionSet.add("充值问题");
                    mQuestionSet.add("帐号/游戏问题");
                }
                set = mQuestionSet;
                break;
            case TYPE_DAY:
                if (mDaySet.size() == 0) {
                    mDaySet.add("今天");
                    mDaySet.add("明天");
                }
                set = mDaySet;
                break;
            case TYPE_HOUR:
                if (mDayStr.equals("今天")) {
                    //如果分钟不小于45,小时+1 ，否则不变
                    if (mHourSet.size() == 0) {
                        int hourTime;
                        // From minute 45 today's hours start at the next hour, e.g. 14:50 gives 15
                        // to 23. From 23:45 the start is 24 and the list stays empty.
                        if (mMin >= 45) {
                            hourTime = mHour + 1;
                        } else {
                            hourTime = mHour;
                        }
                        for (int i = hourTime; i < 24; i++) {
                            mHourSet.add(String.valueOf(i));
                        }
                    }
                } else {
                    // Tomorrow's hours run from 0 through the reference hour inclusive, e.g. mHour
                    // 14 gives 0 to 14, fifteen entries.
                    if (mHourSet.size() == 0) {
                        for (int i = 0; i <= mHour; i++) {
                            mHourSet.add(String.valueOf(i));
                        }
                    }
                }
                set = mHourSet;
                break;
            case TYPE_MIN:
                // On the earliest day, the earliest hour starts at the earliest minute (mMinOrder
                // "5" gives 5 to 59, 55 entries). On the other day, the reference hour ends at the
                // reference minute (mMin 50 gives 0 to 50). Any other hour gets 0 to 59.
                if (mDayStr.equals(mDayOrder)) {
                    //小时相等的时候设置最小值，不相等时，设置0开始的数组
                    if (mHourStr.equals(mHourOrder)) {
                        if (mMinSet.size() == 0) {
                            // mMinOrder can be parsed because changeTimesByDay always sets it from
                            // an int.
                            for (int i = Integer.valueOf(mMinOrder); i < 60; i++) {
                                mMinSet.add(String.valueOf(i));
                            }
                        }
                    } else {
                        if (mMinSet.size() == 0) {
                            for (int i = 0; i < 60; i++) {
                                mMinSet.add(String.valueOf(i));
                            }
                        }
                    }
                } else {
                    //小时相等的时候设置最大值
                    if (mHourStr.equals(String.valueOf(mHour))) {
                        if (mMinSet.size() == 0) {
                            for (int i = 0; i <= mMin; i++) {
                                mMinSet.add(String.valueOf(i));
                            }
                        }
                    } else {
                        if (mMinSet.size() == 0) {
                            for (int i = 0; i < 60; i++) {
                                mMinSet.add(String.valueOf(i));
                            }
                        }
                    }
                }
                set = mMinSet;
                break;
        }

        return set;
    }

    /**
     * 根据日期修改小时和分钟
     */
    private void changeTimesByDay(String days) {
        // Today's default slot is the reference time plus 15 minutes with carry, e.g. 14:50
        // becomes hour 15, minute 5; at 23:50 it becomes 0:5, the day switches to tomorrow and the
        // day list is cut to tomorrow alone. Tomorrow's default is the reference time itself.
        int hourtime = mHour;
        int mintime = mMin;
        if (days.equals("今天")) {
            //分钟+15 处理进位
            mintime += 15;
            if (mintime >= 60) {
                mintime -= 60;
                hourtime++;
                if (hourtime >= 24) {
                    hourtime -= 24;
                    mDayStr = "明天";
                    // Clearing and re-adding leaves a non-empty set, so getProSet keeps offering
                    // only tomorrow on later calls.
                    mDaySet.clear();
                    mDaySet.add("明天");
                }
            }
            mHourStr = String.valueOf(hourtime);
            mMinStr = String.valueOf(mintime);
        } else {
            mHourStr = String.valueOf(hourtime);
            mMinStr = String.valueOf(mintime);
        }
    }

    /**
     * 根据小时修改分钟
     */
    private void changeTimesByHour(String str) {
        // On the earliest day at the earliest hour the kept minute is raised to at least mMinOrder
        // (3 becomes 5 when it is "5"). On the other day at the reference hour it is lowered to at
        // most mMin. Otherwise the strings stay as the listener set them.
        int mintime = Integer.valueOf(mMinStr);
        int hourtime = Integer.valueOf(str);
        if (mDayStr.equals(mDayOrder)) {
            if (str.equals(mHourOrder)) {
                if (mintime < Integer.valueOf(mMinOrder)) {
                    mintime = Integer.valueOf(mMinOrder);
                }
                mHourStr = String.valueOf(hourtime);
                mMinStr = String.valueOf(mintime);
            }

        } else {
            if (str.equals(String.valueOf(mHour))) {
                if (mintime > Integer.valueOf(mMin)) {
                    mintime = Integer.valueOf(mMin);
                }
                mHourStr = String.valueOf(hourtime);
                mMinStr = String.valueOf(mintime);
            }
        }
    }

    /**
     * 判断输入的联系人2是否为座机号
     *
     * @return 座机号:true 否则:false
     */
    private boolean isInputPhone2Num() {
        // Accepts a trimmed value split at its first hyphen into an area part of 3 to 4 characters
        // and a number part of 7 to 8 characters; only the hyphen and the lengths are checked,
        // e.g. "010-12345678" gives parts of 3 and 8 and passes.
        boolean isPhonetype = false;


        String s = mContact2Text.getText().toString().trim();
        // Together with the part limits, the accepted total is 12 or 13 characters; "0755-1234567"
        // (4+1+7) passes, while a 3+1+7 value of 11 characters stops here.
        if (s == null || s.length() < 12)
            return isPhonetype;
        int pos;
        String s1, s2;
        pos = s.indexOf("-");
        if (pos < 0)
            return isPhonetype;
        s1 = s.substring(0, pos);
        s2 = s.substring(pos + 1, s.length());
        if (s1.length() > 4 || s1.length() < 3)
            return isPhonetype;
        if (s2.length() > 8 || s2.length() < 7)
            return isPhonetype;
        isPhonetype = true;
        return isPhonetype;
    }
}
