/*
 * Shows blackboard entries from one server request in a single list, where each row shows only the
 * entry's thumbnail, loaded with Glide. onCreate binds the views through ButterKnife and builds
 * the adapter on an empty list. It sends the request only when NetUtil reports a network. The
 * reply reaches initBlackBoard through RequestHandler and analyse. The parsed list then replaces
 * both the adapter's data and the blackBoardBeanList field that the item click listener reads.
 * Taps open different screens depending on the item's title.
 */
package com.braralor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.braralor.R;
import com.braralor.activity.SearchScoreActivity;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.model.BlackBoardBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.viewholder.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BlackBoardNewActivity extends RootActivity implements
        View.OnClickListener {
    @Bind(R.id.lv_blackboard)
    ListView lvBlackboard;

    /**
     * Starts empty so the adapter has a list before any reply arrives. initBlackBoard later points
     * this field at the parsed list.
     */
    private List<BlackBoardBean> blackBoardBeanList;
    private RequestHandler requestHandler = new RequestHandler(this);
    private UniversalAdapter blackBoardAdapter;

    {
        blackBoardBeanList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_board_new);
        // Must run after setContentView; otherwise lvBlackboard cannot be found and would stay
        // null when it is used below.
        ButterKnife.bind(this);
        // The back button gets its own lambda here, so taps on it do not go through onClick.
        findViewById(R.id.imbtn_back).setOnClickListener(v -> ApplicationController.getInstance().finishActivity());
        // update receives each row's item as an Object, so it casts the item back to
        // BlackBoardBean. Only the thumbnail image is filled in.
        blackBoardAdapter = new UniversalAdapter(this, blackBoardBeanList, R.layout.lv_blackboard_new_item) {
            @Override
            public void update(ViewHolder holder, Object obj, int position) {
                BlackBoardBean boardBean = (BlackBoardBean) obj;
                String thumbnail = boardBean.getThumbnail();
                ImageView ivThumbnail = (ImageView) holder.getView(R.id.bb_cover);
                // Glide is tied to this activity, so image loads follow the activity's lifecycle.
                Glide.with(BlackBoardNewActivity.this).load(thumbnail).into(ivThumbnail);
            }
        };
        lvBlackboard.setAdapter(blackBoardAdapter);
        // With no network, no request is sent and the list stays empty. Nothing in this class
        // retries later.
        if (NetUtil.isNetworkAvailable(this)) {
            netWork();
        }
        //条目单击事件
        lvBlackboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the field, so after a successful parse it looks up the same list the
                // adapter was given.
                String url = blackBoardBeanList.get(position).getLink();
                String title = blackBoardBeanList.get(position).getName();
                // An exact title match opens score search, the book list (whose link comes from
                // HttpUrl, not from the entry) or holiday homework. Any other entry opens
                // MainBannerActivity with its own title and link, and with isfromMain set to true.
                if ("中考查分".equals(title)) {
                    IntentUtil.startActivity(SearchScoreActivity.class, new Intent()
                            .putExtra("name", "中考查分").putExtra("link", url));
                } else if ("好书推荐榜".equals(title)) {
                    IntentUtil.startActivity(MainBannerActivity.class,
                            new Intent().putExtra("title", "好书推荐榜")
                                    .putExtra("link", HttpUrl.EXAM_GOODBOOKS)
                                    .putExtra("isFromHP", true));
                } else if ("寒假作业".equals(title)) {
                    IntentUtil.startActivity(HanjiazuoyeWebActivity.class,
                            new Intent().putExtra("FromPage", "isBlackboard"));
                } else {
                    IntentUtil.startActivity(MainBannerActivity.class, new Intent()
                            .putExtra("title", title)
                            .putExtra("link", url)
                            .putExtra("isFromHP", true)
                            .putExtra("isfromMain", true));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound field and drops queued replies, so no reply is handled
        // after destroy.
        ButterKnife.unbind(this);
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 联网请求
     */
    private void netWork() {
        // Uses request code 10001, which analyse matches after RequestHandler reads the code from
        // msg.arg1.
        String url = "https://app.school-portal.example/app-middle-server-v4/publicity/listBlackboard?isRecommend=-1";
        UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 10001);
    }

    /**
     * 解析请求结果
     *
     * @param content 返回的数据
     * @param requestCode 请求码
     */
    private void analyse(String content, int requestCode) {
        switch (requestCode) {
            case 10001:
                // 黑板报
                initBlackBoard(content);
                break;
            default:
                break;
        }
    }

    /**
     * 解析数据
     */
    private void initBlackBoard(String json) {
        // An empty reply leaves the list unchanged.
        if (json.equals("")) {
            return;
        }
        // fastjson builds the bean list directly from the array text.
        blackBoardBeanList = JSONArray.parseArray(json, BlackBoardBean.class);
        // A null or empty result does not update the adapter, so the rows already shown stay as
        // they were.
        if (blackBoardBeanList != null && blackBoardBeanList.size() > 0) {
            blackBoardAdapter.updateData(blackBoardBeanList);
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The class is static and holds only a weak reference, so a pending reply does not keep the
     * activity alive. Late replies to a finishing or collected activity are dropped, and only a
     * what of 0 is analysed.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<BlackBoardNewActivity> atyInstance;

        public RequestHandler(BlackBoardNewActivity activity) {
            atyInstance = new WeakReference<BlackBoardNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BlackBoardNewActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    activity.analyse(msg.obj.toString(), requestCode);
                    break;
                default:
                    break;
            }
        }
    }
}
