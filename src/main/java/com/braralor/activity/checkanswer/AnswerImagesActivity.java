/*
 * Shows the answer PDF for one check-answer record and lets the user submit an estimated score for
 * it. onCreate shows the no-data panel and sends a detail query tagged 1078 with the id from the
 * intent. RequestHandler routes that reply to analysePage, which fills the titles and keeps
 * answerId and the PDF URL. It then passes through the storage permission check to pdfWork, which
 * downloads the file and loads it into the PDFView. Submitting sends a request tagged 1079 with
 * answerId and the typed score, and analyseResult reports the outcome; both requests share the
 * single RequestHandler.
 */
package com.braralor.activity.checkanswer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.CADetailBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.LogUtil;
import com.braralor.utils.OkHttpClientManager;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendStringRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerImagesActivity extends RootActivity {
    /**
     * Record id from the intent extra in onCreate; the empty-string default is replaced there, and
     * submitGufen sends nothing while it is empty.
     */
    private String id = "";
    private String pdfFilePath;
    private PDFView pdfView;
    private TextView text_title_name, pdf_title;
    private RelativeLayout rl_nodate;
    private TextView nodata_intro;
    /**
     * Answer id from the detail reply; only analysePage sets it, so the detail query must have
     * been answered before a submitted score carries an id.
     */
    private String answerId;
    private EditText et_gufen;
    private TextView last_score;
    /**
     * Last typed score, kept so analyseResult can show exactly the value that was sent once the
     * server accepts it.
     */
    private String gufen;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXSTORAGE = 1;
    private String pdfPath;
    /**
     * One handler receives the replies for both requests; msg.arg1 carries the request code that
     * tells them apart.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    private static class RequestHandler extends Handler {

        /**
         * Weak reference so a pending reply does not keep a closed activity alive.
         */
        private WeakReference<AnswerImagesActivity> atyInstance;

        public RequestHandler(AnswerImagesActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnswerImagesActivity activity = atyInstance.get();
            // Drops replies that arrive after the activity is gone or closing, since they would
            // write into detached views.
            if (activity == null || activity.isFinishing())
                return;
            int requestCode = msg.arg1;
            String result = msg.obj.toString();
            LogUtil.e("answerimages" + result);
            // An empty body is ignored without changing the screen, so the no-data panel set in
            // onCreate stays up.
            if ("".equals(result)) {
                return;
            }
            // 1078 is the detail query sent by netWork and 1079 the score submission sent by
            // submitGufen; any other code is ignored.
            if (requestCode == 1078) {
                activity.analysePage(result);
            } else if (requestCode == 1079) {
                activity.analyseResult(result);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_images);
        id = getIntent().getStringExtra("id");
        pdfView = (PDFView) findViewById(R.id.exampdfview);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        pdf_title = (TextView) findViewById(R.id.pdf_title);
        et_gufen = (EditText) findViewById(R.id.et_gufen);
        last_score = (TextView) findViewById(R.id.last_score);
        rl_nodate = (RelativeLayout) findViewById(R.id.rl_nodate);
        nodata_intro = (TextView) findViewById(R.id.nodata_intro);
        // Starts in the no-data state; the PDF view is shown only after a download succeeds.
        rl_nodate.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        // Runs after every view is bound, because the reply handler writes into those views.
        netWork();
        findViewById(R.id.imbtn_back).setOnClickListener(v -> ApplicationController.getInstance().finishActivity());
        findViewById(R.id.submit).setOnClickListener(v -> submitGufen());
    }

    private void submitGufen() {
        gufen = et_gufen.getText().toString();
        // Without a record id there is nothing to attach the score to, so the click does nothing.
        if ("".equals(id)) {
            return;
        }
        // An empty field shows a hint in place of sending.
        if ("".equals(gufen)) {
            showHint(this, "请填写您的分数", R.id.activity_answer_images);
            return;
        }
        // Each parameter is wrapped in a one-element list, here one answer id and one score, the
        // same shape netWork uses for the record id.
        NetWorkModel model = new NetWorkModel();
        model.setId("AddCheckAnswerEstimateScore");
        model.setFunctionName("AddCheckAnswerEstimateScore");
        Parameters parameters = new Parameters();
        List<String> answers = new ArrayList<>();
        answers.add(answerId);
        parameters.setAnswerId(answers);
        List<String> scores = new ArrayList<>();
        scores.add(gufen);
        parameters.setScore(scores);
        model.setParameters(parameters);
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged 1079 so RequestHandler passes the reply to analyseResult.
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single"
                , requestJson, requestHandler, 1079, true);

    }

    private void pdfWork() {
        // The file is saved under a DownloadPdf folder on external storage, which is why
        // getWriteExstoragePermission gates this method.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path + "/DownloadPdf");
        // The folder is created first so the download has a target directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        pdfPath = path + "/DownloadPdf";
        OkHttpClientManager.downloadAsyn(pdfFilePath, pdfPath, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtil.e("pdf onError:" + e.toString());
                // On failure only a toast is shown and the no-data panel stays visible.
                ToastUtil.show(AnswerImagesActivity.this, "文件缓存失败,请检查网络");
            }

            @Override
            public void onResponse(String response) {
                // The callback's string is used as the path of the saved file; the placeholder is
                // swapped for the viewer only here.
                File file = new File(response);
                rl_nodate.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                // Opens at the first page with vertical scrolling, double-tap zoom and no
                // annotation rendering.
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)// 防止锯齿
                        .load();
            }
        });
    }

    private void netWork() {
        NetWorkModel model = new NetWorkModel();
        model.setId("QueryCheckAnswerById");
        model.setFunctionName("QueryCheckAnswerById");
        Parameters parameters = new Parameters();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        parameters.setId(ids);
        model.setParameters(parameters);
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged 1078 so RequestHandler passes the reply to analysePage.
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single"
                , requestJson, requestHandler, 1078, true);
    }

    private void analyseResult(String response) {
        try {
            JSONObject j = new JSONObject(response);
            int code = j.getInt("code");
            // Code 0 means success: the confirmation hint is shown and last_score takes the
            // submitted value; otherwise the server's message field is shown. A reply that is not
            // JSON or lacks these fields is only logged.
            if (code == 0) {
                showHint(this, "提交成功！", R.id.activity_answer_images);
                last_score.setText(gufen);
            } else {
                showHint(this, j.getString("message"), R.id.activity_answer_images);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void analysePage(String response) {
        // Parsed with fastjson into CADetailBean; a non-zero code shows the failure text in the
        // no-data panel.
        CADetailBean c = JSON.parseObject(response, CADetailBean.class);
        if (c.getCode() == 0) {
            CADetailBean.DataBean.ItemBean data = c.getData().getItem();
            String projectname = data.getProjectName();
            String subjectname = data.getSubjectName();
            pdf_title.setText(projectname);
            text_title_name.setText(subjectname);
            pdfFilePath = data.getAnswerUrl();
            answerId = data.getId();
            int l = data.getEstimateScore();
            // -1 is skipped, so last_score keeps its current text when no earlier estimate exists;
            // an estimate of 85 is shown as "85".
            if (l != -1) {
                last_score.setText(l + "");
            }
            // A missing or empty URL shows the failure text; otherwise the download waits on the
            // storage permission.
            if ("".equals(pdfFilePath) || pdfFilePath == null) {
                rl_nodate.setVisibility(View.VISIBLE);
                nodata_intro.setText("加载失败");
                pdfView.setVisibility(View.GONE);
            } else {
                getWriteExstoragePermission();
            }
        } else {
            rl_nodate.setVisibility(View.VISIBLE);
            nodata_intro.setText("加载失败");
            pdfView.setVisibility(View.GONE);
        }
    }

    private void getWriteExstoragePermission() {
        // When the permission is already granted the download starts at once; otherwise it resumes
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXSTORAGE);

        } else {
            pdfWork();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXSTORAGE:
                // Resumes the download deferred by getWriteExstoragePermission once the permission is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pdfWork();
                } else {
                    // A refusal shows the same failure text as a missing PDF URL.
                    rl_nodate.setVisibility(View.VISIBLE);
                    nodata_intro.setText("加载失败");
                    pdfView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued replies so none are delivered after destruction.
        requestHandler.removeCallbacksAndMessages(null);
    }
}
