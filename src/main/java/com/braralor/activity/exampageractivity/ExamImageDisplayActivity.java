/*
 * Shows a student's scanned exam sheet for one subject with grading marks painted onto it, and
 * lets the user switch subjects from a popup grid. onCreate reads the subject and exam from the
 * launching intent, or, when launched from a web page, from a JSON params extra plus a
 * subject-list request, and then requests the sheet data. Responses arrive through RequestHandler
 * and are routed by request code into analyse. The sheet response starts Task, which downloads the
 * front and back page images off the main thread and passes them to initWaterMarkimage, which
 * draws marks and scores and pushes both pages to the list adapter.
 */
package com.braralor.activity.exampageractivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.adapter.ExmaImageDisplayAdapter;
import com.braralor.adapter.WindowGridViewAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.WaterMarkBitmapBean;
import com.braralor.model.WindowSubjects;
import com.braralor.model.jsonbean.ExampageMainBean;
import com.braralor.model.jsonbean.ExampagerSubjectBean;
import com.braralor.model.jsonbean.OriginalPaperNewBean;
import com.braralor.utils.ImageUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.WindowUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamImageDisplayActivity extends RootActivity implements View.OnClickListener {

    private PopupWindow window;
    /**
     * Popup grid entries, built in the same order as exampagerSubjectBeanList so that a grid
     * position also indexes the matching subject bean.
     */
    private List<WindowSubjects> sList = new ArrayList<>();
    /**
     * Holds at most the two finished pages, front then back; it is cleared before each rebuild and
     * shared with imgAdapter.
     */
    private List<WaterMarkBitmapBean> imgUrls = new ArrayList<>();
    private ExmaImageDisplayAdapter imgAdapter;
    private TextView exam_his_btn;
    private WindowGridViewAdapter adapter;
    private ArrayList<ExampagerSubjectBean> exampagerSubjectBeanList;
    private ExampagerSubjectBean exampagerSubjectBean;
    private String subjectId, subjectName, examName;
    private SharedPreferences sharedPreferences;
    private OriginalPaperNewBean originalPaperNewBean;

    /**
     * An AsyncTask runs only once, so analyse swaps in a fresh Task whenever this one has already
     * started.
     */
    private Task task;//异步加载水印图片
    /**
     * Holds the activity weakly, so a queued network reply cannot keep a closed screen alive.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_image_display);
        // Records an analytics event each time the screen opens.
        MobclickAgent.onEvent(this,"yuanjuanliuhen");
        task = new Task(this);
        // getInfo must run before initView, because initView copies examName and subjectName into
        // the header.
        getInfo();
        initView();
        sharedPreferences = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        //请求原卷留痕信息
        String cardSliceurl = "https://app.example/app-middle-server-v4/v1/paper/student_card_slices" + "?projectId=" + projectId + "&subjectId=" + subjectId;
        // projectId and subjectId were filled in by getInfo; the reply comes back through
        // requestHandler tagged 1026 and is drawn by analyse.
        UtilSendRequest.sendRequest(this, 0, cardSliceurl, null, requestHandler, 1026);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps analyse from running once the activity is gone.
        requestHandler.removeCallbacksAndMessages(null);
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no drawing reaches
        // a destroyed activity.
        task.cancel(true);
    }

    private void getInfo() {
        // studentId, like projectId, is a field not declared in this class; it is used later to
        // build the subject-list request.
        sharedPreferences = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        studentId = sharedPreferences.getString("studentId", "");
        Intent intent = getIntent();
        String sourceFrom = intent.getStringExtra("source");
        // The source extra selects one of two setups: fromActivity passes subjects as serialized
        // beans, fromWebview passes a JSON string.
        if (sourceFrom.equals("fromActivity")) {
            exampagerSubjectBean = (ExampagerSubjectBean) intent.getSerializableExtra("subject");
            exampagerSubjectBeanList = (ArrayList<ExampagerSubjectBean>) intent.getSerializableExtra("allSubjects");
            examName = ApplicationController.getInstance().getProjectName();
            subjectId = exampagerSubjectBean.getSubjectId();
            subjectName = exampagerSubjectBean.getSubjectName();
            projectId = sharedPreferences.getString("projectId", "");
            // Each subject becomes a grid entry, and only the one whose id matches the chosen
            // subject is marked selected.
            for (int i = 0; i < exampagerSubjectBeanList.size(); i++) {
                WindowSubjects subjects = new WindowSubjects();
                subjects.setName(exampagerSubjectBeanList.get(i).getSubjectName());
                subjects.setSubjectId(exampagerSubjectBeanList.get(i).getSubjectId());
                if (exampagerSubjectBeanList.get(i).getSubjectId().equals(exampagerSubjectBean.getSubjectId())) {
                    subjects.setSelected(true);
                } else {
                    subjects.setSelected(false);
                }
                sList.add(subjects);
            }
        }
        if (sourceFrom.equals("fromWebview")) {
            String paramsString = intent.getStringExtra("params");
            JSONObject paramsObject = null;
            try {
                // If the JSON cannot be parsed, subjectId and projectId keep their earlier values
                // and both requests still go out.
                paramsObject = new JSONObject(paramsString);
                subjectId = paramsObject.getString("subjectId");
                projectId = paramsObject.getString("projectId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //请求学生科目信息
            String url = "https://app.example/app-middle-server-v4/v1/paper" + "?projectId=" + projectId + "&studentId=" + studentId;
            // Tagged 1008 so that analyse builds the subject grid and fills in the exam name,
            // which this path does not receive.
            UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 1008);

        }
    }

    //解析请求结果
    private void analyse(String result, int requestCode) {
        // 1008 is the subject-list reply from the web-page path; 1026 is the sheet reply for the
        // current subject.
        if (requestCode == 1008) {
            ExampageMainBean exampageMainBean = JSON.parseObject(result, ExampageMainBean.class);
            examName = exampageMainBean.getProjectName();
            exampagerSubjectBeanList = exampageMainBean.getListSubjectsScore();
            for (int i = 0; i < exampagerSubjectBeanList.size(); i++) {
                WindowSubjects subjects = new WindowSubjects();
                subjects.setName(exampagerSubjectBeanList.get(i).getSubjectName());
                subjects.setSubjectId(exampagerSubjectBeanList.get(i).getSubjectId());
                // The page handed over the subject's id; its name heads the screen.
                if (exampagerSubjectBeanList.get(i).getSubjectId().equals(subjectId)) {
                    subjectName = exampagerSubjectBeanList.get(i).getSubjectName();
                }
                // exampagerSubjectBean is still null on the web-page path until the user picks
                // from the grid, so no entry is marked selected here in that case.
                if (exampagerSubjectBeanList != null && exampagerSubjectBeanList.size() > 0) {
                    if (exampagerSubjectBean != null) {
                        if (exampagerSubjectBeanList.get(i).getSubjectId().equals(exampagerSubjectBean.getSubjectId())) {
                            subjects.setSelected(true);
                        } else {
                            subjects.setSelected(false);
                        }
                    }
                }
                sList.add(subjects);
            }
            ((TextView) findViewById(R.id.tv_exam_name)).setText(examName);
            exam_his_btn.setText(subjectName + " ▼");
        }
        if (requestCode == 1026) {
            LogUtil.e("原卷留痕：" + result);
            // An empty reply returns before showLoading, so there is no indicator left to hide.
            if (StringUtil.isEmpty(result)) {
                return;
            }

            originalPaperNewBean = JSON.parseObject(result, OriginalPaperNewBean.class);
            if (originalPaperNewBean != null && originalPaperNewBean.getCardSlices() != null) {
                // Without page positions there is nothing to draw on, and a hint is shown instead.
                if (originalPaperNewBean.getCardSlices().isHasPaperPosition()) {

                    if (imgUrls != null && imgUrls.size() > 0) {
                        imgUrls.clear();
                    }
                    final String secondPageURL = originalPaperNewBean.getCardSlices().getPaper_positive();
                    final String firstPageURL = originalPaperNewBean.getCardSlices().getPaper_reverse();
                    showLoading();
                    // A PENDING task has never run and can be reused; any other task is cancelled
                    // and replaced, and its onCancelled then sees that it is no longer
                    // activity.task.
                    if (task != null && task.getStatus() != AsyncTask.Status.PENDING) {
                        task.cancel(true);
                        task = null;
                        task = new Task(this);
                    }
                    // Argument order matters: the positive page URL becomes params[0] and so the
                    // front page, the reverse page URL becomes params[1], the back.
                    task.execute(secondPageURL, firstPageURL);
                } else {
                    //请显示无原卷
                    WindowUtils.showHint("暂无考试原卷");
                }
            } else {
                WindowUtils.showHint("无原卷信息");
            }

        }

    }

    /**
     * Static with a weak reference, so the download does not keep the activity alive; results are
     * passed back to it on the main thread.
     */
    static class Task extends AsyncTask<String, Integer, Map<String, Bitmap>> {


        private WeakReference<ExamImageDisplayActivity> atyInstance;

        public Task(ExamImageDisplayActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        protected Map<String, Bitmap> doInBackground(String... params) {
            // Both downloads run one after the other on the background thread; the map keys are
            // the ones initWaterMarkimage reads.
            final Bitmap positiveBitmap = ImageUtil.GetImageInputStream(params[0]);
            final Bitmap nagetiveBitmap = ImageUtil.GetImageInputStream(params[1]);
            Map<String, Bitmap> tempMap = new HashMap<>();
            tempMap.put("positivebitmap", positiveBitmap);
            tempMap.put("reversebitmap", nagetiveBitmap);
            return tempMap;
        }

        @Override
        protected void onPostExecute(Map<String, Bitmap> bitmapMap) {
            super.onPostExecute(bitmapMap);
            ExamImageDisplayActivity atyInstance = this.atyInstance.get();
            atyInstance.initWaterMarkimage(bitmapMap);
            atyInstance.hideLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A task replaced by a newer one leaves the loading indicator to its successor.
            ExamImageDisplayActivity activity = atyInstance.get();
            if (activity != null && activity.task == this) {
                activity.hideLoading();
            }
        }
    }

    private static class RequestHandler extends Handler {
        private WeakReference<ExamImageDisplayActivity> atyInstance;

        public RequestHandler(ExamImageDisplayActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExamImageDisplayActivity atyInstance = this.atyInstance.get();
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            // Only what == 0 is handed to analyse; any other what value is ignored, and arg1
            // carries the request code.
            if (msg.what == 0) {
                atyInstance.analyse(msg.obj.toString(), requestCode);
            }
        }
    }

    /**
     * Draws onto copies of the two downloaded pages. Each subjective item uses only its first
     * rect, and the rect's pageIndex picks the canvas: "0" for the front, "1" for the back.
     */
    private void initWaterMarkimage(Map<String, Bitmap> bitmaps) {
        Bitmap frontSrc = bitmaps.get("positivebitmap");
        Bitmap backSrc = bitmaps.get("reversebitmap");
        Resources resources = getResources();
        Bitmap rightSrc = ((BitmapDrawable) resources.getDrawable(R.mipmap.right))
                .getBitmap();
        Bitmap wrongSrc = ((BitmapDrawable) resources.getDrawable(R.mipmap.wrrong))
                .getBitmap();
        Bitmap halfrrect = ((BitmapDrawable) resources.getDrawable(R.mipmap.half_right))
                .getBitmap();
        int width = frontSrc.getWidth();
        int height = frontSrc.getHeight();
        int nagTiveWidth = backSrc.getWidth();
        int nagTiveHeight = backSrc.getHeight();
        Paint rectPaint = new Paint();
        rectPaint.setAlpha(100);
        rectPaint.setAntiAlias(true);//设置抗锯齿
        rectPaint.setColor(0xffcf2b2b);
        Paint textPaint = new Paint();
        textPaint.setAlpha(100);
        textPaint.setAntiAlias(true);//设置抗锯齿
        textPaint.setColor(Color.RED);
        //设置文字大小
        textPaint.setStrokeWidth(20f);
        textPaint.setTextSize(60);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);

        List<OriginalPaperNewBean.CardSlicesBean.SubjectiveListBean> subjectiveList = originalPaperNewBean.getCardSlices().getSubjectiveList();

        //创建空白图片
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //创建画布
        Canvas canvas = new Canvas(icon);
        //在画布上画图
        canvas.drawBitmap(frontSrc, 0, 0, null);

        Bitmap iconNagTive = Bitmap.createBitmap(nagTiveWidth, nagTiveHeight, Bitmap.Config.RGB_565);
        Canvas nagTiveCanvas = new Canvas(iconNagTive);
        nagTiveCanvas.drawBitmap(backSrc, 0, 0, null);
        String totalScore = originalPaperNewBean.getCardSlices().getTotalScore();
        // Integer division happens before the float conversion; a width of 1001 gives 500.0.
        float xCenter = width / 2;
        for (int i = 0; i < subjectiveList.size(); i++) {
            OriginalPaperNewBean.CardSlicesBean.SubjectiveListBean subjectiveListBean = subjectiveList.get(i);

            //实际分数
            double score = subjectiveListBean.getScore();
            //满分
            double fullScore = subjectiveListBean.getFullScore();
            OriginalPaperNewBean.CardSlicesBean.SubjectiveListBean.RectsBean rectsBean = subjectiveList.get(i).getRects().get(0);
            String pageIndex = rectsBean.getPageIndex();

            //对错标记位置
            float left = Float.valueOf(rectsBean.getCoordinateX()) + width * 5 / 12;
            float top = Float.valueOf(rectsBean.getCoordinateY()) + 30;

            //分数前面
            float scoreTextLeft = Float.valueOf(rectsBean.getCoordinateX()) + width / 3;

            // Mark choice: score 0 draws a cross, 0 < score < full draws a half tick, score ==
            // full draws a tick, and a score above full draws only the text.
            if ("0".equals(pageIndex)) {
                //正面
                if (score == 0) {
                    canvas.drawBitmap(wrongSrc, left, top, rectPaint);
                }
                if (score != 0 && score < fullScore) {
                    canvas.drawBitmap(halfrrect, left, top, rectPaint);
                }
                if (score != 0 && score == fullScore) {
                    canvas.drawBitmap(rightSrc, left, top, rectPaint);
                }
                //分数
                canvas.drawText("" + score, scoreTextLeft, top + 30, textPaint);
            }
            if ("1".equals(pageIndex)) {

                if (score == 0) {
                    nagTiveCanvas.drawBitmap(wrongSrc, left, top, rectPaint);
                }
                if (score != 0 && score < fullScore) {
                    nagTiveCanvas.drawBitmap(halfrrect, left, top, rectPaint);
                }
                if (score != 0 && score == fullScore) {
                    nagTiveCanvas.drawBitmap(rightSrc, left, top, rectPaint);
                }
                //分数
                nagTiveCanvas.drawText("" + score, scoreTextLeft, top + 30, textPaint);
            }

        }
        // The larger size applies only to the total, which is centered near the top of the front
        // page only.
        textPaint.setTextSize(100);
        //总分
        canvas.drawText("" + totalScore, xCenter, 200, textPaint);
        // 保存全部图层
        canvas.save(Canvas.ALL_SAVE_FLAG);

        nagTiveCanvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        nagTiveCanvas.restore();


        // Cleared again because this list is the adapter's data and must hold exactly the two new
        // pages.
        if (imgUrls != null && imgUrls.size() > 0) {
            imgUrls.clear();
        }
        WaterMarkBitmapBean waterMarkBitmapBean = new WaterMarkBitmapBean();
        waterMarkBitmapBean.setBitmap(icon);
        // The "positive" and "reverse" tags mark the page side; no URL is stored here.
        waterMarkBitmapBean.setImgUrl("positive");
        imgUrls.add(waterMarkBitmapBean);

        WaterMarkBitmapBean waterMarkBitmapBean2 = new WaterMarkBitmapBean();
        waterMarkBitmapBean2.setBitmap(iconNagTive);
        waterMarkBitmapBean2.setImgUrl("reverse");
        imgUrls.add(waterMarkBitmapBean2);
        imgAdapter.update(this, imgUrls);
    }


    private void initView() {

        TextView tv_exam_name = (TextView) findViewById(R.id.tv_exam_name);
        ListView lv_paper_img = (ListView) findViewById(R.id.lv_paper_img);
        // imgAdapter shares the imgUrls list, so initWaterMarkimage refreshes it with update after
        // each rebuild.
        imgAdapter = new ExmaImageDisplayAdapter(this, imgUrls);
        lv_paper_img.setAdapter(imgAdapter);

        findViewById(R.id.btn_back).setOnClickListener(this);
        exam_his_btn = (TextView) findViewById(R.id.exam_his_btn);
        exam_his_btn.setOnClickListener(this);
        tv_exam_name.setText(examName);
        // A null name would show as "null ▼", so it is replaced with an empty string.
        if ("".equals(subjectName) || subjectName == null) {
            subjectName = "";
        }
        exam_his_btn.setText(subjectName + " ▼");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                // Closing is handed to the application controller rather than calling finish here.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.exam_his_btn:
                showWindow();
                break;
        }

    }

    private void showWindow() {
        // Any open popup is dismissed, and a new one is built on every tap.
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        window = new PopupWindow(this);
        final View popWidow = View.inflate(this, R.layout.layout_choose_subject, null);
        window.setContentView(popWidow);
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with the outside-touch settings so the popup
        // reacts to taps outside it.
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画
        window.setAnimationStyle(R.style.PopupAnimation);

        //Show the popup just below the button
        window.showAsDropDown(exam_his_btn);
        GridView gv_subjects = (GridView) popWidow.findViewById(R.id.gv_subjects);
        // sList is passed in directly, so the selection flags changed below are the same objects
        // the adapter shows.
        adapter = new WindowGridViewAdapter(this, sList);
        gv_subjects.setAdapter(adapter);
        gv_subjects.setOnItemClickListener((parent, view, position, id) -> {

            //改变图标
            sList.get(position).setSelected(true);
            for (int i = 0; i < sList.size(); i++) {
                if (i != position) {
                    sList.get(i).setSelected(false);
                }
            }
            adapter.update(ExamImageDisplayActivity.this, sList);

            window.dismiss();
            // The same position indexes exampagerSubjectBeanList because sList was built from that
            // list in the same order.
            exampagerSubjectBean = exampagerSubjectBeanList.get(position);
            subjectName = exampagerSubjectBean.getSubjectName();
            exam_his_btn.setText(subjectName + " ▼");
            //重新赋值
            subjectId = exampagerSubjectBean.getSubjectId();

            //重新更换科目内容
            // 科目留痕信息
            String url1 = "https://app.example/app-middle-server-v4/v1/paper/student_card_slices" + "?projectId=" + projectId + "&subjectId=" + subjectId;
            // Inside the lambda, this is the activity, which the request call needs; the reply
            // goes through the 1026 branch of analyse and redraws both pages for the new subject.
            UtilSendRequest.sendRequest(this, 0, url1, null, requestHandler, 1026);
            // The popup was already dismissed above, so this second check only acts if it is
            // showing again.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }

        });
    }
}
