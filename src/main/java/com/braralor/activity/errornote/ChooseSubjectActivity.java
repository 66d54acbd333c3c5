/*
 * Shows the subjects of the promote-practice bean passed in the intent as a grid under the project
 * name. Tapping a subject opens RecommandTaskWebActivity with that subject bean passed as a
 * Serializable under "subjectBean". The back button finishes through ApplicationController.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.RecommandTaskBean;
import com.braralor.model.TaskSubjectBean;
import com.braralor.utils.IntentUtil;
import com.braralor.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubjectActivity extends RootActivity {
    private List<TaskSubjectBean.DataBean.SubjectsBean> subjects = new ArrayList<>();
    private GridView gv_subjects;
    private String projectId,projectName;

    private UniversalAdapter subjectsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_subject);

        projectId = getIntent().getStringExtra("projectId");
         projectName = getIntent().getStringExtra("projectName");
        // Only an empty-string projectId stops setup, leaving the layout with nothing bound. A
        // null projectId does not match and continues.
        if ("".equals(projectId)) {
            return;
        }

        RecommandTaskBean.DataBean.PromotePracticeBean promotePracticeBean = (RecommandTaskBean.DataBean.PromotePracticeBean) getIntent().getSerializableExtra("promotePracticeBean");

        // The grid adapter and the click handler both read this list, so position i in the grid is
        // subject i.
        subjects = promotePracticeBean.getSubjects();

        TextView  tv_projectname = (TextView) findViewById(R.id.tv_projectname);
        tv_projectname.setText(projectName);


        gv_subjects = (GridView) findViewById(R.id.gv_subjects);

        subjectsAdapter = new UniversalAdapter(ChooseSubjectActivity.this, subjects, R.layout.gv_subject_item) {
            @Override
            public void update(ViewHolder holder, Object data, int position) {
                TaskSubjectBean.DataBean.SubjectsBean subjectsBean = (TaskSubjectBean.DataBean.SubjectsBean) data;
                TextView tv_subject = (TextView) holder.getView(R.id.tv_subject);
                tv_subject.setText(subjectsBean.getSubjectName());
            }
        };
        gv_subjects.setAdapter(subjectsAdapter);

        gv_subjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskSubjectBean.DataBean.SubjectsBean subjectsBean = subjects.get(position);
                Bundle bundle = new Bundle();
                // The bean travels under the key "subjectBean" for RecommandTaskWebActivity to
                // read.
                bundle.putSerializable("subjectBean", subjectsBean);

                IntentUtil.startActivity(RecommandTaskWebActivity.class,new Intent().putExtras(bundle));
            }
        });

        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
