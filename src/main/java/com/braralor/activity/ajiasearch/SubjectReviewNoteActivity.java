/*
 * Shows the review questions of one subject for the signed-in user and lets the user remove them.
 * onCreate takes the subject from the subjectBean extra and the user from ApplicationController,
 * then requests the list with tag 1049. RequestHandler parses that response into
 * subjectReviewBeanList and hands it to SubjectRnAdapter. A delete from the adapter's cancel
 * callback is sent with tag 1057, and its success triggers a fresh 1049 request, so the list on
 * screen is reloaded from the server after every delete.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.ReviewNoteDisplayBean;
import com.braralor.model.jsonbean.SubjectReviewBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.viewholder.SubjectRnAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubjectReviewNoteActivity extends RootActivity implements SubjectRnAdapter.CancleClickListener {

    private ListView lv_subject_reviewnote;
    private TextView text_title_name;
    private RequestHandler requestHandler;
    private String subjectId = "";
    private String username = "";
    private List<SubjectReviewBean> subjectReviewBeanList = new ArrayList<>();
    private SubjectRnAdapter subjectRnAdapter;
    ReviewNoteDisplayBean.ListBean subjectListBean;
    String subject = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subject_review_note);
        subjectListBean = (ReviewNoteDisplayBean.ListBean) getIntent().getSerializableExtra("subjectBean");
        // Without the extra, subjectId stays empty and the title leaves out the subject name.
        if (subjectListBean != null) {
            subjectId = subjectListBean.getSubjectId();
            subject = subjectListBean.getSubjectName() + "复习本";
        } else {
            subject = "复习本";
        }

        username = ApplicationController.getInstance().getPhone();

        text_title_name = (TextView) findViewById(R.id.text_title_name);
        lv_subject_reviewnote = (ListView) findViewById(R.id.lv_subject_reviewnote);
        subjectRnAdapter = new SubjectRnAdapter(this, subjectReviewBeanList);
        lv_subject_reviewnote.setAdapter(subjectRnAdapter);
        subjectRnAdapter.setCancleClickListener(this);
        text_title_name.setText(subject);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        lv_subject_reviewnote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads from the field that the handler replaces on each list response, so
                // positions match what the adapter shows.
                SubjectReviewBean subjectReviewBean = subjectReviewBeanList.get(i);
                String unitId = subjectReviewBean.getUnitId();
                String page = subjectReviewBean.getPage();
                String questionNum = subjectReviewBean.getQuestionNum();
                String bookId = subjectReviewBean.getBookId();
                // index is passed as the literal four-letter string null, not as a missing extra.
                IntentUtil.startActivity(TitleDetailWebViewActivity.class, new Intent()
                        .putExtra("unitId", unitId)
                        .putExtra("page", page)
                        .putExtra("questionNum", questionNum)
                        .putExtra("bookId", bookId)
                        .putExtra("isFromDisplay", false)
                        .putExtra("index", "null"));
            }
        });
        requestHandler = new RequestHandler(this);
        // The username and subjectId travel in the query string; the list request sends no body.
        String url = "https://app.bookapp.example/app-middle-server-v4/v1/sta/review/questions" + "?username=" + username + "&subjectId=" + subjectId;
        UtilSendRequest.sendRequest(SubjectReviewNoteActivity.this, 0, url, null, requestHandler, 1049);


    }

    @Override
    public void onCancleClick(String questionId) {
        // The delete body holds only the question id; the list is refreshed after the response
        // arrives, not here.
        Map map = new HashMap<>();
        map.put("id", questionId);
        JSONObject json = new JSONObject(map);
        UtilSendRequest.sendRequest(SubjectReviewNoteActivity.this, 1, "https://app.bookapp.example/app-middle-server-v4/v1/sta/review/deleteQuestion", json, requestHandler, 1057);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity weakly and ignores responses once it is gone or finishing; a failure of
     * either request is ignored.
     */
    private static class RequestHandler extends Handler {


        private WeakReference<SubjectReviewNoteActivity> atyInstance;

        public RequestHandler(SubjectReviewNoteActivity aty) {
            atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubjectReviewNoteActivity aty = null == atyInstance ? null : atyInstance.get();
            if (null == aty || aty.isFinishing()) {
                return;
            }
            int requestTag = msg.arg1;
            String values;
            switch (msg.what) {
                // 请求成功
                case 0:
                    values = msg.obj.toString();
                    // 复习题列表
                    if (requestTag == 1049) {
                        // A non-empty body is also cached under reviewNotelist through
                        // ApplicationController before it is parsed.
                        if (!"".equals(values)) {
                            ApplicationController.getInstance().setSPString("reviewNotelist", values);
                        }
                        // The field is replaced rather than filled in place, so the click listener
                        // reads the new list.
                        aty.subjectReviewBeanList = JSON.parseArray(values, SubjectReviewBean.class);
                        aty.subjectRnAdapter.update(aty.subjectReviewBeanList);
                    }
                    // 删除后重新加载列表
                    if (requestTag == 1057) {
                        // Rebuilds the same list URL from the activity's stored username and
                        // subjectId.
                        String url = "https://app.bookapp.example/app-middle-server-v4/v1/sta/review/questions" + "?username=" + aty.username + "&subjectId=" + aty.subjectId;
                        UtilSendRequest.sendRequest(aty, 0, url, null, aty.requestHandler, 1049);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
