/*
 * Shows the upcoming one-to-one lessons in a RecyclerView. Its header holds a greeting, three
 * shortcuts to the appointment, consumption and calendar screens, and an empty-state image and
 * text. onCreate builds the views first and then sends one request. RequestHandler takes the
 * reply's data.lessons array with org.json, converts it to LessonsBean objects with fastjson and
 * gives them to the adapter. A non-zero msg.what, blank text, an empty array or an empty result
 * calls changeStatus(true) to show the empty state, and a non-empty list hides it. Pull-to-refresh
 * only closes its animation and sends no new request.
 */
package com.braralor.activity.oneforone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.OneforoneListAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.CourseBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一上课
 */

public class ClassListActivity extends RootActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Starts empty. The handler replaces it with the parsed lessons, and its state after parsing
     * decides whether the empty state is shown.
     */
    private List<CourseBean.LessonsBean> courseBeanList = new ArrayList<>();
    private RequestHandler requestHandler = new RequestHandler(ClassListActivity.this);
    private OneforoneListAdapter oneforoneListAdapter;

    /**
     * These empty-state views live in the adapter's header, not in the activity layout, and are
     * assigned by getHeaderView.
     */
    private TextView tv_nolesson;
    private ImageView iv_nolesson;
    private TextView tvHi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        findViewById(R.id.imbtn_back).setOnClickListener(this);

        // initView must run before netWork so that iv_nolesson and tv_nolesson exist before
        // changeStatus can be called from a reply.
        initView();

        netWork();
    }

    private void netWork() {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListUnStartLesson");
        netWorkModel.setFunctionName("ListUnStartLesson");
        netWorkModel.setParameters(new Parameters());

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilSendStringRequest.sendRequest(ClassListActivity.this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler, 1087, true);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        smoothRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);

        oneforoneListAdapter = new OneforoneListAdapter(R.layout.oneforone_classlist_item, courseBeanList);

        recyclerView.setLayoutManager(new LinearLayoutManager(ClassListActivity.this));
        oneforoneListAdapter.openLoadAnimation(1);
        oneforoneListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header scrolls with the list. It carries the shortcuts and the views changeStatus
        // toggles.
        oneforoneListAdapter.addHeaderView(getHeaderView());
        oneforoneListAdapter.loadMoreFail();
        recyclerView.setAdapter(oneforoneListAdapter);

        //刷新设置
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(this));
        // A refresh is ended without reloading anything, so the list only changes through the
        // request sent from onCreate.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // refreshComplete is posted 100 ms later, so the header is visible briefly after a
                // pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
    }

    private View getHeaderView() {

        View view = LayoutInflater.from(ClassListActivity.this).inflate(R.layout.oneforone_header, null);
        view.findViewById(R.id.tv_appoint_class).setOnClickListener(this);
        view.findViewById(R.id.tv_class_record).setOnClickListener(this);
        // All three shortcuts share this activity as click listener and are told apart by id in
        // onClick.
        view.findViewById(R.id.tv_classcalender).setOnClickListener(this);

        iv_nolesson = (ImageView) view.findViewById(R.id.iv_nolesson);
        tv_nolesson = (TextView) view.findViewById(R.id.tv_nolesson);

        tvHi = (TextView) view.findViewById(R.id.tv_hi);
        // When bound, the greeting adds the stored studentName, which defaults to an empty string.
        // A missing name therefore gives "你好 " with a trailing space.
        if (ApplicationController.getInstance().isHasbinded()) {
            SharedPreferences sp = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
            String studentName = sp.getString("studentName", "");
            tvHi.setText("你好 " + studentName);
        } else {
            tvHi.setText("你好");
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Handles the back button in the activity layout and the three header shortcuts with one
        // listener.
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.tv_appoint_class:
                IntentUtil.startActivity(AppointmentRecordActivity.class);
                break;
            case R.id.tv_class_record:
                IntentUtil.startActivity(ClassConsumptionActivity.class);
                break;
            case R.id.tv_classcalender:
                IntentUtil.startActivity(CourseCalenderActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {

        private WeakReference<ClassListActivity> atyInstance;

        public RequestHandler(ClassListActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassListActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int arg = msg.arg1;
            int what = msg.what;
            String obj = msg.obj.toString();
            LogUtil.e("course:" + obj);

            // Any non-zero what is treated as a failed request and shows the empty state.
            if (what != 0) {
                activity.changeStatus(true);
                return;
            }
            if (StringUtil.isEmpty(obj)) {
                activity.changeStatus(true);
                return;
            }
            try {
                // org.json throws JSONException when "data" or "lessons" is missing or has the
                // wrong type. That case goes to the catch below.
                JSONObject dataJsonObject = new JSONObject(obj).getJSONObject("data");
                if (dataJsonObject == null) {
                    activity.changeStatus(true);
                    return;
                }
                JSONArray lessonsJsonArray = dataJsonObject.getJSONArray("lessons");
                if (lessonsJsonArray == null) {
                    activity.changeStatus(true);
                    return;
                }
                if (lessonsJsonArray.length() == 0) {
                    activity.changeStatus(true);
                    return;
                }
                // The array is turned back into text so fastjson can map each element onto
                // LessonsBean. The result replaces the list field.
                activity.courseBeanList = JSON.parseArray(lessonsJsonArray.toString(), CourseBean.LessonsBean.class);
            } catch (JSONException e) {
                // After a parse error courseBeanList keeps its earlier value, which is the initial
                // empty list, so the check below shows the empty state.
                e.printStackTrace();
            }

            // A null or empty result shows the empty state and leaves the adapter's current data
            // in place.
            if (activity.courseBeanList == null || activity.courseBeanList.size() == 0) {
                activity.changeStatus(true);
                return;
            } else {
                activity.changeStatus(false);
            }
            // setNewData gives the adapter the newly parsed list in place of its current data.
            activity.oneforoneListAdapter.setNewData(activity.courseBeanList);
        }
    }

    /**
     * true shows the empty-state image and text. false uses GONE, so they take no space in the
     * header.
     */
    private void changeStatus(boolean isShow) {
        if (isShow) {
            iv_nolesson.setVisibility(View.VISIBLE);
            tv_nolesson.setVisibility(View.VISIBLE);
        } else {
            iv_nolesson.setVisibility(View.GONE);
            tv_nolesson.setVisibility(View.GONE);
        }
    }
}
