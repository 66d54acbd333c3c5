/*
 * Shows the current user's review books in a grid. onCreate records an analytics event and
 * requests the list, using the phone number from ApplicationController as the username.
 * RequestHandler passes the reply to notifyUi, which parses it into a ReviewNoteDisplayBean, gives
 * its list to the adapter, and swaps the grid for a no-data text when the list is null or empty.
 * Tapping a cell sends that book's entry to SubjectReviewNoteActivity.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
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
import com.braralor.adapter.ReviewNoteDisplayAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.ReviewNoteDisplayBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReviewNoteActivity extends RootActivity {

    private TextView tv_nodata;
    private GridView gv_subject_review;
    private ReviewNoteDisplayBean reviewNoteDisplayBean;
    private ReviewNoteDisplayAdapter reviewNoteDisplayAdapter;
    /**
     * The adapter and the click listener share this list, and notifyUi replaces it whole, so grid
     * positions index the most recently parsed list.
     */
    private List<ReviewNoteDisplayBean.ListBean> reviewNoteDisplayBeanList = new ArrayList<>();
    private RequestHandler requestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_note);
        // Records the screen opening as a named analytics event before the list is requested.
        MobclickAgent.onEvent(this,"fuxiben");
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        gv_subject_review = (GridView) findViewById(R.id.gv_subject_review);
        reviewNoteDisplayAdapter = new ReviewNoteDisplayAdapter(this, reviewNoteDisplayBeanList);
        gv_subject_review.setAdapter(reviewNoteDisplayAdapter);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        gv_subject_review.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The GridView has no header, so the tapped index maps directly onto the list.
                ReviewNoteDisplayBean.ListBean subjectBean = reviewNoteDisplayBeanList.get(i);
                Bundle bundle = new Bundle();
                // The entry travels as a Serializable extra under "subjectBean", so the receiving
                // screen gets its own deserialized copy rather than this object.
                bundle.putSerializable("subjectBean", subjectBean);
                IntentUtil.startActivity(SubjectReviewNoteActivity.class, new Intent().putExtras(bundle));
            }
        });
        requestHandler = new RequestHandler(this);
        // The phone number is concatenated straight into the query string as the username value,
        // and 1048 is the request code passed along with the request.
        UtilSendRequest.sendRequest(this, 0, "https://api.service.example/app-middle-server-v4/v1/sta/review/books" + "?" + "username=" + ApplicationController.getInstance().getPhone(), null, requestHandler, 1048);
    }
    private void notifyUi(String data) {
        // When parsing yields null, nothing changes and the grid keeps its empty initial state.
        reviewNoteDisplayBean = JSON.parseObject(data, ReviewNoteDisplayBean.class);
        if (reviewNoteDisplayBean != null) {
            reviewNoteDisplayBeanList = reviewNoteDisplayBean.getList();
            reviewNoteDisplayAdapter.update(reviewNoteDisplayBeanList);
            // This only ever hides the grid and shows the no-data text. Nothing reverses it, since
            // the list is loaded once per screen.
            if (reviewNoteDisplayBeanList == null || reviewNoteDisplayBeanList.size() == 0) {
                gv_subject_review.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }

        }
    }

    private static class RequestHandler extends Handler {

        private WeakReference<ReviewNoteActivity> atyInstance;

        public RequestHandler(ReviewNoteActivity activity) {
            atyInstance = new WeakReference<ReviewNoteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReviewNoteActivity ctx;
            if (atyInstance == null) {
                ctx = null;
            } else {
                ctx = atyInstance.get();
            }
            if (ctx == null || ctx.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 0:
                    ctx.notifyUi(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued reply so that notifyUi never runs on a destroyed activity.
        requestHandler.removeCallbacksAndMessages(null);
    }
}
