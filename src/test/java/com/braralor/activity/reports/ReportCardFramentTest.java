/*
 * Exercises the exam report card tab, switching exams through the project list, the home score
 * card's entry points, and the report store with its web report. Cards come from the
 * QueryStudentProjectReportCard stub built by card(), and exams come from the projects stub
 * holding two entries. A test that switches exams re-registers the card stub before picking, so
 * the reload gets the new reply. cardRequested keeps the last projectId seen, so it reports which
 * exam the most recent load asked for.
 */
package com.braralor.activity.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.errornote.PricatisePeviewActivity;
import com.braralor.activity.errornote.PrictiseTaskActivity;
import com.braralor.activity.exampageractivity.ExamImageDisplayActivity;
import com.braralor.activity.exampageractivity.ExamPageAnalyseActivity;
import com.braralor.basevalue.HttpUrl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The report card, switching exams, and the score reports. */
public class ReportCardFramentTest extends AppTest {

    private static final String PROJECTS = "/app-middle-server-v4/projects";
    /**
     * Two exams: row 0 is p-1 and row 1 is p-2 (月考), so pick(list, 1) always chooses p-2.
     */
    private static final String EXAMS = "[{\"id\":\"p-1\",\"name\":\"期中考试\",\"createTime\":\"1794700800000\","
            + "\"totalScore\":\"512.5\",\"paperTotalScore\":\"750\"},{\"id\":\"p-2\",\"name\":\"月考\","
            + "\"createTime\":\"1791417600000\",\"totalScore\":\"480\",\"paperTotalScore\":\"750\"}]";

    @Test
    public void theExamTabShowsTheCurrentReportCard() throws Exception {
        // Class rank 3 with class trend -2. The tab must show 第3名, 第25名 from the fixed school
        // rank, and the trend shown as its absolute value 2.
        server.function("QueryStudentProjectReportCard", card("期中考试", 3, -2));
        saveLogin(true);
        Activity main = launch();

        main.findViewById(R.id.btn_kaojuan).performClick();
        // shownTab only finds the fragment, so the name wait still covers the asynchronous card
        // load.
        View tab = shownTab(main);
        waitFor(() -> "期中考试".equals(text(tab, R.id.tv_kaoshi_name)));

        assertEquals("第3名", text(tab, R.id.tv_banji_num));
        assertEquals("第25名", text(tab, R.id.tv_nian_num));
        assertEquals("2", text(tab, R.id.tv_up_banji));
        // The three-argument text reads the first subject's name from inside the gridView.
        assertEquals("数学", text(tab, R.id.gridView, R.id.tv_name));
        // The default load must ask for p-1.
        assertEquals("p-1", cardRequested());
    }

    @Test
    public void switchingTheExamReloadsTheCard() throws Exception {
        server.function("QueryStudentProjectReportCard", card("期中考试", 3, 0)).result(PROJECTS, EXAMS);
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_kaojuan).performClick();
        View tab = shownTab(main);
        waitFor(() -> "期中考试".equals(text(tab, R.id.tv_kaoshi_name)));

        tab.findViewById(R.id.tv_change).performClick();
        // Change starts the project list for a result on main. The captured intent lets the list's
        // answer go back to main under that same request.
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity list = start(choose);
        // Re-stubbed before the pick so the reload returns 月考 with class rank 7.
        server.function("QueryStudentProjectReportCard", card("月考", 7, 1));
        pick(list, 1);
        // The list's result code and intent are handed to main by hand, so the tab's result
        // handling runs.
        shadowOf(main).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        waitFor(() -> "第7名".equals(text(tab, R.id.tv_banji_num)));
        assertEquals("月考", text(tab, R.id.tv_kaoshi_name));
    }

    @Test
    public void theHomeScoreCardOpensTheCardOfAChosenExam() throws Exception {
        server.function("QueryStudentProjectReportCard", card("月考", 7, 0)).result(PROJECTS, EXAMS);
        saveLogin(true);
        Activity main = scoreCard();

        // From Home, picking row 1 must start the card with projectId p-2 in its extras, and the
        // card request must then ask for p-2.
        main.findViewById(R.id.rl_kaoshi).performClick();
        Activity list = start(nextStarted());
        pick(list, 1);
        Intent open = nextStarted();
        assertEquals("p-2", open.getStringExtra("projectId"));
        Activity card = start(open);

        // Here the card is an activity of its own, so its text is read from the decor view.
        waitFor(() -> "月考".equals(text(card.getWindow().getDecorView(), R.id.tv_kaoshi_name)));
        assertEquals("p-2", cardRequested());
    }

    @Test
    public void theReportStoreOpensAnExamsReportWhosePageReachesAnalysisPaperAndPractice() throws Exception {
        server.result(PROJECTS, EXAMS);
        saveLogin(true);
        Activity main = scoreCard();
        main.findViewById(R.id.rl_baogao).performClick();
        Activity store = start(nextStarted());
        AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.gv_paperdisplay);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 of the two-exam grid makes the report carry p-2 into userInfo.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity report = start(nextStarted());

        WebView web = (WebView) report.findViewById(R.id.webview);
        assertEquals(HttpUrl.SCOREREPOTS, shadowOf(web).getLastLoadedUrl());
        // The client's onPageStarted is invoked by hand, as a real page load would invoke it,
        // before the bridge is queried.
        shadowOf(web).getWebViewClient().onPageStarted(web, HttpUrl.SCOREREPOTS, null);
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        // getData with userInfo must return a JSON string holding projectId, studentId and token.
        JSONObject userInfo = new JSONObject((String) callBridge(bridge, "getData", "userInfo"));
        assertEquals("p-2", userInfo.getString("projectId"));
        assertEquals("s-7", userInfo.getString("studentId"));
        assertEquals("tk-42", userInfo.getString("token"));

        // notVip with -104 must show a popup once the looper runs. Each of the three actions after
        // it must start its own screen for subject m.
        callBridge(bridge, "action", "notVip", "-104");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        callBridge(bridge, "action", "goPaper", "{\"subjectId\":\"m\"}");
        assertEquals(ExamPageAnalyseActivity.class.getName(), nextStarted().getComponent().getClassName());
        callBridge(bridge, "action", "goOriginalPaper", "{\"subjectId\":\"m\"}");
        assertEquals(ExamImageDisplayActivity.class.getName(), nextStarted().getComponent().getClassName());
        callBridge(bridge, "action", "goStudy", "{\"subjectId\":\"m\"}");
        assertEquals(PrictiseTaskActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNoStudentBoundTheReportStoreShowsOnlyTheSample() throws Exception {
        // With saveLogin(false), the store must show its default view and open the practice
        // preview, and must send no request at all.
        saveLogin(false);
        Activity store = start(new Intent(app, ReportStoreActivity.class));

        assertEquals(View.VISIBLE, store.findViewById(R.id.default_view).getVisibility());
        store.findViewById(R.id.default_check_btn).performClick();
        assertEquals(PricatisePeviewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.requests().isEmpty());
    }

    /** The main screen once the Home tab's score card with its links shows. */
    private Activity scoreCard() throws Exception {
        Activity main = launch();
        // The card's links appear asynchronously, so the test polls until rl_kaoshi exists.
        waitFor(() -> main.findViewById(R.id.rl_kaoshi) != null);
        return main;
    }

    /** The exam whose report card was asked for last. */
    private String cardRequested() throws Exception {
        // Returns null when no card request was recorded.
        String projectId = null;
        for (StubServer.Request request : server.requests()) {
            if ("QueryStudentProjectReportCard".equals(request.functionName())) {
                projectId = new JSONObject(request.body).getJSONObject("parameters").getJSONArray("projectId").getString(0);
            }
        }
        return projectId;
    }

    /**
     * Only the exam name, class rank and class trend vary. The school rank is fixed at 25, and
     * there is one subject, 数学.
     */
    private static String card(String exam, int classRank, int classTrend) {
        return "{\"projectScoreDetail\":{\"projectName\":\"" + exam + "\",\"rankClassIndex\":" + classRank
                + ",\"rankSchoolIndex\":25,\"rankClassTrend\":" + classTrend + ",\"rankSchoolTrend\":0,"
                + "\"totalPaperScore\":750,\"totalScore\":512.5,\"projectRankLevel\":\"A\",\"showRank\":1},"
                + "\"listSubjectScore\":[{\"subjectId\":\"m\",\"subjectName\":\"数学\",\"subjectRankLevel\":\"A\","
                + "\"totalScore\":150,\"studentScore\":132.5}]}";
    }

    private void pick(Activity list, int position) throws InterruptedException {
        ListView rows = (ListView) list.findViewById(R.id.lv_choose_project);
        // Waits for both exams before clicking, since the list fills asynchronously.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    private static View shownTab(FragmentActivity main) {
        ShadowLooper.idleMainLooper();
        // Hidden fragments are skipped, so only the shown report tab is returned. If none matches,
        // the test fails with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportCardFrament && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no report card tab");
    }

    private static View shownTab(Activity main) {
        // The cast throws unless main is a FragmentActivity.
        return shownTab((FragmentActivity) main);
    }

    private static String text(View root, int containerId, int id) {
        // Looks up the container first, then the id inside it.
        return text(root.findViewById(containerId), id);
    }
}
