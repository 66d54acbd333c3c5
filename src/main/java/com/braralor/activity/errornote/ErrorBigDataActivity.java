/*
 * Shows a wrong-question statistics screen for the current student and project. When the account
 * is bound it requests a report over the network, and a weakly held Handler hands the response to
 * analyse, which fills two lists and three counters. An EventBus subscription catches project
 * switches (event text containing "projectId") and re-requests with the new id; it also stores the
 * event text, so onResume reloads only when that text is exactly "1". Scrolling fades the header
 * background over a range measured when window focus changes. Unbound users see a prompt view
 * leading to a fill-information screen.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.Interface.ScrollViewListener;
import com.braralor.R;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.ErrorSubjectAdapter;
import com.braralor.adapter.ErrorTypeAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.ErrorSubjectBean;
import com.braralor.model.ErrorTypeBean;
import com.braralor.model.jsonbean.ErrorBigDataBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utility;
import com.braralor.widget.MyListView;
import com.braralor.widget.ObservableScrollView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 错题大数据的界面
 */

public class ErrorBigDataActivity extends RootActivity implements View.OnClickListener {


    // 错题大数据
    private ListView lv_error_type;
    private ErrorSubjectAdapter errorSubjectAdapter;

    /**
     * Replaced wholesale by analyse; the subject item click listener indexes this field, so it
     * must stay the same list the subject adapter holds.
     */
    private List<ErrorSubjectBean> errorSubjectBeanList = new ArrayList<>();

    private ErrorTypeAdapter errorTypeAdapter;

    /**
     * Replaced wholesale by analyse and handed to the error type adapter.
     */
    private List<ErrorTypeBean> errorTypeBeanList = new ArrayList<>();
    private ObservableScrollView error_scrollview;

    private TextView tv_mastered;//已掌握
    private TextView tv_mastering;//待掌握
    private TextView tv_error_again;//重复出错
    private View default_view, nodata_view;
    private TextView text_title_name;
    private ImageView img_back;
    private TextView btn_change_project;
    private View gradientback;
    private TextView exam_title;
    /**
     * Scroll distance over which the header reaches full alpha; set in onWindowFocusChanged and 0
     * before that.
     */
    private int endY = 0;
    private int llhei = 0;
    /**
     * Read once in onCreate; getNetWork and onEvent both branch on it, so a later bind is not seen
     * until the activity is recreated.
     */
    private boolean isbind = false;
    private boolean isFirst = true;

    /**
     * Overwritten from every parsed report and passed on when a subject is opened.
     */
    private String name = ""; // projectName
    /**
     * Holds the text of the last EventBus event of any kind, so a later event that is not "1"
     * stops the reload on resume.
     */
    private String freshen = "";
    /**
     * Created with the activity and cleared in onDestroy.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_big_data);

        MobclickAgent.onEvent(this, "cuotiben");
        // Registered before initView, which sends the first request, so project switch events are
        // caught from the start.
        EventBus.getDefault().register(this);

        isbind = ApplicationController.getInstance().isHasbinded();
        // Starting project for the first request; onEvent overwrites it on a project switch.
        projectId = ApplicationController.getInstance().getProjectId();

        initView();

    }

    /**
     * 解析大数据的界面
     *
     * @param json
     */
    private void analyse(String json) {

        // An empty response body shows the no-data view in place of the report.
        if (json.equals("")) {
            nodata_view.setVisibility(View.VISIBLE);
            error_scrollview.setVisibility(View.GONE);
            return;
        }

        if (!json.equals("")) {
            nodata_view.setVisibility(View.GONE);
            error_scrollview.setVisibility(View.VISIBLE);
        }

        // Parsed with fastjson into the report bean, whose parts feed the two adapters and the
        // three counters.
        ErrorBigDataBean errorBigDataBean = JSON.parseObject(json, ErrorBigDataBean.class);

        errorSubjectBeanList = errorBigDataBean.getListWrongQuestSubject();

        ErrorBigDataBean.MasterBean masterBean = errorBigDataBean.getWrongQuestPointCount();

        errorTypeBeanList = errorBigDataBean.getListRethinkPercent();

        // Each adapter gets its new list before notifyDataSetChanged, so the redraw uses the fresh
        // data.
        errorTypeAdapter.setList(errorTypeBeanList);

        errorTypeAdapter.notifyDataSetChanged();

        errorSubjectAdapter.setList(errorSubjectBeanList);

        errorSubjectAdapter.notifyDataSetChanged();

        // Re-measured after the data change, as initView does once with the empty list.
        Utility.setListViewHeightBasedOnChildren(lv_error_type);

        tv_mastering.setText(masterBean.getNotMasterPointsCount());
        tv_error_again.setText(masterBean.getRepeatErrorPointsCount());
        tv_mastered.setText(masterBean.getMasterPointsCount());
        exam_title.setText(errorBigDataBean.getProjectName());
        // Kept so the subject click handler can pass the project name on.
        name = errorBigDataBean.getProjectName();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        lv_error_type = (ListView) findViewById(R.id.lv_error_type); // 错题类型 LISTVIEW

        MyListView lv_error_subject = (MyListView) findViewById(R.id.lv_error_subject);

        error_scrollview = (ObservableScrollView) findViewById(R.id.error_scrollview);

        LinearLayout ll_progress = (LinearLayout) findViewById(R.id.ll_error_progress);

        tv_mastering = (TextView) findViewById(R.id.tv_mastering);
        tv_error_again = (TextView) findViewById(R.id.tv_error_again);
        tv_mastered = (TextView) findViewById(R.id.tv_mastered);

        default_view = findViewById(R.id.default_view);
        nodata_view = findViewById(R.id.nodata_view);

        // Looked up inside default_view, the prompt shown to unbound users.
        TextView goAddStudentView = (TextView) default_view.findViewById(R.id.go_addstudent);

        text_title_name = (TextView) findViewById(R.id.text_title_name);
        img_back = (ImageView) findViewById(R.id.img_back);
        btn_change_project = (TextView) findViewById(R.id.btn_change_project);
        gradientback = findViewById(R.id.gradientback);
        exam_title = (TextView) findViewById(R.id.exam_title);

        /**
         * 知识盲点
         */
        errorTypeAdapter = new ErrorTypeAdapter(this);
        // Adapters start with the empty lists so the list views are set up before any response
        // arrives.
        errorTypeAdapter.setList(errorTypeBeanList);

        errorSubjectAdapter = new ErrorSubjectAdapter(this);
        errorSubjectAdapter.setList(errorSubjectBeanList);

        lv_error_type.setAdapter(errorTypeAdapter);
        lv_error_subject.setAdapter(errorSubjectAdapter);

        Utility.setListViewHeightBasedOnChildren(lv_error_type);

        error_scrollview.setScrollViewListener(new ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {

                // Header fade: alpha is y / endY rounded to two decimals. With endY 400, y 200
                // gives 0.50, so the background is half opaque with white text and arrow; y 380
                // gives 0.95, switching to gray text and the dark arrow.
                int py = endY;

                float f = (float) y / py;

                // Locale.US fixes the decimal separator as a dot, which Float.parseFloat needs; a
                // comma locale would make parsing throw.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                String formatted = df.format(f);

                float alpha = Float.parseFloat(formatted);

                // Below 0.9 the header is still mostly transparent over the colored content, so
                // white controls are used; from 0.9 on they turn dark.
                if (alpha < 0.9) {
                    gradientback.setAlpha(alpha);
                    text_title_name.setTextColor(getResources().getColor(
                            R.color.mywhitecolor));
                    btn_change_project.setTextColor(getResources().getColor(
                            R.color.mywhitecolor));
                    img_back.setImageResource(R.mipmap.white_back_arrow);

                } else {
                    gradientback.setAlpha(alpha);
                    text_title_name.setTextColor(getResources().getColor(
                            R.color.gray_font_color_1));
                    btn_change_project.setTextColor(getResources().getColor(
                            R.color.gray_font_color_1));
                    img_back.setImageResource(R.mipmap.back_image_black);
                }

            }
        });

        findViewById(R.id.imbtn_back).setOnClickListener(this);
        goAddStudentView.setOnClickListener(this);
        btn_change_project.setOnClickListener(this);

        // The first request goes out after adapters and the scroll listener exist, so the response
        // can fill them.
        getNetWork();

        lv_error_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes errorSubjectBeanList, the same list analyse gave the
                // subject adapter.
                String subjectId = errorSubjectBeanList.get(position).getSubjectId();
                String subjectName = errorSubjectBeanList.get(position).getSubjectName();
                // The project name is saved to config before ErrorNoteActivity starts and is also
                // passed as an extra.
                ApplicationController.getInstance().setConfig("projectname", name);
                IntentUtil.startActivity(ErrorNoteActivity.class, new Intent().putExtra("studentId", studentId).putExtra("projectId", projectId).putExtra("subjectId", subjectId).putExtra("subjectName", subjectName).putExtra("name", name));
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The fade range is the gap between the exam title top and the change-project button
        // bottom, e.g. 600 - 150 = 450 pixels; it is recomputed on every focus change.
        endY = exam_title.getTop() - btn_change_project.getBottom();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the last EventBus event text was exactly "1".
        if ("1".equals(freshen)) {
            getNetWork();
        }
    }

    private void getNetWork() {
        // Bound: show the report area with a white header and request the report for the current
        // student and project. The handler treats message what 0 as the response body.
        if (isbind) {
            default_view.setVisibility(View.GONE);
            error_scrollview.setVisibility(View.VISIBLE);
            text_title_name.setTextColor(getResources().getColor(
                    R.color.mywhitecolor));
            btn_change_project.setTextColor(getResources().getColor(
                    R.color.mywhitecolor));
            img_back.setImageResource(R.mipmap.white_back_arrow);
            studentId = ApplicationController.getInstance().getStudentId();
            String url = "https://app.example/app-middle-server-v4/v1/cloud/wq/report?studentId=" + studentId + "&projectId=" + projectId;
            ApplicationController.getInstance().setCurrentActivity(this);
            UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 1011);
        }
        // Unbound: show the prompt view with a dark header and send no request.
        if (!isbind) {
            default_view.setVisibility(View.VISIBLE);
            error_scrollview.setVisibility(View.GONE);
            text_title_name.setTextColor(getResources().getColor(R.color.gray_font_color_1));
            btn_change_project.setTextColor(getResources().getColor(R.color.gray_font_color_1));
            img_back.setImageResource(R.mipmap.back_image_black);
        }
    }

    @Subscribe
    public void onEvent(Object event) {

        // String concatenation turns any event into text; a null event becomes "null".
        String strEvent = event + "";

        freshen = event + "";
        LogUtil.e("freshen:" + freshen);

        // Project switch events carry the new id after the marker, e.g. "projectId42" splits into
        // "" and "42", giving projectId "42".
        if (strEvent.indexOf("projectId") != -1) {
            String[] spilt = strEvent.split("projectId");
            String projectIdNew = spilt[1];

            // Same branching as getNetWork, except projectId is taken from the event before the
            // request is built.
            if (isbind) {
                default_view.setVisibility(View.GONE);
                error_scrollview.setVisibility(View.VISIBLE);
                text_title_name.setTextColor(getResources().getColor(
                        R.color.mywhitecolor));
                btn_change_project.setTextColor(getResources().getColor(
                        R.color.mywhitecolor));
                img_back.setImageResource(R.mipmap.white_back_arrow);
                studentId = ApplicationController.getInstance().getStudentId();
                projectId = projectIdNew;
                String url = "https://app.example/app-middle-server-v4/v1/cloud/wq/report?studentId=" + studentId + "&projectId=" + projectId;
                UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 1011);
            }
            if (!isbind) {
                default_view.setVisibility(View.VISIBLE);
                error_scrollview.setVisibility(View.GONE);
                text_title_name.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                btn_change_project.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                img_back.setImageResource(R.mipmap.back_image_black);
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imbtn_back:
                // Back goes through ApplicationController rather than calling finish directly.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.go_addstudent:
                IntentUtil.startActivity(FillInformationActivity.class);
                break;
            case R.id.btn_change_project:
                // Opens the project chooser tagged with "fromclick" = "errorNote", using request
                // code 1.
                Intent intent = new Intent(this, ChooseProjectActivity.class);
                intent.putExtra("fromclick", "errorNote");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping pending messages keeps events and late responses from
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity only weakly, so a pending response does not keep a closed screen in
     * memory.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ErrorBigDataActivity> atyInstance;

        public RequestHandler(ErrorBigDataActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ErrorBigDataActivity instance = atyInstance.get();
            // Messages are dropped once the activity is collected or finishing, so analyse never
            // touches views of a closing screen.
            if (instance != null && !instance.isFinishing()) {
                // Only what 0 is handled, with obj as the response body; other values are ignored.
                if (msg.what == 0) {
                    Object result = msg.obj;
                    instance.analyse(result.toString());
                }
            }
        }
    }
}
