/*
 * Shows a swipeable gallery whose pages are promoted reading items followed by one score page per
 * exam subject. Both kinds of data come from separate HTTP requests that report to one shared
 * Handler, with the request code in arg1 (1035 for reading items, 1008 for subjects). The Back
 * flags record which replies have arrived, and only once both are in does analyse either build the
 * pages and adapter or show the no-data view. Picking a project in ChooseProjectActivity or
 * receiving the "pullResh" EventBus event resets the flags and resends the requests. The "show"
 * event forces the no-data view.
 */
package com.braralor.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.braralor.activity.exampageractivity.ExamDetailPagerActivity;
import com.braralor.activity.exampageractivity.PopulizationDetailActivity;
import com.braralor.base.ApplicationController;
import com.braralor.model.jsonbean.ExampageMainBean;
import com.braralor.model.jsonbean.ExampagePopulizeBean;
import com.braralor.model.jsonbean.ExampagerSubjectBean;
import com.braralor.mygalleryviewpager.Gallery;
import com.braralor.mygalleryviewpager.MyGPAdapter;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.CurtainView;
import com.braralor.widget.InfoHintWindow;
import com.braralor.widget.VerticalTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卷子分析
 */
public class Exampager1Fragment extends Fragment {


    /**
     * Reading items, whose pages always come first in the gallery, so their count is the offset
     * that maps a page position to a subject index.
     */
    private List<ExampagePopulizeBean> exampagePopulizeBeanList = new ArrayList<>();
    /**
     * Subject scores for the current project; analyse swaps in an empty list whenever the subject
     * reply had no data.
     */
    private List<ExampagerSubjectBean> exampagerSubjectBeanList = new ArrayList<>();
    Gallery gallery;
    List<View> mViewList;
    MyGPAdapter myGPAdapter;
    /**
     * Created only by setData. A project change or refresh reuses it and calls setData only while
     * it is still null, which happens when the network was down at view creation.
     */
    private Handler requestHandler;
    private boolean hasbinded = false;
    /**
     * Stays true until the first project change or refresh; while true, setFragment always builds
     * a new adapter.
     */
    private boolean isFirst = true;
    private String projectId;
    private String studentId;
    private String username;
    private SharedPreferences sharedPreferences;
    private ExampageMainBean exampageMainBean;
    private InfoHintWindow hintwindow;
    private TextView exam_go_detail;
    /**
     * Working fields overwritten by every delayed reading-page task and every subject page build.
     * Each writer reads a field right after setting it, so they hold no lasting state.
     */
    private ExampagePopulizeBean exampagePopulizeBean;
    private TextView tv_exam_name;
    private TextView tv_date_duration;
    private TextView tv_des;
    private TextView tv_des_content;
    private ImageView img_populize;
    private TextView tv_populize_title;

    private VerticalTextView img_ssub;
    private TextView tv_page_title;
    private TextView tv_exam_subject;
    private TextView tv_subject_score;
    private TextView tv_stuname;
    private TextView tv_class_rank;
    private TextView tv_grade_rank;
    private TextView tv_subject_total;
    private ExampagerSubjectBean exampagerSubjectBean;
    private TextView exam_his_btn;
    private CurtainView cur_view;
    private CountDownTimer countDownTimer;
    private RelativeLayout rl_layila;
    private View nodata_view;
    private String studentName;
    private String projectName;
    private String jsonstr;
    /**
     * Back flags mark that a reply arrived, or that the request was skipped, for each request
     * code. Hasdata flags mark whether that reply carried content.
     */
    private boolean isPopulizeBack = false;
    private boolean isSubjectBack = false;
    private boolean isPopulizeHasdata = false;
    private boolean isSubjectHasdata = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exam_pager_fragment, container, false);
        // Registration here is paired with the unregister in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        // Must run before initView, because setData reads hasbinded, projectId and studentId.
        getSpInfo();
        initView(view);
        LogUtil.e("ExampagerFragment   ---onCreateView---");
        return view;
    }

    private void getSpInfo() {
        // studentName defaults to an empty string and is shown on every subject page.
        sharedPreferences = getActivity().getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        hasbinded = ApplicationController.getInstance().isHasbinded();
        projectId = ApplicationController.getInstance().getProjectId();
        studentId = ApplicationController.getInstance().getStudentId();
        username = ApplicationController.getInstance().getPhone();
        // projectName comes from the application singleton but is later replaced by the name
        // returned from ChooseProjectActivity.
        studentName = sharedPreferences.getString("studentName", "");
        projectName = ApplicationController.getInstance().getProjectName();
    }

    private void initView(View view) {
        gallery = (Gallery) view.findViewById(R.id.gallery);
        nodata_view = view.findViewById(R.id.nodata_view);

        exam_his_btn = (TextView) view.findViewById(R.id.exam_his_btn);
        exam_his_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens project selection with request code 1; onActivityResult switches only on
                // the result code, so the request code is not checked.
                if (hasbinded) {
                    Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showHint(getActivity(), "您还未绑定学生， 暂无考试数据", R.id.activity_main);
                }
            }
        });

        // Requests are sent only when the network is up at view creation. Otherwise requestHandler
        // stays null, and a later project change or refresh falls back to setData.
        if (NetUtil.isNetworkAvailable(getActivity())){
            setData();
            nodata_view.setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
        }else{
            nodata_view.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
        }
    }

    private void setData() {


        // Any message whose arg1 is 1008 or 1035 marks that reply as returned, even if its what
        // value is none of the handled cases. In that case analyse is not called, so the gallery
        // is only updated by the other reply.
        requestHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int arg1 = msg.arg1;
                if (arg1 == 1008){
                    isSubjectBack = true;
                }
                if (arg1 == 1035){
                    isPopulizeBack = true;
                }
                switch (msg.what) {
                    // Codes -2 and -1 are both treated as an empty reply. analyse with code -1
                    // stores nothing and only checks whether both replies are now in.
                    case -2:
                        if (arg1 == 1008){
                            isSubjectHasdata = false;
                        }
                        if (arg1 == 1035){
                            isPopulizeHasdata = false;
                        }
                        analyse("", -1);
                        break;
                    case -1:
                        if (arg1 == 1008){
                            isSubjectHasdata = false;
                        }
                        if (arg1 == 1035){
                            isPopulizeHasdata = false;
                        }
                        analyse("", -1);
                        break;
                    case 0:
                        // what 0 means success, and obj holds the JSON text that analyse parses
                        // according to arg1.
                        String json = msg.obj.toString();
                        analyse(json, arg1);
                        break;
                }
            }
        };
        //优质读物数据--无需项目id请求
        String url_pop = "https://app.ajia.example/app-middle-server-v4/publicity/listElitePaper";
        // Reading items are requested whether or not a student is bound.
        UtilSendRequest.sendRequest(getActivity(), 0, url_pop, null, requestHandler, 1035, "no");

        // When no subject request is sent, the subject side is marked as returned with no data.
        // analyse can then complete as soon as the reading-item reply arrives.
        if (hasbinded) {//如果绑定了学生
            if (!projectId.equals("")) {
                String url_marking = "https://app.ajia.example/app-middle-server-v4/v1/paper" // 获取阅卷情况地址
                        + "?projectId=" + projectId + "&studentId=" + studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, url_marking, null, requestHandler, 1008, "no");
            }else {//projectid为空则不请求，科目视为已返回且无数据
                isSubjectBack = true;
                isSubjectHasdata = false;
            }
        }else{//没绑定则不发请求
            isSubjectBack = true;
            isSubjectHasdata = false;
        }

    }

    /**
     * Called once per reply. It stores that reply's data, then acts only when both sides are back.
     * Example: reading items arrive first with data, but isSubjectBack is false, so nothing is
     * drawn. A later subject reply with what -1 completes the pair, empties the subject list, and
     * the gallery shows only reading pages.
     */
    private void analyse(String json, int requestCode) {
        LogUtil.e("exam json:" + json + ";requestcode:" + requestCode);
        if (requestCode == 1008) {//我的试卷
            if (json.equals("")){
                isSubjectHasdata = false;
            }
            if (!json.equals("")) {
                isSubjectHasdata = true;
                // The subject reply is a single object whose listSubjectsScore holds the subjects;
                // the reading-item reply is parsed as a JSON array.
                exampageMainBean = JSON.parseObject(json, ExampageMainBean.class);
                exampagerSubjectBeanList = exampageMainBean.getListSubjectsScore();
                LogUtil.e("exampagerSubjectBeanList:" + exampagerSubjectBeanList);
            }
        }
        if (requestCode == 1035) {//优质读物
            if (json.equals("")){
                isPopulizeHasdata = false;
            }
            if (!json.equals("")) {
                isPopulizeHasdata = true;
                exampagePopulizeBeanList = JSON.parseArray(json, ExampagePopulizeBean.class);
            }
        }
        if (isSubjectBack && isPopulizeBack){
            // A project with no subject reply shows none of the previous project's subjects.
            if (!isSubjectHasdata) {
                exampagerSubjectBeanList = new ArrayList<>();
            }
            // The no-data view appears only when both replies came back empty; one non-empty side
            // is enough to show the gallery.
            if (!isPopulizeHasdata && !isSubjectHasdata){//无数据，正常请求但返回数据为空
                gallery.setVisibility(View.GONE);
                nodata_view.setVisibility(View.VISIBLE);
            }else{
                gallery.setVisibility(View.VISIBLE);
                nodata_view.setVisibility(View.GONE);
                setFragment();
            }
        }


    }

    /**
     * Rebuilds every page from the current lists, then sets the adapter and click listener again
     * on each load.
     */
    private void setFragment() {

        initFragments();
        // The adapter is built on the first load or when none exists yet. Reloads set isFirst to
        // false and reuse the same adapter with new views.
        if (isFirst || myGPAdapter == null){

            myGPAdapter = new MyGPAdapter(getActivity());
        }
        // The adapter is assigned here, after initFragments returns. The reading-page tasks wait
        // 300 ms before calling notifyDataSetChanged on it, so on first load it is no longer null
        // by then.
        myGPAdapter.updateData(mViewList);
        gallery.setAdapter(myGPAdapter);
        myGPAdapter.setOnPageSelectListener(new MyGPAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                LogUtil.e("position:" + position);
                // Positions below the reading-item count open that item's detail; higher positions
                // map to a subject. Example: 2 reading items and 3 subjects give positions 0–4,
                // and position 3 opens subject index 1.
                int size = exampagePopulizeBeanList.size();
                if (position < size) {
                    MobclickAgent.onEvent(getActivity(), "meiriyiti");
                    // The whole clicked item is passed as JSON along with its title and link.
                    String json = JSONObject.toJSONString(exampagePopulizeBeanList.get(position));
                    LogUtil.e("meiriyiti json:" + json);
                    IntentUtil.startActivity(PopulizationDetailActivity.class, new Intent()
                            .putExtra("title", exampagePopulizeBeanList.get(position).getTitle())
                            .putExtra("url", exampagePopulizeBeanList.get(position).getLink())
                            .putExtra("json", json));
                } else {
                    exampagerSubjectBean = exampagerSubjectBeanList.get(position - size);
                    Bundle bundle = new Bundle();
                    // The chosen subject and the full subject list are both passed, cast to
                    // Serializable.
                    bundle.putSerializable("subject", exampagerSubjectBean);
                    bundle.putSerializable("allSubjects", (Serializable) exampagerSubjectBeanList);
                    IntentUtil.startActivity(ExamDetailPagerActivity.class, new Intent().putExtras(bundle));
                }
            }
        });

    }


    /**
     * Lays out pages as reading items first, then subjects; a null list counts as zero. Example: 2
     * reading items and 3 subjects give count 5, where i 0–1 become reading pages 0–1 and i 2–4
     * become subject pages 0–2.
     */
    private void initFragments() {

        if (mViewList != null && mViewList.size() > 0) {
            mViewList.clear();
        }
        // A fresh list is made every time; the clear above only empties the previous list object.
        mViewList = new ArrayList<>();
        int size_s;
        int size_p;
        if (exampagePopulizeBeanList != null) {
            size_p = exampagePopulizeBeanList.size();
        } else {
            size_p = 0;
        }
        if (exampagerSubjectBeanList != null) {
            size_s = exampagerSubjectBeanList.size();
        } else {
            size_s = 0;
        }

        int count =size_s + size_p;

        LogUtil.e("size_p:"+size_p+"  size_s:"+size_s);

        for (int i = 0; i < count; i++) {
            if (i < size_p) {
                mViewList.add(generatPopulizepage(i));
            } else {
                mViewList.add(generatSglSubjectpage(i - size_p));
            }
        }
    }

    /**
     * The page is inflated and returned at once, but its fields are filled 300 ms later on the
     * Handler's thread. The item is read from exampagePopulizeBeanList by index when the task
     * runs, not when it is scheduled.
     */
    private View generatPopulizepage(final int index) {
        final View view = LayoutInflater.from(ApplicationController.getContext()).inflate(R.layout.page_populize_item, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LogUtil.e("循环：" + index);

                exampagePopulizeBean = exampagePopulizeBeanList.get(index);

                exam_go_detail = (TextView) view.findViewById(R.id.exam_go_detail);
                tv_exam_name = (TextView) view.findViewById(R.id.tv_exam_name);
                tv_date_duration = (TextView) view.findViewById(R.id.tv_date_duration);
                tv_des = (TextView) view.findViewById(R.id.tv_des);
                tv_des_content = (TextView) view.findViewById(R.id.tv_des_content);
                img_populize = (ImageView) view.findViewById(R.id.img_populize);
                tv_populize_title = (TextView) view.findViewById(R.id.tv_populize_title);
                cur_view = (CurtainView) view.findViewById(R.id.cur_view);
                rl_layila = (RelativeLayout) view.findViewById(R.id.rl_layila);


                // The image is loaded with Glide into the page's own ImageView, caching the source
                // data on disk.
                Glide.with(ApplicationController.getContext()).load(exampagePopulizeBean.getImg()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_populize);
                tv_populize_title.setText(exampagePopulizeBean.getTypeName());
                tv_exam_name.setText(exampagePopulizeBean.getTitle());
                exam_go_detail.setText("查看" + exampagePopulizeBean.getTitle() + "》");
                tv_date_duration.setText(exampagePopulizeBean.getTime());
                tv_des_content.setText(exampagePopulizeBean.getIntro());
                tv_des.setText(exampagePopulizeBean.getSubTitle());
                rl_layila.setVisibility(View.GONE);
                cur_view.setVisibility(View.VISIBLE);
                // Notifies the adapter because this page changed after it was already handed over
                // in mViewList.
                myGPAdapter.notifyDataSetChanged();
            }
        }, 300);

        return view;
    }

    /**
     * Subject pages are filled synchronously, unlike reading pages.
     */
    private View generatSglSubjectpage(int index) {
        View view = LayoutInflater.from(ApplicationController.getContext()).inflate(R.layout.page_single_subject_item, null);
        exampagerSubjectBean = exampagerSubjectBeanList.get(index);
        img_ssub = (VerticalTextView) view.findViewById(R.id.img_ssub);
        tv_page_title = (TextView) view.findViewById(R.id.tv_page_title);
        tv_exam_subject = (TextView) view.findViewById(R.id.tv_exam_subject);
        tv_subject_score = (TextView) view.findViewById(R.id.tv_subject_score);
        tv_stuname = (TextView) view.findViewById(R.id.tv_stuname);
        tv_class_rank = (TextView) view.findViewById(R.id.tv_class_rank);
        tv_grade_rank = (TextView) view.findViewById(R.id.tv_grade_rank);
        tv_subject_total = (TextView) view.findViewById(R.id.tv_subject_total);

        // Every subject page shows the same current project name.
        tv_page_title.setText(projectName);
        tv_exam_subject.setText("(" + exampagerSubjectBean.getSubjectName() + "卷)");
        tv_subject_score.setText(exampagerSubjectBean.getTotalScore()+"分");
        String totalPaperScore = exampagerSubjectBean.getTotalPaperScore();
        // The total is written only when it is not the string "0"; otherwise the layout's own text
        // stays.
        if (!"0".equals(totalPaperScore)) {
            tv_subject_total.setText("总分" + totalPaperScore);
        }
        tv_stuname.setText("姓名：" + studentName);
        tv_class_rank.setText("第" + exampagerSubjectBean.getRankClassIndex() + "名");
        tv_grade_rank.setText("第" + exampagerSubjectBean.getRankSchoolIndex() + "名");
        img_ssub.setText(exampagerSubjectBean.getSubjectName());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("ExampagerFragment   ---onDestroyView---");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on RESULT_OK, and then expects data to carry projectName and projectId extras.
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {//resultCode为回传的标记
            case Activity.RESULT_OK:
                // Resetting all four flags makes analyse wait for both new replies before
                // redrawing. isFirst false makes setFragment reuse the existing adapter.
                isFirst = false;
                 isPopulizeBack = false;
                 isSubjectBack = false;
                 isPopulizeHasdata = false;
                 isSubjectHasdata = false;
                projectName = data.getExtras().getString("projectName");
                projectId = data.getExtras().getString("projectId");
                // With no Handler yet, setData takes the full path, including its binding check.
                if (requestHandler == null) {
                    setData();
                    break;
                }

                //优质读物数据--无需项目id请求
                String url_pop = "https://app.ajia.example/app-middle-server-v4/publicity/listElitePaper";
                UtilSendRequest.sendRequest(getActivity(), 0, url_pop, null, requestHandler, 1035, "no");

                // As in setData, the subject flag is pre-set here when projectId is empty.
                if (!projectId.equals("")) {
                    String url_project = "https://app.ajia.example/app-middle-server-v4/v1/paper" // 获取阅卷情况地址
                            + "?projectId=" + projectId + "&studentId=" + studentId;
                    UtilSendRequest.sendRequest(getActivity(), 0, url_project, null, requestHandler, 1008, "no");
                } else {
                    // The subject side counts as returned and empty; Hasdata is already false from
                    // the reset above.
                    isSubjectBack = true;
                }
                break;

        }
    }

    @Subscribe
    public void onEvent(Object str) {
        // Performs the same reset and resend as a project change, but delayed by 1500 ms and using
        // the projectId already held.
        if ("pullResh".equals(str)) {
            isFirst = false;
            isPopulizeBack = false;
            isSubjectBack = false;
            isPopulizeHasdata = false;
            isSubjectHasdata = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requestHandler == null) {
                        setData();
                        return;
                    }
                    //优质读物数据--无需项目id请求
                    String url_pop = "https://app.ajia.example/app-middle-server-v4/publicity/listElitePaper";
                    UtilSendRequest.sendRequest(getActivity(), 0, url_pop, null, requestHandler, 1035, "no");

                    if (!projectId.equals("")) {
                        String url_project = "https://app.ajia.example/app-middle-server-v4/v1/paper" // 获取阅卷情况地址
                                + "?projectId=" + projectId + "&studentId=" + studentId;
                        UtilSendRequest.sendRequest(getActivity(), 0, url_project, null, requestHandler, 1008, "no");
                    } else {
                        isSubjectBack = true;
                    }
                }
            }, 1500);

        }
        if ("show".equals(str)) {
            // Forces the no-data view without changing the flags or the lists.
            gallery.setVisibility(View.GONE);
            nodata_view.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Replaces any earlier window reference with a new InfoHintWindow, anchored at locationView in
     * the current activity.
     */
    private void showHint(Context ctx, String text, int locationView) {
        if (hintwindow != null) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(ctx, text, locationView, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }
}
