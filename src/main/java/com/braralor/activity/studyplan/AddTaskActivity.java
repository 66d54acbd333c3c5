/*
 * Collects a task title and a completion date for the point ids passed in the intent, then submits
 * them as a custom task. onCreate reads the intent extras and the stored student id and phone,
 * then wires the views and shows today's date. Tapping the end date opens a popup date picker.
 * Each date change, and each close of the popup, runs notifiDate, which fills finishTime and the
 * day count, or clears them when the date is before today. The top-bar action runs commit, which
 * needs a non-empty title and finishTime. The reply arrives on RequestHandler, which holds the
 * activity weakly and is cleared in onDestroy.
 */
package com.braralor.activity.studyplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.errornote.PricatisePeviewActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.DatePicker;
import com.braralor.widget.Sound;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddTaskActivity extends RootActivity implements View.OnClickListener {

    private DatePicker datePicker;
    private RelativeLayout imbtn_back;
    private TextView text_skip_main;
    private TextView tv_finishdays;
    private TextView text_title_name;
    private TextView tv_end_date;//日历按钮
    private TextView tv_choose_date;//日历按钮
    /**
     * Dialog host used only by showDatePicker; it is created once and reused on later calls.
     */
    private AlertDialog pickerDialog;
    /**
     * year, month and day hold the last date read. month is 1-based after initView but zero-based
     * after notifiDate, so check which path last wrote it before reading it.
     */
    private int month;
    private int year;
    private int day;
    private View pickerLayout;
    private Time time;
    /**
     * Current date popup. The tv_choose_date click handler sets it back to null after dismissing
     * it.
     */
    private PopupWindow window;
    /**
     * Stays empty until a date on or after today has been picked. commit refuses to send while it
     * is empty, and notifiDate resets it to empty on a past date.
     */
    private String finishTime = "";
    /**
     * Captured once in getInfo so initView can show the date the screen was opened.
     */
    private long initTime;
    private int dialogWidth;
    private String projectId;
    private ArrayList<String> pointIds;
    private String studentId;
    private String username;
    private TextView tv_task_title;
    private TextView tv_preview;
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        // getInfo must run first because initView reads initTime.
        getInfo();
        initView();
    }


    private void getInfo() {
        SharedPreferences sp = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        Intent intent = getIntent();
        // The pointIds extra is dereferenced for logging on the next line, so callers must always
        // supply it.
        pointIds = intent.getStringArrayListExtra("pointIds");
        LogUtil.e("pointIds:" + pointIds.toString());
        projectId = intent.getStringExtra("projectId");
        // Both values fall back to an empty string when nothing is stored under the key.
        studentId = sp.getString("studentId", "");
        username = sp.getString("phone", "");
        initTime = System.currentTimeMillis();
        Utils.getCurrentSysyms();
    }

    private void initView() {
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        text_skip_main = (TextView) findViewById(R.id.text_skip_main);
        imbtn_back = (RelativeLayout) findViewById(R.id.imbtn_back);
        tv_preview = (TextView) findViewById(R.id.tv_preview);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_finishdays = (TextView) findViewById(R.id.tv_finishdays);
        tv_task_title = (TextView) findViewById(R.id.tv_task_title);

        text_title_name.setText("添加任务");
        text_skip_main.setText("确定");
        text_skip_main.setVisibility(View.VISIBLE);

        imbtn_back.setOnClickListener(this);
        text_skip_main.setOnClickListener(this);
        tv_preview.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        if (time == null) {

            time = new Time();
        }
        // The label shows today, but finishTime stays empty, so the user still has to pick a date
        // before commit passes.
        time.set(initTime);
        year = time.year;
        // Time.month is zero-based, so one is added here.
        month = time.month + 1;
        day = time.monthDay;
        tv_end_date.setText(Utils.getDateFromMill(time.toMillis(true), "yyyy-MM-dd"));


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies so the handler posts nothing after the activity is gone.
        requestHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.text_skip_main:
                commit();
                break;
            // This view exists only inside the popup. Closing the popup here also applies the
            // picker's current date through notifiDate.
            case R.id.tv_choose_date:
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                    notifiDate();
                }
                break;
            case R.id.tv_end_date:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard opened from the title field so it does not cover the popup.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(tv_task_title.getWindowToken(), 0);
                }

                showDatePickerwindow();
                break;
            case R.id.tv_preview:
                IntentUtil.startActivity(PricatisePeviewActivity.class,new Intent().putExtra("source","notReport"));

                break;
        }

    }

    private void commit() {
        String title = tv_task_title.getText().toString();
        // The title check comes before the date check, so an empty form reports the missing title
        // first.
        if (title.isEmpty()) {
            showHint(this, "请填写任务标题", R.id.activity_add_task);
            return;
        }
         if (finishTime.equals("")) {
            showHint(this, "请选择完成日期", R.id.activity_add_task);
            return;
        }

        // finishTime is sent as a yyyy-MM-dd string, together with the point ids and stored user
        // data. The reply is delivered to requestHandler.
        UtilSendRequest.sendRequest(this, 1, "https://api.edu-platform.example/app-middle-server-v4/v1/cloud/practice/addCustomTask", RequestObject.generateCustomTaskobj(finishTime, pointIds, projectId, studentId, title, username), requestHandler, 1024);
    }

    /**
     * Any open popup is dismissed and a fresh one is built on each call. The popup fills the
     * screen and is anchored at the bottom of the activity root.
     */
    private void showDatePickerwindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        window = new PopupWindow(this);
        View view = View.inflate(this, R.layout.date_picker_layout, null);
        window.setContentView(view);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) findViewById(R.id.activity_add_task), Gravity.BOTTOM, 0, 0);
        tv_choose_date = (TextView) view.findViewById(R.id.tv_choose_date);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        Sound sound = new Sound(this);
        datePicker.setSoundEffect(sound).setTextColor(getResources().getColor(R.color.gray_font_color_1))
                .setFlagTextColor(getResources().getColor(R.color.gray_font_color_1))
                .setTextSize(22).setFlagTextSize(15).setSoundEffectsEnabled(true);
        // Every scroll of the picker refreshes the label and the day count at once through
        // notifiDate.
        datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker picker, int oldval, int newval, int field) {
                year = picker.getYear();
                month = picker.getMonth();
                day = picker.getDayOfMonth();
                notifiDate();
            }
        });
        // Resets the label to whatever time last held: today, or the last date accepted by
        // notifiDate.
        tv_end_date.setText(Utils.getDateFromMill(time.toMillis(true), "yyyy-MM-dd"));
        tv_choose_date.setOnClickListener(this);
    }

    /**
     * Dialog-based variant of the picker. The layout is inflated once and kept in pickerLayout, so
     * later calls reuse the same picker.
     */
    private void showDatePicker() {
        if (pickerLayout == null) {
            pickerLayout = LayoutInflater.from(this).inflate(R.layout.date_picker_layout, null);
            datePicker = (DatePicker) pickerLayout.findViewById(R.id.date_picker);
            tv_choose_date = (TextView) pickerLayout.findViewById(R.id.tv_choose_date);
        }
        tv_choose_date.setOnClickListener(this);
        Sound sound = new Sound(this);
        datePicker.setSoundEffect(sound).setTextColor(getResources().getColor(R.color.gray_font_color_1))
                .setFlagTextColor(getResources().getColor(R.color.main_red))
                .setTextSize(25).setFlagTextSize(15).setSoundEffectsEnabled(true);
        if (pickerDialog == null) {

            pickerDialog = new AlertDialog.Builder(this).create();
        }
        pickerDialog.show();
        // The content and width are set after show(), once the dialog's window exists, so the
        // picker spans the full width.
        Window window = pickerDialog.getWindow();
        window.setContentView(pickerLayout);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Reads the date straight from the picker rather than from the year, month and day fields. It
     * validates the date and updates finishTime, tv_end_date and tv_finishdays together.
     */
    private void notifiDate() {
        if (time == null) {
            time = new Time();
        }
        year = datePicker.getYear();
        // The picker's month has one subtracted before it reaches Time.set, which takes a
        // zero-based month.
        month = datePicker.getMonth() - 1;
        day = datePicker.getDayOfMonth();
        time.set(day, month, year);
        finishTime = Utils.getDateFromMill(time.toMillis(true), "yyyy-MM-dd");

        String finishtime = Utils.getDateFromMill(time.toMillis(true), "yyyy-MM-dd");
        String currentTime = Utils.getDateFromMill(System.currentTimeMillis(), "yyyy-MM-dd");
        // One is added to the difference, so the count includes the chosen day itself.
        int differDays = Utils.getDifferDays(currentTime, finishtime) + 1;
        // Both dates are compared as day strings, so picking today passes and only earlier days
        // are rejected.
        if (Utils.getDatemillis(finishtime) < Utils.getDatemillis(currentTime)) {
            showHint(this, "所选日期不能小于当前日期", R.id.activity_add_task);
            // On a past date the count is cleared, finishTime is emptied and the label falls back
            // to today.
            tv_finishdays.setText("");
            finishTime = "";
            tv_end_date.setText(currentTime);
        } else {
            tv_end_date.setText(finishTime);
            tv_finishdays.setText(differDays + "天");
        }

    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending reply does not
     * keep a finished screen alive.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<AddTaskActivity> atyInstance;

        public RequestHandler(AddTaskActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final AddTaskActivity aty = atyInstance.get();
            // Replies that arrive after the activity has been collected or is finishing are
            // ignored.
            if (aty == null || aty.isFinishing())
                return;
            switch (msg.what) {
                case 0:

                    // Only what value 0 is handled. It shows the hint, then makes the hint's
                    // bottom view close the hint and finish the screen.
                    aty.showHint(aty,"任务添加成功",R.id.activity_add_task);
                    aty.hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only closes and finishes while the hint is still showing, so a
                            // repeated tap does nothing.
                            if (aty.hintwindow != null && aty.hintwindow.isshowing()) {
                                aty.hintwindow.closeWindow();
                                ApplicationController.getInstance().finishActivity();
                            }
                        }
                    });

                    break;
            }

        }
    }
}
