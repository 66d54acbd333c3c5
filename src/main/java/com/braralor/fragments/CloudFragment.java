/*
 * Shows a cloud report screen with a banner carousel at the top, error-point and practice counts
 * below, and entries to the error notebook, practice tasks and student setup. onCreateView first
 * caches binding state and ids from ApplicationController, then builds the views. When a network
 * is available it sends a banner request, and for a bound student with a non-empty project id it
 * also sends a report request; pull-to-refresh repeats the same two requests. Replies reach the
 * static RequestHandler, which routes them by arg1 to initBanner or initCloud, and each of these
 * ends the refresh spinner. A background thread advances the carousel every five seconds while the
 * fragment is resumed, and a scroll listener fades the title bar in as the content scrolls.
 */
package com.braralor.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.Interface.ScrollViewListener;
import com.braralor.R;
import com.braralor.activity.errornote.ErrorBigDataActivity;
import com.braralor.activity.errornote.PrictiseTaskActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.CloudBannerAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.model.jsonbean.CloudBannerBean;
import com.braralor.model.jsonbean.CloudBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.InfoHintWindow;
import com.braralor.widget.ObservableScrollView;
import com.braralor.widget.PullToRefreshView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for banner page changes, clicks, pull-to-refresh and touches on the
 * refresh view.
 */
public class CloudFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener ,View.OnTouchListener{
    //cloud
    private RelativeLayout cloud_fragment_title;
    private ObservableScrollView cloud_scrollview;
    private TextView cloud_title;
    private View gradientback;
    private Handler MyHandler;
    /**
     * Milliseconds the carousel thread sleeps before posting each one-page advance.
     */
    private static final int POST_DELAYED_TIME = 5000;//更新时间
    /**
     * Replaced by the parsed list in initBanner; onPageSelected reduces positions modulo its size,
     * so it must hold at least one banner once pages are shown.
     */
    List<CloudBannerBean> cloudBannerBeanList = new ArrayList<CloudBannerBean>();
    /**
     * The crl_ views are looked up inside cloud_recommand_layout and the csl_ views inside
     * cloud_selfdefine_layout, because both included layouts reuse the same child ids.
     */
    TextView crl_tv_practice_type, crl_tv_cld_recommand, crl_tv_sdefine_count, crl_tv_ftimes;
    private TextView r_tv_practice_incord;
    TextView csl_tv_practice_type, csl_tv_cld_recommand, csl_tv_sdefine_count, csl_tv_ftimes;
    private TextView s_tv_practice_incord;
    TextView tv_cld_mastering, tv_cld_repeatError, tv_cld_mastered, tv_error_num;
    CloudBean cloudBean;
    TextView tv_projectname;
    /**
     * Holds one indicator bar per banner, indexed like the banner list, and is rebuilt on every
     * banner reply.
     */
    private ImageView[] tips;
    private LinearLayout ll_indicator_container;
    private ViewPager vp_cloud_top;
    private RelativeLayout top_vp_layout;
    CloudBannerAdapter cloudBannerAdapter;
    private View cloud_nodata;
    View cloud_recommand_layout, cloud_selfdefine_layout;
    LinearLayout ll_error_note, ll_prictise_task;
    ImageView img_error_note, img_practise_task;
    /**
     * isLooper keeps the carousel thread alive until onDestroy clears it. isPuased starts true so
     * nothing advances before the first onResume. Both are volatile because the main thread writes
     * them and the carousel thread reads them.
     */
    private volatile boolean isLooper = true;
    private volatile boolean isPuased = true;
    private String cloudPagejson = "";
    private TextView go_addstudent;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in getInfo and not re-read on refresh.
     */
    private boolean hasbinded = false;
    private String projectId;
    private String studentId;
    private String username;
    private LinearLayout ll_cuoti_prictice;
    private InfoHintWindow hintwindow;
    /**
     * Created at field initialisation so it exists before setData sends requests from
     * onCreateView.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private PullToRefreshView mPullToRefreshView;
    private Thread vpThread;
    private View default_view;
    private View nodata_view;
    /**
     * Static and holding only a weak reference, so pending replies do not keep the fragment alive;
     * a reply that arrives after the fragment is gone or detached is dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<CloudFragment> atyInstance;

        public RequestHandler(CloudFragment fragment) {
            atyInstance = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CloudFragment mAty = atyInstance.get();
            if(mAty == null || !mAty.isAdded()){
                return;
            }
            // arg1 carries the request code given to sendRequest (1025 for banners, 1023 for the
            // report); analyse uses it to route successful replies.
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    String json = msg.obj.toString();
                    mAty.analyse(json, requestCode);
                    break;
                // Both negative codes are handled the same way: show the no-data view, hide the
                // carousel and stop the refresh spinner.
                case -1:
                    mAty.cloud_nodata.setVisibility(View.VISIBLE);
                    mAty.vp_cloud_top.setVisibility(View.GONE);
                    mAty.top_vp_layout.setVisibility(View.GONE);
                    mAty.mPullToRefreshView.onHeaderRefreshComplete();

                    break;
                case -2:
                    mAty.cloud_nodata.setVisibility(View.VISIBLE);
                    mAty.vp_cloud_top.setVisibility(View.GONE);
                    mAty.top_vp_layout.setVisibility(View.GONE);
                    mAty.mPullToRefreshView.onHeaderRefreshComplete();
                    break;
            }
        }
    }

    /**
     * Scroll offset at which the header becomes fully opaque; it is recomputed on each scroll
     * event from current layout positions.
     */
    private int endY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_fragment, container, false);
        // getInfo must run before initView, since initView and setData read hasbinded, projectId,
        // studentId and username.
        getInfo();
        initView(view);
        return view;
    }

    private void getInfo() {
        sharedPreferences = getActivity().getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        hasbinded = ApplicationController.getInstance().isHasbinded();
        projectId = ApplicationController.getInstance().getProjectId();
        studentId = ApplicationController.getInstance().getStudentId();
        username = ApplicationController.getInstance().getPhone();
    }

    private void initView(View view) {
        default_view = view.findViewById(R.id.default_view);
        cloud_scrollview = (ObservableScrollView) view.findViewById(R.id.cloud_scrollview);
        go_addstudent = (TextView) view.findViewById(R.id.go_addstudent);
        cloud_fragment_title = (RelativeLayout) view.findViewById(R.id.cloud_fragment_title);
        cloud_title = (TextView) view.findViewById(R.id.cloud_title);
        gradientback = view.findViewById(R.id.gradientback);
        ll_cuoti_prictice = ((LinearLayout) view.findViewById(R.id.ll_cuoti_prictice));
        tv_cld_mastering = (TextView) view.findViewById(R.id.tv_cld_mastering);
        tv_cld_repeatError = (TextView) view.findViewById(R.id.tv_cld_repeatError);
        tv_cld_mastered = (TextView) view.findViewById(R.id.tv_cld_mastered);
        tv_error_num = (TextView) view.findViewById(R.id.tv_error_num);
        cloud_recommand_layout = view.findViewById(R.id.cloud_recommand_layout);
        cloud_selfdefine_layout = view.findViewById(R.id.cloud_selfdefine_layout);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnTouchListener(this);
        //智能推荐练习
        crl_tv_practice_type = (TextView) cloud_recommand_layout.findViewById(R.id.tv_practice_type);
        crl_tv_cld_recommand = (TextView) cloud_recommand_layout.findViewById(R.id.tv_cld_recommand);
        crl_tv_sdefine_count = (TextView) cloud_recommand_layout.findViewById(R.id.tv_sdefine);
        crl_tv_ftimes = (TextView) cloud_recommand_layout.findViewById(R.id.tv_ftimes);
        r_tv_practice_incord = (TextView) cloud_recommand_layout.findViewById(R.id.tv_practice_incord);
        r_tv_practice_incord.setText("根据考试数据分析您的知识漏洞，进行针对性的练习推荐。");
        //自定义练习
        csl_tv_practice_type = (TextView) cloud_selfdefine_layout.findViewById(R.id.tv_practice_type);
        csl_tv_cld_recommand = (TextView) cloud_selfdefine_layout.findViewById(R.id.tv_cld_recommand);
        csl_tv_sdefine_count = (TextView) cloud_selfdefine_layout.findViewById(R.id.tv_sdefine);
        csl_tv_ftimes = (TextView) cloud_selfdefine_layout.findViewById(R.id.tv_ftimes);
        s_tv_practice_incord = (TextView) cloud_selfdefine_layout.findViewById(R.id.tv_practice_incord);
        s_tv_practice_incord.setText("根据自己知识点掌握情况，进行自定义的个性化练习。");
        tv_projectname = (TextView) view.findViewById(R.id.tv_projectname);
        vp_cloud_top = (ViewPager) view.findViewById(R.id.vp_cloud_top);
        cloud_nodata = view.findViewById(R.id.cloud_nodata);
        top_vp_layout = (RelativeLayout) view.findViewById(R.id.top_vp_layout);
        ll_error_note = (LinearLayout) view.findViewById(R.id.ll_error_note);
        ll_prictise_task = (LinearLayout) view.findViewById(R.id.ll_prictise_task);
        ll_indicator_container = (LinearLayout) view.findViewById(R.id.ll_indicator_container);
        // Raises the indicator strip above its siblings in drawing order so the bars stay visible
        // over the banner images.
        ll_indicator_container.bringToFront();
        //动态设置vp的宽高，定义的比例为640*320
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Keeps a 2:1 banner by multiplying before dividing, which avoids integer truncation; for
        // example, a width of 1080 gives 320*1080/640 = 540 px.
        int height_vp = 320 * width / 640;
        ViewGroup.LayoutParams lp = top_vp_layout.getLayoutParams();
        lp.height = height_vp;
        top_vp_layout.setLayoutParams(lp);
        crl_tv_practice_type.setText("智能推荐练习");
        csl_tv_practice_type.setText("自定义练习");
        crl_tv_cld_recommand.setText("智能推荐练习");
        csl_tv_cld_recommand.setText("自定义练习");
        tv_projectname.setText(ApplicationController.getInstance().getProjectName());
        ll_error_note.setOnClickListener(this);
        ll_prictise_task.setOnClickListener(this);
        go_addstudent.setOnClickListener(this);
        // For an unbound user the project name and carousel are hidden. The network branch below
        // runs afterwards and sets the carousel visibility again, so its result is what stays on
        // screen.
        if (!hasbinded) {
            tv_projectname.setVisibility(View.GONE);
            default_view.setVisibility(View.GONE);
            vp_cloud_top.setVisibility(View.GONE);
            top_vp_layout.setVisibility(View.GONE);
        }
        if (hasbinded) {
            tv_projectname.setVisibility(View.VISIBLE);
            default_view.setVisibility(View.GONE);
            vp_cloud_top.setVisibility(View.VISIBLE);
            top_vp_layout.setVisibility(View.VISIBLE);
        }
        // Without a network no request is sent and the no-data view replaces the carousel.
        boolean isNetConnect = NetUtil.isNetworkAvailable(getActivity());
        if (isNetConnect) {
            setData();
            cloud_nodata.setVisibility(View.GONE);
            vp_cloud_top.setVisibility(View.VISIBLE);
            top_vp_layout.setVisibility(View.VISIBLE);
        } else {
            cloud_nodata.setVisibility(View.VISIBLE);
            vp_cloud_top.setVisibility(View.GONE);
            top_vp_layout.setVisibility(View.GONE);
        }
        cloud_scrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The header fades in over the distance from the top to the point where
                // ll_cuoti_prictice reaches the bottom of the title.
                endY = ll_cuoti_prictice.getTop() - cloud_title.getHeight();
                float fadeProgress = (float) y / endY;
                // Rounds to two decimals; for example, y=150 and endY=400 give 0.375,
                // round(37.5)=38, and the alpha is 0.38. Past endY the value exceeds 1.
                float headerAlpha = Math.round(fadeProgress * 100) / 100f;
                // Below 0.9 the title stays white over the mostly transparent background; from 0.9
                // upward it turns gray for contrast. The alpha is applied the same way in both
                // branches.
                if (headerAlpha < 0.9) {
                    gradientback.setAlpha(headerAlpha);
                    cloud_title.setTextColor(getResources().getColor(R.color.mywhitecolor));
                } else {
                    gradientback.setAlpha(headerAlpha);
                    cloud_title.setTextColor(getResources().getColor(R.color.gray_font_color_0));
                }
            }
        });
    }

    private void setData() {
        // The banner request is always sent and tagged 1025. The report request is sent only for a
        // bound user with a non-empty project id.
        UtilSendRequest.sendRequest(getActivity(), 0,
                "https://api.example/app-middle-server-v4/publicity/banners?type=ZX", null, requestHandler, 1025);
        if (hasbinded) {
            if (!projectId.equals("")) {
                String cloudPath = "https://api.example/app-middle-server-v4/v1/cloud/report"
                        + "?username=" + username
                        + "&projectId=" + projectId
                        + "&studentId=" + studentId;
                // Code 1023 tags this reply so that analyse sends it to initCloud.
                UtilSendRequest.sendRequest(getActivity(), 0, cloudPath, null, requestHandler, 1023);
            }
        }
    }

    /**
     * Request codes other than 1025 and 1023 are ignored, and the refresh spinner is then left
     * running.
     */
    private void analyse(String json, int requestCode) {
        switch (requestCode) {
            case 1025:
                //banner
                initBanner(json);
                break;
            case 1023:
                //cloud report
                initCloud(json);
                break;
        }
    }

    private void initCloud(String json) {
        // An empty reply leaves the previous counts on screen, but the spinner is still completed
        // below.
        if (!json.equals("")) {
            cloudBean = JSON.parseObject(json, CloudBean.class);
            // Point counts get the suffix 个 and practice counts get 次; tv_error_num shows the bare
            // number.
            tv_cld_mastering.setText(cloudBean.getWrongQuest().getNotMasterPointsCount() + "个");
            tv_cld_repeatError.setText(cloudBean.getWrongQuest().getRepeatErrorPointsCount() + "个");
            tv_cld_mastered.setText(cloudBean.getWrongQuest().getMasterPointsCount() + "个");
            tv_error_num.setText(cloudBean.getWrongQuest().getErrorPointCount() + "");
            crl_tv_sdefine_count.setText(cloudBean.getPractice().getRecommendPracticeCount() + "次");
            crl_tv_ftimes.setText(cloudBean.getPractice().getRecommendPrintCount() + "次");
            csl_tv_sdefine_count.setText(cloudBean.getPractice().getCustomPracticeCount() + "次");
            csl_tv_ftimes.setText(cloudBean.getPractice().getCustomPrintCount() + "次");
        }
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    private void initBanner(String json) {
        // An empty banner reply shows the no-data view instead of the carousel.
        if (json.equals("")) {
            cloud_nodata.setVisibility(View.VISIBLE);
            vp_cloud_top.setVisibility(View.GONE);
            top_vp_layout.setVisibility(View.GONE);
        }
        if (!json.equals("")) {
            cloud_nodata.setVisibility(View.GONE);
            vp_cloud_top.setVisibility(View.VISIBLE);
            top_vp_layout.setVisibility(View.VISIBLE);
            // The parsed list replaces the old one. The indicator container is cleared first so
            // that a refresh does not stack duplicate bars.
            cloudBannerBeanList = JSON.parseArray(json, CloudBannerBean.class);
            tips = new ImageView[cloudBannerBeanList.size()];
            ll_indicator_container.removeAllViews();
            for (int i = 0; i < tips.length; i++) {
                ImageView iv = new ImageView(getActivity().getBaseContext());
                // Each indicator is a 26x2 px bar with 5 px side margins. The first bar starts red
                // to match page 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(26, 2));
                params.leftMargin = 5;
                params.rightMargin = 5;
                iv.setLayoutParams(params);
                ll_indicator_container.addView(iv, params);
                tips[i] = iv;
                if (i == 0) {
                    tips[i].setBackgroundResource(R.color.main_red);
                } else {
                    tips[i].setBackgroundResource(R.color.gray_bg);
                }
            }
            cloudBannerAdapter = new CloudBannerAdapter(getActivity(), cloudBannerBeanList);
            vp_cloud_top.setAdapter(cloudBannerAdapter);
            vp_cloud_top.setOnPageChangeListener(this);
            //实现vp自动向后移动
            MyHandler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    vp_cloud_top.setCurrentItem(vp_cloud_top.getCurrentItem() + 1);
                }
            };
            // At most one carousel thread exists per fragment; later banner replies reuse it.
            if (vpThread == null) {
                vpThread = new Thread(runnable);
                vpThread.start();
            }
        }
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isLooper = true;
            while (isLooper) {
                try {
                    // Only while the fragment is resumed does the thread wait five seconds and
                    // then post one advance message.
                    if (!isPuased) {
                        Thread.sleep(POST_DELAYED_TIME);
                        MyHandler.obtainMessage().sendToTarget();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("CloudFragment   ---onPause---");
        // Stops automatic advancing while the fragment is not in the foreground.
        isPuased = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows the carousel thread to post advances, including the first time after creation.
        isPuased = false;
        LogUtil.e("onResume:CloudFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("CloudFragment   ---onDestroyView---");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position to a banner index; for example, position 5 with 3 banners gives
        // index 2.
        position = position % cloudBannerBeanList.size();
        setImageBackground(position);
    }

    private void setImageBackground(int selectItems) {
        // With exactly two banners, indices 0 and 2 highlight the first bar and indices 1 and 3
        // highlight the second; any other index leaves the bars unchanged.
        if (tips.length == 2) {
            for (int i = 0; i < tips.length; i++) {
                if (selectItems == 0) {
                    tips[0].setBackgroundResource(R.color.main_red);
                    tips[1].setBackgroundResource(R.color.gray_bg);
                } else if (selectItems == 1) {
                    tips[1].setBackgroundResource(R.color.main_red);
                    tips[0].setBackgroundResource(R.color.gray_bg);
                } else if (selectItems == 2) {
                    tips[0].setBackgroundResource(R.color.main_red);
                    tips[1].setBackgroundResource(R.color.gray_bg);
                } else if (selectItems == 3) {
                    tips[1].setBackgroundResource(R.color.main_red);
                    tips[0].setBackgroundResource(R.color.gray_bg);
                }
            }
        } else {
            // Otherwise the bar at selectItems turns red and every other bar turns gray.
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItems) {
                    tips[i].setBackgroundResource(R.color.main_red);
                } else {
                    tips[i].setBackgroundResource(R.color.gray_bg);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the three views registered in initView.
        switch (v.getId()) {
            case R.id.ll_error_note:
                //错题
                MobclickAgent.onEvent(getActivity(), "yt_cuotiben");
                //判断是否有考试项目
                if (hasbinded) {
                    if (!projectId.equals("")) {
                        IntentUtil.startActivity(ErrorBigDataActivity.class);
                    } else {
                        showHint(getActivity(), "暂无考试项目", R.id.activity_main);
                    }
                } else {
                    showHint(getActivity(), "暂无考试项目", R.id.activity_main);
                }
                break;
            case R.id.ll_prictise_task:
                //练习
                MobclickAgent.onEvent(getActivity(), "lianxirenwu");
                // Practice tasks open without any binding check.
                IntentUtil.startActivity(PrictiseTaskActivity.class);
                break;
            case R.id.go_addstudent:
                IntentUtil.startActivity(FillInformationActivity.class);
                break;
        }
    }

    private void showHint(Context context, String msg, int id) {
        // Drops the reference to any earlier hint window before creating a new one attached to the
        // activity that ApplicationController reports as current.
        if (hintwindow != null) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(context, msg, id, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("cloud onDestroy");
        // Discards queued replies so none are handled after destruction. Clearing isLooper then
        // ends the carousel loop, and interrupt wakes the thread if it is sleeping.
        requestHandler.removeCallbacksAndMessages(null);
        isLooper = false;
        if (vpThread != null) {
            vpThread.interrupt();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        UtilSendRequest.sendRequest(getActivity(), 0,
                "https://api.example/app-middle-server-v4/publicity/banners?type=ZX", null, requestHandler, 1025);
        if (hasbinded) {
            if (!projectId.equals("")) {
                String cloudPath = "https://api.example/app-middle-server-v4/v1/cloud/report"
                        + "?username=" + username
                        + "&projectId=" + projectId
                        + "&studentId=" + studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, cloudPath, null, requestHandler, 1023);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the refresh view's own handling.
        return false;
    }
}
