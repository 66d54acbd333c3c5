/*
 * Covers the error notebook's statistics and its change of exam, reviewing and mastering knowledge
 * points, the web review page with its VIP prompt, and printing wrong questions with a code and
 * reprinting from the history. notebook() stubs the report and the exam list and opens the
 * notebook from the exam tab. points() adds a knowledge-point book and taps the notebook's only
 * subject, so every test but the first builds on both helpers. report() builds the report JSON
 * with only the exam name varying, and the change-of-exam test uses that name to tell one load
 * from the next.
 */
package com.braralor.activity.errornote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.basevalue.HttpUrl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The error notebook, reviewing a knowledge point, and printing. */
public class ErrorBigDataActivityTest extends AppTest {

    /**
     * Every REST path stubbed here lives under this prefix.
     */
    private static final String API = "/app-middle-server-v4";

    @Test
    public void theNotebookShowsAnExamsStatisticsAndFollowsAChangeOfExam() throws Exception {
        Activity notebook = notebook();

        // From report(), notMasterPointsCount "2" is shown in tv_mastering and
        // repeatErrorPointsCount "1" in tv_error_again.
        assertEquals("2", text(notebook, R.id.tv_mastering));
        assertEquals("1", text(notebook, R.id.tv_error_again));
        assertEquals("期中考试", text(notebook, R.id.exam_title));
        // The error-type row takes its name from listRethinkPercent. The subject row turns
        // wrongQuestCount 7 into the "错题数7道" label.
        assertEquals("概念不清", text(row(notebook, R.id.lv_error_type, 0), R.id.type_name));
        assertEquals("错题数7道", text(row(notebook, R.id.lv_error_subject, 0), R.id.error_count));

        // The report is re-stubbed before the change, so the reload shows the new exam's name.
        server.result(API + "/v1/cloud/wq/report", report("月考"));
        notebook.findViewById(R.id.btn_change_project).performClick();
        // The exam chooser lists the single p-2 exam from the /projects stub. Picking it must
        // reload the report with projectId=p-2 in the query.
        Activity choose = start(shadowOf(notebook).getNextStartedActivityForResult().intent);
        ListView exams = (ListView) choose.findViewById(R.id.lv_choose_project);
        waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 1);
        exams.performItemClick(exams.getAdapter().getView(0, null, exams), 0, 0);
        waitFor(() -> "月考".equals(text(notebook, R.id.exam_title)));
        assertTrue(lastRequest(API + "/v1/cloud/wq/report").query.contains("projectId=p-2"));
    }

    @Test
    public void aKnowledgePointIsMarkedMasteredAndThenRemoved() throws Exception {
        // Knowledge-point actions all post to pointReviewResult, which accepts with an empty
        // object.
        server.result(API + "/v1/cloud/wq/pointReviewResult", "{}");
        Activity points = points();

        // The master button on the one point still to master posts k1 with action "mastered". It
        // moves the point across, so the mastered list grows from 1 to 2 and the other list drops
        // to 0.
        row(points, R.id.lv_error_note_mastering, 0).findViewById(R.id.btn_master).performClick();
        waitFor(() -> ((ListView) points.findViewById(R.id.lv_error_note_mastered)).getAdapter().getCount() == 2);
        JSONObject mastered = new JSONObject(lastRequest(API + "/v1/cloud/wq/pointReviewResult").body);
        assertEquals("k1", mastered.getString("pointId"));
        assertEquals("mastered", mastered.getString("action"));
        assertEquals(0, ((ListView) points.findViewById(R.id.lv_error_note_mastering)).getAdapter().getCount());

        // Row 0 of the mastered list is still k9, so the newly mastered k1 was placed after it.
        // There the same button posts "remove", and the list goes from 2 back to 1.
        row(points, R.id.lv_error_note_mastered, 0).findViewById(R.id.btn_master).performClick();
        waitFor(() -> ((ListView) points.findViewById(R.id.lv_error_note_mastered)).getAdapter().getCount() == 1);
        JSONObject removed = new JSONObject(lastRequest(API + "/v1/cloud/wq/pointReviewResult").body);
        assertEquals("k9", removed.getString("pointId"));
        assertEquals("remove", removed.getString("action"));
    }

    @Test
    public void aPointsWrongQuestionsOpenWithTheBridgeWhichAsksForVipAndLeadsToPractice() throws Exception {
        Activity points = points();

        // Review opens a web page at HttpUrl.ERRORDETAIL. Its bridge getData("userInfo") carries
        // the tapped point's id and its subject.
        row(points, R.id.lv_error_note_mastering, 0).findViewById(R.id.btn_review).performClick();
        Activity review = start(nextStarted());
        WebView web = (WebView) review.findViewById(R.id.webview);
        assertEquals(HttpUrl.ERRORDETAIL, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        JSONObject userInfo = new JSONObject((String) callBridge(bridge, "getData", "userInfo"));
        assertEquals("k1", userInfo.getString("pointId"));
        assertEquals("m", userInfo.getString("subjectId"));

        // The notVip action with "-104" posts a popup, and the looper idle lets it show. goPromote
        // then starts the practice tasks screen.
        callBridge(bridge, "action", "notVip", "-104");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        callBridge(bridge, "action", "goPromote", "");
        assertEquals(PrictiseTaskActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongQuestionsArePrintedWithACodeAndPrintedAgainFromTheHistory() throws Exception {
        // The paper stub gives two subjects, and generateCode returns the code and print URL shown
        // in the popup.
        server.result(API + "/v1/paper", "{\"projectName\":\"期中考试\",\"listSubjectsScore\":[{\"subjectId\":\"m\","
                + "\"subjectName\":\"数学\"},{\"subjectId\":\"e\",\"subjectName\":\"英语\"}]}")
                .result(API + "/print/question/generateCode", "{\"expiresTime\":\"2026-12-24\","
                + "\"printUrl\":\"https://print.example/p\",\"code\":\"8842\"}");
        Activity points = points();
        row(points, R.id.lv_error_note_mastering, 0).findViewById(R.id.btn_review).performClick();
        start(nextStarted()).findViewById(R.id.tv_print).performClick();
        Activity print = start(nextStarted());

        // Printing with no subject chosen must stop at the choose-a-subject hint.
        print.findViewById(R.id.btn_print_rightnow).performClick();
        assertEquals("请选择打印科目", hint());
        AdapterView<?> subjects = (AdapterView<?>) print.findViewById(R.id.print_gv_subject);
        waitFor(() -> subjects.getAdapter().getCount() == 2);
        // Checking index 1 picks the second subject, so the request sends subjectIds "e" as a
        // plain string with the notebook's exam p-1.
        subjects.getAdapter().getView(1, null, subjects).findViewById(R.id.cb_subject).performClick();
        print.findViewById(R.id.btn_print_rightnow).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_code) != null);
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("提取码：8842", text(window, R.id.tv_code));
        JSONObject body = new JSONObject(lastRequest(API + "/print/question/generateCode").body);
        assertEquals("e", body.getString("subjectIds"));
        assertEquals("p-1", body.getString("projectId"));
        // Copying puts the print URL and the code on two lines in the clipboard.
        window.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("打印地址：https://print.example/p\n提取码：8842", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // One history record with valid false must show the expired label. Reprinting it posts its
        // code.
        server.result(API + "/print/question/histories", "[{\"title\":\"期中考试 英语\",\"code\":\"7001\",\"createDate\":\"2026-12-01\","
                + "\"expiresDate\":\"2026-12-08\",\"valid\":false}]").result(API + "/print/question/reprint", "{}");
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        main.findViewById(R.id.rl_myprint).performClick();
        Activity history = start(nextStarted());
        waitFor(() -> ((ListView) history.findViewById(R.id.lv_print_history)).getAdapter().getCount() == 1);
        View record = row(history, R.id.lv_print_history, 0);
        assertEquals("提取码：7001", text(record, R.id.tv_extractcode));
        assertEquals("已过期", text(record, R.id.tv_valid));
        record.findViewById(R.id.tv_reprint).performClick();
        // The list reloads after a reprint, so the history path is requested a second time.
        waitFor(() -> requestCount(API + "/print/question/histories") == 2);
        assertEquals("7001", new JSONObject(lastRequest(API + "/print/question/reprint").body).getString("code"));
    }

    /** The 考卷 tab's 错题本, for exam p-1 with one subject. */
    private Activity notebook() throws Exception {
        // /projects feeds the exam chooser used in the first test.
        server.result(API + "/v1/cloud/wq/report", report("期中考试"))
                .result(API + "/projects", "[{\"id\":\"p-2\",\"name\":\"月考\",\"createTime\":\"1791417600000\"}]");
        Activity main = examTab();
        main.findViewById(R.id.error_layout).performClick();
        Activity notebook = start(nextStarted());
        // Waiting on tv_mastering ensures the report reply has been applied.
        waitFor(() -> "2".equals(text(notebook, R.id.tv_mastering)));
        return notebook;
    }

    /** A subject's knowledge points: one to master, one mastered. */
    private Activity points() throws Exception {
        // The book has one point to master (k1), none repeated, and one already mastered (k9).
        server.result(API + "/v1/cloud/wq/book", "{\"notMaster\":[{\"pointId\":\"k1\",\"pointName\":\"一次函数\","
                + "\"loseScore\":\"6\",\"wrongQuestCount\":\"3\"}],\"repeatError\":[],\"mastered\":[{\"pointId\":\"k9\","
                + "\"pointName\":\"勾股定理\",\"loseScore\":\"2\",\"wrongQuestCount\":\"1\"}]}");
        Activity notebook = notebook();
        ListView subjects = (ListView) notebook.findViewById(R.id.lv_error_subject);
        // Only one subject row exists, so position 0 opens that subject's points.
        subjects.performItemClick(row(notebook, R.id.lv_error_subject, 0), 0, 0);
        Activity points = start(nextStarted());
        waitFor(() -> ((ListView) points.findViewById(R.id.lv_error_note_mastering)).getAdapter().getCount() == 1);
        assertEquals("一次函数", text(row(points, R.id.lv_error_note_mastering, 0), R.id.tv_knowledge));
        return points;
    }

    /**
     * Counts: 2 not mastered, 1 mastered, 1 repeat error, 4 in all; one subject with 3 points and
     * 7 wrong questions; one rethink reason at 40%.
     */
    private static String report(String exam) {
        return "{\"projectName\":\"" + exam + "\",\"listWrongQuestSubject\":[{\"subjectId\":\"m\",\"subjectName\":\"数学\","
                + "\"pointCount\":3,\"wrongQuestCount\":7}],\"wrongQuestPointCount\":{\"notMasterPointsCount\":\"2\","
                + "\"masterPointsCount\":\"1\",\"repeatErrorPointsCount\":\"1\",\"errorPointCount\":\"4\"},"
                + "\"listRethinkPercent\":[{\"name\":\"概念不清\",\"percent\":\"40%\"}]}";
    }
}
