/*
 * Shows a student's exam scores per subject as a stack of swipeable cards and opens an analysis
 * document for a chosen paper. onCreate reads the project id, wires the card view and adapter in
 * initView, then netWork requests the subject list. The reply comes back through RequestHandler to
 * initScore, which rebuilds the cards and the "1/N" counter. Each swipe advances that counter in
 * onCardDismiss. A card's listener calls generateYuanjuan, whose reply reaches
 * generateYuanjuanJson and opens ReportCardInfoActivity with the returned url.
 */
package com.braralor.activity.exampageractivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.errornote.ChooseProjectActivity;
import com.braralor.activity.reports.ReportCardInfoActivity;
import com.braralor.adapter.YjfxsAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.CardItem;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.YjfxModel;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.ParseJsonUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.utils.WindowUtils;
import com.braralor.widget.StackCardsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YjfxActivity extends RootActivity implements StackCardsView.OnCardSwipedListener {
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.cards)
    StackCardsView cards;
    /**
     * Cards built by the latest initScore; onCardDismiss reads its size for the counter, so it has
     * to be set before the first swipe.
     */
    private List<CardItem> result;
    private List<CardItem> mDatas = new ArrayList<>();
    private YjfxsAdapter mAdapter;
    /**
     * Receives replies to both requests while holding only a weak reference to this activity;
     * onDestroy clears its queue.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    /**
     * One-based card position shown in tvPosition; it is reset to 1 on every reload.
     */
    private int index = 1;
    private String projectId;
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfx);
        MobclickAgent.onEvent(this, "yuanjuanfenxi");
        ButterKnife.bind(this);
        // Project id from the launching intent; onActivityResult may replace it later.
        projectId = getIntent().getStringExtra("projectId");
        studentId = ApplicationController.getInstance().getStudentId();
        initView();
        netWork();
    }

    private void netWork() {
        // Both ids are concatenated raw into the query string, so a null id appears as the text
        // "null".
        String url = "https://server.example/app-middle-server-v4/original_paper/subjects" + "?studentId=" + studentId + "&projectId=" + projectId;
        // Tagged 1019; RequestHandler routes any tag other than 1086 to initScore.
        UtilSendRequest.sendRequest(this, 0, url, null, mHandler, 1019);
    }

    private void generateYuanjuanJson(String json) {
        LogUtil.e("generateYuanjuanJson:" + json);
        try {
            JSONObject jo = new JSONObject(json);
            // A missing code or message key throws JSONException, which is only printed, so the
            // user sees nothing.
            int errorCode = jo.getInt("code");
            String message = jo.getString("message");
            if (errorCode == 0) {
                // On code 0 the data.url value is passed to ReportCardInfoActivity as pdfFilePath,
                // with a fixed title.
                String pdfUrl = jo.getJSONObject("data").getString("url");
                IntentUtil.startActivity(ReportCardInfoActivity.class, new Intent().putExtra("pdfFilePath", pdfUrl).putExtra("title", "原卷分析"));
            } else {
                WindowUtils.showHint(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        SharedPreferences global = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        cards.addOnCardSwipedListener(this);
        mAdapter = new YjfxsAdapter();
        cards.setAdapter(mAdapter);
        // The adapter calls back with a model id and a paper id; these become the one-element
        // projectId and subjectId lists of the analysis request.
        mAdapter.setYuanjuanListener((modalId, paperId) -> generateYuanjuan(modalId, paperId));
    }

    private void initScore(String json) {
        // The counter restarts at 1 because the adapter receives a fresh list below.
        index = 1;
        if (json != null) {
            YjfxModel jsonData = ParseJsonUtil.parseJsonToClass(json, YjfxModel.class);
            result = new ArrayList<>();
            int examSubjectsSize = jsonData.getExamSubjects().size();
            for (int i = 0; i < examSubjectsSize; i++) {
                CardItem item = new CardItem(YjfxActivity.this);
                item.setScore(jsonData.getExamSubjects().get(i).getScore());
                item.setSubjectId(jsonData.getExamSubjects().get(i).getSubjectId());
                item.setSubjectName(jsonData.getExamSubjects().get(i).getSubjectName());
                item.setProjectId(jsonData.getProjectId());
                // The value depends only on the subject count, so every pass writes the same value
                // to the static dismissDir, which all cards share: 0 for a single subject, 15 for
                // two or more.
                if (examSubjectsSize == 1) {
                    CardItem.dismissDir = 0;
                } else {
                    CardItem.dismissDir = 15;//滑动方向
                }
                item.setProjectName(jsonData.getProjectName());
                item.fastDismissAllowed = true;
                result.add(item);
            }
        }
        // The counter then shows 1 over the list size, for example "1/4" for four subjects.
        mAdapter.setList(result, YjfxActivity.this, R.id.activity_yjfx);
        tvPosition.setText("1" + "/" + result.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; only then are the extras read and the list reloaded for the
        // new project id. The request code is not checked.
        if (-1 == resultCode) {
            String projectName = intent.getExtras().getString("projectName");
            projectId = intent.getExtras().getString("projectId");
            netWork();
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.tv_change:
                // Starts the project picker with request code 1; its chosen projectId comes back
                // through onActivityResult.
                Intent intent = new Intent(this, ChooseProjectActivity.class);
                intent.putExtra("fromclick", "scoreCheck");
                intent.putExtra("comeFrom", "homepage");
                intent.putExtra("name", ApplicationController.getInstance().getConfig("name"));
                intent.putExtra("link", ApplicationController.getInstance().getConfig("links"));
                intent.putExtra("img", ApplicationController.getInstance().getConfig("img"));
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the swipe listener and drops pending handler messages so no reply reaches this
        // activity's views after destruction.
        cards.removeOnCardSwipedListener(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCardScrolled(View view, float progress, int maxPosition) {
    }

    @Override
    public void onCardDismiss(int direction) {
        // Advances the counter and wraps past the end: with 3 cards it goes 2, 3, then 4 exceeds
        // the size and resets to 1.
        index++;
        if (result.size() < index) {
            index = 1;
        }
        tvPosition.setText((index) + "/" + result.size());
        // Removes item 0 from the adapter on each dismissal; the counter is computed from result,
        // not from the adapter.
        mAdapter.remove(0);
    }

    private void generateYuanjuan(String modalId, String paperId) {
        NetWorkModel netWorkModel = new NetWorkModel();
        // The server function QueryOriginalVolumeAnalysisUrl is named both as the id and as the
        // function name.
        netWorkModel.setId("QueryOriginalVolumeAnalysisUrl");
        netWorkModel.setFunctionName("QueryOriginalVolumeAnalysisUrl");
        Parameters parameters = new Parameters();
        List<String> projectIdlist = new ArrayList<>();
        projectIdlist.add(modalId);
        parameters.setProjectId(projectIdlist);
        List<String> subjectIdlist = new ArrayList<>();
        subjectIdlist.add(paperId);
        parameters.setSubjectId(subjectIdlist);
        netWorkModel.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            // The model is serialized by Gson and reparsed as a JSONObject; if parsing fails,
            // jsonObject stays null and is passed on as it is.
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged 1086, so RequestHandler sends the reply to generateYuanjuanJson.
        UtilSendStringRequest.sendRequest(this, 1, "https://server.example/app-middle-server-v4/api/ParentServer/single", jsonObject, mHandler, 1086, true);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<YjfxActivity> atyInstance;

        public RequestHandler(YjfxActivity aty) {
            atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            YjfxActivity aty = atyInstance.get();
            // Messages that arrive after the activity is collected or while it is finishing are
            // ignored.
            if (aty == null || aty.isFinishing()) {
                return;
            }
            int number = msg.arg1;
            // Only what == 0 is handled; arg1 selects the parser: 1086 for the analysis url, and
            // any other value, such as 1019, for the score list.
            if (msg.what == 0) {
                String json = msg.obj.toString();
                if (number == 1086) {
                    aty.generateYuanjuanJson(json);
                } else {
                    aty.initScore(json);
                }
            }
        }
    }


}
