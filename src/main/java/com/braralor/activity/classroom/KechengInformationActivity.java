/*
 * Shows one course's title and its list of sub-course videos. onCreate wires the back button and
 * gives the ListView an adapter with an empty list, so the list exists before data arrives. It
 * then sends one request for the course whose id came in the "id" extra. The reply comes back
 * through RequestHandler, which passes it to analyse only when it succeeded and carries the
 * matching request code. analyse then sets the title and updates the adapter's rows.
 */
package com.braralor.activity.classroom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.adapter.VideoMuluAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.StaticValue;
import com.braralor.model.KechengInfo;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.UtilSendRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 课程信息: the course named by the "id" extra, loaded through the gateway's
 * QueryRecommendCourseById (10006), with its videos listed by VideoMuluAdapter.
 */
public class KechengInformationActivity extends RootActivity {

    /**
     * Holds the activity weakly, and its queued replies are cleared in onDestroy.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private VideoMuluAdapter videoMuluAdapter;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_information);
        tvTitle = (TextView) findViewById(R.id.text_title_name);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        videoMuluAdapter = new VideoMuluAdapter();
        videoMuluAdapter.setAdapter(this);
        videoMuluAdapter.setList(new ArrayList<KechengInfo.DataBean.ResultBean.ListSubCourseBean>());
        ((ListView) findViewById(R.id.lv_video_mulu)).setAdapter(videoMuluAdapter);
        netWork(getIntent().getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void netWork(String id) {
        NetWorkModel model = new NetWorkModel();
        model.setId("QueryRecommendCourseById");
        model.setFunctionName("QueryRecommendCourseById");
        Parameters parameters = new Parameters();
        List<String> list = new ArrayList<>();
        // The id is sent as a one-element list, matching the list-typed fields of Parameters.
        list.add(id);
        parameters.setId(list);
        model.setParameters(parameters);
        JSONObject object = null;
        try {
            object = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request code travels back with the reply and is checked in handleMessage before
        // analyse runs.
        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", object, mHandler,
                StaticValue.RECOMMENDCOURSEDETAIL);
    }

    private void analyse(String result) {
        KechengInfo.DataBean course = GsonUtil.fromJson(result, KechengInfo.DataBean.class);
        // A body that doesn't parse, or one without a result, leaves the screen as it is.
        if (course == null || course.getResult() == null) {
            return;
        }
        tvTitle.setText(course.getResult().getName());
        // The title is set even when there is no sub-course list; in that case the list keeps its
        // current rows.
        if (course.getResult().getListSubCourse() != null) {
            videoMuluAdapter.update(course.getResult().getListSubCourse());
        }
    }

    private static class RequestHandler extends Handler {
        private WeakReference<KechengInformationActivity> atyInstance;

        RequestHandler(KechengInformationActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KechengInformationActivity activity = atyInstance.get();
            // Replies that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Only a reply with what 0 and the course-detail request code is analysed; any other
            // reply is ignored.
            if (msg.what == 0 && msg.arg1 == StaticValue.RECOMMENDCOURSEDETAIL) {
                activity.analyse(msg.obj.toString());
            }
        }
    }
}
