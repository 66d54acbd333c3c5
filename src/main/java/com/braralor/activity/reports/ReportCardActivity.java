/*
 * Hosts the report card on its own screen: the intent's projectId goes into the inherited field
 * first, because the fragment, created with its lazy-load flag set, reads that field when it
 * builds its view.
 */
package com.braralor.activity.reports;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.braralor.R;
import com.braralor.base.RootActivity;

/**
 * 主页面报告卡
 */
public class ReportCardActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frament_report_card);
        //初始化数据 projectId
        projectId = getIntent().getStringExtra("projectId");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, ReportCardFrament.newInstance(true));
        transaction.commit();


    }

}
