/*
 * Shows the cached per-subject scores in a grid, titled with the student's name. initData reads
 * the name and the JSON score snapshot from the shared "ajia_sp" preferences. initView then hands
 * the subject list to MySubjectsAdapter and wires a left-slide button to the host's
 * OnLeftSlidingListener. Tapping the page itself opens ReportsActivity for the current project.
 */
package com.braralor.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.adapter.MySubjectsAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.model.jsonbean.MainSoreBean;
import com.braralor.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentScoreSsubjects extends Fragment {


    private TextView frag_title;
    private GridView frag_subjects;

    MainSoreBean mainSoreBean;

    private String username;
    private RelativeLayout btn_left_sliding;
    private SharedPreferences sharedPreferences;
    /**
     * The list starts empty so the adapter still has a list when nothing is cached; initData
     * replaces it with the parsed subject list.
     */
    private List<MainSoreBean.ListSubjectScoreBean> listSubjectScoreBeanList = new ArrayList<MainSoreBean.ListSubjectScoreBean>();
    MySubjectsAdapter mySubjectsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_subject, container, false);
        //给被点击的控件添加点击事件监听器
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(ReportsActivity.class,new Intent().putExtra("source", "fromReportsStore")
                        .putExtra("projectId", ApplicationController.getInstance().getProjectId()));
            }
        });
        // The order matters: initView builds the adapter from the list and the title from the name
        // that initData has just loaded.
        initData();
        initView(view);
        return view;

    }


    private void initData() {
        sharedPreferences = getActivity().getSharedPreferences("ajia_sp", getActivity().MODE_MULTI_PROCESS);
        username = sharedPreferences.getString("studentName", "");
        String jsonString = sharedPreferences.getString("mainScoreJson", "");
        if (jsonString != null) {
            mainSoreBean = JSON.parseObject(jsonString, MainSoreBean.class);
        }
        // 没有缓存的成绩时解析结果为 null
        if (mainSoreBean != null) {
            // The field is replaced rather than filled, so the adapter created later receives this
            // list object.
            listSubjectScoreBeanList = mainSoreBean.getListSubjectScore();
        }
    }

    private void initView(View view) {
        frag_title = ((TextView) view.findViewById(R.id.frag_title));
        frag_subjects = (GridView) view.findViewById(R.id.frag_subjects);
        // The adapter captures the list reference at this point. Reassigning the field afterwards
        // would not reach the grid.
        mySubjectsAdapter = new MySubjectsAdapter(getActivity(), listSubjectScoreBeanList);
        frag_subjects.setAdapter(mySubjectsAdapter);
        btn_left_sliding = (RelativeLayout) view.findViewById(R.id.btn_left_sliding);
        // The title is the stored student name followed by "的单科成绩"; an absent name leaves only the
        // suffix.
        frag_title.setText(username + "的单科成绩");
        btn_left_sliding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The tap is forwarded to the host's callback, which is expected to be registered
                // through setOnLeftSlidingListener beforehand.
                onLeftSlidingListener.onLeftSliding();
            }
        });

    }


    public void setOnLeftSlidingListener(OnLeftSlidingListener onLeftSlidingListener) {
        this.onLeftSlidingListener = onLeftSlidingListener;
    }

    private OnLeftSlidingListener onLeftSlidingListener;

    public interface OnLeftSlidingListener {
        /**
         * 左滑动事件
         */
        public void onLeftSliding();
    }

}
