/*
 * Loads the user's past topics with one request on create and lists each as a section title, a
 * topic name and a status whose text and colour depend on whether the topic has ended. netWork
 * sends an empty parameter set. RequestHandler checks the reply code, parses data into
 * TopicHistoryBean and installs a new UniversalAdapter whose update binds each row. The back
 * button finishes through ApplicationController, and the handler is held weakly and cleared on
 * destroy.
 */
package com.braralor.activity.topicbattle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.jsonbean.TopicHistoryBean;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.viewholder.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTopicRecordActivity extends RootActivity implements View.OnClickListener {
    private ListView lv_topic_histories;
    private UniversalAdapter adapter;
    private RequestHandler requestHandler = new RequestHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_topic_record);
        // The views are looked up before the request goes out, so lv_topic_histories exists when
        // the reply arrives.
        findView();
        netWork();
    }

    private void netWork() {
        NetWorkModel model = new NetWorkModel();
        model.setId("ListInsightManHistoryTopic");
        model.setFunctionName("ListInsightManHistoryTopic");
        // No filters are sent; the request carries only its id and function name.
        model.setParameters(new Parameters());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is delivered to requestHandler and parsed there.
        UtilSendStringRequest.sendRequest(this, 1, "https://api.edu-platform.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,1072,true);

    }

    private void findView() {
        lv_topic_histories= (ListView) findViewById(R.id.lv_topic_histories);
        findViewById(R.id.imbtn_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies so nothing touches the list after the activity is gone.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, with a WeakReference to the activity, so a late reply cannot keep the screen in
     * memory.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<HistoryTopicRecordActivity> atyInstance;

        public RequestHandler(HistoryTopicRecordActivity atyInstance) {
            this.atyInstance = new WeakReference<>(atyInstance);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final HistoryTopicRecordActivity aty = atyInstance.get();
            // Replies for a collected or finishing activity are dropped before any parsing.
            if (aty == null || aty.isFinishing())
                return;
            switch (msg.what) {
                // Only what value 0 is handled; any other message is ignored.
                case 0:
                    String jsonObject=msg.obj.toString();
                    try {
                        JSONObject jInfo = new JSONObject(jsonObject);
                        // Only code 0 builds the list. A missing code or data key throws
                        // JSONException, which is caught and logged, leaving the list as it was.
                        if(jInfo.getInt("code")==0){
                            JSONObject dataJson=jInfo.getJSONObject("data");
                            TopicHistoryBean topicHistoryBean = JSON.parseObject(dataJson.toString(), TopicHistoryBean.class);
                            List<TopicHistoryBean.ListBean> list = topicHistoryBean.getList();
                            // A new adapter is built on every successful reply and replaces
                            // whatever the list view showed before.
                            aty.adapter = new UniversalAdapter(aty, list, R.layout.lv_history_topic_item) {
                                @Override
                                public void update(ViewHolder holder, Object item, int position) {
                                    TextView tv_section = (TextView) holder.getView(R.id.tv_section);
                                    TextView tv_topic = (TextView) holder.getView(R.id.tv_topic);
                                    TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                                    // The adapter was given a list of TopicHistoryBean.ListBean,
                                    // so each item is cast back to that type.
                                    TopicHistoryBean.ListBean listBean= (TopicHistoryBean.ListBean) item;
                                    tv_section.setText(listBean.getTitle());
                                    tv_topic.setText("话题"+listBean.getName());
                                    // isEnd chooses both the status text and its colour: gray for
                                    // ended topics, red for ones still in progress.
                                    if(listBean.isEnd()) {
                                        tv_status.setText("已结束");
                                        tv_status.setTextColor(aty.getResources().getColor(R.color.gray_font_color_3));
                                    }else{
                                        tv_status.setText("进行中");
                                        tv_status.setTextColor(aty.getResources().getColor(R.color.progressing_red));
                                    }
                                }
                            };
                           aty.lv_topic_histories.setAdapter(aty.adapter);
                            LogUtil.e("topicHistoryBean:" + topicHistoryBean.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The raw reply is logged for every what 0 message, including ones whose code
                    // is not 0.
                    LogUtil.e(jsonObject);
                    break;
            }

        }
    }
}
