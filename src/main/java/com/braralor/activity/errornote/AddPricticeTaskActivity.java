/*
 * Lets the user pick an exam project, shows that project's error-note knowledge points grouped by
 * subject, and hands the chosen project and points on to AddTaskActivity. Tapping the project row
 * opens ChooseProjectActivity for a result. onActivityResult stores the project and sends request
 * 1027. RequestHandler passes the reply to analysePoints, which rebuilds the subject grid and
 * clears any earlier choice. Grid taps then copy the selected subjects into the list shown by
 * ChoosePointAdapter, whose getPoints supplies the ids sent on commit. taskSubjectsPointsList and
 * sList are parallel by index, and the grid click handler depends on that.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.activity.studyplan.AddTaskActivity;
import com.braralor.adapter.ChoosePointAdapter;
import com.braralor.adapter.WindowGridViewAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.WindowSubjects;
import com.braralor.model.jsonbean.TaskSubjectsPoints;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.MyGridView;
import com.braralor.widget.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 错题训练
 */

public class AddPricticeTaskActivity extends RootActivity implements View.OnClickListener, ChoosePointAdapter.OnSelectPointsListener {

    private List<TaskSubjectsPoints.ListKnoPointBean> subjectPointBeanList = new ArrayList<>();
    private List<WindowSubjects> sList = new ArrayList<>();
    private WindowGridViewAdapter windowGridViewAdapter;
    String[] subName = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"};
    private String projectName = "";
    private String projectId = "";
    /**
     * Parsed reply from request 1027. Entry i is the subject shown at grid position i in sList.
     */
    private List<TaskSubjectsPoints> taskSubjectsPointsList = new ArrayList<>();
    /**
     * The subjects currently selected in the grid, holding the same objects as
     * taskSubjectsPointsList. It is handed to choosePointAdapter at creation and on every update.
     */
    private List<TaskSubjectsPoints> taskSPSelectedList = new ArrayList<>();
    private ArrayList<String> selectedPoints = new ArrayList<>();
    private TextView tv_select_count;
    private int select_count = 0;
    private ChoosePointAdapter choosePointAdapter;
    private TextView go_chooseproject;


    /**
     * Static handler holding only a weak reference, so a pending reply does not keep a destroyed
     * screen alive.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prictice_task);

        tv_select_count = (TextView) findViewById(R.id.tv_select_count);
        go_chooseproject = (TextView) findViewById(R.id.go_chooseproject);

        windowGridViewAdapter = new WindowGridViewAdapter(this, sList);
        MyGridView gv_subjects = (MyGridView) findViewById(R.id.gv_subjects);
        gv_subjects.setAdapter(windowGridViewAdapter);

        MyListView lv_choose_point = (MyListView) findViewById(R.id.lv_choose_point);
        choosePointAdapter = new ChoosePointAdapter(this, taskSPSelectedList);
        lv_choose_point.setAdapter(choosePointAdapter);

        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.rl_choose_project).setOnClickListener(this);//选择项目
        findViewById(R.id.tv_task_commit).setOnClickListener(this);
        choosePointAdapter.setOnSelectPointsListener(this);


        // Toggles the tapped subject in both parallel lists. Deselecting also clears every point
        // flag of that subject, so selecting it again starts with no points chosen.
        gv_subjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (taskSubjectsPointsList.get(position).isSelected()) {
                    taskSubjectsPointsList.get(position).setSelected(false);
                    sList.get(position).setSelected(false);
                    for (int i = 0; i < taskSubjectsPointsList.get(position).getListKnoPoint().size(); i++) {
                        taskSubjectsPointsList.get(position).getListKnoPoint().get(i).setSelected(false);
                    }
                } else {
                    taskSubjectsPointsList.get(position).setSelected(true);
                    sList.get(position).setSelected(true);
                }
                windowGridViewAdapter.update(AddPricticeTaskActivity.this, sList);

                //更新下面的知识点adapter
                //copy taskSubjectsPointsList中的选中的学科项目到taskSPSelectedList.
                if (taskSPSelectedList != null && taskSPSelectedList.size() > 0) {
                    taskSPSelectedList.clear();
                }
                for (int j = 0; j < taskSubjectsPointsList.size(); j++) {
                    if (taskSubjectsPointsList.get(j).isSelected()) {
                        taskSPSelectedList.add(taskSubjectsPointsList.get(j));

                        select_count++;
                    }
                }

                choosePointAdapter.update(AddPricticeTaskActivity.this, taskSPSelectedList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none is delivered after the screen is gone.
        requestHandler.removeCallbacksAndMessages(null);
    }

    private void analysePoints(String result) {
        // Replaces the list object. The grid click handler reads this field, so later taps index
        // into the new project's subjects.
        taskSubjectsPointsList = JSON.parseArray(result, TaskSubjectsPoints.class);
        if (sList != null && sList.size() > 0) {
            sList.clear();
        }
        for (int i = 0; i < taskSubjectsPointsList.size(); i++) {
            WindowSubjects subjects = new WindowSubjects();
            subjects.setName(taskSubjectsPointsList.get(i).getSubjectName());
            sList.add(subjects);
        }

        windowGridViewAdapter.update(this, sList);
        // Points picked for a previous project no longer apply, so the selection and the counter
        // label are reset to 0.
        taskSPSelectedList.clear();
        choosePointAdapter.update(this, taskSPSelectedList);
        onSelectcount(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_choose_project:
                Intent intent = new Intent(this, ChooseProjectActivity.class);
                intent.putExtra("fromclick", "cloudpage");
                // Request code 1. onActivityResult checks only the result code, not this value.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_task_commit:
                selectedPoints = choosePointAdapter.getPoints();
                // A project is required first, then at least one point. When both are present, the
                // project id and point ids go to AddTaskActivity and this screen finishes.
                if (projectName.isEmpty()) {
                    showHint(AddPricticeTaskActivity.this, "请选择项目", R.id.activity_add_prictice_task);
                } else if (selectedPoints != null && selectedPoints.size() == 0) {
                    showHint(AddPricticeTaskActivity.this, "请选择知识点", R.id.activity_add_prictice_task);
                } else {

                    IntentUtil.startActivity(AddTaskActivity.class, new Intent().putExtra("projectId", projectId).putStringArrayListExtra("pointIds", selectedPoints));
                    ApplicationController.getInstance().finishActivity();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseProjectActivity sets RESULT_OK with projectName and projectId only on its
        // plain-pick path. A back press returns no result and leaves the current project
        // unchanged.
        if (RESULT_OK == resultCode) {
            projectName = data.getExtras().getString("projectName");
            projectId = data.getExtras().getString("projectId");
            studentId = ApplicationController.getInstance().getStudentId();

            go_chooseproject.setText(projectName);
            // The query carries studentId, projectId and level=3. The reply is tagged 1027, the id
            // the handler matches before calling analysePoints.
            UtilSendRequest.sendRequest(AddPricticeTaskActivity.this, 0, "https://api.example/app-middle-server-v4/points/project/wrong?studentId=" + studentId + "&projectId=" + projectId + "&level=3", null, requestHandler, 1027);
        }
    }

    @Override
    public void onSelectcount(int selectCount) {
        tv_select_count.setText("已选择错题知识点  " + selectCount + "个");
    }

    private static class RequestHandler extends Handler {
        private WeakReference<AddPricticeTaskActivity> atyInstance;

        public RequestHandler(AddPricticeTaskActivity instance) {
            atyInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddPricticeTaskActivity atyInstance = this.atyInstance.get();
            // Skips the reply if the activity has been collected or is already finishing.
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            String result = null;
            // arg1 carries the request id given to sendRequest. Only what 0 is handled; other
            // values are ignored.
            int requestId = msg.arg1;
            switch (msg.what) {
                case 0:
                    result = msg.obj.toString();
                    if (requestId == 1027) {//查询知识点
                        atyInstance.analysePoints(result);
                    }
                    break;
            }
        }
    }
}
