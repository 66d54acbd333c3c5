/*
 * Lists KechengModel entries for the channel named in the fragment's arguments, page by page, with
 * pull-to-refresh and load-more. onCreateView binds the views, creates the adapter in initData and
 * fires the first request. Refresh and load-more both call netWork with the current pageIndex and
 * pageSize, and RequestHandler routes replies to analyse or loadMoreFailed. refreshState, shared
 * by all these methods, picks between replacing and appending, so it must be set before netWork
 * runs. onDestroyView unbinds the views and clears queued messages and runnables.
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
import com.braralor.activity.classroom.KechengInformationActivity;
import com.braralor.adapter.KeChengAdapter;
import com.braralor.model.KechengModel;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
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

public class Kemu6Fragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    // 基地图
    private View mBaseView;
    //上下文
    private Context context;
    //课程列表
    private List<KechengModel.DataBean.ListBean> kcList=new ArrayList<>();
    //适配器
    private KeChengAdapter keChengAdapter;

    /**
     * Filled from the arguments in onCreateView. channel_id is sent as the only subject id, and
     * channel_stage must be an integer string, or parseInt in netWork throws.
     */
    private String channel_id;
    private String channel_name;
    private String channel_stage;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;

    /**
     * 用来处理消息队列
     */
    private RequestHandler mHandler = new RequestHandler(this);

    // 真正的页数
    private int pageIndex = 0;
    //真正的每页条目数
    private int pageSize = 10;

    /**
     * 上拉加载、下拉刷新状态
     * refresh 表示下拉刷新
     * loading 表示上拉加载
     */
    private String refreshState = "refresh";

    /**
     * 静态内部类
     */
    private static class RequestHandler extends Handler {
        /**
         * The reference is weak so that a pending reply does not keep a destroyed fragment alive,
         * and get() yields null after collection.
         */
        private WeakReference<Kemu6Fragment> atyInstance;

        public RequestHandler(Kemu6Fragment kemu6Fragment) {
            atyInstance = new WeakReference<>(kemu6Fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Kemu6Fragment activity = atyInstance.get();
            // A reply arriving after the fragment is gone or detached is ignored, because analyse
            // needs the adapter and getActivity().
            if (activity == null || !activity.isAdded()) {
                return;
            }
            int requestCode = msg.arg1;
            // Only what 0 is parsed, and arg1 is the request code that analyse switches on; any
            // other what fails a pending load-more.
            if (msg.what == 0) {
                activity.analyse(msg.obj.toString(), requestCode);
            } else {
                activity.loadMoreFailed();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        // getArguments() must not be null, and an absent key leaves the matching field null.
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, mBaseView);
        // These are reset on each view creation, so a new view restarts at page 0 in replace mode.
        // initData comes first because analyse needs the adapter that it creates.
        pageIndex = 0;
        refreshState = "refresh";
        initData();
        netWork();
        return mBaseView;
    }

    /**
     * 网络请求
     */
    private void netWork() {

        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListRecommendCourse");
        netWorkModel.setFunctionName("ListRecommendCourse");

        Parameters p2 = new Parameters();
        List<String> subjectId = new ArrayList<>();
        subjectId.add(channel_id);
        p2.setSubjectId(subjectId);

        List<Integer> channleStageList = new ArrayList<>();
        channleStageList.add(Integer.parseInt(channel_stage));
        p2.setStudyStage(channleStageList);

        // Every parameter is wrapped in a one-element list, and pageIndex starts at 0 and rises by
        // one per load-more.
        List<Integer> pageIndexList = new ArrayList<>();
        pageIndexList.add(pageIndex);
        p2.setPageIndex(pageIndexList);

        List<Integer> pageSizeList = new ArrayList<>();
        pageSizeList.add(pageSize);
        p2.setPageSize(pageSizeList);
        netWorkModel.setParameters(p2);

        Gson gson = new Gson();
        String jsonStr2 = gson.toJson(netWorkModel);
        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = new JSONObject(jsonStr2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply goes to mHandler, and 10005 is the single request code that analyse handles.
        UtilSendStringRequest.sendRequest(getActivity(), 1, "https://service.example/app-middle-server-v4/api/ParentServer/single", jsonObject2, mHandler, 10005, true);
    }



    /**
     * 数据解析
     */
    private void analyse(String json, int requestCode) {


        // Any other code reaches default and leaves everything as it was.
        switch (requestCode) {

            case 10005:
                KechengModel kechengModel = GsonUtil.fromJson(json, KechengModel.class);
                // A null parse result or a non-zero code leaves the list untouched; a pending
                // load-more is marked failed.
                if (kechengModel != null && kechengModel.getCode() == 0) {
                    // 上拉加载或下拉刷新数据
                    kcList = kechengModel.getData().getList();
                    // A page with rows replaces the list on refresh or is appended on load-more.
                    // For example, a 10-row refresh plus a 10-row page 1 shows 20 rows.
                    if (kcList.size()>0){
                        if ("refresh".equals(refreshState)){ // 下拉刷新逻辑
                            keChengAdapter.setNewData(kcList);
                        }else {
                            keChengAdapter.addData(kcList);
                            keChengAdapter.loadMoreComplete();
                        }

                    }else{
                        // On refresh an empty page clears the list and shows the no-data view, and
                        // on load-more it marks load-more as ended.
                        if ("refresh".equals(refreshState)){
                            //添加空视图
                            keChengAdapter.setNewData(kcList);
                            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
                            keChengAdapter.setEmptyView(view2);
                        }
                        if ("loading".equals(refreshState)){ // 是否设置上拉加载完成
                            keChengAdapter.loadMoreEnd(false);
                        }
                    }

                    keChengAdapter.notifyDataSetChanged();

                } else {
                    loadMoreFailed();
                }
                break;

            default:
                break;
        }
    }

    /**
     * This reverses the increment from onLoadMoreRequested so that a retry requests the same page.
     * At pageIndex 4 a load-more sends 5, a failure restores 4, and the retry sends 5 again.
     * Failures during refresh leave everything unchanged.
     */
    private void loadMoreFailed() {
        if ("loading".equals(refreshState)) {
            pageIndex = pageIndex - 1;
            keChengAdapter.loadMoreFail();
        }
    }

    /**
     * 滑动下拉刷新，以及适配器
     * */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        //设置头部
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A posted runnable is run directly by Handler and bypasses handleMessage. After
                // 100 ms it returns to page 0 with size 10 in replace mode, sends the request, and
                // ends the refresh indicator right away rather than on reply.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = "refresh";
                        pageIndex = 0;
                        pageSize = 10;
                        netWork();
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        // The adapter begins with the empty kcList, and analyse later reassigns kcList to each
        // page. The accumulated rows are therefore read from keChengAdapter.getData(), not from
        // kcList.
        keChengAdapter = new KeChengAdapter(R.layout.layout_kecheng, kcList);
        keChengAdapter.setOnLoadMoreListener(this);
        keChengAdapter.openLoadAnimation(1);
        keChengAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(keChengAdapter);
        keChengAdapter.loadMoreEnd(false);

        //item 点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, and that row's id is passed as the
                // "id" extra.
                IntentUtil.startActivity(KechengInformationActivity.class,
                        new Intent().putExtra("id",keChengAdapter.getData().get(position).getId()));

            }
        });
    }

    @Override
    public void onDestroyView() {
        // This also cancels a delayed refresh runnable still waiting on mHandler.
        super.onDestroyView();
        /**
         * 解绑视图
         * */
        ButterKnife.unbind(this);
        // 视图销毁时，移除待处理的消息
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onLoadMoreRequested() {
        // The mode switches immediately, while the page increment and the request run later in the
        // runnable posted to the RecyclerView. loadMoreFailed depends on that increment to step
        // back.
        refreshState = "loading";
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                pageIndex = pageIndex+1;
                netWork();
            }
        });
    }
}
