/*
 * Shows push messages in three tabs, practice items, activities and notices, each with its own
 * ListView and empty-state view. onCreate marks the activity as running in ApplicationController,
 * binds adapters to empty lists, picks the starting tab from the intent and requests the message
 * list. The reply arrives through RequestHandler, and analyse then replaces the three lists,
 * refreshes the adapters and re-applies the current tab. Tapping an item deletes a matching stored
 * GetuiModel record through greenDAO and opens MainBannerActivity with the item's title and link.
 * currentTab, the three bean lists and the nodata views are shared between setIndicator, analyse
 * and the click listeners.
 */
package com.braralor.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.adapter.MessageActivitiesAdapter;
import com.braralor.adapter.MessageAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.greendao.GetuiModelDao;
import com.braralor.model.GetuiModel;
import com.braralor.model.UserActivitiesMessage;
import com.braralor.model.UserMessage;
import com.braralor.model.jsonbean.PushMessageBean;
import com.braralor.utils.GreenDaoManager;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息接口
 */

public class MessageActivity extends RootActivity implements View.OnClickListener {
    /**
     * Tab labels whose left icon and text color setIndicator switches between the red and gray
     * variants.
     */
    private TextView tvIndctPrictice, tvIndctActivity, tvIndctNotice;
    /**
     * Underline bars for the practice, activity and notice tabs, in that order.
     */
    private View indicator_ai, indicator_define, indicator_teacher_asign;
    private List<UserMessage> userMessageList = new ArrayList<>();
    private List<UserActivitiesMessage> userActivitiesMessageList = new ArrayList<>();
    /**
     * Tab click areas; onClick maps them to tabs 1, 2 and 3.
     */
    private LinearLayout ll_ai, ll_difine, ll_teacher_asign;
    /**
     * lv_message shows practice items (tab 1), lv_activities_message shows activities (tab 2) and
     * lv_inform shows notices (tab 3).
     */
    private ListView lv_message, lv_activities_message, lv_inform;
    /**
     * Both are MessageAdapter: messageAdapter feeds notices to lv_inform and lianxiAdapter feeds
     * practice items to lv_message.
     */
    private MessageAdapter messageAdapter, lianxiAdapter;
    private MessageActivitiesAdapter messageActivitiesAdapter;
    private int redColor, grayColor;
    /**
     * Selected and unselected icon for each tab, loaded in initResources.
     */
    private Drawable practiceRed, practiceGray, eventRed, eventGray, noticeRed, noticeGray;
    /**
     * These lists start empty so the adapters bound in initView have something to show; analyse
     * replaces them, and the click listeners read these fields at click time, so a position
     * matches what was last handed to the adapter.
     */
    private List<PushMessageBean.ListActivityBean> listActivityBeanList = new ArrayList<>();
    private List<PushMessageBean.ListNotificationBean> listNotificationBeanList = new ArrayList<>();
    private List<PushMessageBean.ListNotificationBean> lianxiList = new ArrayList<>();
    /**
     * Intent extra; when it is non-empty, leaving this screen starts MainActivity first.
     */
    private String toMain;
    // The tab last shown through setIndicator. The layout opens on tab 1.
    private int currentTab = 1;

    /**
     * Holds the activity weakly, so queued messages do not keep a closed activity in memory, and
     * ignores messages once the activity is gone or finishing.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<MessageActivity> atyInstance;

        public RequestHandler(MessageActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Only what 0 is handled: its obj is turned into a string and parsed by analyse.
            // Messages with any other code are dropped.
            switch (msg.what) {
                case 0:
                    activity.analyse(msg.obj.toString());
                    break;
            }
        }
    }

    /**
     * Built in the field initialiser, so it exists before onCreate sends the request that replies
     * to it.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Set back to false in onDestroy.
        ApplicationController.getInstance().setMessageActivityrun(true);
        // Adds six entries with fixed titles to each of userMessageList and
        // userActivitiesMessageList.
        for (int i = 0; i < 6; i++) {
            UserMessage userMessage = new UserMessage();
            userMessage.setTitle("【智能练习推荐】 - 周错题提升");
            userMessageList.add(userMessage);
            UserActivitiesMessage userActivitiesMessage = new UserActivitiesMessage();
            userActivitiesMessage.setTitle("G10年底考试工作报告");
            userActivitiesMessageList.add(userActivitiesMessage);
        }
        // The ListViews must be looked up here before the item listeners below are attached to
        // them.
        initView();

        // 获取message 信息
        UtilSendRequest.sendRequest(this, 0, "https://app.example/app-middle-server-v4/sys/listPushNews?username=" + ApplicationController.getInstance().getPhone(), null, requestHandler, 1032);

        // Activity click: removes the stored GetuiModel for this activity id, if there is one,
        // then opens the activity's link.
        lv_activities_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 删除Get消息
                String activityId = listActivityBeanList.get(position).getId();
                List<GetuiModel> getuiModels = getGetuiModelDao().queryBuilder().where(GetuiModelDao.Properties.ContentId.eq(activityId)).build().list();
                // Only the first match is deleted; any further records with the same ContentId
                // stay.
                if (getuiModels.size() > 0) {
                    getGetuiModelDao().delete(getuiModels.get(0));
                }
                String link = listActivityBeanList.get(position).getLink();
                String holiday_page = "http://activity.contest.example/knowledge-contest-resources/html/holiday_index.html";
                // Only the fixed holiday page opens with isFromHP and isfromMain set to true;
                // every other link opens with both false.
                if (holiday_page.equals(link)) {
                    IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("title", listActivityBeanList.get(position).getTitle())
                            .putExtra("link", link).putExtra("isFromHP", true).putExtra("isfromMain", true));
                } else {
                    IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("title", listActivityBeanList.get(position).getTitle())
                            .putExtra("link", link).putExtra("isFromHP", false).putExtra("isfromMain", false));
                }
            }
        });
        // Notice click: removes the stored GetuiModel for the notice id, if any, then opens the
        // notice.
        lv_inform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 删除Get消息
                String noticeId = listNotificationBeanList.get(position).getId();
                List<GetuiModel> getuiModels = getGetuiModelDao().queryBuilder().where(GetuiModelDao.Properties.ContentId.eq(noticeId)).build().list();
                if (getuiModels.size() > 0) {
                    getGetuiModelDao().delete(getuiModels.get(0));
                }
                String link = listNotificationBeanList.get(position).getLink();
                // Notices with a null or empty link open HttpUrl.DEFAULT_INFORMATION instead.
                if (link == null || link.equals("")) {
                    link = HttpUrl.DEFAULT_INFORMATION;
                }
                // Notices also pass their id as an extra, which the other two lists do not.
                IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("title", listNotificationBeanList.get(position).getTitle())
                        .putExtra("link", link).putExtra("id", noticeId).putExtra("isFromHP", false).putExtra("isfromMain", false));
            }
        });
        // Practice click: same record removal, then the item's link is passed on unchanged, even
        // when it is null or empty.
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 删除Get消息
                String noticeId = lianxiList.get(position).getId();
                List<GetuiModel> getuiModels = getGetuiModelDao().queryBuilder().where(GetuiModelDao.Properties.ContentId.eq(noticeId)).build().list();
                if (getuiModels.size() > 0) {
                    getGetuiModelDao().delete(getuiModels.get(0));
                }
                IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("title", lianxiList.get(position).getTitle())
                        .putExtra("link", lianxiList.get(position).getLink()).putExtra("isFromHP", false).putExtra("isfromMain", false));
            }
        });
        initResources();
    }

    /**
     * Loads the per-tab icons and the red and gray text colors that setIndicator applies.
     */
    private void initResources() {
        practiceRed = getResources().getDrawable(R.mipmap.practice_red);
        practiceGray = getResources().getDrawable(R.mipmap.practice_grey);
        eventRed = getResources().getDrawable(R.mipmap.event_red);
        eventGray = getResources().getDrawable(R.mipmap.event_grey);
        noticeRed = getResources().getDrawable(R.mipmap.notice_red);
        noticeGray = getResources().getDrawable(R.mipmap.notice_grey);
        redColor = getResources().getColor(R.color.main_red);
        grayColor = getResources().getColor(R.color.gray_font_color_1);
    }

    /**
     * fastjson maps the reply onto PushMessageBean, and its three lists become the fields used by
     * the adapters and the click listeners.
     */
    private void analyse(String json) {
        LogUtil.e("消息列表哦：" + json);
        // An empty reply skips parsing but still re-applies the current tab below.
        if (!json.equals("")) {
            if (!json.equals("")) {
                PushMessageBean pushMessageBean = JSON.parseObject(json, PushMessageBean.class);
                listActivityBeanList = pushMessageBean.getListActivity();
                listNotificationBeanList = pushMessageBean.getListNotification();
                lianxiList = pushMessageBean.getListPractice();
                // update passes the new lists to the existing adapters instead of creating new
                // ones.
                messageAdapter.update(this, listNotificationBeanList);
                lianxiAdapter.update(this, lianxiList);
                messageActivitiesAdapter.update(this, listActivityBeanList);
                // With no notifications only nodata_view3 is shown, when the notice tab is the
                // current tab.
                if (currentTab == 3 && listNotificationBeanList.size() == 0) {
                    nodata_view1.setVisibility(View.GONE);
                    nodata_view2.setVisibility(View.GONE);
                    nodata_view3.setVisibility(View.VISIBLE);
                }
            }
        }
        // The current tab is re-applied after the data arrives, so its empty-state views reflect
        // the loaded lists.
        setIndicator(currentTab);
    }

    /**
     * Empty-state views for tabs 1, 2 and 3; setIndicator leaves at most one of them visible.
     */
    private View nodata_view1, nodata_view2, nodata_view3;

    private void initView() {
        lv_message = (ListView) findViewById(R.id.lv_message);
        lv_activities_message = (ListView) findViewById(R.id.lv_activities_message);
        lv_inform = (ListView) findViewById(R.id.lv_inform);

        ll_ai = (LinearLayout) findViewById(R.id.ll_ai);
        ll_difine = (LinearLayout) findViewById(R.id.ll_difine);
        ll_teacher_asign = (LinearLayout) findViewById(R.id.ll_teacher_asign);

        tvIndctPrictice = (TextView) findViewById(R.id.tv_indct_prictice);
        tvIndctActivity = (TextView) findViewById(R.id.tv_indct_activity);
        tvIndctNotice = (TextView) findViewById(R.id.tv_indct_notice);

        indicator_ai = findViewById(R.id.indicator_ai);
        indicator_define = findViewById(R.id.indicator_define);
        indicator_teacher_asign = findViewById(R.id.indicator_teacher_asign);

        nodata_view1 = findViewById(R.id.nodata_view1);
        nodata_view2 = findViewById(R.id.nodata_view2);
        nodata_view3 = findViewById(R.id.nodata_view3);


        // Each adapter is bound to an initially empty list; analyse later passes in the loaded
        // data through update.
        messageAdapter = new MessageAdapter(this, listNotificationBeanList);
        lv_inform.setAdapter(messageAdapter);
        lianxiAdapter = new MessageAdapter(this, lianxiList);
        lv_message.setAdapter(lianxiAdapter);
        messageActivitiesAdapter = new MessageActivitiesAdapter(this, listActivityBeanList);
        lv_activities_message.setAdapter(messageActivitiesAdapter);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        ll_ai.setOnClickListener(this);
        ll_difine.setOnClickListener(this);
        ll_teacher_asign.setOnClickListener(this);
        // Runs before any data has loaded, so whichever tab it selects first shows its empty-state
        // view.
        toCard();
    }

    /**
     * 消息列表点击进入，不同类型的选项卡
     */
    private void toCard() {
        Intent intent = getIntent();
        String messageType = intent.getStringExtra("messageType");
        toMain = intent.getStringExtra("toMain");
        // messageType "0", "1" and "2" open tabs 1, 2 and 3; any other value, or none, leaves
        // currentTab at 1.
        if ("0".equals(messageType)) {
            setIndicator(1);
        } else if ("1".equals(messageType)) {
            setIndicator(2);
        } else if ("2".equals(messageType)) {
            setIndicator(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ai:
                setIndicator(1);
                break;
            case R.id.ll_difine:
                setIndicator(2);
                break;
            case R.id.ll_teacher_asign:
                setIndicator(3);
                break;
            case R.id.imbtn_back:
                // With toMain set, MainActivity is started before this activity finishes;
                // otherwise it only finishes.
                if (StringUtil.isNotEmpty(toMain)) {
                    IntentUtil.startActivity(MainActivity.class);
                    ApplicationController.getInstance().finishActivity();
                } else {
                    ApplicationController.getInstance().finishActivity();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Records the tab in currentTab, colors its bar red and the other bars white, swaps the icons
     * and text colors, shows only that tab's ListView, and shows its empty-state view only when
     * its list is empty. Any index other than 1, 2 or 3 changes nothing.
     */
    private void setIndicator(int index) {
        switch (index) {
            // Tab 1: lv_message, backed by lianxiList, with nodata_view1 as its empty state.
            case 1:
                currentTab = 1;
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.main_red));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                tvIndctPrictice.setCompoundDrawablesWithIntrinsicBounds(practiceRed, null, null, null);
                tvIndctActivity.setCompoundDrawablesWithIntrinsicBounds(eventGray, null, null, null);
                tvIndctNotice.setCompoundDrawablesWithIntrinsicBounds(noticeGray, null, null, null);
                tvIndctPrictice.setTextColor(redColor);
                tvIndctActivity.setTextColor(grayColor);
                tvIndctNotice.setTextColor(grayColor);
                lv_message.setVisibility(View.VISIBLE);
                lv_activities_message.setVisibility(View.GONE);
                lv_inform.setVisibility(View.GONE);
                // 没有数据
                if (lianxiList.size() == 0) {
                    nodata_view1.setVisibility(View.VISIBLE);
                    nodata_view2.setVisibility(View.GONE);
                    nodata_view3.setVisibility(View.GONE);
                } else {
                    if (lianxiList.size() > 0) {
                        nodata_view1.setVisibility(View.GONE);
                        nodata_view2.setVisibility(View.GONE);
                        nodata_view3.setVisibility(View.GONE);
                    }
                }
                break;
            // Tab 2: lv_activities_message, backed by listActivityBeanList, with nodata_view2 as
            // its empty state.
            case 2:
                currentTab = 2;
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.main_red));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                tvIndctPrictice.setCompoundDrawablesWithIntrinsicBounds(practiceGray, null, null, null);
                tvIndctActivity.setCompoundDrawablesWithIntrinsicBounds(eventRed, null, null, null);
                tvIndctNotice.setCompoundDrawablesWithIntrinsicBounds(noticeGray, null, null, null);
                tvIndctPrictice.setTextColor(grayColor);
                tvIndctActivity.setTextColor(redColor);
                tvIndctNotice.setTextColor(grayColor);
                lv_message.setVisibility(View.GONE);
                lv_activities_message.setVisibility(View.VISIBLE);
                lv_inform.setVisibility(View.GONE);
                // 没有数据
                if (listActivityBeanList.size() == 0) {
                    nodata_view1.setVisibility(View.GONE);
                    nodata_view2.setVisibility(View.VISIBLE);
                    nodata_view3.setVisibility(View.GONE);
                } else {
                    if (listActivityBeanList.size() > 0) {
                        nodata_view1.setVisibility(View.GONE);
                        nodata_view2.setVisibility(View.GONE);
                        nodata_view3.setVisibility(View.GONE);
                    }
                }
                break;
            // Tab 3: lv_inform, backed by listNotificationBeanList, with nodata_view3 as its empty
            // state.
            case 3:
                currentTab = 3;
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.main_red));
                tvIndctPrictice.setCompoundDrawablesWithIntrinsicBounds(practiceGray, null, null, null);
                tvIndctActivity.setCompoundDrawablesWithIntrinsicBounds(eventGray, null, null, null);
                tvIndctNotice.setCompoundDrawablesWithIntrinsicBounds(noticeRed, null, null, null);
                tvIndctPrictice.setTextColor(grayColor);
                tvIndctActivity.setTextColor(grayColor);
                tvIndctNotice.setTextColor(redColor);
                lv_message.setVisibility(View.GONE);
                lv_activities_message.setVisibility(View.GONE);
                lv_inform.setVisibility(View.VISIBLE);
                // 没有数据
                if (listNotificationBeanList.size() == 0) {
                    nodata_view1.setVisibility(View.GONE);
                    nodata_view2.setVisibility(View.GONE);
                    nodata_view3.setVisibility(View.VISIBLE);
                } else {
                    if (listNotificationBeanList.size() > 0) {
                        nodata_view1.setVisibility(View.GONE);
                        nodata_view2.setVisibility(View.GONE);
                        nodata_view3.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same toMain rule as the back button and returns false without
        // passing the key to super; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtil.isNotEmpty(toMain)) {
                IntentUtil.startActivity(MainActivity.class);
                ApplicationController.getInstance().finishActivity();
            } else {
                ApplicationController.getInstance().finishActivity();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationController.getInstance().setMessageActivityrun(false);
        // Drops any pending reply so analyse never runs after the activity is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the DAO from the GreenDaoManager session on each call.
     */
    private GetuiModelDao getGetuiModelDao() {
        return GreenDaoManager.getInstance().getSession().getGetuiModelDao();
    }
}
