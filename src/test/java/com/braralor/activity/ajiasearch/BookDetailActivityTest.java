/*
 * Follows book b1 from its detail screen into the full catalogue, the page viewer, the answer web
 * screen and the find-by-page screen. UNIT_PAGES is the shared reply for
 * QueryJFBookAndSummerWorkUnitPage: one page whose image is served at /pages/3.png, and one
 * question, number 2 on page 3, with its coord box. Each test checks the extras of the unit or
 * question screen that gets started and, where the app posts something, the JSON body of that
 * request. tap sends a down and an up event at one point to act as a finger tap.
 */
package com.braralor.activity.ajiasearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.braralor.R;
import com.braralor.basevalue.HttpUrl;

import org.json.JSONObject;
import org.junit.Test;

/** A book's catalogue, its pages and questions, an answer, and finding by page. */
public class BookDetailActivityTest extends ShelfTest {

    /**
     * coord holds four strings, 100, 200, 500 and 400; the tap test aims at 300 by 300 in the same
     * units.
     */
    private static final String UNIT_PAGES = "{\"totalPage\":1,\"pages\":[{\"img\":\"https://app.example/pages/3.png\","
            + "\"questions\":[{\"questionNum\":\"2\",\"questionPage\":\"3\",\"unitId\":\"u2\",\"coord\":[\"100\",\"200\",\"500\",\"400\"]}]}]}";

    @Test
    public void theWholeCatalogueOpensAUnit() throws Exception {
        // The catalogue reply is a bare JSON array of units with snake_case keys, unlike the list
        // wrapper of ListStaBookUnit.
        server.result(API + "/api/ParentServer/single/b1/catalogue", "[{\"unit_id\":\"u2\",\"unit_name\":\"1.1 探索勾股定理\","
                + "\"book_id\":\"b1\",\"level_num\":2,\"page\":\"3\"}]");
        Activity book = book();

        book.findViewById(R.id.category_more).performClick();
        Activity catalogue = start(nextStarted());
        ListView units = (ListView) catalogue.findViewById(R.id.lv_mulu);
        waitFor(() -> units.getAdapter().getCount() == 1);
        units.performItemClick(units.getAdapter().getView(0, null, units), 0, 0);

        Intent open = nextStarted();
        assertEquals(TitleDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("u2", open.getStringExtra("unitId"));
        assertEquals("1.1 探索勾股定理", open.getStringExtra("chapterName"));
    }

    @Test
    public void aUnitsPageImageOpensTheQuestionTappedOnIt() throws Exception {
        // server.file serves a one-byte body for the page image; the test only counts that the
        // image is requested.
        server.function("QueryJFBookAndSummerWorkUnitPage", UNIT_PAGES).file("/pages/3.png", new byte[]{1});
        Activity book = book();

        book.findViewById(R.id.tv_viewbook).performClick();
        Activity pages = start(nextStarted());
        ViewPager pager = (ViewPager) pages.findViewById(R.id.vp_paper);
        // The tap needs the page view laid out, since its coordinates are scaled from the view's
        // width and height.
        waitFor(() -> pager.getChildCount() == 1 && pager.getChildAt(0).getWidth() > 0);
        waitFor(() -> requestCount("/pages/3.png") == 1);
        View page = pager.getChildAt(0);
        // Scales the point 300,300 from a 960 by 1364 frame to the view, so a page 480 wide and
        // 682 high is tapped at 150,150. 300 lies between 100 and 500 and between 200 and 400 of
        // the question's coord, and question 2 on page 3 is expected to open.
        tap(page, 300f / 960 * page.getWidth(), 300f / 1364 * page.getHeight());

        Intent question = nextStarted();
        assertEquals(TitleDetailWebViewActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("2", question.getStringExtra("questionNum"));
        assertEquals("3", question.getStringExtra("page"));
    }

    @Test
    public void anAnswerIsReadAndAddedToTheReviewNotebook() throws Exception {
        server.function("QueryJFBookAndSummerWorkUnitPage", UNIT_PAGES).result(API + "/v1/sta/review/addQuestion", "{}");
        Activity book = book();
        book.findViewById(R.id.tv_viewbook).performClick();
        Activity pages = start(nextStarted());
        GridView questions = (GridView) pages.findViewById(R.id.titlelist);
        waitFor(() -> questions.getAdapter().getCount() == 1);
        // The question grid lists the one question from UNIT_PAGES; clicking it opens the answer
        // screen.
        questions.performItemClick(questions.getAdapter().getView(0, null, questions), 0, 0);
        Activity answer = start(nextStarted());

        WebView web = (WebView) answer.findViewById(R.id.webview);
        // The answer screen loads an address starting with HttpUrl.TITLE_DETAIL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(HttpUrl.TITLE_DETAIL));
        answer.findViewById(R.id.tv_addreview).performClick();
        waitFor(() -> "已添加到复习本".equals(hint()));
        JSONObject body = new JSONObject(lastRequest(API + "/v1/sta/review/addQuestion").body);
        assertEquals("b1", body.getString("bookId"));
        assertEquals("2", body.getString("questionNum"));
    }

    @Test
    public void questionsAreFoundByPageNumber() throws Exception {
        server.function("ListStaQuestionByPage", "{\"result\":[{\"questionId\":\"u2\",\"questionNum\":\"5\",\"uri\":\"1\"}]}");
        Activity book = book();

        book.findViewById(R.id.tv_quick_find_question).performClick();
        Activity find = start(nextStarted());
        find.findViewById(R.id.img_search).performClick();
        // Searching with an empty page field shows 请输入页码.
        assertEquals("请输入页码", hint());
        ((EditText) find.findViewById(R.id.cet_search_page)).setText("3");
        find.findViewById(R.id.img_search).performClick();
        ListView rows = (ListView) find.findViewById(R.id.lv_qsearch);
        // One result yields two rows; the result is the second row, labelled 第5题 from questionNum
        // 5.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("第5题", text(row, R.id.tv_question_num));
        row.performClick();

        Intent question = nextStarted();
        assertEquals(TitleDetailWebViewActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("u2", question.getStringExtra("unitId"));
        // The result's uri value 1 is passed as the index extra, and the request sent the typed
        // page 3 as parameters.page[0].
        assertEquals("1", question.getStringExtra("index"));
        assertEquals("3", new JSONObject(lastCall("ListStaQuestionByPage").body).getJSONObject("parameters")
                .getJSONArray("page").getString(0));
    }

    /**
     * Both events use the same point and the same downTime, with the up event stamped 50 ms later
     * and metaState 0.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
