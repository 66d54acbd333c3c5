/*
 * Shows a paged list of recommended courses for the subject and study stage given in the fragment
 * arguments. onCreateView binds the views, then initData wires the pull-to-refresh header, the
 * adapter and item clicks, and then netWork posts the request for the first page. Responses return
 * as messages to RequestHandler, which passes successful ones to analyse and other ones to
 * loadMoreFailed. pageIndex and refreshState are shared by all of these. A pull resets them to
 * page 0 and "refresh", and a load-more sets "loading" and advances pageIndex. analyse reads
 * refreshState to choose between replacing and appending the adapter's data.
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

/**
 * Registered with the adapter in initData as its load-more listener.
 */
public class Kemu7Fragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener{
    private Context context;
    /**
     * Starts as the adapter's initial data. analyse then points it at each response page, so it
     * holds only the latest page, not everything shown.
     */
    private List<KechengModel.DataBean.ListBean> kcList = new ArrayList<>();
    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs the
     * fragment. It receives request results and also runs the delayed refresh, so clearing it in
     * onDestroyView cancels both.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private String channel_id;
    private String channel_name;
    /**
     * Parsed with Integer.parseInt on every request, so it must hold a decimal integer; a null or
     * non-numeric value makes netWork throw NumberFormatException.
     */
    private String channel_stage;
    private KeChengAdapter keChengAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Zero-based page that netWork asks for. For example, a refresh sends 0 and the first
     * load-more sends 1; a failed load-more moves it back to 0, so the retry asks for 1 again.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Holds "refresh" or "loading" and is compared with equals in analyse and loadMoreFailed.
     */
    private String refreshState = "refresh";
    private View mBaseView;

    @Override
    public View onCreateView(LayoutInflater inflatesr, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The arguments bundle must be present here; a missing key only yields a null string.
        Bundle bundle = getArguments();
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflatesr.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, mBaseView);
        // Field values survive when the view is destroyed and recreated, so paging restarts from
        // page 0 for each new view.
        pageIndex = 0;
        refreshState = "refresh";
        // initData must run first because it creates keChengAdapter, which analyse uses once the
        // response arrives.
        initData();
        netWork();
        return mBaseView;
    }

    /**
     * Builds the ListRecommendCourse request from the channel and paging fields and sends it. Each
     * parameter goes as a one-element list, so pageIndex 2 and pageSize 10 become [2] and [10].
     */
    private void netWork() {
        NetWorkModel model = new NetWorkModel();
        model.setId("ListRecommendCourse");
        model.setFunctionName("ListRecommendCourse");
        Parameters parameters = new Parameters();
        List<String> subject_id = new ArrayList<>();
        subject_id.add(channel_id);
        parameters.setSubjectId(subject_id);
        List<Integer> studyStage = new ArrayList<>();
        studyStage.add(Integer.parseInt(channel_stage));
        parameters.setStudyStage(studyStage);
        List<Integer> pageIdex = new ArrayList<>();
        pageIdex.add(pageIndex);
        parameters.setPageIndex(pageIdex);
        List<Integer> size = new ArrayList<>();
        size.add(pageSize);
        parameters.setPageSize(size);
        model.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            // Gson turns the model into a JSON string, which is parsed again into the JSONObject
            // that sendRequest takes. On a JSONException the object stays null.
            jsonObject = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST, result delivered with arg1 10005
        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject,
                mHandler, 10005, true);
    }

    /**
     * Only request code 10005 is handled. A null parse result or a nonzero code leaves the list
     * untouched and fails a pending load-more.
     */
    private void analyse(String requestResult, int requestCode) {
        switch (requestCode) {
            case 10005:
                KechengModel kechengModel = GsonUtil.fromJson(requestResult, KechengModel.class);
                if (kechengModel != null) {
                    if (kechengModel.getCode() == 0) {
                        // From here kcList refers to this response's page only.
                        kcList = kechengModel.getData().getList();

                        // A non-empty page replaces the list on refresh. While loading, it is
                        // appended and load-more is completed.
                        if (kcList.size() > 0) {
                            if ("refresh".equals(refreshState)) {
                                keChengAdapter.setNewData(kcList);
                            } else {
                                keChengAdapter.addData(kcList);
                                keChengAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty first page clears the list and shows the no-data layout as
                            // the adapter's empty view.
                            if ("refresh".equals(refreshState)) {
                                keChengAdapter.setNewData(kcList);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
                                keChengAdapter.setEmptyView(view);
                            }
                            // An empty page while loading means there are no further pages, so
                            // load-more is ended rather than completed.
                            if ("loading".equals(refreshState)) {
                                keChengAdapter.loadMoreEnd(false);
                            }
                        }
                        // Redraws the whole list after whichever branch ran above.
                        keChengAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreFailed();
                    }
                } else {
                    loadMoreFailed();
                }
                break;
        }
    }

    /**
     * Acts only on a pending load-more. It steps pageIndex back, for example from 3 to 2, so the
     * next request asks for 3 again, and it shows the adapter's failure state. A failed refresh
     * changes nothing and the old list stays.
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
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The reload runs 100 ms later on mHandler. refreshComplete is called as soon as
                // netWork returns, and analyse applies the data later.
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

        // Through this listener the adapter calls onLoadMoreRequested when the list needs its next
        // page.
        keChengAdapter = new KeChengAdapter(R.layout.layout_kecheng, kcList);
        keChengAdapter.setOnLoadMoreListener(this);
        keChengAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        keChengAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(keChengAdapter);
        // Load-more is ended before the first response. analyse completes it after an appended
        // page and ends it after an empty page.
        keChengAdapter.loadMoreEnd(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's data, which includes appended pages, so position maps to the
                // clicked item; its id goes to the detail activity as extra "id".
                IntentUtil.startActivity(KechengInformationActivity.class,
                        new Intent().putExtra("id", keChengAdapter.getData().get(position).getId()));
            }
        });
    }


    //点击加载更多
    @Override
    public void onLoadMoreRequested() {
        // The state changes at once, but pageIndex advances and the request goes out only when the
        // posted runnable runs on the UI thread.
        refreshState = "loading";
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pageIndex = pageIndex + 1;
                netWork();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops queued responses. The handler only skips fragments that are not added, so without
        // this a late response could reach analyse after the views were unbound.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, and it reaches the fragment only through a WeakReference, so queued messages do not
     * keep the fragment reachable.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<Kemu7Fragment> atyInstance;

        public RequestHandler(Kemu7Fragment frg) {
            atyInstance = new WeakReference<>(frg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Kemu7Fragment frg = atyInstance.get();
            // Stops when the fragment has been collected or detached. Status values other than 0
            // fail a pending load-more below.
            if (frg == null || !frg.isAdded()) {
                return;
            }

            // arg1 carries the request code that was given to sendRequest.
            int requestCode = msg.arg1;

            // what 0 marks a successful response
            switch (msg.what) {
                case 0:
                    // For a successful message msg.obj must be non-null, since toString is called
                    // on it.
                    frg.analyse(msg.obj.toString(), requestCode);
                    break;
                default:
                    frg.loadMoreFailed();
                    break;
            }
        }
    }
}
