/*
 * Shows one discussion topic: its text, an optional audio clip, a vote with percentage bars, and
 * two comment lists that can be liked, paged and added to. onCreate reads the topic id and titles
 * from the Intent, binds the views and picks the starting tab. It then sends two requests, one for
 * the topic details and one for the first page of comments. Every request goes through
 * UtilSendStringRequest with a numeric code, and the single RequestHandler routes each reply by
 * that code to setPage, the comment lists, the like toggle, the comment result popup or a reload
 * after a vote. Shared fields tie these paths together: currentIndex and isHasnext drive paging,
 * clickFllwpostion and adatperTag remember which row a like belongs to, and isPause and
 * isPrepared, together with a Timer, keep the MediaPlayer and its speaker animation in step.
 */
package com.braralor.activity.topicbattle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.braralor.Interface.ScrollViewListener;
import com.braralor.R;
import com.braralor.adapter.TopicBattleAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.jsonbean.TopicBaseInfo;
import com.braralor.model.jsonbean.TopicCommentBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.MyListView;
import com.braralor.widget.ObservableScrollView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, load-more and like callbacks itself, so the views, the refresh layout and
 * both adapters all call back into this one instance.
 */
public class TopicBattleDetailActivity extends RootActivity implements View.OnClickListener,CanRefreshLayout.OnLoadMoreListener,TopicBattleAdapter.FollowClickListener {
    private LinearLayout bottom_huati;
    private LinearLayout bottom_battle;
    private TextView tab_huati;
    private TextView tab_zhanchang;
    private CanRefreshLayout refresh;
    private View indicator_1;
    private View indicator_2;
    private TextView section;
    private TextView text_title;
    private TextView opentime;
    private TextView the_huati;
    private TextView topic_title;
    private TextView topic_content;
    private MyListView lv_good_message;
    private MyListView lv_my_message;
    private LinearLayout ll_progress_container;
    private LinearLayout ll_rate1;
    private LinearLayout ll_rate2;
    private LinearLayout ll_rate3;
    private TextView tv_rate1;
    private TextView tv_rate2;
    private TextView tv_rate3;
    private TextView vote_bg1;
    private TextView vote_bg2;
    private TextView vote_bg3;
    private LinearLayout ll_audio;
    private TopicBattleAdapter mycommentAdapter;
    private TopicBattleAdapter userAdapter;
    private static final String MYCOMMENT_TAG = "mycomment";
    private static final String USERCOMMENT_TAG = "usercomment";
    /**
     * Tag of the adapter whose like was tapped last; it must match MYCOMMENT_TAG or
     * USERCOMMENT_TAG for the 1075 reply to update anything.
     */
    private String adatperTag = "";
    /**
     * Row position of that last tap within the list chosen by adatperTag.
     */
    private int clickFllwpostion;
    private MediaPlayer mMediaPlayer;
    /**
     * True whenever the player is not playing; it starts true so the first tap on the voice button
     * goes to resume.
     */
    private boolean isPause = true;
    /**
     * Set by onPrepared; resume refuses to start the player before it turns true.
     */
    private boolean isPrepared = false;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Animation frame from 0 to 2, written on the timer thread and kept between plays rather than
     * reset.
     */
    private int index = 1;
    private ImageView img_laba;
    private AudioAnimationHandler audioAnimationHandler = null;
    private RelativeLayout img_voice;
    private TextView audio_duration;
    private ImageView topicImg;
    /**
     * Every request in this activity delivers its reply here, and the handler holds the activity
     * only weakly.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private String topicId = "";
    private String topicTitle = "";
    private String topicSection;
    /**
     * Both lists are read by the like handler and by changeOtherlist, which keep one comment's
     * like state the same in both.
     */
    private List<TopicCommentBean.DataBean.ListBean> myCommentslist = new ArrayList<>();
    private List<TopicCommentBean.DataBean.ListBean> userCommentslist = new ArrayList<>();
    /**
     * True while the second tab is shown; it controls whether the audio row is visible and whether
     * loading more is allowed.
     */
    private boolean isCurrentSelect = false;
    /**
     * True when the last comment reply reported pages beyond currentIndex.
     */
    private boolean isHasnext = false;
    /**
     * Zero-based page to request next; it goes back to 0 only through the result popup's confirm
     * button.
     */
    private int currentIndex = 0;
    /**
     * Page size sent with every comment request.
     */
    private final int psize = 10;
    private TextView window_topic;
    private EditText window_left_message;
    private PopupWindow msgleaveWindow;
    private PopupWindow leaveResultWindow;
    /**
     * Intent extra choosing which tab opens first.
     */
    private boolean showSecond = false;
    /**
     * Set by setPage when the topic has audio; showSecondPage reads it to decide whether the audio
     * row appears.
     */
    private boolean hasAudio = false;
    /**
     * Set by setPage from the server's voteItemName; once true, voteBg only shows a hint and sends
     * nothing.
     */
    private boolean hasVoted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_battle_detail);
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topicId");
        topicTitle = intent.getStringExtra("topicTitle");
        topicSection = intent.getStringExtra("topicSection");
        showSecond = intent.getBooleanExtra("showSecond", false);
        findView();
        // findView must run first, because initTabs ends in setCanrefresh, which uses refresh, and
        // findView needs topicTitle and topicSection read above.
        initTabs();
        netWork();
    }

    /**
     * Fires both initial requests at once; each reply is handled in its own branch under its own
     * code, so they may arrive in either order.
     */
    private void netWork() {
        getInsight();
        getCommentsList(currentIndex);
    }

    /**
     * Builds the request body by serializing a NetWorkModel with Gson into a JSONObject, with
     * every parameter as a one-element list. The reply returns under code 1071 and goes to
     * setPage. The method is also called after a successful vote, to refresh the counts and
     * hasVoted.
     */
    private void getInsight() {
        String phone = ApplicationController.getInstance().getPhone();
        NetWorkModel models = new NetWorkModel();
        models.setId("QueryInsightManById");
        models.setFunctionName("QueryInsightManById");
        Parameters parameter = new Parameters();
        /***查询话题详情      QueryInsightManById */
        List<String> topid = new ArrayList<>();
        topid.add(topicId);
        parameter.setId(topid);

        List<String> userid = new ArrayList<>();
        userid.add(phone);
        parameter.setUserId(userid);
        models.setParameters(parameter);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(models));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,1071,true);
    }

    /**
     * 加载更多评论
     */
    @Override
    public void onLoadMore() {
        // currentIndex already points at the next page, because the 1073 handler increments it
        // after each page while more remain; load more is enabled only while isHasnext is true.
        getCommentsList(currentIndex);
    }

    /**
     * Requests one page of psize comments for this topic. The 1073 reply replaces the user's own
     * comments and appends the page to userCommentslist, so a caller that restarts from page 0
     * must clear that list first, as showResult does.
     */
    private void getCommentsList(int index) {
        String phone = ApplicationController.getInstance().getPhone();
        NetWorkModel models = new NetWorkModel();
        models.setId("ListInsightManComment");
        models.setFunctionName("ListInsightManComment");
        Parameters parameter = new Parameters();

        List<String> topid = new ArrayList<>();
        topid.add(topicId);
        parameter.setInsightManId(topid);

        List<String> userid = new ArrayList<>();
        userid.add(phone);
        parameter.setUserId(userid);

        List<Integer> pindex = new ArrayList<>();
        pindex.add(index);
        parameter.setPageIndex(pindex);

        List<Integer> size = new ArrayList<>();
        size.add(psize);
        parameter.setPageSize(size);

        models.setParameters(parameter);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(models));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,1073,true);
    }

    /**
     * 点赞处理
     *
     * @param id
     * @param tag
     */
    @Override
    public void onfollowClick(String id, String tag, int pos,String event) {
        // Only the latest click is kept; once the server answers with code 0, the 1075 handler
        // applies the toggle to the row at clickFllwpostion in the list chosen by adatperTag.
        clickFllwpostion = pos;
        adatperTag = tag;
        LogUtil.e("clickFllwpostion:" +clickFllwpostion+"    adatperTag:"+adatperTag);
        sendFollow(id,event);
    }

    /**
     * Sends the like or unlike event for one comment id; the local flag and count change only when
     * the 1075 reply succeeds, not here.
     */
    public void sendFollow(String id, String event) {
        NetWorkModel models = new NetWorkModel();
        models.setId("UpdateInsightManMessageLike");
        models.setFunctionName("UpdateInsightManMessageLike");
        Parameters parameter = new Parameters();

        List<String> topid = new ArrayList<>();
        topid.add(id);
        parameter.setId(topid);

        String phone = ApplicationController.getInstance().getPhone();
        List<String> phones = new ArrayList<>();
        phones.add(phone);
        parameter.setUsername(phones);

        List<String> events = new ArrayList<>();
        events.add(event);
        parameter.setEvent(events);

        models.setParameters(parameter);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(models));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,1075,true);
    }

    /**
     * 投票
     *
     * @param view
     */
    public void voteBg(View view) {
        // hasVoted comes from the last setPage, so it is still false until the topic details have
        // arrived.
        if(hasVoted) {
            showHint(this, "您已投票，谢谢参与！", R.id.activity_topic_battle_detail);
            return;
        }
        // The option name is read back from the view's text, which setVoteBg filled with the side
        // name, so the name sent matches a side exactly.
        TextView voteOption = (TextView) view;
        String voteName = voteOption.getText().toString();
        LogUtil.e("VoteName:" + voteName);
        vote(voteName);
    }

    /**
     * Sends the chosen side name under code 1076; on success the handler reloads the topic through
     * getInsight, which redraws the percentages and sets hasVoted.
     */
    private void vote(String voteName) {
        NetWorkModel models = new NetWorkModel();
        models.setId("AddInsightManTopicItemVote");
        models.setFunctionName("AddInsightManTopicItemVote");
        Parameters parameter = new Parameters();

        List<String> topid = new ArrayList<>();
        topid.add(topicId);
        parameter.setId(topid);

        String phone = ApplicationController.getInstance().getPhone();
        List<String> phones = new ArrayList<>();
        phones.add(phone);
        parameter.setUsername(phones);

        List<String> names = new ArrayList<>();
        names.add(voteName);
        parameter.setName(names);

        models.setParameters(parameter);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(models));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,1076,true);
    }

    /**
     * Keeps the other list in step after a like. It flips the like flag of the first entry whose
     * id equals zid and moves that entry's count by one, so a liked count of 4 becomes an unliked
     * 3. Entries are changed in place and the same list is returned; with no match, the list comes
     * back unchanged.
     */
    private List<TopicCommentBean.DataBean.ListBean> changeOtherlist(String zid, List<TopicCommentBean.DataBean.ListBean> otherlist) {
        for (int k = 0; k < otherlist.size(); k++) {
            if (zid.equals(otherlist.get(k).getId())) {
                int likeNum = otherlist.get(k).getLikeNum();
                boolean like = otherlist.get(k).isLike();
                if (like) {
                    likeNum--;
                } else {
                    likeNum++;
                }
                otherlist.get(k).setLikeNum(likeNum);
                otherlist.get(k).setLike(!like);
                break;
            }
        }
        return otherlist;
    }

    /**
     * Fills the whole topic view from one details reply, and runs again after every successful
     * vote.
     */
    private void setPage(TopicBaseInfo.DataBean.ItemBean item) {
        String content = item.getContent();
        topic_content.setText(content);
        final String audio = item.getAudio();
        // The literal comes first in the comparison so that a null does not throw; null and empty
        // both fall to the no-audio branch.
        if (!"".equals(audio) && audio != null) {
            hasAudio = true;
            if (isCurrentSelect) {
                ll_audio.setVisibility(View.VISIBLE);
            }
            String playTime = item.getPlayTime();
            if (!"".equals(playTime) && playTime != null) {
                // playTime is parsed as a whole number of milliseconds and divided by 60000 with
                // integer division, e.g. "5700000" gives 95. A non-empty value must be numeric.
                int i = (int) Math.floor(Long.parseLong(playTime) / (60 * 1000));
                audio_duration.setText(i + "min");
            }
            // A reload of the same topic, e.g. after a vote, keeps the player that may be playing.
            if (mMediaPlayer == null) {
                initPlayer(audio);
            }
            // The listener is replaced on every call. A tap resumes or pauses according to
            // isPause, and resuming also restarts the speaker animation timer.
            img_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPause) {
                        resume();
                        playAudioAnimation(img_laba);
                    } else if (!isPause) {
                        pause();
                    }
                }
            });
        } else {
            ll_audio.setVisibility(View.GONE);
            hasAudio = false;
        }
        String background = item.getBackground();
        if (!"".equals(background)) {
            Glide.with(this).load(background).into(topicImg);
        }
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        boolean isEnd = item.isIsEnd();
        // Only the text before the first space of each time is shown. Both times must contain a
        // space, because indexOf returns -1 otherwise and substring would throw.
        int i = startTime.indexOf(" ");
        String start = startTime.substring(0, i);
        int j = endTime.indexOf(" ");
        String end = endTime.substring(0, j);
        if (isEnd) {
            opentime.setText("开放时间： " + start + " 至 " + end + "（已结束）");
        } else {
            opentime.setText("开放时间： " + start + " 至 " + end + "（进行中）");
        }
        int sidesTotalCount = item.getSidesTotalCount();
        List<TopicBaseInfo.DataBean.ItemBean.SidesBean> sides = item.getSides();
        int sidesSize = sides == null ? 0 : sides.size();
        String voteItemName = item.getVoteItemName();
        // Old bars are cleared first, so a reload after a vote does not leave stale bars behind.
        ll_progress_container.removeAllViews();
        // Zero sides hides every row. One side shows only its name, with no bar and no percentage.
        if (sides == null || sidesSize == 0) {
            ll_rate1.setVisibility(View.GONE);
            ll_rate2.setVisibility(View.GONE);
            ll_rate3.setVisibility(View.GONE);
            ll_progress_container.setVisibility(View.GONE);
        } else if (sidesSize == 1) {
            ll_rate1.setVisibility(View.VISIBLE);
            ll_rate2.setVisibility(View.GONE);
            ll_rate3.setVisibility(View.GONE);
            String name1 = sides.get(0).getName();
            setVoteBg(voteItemName, name1, vote_bg1);
            hasVoted = hasVoted(voteItemName,sides);
        } else if (sidesSize == 2) {
            ll_rate1.setVisibility(View.VISIBLE);
            ll_rate2.setVisibility(View.VISIBLE);
            ll_rate3.setVisibility(View.GONE);
            // Each share is its count over the total, computed in float and rounded half up to
            // four places; counts 1 and 2 out of 3 give 0.3333 and 0.6667. With a total of zero
            // both shares stay 0 and the bars get no width.
            double z1 = 0;
            double z2 = 0;
            if (sidesTotalCount != 0) {
                int dd = sides.get(0).getCount() / sidesTotalCount;
                BigDecimal bigDecimal1 = new BigDecimal((float) sides.get(0).getCount() / sidesTotalCount);
                BigDecimal bigDecimal2 = new BigDecimal((float) sides.get(1).getCount() / sidesTotalCount);
                z1 = bigDecimal1.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                z2 = bigDecimal2.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            // Passing 0.0 as the third share adds the third bar with zero width.
            addView(ll_progress_container, z1, z2, 0.0);
            String name1 = sides.get(0).getName();
            int count1 = sides.get(0).getCount();
            tv_rate1.setText(Utils.formattedDecimalToPercentage(z1) + "支持");
            setVoteBg(voteItemName, name1, vote_bg1);
            String name2 = sides.get(1).getName();
            int count2 = sides.get(1).getCount();
            tv_rate2.setText(Utils.formattedDecimalToPercentage(z2) + "支持");
            setVoteBg(voteItemName, name2, vote_bg2);
            // Any side whose name equals voteItemName marks the vote as already cast, which voteBg
            // then checks.
            hasVoted = hasVoted(voteItemName,sides);
        } else if (sidesSize == 3) {
            ll_rate1.setVisibility(View.VISIBLE);
            ll_rate2.setVisibility(View.VISIBLE);
            ll_rate3.setVisibility(View.VISIBLE);
            double z1 = 0;
            double z2 = 0;
            double z3 = 0;
            // Same rounding as the two-side case; counts 1, 1 and 2 out of 4 give 0.25, 0.25 and
            // 0.5.
            if (sidesTotalCount != 0) {
                BigDecimal bigDecimal1 = new BigDecimal((float) sides.get(0).getCount() / sidesTotalCount);
                BigDecimal bigDecimal2 = new BigDecimal((float) sides.get(1).getCount() / sidesTotalCount);
                BigDecimal bigDecimal3 = new BigDecimal((float) sides.get(2).getCount() / sidesTotalCount);
                z1 = bigDecimal1.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                z2 = bigDecimal2.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                z3 = bigDecimal3.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            addView(ll_progress_container, z1, z2, z3);
            String name1 = sides.get(0).getName();
            String name2 = sides.get(1).getName();
            String name3 = sides.get(2).getName();
            int count1 = sides.get(0).getCount();
            int count2 = sides.get(1).getCount();
            int count3 = sides.get(2).getCount();
            tv_rate1.setText(Utils.formattedDecimalToPercentage(z1) + "支持");
            tv_rate2.setText(Utils.formattedDecimalToPercentage(z2) + "支持");
            tv_rate3.setText(Utils.formattedDecimalToPercentage(z3) + "支持");
            setVoteBg(voteItemName, name1, vote_bg1);
            setVoteBg(voteItemName, name2, vote_bg2);
            setVoteBg(voteItemName, name3, vote_bg3);
            hasVoted = hasVoted(voteItemName,sides);
        }
    }

    /**
     * voteItemName must not be null, because equals is called on it; an empty list returns false.
     */
    private boolean hasVoted(String voteItemName, List<TopicBaseInfo.DataBean.ItemBean.SidesBean> sides) {
        for (int i = 0; i < sides.size(); i++) {
            if(voteItemName.equals(sides.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the option the user picked the red background and every other option the gray one, and
     * writes the side name as the text that voteBg reads later.
     */
    private void setVoteBg(String voteItemName, String name1, TextView tv) {
        if (voteItemName.equals(name1)) {
            tv.setBackground(getResources().getDrawable(R.drawable.circle_red_bg));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.circle_gray_bg));
        }
        tv.setText(name1);
    }

    /**
     * 设置tab
     */
    private void initTabs() {
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        indicator_1 = findViewById(R.id.indicator_1);
        indicator_2 = findViewById(R.id.indicator_2);
        tab_huati = (TextView) findViewById(R.id.tab_huati);
        tab_zhanchang = (TextView) findViewById(R.id.tab_zhanchang);
        bottom_huati = (LinearLayout) findViewById(R.id.bottom_huati);
        bottom_battle = (LinearLayout) findViewById(R.id.bottom_battle);
        tab_huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFirstPage();
            }
        });
        tab_zhanchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondPage();

            }
        });
        // The starting tab follows the showSecond extra; either call also sets isCurrentSelect and
        // the load-more state.
        if(showSecond) {
            showSecondPage();
        } else {
            showFirstPage();
        }
    }

    /**
     * The first tab always hides the audio row, and setting isCurrentSelect to false disables
     * loading more comments even when more pages exist.
     */
    private void showFirstPage() {
        indicator_1.setBackgroundColor(getResources().getColor(R.color.progressing_red));
        indicator_2.setBackgroundColor(getResources().getColor(R.color.transparent));
        tab_huati.setTextColor(getResources().getColor(R.color.progressing_red));
        tab_zhanchang.setTextColor(getResources().getColor(R.color.gray_font_color_1));
        ll_audio.setVisibility(View.GONE);
        bottom_huati.setVisibility(View.VISIBLE);
        bottom_battle.setVisibility(View.GONE);
        isCurrentSelect = false;
        setCanrefresh();
    }

    private void showSecondPage() {
        indicator_1.setBackgroundColor(getResources().getColor(R.color.transparent));
        indicator_2.setBackgroundColor(getResources().getColor(R.color.progressing_red));
        tab_huati.setTextColor(getResources().getColor(R.color.gray_font_color_1));
        tab_zhanchang.setTextColor(getResources().getColor(R.color.progressing_red));
        // setPage shows ll_audio only while the second tab is selected. Otherwise it is shown
        // here, when the second tab is selected and the topic has audio.
        if(hasAudio) {
            ll_audio.setVisibility(View.VISIBLE);
        } else {
            ll_audio.setVisibility(View.GONE);
        }
        bottom_huati.setVisibility(View.GONE);
        bottom_battle.setVisibility(View.VISIBLE);
        // With isCurrentSelect now true, setCanrefresh enables loading more only if the last
        // comment reply reported more pages.
        isCurrentSelect = true;
        setCanrefresh();
    }

    /**
     * findviewbyid
     */
    private void findView() {
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        // Load more starts off, and setCanrefresh turns it on once a reply shows further pages
        // while the second tab is selected.
        refresh.setLoadMoreEnabled(false);
        the_huati = (TextView) findViewById(R.id.the_huati);
        opentime = (TextView) findViewById(R.id.opentime);
        topic_title = (TextView) findViewById(R.id.topic_title);
        text_title = (TextView) findViewById(R.id.text_title);
        section = (TextView) findViewById(R.id.section);
        // Titles from the Intent are shown before any reply arrives; a missing or empty extra
        // leaves the layout's own text in place.
        if (!"".equals(topicTitle) && topicTitle != null) {
            section.setText(topicTitle);
            text_title.setText(topicTitle);
            the_huati.setText(topicTitle);
        }
        if (!"".equals(topicSection) && topicSection != null) {
            topic_title.setText(topicSection);
        }
        topic_content = (TextView) findViewById(R.id.topic_content);
        lv_good_message = (MyListView) findViewById(R.id.lv_good_message);
        lv_my_message = (MyListView) findViewById(R.id.lv_my_message);

        lv_good_message.setFocusable(false);
        lv_my_message.setFocusable(false);

        // These tag strings must equal MYCOMMENT_TAG and USERCOMMENT_TAG, because the adapters
        // pass them back through onfollowClick and the 1075 handler switches on them.
        mycommentAdapter = new TopicBattleAdapter(this, myCommentslist, "mycomment");
        userAdapter = new TopicBattleAdapter(this, userCommentslist, "usercomment");
        lv_good_message.setAdapter(userAdapter);
        lv_my_message.setAdapter(mycommentAdapter);

        mycommentAdapter.setFollowClickListener(this);
        userAdapter.setFollowClickListener(this);

        final ObservableScrollView scrollview = (ObservableScrollView) findViewById(R.id.can_content_view);
        final ImageView back_img = (ImageView) findViewById(R.id.back_img);
        // This local text_title is the text_title_name view, not the text_title field bound above.
        final TextView text_title = (TextView) findViewById(R.id.text_title_name);
        final TextView tv_share = (TextView)findViewById(R.id.tv_share);
        final View gradientback = findViewById(R.id.gradientback);
        final LinearLayout ll_content = (LinearLayout)findViewById(R.id.ll_content);
        final RelativeLayout topicbattle_detail_top = (RelativeLayout)findViewById(R.id.topicbattle_detail_top);
        img_laba = (ImageView) findViewById(R.id.img_laba);
        scrollview.setScrollViewListener(new ScrollViewListener() {
            /**
             * @param scrollView
             * @param x
             * @param y
             * @param oldx
             * @param oldy
             */
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // dpi is the scroll offset at which the top of the content meets the bottom of the
                // top bar. Above that point the backdrop fades in with alpha y/dpi and the icons
                // stay white; past it the backdrop is opaque and the icons turn dark.
                int dpi = ll_content.getTop() - topicbattle_detail_top.getHeight();
                if(y < dpi) {
                    // Formatting with Locale.US keeps a dot as the decimal mark, so
                    // Float.parseFloat can read the text back; y of 150 and dpi of 300 give "0.50"
                    // and an alpha of 0.5.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    String p = decimalFormat.format((float)y/dpi);
                    float alpha = Float.parseFloat(p);
                    gradientback.setAlpha(alpha);
                    back_img.setImageResource(R.mipmap.white_back_arrow);
                    text_title.setTextColor(getResources().getColor(R.color.mywhitecolor));
                    tv_share.setTextColor(getResources().getColor(R.color.mywhitecolor));
                } else {
                    gradientback.setAlpha(1);
                    back_img.setImageResource(R.mipmap.back_image_black);
                    text_title.setTextColor(getResources().getColor(R.color.gray_font_color_0));
                    tv_share.setTextColor(getResources().getColor(R.color.gray_font_color_0));
                }
            }
        });

        img_voice = (RelativeLayout) findViewById(R.id.img_voice);
        ll_progress_container = (LinearLayout) findViewById(R.id.ll_progress_container);
        ll_rate1 = (LinearLayout) findViewById(R.id.ll_rate1);
        ll_rate2 = (LinearLayout) findViewById(R.id.ll_rate2);
        ll_rate3 = (LinearLayout) findViewById(R.id.ll_rate3);
        tv_rate1 = (TextView) findViewById(R.id.tv_rate1);
        tv_rate2 = (TextView) findViewById(R.id.tv_rate2);
        tv_rate3 = (TextView) findViewById(R.id.tv_rate3);
        vote_bg1 = (TextView) findViewById(R.id.vote_bg1);
        vote_bg2 = (TextView) findViewById(R.id.vote_bg2);
        vote_bg3 = (TextView) findViewById(R.id.vote_bg3);
        audio_duration = (TextView) findViewById(R.id.audio_duration);
        topicImg = (ImageView) findViewById(R.id.topicImg);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.history_topic).setOnClickListener(this);
        findViewById(R.id.leave_msg).setOnClickListener(this);
    }

    /**
     * 计算相差时间
     *
     * @param curtime
     * @return
     */
    private String returnDurationstr(long curtime) {
        // Turns elapsed milliseconds into a relative label. A full day or more gives days,
        // otherwise whole hours, otherwise whole minutes, and under a minute or a negative time
        // gives the same label as zero. For example, 5,400,000 ms gives 1 hour and 172,800,000 ms
        // gives 2 days.
        String returnstr = "";
        if (curtime <= 0) {
            returnstr = "刚刚";
        }
        if (curtime > 0) {
            int day = (int) Math.floor(curtime / (24 * 60 * 60 * 1000));//计算相差的整天数
            if (day < 1) {
                int hour = (int) Math.floor(curtime / (60 * 60 * 1000));//计算小时数
                if (hour >= 1) {
                    returnstr = hour + "小时前";
                } else if (hour < 1) {
                    //不足一小时的全都用分钟表示
                    int min = (int) Math.floor(curtime / (60 * 1000));//计算相差分钟数
                    if (min > 0) {
                        returnstr = min + "分钟前";
                    } else if (min <= 0) {//不足一分钟的也全都用“刚刚”表示
                        returnstr = "刚刚";
                    }
                }
            }
            if (day >= 1) {
                returnstr = day + "天前";
            }
        }
        return returnstr;
    }

    /**
     * 三个投票比例条
     */
    private void addView(LinearLayout linearLayout, double k, double k2, double k3) {
        // Splits the screen width, less a margin of 74/720 of it, among three bars in proportion
        // to the given shares. On a 1080 px screen the margin is 111 px, leaving 969 px, so a
        // share of 0.3333 gives a bar of 322 px after truncation. The first two bars also get a 10
        // px right margin, and any existing bars are removed first.
        linearLayout.removeAllViews();
        int phoneWidthPix = Utils.getScreenWidth(this);
        int px_index = 74 * phoneWidthPix / 720;
        int px = phoneWidthPix - px_index;
        double p2 = px * k2;
        double p3 = px * k3;
        double p1 = px * k;
        LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams((int) p1, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams1.rightMargin = 10;
        ImageView progressBar = new ImageView(this);
        progressBar.setLayoutParams(linearLayoutParams1);
        progressBar.setBackgroundColor(Color.parseColor("#FFF54634"));
        linearLayout.addView(progressBar);
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams((int) p2, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams2.rightMargin = 10;
        ImageView progressBar2 = new ImageView(this);
        progressBar2.setLayoutParams(linearLayoutParams2);
        progressBar2.setBackgroundColor(Color.parseColor("#FFFF9839"));
        linearLayout.addView(progressBar2);
        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams((int) p3, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView progressBar3 = new ImageView(this);
        progressBar3.setLayoutParams(linearLayoutParams3);
        progressBar3.setBackgroundColor(Color.parseColor("#FF95D689"));
        linearLayout.addView(progressBar3);
    }

    /**
     * 播放 动画
     */
    private void playAudioAnimation(ImageView imageView) {
        // Any earlier timer is cancelled first so that two timers never drive the icon at once,
        // and the old handler is sent 3 so its icon shows the resting frame.
        stopTimer();
        mTimer = new Timer();
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // The handler is created here on the calling thread, so the messages posted from the timer
        // thread change the icon on that thread's looper.
        audioAnimationHandler = new AudioAnimationHandler(this, imageView);
        // Runs every 500 ms starting now. While the player is playing, index cycles through 0, 1
        // and 2 and selects a frame (starting from 1, the ticks give 2, 0, 1 and so on); otherwise
        // the resting frame is shown. The task stops the timer only after it has seen the player
        // playing, so while preparation is still going on it keeps waiting.
        mTimerTask = new TimerTask() {
            boolean hasPlayed = false;

            @Override
            public void run() {
                // The field is read once so that the null check and the isPlaying call use the
                // same object.
                MediaPlayer player = mMediaPlayer;
                if (player != null && player.isPlaying()) {
                    hasPlayed = true;
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        stopTimer();
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
    }

    @Override
    public void onClick(View view) {
        // window_cancle and go_leavemsg live in the comment popup and are registered in
        // showUserMsgWindow; the other ids are registered in findView.
        switch (view.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.window_cancle:
                msgleaveWindow.dismiss();
                break;
            case R.id.go_leavemsg:
                sendLeftmsg();
                break;
            case R.id.leave_msg:
                showUserMsgWindow();
                break;
            case R.id.history_topic:
                IntentUtil.startActivity(HistoryTopicRecordActivity.class);
                break;
            default:
                break;
        }
    }

    private void showUserMsgWindow() {
        // An open popup is dismissed before a new one replaces it, and the input view is kept in a
        // field so sendLeftmsg can read its text.
        if (msgleaveWindow != null && msgleaveWindow.isShowing()) {
            msgleaveWindow.dismiss();
        }
        msgleaveWindow = new PopupWindow(this);
        View leavemsg = LayoutInflater.from(this).inflate(R.layout.window_join_topic, null);
        window_topic = (TextView) leavemsg.findViewById(R.id.window_topic);
        ImageView window_cancle = (ImageView) leavemsg.findViewById(R.id.window_cancle);
        window_left_message = (EditText) leavemsg.findViewById(R.id.window_left_message);
        TextView go_leavemsg = (TextView) leavemsg.findViewById(R.id.go_leavemsg);

        window_topic.setText(topicTitle);
        msgleaveWindow.setContentView(leavemsg);
        msgleaveWindow.setFocusable(true);
        msgleaveWindow.setOutsideTouchable(true);
        msgleaveWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside touch so that touching outside the
        // popup can dismiss it.
        msgleaveWindow.setBackgroundDrawable(new BitmapDrawable());
        msgleaveWindow.showAtLocation((View) findViewById(R.id.activity_topic_battle_detail), Gravity.CENTER, 0, 0);
        window_cancle.setOnClickListener(this);
        go_leavemsg.setOnClickListener(this);
    }

    /**
     * 留言结果弹窗
     */
    private void showResult() {
        // Opened by the 1074 handler when a new comment is accepted with code 0.
        if (leaveResultWindow != null && leaveResultWindow.isShowing()) {
            leaveResultWindow.dismiss();
        }
        leaveResultWindow = new PopupWindow(this);
        View leavemsg_result = LayoutInflater.from(this).inflate(R.layout.window_leftmessage_result, null);
        leaveResultWindow.setContentView(leavemsg_result);
        leaveResultWindow.setFocusable(true);
        leaveResultWindow.setOutsideTouchable(true);
        leaveResultWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        leaveResultWindow.setBackgroundDrawable(new BitmapDrawable());
        leaveResultWindow.showAtLocation((View) findViewById(R.id.activity_topic_battle_detail), Gravity.CENTER, 0, 0);
        leavemsg_result.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveResultWindow.dismiss();
                // Confirming reloads the comments from the first page, into an emptied list.
                currentIndex = 0;
                userCommentslist.clear();
                userAdapter.updata(userCommentslist);
                getCommentsList(currentIndex);
            }
        });
        leavemsg_result.findViewById(R.id.result_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveResultWindow.dismiss();
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendLeftmsg() {
        // Only an exactly empty string is refused. The popup closes right after sending, before
        // the 1074 reply, which then opens showResult or shows the server's message.
        String content = window_left_message.getText().toString();
        if ("".equals(content)) {
            showHint(this, "评论内容不能为空", R.id.activity_topic_battle_detail);
        } else {
            NetWorkModel models = new NetWorkModel();
            models.setId("AddInsightManComment");
            models.setFunctionName("AddInsightManComment");
            Parameters parameter = new Parameters();
            List<String> topid = new ArrayList<>();
            topid.add(topicId);
            parameter.setInsightManId(topid);

            List<String> ystr = new ArrayList<>();
            ystr.add(content);
            parameter.setContent(ystr);

            String phone = ApplicationController.getInstance().getPhone();
            List<String> username = new ArrayList<>();
            username.add(phone);
            parameter.setUsername(username);

            models.setParameters(parameter);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(new Gson().toJson(models));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,1074,true);
            msgleaveWindow.dismiss();
        }
    }

    /**
     * 清空 timer
     */
    private void stopTimer() {
        // Called from both the main thread and the timer task's own run; clearing both references
        // lets playAudioAnimation start fresh.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 初始化播放器
     *
     * @param voiceFile
     */
    private void initPlayer(String voiceFile) {
        // prepareAsync() returns at once and isPrepared is set when the source is ready. If setup
        // throws, the error is only printed and the player remains in the state it reached.
        release();
        // isPause stays true and isPrepared stays false until onPrepared fires, so resume does
        // nothing before the source is ready.
        isPause = true;
        isPrepared = false;
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // After completion the next tap goes to resume, and calling start on a
                    // completed MediaPlayer plays the clip again from the beginning.
                    isPause = true;
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    isPrepared = true;
                }
            });
            mMediaPlayer.setDataSource(voiceFile);
            mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    private void pause() {
        // Acts only while the player is playing; otherwise isPause is left as it is.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 唤醒播放
     */
    private void resume() {
        // A tap before preparation finishes leaves the player untouched, although the animation
        // timer still starts and waits.
        if (mMediaPlayer != null && isPrepared && isPause == true) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放播放器
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground; a running animation timer that
        // has already seen playback then finds the player stopped and cancels itself on its next
        // tick.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 语音播放 动画
     */
    public static class AudioAnimationHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while messages are still
         * queued, and messages that arrive after finishing are dropped.
         */
        private WeakReference<TopicBattleDetailActivity> atyInstance;
        ImageView imageView;

        public AudioAnimationHandler(TopicBattleDetailActivity activity, ImageView imageView) {
            atyInstance = new WeakReference<>(activity);
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TopicBattleDetailActivity atyL = atyInstance.get();
            if ((atyL == null) || atyL.isFinishing()) {
                return;
            }
            // Values 0 to 2 select the three frames; any other value, such as 3, shows the third
            // frame as the resting image.
            switch (msg.what) {
                case 0:
                    imageView.setImageResource(R.drawable.chatfrom_voice_playing_f1);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.chatfrom_voice_playing_f2);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
                    break;
                default:
                    imageView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and frees the player, then drops queued messages so that no reply or
        // animation frame is handled after destruction.
        stopTimer();
        release();
        requestHandler.removeCallbacksAndMessages(null);
        if (audioAnimationHandler != null) {
            audioAnimationHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Routes every network reply by msg.arg1, the code given to sendRequest. msg.obj must be
     * non-null, and an empty reply is ignored.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<TopicBattleDetailActivity> atyInstance;

        public RequestHandler(TopicBattleDetailActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TopicBattleDetailActivity atyL = atyInstance.get();
            if ((atyL == null) || atyL.isFinishing()) {
                return;
            }
            String resobj;
            int requestCode = msg.arg1;
            resobj = msg.obj.toString();
            if ("".equals(resobj)) {
                return;
            }
            // Comment result: code 0 opens the result popup; any other code shows the server's
            // message.
            if (requestCode == 1074) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resobj);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        atyL.showResult();
                    } else {
                        String message = jsonObject.getString("message");
                        atyL.showHint(atyL, message, R.id.activity_topic_battle_detail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Topic details are parsed with fastjson, and only code 0 updates the page; any other
            // code leaves the page as it was.
            if (requestCode == 1071) {//Base
                TopicBaseInfo topicBaseInfo = JSON.parseObject(resobj, TopicBaseInfo.class);
                int code = topicBaseInfo.getCode();
                if (code == 0) {
                    TopicBaseInfo.DataBean data = topicBaseInfo.getData();
                    TopicBaseInfo.DataBean.ItemBean item = data.getItem();
                    atyL.setPage(item);
                }
            }
            if (requestCode == 1073) {//comment
                // The footer spinner is stopped before parsing, so it ends even when the reply
                // code is not 0.
                if (atyL.refresh.isFooterRefreshing) {
                    atyL.refresh.loadMoreComplete();
                }
                TopicCommentBean topicCommentBean = JSON.parseObject(resobj, TopicCommentBean.class);
                int code = topicCommentBean.getCode();
                if (code == 0) {
                    TopicCommentBean.DataBean data = topicCommentBean.getData();
                    // The user's own comments are replaced on every page, while the other comments
                    // are appended below the ones already loaded.
                    atyL.myCommentslist = data.getListUserComment();
                    atyL.mycommentAdapter.updata(atyL.myCommentslist);
                    List<TopicCommentBean.DataBean.ListBean> list = data.getList();
                    // An empty page ends paging without changing currentIndex.
                    if (list == null || list.size() == 0) {
                        atyL.isHasnext = false;
                        atyL.setCanrefresh();
                        return;
                    }
                    if (list != null && list.size() > 0) {
                        atyL.userCommentslist.addAll(list);
                        atyL.userAdapter.updata(atyL.userCommentslist);
                    }
                    // currentIndex advances only while pages remain. With a totalPage of 3, pages
                    // 0, 1 and 2 are loaded; after page 2 the check 2 < 2 fails, so loading more
                    // is switched off.
                    int totalPage = data.getTotalPage();
                    atyL.isHasnext = atyL.currentIndex < totalPage - 1;
                    if (atyL.isHasnext) {
                        atyL.currentIndex++;
                    }
                    atyL.setCanrefresh();
                }
            }
            JSONObject jsonObject = null;
            try {
                if (requestCode == 1075) {
                    jsonObject = new JSONObject(resobj);
                    int code1 = jsonObject.getInt("code");
                    if (code1 == 0) {
                        // adatperTag picks the list that was tapped. That row's like flag and
                        // count flip, and then the same comment id in the other list receives the
                        // same change through changeOtherlist.
                        switch (atyL.adatperTag) {
                            case MYCOMMENT_TAG:
                                boolean liked1 = atyL.myCommentslist.get(atyL.clickFllwpostion).isLike();
                                int likeNum = atyL.myCommentslist.get(atyL.clickFllwpostion).getLikeNum();
                                if (liked1) {
                                    atyL.myCommentslist.get(atyL.clickFllwpostion).setLike(false);
                                    likeNum--;
                                } else {
                                    atyL.myCommentslist.get(atyL.clickFllwpostion).setLike(true);
                                    likeNum++;
                                }
                                atyL.myCommentslist.get(atyL.clickFllwpostion).setLikeNum(likeNum);
                                atyL.mycommentAdapter.updata(atyL.myCommentslist);
                                // The copy, clear and addAll sequence keeps userCommentslist as
                                // the same list object while its entries are updated.
                                List<TopicCommentBean.DataBean.ListBean> otherlist = new ArrayList<>();
                                otherlist.addAll(atyL.userCommentslist);
                                atyL.userCommentslist.clear();
                                String zid = atyL.myCommentslist.get(atyL.clickFllwpostion).getId();
                                atyL.userCommentslist.addAll(atyL.changeOtherlist(zid, otherlist));
                                atyL.userAdapter.updata(atyL.userCommentslist);
                                break;
                            case USERCOMMENT_TAG:
                                boolean liked2 = atyL.userCommentslist.get(atyL.clickFllwpostion).isLike();
                                int likeNumuser = atyL.userCommentslist.get(atyL.clickFllwpostion).getLikeNum();
                                if (liked2) {
                                    atyL.userCommentslist.get(atyL.clickFllwpostion).setLike(false);
                                    likeNumuser--;
                                } else {
                                    atyL.userCommentslist.get(atyL.clickFllwpostion).setLike(true);
                                    likeNumuser++;
                                }
                                atyL.userCommentslist.get(atyL.clickFllwpostion).setLikeNum(likeNumuser);
                                atyL.userAdapter.updata(atyL.userCommentslist);
                                List<TopicCommentBean.DataBean.ListBean> otherlist1 = new ArrayList<>();
                                otherlist1.addAll(atyL.myCommentslist);
                                atyL.myCommentslist.clear();
                                String zid1 = atyL.userCommentslist.get(atyL.clickFllwpostion).getId();
                                atyL.myCommentslist.addAll(atyL.changeOtherlist(zid1, otherlist1));
                                atyL.mycommentAdapter.updata(atyL.myCommentslist);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // A successful vote reloads the topic details, so the counts, percentages and
                // hasVoted all come from the server.
                if (requestCode == 1076) {
                    jsonObject = new JSONObject(resobj);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        atyL.getInsight();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loading more is possible only on the second tab and only while the last reply said more
     * pages exist; every tab switch and every comment reply calls this.
     */
    private void setCanrefresh() {
        if (isCurrentSelect && isHasnext) {
            refresh.setLoadMoreEnabled(true);
        } else {
            refresh.setLoadMoreEnabled(false);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng share SDK, so share flows that return to this activity
        // receive their result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.e("umeng  requestCode:"+requestCode+"  resultCode:"+resultCode+"  data:"+data);
    }
}
