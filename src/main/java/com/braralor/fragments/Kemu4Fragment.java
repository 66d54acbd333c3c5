/*
 * Lists recommended courses for the subject and study stage passed in the fragment arguments, one
 * page at a time, with pull-to-refresh and load-more. netWork turns channel_id, channel_stage,
 * pageIndex and pageSize into a ListRecommendCourse request whose reply goes to mHandler.
 * RequestHandler passes a success to analyse and any other outcome to loadMoreFailed. refreshState
 * is set before each request and tells analyse whether to replace the list or append to it.
 * onCreateView must bind the views before initData, and onDestroyView unbinds them and then clears
 * the handler queue.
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

public class Kemu4Fragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private View mBaseView;
    private Context context;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;

    private KeChengAdapter keChengAdapter;
    private List<KechengModel.DataBean.ListBean> kcList = new ArrayList<>();
    /**
     * Created during fragment construction, so the Handler uses that thread's Looper. It handles
     * network replies and also runs the delayed refresh.
     */
    private RequestHandler mHandler = new RequestHandler(this);

    /**
     * Zero-based page number. Load-more adds one before a request, and a failed load-more
     * subtracts it again.
     */
    private int pageIndex = 0; //第1页为0
    private int pageSize = 10; //每页返回的条数
    /**
     * Either "refresh" or "loading"; the exact strings are compared in analyse and loadMoreFailed.
     */
    private String refreshState = "refresh";

    private String channel_id;
    private String channel_name;
    private String channel_stage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();

        // Arguments are required. channel_stage must parse as a decimal integer, or
        // Integer.parseInt in netWork throws NumberFormatException.
        Bundle bundle = getArguments();
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");

        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before initData, which configures both bound views.
        ButterKnife.bind(this, mBaseView);

        // Every new view starts from page 0 in refresh state.
        refreshState = "refresh";
        pageIndex = 0;
        // The adapter built in initData gets a fresh empty list, not the page list left over from
        // an earlier view's last reply.
        kcList = new ArrayList<>();
        initData();
        netWork();

        return mBaseView;
    }

    /**
     * Every parameter is sent as a one-element list; for example, pageIndex 1 with pageSize 10
     * becomes [1] and [10].
     */
    private void netWork() {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListRecommendCourse");
        netWorkModel.setFunctionName("ListRecommendCourse");

        Parameters parameters = new Parameters();

        List<String> subjectId = new ArrayList<>();
        subjectId.add(channel_id);
        parameters.setSubjectId(subjectId);
        List<Integer> studyStage = new ArrayList<>();
        studyStage.add(Integer.parseInt(channel_stage));
        parameters.setStudyStage(studyStage);
        List<Integer> pageInd = new ArrayList<>();
        pageInd.add(pageIndex);
        parameters.setPageIndex(pageInd);
        List<Integer> pageSiz = new ArrayList<>();
        pageSiz.add(pageSize);
        parameters.setPageSize(pageSiz);

        netWorkModel.setParameters(parameters);

        //使用gson将NetWorkModel转换为JSON
        JSONObject jsonObject = null;
        // Re-parses the Gson output as a JSONObject; on a JSONException, jsonObject remains null.
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //请求网络
        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://app.server.example/app-middle-server-v4/api/ParentServer/single",
                jsonObject, mHandler, 10005, true);
    }

    /**
     * Acts only on request code 10005, the code netWork sends. A null model or a non-zero code is
     * handled as a failure.
     */
    private void analyse(String result, int requestCode) {
        switch (requestCode) {
            case 10005:
                //数据解析
                KechengModel kechengModel = (KechengModel) GsonUtil.fromJson(result, KechengModel.class);

                if (kechengModel != null && kechengModel.getCode() == 0) {
                    // kcList now points to the reply's page. A refresh hands it to the adapter as
                    // its whole data set; a load-more appends it and marks that load as complete.
                    kcList = kechengModel.getData().getList();
                    if (kcList.size() > 0) {
                        if ("refresh".equals(refreshState)) {
                            keChengAdapter.setNewData(kcList);
                        } else {
                            keChengAdapter.addData(kcList);
                            keChengAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page shows the no-data layout after a refresh, and ends paging
                        // after a load-more.
                        if ("refresh".equals(refreshState)) {//无数据时显示空布局
                            keChengAdapter.setNewData(kcList);
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
                            keChengAdapter.setEmptyView(view);
                        }
                        if ("loading".equals(refreshState)) {
                            keChengAdapter.loadMoreEnd(false);
                        }
                    }
                    keChengAdapter.notifyDataSetChanged();
                } else {
                    loadMoreFailed();
                }
                break;
        }
    }

    /**
     * Rolls back pageIndex only for a failed load-more, so a retry repeats the same page: 3 fails,
     * 2 is restored, and the next load-more asks for 3 again. Refresh failures change nothing
     * here.
     */
    private void loadMoreFailed() {
        if ("loading".equals(refreshState)) {
            pageIndex = pageIndex - 1;
            keChengAdapter.loadMoreFail();
        }
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            // 当控件进入刷新模式触发该事件
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The reload is delayed 100 ms on mHandler, so onDestroyView's queue clear also
                // drops it. refreshComplete follows immediately after sending, without waiting for
                // the reply.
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

        // The adapter begins with kcList, and later pages arrive through setNewData and addData.
        keChengAdapter = new KeChengAdapter(R.layout.layout_kecheng, kcList);
        keChengAdapter.setOnLoadMoreListener(this);
        keChengAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        keChengAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(keChengAdapter);

        //数据全部加载完毕
        keChengAdapter.loadMoreEnd(false);

        //点击
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Looks up the tapped row by position in the adapter's current data and sends its
                // id as the "id" extra.
                IntentUtil.startActivity(KechengInformationActivity.class,
                        new Intent().putExtra("id", keChengAdapter.getData().get(position).getId()));  //传输id
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding sets both view fields to null, clearing all handler callbacks and
        // messages stops pending replies and the delayed refresh from touching the views.
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoadMoreRequested() {
        // The state is set right away; pageIndex is raised later, inside the runnable posted to
        // the RecyclerView, just before netWork runs.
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
     * 以弱引用持有Fragment，避免内存泄漏
     */
    private static class RequestHandler extends Handler {
        /**
         * A weak reference, so a message still in the queue does not pin the fragment in memory.
         */
        private WeakReference<Kemu4Fragment> atyInstance;

        public RequestHandler(Kemu4Fragment mc) {
            atyInstance = new WeakReference<Kemu4Fragment>(mc);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is ignored when the fragment has been collected or is no longer added.
            final Kemu4Fragment fragment = atyInstance.get();
            if (fragment == null) {
                return;
            }

            if (!fragment.isAdded()) {
                return;
            }

            // arg1 holds the request code. what 0 means success with the response text in obj;
            // every other value is handled as a failure.
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    String result = msg.obj.toString();
                    fragment.analyse(result, requestCode);
                    break;
                default:
                    fragment.loadMoreFailed();
                    break;
            }
        }
    }

}
