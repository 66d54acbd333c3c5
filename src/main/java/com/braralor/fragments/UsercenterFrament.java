/*
 * Shows the user's profile page: phone, role, binding status, student, school and class, plus a
 * badge counting stored push records for the current phone number. onCreateView registers with
 * EventBus, reads cached values from ApplicationController and the "ajia_sp" preferences, then
 * finds the views and fills them. The badge is recomputed by the same greenDAO query in onResume
 * and on the "message" and "reckonPush" events, while "userTypeChanged" rereads only the role.
 * Every menu row opens an activity through onClick, some also logging a MobclickAgent event.
 * Registration in onCreateView pairs with unregistration in onDestroyView.
 */
package com.braralor.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.buybook.MyBuyedActivity;
import com.braralor.activity.oneforone.ClassListActivity;
import com.braralor.activity.usercenter.BlackBoardActivity;
import com.braralor.activity.usercenter.FeedbackActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.activity.usercenter.MessageActivity;
import com.braralor.activity.usercenter.MyClassActivity;
import com.braralor.activity.usercenter.PrintHistoryActivity;
import com.braralor.activity.usercenter.SettingActivity;
import com.braralor.activity.usercenter.UserBindInfoActivity;
import com.braralor.base.ApplicationController;
import com.braralor.greendao.GetuiModelDao;
import com.braralor.utils.GreenDaoManager;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.widget.ObservableScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 个人中心
 */
public class UsercenterFrament extends Fragment implements View.OnClickListener {
    /**
     * Assigned in initView. onEvent and onResume write tv_num and iv_hot, so the views must be
     * found before either runs.
     */
    private TextView tv_bind_status, tv_phone_num, stu_name, school_class_info, tv_class_name, tv_usertype, tv_num;
    private ImageView iv_hot;
    private String phone = "";
    private String name = "";
    private String school = "";
    private String grade = "";
    private String clazz = "";
    private String usertype = "";//用户身份标识，如：student，未知为空字符
    /**
     * Copied from ApplicationController at view creation. It decides both the profile text and
     * which screen the bind row opens.
     */
    private boolean isbinded = false;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.user_center_fragment_new, container, false);
        EventBus.getDefault().register(this);
        LogUtil.e("UsercenterFrament   ---onCreateView---");
        getSharedPreferencesInfo();
        //init
        initView(mView);
        return mView;
    }

    /**
     * When bound, the controller's phone is replaced by the preference value, which falls back to
     * "" if absent. When not bound, name, school, grade and clazz are emptied, but phone keeps the
     * controller's value.
     */
    private void getSharedPreferencesInfo() {
        sharedPreferences = ApplicationController.getInstance().getSharedPreferences("ajia_sp", 0);
        isbinded = ApplicationController.getInstance().isHasbinded();
        phone = ApplicationController.getInstance().getPhone();
        // The role is read from the preference key "student". An absent key gives "", which
        // setData treats as unknown and hides the label.
        usertype = sharedPreferences.getString("student", "");
        if (isbinded) {
            name = sharedPreferences.getString("studentName", "");
            phone = sharedPreferences.getString("phone", "");
            school = sharedPreferences.getString("schoolName", "");
            grade = sharedPreferences.getString("gradeName", "");
            clazz = sharedPreferences.getString("className", "");
        } else {
            name = "";
            school = "";
            grade = "";
            clazz = "";
        }
    }

    /**
     * Must run after getSharedPreferencesInfo, since setData at its end shows the values that
     * method loaded.
     */
    private void initView(View mView) {
        RelativeLayout rl_setting = (RelativeLayout) mView.findViewById(R.id.rl_mysetting);
        RelativeLayout rl_print = (RelativeLayout) mView.findViewById(R.id.rl_myprint);
        RelativeLayout rl_class = (RelativeLayout) mView.findViewById(R.id.rl_myclass);
        ObservableScrollView scrollView = (ObservableScrollView) mView.findViewById(R.id.ucenter_scrollview);
        tv_bind_status = (TextView) mView.findViewById(R.id.tv_bind_status);
        tv_usertype = (TextView) mView.findViewById(R.id.tv_usertype);
        tv_phone_num = (TextView) mView.findViewById(R.id.tv_phone_num);
        stu_name = (TextView) mView.findViewById(R.id.stu_name);//用户名显示
        school_class_info = (TextView) mView.findViewById(R.id.school_class_info);
        tv_class_name = (TextView) mView.findViewById(R.id.tv_class_name);
        ImageView iv_message = (ImageView) mView.findViewById(R.id.iv_message);
        tv_num = (TextView) mView.findViewById(R.id.tv_num);
        iv_hot = (ImageView) mView.findViewById(R.id.iv_hot);
        rl_setting.setOnClickListener(this);
        rl_print.setOnClickListener(this);
        rl_class.setOnClickListener(this);
        mView.findViewById(R.id.rl_message).setOnClickListener(this);
        mView.findViewById(R.id.rl_myblackboard).setOnClickListener(this);
        mView.findViewById(R.id.rl_mybind).setOnClickListener(this);
        mView.findViewById(R.id.rl_myfeedback).setOnClickListener(this);
        mView.findViewById(R.id.rl_oneforone).setOnClickListener(this);
        mView.findViewById(R.id.rl_mybuy).setOnClickListener(this);

        setData();
    }

    /**
     * For the role, "" hides the label, "student" shows 学生 and any other value shows 家长. When
     * bound, the name fills both the status and name views, and the class line joins grade, clazz
     * and 班, e.g. "3" and "2" give "32班".
     */
    private void setData() {
        tv_phone_num.setText(phone);

        if (usertype.equals("")) {
            tv_usertype.setVisibility(View.GONE);
        } else {
            tv_usertype.setVisibility(View.VISIBLE);
            if ("student".equals(usertype)) {
                tv_usertype.setText("学生");
            } else {
                tv_usertype.setText("家长");
            }
        }
        // When not bound, the school and class views keep whatever text the layout gave them.
        if (!isbinded) {
            tv_bind_status.setText("未绑定");
            stu_name.setVisibility(View.GONE);
        } else {
            stu_name.setVisibility(View.VISIBLE);
            tv_bind_status.setText(name);
            stu_name.setText(name);
            school_class_info.setText(school);
            tv_class_name.setText(grade + clazz + "班");
        }
    }

    /**
     * Subscribes to every event type as Object; only the three strings below are acted on, and
     * anything else is ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if ("message".equals(event)) {
            LogUtil.e("接收到推送");
            // Counts stored push records whose UserName equals the current phone. One or more
            // shows both badge views with the count, e.g. 3 records show "3"; none hides them.
            List getuiModelList = getGetuiModelDao()
                    .queryBuilder()
                    .where(GetuiModelDao.Properties.UserName.eq(ApplicationController.getInstance().getPhone()))
                    .build()
                    .list();
            if (getuiModelList.size() > 0) {
                tv_num.setVisibility(View.VISIBLE);
                iv_hot.setVisibility(View.VISIBLE);
                tv_num.setText(getuiModelList.size() + "");
            } else {
                tv_num.setVisibility(View.GONE);
                iv_hot.setVisibility(View.GONE);
            }
        }
        // Rereads only the role. Unlike setData, an empty value here shows 家长 instead of hiding
        // the label.
        if ("userTypeChanged".equals(event)) {
            usertype = sharedPreferences.getString("student", "");
            if ("student".equals(usertype)) {
                tv_usertype.setText("学生");
            } else {
                tv_usertype.setText("家长");
            }
        }

        // Same query and badge update as the "message" event.
        if ("reckonPush".equals(event)) {
            LogUtil.e("reckonPush:UsercenterFragment");
            List getuiModelList = getGetuiModelDao()
                    .queryBuilder()
                    .where(GetuiModelDao.Properties.UserName.eq(ApplicationController.getInstance().getPhone()))
                    .build()
                    .list();

            if (getuiModelList.size() > 0) {
                tv_num.setVisibility(View.VISIBLE);
                iv_hot.setVisibility(View.VISIBLE);
                tv_num.setText(getuiModelList.size() + "");
            } else {
                tv_num.setVisibility(View.GONE);
                iv_hot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregistering here stops event delivery while no view exists; the next onCreateView
     * registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("UsercenterFrament   ---onDestroyView---");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Repeats the badge query each time the page resumes, so the count matches the store whenever
     * it is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume:UsercenterFragment");

        List getuiModelList = getGetuiModelDao()
                .queryBuilder()
                .where(GetuiModelDao.Properties.UserName.eq(ApplicationController.getInstance().getPhone()))
                .build()
                .list();

        LogUtil.e("getuiModelList:" + getuiModelList.size());

        if (getuiModelList.size() > 0) {
            tv_num.setVisibility(View.VISIBLE);
            iv_hot.setVisibility(View.VISIBLE);
            tv_num.setText(getuiModelList.size() + "");
        } else {
            tv_num.setVisibility(View.GONE);
            iv_hot.setVisibility(View.GONE);
        }
    }

    /**
     * Each row id maps to one activity. The bind row opens the bind-info screen when bound and the
     * fill-in form otherwise, using isbinded as loaded at view creation. The blackboard row also
     * saves config "setNews" as "true" before opening.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mysetting:
                //设置
                MobclickAgent.onEvent(getActivity(), "shezhi");
                IntentUtil.startActivity(SettingActivity.class);
                break;
            case R.id.rl_myprint:
                MobclickAgent.onEvent(getActivity(), "dayinjilu");
                //打印
                IntentUtil.startActivity(PrintHistoryActivity.class);
                break;
            case R.id.rl_myclass:
                //我的班级
                IntentUtil.startActivity(MyClassActivity.class);
                break;
            case R.id.rl_mybind:
                MobclickAgent.onEvent(getActivity(), "bangding");
                if (isbinded) {
                    IntentUtil.startActivity(UserBindInfoActivity.class);
                } else {
                    IntentUtil.startActivity(FillInformationActivity.class);
                }
                break;
            case R.id.rl_myblackboard:
                MobclickAgent.onEvent(getActivity(), "heibanbao");
                ApplicationController.getInstance().setConfig("setNews", "true");
                //我的黑板报
                IntentUtil.startActivity(BlackBoardActivity.class);
                break;
            case R.id.rl_myfeedback:
                //反映问题
                IntentUtil.startActivity(FeedbackActivity.class);
                break;
            case R.id.rl_message:
                MobclickAgent.onEvent(getActivity(), "geren_xiaoxi");
                IntentUtil.startActivity(MessageActivity.class);
                break;
            case R.id.rl_oneforone:
                IntentUtil.startActivity(ClassListActivity.class);
                break;

            case R.id.rl_mybuy:
                IntentUtil.startActivity(MyBuyedActivity.class);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("Usercenter onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("Usercenter onPause");
    }

    /**
     * Every badge query goes through this, asking GreenDaoManager's session for the DAO on each
     * call.
     */
    private GetuiModelDao getGetuiModelDao() {
        return GreenDaoManager.getInstance().getSession().getGetuiModelDao();
    }

}
