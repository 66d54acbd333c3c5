/*
 * Shows a swipeable gallery whose pages are promotional "daily question" items (request code 1035)
 * followed by per-subject score pages for the student's chosen project (request code 1008). Both
 * requests reply through a static Handler that holds only a weak reference to the fragment. Each
 * reply sets a "Back" flag and a "Hasdata" flag, and only once both Back flags are true does
 * analyse choose between the gallery and the no-data view and rebuild the pages. Picking another
 * project through the activity result, or a "pullResh" event, resets the flags and sends both
 * requests again.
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 考试卷
 */
public class ExampagerFragment extends Fragment {
    private CountDownTimer countDownTimer;
    /**
     * Promo items parsed from the 1035 reply; their count is the offset at which subject pages
     * start in the gallery, both when building views and when mapping clicks.
     */
    private List<ExampagePopulizeBean> exampagePopulizeBeanList = new ArrayList<>();
    /**
     * Subject items from the 1008 reply; replaced, not appended, on each reply, and reset to empty
     * when a round ends without subject data.
     */
    private List<ExampagerSubjectBean> exampagerSubjectBeanList = new ArrayList<>();

    private InfoHintWindow hintwindow;

    /**
     * Read from ApplicationController in getSpInfo; gates the history button and whether the
     * subject request is sent at all.
     */
    private boolean hasbinded=false;

    private CurtainView cur_view;
    private View nodata_view;
    private RelativeLayout rl_layila;
    /**
     * Shared scratch field: overwritten by generatSglSubjectpage for each page built and again by
     * the click handler.
     */
    private ExampagerSubjectBean exampagerSubjectBean;
    private String projectId;
    private String studentId;
    private String studentName;
    private String projectName;
    private TextView exam_go_detail;
    private TextView tv_exam_name;
    private TextView tv_date_duration;
    private TextView tv_des;
    private TextView tv_des_content;
    private ImageView img_populize;
    private TextView tv_populize_title;
    /**
     * Set inside each promo page's delayed runnable, so after all runnables fire it holds the last
     * promo item filled.
     */
    private ExampagePopulizeBean exampagePopulizeBean;

    private RequestHandler requestHandler=new RequestHandler(this);
    /**
     * Request replies arrive here with the request code in msg.arg1 and the outcome in msg.what: 0
     * carries the body in msg.obj, while -1 and -2 are both handled as failures.
     */
    private static class RequestHandler extends Handler {
        // 弱引用
        private WeakReference<ExampagerFragment> atyInstance;
        public RequestHandler(ExampagerFragment myFragment) {
            atyInstance = new WeakReference<ExampagerFragment>(myFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExampagerFragment myFragment = atyInstance.get();
            // fragment已经销毁引用无效
            if (myFragment == null || !myFragment.isAdded()) {
                return;
            }
            // The Back flags are set before the switch, so a failed reply still counts as returned
            // and lets the other reply finish the round.
            int requestcode=msg.arg1;
            if (requestcode==1008){
                myFragment.isSubjectBack=true;
            }
            if (requestcode==1035){
                myFragment.isPopulizeBack=true;
            }
            switch (msg.what) {
                case 0:
                    myFragment.analyse(msg.obj.toString(), requestcode);
                    break;
                case -1:
                    if (requestcode==1008){
                        myFragment.isSubjectHasdata=false;
                    }
                    if (requestcode==1035){
                        myFragment.isPopulizeHasdata=false;
                    }
                    // Passing -1 skips both parsing branches in analyse, so only its final
                    // both-back check runs; the Hasdata flag for this request was cleared just
                    // above.
                    myFragment.analyse("",-1);
                    break;

                case -2:
                    if (requestcode==1008){
                        myFragment.isSubjectHasdata=false;
                    }
                    if (requestcode==1035){
                        myFragment.isPopulizeHasdata=false;
                    }
                    // Handled exactly like -1.
                    myFragment.analyse("",-1);
                    break;
            }
        }
    }
    private Gallery gallery;
    private MyGPAdapter myGPAdapter;
    /**
     * Stays true until the first project change or refresh; while true, setFragment always creates
     * a new adapter.
     */
    private boolean isFirst=true;
    /**
     * Round state: a Back flag becomes true when its request has replied, successfully or not, or
     * was skipped; a Hasdata flag becomes true only when the reply body was non-empty.
     */
    private boolean isPopulizeBack=false;
    private boolean isSubjectBack=false;
    private boolean isPopulizeHasdata=false;
    private boolean isSubjectHasdata=false;
    private String jsonstr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exam_pager_fragment, container, false);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        // Must run before initView, because setData reads hasbinded, projectId and studentId.
        getSpInfo();
        initView(view);
        LogUtil.e("ExampagerFragment" + "   ---onCreateView---");
        return view;
    }
    private void getSpInfo() {
        //获取SharedPreferences对象
        Context ctx = getActivity();
        // Only studentName comes from these preferences; the other values come from
        // ApplicationController.
        SharedPreferences sp = ctx.getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);

        hasbinded = ApplicationController.getInstance().isHasbinded();
        projectId = ApplicationController.getInstance().getProjectId();
        studentId = ApplicationController.getInstance().getStudentId();
        ApplicationController.getInstance().getPhone();
        studentName = sp.getString("studentName", "");
        projectName = ApplicationController.getInstance().getProjectName();
    }

    private void initView(View mContentView) {
        gallery = (Gallery) mContentView.findViewById(R.id.gallery);
        nodata_view = mContentView.findViewById(R.id.nodata_view);
        TextView exam_his_btn = (TextView) mContentView.findViewById(R.id.exam_his_btn);
        exam_his_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens with request code 1 and its answer comes back in
                // onActivityResult; an unbound user gets a hint window instead.
                if (hasbinded){
                    Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                    startActivityForResult(intent, 1);
                }else{
                    showHint(getActivity(), "您还未绑定学生， 暂无考试数据", R.id.activity_main);
                }
            }
        });

        // When offline, no request is sent and the flags stay false, so analyse shows nothing
        // until a refresh or project change resends the requests.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            setData();
            nodata_view.setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
        } else {
            nodata_view.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
        }

    }

    private void setData() {
        //每日一题
        UtilSendRequest.sendRequest(getActivity(), 0, "https://app.exam.example/app-middle-server-v4/publicity/listElitePaper", null, requestHandler, 1035, "no");
        //单科卷
        if (hasbinded){
            if (!projectId.equals("")) {
                String url = "https://app.exam.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, url, null, requestHandler, 1008, "no");
            }else {
                // With no project, the subject side is marked back without data, so the promo
                // reply alone completes the round.
                isSubjectBack=true;
                isSubjectHasdata=false;
                nodata_view.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.GONE);
            }
        }else {
            // Unbound: the subject side counts as back with no data, so the gallery appears only
            // if the promo reply has items.
            isSubjectBack=true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none is handled after destruction; the handler's isAdded check
        // covers the remaining cases.
        requestHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Example: the promo reply arrives first with 3 items, so its flags become true and the list
     * is parsed, but nothing is shown yet; when the subject reply arrives with 4 items, both Back
     * flags are true and the gallery shows 3 + 4 = 7 pages.
     */
    private void analyse(String result, int requestcode) {
        LogUtil.e("exam json:" + result+";requestcode:"+requestcode);
        if (requestcode==1008) {
            //单科试卷
            if (result.equals("")){
                isSubjectHasdata=false;
            }
            if (!result.equals("")) {
                isSubjectHasdata=true;
                // The subject body is an object whose score list becomes the page data; the promo
                // body below is parsed as a JSON array instead.
                ExampageMainBean exampageMainBean = JSON.parseObject(result, ExampageMainBean.class);
                exampagerSubjectBeanList = exampageMainBean.getListSubjectsScore();//最终data
                LogUtil.e("exampagerSubjectBeanList:" + exampagerSubjectBeanList);
            }

        }
        if (requestcode==1035){
            //推广
            if (result.equals("")){
                isPopulizeHasdata=false;
            }
            if (!result.equals("")) {
                isPopulizeHasdata=true;
                exampagePopulizeBeanList= JSON.parseArray(result, ExampagePopulizeBean.class);
            }

        }
        if (isSubjectBack&&isPopulizeBack){
            // A project with no subject reply shows none of the previous project's subjects.
            if (!isSubjectHasdata) {
                exampagerSubjectBeanList = new ArrayList<>();
            }
            // The no-data view appears only when neither side has data; one side is enough to show
            // the gallery.
            if (!isPopulizeHasdata&&!isSubjectHasdata){
                gallery.setVisibility(View.GONE);
                nodata_view.setVisibility(View.VISIBLE);
            }else {
                gallery.setVisibility(View.VISIBLE);
                nodata_view.setVisibility(View.GONE);
                setFragment();
            }
        }
    }
    /**
     * Rebuilds mViewList, hands it to the adapter and sets a fresh click listener on every round.
     */
    private void setFragment() {
        initFragments();
        // After a project change or refresh, isFirst is false, so the existing adapter receives
        // the new views.
        if (isFirst || myGPAdapter == null) {
            //初始化视图适配器
            myGPAdapter = new MyGPAdapter(getActivity());
        }
        myGPAdapter.updateData(mViewList);
        gallery.setAdapter(myGPAdapter);
        myGPAdapter.setOnPageSelectListener(new MyGPAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                LogUtil.e("position:" + position);
                // Example: with 2 promo and 4 subject pages, position 1 opens promo item 1 and
                // position 3 opens subject item 3 - 2 = 1.
                int size_populize = exampagePopulizeBeanList.size();
                if (position < size_populize) {
                    MobclickAgent.onEvent(getActivity(), "meiriyiti");
                    // The serialized promo item goes along as the "json" extra, together with its
                    // title and link.
                    String json = JSONObject.toJSONString(exampagePopulizeBeanList.get(position));
                    LogUtil.e("meiriyiti json:"+json);
                    IntentUtil.startActivity(PopulizationDetailActivity.class, new Intent().putExtra("title", exampagePopulizeBeanList.get(position).getTitle()).putExtra("url", exampagePopulizeBeanList.get(position).getLink()).putExtra("json",json));
                } else {
                    exampagerSubjectBean = exampagerSubjectBeanList.get(position - size_populize);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("subject", exampagerSubjectBean);
                    // The whole subject list is passed so the detail screen can page through the
                    // other subjects; the cast is needed because List is not declared
                    // Serializable.
                    bundle.putSerializable("allSubjects", (Serializable) exampagerSubjectBeanList);
                    IntentUtil.startActivity(ExamDetailPagerActivity.class, new Intent().putExtras(bundle));
                }
            }
        });
    }
    // 存放页面视图
    private List<View> mViewList;


    /**
     * Builds one view per item, all promo pages first and then the subject pages; a null list
     * counts as zero items.
     */
    private void initFragments() {
        if (mViewList !=null&& mViewList.size()>0){
            mViewList.clear();
        }
        mViewList = new ArrayList<View>();
        int size_populize;
        if (exampagePopulizeBeanList != null) {
            size_populize = exampagePopulizeBeanList.size();
        } else {
            size_populize = 0;
        }
        int size_subject;
        if (exampagerSubjectBeanList != null) {
            size_subject = exampagerSubjectBeanList.size();
        } else {
            size_subject = 0;
        }
        int all_item = size_populize + size_subject;
        LogUtil.e("size_p:" + size_populize + "  size_s:" + size_subject);
        // Example: 2 promo and 3 subject items give i = 0 and 1 as promo pages 0 and 1, and i = 2
        // to 4 as subject pages 0 to 2.
        for (int i = 0; i < all_item; i++) {
            if (i < size_populize) {
                mViewList.add(generatPopulizepage(i));
            } else {
                mViewList.add(generatSglSubjectpage(i - size_populize));
            }

        }
    }
    /**
     * Returns the inflated view at once, still empty, and fills it 300 ms later on the calling
     * thread's looper. By then setFragment has created myGPAdapter, so the notify call below can
     * redraw it.
     */
    private View generatPopulizepage(int i) {
        // Copied into a final local so the delayed runnable can read it.
        final int index=i;

        final View v= LayoutInflater.from(ApplicationController.getContext()).inflate(R.layout.page_populize_item,null);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                LogUtil.e("循环："+index);
                exampagePopulizeBean = exampagePopulizeBeanList.get(index);
                exam_go_detail = (TextView) v.findViewById(R.id.exam_go_detail);
                tv_exam_name = (TextView) v.findViewById(R.id.tv_exam_name);
                tv_date_duration = (TextView) v.findViewById(R.id.tv_date_duration);
                tv_des = (TextView) v.findViewById(R.id.tv_des);
                tv_des_content = (TextView) v.findViewById(R.id.tv_des_content);
                img_populize = (ImageView) v.findViewById(R.id.img_populize);
                tv_populize_title = (TextView) v.findViewById(R.id.tv_populize_title);
                cur_view = (CurtainView) v.findViewById(R.id.cur_view);
                rl_layila = (RelativeLayout) v.findViewById(R.id.rl_layila);
                Glide.with(ApplicationController.getContext()).load(exampagePopulizeBean.getImg()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_populize);
                tv_populize_title.setText(exampagePopulizeBean.getTypeName());
                tv_exam_name.setText(exampagePopulizeBean.getTitle());
                exam_go_detail.setText("查看" + exampagePopulizeBean.getTitle() + "》");
                tv_date_duration.setText(exampagePopulizeBean.getTime());
                tv_des_content.setText(exampagePopulizeBean.getIntro());
                tv_des.setText(exampagePopulizeBean.getSubTitle());
                // Each filled promo page hides rl_layila and shows the curtain view.
                rl_layila.setVisibility(View.GONE);
                cur_view.setVisibility(View.VISIBLE);
                myGPAdapter.notifyDataSetChanged();

            }
        },300 );
        return v;
    }
    /**
     * Unlike promo pages, subject pages are filled at once, before being returned.
     */
    private View generatSglSubjectpage(int index) {
        final View view = LayoutInflater.from(ApplicationController.getContext()).inflate(R.layout.page_single_subject_item, null);
        exampagerSubjectBean = exampagerSubjectBeanList.get(index);
        VerticalTextView img_ssub = (VerticalTextView) view.findViewById(R.id.img_ssub);
        TextView tv_page_title = (TextView) view.findViewById(R.id.tv_page_title);// title
        TextView tv_exam_subject = (TextView) view.findViewById(R.id.tv_exam_subject);
        TextView tv_subject_score = (TextView) view.findViewById(R.id.tv_subject_score);
        TextView tv_stuname = (TextView) view.findViewById(R.id.tv_stuname);
        TextView tv_class_rank = (TextView) view.findViewById(R.id.tv_class_rank);
        TextView tv_grade_rank = (TextView) view.findViewById(R.id.tv_grade_rank);
        TextView tv_subject_total = (TextView) view.findViewById(R.id.tv_subject_total);
        tv_page_title.setText(projectName);
        // The subject name appears both in parentheses here and on the vertical label below.
        tv_exam_subject.setText("(" + exampagerSubjectBean.getSubjectName() + "卷)");
        tv_subject_score.setText(exampagerSubjectBean.getTotalScore() + "分");
        String totalPaperScore = exampagerSubjectBean.getTotalPaperScore();//试卷总分
        // When the paper total is exactly "0", the total line keeps its layout default.
        if (!"0".equals(totalPaperScore)) {
            tv_subject_total.setText("总分" + totalPaperScore);
        }
        // studentName comes from SharedPreferences, while projectName comes from
        // ApplicationController or the latest picker result.
        tv_stuname.setText("姓名：" + studentName);
        tv_class_rank.setText("第" + exampagerSubjectBean.getRankClassIndex() + "名");
        tv_grade_rank.setText("第" + exampagerSubjectBean.getRankSchoolIndex() + "名");
        img_ssub.setText(exampagerSubjectBean.getSubjectName());
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("ExampagerFragment" + "   ---onDestroyView---");
        EventBus.getDefault().unregister(this);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // requestCode标示请求的标示   resultCode表示有数据
        if (Activity.RESULT_OK == resultCode) {
            // Resets the round so analyse waits for both new replies, and keeps the existing
            // adapter.
            isFirst=false;
            isPopulizeBack=false;
            isSubjectBack=false;
            isPopulizeHasdata=false;
            isSubjectHasdata=false;
            // The picker supplies both the new project name and id; studentId stays the same.
            projectName = data.getExtras().getString("projectName");
            projectId = data.getExtras().getString("projectId");
            //每日一题
            UtilSendRequest.sendRequest(getActivity(), 0, "https://app.exam.example/app-middle-server-v4/publicity/listElitePaper", null, requestHandler, 1035, "no");
            //单科卷
            if (!projectId.equals("")) {
                String url = "https://app.exam.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, url, null, requestHandler, 1008, "no");
            }else {
                // With an empty project, the subject side is marked back without data, so the
                // promo reply ends the round.
                isSubjectBack=true;
            }
        }
    }
    /**
     * Accepts any posted object and acts only on two exact string values.
     */
    @Subscribe
    public void onEvent(Object event) {
        if ("pullResh".equals(event)) {
            // The flags reset immediately, but the requests are sent 1500 ms later, so a reply
            // from an earlier round that arrives in between counts toward the new one.
            isFirst=false;
            isPopulizeBack=false;
            isSubjectBack=false;
            isPopulizeHasdata=false;
            isSubjectHasdata=false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //每日一题
                    UtilSendRequest.sendRequest(getActivity(), 0, "https://app.exam.example/app-middle-server-v4/publicity/listElitePaper", null, requestHandler, 1035, "no");
                    //单科卷
                    if (!projectId.equals("")) {
                        String url = "https://app.exam.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
                        UtilSendRequest.sendRequest(getActivity(), 0, url, null, requestHandler, 1008, "no");
                    }else {
                        isSubjectBack=true;
                    }
                }
            }, 1500);
        }
        // Forces the no-data view without touching the round flags.
        if ("show".equals(event)){
            gallery.setVisibility(View.GONE);
            nodata_view.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Each call builds a new hint window, anchored at targetid in the activity that
     * ApplicationController reports as current.
     */
    private void showHint(Context ctx, String content, int targetid) {
        if (hintwindow!=null){
            hintwindow=null;
        }
        hintwindow = new InfoHintWindow(ctx, content, targetid, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }
}
