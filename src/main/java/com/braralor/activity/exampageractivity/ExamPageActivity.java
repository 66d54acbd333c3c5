/*
 * Shows an exam page as a swipeable gallery whose pages combine a list of featured publicity items
 * with the bound student's per-subject paper scores. onCreate reads binding and project state,
 * then setData sends one or two network requests whose replies come back through RequestHandler,
 * keyed by the request code in arg1. handleMessage marks which reply arrived and hands the body to
 * analyse, which parses it and, once the replies it needs are in, calls setFragment to build the
 * pages. Publicity pages come first and subject pages follow, so a tapped position maps back into
 * the right list. Choosing a project in ChooseProjectActivity or receiving a "pullResh" event
 * resets the reply flags and repeats the requests.
 */
package com.braralor.activity.exampageractivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.errornote.ChooseProjectActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.ExampageMainBean;
import com.braralor.model.jsonbean.ExampagePopulizeBean;
import com.braralor.model.jsonbean.ExampagerSubjectBean;
import com.braralor.mygalleryviewpager.Gallery;
import com.braralor.mygalleryviewpager.MyGPAdapter;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.CurtainView;
import com.braralor.widget.InfoHintWindow;
import com.braralor.widget.VerticalTextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ExamPageActivity extends RootActivity {

    private Gallery gallery;
    private MyGPAdapter myGPAdapter;
    private List<View> mViewList;
    /**
     * True when a student is bound; it gates the history button and whether the subject-score
     * request is sent at all.
     */
    private boolean hasbinded = false;
    /**
     * Stays true until the first reload from onActivityResult or onEvent; while true, setFragment
     * always builds a fresh adapter.
     */
    private boolean isFirst = true;
    private View nodata_view;
    private String jsonstr;

    private List<ExampagePopulizeBean> exampagePopulizeBeanList = new ArrayList<>();
    private List<ExampagerSubjectBean> exampagerSubjectBeanList = new ArrayList<>();
    private String projectId, studentId, studentName, projectName;
    private InfoHintWindow hintwindow;
    /**
     * Set by RequestHandler when the matching reply arrives, whether it succeeded or failed, and
     * cleared before each reload so analyse waits for fresh replies.
     */
    private boolean isPopulizeBack = false;
    private boolean isSubjectBack = false;
    private ExampagePopulizeBean exampagePopulizeBean;
    private ExampagerSubjectBean exampagerSubjectBean;
    /**
     * Record whether the last reply for each request carried a non-empty body; analyse shows the
     * gallery if either is true.
     */
    private boolean isPopulizeHasdata = false;
    private boolean isSubjectHasdata = false;
    private TextView tv_date_duration, tv_des, tv_des_content, tv_exam_name, tv_populize_title;
    private TextView exam_go_detail;
    private ImageView img_populize;
    private CurtainView cur_view;
    private RelativeLayout rl_layila;

    /**
     * Replies for both requests land here; it holds the activity only weakly.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_page);
        MobclickAgent.onEvent(ExamPageActivity.this, "kaojuan");
        getSpInfo();
        initView();
    }

    /**
     * Must run before initView, because setData reads hasbinded, projectId and studentId; the
     * student name is the only value taken from shared preferences.
     */
    private void getSpInfo() {
        SharedPreferences sp = getSharedPreferences("ajia_sp", MODE_MULTI_PROCESS);
        hasbinded = ApplicationController.getInstance().isHasbinded();
        projectId = ApplicationController.getInstance().getProjectId();
        studentId = ApplicationController.getInstance().getStudentId();
        ApplicationController.getInstance().getPhone();
        studentName = sp.getString("studentName", "");
        projectName =ApplicationController.getInstance().getProjectName();
    }

    private void initView() {
        gallery = (Gallery) findViewById(R.id.gallery);
        nodata_view = findViewById(R.id.nodata_view);

        TextView examHisBtn = (TextView) findViewById(R.id.exam_his_btn);
        RelativeLayout imbtnBack = (RelativeLayout) findViewById(R.id.imbtn_back);

        examHisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasbinded) {
                    Intent intent = new Intent(ExamPageActivity.this, ChooseProjectActivity.class);
                    // The chosen project comes back through onActivityResult, which reloads the
                    // page when the result is RESULT_OK.
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.show(ExamPageActivity.this, "您还未绑定学生， 暂无考试数据");
                }
            }
        });

        imbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        // With no network, no request is sent, so only the no-data view is shown and analyse never
        // runs.
        if (!NetUtil.isNetworkAvailable(this)) {
            //显示no net
            nodata_view.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
        } else {
            setData();
            nodata_view.setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
        }
    }


    private void setData() {

        String url = "https://app.school-exam.example/app-middle-server-v4/publicity/listElitePaper";
        org.json.JSONObject params = null;
        // The publicity list is always requested, under code 1035; its reply is all the page needs
        // when no student is bound.
        UtilSendRequest.sendRequest(this, 0, url, params, requestHandler, 1035, "no");
        //加载单科成绩数据
        if (hasbinded && !projectId.equals("")) {
            String url2 = "https://app.school-exam.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
            org.json.JSONObject params2 = null;
            UtilSendRequest.sendRequest(this, 0, url2, params2, requestHandler, 1008, "no");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued for this activity so they are not delivered after it is
        // destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty json string stands for a failed or empty reply; it clears the matching has-data
     * flag instead of being parsed.
     */
    private void analyse(String json, int requestcode) {
        LogUtil.e("exam json:" + json + ";requestcode:" + requestcode);

        if (requestcode == 1008) {
            if (json.equals("")) isSubjectHasdata = false;
            if (!json.equals("")) {
                isSubjectHasdata = true;
                ExampageMainBean mainBean = JSON.parseObject(json, ExampageMainBean.class);
                exampagerSubjectBeanList = mainBean.getListSubjectsScore();
                LogUtil.e("exampagerSubjectBeanList:" + exampagerSubjectBeanList.toString());
            }
        }
        if (requestcode == 1035) {
            if (json.equals("")) isPopulizeHasdata = false;
            if (!json.equals("")) {
                isPopulizeHasdata = true;
                exampagePopulizeBeanList = JSON.parseArray(json, ExampagePopulizeBean.class);
            }
        }


        // In the bound case, nothing is drawn until both replies are back. For example, if the
        // publicity list arrives with data first, the gallery waits; when the subject reply then
        // arrives empty, isPopulizeHasdata is still true, so the gallery is shown with publicity
        // pages only. Otherwise the publicity reply alone decides.
        if (hasbinded && !projectId.equals("")) {
            if (hasbinded && isPopulizeBack && isSubjectBack) {
                if (isPopulizeHasdata || isSubjectHasdata) {
                    gallery.setVisibility(View.VISIBLE);
                    nodata_view.setVisibility(View.GONE);
                    setFragment();
                } else if (!isPopulizeHasdata && !isSubjectHasdata) {
                    gallery.setVisibility(View.GONE);
                    nodata_view.setVisibility(View.VISIBLE);
                }

            }
        } else {
            if (isPopulizeHasdata) {
                gallery.setVisibility(View.VISIBLE);
                nodata_view.setVisibility(View.GONE);
                setFragment();
            } else {
                gallery.setVisibility(View.GONE);
                nodata_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 数据填充到ViewPager
     */
    private void setFragment() {
        initFragments();

        // An adapter is created when none exists yet; later loads feed new pages to the existing
        // adapter.
        if (isFirst || myGPAdapter == null) {
            myGPAdapter = new MyGPAdapter(this);
        }
        myGPAdapter.updateData(mViewList);
        gallery.setAdapter(myGPAdapter);

        // Positions follow the order set by initFragments. With 3 publicity items and 2 subjects,
        // position 1 opens publicity item 1, while position 4 opens subject 4 − 3 = 1.
        myGPAdapter.setOnPageSelectListener(position -> {
            LogUtil.e("position:" + position);
            int size_p = exampagePopulizeBeanList.size();
            if (position < size_p) {
                MobclickAgent.onEvent(ExamPageActivity.this, "meiriyiti");
                String jsonfromjavabean = JSONObject.toJSONString(exampagePopulizeBeanList.get(position));
                LogUtil.e("meiriyiti json:" + jsonfromjavabean);
                IntentUtil.startActivity(PopulizationDetailActivity.class,
                        new Intent().putExtra("title", exampagePopulizeBeanList.get(position).getTitle())
                                .putExtra("url", exampagePopulizeBeanList.get(position).getLink())
                                .putExtra("json", jsonfromjavabean));
            } else {
                // Also stores the tapped subject in the shared exampagerSubjectBean field, which
                // generatSglSubjectpage overwrites while building pages.
                exampagerSubjectBean = exampagerSubjectBeanList.get(position - size_p);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subject", exampagerSubjectBean);
                // The detail screen gets the whole subject list as well as the tapped subject.
                bundle.putSerializable("allSubjects", (Serializable) exampagerSubjectBeanList);
                IntentUtil.startActivity(ExamDetailPagerActivity.class, new Intent().putExtras(bundle));
            }

        });
    }
//两个page布局对象保存到list
    private void initFragments() {
        // The old list is emptied before a new one replaces it, so anything still holding the old
        // reference sees no pages.
        if (mViewList != null && mViewList.size() > 0) {
            mViewList.clear();
        }
        mViewList = new ArrayList<>();

        int size_p = 0, size_s = 0;
        if (exampagePopulizeBeanList != null) {
            size_p = exampagePopulizeBeanList.size();
        }
        if (exampagerSubjectBeanList != null) {
            size_s = exampagerSubjectBeanList.size();
        }
        int size = size_p + size_s;
        LogUtil.e("size_p:" + size_p + "  size_s:" + size_s);
        // Publicity pages take indices 0 to size_p − 1 and subject pages follow. With size_p = 2
        // and size_s = 3, i = 0 and 1 build publicity pages, and i = 2, 3 and 4 build subject
        // pages 0, 1 and 2.
        for (int i = 0; i < size; i++) {

            if (i < size_p) {
                mViewList.add(generatPopulizepage(i));

            } else {
                mViewList.add(generatSglSubjectpage(i - size_p));
            }

        }
    }

    //每日一题内容填充
    private View generatPopulizepage(int index) {
        // Returns the inflated view empty; a Runnable posted on the calling thread fills it 300 ms
        // later and then calls notifyDataSetChanged. This relies on setFragment assigning
        // myGPAdapter before the delay ends. Each page's Runnable reuses the shared view fields,
        // so afterwards they point at the last page filled.
        View view_populize = LayoutInflater.from(ApplicationController.getContext()).inflate(R.layout.page_populize_item, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("循环：" + index);
                // The list is read when the Runnable runs, not when the page is created, so it
                // sees whatever exampagePopulizeBeanList holds 300 ms later.
                exampagePopulizeBean = exampagePopulizeBeanList.get(index);
                exam_go_detail = (TextView) view_populize.findViewById(R.id.exam_go_detail);
                tv_exam_name = (TextView) view_populize.findViewById(R.id.tv_exam_name);
                tv_date_duration = (TextView) view_populize.findViewById(R.id.tv_date_duration);
                tv_des = (TextView) view_populize.findViewById(R.id.tv_des);
                tv_des_content = (TextView) view_populize.findViewById(R.id.tv_des_content);
                img_populize = (ImageView) view_populize.findViewById(R.id.img_populize);
                tv_populize_title = (TextView) view_populize.findViewById(R.id.tv_populize_title);

                cur_view = (CurtainView) view_populize.findViewById(R.id.cur_view);
                rl_layila = (RelativeLayout) view_populize.findViewById(R.id.rl_layila);

                Glide.with(ApplicationController.getContext()).load(exampagePopulizeBean.getImg()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_populize);
                tv_populize_title.setText(exampagePopulizeBean.getTypeName());
                tv_exam_name.setText(exampagePopulizeBean.getTitle());
                exam_go_detail.setText("查看" + exampagePopulizeBean.getTitle() + "》");
                tv_date_duration.setText(exampagePopulizeBean.getTime());
                tv_des_content.setText(exampagePopulizeBean.getIntro());
                tv_des.setText(exampagePopulizeBean.getSubTitle());

                // Once the page is filled, the rl_layila block is hidden and the curtain view is
                // shown.
                rl_layila.setVisibility(View.GONE);
                cur_view.setVisibility(View.VISIBLE);
                myGPAdapter.notifyDataSetChanged();
            }
        }, 300);


        return view_populize;

    }

    //单科布局内容填充
    private View generatSglSubjectpage(int index) {
        View view_signlesubject = LayoutInflater.from(ApplicationController.getContext()).inflate(R.layout.page_single_subject_item, null);
        exampagerSubjectBean = exampagerSubjectBeanList.get(index);
        // A showRank of 0 shows dashes and 1 shows the class and school ranks; any other value
        // leaves both rank texts as the layout sets them.
        int showRank = exampagerSubjectBean.getShowRank();/*0 不显示*/
        VerticalTextView verticalTextView = (VerticalTextView) view_signlesubject.findViewById(R.id.img_ssub);
        TextView tv_pagetitle = (TextView) view_signlesubject.findViewById(R.id.tv_page_title);
        TextView tv_exam_subject = (TextView) view_signlesubject.findViewById(R.id.tv_exam_subject);
        TextView tv_subject_score = (TextView) view_signlesubject.findViewById(R.id.tv_subject_score);
        TextView tv_stuname = (TextView) view_signlesubject.findViewById(R.id.tv_stuname);
        TextView tv_class_rank = (TextView) view_signlesubject.findViewById(R.id.tv_class_rank);
        TextView tv_grade_rank = (TextView) view_signlesubject.findViewById(R.id.tv_grade_rank);
        TextView tv_total = (TextView) view_signlesubject.findViewById(R.id.tv_subject_total);
        tv_pagetitle.setText(projectName);
        tv_exam_subject.setText("(" + exampagerSubjectBean.getSubjectName() + "卷)");
        tv_subject_score.setText(exampagerSubjectBean.getTotalScore() + "分");
        String total = exampagerSubjectBean.getTotalPaperScore();
        // A total of "0" leaves the total text as the layout sets it.
        if (!"0".equals(total)) {
            tv_total.setText("总分" + total);
        }
        tv_stuname.setText("姓名：" + studentName);
        if (showRank == 0) {
            tv_class_rank.setText("- -");
            tv_grade_rank.setText("- -");
        } else if (showRank == 1) {
            tv_class_rank.setText("第" + exampagerSubjectBean.getRankClassIndex() + "名");
            tv_grade_rank.setText("第" + exampagerSubjectBean.getRankSchoolIndex() + "名");
        }

        verticalTextView.setText(exampagerSubjectBean.getSubjectName());

        return view_signlesubject;

    }


    //startActivityForResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes change nothing. Resetting the four flags makes analyse wait again for
        // both new replies.
        if (RESULT_OK == resultCode) {

            //下级页面返回后，重新加载页面
            isFirst = false;
            isPopulizeBack = false;
            isSubjectBack = false;
            isPopulizeHasdata = false;
            isSubjectHasdata = false;

            // If the returned projectId is empty, the subject request is skipped and analyse takes
            // the branch that draws on the publicity reply alone.
            projectName = data.getExtras().getString("projectName");
            projectId = data.getExtras().getString("projectId");
            String url = "https://app.school-exam.example/app-middle-server-v4/publicity/listElitePaper";
            org.json.JSONObject params = null;
            UtilSendRequest.sendRequest(this, 0, url, params, requestHandler, 1035, "no");

            //加载单科成绩数据
            if (!projectId.equals("")) {
                String url2 = "https://app.school-exam.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
                org.json.JSONObject params2 = null;
                UtilSendRequest.sendRequest(this, 0, url2, params2, requestHandler, 1008, "no");
            }
        }

    }


    @Subscribe
    public void onEvent(Object obj) {
        // The reload is delayed 1500 ms and uses the projectId and studentId current at that
        // moment.
        if ("pullResh".equals(obj)) {
            //刷新后重新加载页面
            isFirst = false;
            isPopulizeBack = false;
            isSubjectBack = false;
            isPopulizeHasdata = false;
            isSubjectHasdata = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = "https://app.school-exam.example/app-middle-server-v4/publicity/listElitePaper";
                    org.json.JSONObject params = null;
                    UtilSendRequest.sendRequest(ExamPageActivity.this, 0, url, params, requestHandler, 1035, "no");

                    //加载单科成绩数据
                    if (!projectId.equals("")) {
                        String url2 = "https://app.school-exam.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
                        org.json.JSONObject params2 = null;
                        UtilSendRequest.sendRequest(ExamPageActivity.this, 0, url2, params2, requestHandler, 1008, "no");
                    }

                }
            }, 1500);
        }

        // A "show" event hides the gallery and shows the no-data view without any request.
        if ("show".equals(obj)) {
            gallery.setVisibility(View.GONE);
            nodata_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops any earlier window reference, then builds and shows a new hint window over the
     * activity that ApplicationController reports as current.
     */
    private void showHints(final Context context, String msg, int type) {
        if (null != hintwindow) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(context, msg, type, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }

     /**
      * Being static with a weak reference, it does not keep a finished activity alive; replies for
      * an activity that is gone or finishing are ignored.
      */
     private static class RequestHandler extends  Handler{
        private WeakReference<ExamPageActivity> atyInstance;

        public RequestHandler(ExamPageActivity instance) {
            atyInstance = new WeakReference<ExamPageActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExamPageActivity instance = atyInstance.get();
            if (instance == null || instance.isFinishing()) {
                return;
            }
            // The request code is marked as arrived before the switch, so a reply counts toward
            // the both-replies check even when its what value falls through to default.
            int requestcode = msg.arg1;
            if (requestcode == 1008) {
                instance.isSubjectBack = true;
            }
            if (requestcode == 1035) {
                instance.isPopulizeBack = true;
            }
            switch (msg.what) {
                /*成功*/
                case 0:

                    // On success, msg.obj carries the reply body, which is passed to analyse as a
                    // string.
                    String json = msg.obj.toString();
                    instance.analyse(json, requestcode);

                    break;
                // Failure codes clear the has-data flag and pass an empty reply to analyse, so the
                // page is still drawn once both replies are in.
                case -1:
                    if (requestcode == 1008) {
                        instance.isSubjectHasdata = false;
                    }
                    if (requestcode == 1035) {
                        instance.isPopulizeHasdata = false;
                    }
                    instance.analyse("", requestcode);
                    break;

                case -2:
                    if (requestcode == 1008) {
                        instance.isSubjectHasdata = false;
                    }
                    if (requestcode == 1035) {
                        instance.isPopulizeHasdata = false;
                    }
                    instance.analyse("", requestcode);
                    break;

                default:
                    break;
            }
        }

    }
}
