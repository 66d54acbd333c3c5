/*
 * Covers the exam tab's paper views. A gallery shows a daily question page and one card per
 * subject, and either opens a detail screen. A subject paper lists question types and knowledge
 * points and leads to the marked answer sheet and to an analysis that hands the subject to the
 * reports web page. The original-paper analysis PDF is fetched once and then read again without a
 * second download. papers() and subjectPaper() stub replies and walk the shared path; pages() and
 * page() locate gallery pages by a view they contain; png() builds image bytes for the
 * answer-sheet stubs.
 */
package com.braralor.activity.exampageractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.reports.ReportCardInfoActivity;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.basevalue.HttpUrl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The exam's papers, one subject's paper, the answer sheet and the analyses. */
public class ExamPageActivityTest extends AppTest {

    /**
     * Every REST path stubbed here lives under this prefix.
     */
    private static final String API = "/app-middle-server-v4";

    @Test
    public void theExamsPapersShowTheDailyQuestionAndASubjectCardEachThatOpenTheirDetail() throws Exception {
        Activity papers = papers();

        View daily = page(papers, R.id.tv_exam_name);
        // The looper clock is advanced one second so delayed work on the gallery runs before its
        // text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("函数的图像", text(daily, R.id.tv_exam_name));
        // The subject card wraps subjectName in parentheses with 卷 and shows totalScore 132.5 as
        // "132.5分".
        assertEquals("(数学卷)", text(page(papers, R.id.tv_exam_subject), R.id.tv_exam_subject));
        assertEquals("132.5分", text(page(papers, R.id.tv_exam_subject), R.id.tv_subject_score));

        // The daily page opens PopulizationDetailActivity, which loads the question's link in its
        // web view.
        daily.performClick();
        Activity question = start(nextStarted());
        assertEquals(PopulizationDetailActivity.class, question.getClass());
        assertEquals("https://app.school.example/q1",
                shadowOf((WebView) question.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aSubjectsPaperShowsItsQuestionTypesAndKnowledgePoints() throws Exception {
        Activity subject = subjectPaper();

        // paperQuestCount "12" becomes "12题". In the first type row, studentTotalScore "36"
        // becomes the "我的得分：36分" line.
        waitFor(() -> "12题".equals(text(subject.getWindow().getDecorView(), R.id.tv_question_count)));
        ListView types = (ListView) subject.findViewById(R.id.lv_topic_distribution);
        assertEquals("选择题", text(types.getAdapter().getView(0, null, types), R.id.topic_type));
        assertEquals("我的得分：36分", text(types.getAdapter().getView(0, null, types), R.id.topic_myscore));
        ListView points = (ListView) subject.findViewById(R.id.lv_knowledge_point_distribution);
        assertEquals("一次函数", text(points.getAdapter().getView(0, null, points), R.id.tv_point_distribution));
        assertTrue(lastRequest(API + "/v1/paper/detail").query.contains("subjectId=m"));
    }

    @Test
    public void theMarkedAnswerSheetOpensAndZooms() throws Exception {
        // The card slices give a front and a back image URL. Both are served the same generated
        // PNG, so the sheet lists two images.
        server.result(API + "/v1/paper/student_card_slices", "{\"cardSlices\":{\"paper_positive\":\"https://app.example/card/front.png\","
                + "\"paper_reverse\":\"https://app.example/card/back.png\",\"totalScore\":\"132.5\",\"hasPaperPosition\":true,"
                + "\"subjectiveList\":[{\"score\":8,\"fullScore\":10,\"rects\":[{\"coordinateX\":\"10\",\"coordinateY\":\"20\",\"pageIndex\":\"0\"}]}]}}")
                .file("/card/front.png", png()).file("/card/back.png", png());
        Activity subject = subjectPaper();

        subject.findViewById(R.id.btn_jump_exampaper_page).performClick();
        Activity sheet = start(nextStarted());
        ListView images = (ListView) sheet.findViewById(R.id.lv_paper_img);
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        // Tapping the second thumbnail opens the zoom pager at position 2 of 2.
        images.getAdapter().getView(1, null, images).findViewById(R.id.img_thumbnail).performClick();
        Activity zoom = start(nextStarted());

        assertEquals(ImagePagerActivity.class, zoom.getClass());
        assertEquals("2/2", text(zoom.getWindow().getDecorView(), R.id.tv_indicator));
    }

    @Test
    public void thePaperAnalysisHandsTheSubjectToTheReportPage() throws Exception {
        Activity subject = subjectPaper();

        subject.findViewById(R.id.btn_jump_exampaper_analyse_page).performClick();
        Activity analyse = start(nextStarted());
        analyse.findViewById(R.id.btn_open_analyse).performClick();
        Activity report = start(nextStarted());

        assertEquals(ReportsActivity.class, report.getClass());
        WebView web = (WebView) report.findViewById(R.id.webview);
        // The shadow web view does not load pages itself, so onPageStarted is called with the
        // report URL to let the page's setup run before the bridge is read.
        shadowOf(web).getWebViewClient().onPageStarted(web, HttpUrl.SCOREREPOTS, null);
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        JSONObject params = new JSONObject((String) callBridge(bridge, "getData", "userInfo"));
        assertEquals("m", params.getString("subjectId"));
        assertEquals("p-1", params.getString("projectId"));
    }

    @Test
    public void theOriginalPaperAnalysisPdfIsFetchedOnceAndThenReadFromTheCache() throws Exception {
        // The subject list, the analysis-URL function and the PDF file are stubbed, so the first
        // open downloads the file.
        server.result(API + "/original_paper/subjects", "{\"projectId\":\"p-1\",\"projectName\":\"期中考试\","
                + "\"examSubjects\":[{\"subjectId\":\"m\",\"subjectName\":\"数学\",\"score\":\"132.5\"}]}")
                .function("QueryOriginalVolumeAnalysisUrl", "{\"url\":\"https://app.example/pdf/p-1/m.pdf\"}")
                .file("/pdf/p-1/m.pdf", "%PDF-1.4 analysis".getBytes("UTF-8"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = examTab();

        main.findViewById(R.id.volume_layout).performClick();
        Activity cards = start(nextStarted());
        waitFor(() -> "数学".equals(text(cards.getWindow().getDecorView(), R.id.tv_card_subject)));
        cards.findViewById(R.id.btn_card_analyse).performClick();
        // waitForStart is used because the analysis screen starts only after the URL lookup
        // replies.
        Activity first = start(waitForStart());
        assertEquals(ReportCardInfoActivity.class, first.getClass());
        waitFor(() -> first.findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);

        cards.findViewById(R.id.btn_card_analyse).performClick();
        Activity second = start(waitForStart());
        // On the second open the PDF view is visible at once, and the PDF path has been requested
        // only once, so the file came from the cache.
        assertEquals(View.VISIBLE, second.findViewById(R.id.pdfView).getVisibility());
        assertEquals(1, requestCount("/pdf/p-1/m.pdf"));
    }

    /** The 考卷 tab's 试卷解析, with a daily question and one subject. */
    private Activity papers() throws Exception {
        // One elite-paper entry becomes the daily page and one subject becomes a card, so the
        // pager ends up with two pages.
        server.result(API + "/publicity/listElitePaper", "[{\"title\":\"函数的图像\",\"subTitle\":\"每日精选\",\"img\":\"\","
                + "\"intro\":\"看图找规律\",\"time\":\"12月17日\",\"typeName\":\"每日一题\",\"link\":\"https://app.school.example/q1\"}]")
                .result(API + "/v1/paper", "{\"projectName\":\"期中考试\",\"listSubjectsScore\":[{\"subjectId\":\"m\","
                + "\"subjectName\":\"数学\",\"totalScore\":\"132.5\",\"totalPaperScore\":\"150\",\"rankClassIndex\":\"3\","
                + "\"rankSchoolIndex\":\"25\",\"showRank\":1}]}");
        Activity main = examTab();
        main.findViewById(R.id.parse_layout).performClick();
        Activity papers = start(nextStarted());
        waitFor(() -> pages(papers).getChildCount() == 2);
        return papers;
    }

    private Activity subjectPaper() throws Exception {
        // The detail reply feeds the question count, the type list and the knowledge-point list
        // that the subject tests read.
        server.result(API + "/v1/paper/detail", "{\"paperQuestCount\":\"12\",\"questTypeScoreList\":[{\"name\":\"选择题\","
                + "\"totalCount\":\"8\",\"totalScore\":\"40\",\"studentTotalScore\":\"36\"}],\"kPointScores\":[{\"pointId\":\"k1\","
                + "\"pointName\":\"一次函数\",\"questionCount\":\"3\",\"scoreTotal\":\"15\",\"studentScore\":\"12\"}]}");
        Activity papers = papers();
        page(papers, R.id.tv_exam_subject).performClick();
        return start(nextStarted());
    }

    /** The pager inside the papers' gallery. */
    private static ViewGroup pages(Activity papers) {
        // The gallery's first child is the pager that holds the pages.
        return (ViewGroup) ((ViewGroup) papers.findViewById(R.id.gallery)).getChildAt(0);
    }

    /** The page of the papers' gallery that holds this view. */
    private static View page(Activity papers, int id) {
        // Pages are found by a view they contain rather than by position; the search throws
        // AssertionError when no page holds the id.
        ViewGroup gallery = pages(papers);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (gallery.getChildAt(i).findViewById(id) != null) {
                return gallery.getChildAt(i);
            }
        }
        throw new AssertionError("no such page");
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40×60 RGB image is encoded as PNG so the image loader receives bytes it can decode.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
