/*
 * Drives the Home tab in Robolectric against canned replies and follows each entry point into the
 * screen it opens. home() registers the replies for the score, blackboard, knowledge, banner, tips
 * and topic calls, saves a login, launches the main screen and waits until the topic and enough
 * requests have come through. Each test then clicks a view, turns the next started intent into a
 * screen with start(nextStarted()), and checks either that screen's views or the parameters of the
 * last recorded server call. Replies a test needs beyond home()'s must be registered before home()
 * runs, since screens fetch while they load.
 */
package com.braralor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.SearchScoreActivity;
import com.braralor.activity.classroom.NewsInfoActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.activity.homefrag.MarqueeViewActivity;
import com.braralor.activity.topicbattle.TopicBattleDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Home tab, from the server's data, and the screens it opens. The
 * screen is tall enough to lay out the whole tab, its footer banner included.
 */
@Config(qualifiers = "h3000dp")
public class HomepageFragmentTest extends AppTest {

    /**
     * Path prefix joined to every REST reply path registered here, in home() and in the article
     * test.
     */
    private static final String API = "/app-middle-server-v4";

    @Test
    public void showsTheLatestExamTipsBlackboardKnowledgeAndTopic() throws Exception {
        Activity main = home();

        // The reply's totalScore 512.5 and totalPaperScore 750 appear as "512.5分" and "满分750.0",
        // so the total is shown as a decimal even though it arrives as an integer.
        assertEquals("512.5分", text(main, R.id.tv_fenshu));
        assertEquals("满分750.0", text(main, R.id.tv_total_fen));
        // The marquee's first child holds the title of the only instant message in home()'s reply.
        assertEquals("期末通知", ((TextView) ((ViewGroup) main.findViewById(R.id.marqueeView)).getChildAt(0)).getText().toString());
        // home() lists exactly one blackboard entry, so the adapter reports one item.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.blackRecyclerView)).getAdapter().getItemCount());
        assertEquals("光合作用", text(main, R.id.tv_title));
        // The two sides have counts 1 and 3 out of sidesTotalCount 4, giving 1/4 = 25% and 3/4 =
        // 75%.
        assertEquals("25%", text(main, R.id.tv_percent1));
        assertEquals("75%", text(main, R.id.tv_percent2));
    }

    @Test
    public void aTopicPlaysItsAudioShowsTheSplitAndTakesVotesLikesAndComments() throws Exception {
        String audio = "https://app.school.example/t1.mp3";
        // Registers a 95000 ms duration for this URL with the shadow media player, so that
        // preparing and playing the topic audio works under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(95000, 0));
        // Replies for the topic detail, its comment list and the three write calls that the clicks
        // below trigger; comment c1 starts with likeNum 4.
        server.function("QueryInsightManById", "{\"item\":{\"content\":\"手机进校园利弊\",\"background\":\"\","
                + "\"audio\":\"" + audio + "\",\"playTime\":\"5700000\",\"startTime\":\"2026-12-01 08:00\","
                + "\"endTime\":\"2026-12-31 20:00\",\"isEnd\":false,\"voteItemName\":\"\",\"sidesTotalCount\":4,"
                + "\"sides\":[{\"name\":\"该\",\"count\":1},{\"name\":\"不该\",\"count\":3}]}}")
                .function("ListInsightManComment", "{\"totalPage\":1,\"listUserComment\":[],\"list\":[{\"id\":\"c1\","
                + "\"content\":\"影响学习\",\"createTime\":1700000000000,\"userName\":\"李老师\",\"likeNum\":4,\"like\":false}]}")
                .function("UpdateInsightManMessageLike", "{}").function("AddInsightManTopicItemVote", "{}")
                .function("AddInsightManComment", "{}");
        Activity main = home();

        main.findViewById(R.id.tv_viewall).performClick();
        Activity topic = start(nextStarted());
        assertEquals(TopicBattleDetailActivity.class, topic.getClass());
        topic.findViewById(R.id.tab_zhanchang).performClick();
        // The split and the first comment come from separate calls, so the test waits for both
        // before asserting.
        waitFor(() -> "75%支持".equals(text(topic, R.id.tv_rate2)) && "影响学习".equals(text(topic, R.id.content)));
        assertEquals("手机进校园利弊", text(topic, R.id.topic_content));
        assertEquals("25%支持", text(topic, R.id.tv_rate1));
        assertEquals("95min", text(topic, R.id.audio_duration));

        topic.findViewById(R.id.img_voice).performClick();
        // The player is read by reflection from the activity's mMediaPlayer field to check that
        // the voice click started it.
        MediaPlayer player = (MediaPlayer) ReflectionHelpers.getField(topic, "mMediaPlayer");
        assertTrue(player.isPlaying());

        topic.findViewById(R.id.star).performClick();
        // Liking comment c1 raises its count from likeNum 4 to 5.
        waitFor(() -> "5".equals(text(topic, R.id.follow_count)));
        // Request bodies wrap their values in a parameters object, and each value is an array, so
        // the first element is read.
        JSONObject like = new JSONObject(lastCall("UpdateInsightManMessageLike").body).getJSONObject("parameters");
        assertEquals("c1", like.getJSONArray("id").getString(0));
        assertEquals("ADD", like.getJSONArray("event").getString(0));

        // vote_bg2 is the second side, so the vote is expected to name "不该".
        topic.findViewById(R.id.vote_bg2).performClick();
        waitFor(() -> callCount("AddInsightManTopicItemVote") == 1);
        assertEquals("不该", new JSONObject(lastCall("AddInsightManTopicItemVote").body).getJSONObject("parameters").getJSONArray("name").getString(0));

        topic.findViewById(R.id.leave_msg).performClick();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.window_left_message)).setText("可以带，但要管好");
        window.getContentView().findViewById(R.id.go_leavemsg).performClick();
        // Waits until the latest popup is one that contains an ensure view, meaning a confirmation
        // window has replaced the input window after the send.
        waitFor(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ensure) != null);
        assertEquals("可以带，但要管好", new JSONObject(lastCall("AddInsightManComment").body).getJSONObject("parameters").getJSONArray("content").getString(0));
    }

    @Test
    public void pastTopicsAreListedFromATopic() throws Exception {
        // One past topic with end true; the list prefixes the name with "话题" and shows the ended
        // status.
        server.function("ListInsightManHistoryTopic", "{\"list\":[{\"name\":\"寒假该不该补课\",\"title\":\"第一期\",\"end\":true}]}");
        Activity main = home();

        // tv_view_other opens the topic screen as well, and that screen's history_topic link leads
        // to the list.
        main.findViewById(R.id.tv_view_other).performClick();
        Activity topic = start(nextStarted());
        topic.findViewById(R.id.history_topic).performClick();
        Activity history = start(nextStarted());

        waitFor(() -> "话题寒假该不该补课".equals(text(history, R.id.tv_topic)));
        assertEquals("已结束", text(history, R.id.tv_status));
        assertEquals("第一期", text(history, R.id.tv_section));
    }

    @Test
    public void aTipOpensInFull() throws Exception {
        Activity main = home();

        ((ViewGroup) main.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        // The tip screen shows the title and content of the instant message that home()
        // registered.
        Activity tip = start(nextStarted());

        assertEquals(MarqueeViewActivity.class, tip.getClass());
        assertEquals("期末通知", text(tip, R.id.tv_name));
        assertEquals("下周一期末考试", text(tip, R.id.tv_content));
    }

    @Test
    public void todaysKnowledgeListsArticlesThatOpenAndShare() throws Exception {
        // Detail of article k1, the id that home()'s knowledge list gives its only article.
        server.result(API + "/publicity/todayKnowledge/k1", "{\"thumbnail\":\"\",\"link\":\"\",\"createTime\":\"1700000000000\","
                + "\"summary\":\"植物如何制造养分\",\"name\":\"光合作用\",\"content\":\"<p>叶绿体</p>\"}");
        Activity main = home();

        main.findViewById(R.id.tv_message_more).performClick();
        Activity list = start(nextStarted());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Waits until the adapter holds more than two items, then clicks position 1, whose intent
        // must carry infoId k1.
        waitFor(() -> rows.getAdapter().getItemCount() > 2);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted();
        assertEquals("k1", open.getStringExtra("infoId"));

        Activity article = start(open);
        assertEquals(NewsInfoActivity.class, article.getClass());
        waitFor(() -> "光合作用".equals(text(article, R.id.tv_title)));
        // Storage permission is granted before the share click, and the share dialog is then
        // expected straight away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        article.findViewById(R.id.rl_share).performClick();
        assertTrue(shareDialogShown(article));
    }

    @Test
    public void theBlackboardOpensTheScoreLookup() throws Exception {
        Activity main = home();

        main.findViewById(R.id.tv_black_more).performClick();
        Activity board = start(nextStarted());
        GridView grid = (GridView) board.findViewById(R.id.gv_blackboard);
        // The grid gets its adapter asynchronously, so the test waits for one entry, matching
        // home()'s single blackboard item.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The item click uses a view built by the adapter itself, so the grid's click listener
        // receives position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = nextStarted();
        assertEquals(SearchScoreActivity.class.getName(), open.getComponent().getClassName());

        Activity lookup = start(open);
        // The lookup page loads the link of the blackboard entry that was clicked.
        assertEquals("https://app.school.example/zk", shadowOf((WebView) lookup.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theActivityBannerOpensItsPageWithTheBridge() throws Exception {
        Activity main = home();

        main.findViewById(R.id.iv_banner).performClick();
        Intent open = nextStarted();
        assertEquals(MainBannerActivity.class.getName(), open.getComponent().getClassName());
        // Built with an ActivityController instead of start() so that the same screen can be
        // recreated further down.
        ActivityController<MainBannerActivity> screen = Robolectric.buildActivity(MainBannerActivity.class, open).setup().visible();
        Activity page = screen.get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The banner screen loads the link from home()'s only banner.
        assertEquals("https://app.school.example/hd", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", text(page, R.id.text_title_name));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page talks to the app through the object registered under the name JSBridge, and the
        // test calls its methods directly.
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        callBridge(bridge, "share",
                "{\"title\":\"暑期活动\",\"txt\":\"报名中\",\"img\":\"\",\"flag\":\"holiday\",\"url\":\"https://app.school.example/hd\"}");
        assertTrue(shareDialogShown(page));
        // Turned, the screen comes back without the sheet, whose buttons only the page's call wired.
        screen.recreate();
        assertFalse(shareDialogShown(screen.get()));

        // After recreation the bridge is fetched again from the new screen's web view, because the
        // earlier one belongs to the destroyed activity.
        callBridge(shadowOf((WebView) screen.get().findViewById(R.id.webview)).getJavascriptInterface("JSBridge"),
                "action", "tokenExpired", "401");
        // Runs work posted to the main looper so that the token-expired hint is showing before it
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("用户失效或账号在其它地方登陆，跳转重新登陆", hint());
    }

    @Test
    public void votesOnTheLatestTopicAndComments() throws Exception {
        server.function("AddInsightManTopicItemVote", "{}").function("AddInsightManComment", "{}");
        Activity main = home();

        // decoview1 is the first side, so the vote names "该" and carries topic t1 and the
        // logged-in phone number.
        main.findViewById(R.id.decoview1).performClick();
        waitFor(() -> callCount("AddInsightManTopicItemVote") == 1);
        JSONObject vote = new JSONObject(lastCall("AddInsightManTopicItemVote").body).getJSONObject("parameters");
        assertEquals("t1", vote.getJSONArray("id").getString(0));
        assertEquals("13800000000", vote.getJSONArray("username").getString(0));
        assertEquals("该", vote.getJSONArray("name").getString(0));

        main.findViewById(R.id.tv_join_talk).performClick();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.window_left_message)).setText("不该，影响学习");
        window.getContentView().findViewById(R.id.go_leavemsg).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ensure) != null);
        JSONObject comment = new JSONObject(lastCall("AddInsightManComment").body).getJSONObject("parameters");
        // The comment is tied to the latest topic through insightManId t1.
        assertEquals("t1", comment.getJSONArray("insightManId").getString(0));
        assertEquals("不该，影响学习", comment.getJSONArray("content").getString(0));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Activity main = home();

        main.findViewById(R.id.tv_join_talk).performClick();
        // Sending with the input left empty shows a hint in the popup and records no comment call.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.go_leavemsg).performClick();

        assertEquals("评论内容不能为空", text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.hint_content));
        assertEquals(0, callCount("AddInsightManComment"));
    }

    /** The main screen, logged in with a bound student, once the server's topic has shown. */
    private Activity home() throws Exception {
        // Score detail for project p-1; showRank 1 and the class ranks are served too, though only
        // the score and total are asserted.
        server.result(API + "/projects/p-1/score_detail", "{\"projectScoreDetail\":{\"projectName\":\"期中考试\","
                + "\"totalScore\":512.5,\"totalPaperScore\":750,\"classRank\":3,\"gradeRank\":25,\"showRank\":1},"
                + "\"projectCount\":4,\"reportCount\":2,\"paperAnalysisCount\":1,\"listProjectClassRank\":[5,3]}");
        server.result(API + "/publicity/listBlackboard", "[{\"name\":\"中考查分\",\"link\":\"https://app.school.example/zk\","
                + "\"isRecommend\":1,\"homeImg\":\"\",\"thumbnail\":\"\"}]");
        server.result(API + "/publicity/listTodayKnowledge", "{\"list\":[{\"id\":\"k1\",\"name\":\"光合作用\","
                + "\"summary\":\"植物如何制造养分\",\"thumbnail\":\"\",\"keywords\":[\"生物\"]}]}");
        server.result(API + "/publicity/banners", "[{\"img\":\"\",\"link\":\"https://app.school.example/hd\",\"title\":\"暑期活动\"}]");
        server.result(API + "/publicity/instantMessages", "[{\"content\":[{\"title\":\"期末通知\","
                + "\"content\":\"下周一期末考试\",\"createTime\":1700000000000}]}]");
        server.result(API + "/publicity/homeTopic", "{\"img\":\"\",\"link\":\"https://app.school.example/zkcf\",\"name\":\"中考查分\"}");
        // Latest topic t1 with sides counted 1 and 3 of 4, the source of the vote and the
        // percentages that the tests check.
        server.function("QueryInsightManLatestTopic", "{\"item\":{\"id\":\"t1\",\"name\":\"手机该不该进校园\","
                + "\"title\":\"新知思维\",\"voteItemName\":\"\",\"sidesTotalCount\":4,"
                + "\"sides\":[{\"name\":\"该\",\"count\":1},{\"name\":\"不该\",\"count\":3}]}}");
        // The login has to be saved before launch, because the main screen's first requests depend
        // on it.
        saveLogin(true);
        Activity main = launch();
        // Waits for the topic title, its percentage and at least nine recorded requests, so the
        // tab's fetches have been made before any test clicks.
        waitFor(() -> "手机该不该进校园".equals(text(main, R.id.topic_title)) && "75%".equals(text(main, R.id.tv_percent2))
                && server.requests().size() >= 9);
        return main;
    }
}
