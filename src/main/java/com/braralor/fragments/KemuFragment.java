/*
 * Shows a paged, pull-to-refresh list of courses for the subject id and study stage passed in the
 * fragment arguments, and opens a detail screen when a row is tapped. netWork sends one page
 * request tagged 10005. The reply arrives on RequestHandler, which ends the refresh animation and
 * hands results to analyse. refreshState is shared by the refresh listener, onLoadMoreRequested,
 * analyse and loadMoreFailed, and decides whether a page replaces or extends the adapter's data.
 * pageIndex is raised before each load-more request and lowered again when that request fails.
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

public class KemuFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * KemuFragment$$ViewBinder fills these fields when the view is bound and sets them to null on
     * unbind, so both are null after onDestroyView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;

    private Context context;
    private View mBaseView;
    /**
     * Starts as the list handed to the adapter in initData; analyse later repoints it at each
     * response page.
     */
    private List<KechengModel.DataBean.ListBean> kcList = new ArrayList<>();
    private KeChengAdapter keChengAdapter;

    /**
     * Built with the fragment itself, but the handler keeps only a weak reference to it.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    /**
     * pageIndex is zero-based and is sent together with pageSize in every request.
     */
    private int pageIndex = 0, pageSize = 10;

    /**
     * Either "refresh" or "loading": a refresh replaces the shown data, and a load-more appends to
     * it.
     */
    private String refreshState = "refresh";
    private String channel_name;

    /**
     * Read from the arguments; channel_stage must hold an integer, because netWork parses it.
     */
    private String channel_id, channel_stage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        context = getActivity();
        // The fragment must be created with arguments, otherwise the reads below fail on a null
        // bundle.
        Bundle bundle = getArguments();
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding has to come before initData, which uses both bound views.
        ButterKnife.bind(this, mBaseView);
        // A new view always starts from page 0 as a refresh, so the first reply replaces the data.
        pageIndex = 0;
        refreshState = "refresh";
        // initData creates keChengAdapter, which analyse needs once the reply to netWork arrives.
        initData();
        netWork();
        return mBaseView;

    }

    /**
     * Builds and sends the request for the current page, wrapping each parameter in a one-element
     * list. For example, channel_id "7", channel_stage "2" and pageIndex 1 give subjectId ["7"],
     * studyStage [2], pageIndex [1] and pageSize [10].
     */
    private void netWork() {
        NetWorkModel networkModel = new NetWorkModel();
        networkModel.setId("ListRecommendCourse");
        networkModel.setFunctionName("ListRecommendCourse");
        Parameters parameters = new Parameters();
        List<String> subjectId = new ArrayList<>();
        subjectId.add(channel_id);
        parameters.setSubjectId(subjectId);
        List<Integer> studyStage = new ArrayList<>();
        // Integer.parseInt throws NumberFormatException if channel_stage is null or not a whole
        // number.
        studyStage.add(Integer.parseInt(channel_stage));
        parameters.setStudyStage(studyStage);
        // The local lists shadow the fields of the same names, so the fields are read through
        // this.
        List<Integer> pageIndex = new ArrayList<>();
        pageIndex.add(this.pageIndex);
        parameters.setPageIndex(pageIndex);
        List<Integer> pageSize = new ArrayList<>();
        pageSize.add(this.pageSize);
        parameters.setPageSize(pageSize);
        networkModel.setParameters(parameters);
        JSONObject obj = null;
        try {
            // Gson writes the model to a JSON string, which is parsed back into a JSONObject; if
            // that parse fails, obj stays null and is passed on unchanged.
            obj = new JSONObject(new Gson().toJson(networkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is delivered to mHandler with 10005 in arg1, the only code analyse acts on.
        UtilSendStringRequest.sendRequest(getActivity(), 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", obj, mHandler, 10005, true);
    }

    /**
     * Ignores any request code but 10005, the code netWork sends. A null model or a non-zero code
     * leaves the list untouched and fails a pending load-more.
     */
    private void analyse(String result, int requestCode) {
        if (requestCode == 10005) {
            KechengModel kechengModel = (KechengModel) GsonUtil.fromJson(result, KechengModel.class);
            if (kechengModel != null) {
                if (kechengModel.getCode() == 0) {
                    // kcList now refers to the page just received, not to the list the adapter was
                    // created with.
                    kcList = kechengModel.getData().getList();
                    // A non-empty page either replaces the data (refresh) or is appended, after
                    // which load-more is marked complete so further pages can be requested.
                    if (kcList.size() > 0) {
                        if ("refresh".equals(refreshState)) {
                            keChengAdapter.setNewData(kcList);

                        } else {
                            keChengAdapter.addData(kcList);
                            keChengAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty refresh clears the list and shows the no-data layout in its
                        // place.
                        if ("refresh".equals(refreshState)) {
                            keChengAdapter.setNewData(kcList);
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
                            keChengAdapter.setEmptyView(inflate);
                        }

                        // An empty load-more page ends loading more, and pageIndex keeps the
                        // number of that empty page.
                        if ("loading".equals(refreshState))
                            keChengAdapter.loadMoreEnd(false);
                    }
                    keChengAdapter.notifyDataSetChanged();
                } else {
                    // A non-zero server code is handled like a failed request.
                    loadMoreFailed();
                }
            } else {
                loadMoreFailed();
            }
        }
    }

    /**
     * Undoes the increment from onLoadMoreRequested, so the next load-more asks for the same page
     * again. If page 3 fails, pageIndex goes back to 2 and the retry raises it to 3 again. During
     * a refresh this does nothing.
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
                // The reload runs 100 ms later through mHandler, so onDestroyView also cancels a
                // refresh that has not started yet; the reload resets to page 0 in refresh mode.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = "refresh";
                        pageIndex = 0;
                        pageSize = 10;
                        netWork();
                    }
                }, 100);
            }
        });
        // The adapter is built over kcList as it is at this point, an empty list on first use.
        keChengAdapter = new KeChengAdapter(R.layout.layout_kecheng, kcList);
        keChengAdapter.setOnLoadMoreListener(this);
        keChengAdapter.openLoadAnimation(1);
        keChengAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(keChengAdapter);
        keChengAdapter.loadMoreEnd(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, and that item's id is sent as the
                // "id" extra.
                IntentUtil.startActivity(KechengInformationActivity.class, new Intent().putExtra("id", keChengAdapter.getData().get(position).getId()));
            }
        });

    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and clearing the handler drops queued replies and
        // delayed refreshes, so none of them runs against the destroyed view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onLoadMoreRequested() {
        // The state is set at once, while the page increment and the request run later in a posted
        // runnable. After page 0 has loaded, the next request asks for page 1.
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
     * Holds the fragment weakly so queued messages do not keep it alive, and drops any message
     * once the fragment has been collected or is no longer added.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<KemuFragment> atyInstance;

        public RequestHandler(KemuFragment instance) {
            atyInstance = new WeakReference<KemuFragment>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KemuFragment instance = atyInstance.get();
            if (instance == null || !instance.isAdded())
                return;
            // Every message, result or error, ends the refresh animation; the null check covers
            // messages that arrive after unbind.
            if (instance.smoothRefreshLayout != null)
                instance.smoothRefreshLayout.refreshComplete();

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
