/*
 * Lists the exam projects of the bound student in a grid; each project opens its report in
 * ReportsActivity. onCreate reads the "hasAddedStudent" flag from the "ajia_sp" preferences.
 * Without a bound student it shows a sample view whose buttons open a preview or the binding form;
 * with one it requests the project list. RequestHandler hands messages with what 0 to analyse,
 * which fills mainProjectBeanList and the adapters. The item-click listener reads that same list
 * by grid position. The "source" extra that reached this screen decides which source value the
 * report screen gets.
 */
package com.braralor.activity.reports;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.errornote.PricatisePeviewActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.MyGridViewBAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReportStoreActivity extends RootActivity implements View.OnClickListener {
    /**
     * Shown only for a bound student; analyse hides it again when the response is empty.
     */
    private GridView gv_paperdisplay;
    //未绑定学生时显示的默认示例
    private View default_view;
    //无报告数据时显示
    private View nodata_view;
    private MyGridViewBAdapter adapter;
    private MyGridViewBAdapter newsadapter;
    /**
     * Replaced wholesale by analyse; the click listener indexes this field, so it must hold the
     * list the grid adapter shows.
     */
    private List<MainProjectBean> mainProjectBeanList = new ArrayList<MainProjectBean>();
    /**
     * Created with the activity so it lives on the main thread, where the responses are applied to
     * views.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_store);
        // Umeng analytics event recorded on each entry to this screen.
        MobclickAgent.onEvent(this, "kaoshibaogao");
        initView();
        SharedPreferences sp = getSharedPreferences("ajia_sp", MODE_PRIVATE);
        boolean hasAddedStudent = sp.getBoolean("hasAddedStudent", false);
        if (!hasAddedStudent) {
            default_view.setVisibility(View.VISIBLE);
            gv_paperdisplay.setVisibility(View.GONE);
        } else if (hasAddedStudent) {
            default_view.setVisibility(View.GONE);
            gv_paperdisplay.setVisibility(View.VISIBLE);
            // The list is fetched only for a bound student, and the studentId from the application
            // controller goes into the query string.
            studentId = ApplicationController.getInstance().getStudentId();
            //已添加学生，获取数据
            UtilSendRequest.sendRequest(ReportStoreActivity.this, 0,
                    "https://api.example/app-middle-server-v4/projects?studentId=" + studentId, null, requestHandler,
                    1024);
        }
    }

    /**
     * Static, with only a weak reference to the screen, so a pending response does not keep a
     * closed screen in memory. Messages that arrive after the screen is collected or finishing are
     * dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ReportStoreActivity> atyInstance;

        public RequestHandler(ReportStoreActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ReportStoreActivity atyInstance = this.atyInstance.get();
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            // Only what 0 is handled; msg.obj must be non-null because it is turned into a string.
            if (msg.what == 0) {
                String jsonString = msg.obj.toString();
                atyInstance.analyse(jsonString);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops responses still queued so none is applied after the views are gone.
        requestHandler.removeCallbacksAndMessages(null);
    }

    private void analyse(String jsonString) {
        // An empty body means no projects and shows the no-data view. A body of "[]" is not empty,
        // so it shows an empty grid instead.
        if (jsonString.equals("")) {
            nodata_view.setVisibility(View.VISIBLE);
            gv_paperdisplay.setVisibility(View.GONE);
        }
        if (!jsonString.equals("")) {
            nodata_view.setVisibility(View.GONE);
            gv_paperdisplay.setVisibility(View.VISIBLE);
            // fastjson parses a JSON array into beans; the new list replaces the field so grid
            // positions and click lookups stay aligned.
            mainProjectBeanList = JSON.parseArray(jsonString, MainProjectBean.class);
            adapter.update(ReportStoreActivity.this, mainProjectBeanList);
            newsadapter.update(ReportStoreActivity.this, mainProjectBeanList);
        }
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.text_title_name);
        tv_title.setText("考试报告");
        gv_paperdisplay = (GridView) findViewById(R.id.gv_paperdisplay);
        default_view = findViewById(R.id.default_view);
        nodata_view = findViewById(R.id.nodata_view);
        // Both buttons sit inside the sample view, so they are found through it.
        TextView default_check_btn = (TextView) default_view.findViewById(R.id.default_check_btn);
        TextView go_bind = (TextView) default_view.findViewById(R.id.go_bind);
        adapter = new MyGridViewBAdapter(this, mainProjectBeanList);
        newsadapter = new MyGridViewBAdapter(this, mainProjectBeanList);
        gv_paperdisplay.setAdapter(adapter);
        gv_paperdisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String projectId = mainProjectBeanList.get(position).getId();
                Intent intent=getIntent();
                // With no "source" extra this screen was opened as the report store, so the report
                // screen gets "fromReportsStore". Any incoming source becomes "fromChengji", and
                // the caller's subjectId is passed on.
                if(intent.getStringExtra("source")==null){
                    IntentUtil.startActivity(ReportsActivity.class, new Intent().
                            putExtra("source", "fromReportsStore").
                            putExtra("projectId", projectId));
                }else {
                    String subjectId=getIntent().getStringExtra("subjectId");
                    IntentUtil.startActivity(ReportsActivity.class, new Intent().
                            putExtra("source", "fromChengji").
                            putExtra("projectId", projectId).putExtra("subjectId", subjectId));
                }
            }
        });
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        default_check_btn.setOnClickListener(this);
        go_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.default_check_btn:
                // Opens the sample preview with source "notReport".
                IntentUtil.startActivity(PricatisePeviewActivity.class, new Intent().
                        putExtra("source", "notReport"));
                break;
            case R.id.go_bind:
                IntentUtil.startActivity(FillInformationActivity.class);
                break;
        }
    }
}
