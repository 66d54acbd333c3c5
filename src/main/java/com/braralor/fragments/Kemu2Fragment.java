/*
 * Shows a paged list of recommended courses for one subject and study stage, both read from the
 * fragment's arguments. onCreateView binds the views, initData wires the list and pull-to-refresh,
 * and netWork sends the first request; replies return through RequestHandler on the main thread
 * and reach analyse. Two shared fields steer the flow: refreshState decides whether a reply
 * replaces or appends rows, and pageIndex is the page requested. Pull-to-refresh resets both, the
 * adapter's load-more callback advances the page, and loadMoreFailed steps it back after a failed
 * page. Tapping a row opens the course detail screen with that row's id.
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
 * 课程中的课程信息
 */
public class Kemu2Fragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {


    private Context context;
    private View mBaseView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Starts as the list the adapter is built on; analyse then points it at each successful
     * reply's page of rows.
     */
    private List<KechengModel.DataBean.ListBean> kcList = new ArrayList<>();
    /**
     * Receives network replies and also runs the delayed pull-to-refresh task.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private String channel_name;
    private String channel_stage;
    private String channel_id;

    /**
     * Zero-based page sent to the server: after a refresh it is 0, and two load-mores make it 2.
     */
    private int pageIndex = 0;

    private KeChengAdapter keChengAdapter;

    private int pageSize = 10;

    /**
     * Either "refresh" (replace rows, failures ignored) or "loading" (append rows, failures
     * reported to the load-more footer).
     */
    private String refreshState = "refresh";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        // The arguments must be present; channel_stage must hold an integer string, since every
        // netWork call parses it.
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before initData, which uses both bound views.
        ButterKnife.bind(this, mBaseView);
        // Reset here because the same fragment instance keeps old field values when its view is
        // recreated.
        pageIndex = 0;
        refreshState = "refresh";
        //内容区域
        initData();
        //请求刷新
        netWork();
        return mBaseView;
    }

    /**
     * Each parameter is wrapped in a one-element list, e.g. subjectId [channel_id], studyStage
     * [2], pageIndex [0], pageSize [10], then the model goes through Gson into a JSONObject.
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
        List<Integer> pageIndexs = new ArrayList<>();
        pageIndexs.add(pageIndex);
        parameters.setPageIndex(pageIndexs);
        List<Integer> pageSizes = new ArrayList<>();
        pageSizes.add(pageSize);
        parameters.setPageSize(pageSizes);
        netWorkModel.setParameters(parameters);

        // If the conversion throws, object stays null and that null is what sendRequest receives.
        JSONObject object = null;
        try {
            object = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 10005 comes back as msg.arg1 and is the only code analyse handles.
        UtilSendStringRequest.sendRequest(getActivity(), 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", object, mHandler, 10005, true);
    }


    /**
     * A null model or a nonzero code leaves the rows as they were; during load-more it is reported
     * as a failed load.
     */
    private void analyse(String value, int requestCode) {
        //课程列表
        if (requestCode == 10005) {
            KechengModel kechengModel = GsonUtil.fromJson(value, KechengModel.class);
            if (kechengModel != null && kechengModel.getCode() == 0) {
                kcList = kechengModel.getData().getList();

                // A non-empty page replaces the rows on refresh; on load-more it is appended and
                // the footer's loading state is ended.
                if (kcList.size() > 0) {
                    if ("refresh".equals(refreshState)) {
                        keChengAdapter.setNewData(kcList);
                    } else {
                        keChengAdapter.addData(kcList);
                        keChengAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty first page clears the rows and shows the no-data layout; an empty
                    // later page, e.g. page 3 with 0 rows, marks the list as fully loaded.
                    if ("refresh".equals(refreshState)) {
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
                // Only acts during load-more; a bad reply to a refresh keeps the old rows.
                loadMoreFailed();
            }

        }
    }

    /**
     * Undoes the increment from onLoadMoreRequested so the next attempt asks for the same page: a
     * failed page 3 sets pageIndex back to 2, and a retry requests 3 again.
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
                // Runs 100 ms later on mHandler and resets to page 0 of 10 rows; refreshComplete
                // hides the header as soon as the request is sent, not when the reply arrives.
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
        // The adapter reports its load-more requests to this fragment through onLoadMoreRequested.
        keChengAdapter = new KeChengAdapter(R.layout.layout_kecheng, kcList);
        keChengAdapter.setOnLoadMoreListener(this);
        keChengAdapter.openLoadAnimation(1);
        keChengAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(keChengAdapter);
        keChengAdapter.loadMoreEnd(false);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which after appends holds every
                // loaded page.
                IntentUtil.startActivity(KechengInformationActivity.class, new Intent()
                        .putExtra("id", keChengAdapter.getData().get(position).getId()));
            }
        });
    }


    /**
     * Static and holding only a weak reference, so queued replies do not keep the fragment alive.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<Kemu2Fragment> atyInstance;

        public RequestHandler(Kemu2Fragment fragment) {
            atyInstance = new WeakReference<Kemu2Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            final Kemu2Fragment parent = atyInstance.get();
            // Drops the reply once the fragment is collected or no longer added.
            if (parent == null || !parent.isAdded()) {
                return;
            }
            int requestCode = msg.arg1;
            // what 0 means success with the response text in obj; any other value is handled as a
            // failed load.
            if (msg.what == 0) {
                String value = msg.obj.toString();
                parent.analyse(value, requestCode);
            } else {
                parent.loadMoreFailed();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so anything that reaches analyse or initData after this
        // point would find no views.
        ButterKnife.unbind(this);
        // Clears every pending message so no reply reaches analyse after the views are unbound;
        // the handler's isAdded check alone does not cover a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * The state switches at once, but the page increment and request run on the next pass of the
     * RecyclerView's message queue, e.g. page 1 becomes page 2.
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
}
