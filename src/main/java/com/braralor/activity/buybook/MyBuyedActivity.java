/*
 * Shows the user's purchases in two tabs: a purchased list loaded four items per page with
 * pull-to-refresh and load-more, and a presale order list loaded once. Both lists are fetched from
 * the same endpoint with different function names. RequestHandler routes each reply by the request
 * code in arg1: 1099 goes to setData and 1100 goes to setAdvData. Paging relies on shared state.
 * onLoadMoreRequested raises curIndex and sets isloadMore before getList runs. The handler clears
 * isloadMore after every list reply, and undoLoadMore steps curIndex back when a load-more page
 * fails or comes back empty.
 */
package com.braralor.activity.buybook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.MyBuyAdapter;
import com.braralor.adapter.MyBuyAdvAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.MyBuyBean;
import com.braralor.model.MyBuyedAdvanceBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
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
 * 我买到的界面
 */
public class MyBuyedActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_adv;
    private TextView tv_promoting;
    private TextView tv_advancing;
    /**
     * Zero-based index of the last requested purchase page: pull-to-refresh sets it to 0,
     * onLoadMoreRequested raises it, and undoLoadMore lowers it when that page yields nothing.
     */
    private int curIndex=0;
    private View view1;
    private View view2;
    private MyBuyAdvAdapter advAdapter;
    private MyBuyAdapter rcylAdapter;
    private SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Holds the activity only weakly, so queued network replies do not keep a closed screen alive.
     */
    private RequestHandler requestHandler=new RequestHandler(this);
    /**
     * The same list object given to rcylAdapter. setData clears it on refresh and appends on
     * load-more, and item clicks read goodsId from it by adapter position.
     */
    private List<MyBuyBean.ProductRecordBean> myBuyBeanList=new ArrayList<>();
    /**
     * True only between onLoadMoreRequested and the next list reply. It decides whether setData
     * appends or replaces, and whether undoLoadMore rolls curIndex back.
     */
    private boolean isloadMore=false;
    /**
     * Given to advAdapter at construction. setAdvData later reassigns this field to the parsed
     * orders and passes that list to the adapter.
     */
    private List<MyBuyedAdvanceBean.OrdersBean> ordersBeanList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buyed);
        findViewById(R.id.imbtn_back).setOnClickListener(view -> {
            ApplicationController.getInstance().finishActivity();
        });
        initView();
        // Both requests are sent together. Their replies may arrive in either order because each
        // one is dispatched by its own code.
        getList(curIndex);//获取买到的数据
        getAdvList();//获取预售的数据
    }
    /**
     * 获取列表数据
     */
    private void getList(int curIndex) {
        NetWorkModel model=new NetWorkModel();
        model.setFunctionName("ListGoodsOrderByAppUser");
        model.setId("ListGoodsOrderByAppUser");

        Parameters parameters=new Parameters();
        List<Integer> list1=new ArrayList<>();
        list1.add(curIndex);
        parameters.setPageIndex(list1);
        List<Integer> list2=new ArrayList<>();
        // Page size of four items; together with curIndex it selects which slice of purchases the
        // reply contains.
        list2.add(4);
        parameters.setPageSize(list2);
        model.setParameters(parameters);
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 1099 comes back in msg.arg1 and routes the reply to setData.
        UtilSendRequest.sendRequest(MyBuyedActivity.this,1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single",
                jsonObject,requestHandler,1099);
    }

    /**
     * Requests the presale orders with empty parameters and no paging. In the shown code it runs
     * only from onCreate, and its reply code 1100 routes to setAdvData.
     */
    private void getAdvList() {
        NetWorkModel model=new NetWorkModel();
        model.setFunctionName("ListParentOrderProduct");
        model.setId("ListParentOrderProduct");
        model.setParameters(new Parameters());
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(MyBuyedActivity.this,1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single",jsonObject,requestHandler,1100);
    }

    private void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView_adv=findViewById(R.id.recyclerView_adv);
        tv_promoting=findViewById(R.id.tv_promoting);
        tv_advancing=findViewById(R.id.tv_advancing);
        view1=findViewById(R.id.view1);
        view2=findViewById(R.id.view2);
        tv_promoting.setOnClickListener(view -> {
            showSide(true);
        });
        tv_advancing.setOnClickListener(view -> {
            showSide(false);
        });
        advAdapter=new MyBuyAdvAdapter(R.layout.layout_mybuyadv_item,ordersBeanList);
        rcylAdapter=new MyBuyAdapter(R.layout.layout_mybuy_item,myBuyBeanList);
        smoothRefreshLayout=findViewById(R.id.smoothRefreshLayout);
        smoothRefreshLayout.setMode(4);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(this));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always restarts at page 0. isloadMore stays false here, so setData
                // replaces the list instead of appending.
                curIndex=0;
                getList(curIndex);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rcylAdapter.openLoadAnimation(1);
        rcylAdapter.setLoadMoreView(new CustomLoadMoreView());
        rcylAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(rcylAdapter);
        rcylAdapter.loadMoreFail();
        recyclerView_adv.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_adv.setAdapter(advAdapter);

        // Tapping the mybuy_view child, or the whole row below, opens ViewPdfActivity with the
        // goodsId of the row at that position.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.mybuy_view:
                        IntentUtil.startActivity(ViewPdfActivity.class,new Intent()
                                .putExtra("goodsId",myBuyBeanList.get(position).getGoodsId()));
                        break;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtil.startActivity(ViewPdfActivity.class,new Intent()
                        .putExtra("goodsId",myBuyBeanList.get(position).getGoodsId()));
            }
        });
        recyclerView_adv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView_adv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
    private void initRcycleAttr(RecyclerView recyclerView_adv, BaseQuickAdapter adapter) {
    }
    /**
     * Switches tabs. true shows the refreshable purchase list and marks tv_promoting and view1 in
     * the highlight colour. false hides it, shows recyclerView_adv, and moves the highlight to
     * tv_advancing and view2.
     */
    private void showSide(boolean isPromoting) {
        if(isPromoting){
            smoothRefreshLayout.setVisibility(View.VISIBLE);
            tv_promoting.setTextColor(getResources().getColor(R.color.text_new_black_red));
            view1.setBackgroundColor(getResources().getColor(R.color.text_new_black_red));
            recyclerView_adv.setVisibility(View.GONE);
            tv_advancing.setTextColor(getResources().getColor(R.color.text_new_black_4));
            view2.setBackgroundColor(getResources().getColor(R.color.mybuyed_gray));
        }else {
            smoothRefreshLayout.setVisibility(View.GONE);
            tv_promoting.setTextColor(getResources().getColor(R.color.text_new_black_4));
            view1.setBackgroundColor(getResources().getColor(R.color.mybuyed_gray));
            recyclerView_adv.setVisibility(View.VISIBLE);
            tv_advancing.setTextColor(getResources().getColor(R.color.text_new_black_red));
            view2.setBackgroundColor(getResources().getColor(R.color.text_new_black_red));
        }
    }
    @Override
    public void onLoadMoreRequested() {
        curIndex++;
        isloadMore=true;
        getList(curIndex);
    }
    /**
     * Leaves the current presale data in place when the reply is empty or does not parse. The
     * field is reassigned before the size check, so with a null or empty orders list the field can
     * change while the adapter still shows the earlier data.
     */
    private void setAdvData(String json) {
        if(StringUtil.isEmpty(json)){
            return;
        }
        MyBuyedAdvanceBean myBuyedAdvanceBean = JSON.parseObject(json,MyBuyedAdvanceBean.class);
        if(myBuyedAdvanceBean==null){
            return;
        }
        ordersBeanList=myBuyedAdvanceBean.getOrders();
        if(ordersBeanList!=null&&ordersBeanList.size()>0)
            advAdapter.setNewData(ordersBeanList);
    }

    /**
     * Does nothing during a refresh. After a load-more attempt it steps curIndex back so the same
     * page is requested next time. With failed it puts the footer into its retry state; without
     * it, it marks the end of the list. Example: curIndex 2 returns no items, so curIndex goes
     * back to 1 and load-more ends.
     */
    private void undoLoadMore(boolean failed) {
        if(!isloadMore)
            return;
        curIndex--;
        if(failed)
            rcylAdapter.loadMoreFail();
        else
            rcylAdapter.loadMoreEnd();
    }

    /**
     * An empty body, an unparsable body or a page with no items are all treated as the end of the
     * data. Otherwise the items are merged and load-more is enabled or disabled from the server's
     * totalPage.
     */
    private void setData(String json) {
        if(StringUtil.isEmpty(json)){
            undoLoadMore(false);
            return;
        }
        MyBuyBean myBuyBean=JSON.parseObject(json,MyBuyBean.class);
        if(myBuyBean==null){
            undoLoadMore(false);
            // The handler calls refreshComplete and resets isloadMore again after setData returns,
            // so repeating it here has no extra effect.
            smoothRefreshLayout.refreshComplete();
            isloadMore=false;
            return;
        }
        List<MyBuyBean.ProductRecordBean> productRecord=myBuyBean.getList();
        if(productRecord==null||productRecord.size()==0){
            undoLoadMore(false);
            smoothRefreshLayout.refreshComplete();
            isloadMore=false;
            return;
        }
        // A refresh replaces the contents; a load-more page is appended after the rows already
        // shown.
        if(!isloadMore)
            myBuyBeanList.clear();
        myBuyBeanList.addAll(productRecord);
        rcylAdapter.setNewData(myBuyBeanList);
        int totalPage = myBuyBean.getTotalPage();
        // Load-more stops on the last page. With totalPage 3, curIndex 2 disables it, while pages
        // 0 and 1 keep it on. With totalPage 0, curIndex 0 never equals -1, so it stays enabled.
        if(curIndex==totalPage-1){
            rcylAdapter.setEnableLoadMore(false);
        }else {
            rcylAdapter.setEnableLoadMore(true);
        }
    }
    /**
     * Reads msg.what as the status, where any non-zero value means failure, and msg.arg1 as the
     * request code set by each sender.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<MyBuyedActivity> atyInstance;

        public RequestHandler(MyBuyedActivity activity) {
            atyInstance=new WeakReference<MyBuyedActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyBuyedActivity activity=atyInstance.get();
            // Replies that arrive after the activity is gone or finishing are dropped.
            if(activity==null||activity.isFinishing())
                return;
            int code=msg.arg1;
            // Any failed reply, including a presale one, ends the refresh spinner. It also rolls
            // back a pending load-more as failed, whichever request failed.
            if(msg.what!=0){
                activity.undoLoadMore(true);
                activity.smoothRefreshLayout.refreshComplete();
                activity.isloadMore=false;
                return;
            }
            String json=msg.obj.toString();
            switch (code){
                case 1099://获取到列表数据
                    activity.setData(json);
                    // Every successful list reply stops the spinner and clears isloadMore, so the
                    // next scroll to the end starts a fresh load-more.
                    activity.smoothRefreshLayout.refreshComplete();
                    activity.isloadMore=false;
                    break;
                case 1100:
                    activity.setAdvData(json);
                    break;

            }

        }
    }
}
