/*
 * Shows a paged list of store goods below a header that holds a second, recommended list, and
 * fetches both from the same ListStoreGoods request. initListData builds each request and tags it
 * with a request code. RequestHandler sends each response to the matching list and adapter by that
 * code. onLoadMoreRequested and the pull-to-refresh listener decide which page is asked for next.
 * curIndex and isloadMore are shared by the request side and the handler: the handler reads them
 * to choose between appending and replacing, and clears isloadMore after a response.
 */
package com.braralor.activity.buybook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.PromoteAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.PromoteGoodsBean;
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

public class PromoteLibraryActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    private PromoteAdapter rcylAdapter;
    private PromoteAdapter hotAdapter;
    private RecyclerView recyclerView;
    private SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Holds the activity only through a WeakReference, so a response arriving after the activity
     * is gone is dropped rather than keeping it alive.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    /**
     * Backs rcylAdapter and is never reassigned, only cleared and appended to, so the adapter and
     * the click listeners keep pointing at the current data.
     */
    private List<PromoteGoodsBean.PromoteGoods> goodsList = new ArrayList<>();
    /**
     * Replaced wholesale by each recommended response; the header click listeners read this field
     * at click time, so they always index the newest list.
     */
    private List<PromoteGoodsBean.PromoteGoods> hotGoodsList = new ArrayList<>();
    /**
     * Zero-based index of the last main-list page requested; load-more raises it before sending,
     * and a failed load-more lowers it again.
     */
    private int curIndex = 0;
    private boolean hasNext = false;
    /**
     * True only between a load-more request and the next handled response; it tells the handler to
     * append the page rather than replace goodsList.
     */
    private boolean isloadMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_library);
        // Must run before the requests because it creates rcylAdapter and, through getHeaderView,
        // hotAdapter, both of which the handler updates.
        initView();
        // The recommended list (isRecommend 1, always page 0) and the first main page (isRecommend
        // 0, page curIndex) are requested side by side; their responses may arrive in either
        // order.
        initListData(1,0);
        initListData(0,curIndex);
        //返回
        findViewById(R.id.imbtn_back).setOnClickListener(v -> ApplicationController.getInstance().finishActivity());
    }

    private void initView(){
        rcylAdapter = new PromoteAdapter(R.layout.lv_goods_item,goodsList);
        recyclerView = findViewById(R.id.recyclerView);
        smoothRefreshLayout = findViewById(R.id.smoothRefreshLayout);
        smoothRefreshLayout.setMode(4);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(this));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    // Resetting to page 0 with isloadMore still false makes the handler clear
                    // goodsList and rebuild it from the first page instead of appending.
                    curIndex = 0;
                    initListData(1,0);
                    initListData(0,curIndex);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rcylAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rcylAdapter.setLoadMoreView(new CustomLoadMoreView());
        rcylAdapter.setOnLoadMoreListener(this);
        // The header has to exist before the adapter is attached; building it is also what creates
        // hotAdapter.
        rcylAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(rcylAdapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.goBuy:
                        // Only the goBuy child starts a purchase; clicks on other child views fall
                        // through the switch and do nothing.
                        PromoteGoodsBean.PromoteGoods goods = goodsList.get(position);
                        buy(goods);
                        break;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap elsewhere on the row opens the detail screen with the item's id and its
                // formatted normal price.
                IntentUtil.startActivity(GoodsDetailActivity.class,new Intent().putExtra("goodsId",goodsList.get(position).getId()).putExtra("price",goodsList.get(position).getNormalFormatPrice()));
            }
        });
    }
    private View getHeaderView(){
        View view  = LayoutInflater.from(this).inflate(R.layout.promote_header_view, null);
        RecyclerView hotRecyclerView = view.findViewById(R.id.hotRecycleView);
        hotAdapter = new PromoteAdapter(R.layout.lv_goods_item,hotGoodsList);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotRecyclerView.setAdapter(hotAdapter);
        hotRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.goBuy:
                        PromoteGoodsBean.PromoteGoods goods = hotGoodsList.get(position);
                        buy(goods);
                        break;
                }
            }
        });
        hotRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtil.startActivity(GoodsDetailActivity.class,new Intent().putExtra("goodsId",hotGoodsList.get(position).getId()).putExtra("price",hotGoodsList.get(position).getNormalFormatPrice()));
            }
        });
        return view;
    }
    /**
     * Passes the whole item as a Serializable under "goods" and marks the caller with page
     * "goodsList" for PayInfoActivity.
     */
    private void buy(PromoteGoodsBean.PromoteGoods goods){
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods",goods);
        IntentUtil.startActivity(PayInfoActivity.class,new Intent().putExtras(bundle).putExtra("page","goodsList"));
    }
    /**
     * Builds one ListStoreGoods request for either list and sends it asynchronously; the result
     * comes back to requestHandler tagged with a request code chosen from isRecommend.
     */
    private void initListData(int isRecommend,int pageIndex){
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListStoreGoods");
        netWorkModel.setFunctionName("ListStoreGoods");
        Parameters parameters = new Parameters();
        List<Integer> list = new ArrayList<>();
        // Every parameter is wrapped in a one-element list; for example, page 2 becomes pageIndex
        // [2].
        list.add(isRecommend);
        parameters.setIsRecommend(list);
        List<Integer> list2 = new ArrayList<>();
        list2.add(pageIndex);
        parameters.setPageIndex(list2);
        int pageSize;
        // Main-list pages hold 12 items and the recommended list 20.
        if (isRecommend == 0){
            pageSize = 12;
        }else {
            pageSize = 20;
        }
        List<Integer> list3 = new ArrayList<>();
        list3.add(pageSize);
        parameters.setPageSize(list3);
        netWorkModel.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            Gson gson = new Gson();
            // Serialized with Gson and re-parsed because sendRequest takes a JSONObject; on a
            // JSONException the stack trace is printed and jsonObject is passed on as null.
            jsonObject = new JSONObject(gson.toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1096: 商品列表, 1095: 推荐商品
        if(isRecommend == 0){
            // isRecommend 0 is tagged 1096 and anything else 1095; the handler relies on these
            // exact codes to pick the list to fill.
            UtilSendRequest.sendRequest(this,1, "https://api.bookstore.example/app-middle-server-v4/api/ParentServer/single",jsonObject,requestHandler,1096);
        }else {
            UtilSendRequest.sendRequest(this,1, "https://api.bookstore.example/app-middle-server-v4/api/ParentServer/single",jsonObject,requestHandler,1095);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with curIndex 0, this sets the flag, moves to page 1 and requests it with page
        // size 12.
        isloadMore = true;
        curIndex++;
        initListData(0,curIndex);
    }
    private static class RequestHandler extends Handler{
        private WeakReference<PromoteLibraryActivity> atyInstance;
        public RequestHandler(PromoteLibraryActivity activity){
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PromoteLibraryActivity activity = atyInstance.get();

            // A response that arrives after the activity is collected or finishing is ignored, so
            // no view of a dead activity is touched.
            if(activity == null || activity.isFinishing()){
                return;
            }
            // arg1 carries the request code given to sendRequest; what carries the response code,
            // and only 0 takes the success path.
            int requestCode = msg.arg1;
            int responseCode = msg.what;
            String response = msg.obj.toString();
            activity.smoothRefreshLayout.isLoadingMore();
            if(responseCode == 0){
                 if(!StringUtil.isEmpty(response)){
                     PromoteGoodsBean promoteGoodsBean = JSON.parseObject(response,PromoteGoodsBean.class);
                     // An unparseable body only stops the refresh spinner and clears the load-more
                     // flag; neither list changes.
                     if(promoteGoodsBean == null){
                         activity.smoothRefreshLayout.refreshComplete();
                         activity.isloadMore = false;
                         return;
                     }
                     if(requestCode == 1096){
                         // A refresh or first load replaces the list; a load-more appends to what
                         // is already shown.
                         if(!activity.isloadMore){
                             activity.goodsList.clear();
                         }
                         List<PromoteGoodsBean.PromoteGoods> list = promoteGoodsBean.getList();
                         activity.goodsList.addAll(list);
                         activity.rcylAdapter.setNewData(activity.goodsList);
                         int totalPage = promoteGoodsBean.getTotalPage();
                         // Example: totalPage 3 means pages 0 to 2, so when page 2 arrives
                         // curIndex equals 2 and load-more is switched off; any other page turns
                         // it back on.
                         if(activity.curIndex == totalPage-1 ){
                             activity.rcylAdapter.setEnableLoadMore(false);
                         }else {
                             activity.rcylAdapter.setEnableLoadMore(true);
                         }
                     }
                     if(requestCode == 1095){
                         activity.hotGoodsList = promoteGoodsBean.getList();
                         activity.hotAdapter.setNewData(activity.hotGoodsList);
                     }
                 }
            }else if(requestCode == 1096 && activity.isloadMore){
                activity.curIndex--;
                activity.rcylAdapter.loadMoreFail();
            }
            // Reached by every path except the null-bean return, so whichever of the two parallel
            // responses arrives ends the refresh spinner and clears the load-more flag.
            activity.isloadMore = false;
            activity.smoothRefreshLayout.refreshComplete();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued responses so none is delivered to this activity after it is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

}
