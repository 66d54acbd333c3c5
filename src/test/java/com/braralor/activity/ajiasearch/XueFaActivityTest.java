/*
 * Picks a workbook series on the 学法 screen opened from the shelf, whose pickers are filled from
 * the QueryBakClazzDic dictionary. The dictionary holds two grades of one series, 八年级上册 first,
 * which the grade field shows by default. Choosing the second grade and viewing answers sends
 * answer_detail with stage, publisher and subject in the query, opens the book screen titled from
 * the reply, and stores that reply under spXuefajson.
 */
package com.braralor.activity.ajiasearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.braralor.R;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;

import java.net.URLDecoder;

/** Pick a workbook series by stage, subject, publisher and grade, and see its answers. */
public class XueFaActivityTest extends ShelfTest {

    @Test
    public void aPickedWorkbookOpensWithItsAnswersAndIsRememberedForNextTime() throws Exception {
        server.function("QueryBakClazzDic", "{\"dics\":[{\"studyStage\":\"初中\",\"subject\":\"数学\",\"publisher\":\"人教版\","
                + "\"stage\":\"八年级上册\"},{\"studyStage\":\"初中\",\"subject\":\"数学\",\"publisher\":\"人教版\",\"stage\":\"八年级下册\"}]}")
                .result(API + "/v1/sta/books/answer_detail", "{\"bookName\":\"学法大视野\",\"subjectName\":\"数学\","
                + "\"studyStage\":\"初中\",\"stage\":\"八年级下册\",\"publisher\":\"人教版\",\"cover\":\"\","
                + "\"listPicUrl\":[\"https://app.example/answers/1.png\"]}");
        Activity shelf = shelf();
        shelf.findViewById(R.id.layout_xuefa).performClick();
        Activity pick = start(nextStarted());
        waitFor(() -> lastCall("QueryBakClazzDic") != null);
        // Before any choice the grade field shows 八年级上册, the first dictionary entry.
        waitFor(() -> "八年级上册".equals(text(pick, R.id.choose_grade)));

        pick.findViewById(R.id.choose_grade).performClick();
        WheelView wheel = (WheelView)
                shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_view);
        // Wheel index 1 is 八年级下册, the second entry; window_save confirms the choice.
        wheel.setSelection(1);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.window_save).performClick();
        pick.findViewById(R.id.view_answer).performClick();
        Activity book = start(waitForStart());

        // The query is percent-decoded as UTF-8 so its Chinese values can be matched as plain
        // text.
        String query = URLDecoder.decode(lastRequest(API + "/v1/sta/books/answer_detail").query, "UTF-8");
        assertTrue(query, query.contains("stage=八年级下册") && query.contains("publisher=人教版") && query.contains("subjectName=数学"));
        assertEquals("学法大视野", text(book, R.id.book_title));
        assertTrue(app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getString("spXuefajson", "").contains("学法大视野"));
    }
}
