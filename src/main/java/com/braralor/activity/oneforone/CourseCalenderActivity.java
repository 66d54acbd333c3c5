/*
 * Lists the lessons a server returns for one date, chosen through year, month and day dropdowns.
 * The date starts as today in GMT+08:00, and the no-lesson layout shows until a pick changes it.
 * Each picker tap sets one of isYearshow, isMonthshow or isDayshow and calls showHidePicker, which
 * opens a popup list; the popup's adapter, item clicks and dismiss listener all branch on those
 * flags. A changed pick trims the day to the month's length, then updateList posts the date, and
 * RequestHandler parses the reply and either fills the list or shows the empty layout.
 */
package com.braralor.activity.oneforone;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.CourseBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.DateUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.viewholder.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1v1预约课表
 */

public class CourseCalenderActivity extends RootActivity {

    private RelativeLayout rl_yearpicker;
    private RelativeLayout rl_monthpicker;
    private RelativeLayout rl_daypicker;

    private TextView tv_year;
    private TextView tv_month;
    private TextView tv_day;

    private ImageView iv_year;
    private ImageView iv_month;
    private ImageView iv_day;

    private ListView lv_calender;

    private LinearLayout ll_nolesson;

    private UniversalAdapter adapter;
    /**
     * Rows shown by the adapter. RequestHandler replaces this field with the parsed list on each
     * successful reply and then passes it to adapter.updateData.
     */
    private List<CourseBean.LessonsBean> courseBeanList = new ArrayList<>();

    /**
     * The popup in use. showHidePicker replaces it with a new instance on every open, and the
     * picker click handlers test it against null to tell the first open from later ones.
     */
    private PopupWindow window;

    /**
     * Choices for the year popup, indexed directly by row position in both the popup adapter and
     * the item click.
     */
    private String[] years = {"2018", "2019", "2020", "2021", "2022", "2023",
            "2024", "2025", "2026", "2027"};
    private List<String> yearList = Arrays.asList(years);
    /**
     * These twelve entries stay null. Only the size matters, since the month popup labels row i as
     * (i+1)月 and picking row i sets month i+1.
     */
    private String[] monthArr = new String[12];
    private List<String> monthList = Arrays.asList(monthArr);
    /**
     * Day choices "1" up to the month length for the shown year and month, refilled by initDays
     * each time the day popup opens.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Marks which popup is open. A picker click sets one just before showHidePicker, and the
     * popup's dismiss listener clears it and restores that picker's look.
     */
    private boolean isYearshow = false;
    private boolean isMonthshow = false;
    private boolean isDayshow = false;
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(this);
        setContentView(R.layout.activity_course_calender);
        lv_calender = findViewById(R.id.lv_calender);
        adapter = new UniversalAdapter(this, courseBeanList, R.layout.course_calender_item) {
            @Override
            public void update(ViewHolder helper, Object item, int index) {
                RelativeLayout cc_layout = (RelativeLayout) helper.getView(R.id.cc_item_layout);
                // Rows alternate backgrounds by position: even indexes get the red image, odd ones
                // the blue drawable.
                if (index % 2 == 0) {
                    cc_layout.setBackground(CourseCalenderActivity.this.getResources().getDrawable(R.mipmap.red_bg));
                } else {
                    cc_layout.setBackground(CourseCalenderActivity.this.getResources().getDrawable(R.drawable.blue_bg));
                }
                CourseBean.LessonsBean bean = (CourseBean.LessonsBean) item;
                TextView tv_subject_name = (TextView) helper.getView(R.id.tv_subject_name);
                TextView tv_countdown = (TextView) helper.getView(R.id.tv_countDown);
                TextView tv_classtime = (TextView) helper.getView(R.id.tv_classtime);
                TextView tv_points = (TextView) helper.getView(R.id.tv_points);
                TextView tv_endtime = (TextView) helper.getView(R.id.tv_endtime);
                CircleImageView iv_icon = (CircleImageView) helper.getView(R.id.iv_teacher);
                String avatar = bean.getTeacher().getAvatar();
                String teachername = bean.getTeacher().getName();
                String subject = bean.getSubject();
                long starttime = bean.getStartTime();
                long endtime = bean.getEndTime();
                //格式化时间戳
                String startTime = DateUtil.timeStamp2Date(starttime + "", "HH:mm");
                String endTime = DateUtil.timeStamp2Date(endtime + "", "HH:mm");
                // The third text line is built from the end timestamp with month and day, and goes
                // into the tv_countDown view.
                String teachTime = DateUtil.timeStamp2Date(endtime + "", "MM月dd日 HH:mm");
                String jsonStrList = bean.getPoints().toString();
                // Removes every [ and ] from the string form of the points, so a list printing as
                // [A, B] shows as A, B.
                jsonStrList = jsonStrList.replace("[", "").replace("]", "");

                tv_subject_name.setText(subject + " | " + teachername);
                tv_points.setText("知  识  点  " + jsonStrList);
                tv_classtime.setText("上课时间  " + startTime + "-" + endTime);
                // Glide loads the avatar into the round view, falls back to the default teacher
                // icon on error, and caches the source image on disk.
                Glide.with(ApplicationController.getContext())
                        .load(avatar)
                        .centerCrop()
                        .crossFade()
                        .error(R.mipmap.icon_teacher_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_icon);
                tv_countdown.setText(teachTime);
            }
        };
        lv_calender.setAdapter(adapter);
        findViewById(R.id.imbtn_back).setOnClickListener(view -> ApplicationController.getInstance().finishActivity());
        initPicker();
        ll_nolesson = findViewById(R.id.ll_nolesson);
        // The empty-state layout starts visible. onCreate sends no request, so the list stays
        // empty until a pick changes the date.
        changeStatus(true);
    }

    private void initPicker() {
        rl_yearpicker = findViewById(R.id.rl_yearpicker);
        rl_monthpicker = findViewById(R.id.rl_monthpicker);
        rl_daypicker = findViewById(R.id.rl_daypicker);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_day = findViewById(R.id.tv_day);
        iv_year = findViewById(R.id.iv_year);
        iv_month = findViewById(R.id.iv_month);
        iv_day = findViewById(R.id.iv_day);
        // Today is read in GMT+08:00 whatever the device zone. Calendar months are zero-based,
        // hence the +1, and the 月 and 日 suffixes added here are stripped again wherever the texts
        // are parsed.
        Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int nowYear = ca.get(Calendar.YEAR);
        int nowMonth = ca.get(Calendar.MONTH) + 1;
        int nowDay = ca.get(Calendar.DAY_OF_MONTH);
        tv_year.setText(nowYear + "");
        tv_month.setText(nowMonth + "月");
        tv_day.setText(nowDay + "日");

        // With no popup yet, this opens the year popup, and a second tap while it is open closes
        // it. Otherwise any other open popup is dismissed first, so its dismiss listener clears
        // its own flag before isYearshow is set; then the year popup opens.
        rl_yearpicker.setOnClickListener(view -> {
            if (window == null){
                isYearshow = true;
                showHidePicker();
            }else {
                if (isYearshow) {
                    window.dismiss();
                } else {
                    if (window.isShowing()){
                        window.dismiss();
                    }
                    isYearshow = true;
                    showHidePicker();
                }
            }
        });
        // Same toggle as the year picker, for the month popup.
        rl_monthpicker.setOnClickListener(view -> {
            if (window == null){
                isMonthshow = true;
                showHidePicker();
            }else {
                if (isMonthshow) {
                    window.dismiss();
                } else {
                    if (window.isShowing()){
                        window.dismiss();
                    }
                    isMonthshow = true;
                    showHidePicker();
                }
            }
        });
        // Same toggle as the year picker, for the day popup.
        rl_daypicker.setOnClickListener(view -> {
            if (window == null){
                isDayshow = true;
                showHidePicker();
            }else {
                if (isDayshow) {
                    window.dismiss();
                } else {
                    if (window.isShowing()){
                        window.dismiss();
                    }
                    isDayshow = true;
                    showHidePicker();
                }
            }
        });
    }

    /**
     * Builds a fresh popup below whichever picker's flag is set, fills it with that picker's
     * choices, and wires up selection and dismissal. Callers set a flag first; with none set, or
     * when the current activity is finishing, pickList stays empty and showAsDropDown is not
     * called.
     */
    private void showHidePicker() {
        List<String> pickList = new ArrayList<>();
        final Context appCtx = ApplicationController.getContext();
        Activity currentActivity = ApplicationController.getInstance().getCurrentActivity();
        // 加载popupWindow的布局文件
        window = new PopupWindow(appCtx);

        View contentView = View.inflate(appCtx, R.layout.calender_picker_window, null);

        window.setContentView(contentView);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which fires the dismiss listener below.
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        window.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popupWindow的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 在所选的选择器下方显示popupWindow
        if (window != null && !currentActivity.isFinishing() && isYearshow) {
            window.showAsDropDown(rl_yearpicker);
            rl_yearpicker.setBackground(getResources().getDrawable(R.drawable.datepicker_halfup_bg));
            iv_year.setImageResource(R.mipmap.calender_arrow_up);
            pickList = yearList;
        }
        if (window != null && !currentActivity.isFinishing() && isMonthshow) {
            window.showAsDropDown(rl_monthpicker);
            rl_monthpicker.setBackground(getResources().getDrawable(R.drawable.datepicker_halfup_bg));
            iv_month.setImageResource(R.mipmap.calender_arrow_up);
            pickList = monthList;
        }
        if (window != null && !currentActivity.isFinishing() && isDayshow) {
            window.showAsDropDown(rl_daypicker);
            rl_daypicker.setBackground(getResources().getDrawable(R.drawable.datepicker_halfup_bg));
            iv_day.setImageResource(R.mipmap.calender_arrow_up);
            // Day choices depend on the shown year and month, so initDays runs just before
            // showing; for example 2024 and 2月 give days 1 to 29.
            int Year = Integer.parseInt(tv_year.getText().toString());
            int Month = Integer.parseInt(tv_month.getText().toString().replace("月", ""));
            initDays(Year, Month);
            pickList = dayList;
        }

        ListView lv_ymd = contentView.findViewById(R.id.lv_ymd);

        lv_ymd.setAdapter(new UniversalAdapter(this, pickList, R.layout.lv_ymd_item) {
            @Override
            public void update(ViewHolder helper, Object item, int index) {
                TextView ymd = (TextView) helper.getView(R.id.tv_ymd);
                // Each row takes its label from the open picker's choices and is drawn in
                // mywhitecolor when it matches the shown value, black otherwise. For example,
                // month row index 2 becomes "3月".
                if (isYearshow) {
                    String yearstr = yearList.get(index);
                    if (tv_year.getText().toString().equals(yearstr)) {
                        ymd.setTextColor(getResources().getColor(R.color.mywhitecolor));
                    } else {
                        ymd.setTextColor(getResources().getColor(R.color.black));
                    }
                    ymd.setText(yearstr);
                }
                if (isMonthshow) {
                    String monthstr = (index + 1) + "月";
                    if (tv_month.getText().toString().equals(monthstr)) {
                        ymd.setTextColor(getResources().getColor(R.color.mywhitecolor));
                    } else {
                        ymd.setTextColor(getResources().getColor(R.color.black));
                    }
                    ymd.setText(monthstr);
                }
                if (isDayshow) {
                    String daystr = dayList.get(index) + "日";
                    if (tv_day.getText().toString().equals(daystr)) {
                        ymd.setTextColor(getResources().getColor(R.color.mywhitecolor));
                    } else {
                        ymd.setTextColor(getResources().getColor(R.color.black));
                    }
                    ymd.setText(daystr);
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores whichever picker was open to its closed look and clears its flag, so
                // the next tap on any picker is treated as an open.
                if (isYearshow) {
                    isYearshow = false;
                    rl_yearpicker.setBackground(getResources().getDrawable(R.drawable.datepicker_white_bg));
                    iv_year.setImageResource(R.mipmap.calender_arrow_down);
                }
                if (isMonthshow) {
                    isMonthshow = false;
                    rl_monthpicker.setBackground(getResources().getDrawable(R.drawable.datepicker_white_bg));
                    iv_month.setImageResource(R.mipmap.calender_arrow_down);
                }
                if (isDayshow) {
                    isDayshow = false;
                    rl_daypicker.setBackground(getResources().getDrawable(R.drawable.datepicker_white_bg));
                    iv_day.setImageResource(R.mipmap.calender_arrow_down);
                }
            }
        });
        lv_ymd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each pick writes the new value, closes the popup, and requests lessons only when
                // the text actually changed, so reselecting the current value sends nothing.
                if (isYearshow) {
                    String new_year = yearList.get(position);
                    String old_year = tv_year.getText().toString();
                    tv_year.setText(new_year);
                    // Runs before the request so the posted date is a real one; for example, 31日
                    // followed by a switch to 4月 becomes 30日.
                    clampDay();
                    window.dismiss();
                    if (!new_year.equals(old_year)) {
                        updateList();
                    }
                }
                if (isMonthshow) {
                    String new_month = (position + 1) + "月";
                    String old_month = tv_month.getText().toString();
                    tv_month.setText(new_month);
                    clampDay();
                    window.dismiss();
                    if (!new_month.equals(old_month)) {
                        updateList();
                    }
                }
                if (isDayshow) {
                    String new_day = dayList.get(position) + "日";
                    String old_day = tv_day.getText().toString();
                    tv_day.setText(new_day);
                    window.dismiss();
                    if (!new_day.equals(old_day)) {
                        updateList();
                    }
                }
            }
        });
    }

    private void updateList() {
        // Builds the date without zero padding: 2024, 3月 and 5日 give "2024-3-5".
        final String date = tv_year.getText().toString() + "-" + tv_month.getText().toString().replace("月", "") +
                "-" + tv_day.getText().toString().replace("日", "");
        // The request body names the ListUnStartLesson function and carries the date as a
        // one-element list, converted to org.json through Gson.
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListUnStartLesson");
        netWorkModel.setFunctionName("ListUnStartLesson");
        Parameters parameters = new Parameters();
        List<String> date_list = new ArrayList<>();
        date_list.add(date);
        parameters.setDate(date_list);
        netWorkModel.setParameters(parameters);

        JSONObject params = null;
        try {
            params = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is delivered to requestHandler and handled in RequestHandler.handleMessage.
        UtilSendStringRequest.sendRequest(CourseCalenderActivity.this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", params, requestHandler, 1090, true);
    }

    /**
     * Lowers the shown day to the last day of the shown year and month when it lies past it.
     */
    private void clampDay() {
        int year = Integer.parseInt(tv_year.getText().toString());
        int month = Integer.parseInt(tv_month.getText().toString().replace("月", ""));
        int day = Integer.parseInt(tv_day.getText().toString().replace("日", ""));
        int maxDay = getDaysByYearMonth(year, month);
        // Days within range are left alone; for example, 2023, 2月 and 30日 give a maxDay of 28, so
        // the text becomes 28日.
        if (day > maxDay) {
            tv_day.setText(maxDay + "日");
        }
    }

    /**
     * Refills the shared dayList in place, since both the day adapter and the day item click index
     * it.
     */
    private void initDays(int currentYear, int currentMonth) {
        int days = getDaysByYearMonth(currentYear, currentMonth);
        dayList.clear();
        for (int i = 0; i < days; i++) {
            dayList.add(1 + i + "");
        }
    }

    /**
     * Roll changes the day field without carrying into the month, so rolling day 1 back by one
     * wraps to the month's last day; for example, 2024 and 2 give 29. This Calendar uses the
     * device's default zone, unlike initPicker.
     */
    private int getDaysByYearMonth(int year, int month) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        // Setting day 1 before reading keeps a current day such as the 31st from spilling into the
        // next month when a shorter month is set.
        a.set(Calendar.DATE, 1);
        //把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);
        //日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a reply arriving after destruction is not handled.
        requestHandler.removeCallbacksAndMessages(null);
    }
//显示或隐藏布局
    private void changeStatus(boolean isvisible) {
        // True shows the no-lesson layout and false hides it; the list view itself is left as is.
        if (isvisible) {
            ll_nolesson.setVisibility(View.VISIBLE);
        } else {
            ll_nolesson.setVisibility(View.GONE);
        }
    }

    /**
     * Static with a weak reference, so queued replies do not keep the activity alive. A collected
     * or finishing activity makes each message do nothing.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<CourseCalenderActivity> atyInstance;
        public RequestHandler (CourseCalenderActivity activity){
            atyInstance = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseCalenderActivity aty =  atyInstance.get();
            if (aty == null || aty.isFinishing()){
                return;
            }
            int resultCode = msg.what;
            String json = msg.obj.toString();
            LogUtil.e("calender:" + json);
            // Only a what of 0 is parsed, and any other code shows the empty layout. An empty
            // body, missing data or lessons, an empty array or a parse error also ends in the
            // empty state.
            if (resultCode == 0) {
                if (StringUtil.isEmpty(json)) {
                    aty.changeStatus(true);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // org.json's getJSONObject and getJSONArray throw JSONException for a missing
                    // key. That ends in the catch, which shows the empty state.
                    JSONObject jsonObjData = jsonObject.getJSONObject("data");
                    if (jsonObjData == null) {
                        aty.changeStatus(true);
                        return;
                    }
                    JSONArray lessonArr = jsonObjData.getJSONArray("lessons");
                    if (lessonArr == null || lessonArr.length() == 0) {
                        aty.changeStatus(true);
                        return;
                    }
                    // fastjson maps the lessons array to beans, and the result replaces
                    // courseBeanList before the adapter receives it.
                    aty.courseBeanList = JSON.parseArray(lessonArr.toString(), CourseBean.LessonsBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    aty.changeStatus(true);
                    return;
                }
                if (aty.courseBeanList == null || aty.courseBeanList.size() == 0) {
                    aty.changeStatus(true);
                    return;
                }
                aty.changeStatus(false);
                aty.adapter.updateData(aty.courseBeanList);
            } else {
                aty.changeStatus(true);
            }
        }
    }
}
