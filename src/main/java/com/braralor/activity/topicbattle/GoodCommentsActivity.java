/*
 * Shows a paged list of comments for the topic id passed in the intent, requesting ten items per
 * page. initView builds the adapter over myCommentslist and requests page 0, and each load-more
 * pull requests the current index. RequestHandler appends each returned page to that shared list
 * and refreshes the adapter. It then switches load-more off after the last page and advances
 * index, so index only moves after a successful reply.
 */
package com.braralor.activity.topicbattle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.TopicBattleAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.jsonbean.TopicCommentBean;
import com.braralor.utils.UtilSendStringRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodCommentsActivity extends RootActivity implements CanRefreshLayout.OnLoadMoreListener {
    private CanRefreshLayout refresh;
    private ListView lv_message_more;
    private List<TopicCommentBean.DataBean.ListBean> myCommentslist = new ArrayList<>();
    private TopicBattleAdapter commentAdapter;
    private RequestHandler requestHandler = new RequestHandler(this);
    private String topicId;
    /**
     * Next page to request. It is advanced only in RequestHandler after a reply with code 0.
     */
    private int index = 0;//当前请求的加载页下标
    private final int psize = 10;//每页加载条数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_comments);
        initView();
    }

    private void initView() {
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        refresh.setLoadMoreEnabled(true);
        lv_message_more = (ListView) findViewById(R.id.can_content_view);
        commentAdapter = new TopicBattleAdapter(this, myCommentslist, "usercomment");
        lv_message_more.setAdapter(commentAdapter);
        // topicId must be read before netWork, since the request embeds it.
        topicId = getIntent().getStringExtra("topicId");
        netWork(index);
    }

    /**
     * The parameter shadows the index field. Each value is wrapped in a one-element list, and the
     * model goes through Gson into a JSONObject. If that conversion throws, jsonObject stays null
     * and is passed on as is.
     */
    private void netWork(final int index) {
        String phone = ApplicationController.getInstance().getPhone();
        NetWorkModel model = new NetWorkModel();
        model.setId("ListInsightManComment");
        model.setFunctionName("ListInsightManComment");
        Parameters parameters = new Parameters();

        List<String> insightManId = new ArrayList<>();
        insightManId.add(topicId);
        parameters.setInsightManId(insightManId);

        List<String> userId = new ArrayList<>();
        userId.add(phone);
        parameters.setUserId(userId);

        List<Integer> pageIndex = new ArrayList<>();
        pageIndex.add(index);
        parameters.setPageIndex(pageIndex);

        List<Integer> pageSize = new ArrayList<>();
        pageSize.add(psize);
        parameters.setPageSize(pageSize);

        model.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://api.edu-platform.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler, 1073, true);
    }

    @Override
    public void onLoadMore() {
        // Requests the page at the current index, which the handler has already advanced past the
        // pages that have loaded.
        netWork(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<GoodCommentsActivity> atyInstance;

        public RequestHandler(GoodCommentsActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final GoodCommentsActivity aty = atyInstance.get();
            if (aty == null || aty.isFinishing())
                return;
            // Every message is parsed as a TopicCommentBean, whatever its what value.
            TopicCommentBean topicCommentBean = JSON.parseObject(msg.obj.toString(), TopicCommentBean.class);
            if (topicCommentBean.getCode() == 0) {
                TopicCommentBean.DataBean data = topicCommentBean.getData();
                List<TopicCommentBean.DataBean.ListBean> list = data.getList();
                // An empty or null page leaves the list unchanged, but the adapter is still
                // refreshed and index still advances.
                if(list != null && list.size() > 0){
                    aty.myCommentslist.addAll(list);
                }
                aty.commentAdapter.updata(aty.myCommentslist);
                int totalPage = data.getTotalPage();
                boolean needMore = false;
                // Example: with totalPage 3, replies at index 0 and 1 keep load-more on. The reply
                // at index 2 turns it off, and index then becomes 3.
                if(aty.index<totalPage-1){
                    needMore = true;
                }else{
                    needMore = false;
                }
                aty.refresh.setLoadMoreEnabled(needMore);
                aty.index+=1;
            }

            // The footer spinner is stopped even when code is not 0, so a failed page still ends
            // the loading state.
            if(aty.refresh.isFooterRefreshing) {
                aty.refresh.loadMoreComplete();
            }

        }
    }
}
