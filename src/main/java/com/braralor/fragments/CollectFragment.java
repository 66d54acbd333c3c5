/*
 * Shows a list of articles for one study stage with pull-to-refresh, filled by a single server
 * request sent when the view is created. Replies travel through a static RequestHandler that holds
 * the fragment weakly and passes successful ones to analyse, which replaces the adapter's data for
 * request code 10015. Refresh resends the same request, and tapping a row opens
 * SpecialInfoActivity for that article's id. Queued messages are dropped in onDestroy, while the
 * views are unbound earlier in onDestroyView.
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
import com.braralor.activity.classroom.SpecialInfoActivity;
import com.braralor.adapter.CompositionAdapter;
import com.braralor.model.Composition;
import com.braralor.model.NetWorkModels;
import com.braralor.model.Parameters1;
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

public class CollectFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Given to the adapter when it is built; each handled reply repoints this field at the
     * server's list, which may be null.
     */
    private List<Composition.DataBean.ResultBean> compositionList = new ArrayList<>();//文章列表
    private Context context;
    private View mBaseView;
    private String channel_id;
    private String channel_name;
    private String channel_stage;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    private CompositionAdapter compositionAdapter;
    /**
     * Created with the fragment instance, so it exists before onCreateView sends the first request
     * and is kept when only the view is recreated.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private int pageIndex = 0;
    private int pageSize = 10;//每页规定的大小
    private String refreshState = "refresh";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Without arguments getArguments() returns null and the next line throws; channel_stage is
        // the only argument the request reads.
        Bundle bundle = getArguments();
        channel_id = bundle.getString("channel_id");
        channel_name = bundle.getString("channel_name");
        channel_stage = bundle.getString("channel_stage");
        mBaseView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, mBaseView);
        // initView must run before netWork, because analyse writes into the adapter that initView
        // creates.
        initView();
        netWork();
        return mBaseView;
    }

    /**
     * Id and function name are set to the same server function, and the parameters carry a
     * one-element study-stage list holding channel_stage, null if that argument was missing.
     */
    private void netWork() {
        NetWorkModels netWorkModels = new NetWorkModels();
        netWorkModels.setId("ListUserScholarTipArticleCollect");
        netWorkModels.setFunctionName("ListUserScholarTipArticleCollect");
        Parameters1 cityParameter = new Parameters1();

        List<String> list = new ArrayList<>();
        list.add(channel_stage);
        cityParameter.setStudyStage(list);
        netWorkModels.setParameters(cityParameter);
        JSONObject jsonObject_2;
        try {
            // The Gson string is reparsed into the JSONObject sendRequest expects; on a parse
            // error the request is sent with a null body instead.
            jsonObject_2 = new JSONObject(new Gson().toJson(netWorkModels));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject_2 = null;
        }
        // Tags the reply with request code 10015 so that analyse recognises it when RequestHandler
        // passes it on.
        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject_2, mHandler, 10015,
                true);
    }

    /**
     * Clears queued messages only when the fragment itself is destroyed, not when just its view
     * is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static with a weak reference, so a pending message never keeps the fragment alive. Replies
     * are ignored once the fragment is collected or no longer added.
     */
    private static class RequestHandler extends Handler {
        /**
         * Weak, so get() returns null once the fragment has been collected.
         */
        private WeakReference<CollectFragment> atyInstance;

        public RequestHandler(CollectFragment instance) {
            atyInstance = new WeakReference<>(instance);
        }

        /**
         * isAdded() also filters out replies for a fragment that still exists but is no longer
         * attached; analyse needs getActivity() to inflate the empty view.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CollectFragment mAtyInstance = atyInstance.get();
            if (mAtyInstance != null && mAtyInstance.isAdded()) {
                // arg1 holds the request code; only what == 0 is handled, and any other message is
                // ignored.
                int requestCode = msg.arg1;
                switch (msg.what) {
                    case 0://请求成功
                        String result = msg.obj.toString();
                        mAtyInstance.analyse(result, requestCode);
                        break;
                }
            }
        }
    }


    /**
     * Touches the list only if the reply parses, has code 0 and non-null data; otherwise nothing
     * changes. Example: five results replace the list with those five; zero results clear it and
     * show the nodata layout; a null result is swapped for a new empty list and gets the same
     * empty view.
     */
    private void analyse(String result, int requestCode) {
        if (requestCode == 10015) {//收藏详情
            Composition composition = (Composition) GsonUtil.fromJson(result, Composition.class);
            if (null != composition) {
                if (0 == composition.getCode()) {
                    if (null != composition.getData()) {
                        compositionList = composition.getData().getResult();
                        if (null != compositionList) {
                            if (compositionList.size() > 0) {
                                compositionAdapter.setNewData(compositionList);
                                // Loading is ended in each branch since the request sends no page
                                // index, so each reply is treated as the complete list.
                                compositionAdapter.loadMoreEnd(false);
                            } else {
                                compositionAdapter.setNewData(compositionList);
                                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
                                compositionAdapter.setEmptyView(emptyView);
                                compositionAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // The adapter receives a new empty list, while compositionList keeps
                            // the null it was just given.
                            compositionAdapter.setNewData(new ArrayList<Composition.DataBean.ResultBean>());
                            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
                            compositionAdapter.setEmptyView(emptyView);
                            compositionAdapter.loadMoreEnd(false);
                        }
                        compositionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        // After a 100 ms delay the request is resent and the header closes immediately, without
        // waiting for the reply that later refills the list.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        netWork();
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        // Wraps the initially empty compositionList, so nothing shows until a reply arrives.
        compositionAdapter = new CompositionAdapter(
                R.layout.layout_composition_item, compositionList);
        compositionAdapter.setOnLoadMoreListener(this);
        compositionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        compositionAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(compositionAdapter);
        compositionAdapter.loadMoreFail();
        // A tap starts SpecialInfoActivity with the item's id in the "infoId" extra.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the last list
                // received.
                IntentUtil.startActivity(SpecialInfoActivity.class, new Intent()
                        .putExtra("infoId", compositionAdapter.getData().get(position).getId()));
            }
        });
    }


    /**
     * Only unbinds the views; RequestHandler keeps its queued messages until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Registered with the adapter in initView, but the empty body means a load-more request loads
     * nothing.
     */
    @Override
    public void onLoadMoreRequested() {

    }
}
