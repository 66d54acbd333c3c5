package com.braralor.activity.exampageractivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 试卷分析. Opened with source "fromPage" (ExamDetailPagerActivity: extras studentId, projectId,
 * subjectId) or "fromClick" (ReportsActivity's page action goPaper: extra jsonParmas, the page's
 * own JSON). Either way the analysis parameters are handed to the report page as ReportsActivity's
 * source "fromExamPageAnalyse", whose bridge gives them to the page as they are.
 */
public class ExamPageAnalyseActivity extends RootActivity implements View.OnClickListener {

    /** JSON handed to the report page; null when the caller sent no known source. */
    private String params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_page_analyse);
        ((TextView) findViewById(R.id.text_title_name)).setText("试卷分析");
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.btn_open_analyse).setOnClickListener(this);
        getInfo();
    }

    private void getInfo() {
        Intent intent = getIntent();
        String source = intent.getStringExtra("source");
        if ("fromClick".equals(source)) {
            params = intent.getStringExtra("jsonParmas");
        } else if ("fromPage".equals(source)) {
            SharedPreferences sp = getSharedPreferences("ajia_sp", MODE_MULTI_PROCESS);
            studentId = intent.getStringExtra("studentId");
            projectId = intent.getStringExtra("projectId");
            Map<String, String> map = new HashMap<>();
            map.put("studentId", studentId);
            map.put("projectId", projectId);
            map.put("subjectId", intent.getStringExtra("subjectId"));
            map.put("token", sp.getString("token", ""));
            params = new JSONObject(map).toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_open_analyse:
                if (params == null) {
                    showHint(this, "没有可分析的试卷", R.id.activity_exam_page_analyse);
                    return;
                }
                IntentUtil.startActivity(ReportsActivity.class, new Intent()
                        .putExtra("source", "fromExamPageAnalyse")
                        .putExtra("params", params)
                        .putExtra("projectId", projectId));
                break;
            default:
                break;
        }
    }
}
