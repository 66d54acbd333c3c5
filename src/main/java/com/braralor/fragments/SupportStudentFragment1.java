/*
 * Shows a paged list of items for one channel and study stage, fetched through the ListScholarTip
 * server function, with pull-to-refresh and load-more. onCreateView reads the channel arguments,
 * binds the views, sets up the adapter and refresh header, then requests page 0. Replies come back
 * through the static RequestHandler, which passes success to analyse and anything else to
 * loadMoreFailed. The shared fields refreshState and pageIndex tell analyse whether a reply
 * replaces the list or appends to it, so every caller sets them before netWork runs.
 */
package com.braralor.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.activity.classroom.CompositionActivity;
import com.braralor.adapter.SupportStudentFragmentAdapter;
import com.braralor.model.NetWorkModels;
import com.braralor.model.Parameters1;
import com.braralor.model.SupportStudentFragmentModel;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportStudentFragment1 extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    private View mBaseView;
    private Context context;
    private List<SupportStudentFragmentModel.DataBean.ListBean> supportList = new ArrayList<>();
    private SupportStudentFragmentAdapter fragmentsAdapter;
    /**
     * Created with the fragment, so it already exists when netWork passes it as the reply target.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    /**
     * Zero-based page sent with each request. Refresh resets it to 0, and load-more adds 1 before
     * sending. A failed load-more takes 1 back, so the next attempt asks for the same page again.
     */
    private int pageIndex = 0;
    private int pageSize = 10;//每次请求 10条
    /**
     * Holds "refresh" or "loading"; analyse and loadMoreFailed read it to choose between replacing
     * and appending.
     */
    private String refreshState = "refresh";
    private String channel_id;
    private String channel_name;
    private String channel_stage;//学段

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        // getArguments must return a Bundle here, otherwise getString throws; absent keys leave
        // null values in the request.
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, mBaseView);
        initData();
        netWork();
        return mBaseView;
    }

    /**
     * 请求数据
     */
    private void netWork() {


        // Each parameter is wrapped in a one-element list, e.g. page 2 and size 10 become [2] and
        // [10]. The local lists shadow the fields, hence this.pageIndex and this.pageSize.
        NetWorkModels netWorkModels = new NetWorkModels();
        netWorkModels.setId("ListScholarTip");
        netWorkModels.setFunctionName("ListScholarTip");

        Parameters1 parameters = new Parameters1();

        List<String> mainId = new ArrayList<>();
        mainId.add(channel_id);
        parameters.setMainId(mainId);

        List<String> studyStage = new ArrayList<>();//学段
        studyStage.add(channel_stage);
        parameters.setStudyStage(studyStage);

        List<Integer> pageIndex = new ArrayList<>();
        pageIndex.add(this.pageIndex);
        parameters.setPageIndex(pageIndex);

        List<Integer> pageSize = new ArrayList<>();
        pageSize.add(this.pageSize);
        parameters.setPageSize(pageSize);

        netWorkModels.setParameters(parameters);

        JSONObject json = null;
        try {
            Gson gson = new Gson();
            json = new JSONObject(gson.toJson(netWorkModels));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 10009 tags this call; analyse ignores replies whose arg1 carries any other code.
        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://api.example/app-middle-server-v4/api/ParentServer/single",
                json, mHandler, 10009, true);

    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void analyse(String result, int requestCode) {

        // Code 0 is success. With items, a refresh replaces the adapter data, while loading
        // appends them and closes the footer. An empty page during loading marks the list as
        // ended, and an empty refresh keeps the old rows. A non-zero code or a null model goes to
        // loadMoreFailed.
        if (requestCode == 10009) {
            SupportStudentFragmentModel fragmentModel = GsonUtil.fromJson(result, SupportStudentFragmentModel.class);
            if (fragmentModel != null) {
                if (fragmentModel.getCode() == 0) {
                    // supportList now refers to the page just received, not the list handed to the
                    // adapter in initData.
                    supportList = fragmentModel.getData().getList();
                    if (supportList.size() > 0) {
                        if ("refresh".equals(refreshState)) {
                            fragmentsAdapter.setNewData(supportList);
                        } else {
                            fragmentsAdapter.addData(supportList);
                            fragmentsAdapter.loadMoreComplete();
                        }
                    } else {
                        if ("loading".equals(refreshState)) {
                            fragmentsAdapter.loadMoreEnd(false);
                        }
                    }
                    fragmentsAdapter.notifyDataSetChanged();
                } else {
                    loadMoreFailed();
                }
            } else {
                loadMoreFailed();
            }
        }

    }

    /**
     * Only undoes a load-more: pageIndex steps back, e.g. from 3 to 2, so a retry re-requests the
     * failed page. A failed refresh changes nothing.
     */
    private void loadMoreFailed() {
        if ("loading".equals(refreshState)) {
            pageIndex = pageIndex - 1;
            fragmentsAdapter.loadMoreFail();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smoothRefreshLayout.setMode(1);
        CustomTwoLevelHeader header = new CustomTwoLevelHeader(getActivity());
        smoothRefreshLayout.setHeaderView(header);
        // After a 100 ms delay, resets to page 0 with size 10 and refetches. refreshComplete runs
        // right after the request is sent, not when its reply arrives.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Posted on mHandler, so removeCallbacksAndMessages in onDestroyView cancels this
                // delayed run.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = "refresh";
                        pageIndex = 0;
                        pageSize = 10;//每次请求 10条
                        netWork();
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
        fragmentsAdapter = new SupportStudentFragmentAdapter(R.layout.layout_support_fragment_item, supportList);
        fragmentsAdapter.setOnLoadMoreListener(this);
        fragmentsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fragmentsAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(fragmentsAdapter);
        fragmentsAdapter.loadMoreFail();

        // A tap opens CompositionActivity with the id of the row at that position in the adapter's
        // current data as the infoId extra.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //跳转到作文详情页（1）获取点击的infoId（2）跳转到作文详情页面
                IntentUtil.startActivity(CompositionActivity.class, new Intent()
                        .putExtra("infoId", fragmentsAdapter.getData().get(position).getId()));
            }
        });
    }

    /**
     * Dropping every callback and message on mHandler discards a pending refresh run and any
     * queued reply, so neither reaches the views unbind has just nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The state is set before posting, so the reply appends. The increment runs inside the posted
     * Runnable, e.g. page 0 becomes 1 just before the request.
     */
    @Override
    public void onLoadMoreRequested() {
        refreshState = "loading";
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pageIndex = pageIndex + 1;
                netWork();
            }
        });
    }

    /**
     * Holds the fragment only through a weak reference. Replies for a collected or detached
     * fragment are dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<SupportStudentFragment1> atyInstance = null;

        public RequestHandler(SupportStudentFragment1 fragment) {
            super();
            atyInstance = new WeakReference<SupportStudentFragment1>(fragment);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SupportStudentFragment1 fragment = atyInstance.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            int requestCode = msg.arg1;
            // A what of 0 carries the body in obj; any other value is handled as a failed
            // load-more.
            switch (msg.what) {
                case 0:
                    fragment.analyse(msg.obj.toString(), requestCode);
                    break;
                default:
                    fragment.loadMoreFailed();
                    break;
            }
        }
    }
}
