/*
 * Shows a paged, pull-to-refresh list fetched by the ListScholarTip call for the main id and study
 * stage passed in the fragment arguments, and opens another screen when a row is tapped. netWork
 * sends one page request tagged 10009, and RequestHandler passes results to analyse and errors to
 * loadMoreFailed. refreshState is set by the refresh listener and onLoadMoreRequested, and decides
 * whether a page replaces or extends the adapter's data. pageIndex is raised before each load-more
 * and lowered again when it fails. The refresh runnable itself ends the refresh animation, rather
 * than the arrival of a reply.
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

public class SupportStudentFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * SupportStudentFragment$$ViewBinder sets these fields on bind and nulls them on unbind.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;

    private Context context;
    private View mBaseView;
    /**
     * Starts as the adapter's initial list; analyse repoints it at each received page.
     */
    private List<SupportStudentFragmentModel.DataBean.ListBean> supportList = new ArrayList<>();
    private SupportStudentFragmentAdapter fragmentsAdapter;

    /**
     * Keeps only a weak reference to this fragment.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private int pageIndex = 0, pageSize = 10;

    /**
     * "refresh" replaces the shown data with a page, and "loading" appends one.
     */
    private String refreshState = "refresh";
    private String channel_name;

    /**
     * Both come from the arguments and are sent as strings, with channel_id sent as the main id.
     */
    private String channel_id, channel_stage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Arguments are required; a fragment created without them fails on the null bundle.
        Bundle bundle = getArguments();
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        // The views must be bound before initData uses them.
        ButterKnife.bind(this, mBaseView);
        // pageIndex and refreshState are not reset here, so a view recreated for the same fragment
        // instance starts from the values it already had. initData must run before netWork,
        // because analyse uses the adapter.
        initData();
        netWork();
        return mBaseView;

    }

    /**
     * Builds and sends the page request with every parameter as a one-element list, so page 2 with
     * size 10 is sent as pageIndex [2] and pageSize [10].
     */
    private void netWork() {
        NetWorkModels networkModels = new NetWorkModels();
        networkModels.setId("ListScholarTip");
        networkModels.setFunctionName("ListScholarTip");
        Parameters1 parameters1 = new Parameters1();
        List<String> subjectId = new ArrayList<>();
        subjectId.add(channel_id);
        parameters1.setMainId(subjectId);
        List<String> studyStage = new ArrayList<>();
        studyStage.add(channel_stage);
        parameters1.setStudyStage(studyStage);
        List<Integer> pageIndex = new ArrayList<>();
        pageIndex.add(this.pageIndex);
        parameters1.setPageIndex(pageIndex);
        List<Integer> pageSize = new ArrayList<>();
        pageSize.add(this.pageSize);
        parameters1.setPageSize(pageSize);
        networkModels.setParameters(parameters1);
        JSONObject obj = null;
        try {
            // If the Gson output cannot be parsed back, obj stays null and is passed on as it is.
            obj = new JSONObject(new Gson().toJson(networkModels));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to mHandler with 10009 in arg1, the code analyse checks.
        UtilSendStringRequest.sendRequest(getActivity(), 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", obj, mHandler, 10009, true);
    }

    /**
     * Acts only on code 10009; a null model or a non-zero code fails a pending load-more and
     * leaves the list as it is.
     */
    private void analyse(String result, int requestCode) {
        if (requestCode == 10009) {
            SupportStudentFragmentModel supportStudentFragmentModel = (SupportStudentFragmentModel) GsonUtil.fromJson(result, SupportStudentFragmentModel.class);
            if (supportStudentFragmentModel != null) {
                if (supportStudentFragmentModel.getCode() == 0) {
                    // supportList now holds the received page instead of the adapter's initial
                    // list.
                    supportList = supportStudentFragmentModel.getData().getList();
                    // A non-empty page either replaces the data or is appended and then completes
                    // load-more.
                    if (supportList.size() > 0) {
                        if ("refresh".equals(refreshState)) {
                            fragmentsAdapter.setNewData(supportList);

                        } else {
                            fragmentsAdapter.addData(supportList);
                            fragmentsAdapter.loadMoreComplete();
                        }
                    } else {

                        // An empty page during a refresh leaves the shown data unchanged; during a
                        // load-more it ends loading more.
                        if ("loading".equals(refreshState))
                            fragmentsAdapter.loadMoreEnd(false);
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
     * Rolls back the page raised in onLoadMoreRequested, so a retry fetches the same page: a
     * failed page 2 sets pageIndex back to 1. A failure during a refresh changes nothing.
     */
    private void loadMoreFailed() {
        if ("loading".equals(refreshState)) {
            pageIndex = pageIndex - 1;
            fragmentsAdapter.loadMoreFail();
        }
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Runs 100 ms later through mHandler, so onDestroyView cancels it if it is still
                // pending; it restarts at page 0 in refresh mode.
                mHandler.postDelayed(() -> {

                    refreshState = "refresh";
                    pageIndex = 0;
                    pageSize = 10;
                    netWork();
                    // The refresh header is closed right after netWork returns, not when the reply
                    // arrives.
                    smoothRefreshLayout.refreshComplete();
                }, 100);
            }
        });
        // The adapter starts out over supportList, which is still empty at this point.
        fragmentsAdapter = new SupportStudentFragmentAdapter(R.layout.layout_support_fragment_item, supportList);
        fragmentsAdapter.setOnLoadMoreListener(this);
        fragmentsAdapter.openLoadAnimation(1);
        fragmentsAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(fragmentsAdapter);
        fragmentsAdapter.loadMoreFail();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens CompositionActivity with the tapped item's id, read from the adapter's
                // current data, as the "infoId" extra.
                IntentUtil.startActivity(CompositionActivity.class, new Intent().putExtra("infoId", fragmentsAdapter.getData().get(position).getId()));
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unbinding nulls the views, and removing callbacks drops queued replies and any delayed
        // refresh still pending.
        mHandler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onLoadMoreRequested() {
        // The state changes at once, while the increment and the request run in a runnable posted
        // to the list view; after page 0, the request is for page 1.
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
     * The weak reference lets the fragment be collected while messages are queued; messages are
     * ignored once the fragment is gone or no longer added.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<SupportStudentFragment> atyInstance;

        public RequestHandler(SupportStudentFragment instance) {
            atyInstance = new WeakReference<SupportStudentFragment>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SupportStudentFragment instance = atyInstance.get();
            if (instance == null || !instance.isAdded())
                return;

            int requestCode = msg.arg1;

            // what == 0 is a result and any other value fails a pending load-more. arg1 carries
            // the request code and obj is parsed as the JSON body.
            switch (msg.what) {
                case 0:
                    instance.analyse(msg.obj.toString(), requestCode);
                    break;
                default:
                    instance.loadMoreFailed();
                    break;
            }
        }
    }
}
