/*
 * Drives the classroom tab on a main screen launched by classroom(). That helper registers the
 * tab's list functions, logs in with or without a student, and waits for the one recommended
 * course. The tests then follow the course system of a subject, courses by stage, hot questions,
 * parent classes, tips articles with likes and collections, the trial-lesson booking form, and a
 * tab reload. Detail screens load through further canned functions, and the tests read back the
 * parameters of the last call to each function. The tall-screen qualifier leaves room for the
 * lists to lay out the rows the taps use.
 */
package com.braralor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.IntroKechengSysActivity;
import com.braralor.activity.classroom.KechengInformationActivity;
import com.braralor.activity.oneforone.OneforoneDocActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The classroom tab, its courses, questions, classes and tips, and booking. */
@Config(qualifiers = "h3000dp")
public class ClassRoomFragmentNewTest extends AppTest {

    /**
     * The one recommended course, c1, whose id the course screen later asks
     * QueryRecommendCourseById for.
     */
    private static final String COURSE = "{\"id\":\"c1\",\"name\":\"函数入门\",\"gradeName\":\"初二\",\"subjectName\":\"数学\","
            + "\"background1\":\"\",\"view\":120,\"duration\":45,\"price\":\"0\",\"subCourseNum\":2}";

    @Test
    public void theTabShowsTheServersCoursesAndOpensTheCourseSystemOfAGradeAndSubject() throws Exception {
        Activity main = classroom(true);

        ListView courses = (ListView) main.findViewById(R.id.lv_tuijian);
        // The row is built straight from the adapter, so it is checked without being on screen.
        assertEquals("函数入门", text(courses.getAdapter().getView(0, null, courses), R.id.tv_kecheng_name));
        AdapterView<?> subjects = (AdapterView<?>) main.findViewById(R.id.titlelist);
        // Position 1 of the subject list is 数学, which the intro screen receives as subjectName.
        subjects.performItemClick(subjects.getAdapter().getView(1, null, subjects), 1, 1);
        Intent intro = nextStarted();
        assertEquals(IntroKechengSysActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("数学", intro.getStringExtra("subjectName"));
        Activity page = start(intro);
        // Only checks that the course system page loads some web address.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void coursesByStageOpenACourseWithItsVideos() throws Exception {
        server.function("QueryRecommendCourseById", "{\"result\":{\"name\":\"函数入门\",\"listSubCourse\":["
                + "{\"name\":\"第一讲 函数概念\",\"playTime\":\"12:30\"},{\"name\":\"第二讲 一次函数\",\"playTime\":\"15:00\"}]}}");
        Activity main = classroom(true);
        main.findViewById(R.id.tv_tuijian_more).performClick();
        Activity byStage = start(nextStarted());
        // The stage screen's list may appear after the start, so the test waits for the view
        // before casting it.
        waitFor(() -> byStage.findViewById(R.id.recyclerView) != null);
        RecyclerView list = (RecyclerView) byStage.findViewById(R.id.recyclerView);
        // Waits for laid-out rows as well as adapter items, since tapIn is given a real child
        // view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        tapIn(list, list.getChildAt(0));
        Intent open = nextStarted();
        assertEquals(KechengInformationActivity.class.getName(), open.getComponent().getClassName());

        Activity course = start(open);
        ListView videos = (ListView) course.findViewById(R.id.lv_video_mulu);
        // The course screen lists the two sub-courses from its own query, under the name in that
        // reply.
        waitFor(() -> videos.getAdapter().getCount() == 2);
        assertEquals("函数入门", text(course, R.id.text_title_name));
        assertEquals("第二讲 一次函数", text(videos.getAdapter().getView(1, null, videos), R.id.tv_video_title));
        // The detail query is made with c1, the id of the one course the server returned.
        assertEquals("c1", new JSONObject(lastCall("QueryRecommendCourseById").body).getJSONObject("parameters")
                .getJSONArray("id").getString(0));
    }

    @Test
    public void aHotQuestionIsReadAndShared() throws Exception {
        server.function("QueryMiddleRecommendQuestionById", "{\"item\":{\"name\":\"二次函数最值\",\"content\":\"<p>解析</p>\","
                + "\"view\":9,\"createTime\":1700000000000}}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = classroom(true);
        main.findViewById(R.id.tv_hot_more).performClick();
        Activity hot = start(nextStarted());
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.recyclerView);
        // The list holds more than the one question the server sent, so the question is at row 1
        // and row 0 is something else.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        tapIn(list, list.getChildAt(1));
        Activity question = start(nextStarted());

        // The question screen fills its title from QueryMiddleRecommendQuestionById, so the test
        // waits for that text.
        waitFor(() -> "二次函数最值".equals(text(question, R.id.tv_title)));
        question.findViewById(R.id.rl_share).performClick();
        assertTrue(shareDialogShown(question));
    }

    @Test
    public void aParentClassIsLikedReadAndShared() throws Exception {
        server.function("UpdateParentClassLike", "{}").function("QueryParentClassById", "{\"item\":{\"name\":\"如何陪伴孩子\","
                + "\"author\":\"王老师\",\"tags\":[\"亲子\"],\"view\":30,\"createTime\":1700000000000,\"content\":\"<p>陪伴</p>\"}}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = classroom(true);
        main.findViewById(R.id.tv_ketang_more).performClick();
        Activity classes = start(nextStarted());
        RecyclerView list = (RecyclerView) classes.findViewById(R.id.recyclerView);
        // As with questions, the one parent class k1 sits at row 1.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);

        // The like icon inside row 1 is tapped, not the row itself.
        tapIn(list, list.getChildAt(1).findViewById(R.id.iv_zan));
        waitFor(() -> callCount("UpdateParentClassLike") == 1);
        assertEquals("k1", new JSONObject(lastCall("UpdateParentClassLike").body).getJSONObject("parameters")
                .getJSONArray("parentClassId").getString(0));
        tapIn(list, list.getChildAt(1));
        Activity item = start(nextStarted());
        // The class screen is ready once its author from QueryParentClassById shows.
        waitFor(() -> "王老师".equals(text(item, R.id.tv_name)));
        item.findViewById(R.id.rl_share).performClick();
        assertTrue(shareDialogShown(item));
    }

    @Test
    public void aTipsArticleIsLikedCollectedAndListedAmongMyCollection() throws Exception {
        // Seven functions cover the path: the tip list, one tip, its articles, one article, like,
        // collect and the user's collection.
        server.function("ListScholarTip", "{\"list\":[{\"id\":\"tip1\",\"title\":\"作文开头技巧\",\"intro\":\"三种开头\"}]}")
                .function("QueryScholarTipById", "{\"item\":{\"icon\":\"\",\"source\":\"名师\",\"question\":\"怎样开头\"}}")
                .function("ListScholarTipArticle", "{\"list\":[{\"id\":\"art1\",\"title\":\"开门见山\",\"intro\":\"直接点题\","
                + "\"view\":5,\"like\":1,\"collect\":0}]}")
                .function("QueryScholarTipArticleById", "{\"item\":{\"id\":\"art1\",\"title\":\"开门见山\",\"content\":\"<p>正文</p>\","
                + "\"view\":5,\"collect\":0,\"isCollect\":false,\"isLike\":false}}")
                .function("UpdateScholarTipArticleLike", "{}").function("UpdateUserScholarTipArticleCollect", "{}")
                .function("ListUserScholarTipArticleCollect", "{\"result\":[{\"id\":\"art1\",\"title\":\"开门见山\",\"intro\":\"直接点题\"}]}");
        Activity main = classroom(true);
        main.findViewById(R.id.iv_img1).performClick();
        Activity stages = start(nextStarted());
        RecyclerView tips = (RecyclerView) stages.findViewById(R.id.recyclerView);
        waitFor(() -> tips.getAdapter().getItemCount() > 0 && tips.getChildCount() > 0);
        assertEquals("作文开头技巧", text(tips.getChildAt(0), R.id.tv_name));
        tapIn(tips, tips.getChildAt(0));
        Activity tip = start(nextStarted());
        RecyclerView articles = (RecyclerView) tip.findViewById(R.id.recyclerView);
        // Again the single article sits at row 1 of its list.
        waitFor(() -> articles.getAdapter().getItemCount() > 1 && articles.getChildCount() > 1);
        tapIn(articles, articles.getChildAt(1));
        Activity article = start(nextStarted());
        // Waits for the article title from QueryScholarTipArticleById before using its buttons.
        waitFor(() -> "开门见山".equals(text(article, R.id.tv_name)));

        article.findViewById(R.id.ll_zan).performClick();
        // Each tap is followed by a wait for its call, so the like and the collect are each sent
        // exactly once before moving on.
        waitFor(() -> callCount("UpdateScholarTipArticleLike") == 1);
        article.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> callCount("UpdateUserScholarTipArticleCollect") == 1);
        // rl_collect opens the user's collection, filled from ListUserScholarTipArticleCollect.
        article.findViewById(R.id.rl_collect).performClick();
        Activity collected = start(nextStarted());
        waitFor(() -> collected.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) collected.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        assertEquals("art1", new JSONObject(lastCall("UpdateUserScholarTipArticleCollect").body).getJSONObject("parameters")
                .getJSONArray("articleId").getString(0));
    }

    @Test
    public void aTrialLessonIsBookedAndTheBookingPageOpensButNotWithoutAName() throws Exception {
        server.function("ZmCourseAppointment", "{}");
        Activity main = classroom(false);

        // The form's buttons take one tap per frame, so the looper runs between taps.
        main.findViewById(R.id.show_appt_page).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_unbindyuyue).performClick();
        // Booking with an empty name stops at the hint, before any subject is picked.
        assertEquals("姓名不能为空", hint());
        ((EditText) main.findViewById(R.id.et_yyname)).setText("王小明");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_subjectunbind).performClick();
        // Confirming the subject wheel untouched picks the subject it starts on, which the booking
        // below sends as 语文.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_unbindyuyue).performClick();
        // The booking is done once the call is made and the follow-up popup offers its check-info
        // button.
        waitFor(() -> callCount("ZmCourseAppointment") == 1 && shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_check_info) != null);
        JSONObject booking = new JSONObject(lastCall("ZmCourseAppointment").body).getJSONObject("parameters");
        assertEquals("王小明", booking.getJSONArray("name").getString(0));
        // Parameters arrive as single-item arrays of the typed name and the picked subject.
        assertEquals("语文", booking.getJSONArray("subject").getString(0));

        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_check_info).performClick();
        assertEquals(OneforoneDocActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReloadWithOneTipReadsTheNextLessonAndLeavesTheBookingFormForTheIntro() throws Exception {
        Activity main = classroom(true);
        main.findViewById(R.id.show_appt_page).performClick();
        ShadowLooper.idleMainLooper();
        // With a bound student, tapping show_appt_page hides it.
        assertEquals(View.GONE, main.findViewById(R.id.show_appt_page).getVisibility());

        // Replaces the tips reply with a single tip before the reload asks for it.
        server.function("ListScholarTipMain", "{\"list\":[{\"id\":\"m1\",\"icon\":\"\"}]}");
        // The tab reloads on this EventBus string, and with one tip returned show_appt_page comes
        // back into view.
        EventBus.getDefault().post("updateClassRoomTop");
        waitFor(() -> main.findViewById(R.id.show_appt_page).getVisibility() == View.VISIBLE);
    }

    /** The 课堂 tab from the server's data, logged in with or without a bound student. */
    private Activity classroom(boolean withStudent) throws Exception {
        // Five functions back the tab: recommended courses, hot questions, two main tips, parent
        // classes, and an empty next-lesson answer.
        server.function("ListRecommendCourse", "{\"list\":[" + COURSE + "]}")
                .function("ListMiddleRecommendQuestion", "{\"list\":[{\"id\":\"q1\",\"name\":\"二次函数最值\",\"subjectName\":\"数学\","
                + "\"createTime\":1700000000000}]}")
                .function("ListScholarTipMain", "{\"list\":[{\"id\":\"m1\",\"icon\":\"\"},{\"id\":\"m2\",\"icon\":\"\"}]}")
                .function("ListParentClass", "{\"list\":[{\"id\":\"k1\",\"name\":\"如何陪伴孩子\",\"author\":\"王老师\",\"intro\":\"\","
                + "\"tags\":[\"亲子\"],\"view\":30,\"like\":2,\"isLike\":false,\"createTime\":1700000000000}]}")
                .function("QueryLatestUnStartLesson", "{}");
        saveLogin(withStudent);
        Activity main = launch();
        main.findViewById(R.id.btn_ketang).performClick();
        // Runs queued work so the tab switch takes effect before its list is read.
        ShadowLooper.idleMainLooper();
        ListView courses = (ListView) main.findViewById(R.id.lv_tuijian);
        // Returns only once the one recommended course is listed, so tests can read row 0 at once.
        waitFor(() -> courses.getAdapter().getCount() == 1);
        return main;
    }
}
