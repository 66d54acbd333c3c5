/*
 * Exercises the check-answers hub, a web page whose JSBridge interface supplies the logged-in user
 * and routes to the exam answers or the homework screen. It then checks the native exam-answers
 * list and one answer sheet. hub() logs in and opens the hub from the main screen. answers() stubs
 * ListCheckAnswer with a single subject, goes through the bridge's examination action and waits
 * until the latest grid holds that one entry. The answer-sheet test adds the answer lookup, its
 * PDF file and the score submission on top of that path.
 */
package com.braralor.activity.checkanswer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.basevalue.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

/** The check-answers hub, the exams' answers, and an answer sheet. */
public class DuidaanWebActivityTest extends AppTest {

    @Test
    public void theHubGivesThePageTheUserAndOpensExamsAndHomework() throws Exception {
        Activity hub = hub();

        WebView web = (WebView) hub.findViewById(R.id.webview);
        // The hub is a web view loading HttpUrl.CHECKANSWER; the native side is reached only
        // through the JSBridge object.
        assertEquals(HttpUrl.CHECKANSWER, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        // getData with an empty key returns the user as JSON; phone, student id and token match
        // the login written by saveLogin(true).
        JSONObject user = new JSONObject((String) callBridge(bridge, "getData", ""));
        assertEquals("13800000000", user.getString("phone"));
        assertEquals("s-7", user.getString("studentId"));
        assertEquals("tk-42", user.getString("token"));
        // action takes a name and a second argument; examination and homework each start a
        // different activity.
        callBridge(bridge, "action", "examination", "");
        assertEquals(CheckAnswerMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        callBridge(bridge, "action", "homework", "");
        assertEquals(HanjiazuoyeWebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theExamsAnswersAreListedByStateAndBySubject() throws Exception {
        Activity answers = answers();

        AdapterView<?> latest = (AdapterView<?>) answers.findViewById(R.id.gv_latest);
        // The first cell of the latest grid shows the subject name framed by dashes.
        assertEquals("—— 数学 ——", text(latest.getAdapter().getView(0, null, latest), R.id.subject));
        // Because the grid has an entry, the no-data placeholder stays hidden.
        assertEquals(View.GONE, answers.findViewById(R.id.ll_latestnodata).getVisibility());
        View exam = row(answers, R.id.lv_published, 1);
        assertEquals("期中考试", text(exam, R.id.exam_name));
        // The answers screen sends its queries as sections of one batched MULTIPLE request. The
        // third section, at index 2, is ListCheckAnswer with a type of "2".
        JSONArray sections = new JSONObject(lastRequest(StubServer.MULTIPLE).body).getJSONArray("data");
        assertEquals("ListCheckAnswer", sections.getJSONObject(2).getString("functionName"));
        assertEquals("2", sections.getJSONObject(2).getJSONObject("parameters").getJSONArray("type").getString(0));
    }

    @Test
    public void anAnswerSheetShowsItsPdfAndTakesAnEstimatedScore() throws Exception {
        // The answer lookup returns an estimateScore of -1 and an answer URL whose PDF is served
        // from the stub; the score submission is accepted.
        server.function("QueryCheckAnswerById", "{\"item\":{\"id\":\"a1\",\"projectName\":\"期中考试\",\"subjectName\":\"数学\","
                + "\"answerUrl\":\"https://app.example/answers/a1.pdf\",\"estimateScore\":-1}}")
                .file("/answers/a1.pdf", "%PDF-1.4 answers".getBytes("UTF-8"))
                .function("AddCheckAnswerEstimateScore", "{}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity answers = answers();
        AdapterView<?> latest = (AdapterView<?>) answers.findViewById(R.id.gv_latest);
        latest.performItemClick(latest.getAdapter().getView(0, null, latest), 0, 0);
        Activity sheet = start(nextStarted());

        // The PDF view becomes visible only after the file has been fetched.
        waitFor(() -> sheet.findViewById(R.id.exampdfview).getVisibility() == View.VISIBLE);
        assertEquals("期中考试", text(sheet, R.id.pdf_title));
        // Submitting with an empty score field must stop at the fill-in hint.
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("请填写您的分数", hint());
        ((EditText) sheet.findViewById(R.id.et_gufen)).setText("120");
        sheet.findViewById(R.id.submit).performClick();
        waitFor(() -> "提交成功！".equals(hint()));
        // Both the answer id and the score are sent as single-string arrays. The shown last score
        // then takes the submitted value, here 120.
        JSONObject score = new JSONObject(lastCall("AddCheckAnswerEstimateScore").body).getJSONObject("parameters");
        assertEquals("a1", score.getJSONArray("answerId").getString(0));
        assertEquals("120", score.getJSONArray("score").getString(0));
        assertEquals("120", text(sheet, R.id.last_score));
    }

    /** The Home tab's 对答案 hub, logged in with a bound student. */
    private Activity hub() throws Exception {
        // The hub needs a logged-in user with a bound student for getData to return a student id.
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.tv_duidaan).performClick();
        return start(nextStarted());
    }

    /** The hub's exam answers: one subject of one exam, in every state. */
    private Activity answers() throws Exception {
        // The exam answers are a single entry of one subject of one exam.
        server.function("ListCheckAnswer", "{\"list\":[{\"id\":\"a1\",\"projectId\":\"p-1\",\"projectName\":\"期中考试\","
                + "\"subjectId\":\"m\",\"subjectName\":\"数学\",\"publishDate\":\"2026-12-10\",\"publishTime\":\"08:00\"}]}");
        Activity hub = hub();
        Object bridge = shadowOf((WebView) hub.findViewById(R.id.webview)).getJavascriptInterface("JSBridge");
        callBridge(bridge, "action", "examination", "");
        Activity answers = start(nextStarted());
        waitFor(() -> ((AdapterView<?>) answers.findViewById(R.id.gv_latest)).getAdapter().getCount() == 1);
        return answers;
    }
}
