/*
 * Opens the one-to-one lesson list from the profile tab and follows its three links: booking
 * records, lessons used, and the calendar with a day picker, each backed by its own stub function.
 * A reply holding one lesson must yield two items in the coming-lesson list. Picking a day calls
 * ListUnStartLesson a second time, and the calendar then shows the subject and teacher joined by "
 * | ". A second test checks that the classroom tab's help link opens a web page.
 */
package com.braralor.activity.oneforone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** My coming one-to-one lessons, booking records, lessons used, and by date. */
public class ClassListActivityTest extends AppTest {

    /**
     * One lesson with subject, start and end in milliseconds, knowledge points and a teacher. It
     * serves both the first load and the date query.
     */
    private static final String LESSONS = "{\"lessons\":[{\"subject\":\"数学\",\"startTime\":4102444800000,"
            + "\"endTime\":4102448400000,\"points\":[\"勾股定理\"],\"teacher\":{\"name\":\"张老师\",\"avatar\":\"\"}}]}";

    @Test
    public void myLessonsRecordsUseAndCalendarAreListed() throws Exception {
        server.function("ListUnStartLesson", LESSONS)
                .function("ListZmCourseAppointment", "{\"items\":[{\"date\":\"1794700800000\",\"subject\":\"英语\",\"remark\":\"已预约\"}]}")
                .function("ListUsedCourseRecord", "{\"totalPage\":1,\"list\":[{\"subject\":\"物理\",\"courseType\":\"一对一\","
                + "\"endTime\":\"2026-12-01 10:00\"}]}");
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        main.findViewById(R.id.rl_oneforone).performClick();
        Activity lessons = start(nextStarted());
        RecyclerView coming = (RecyclerView) lessons.findViewById(R.id.recyclerView);
        // Two adapter items are expected from this single-lesson reply. The list fills
        // asynchronously, hence the wait.
        waitFor(() -> coming.getAdapter().getItemCount() == 2);

        lessons.findViewById(R.id.tv_appoint_class).performClick();
        Activity records = start(nextStarted());
        // Each child screen loads on its own, so its list count is polled before row 0 is read.
        waitFor(() -> ((ListView) records.findViewById(R.id.lv_classrecord)).getAdapter().getCount() == 1);
        assertEquals("英语", text(row(records, R.id.lv_classrecord, 0), R.id.tv_subject));

        lessons.findViewById(R.id.tv_class_record).performClick();
        Activity used = start(nextStarted());
        waitFor(() -> ((ListView) used.findViewById(R.id.lv_classconsum)).getAdapter().getCount() == 1);
        assertEquals("物理", text(row(used, R.id.lv_classconsum, 0), R.id.tv_subject));

        lessons.findViewById(R.id.tv_classcalender).performClick();
        Activity calendar = start(nextStarted());
        calendar.findViewById(R.id.rl_daypicker).performClick();
        // The day picker opens a popup list, and clicking its first entry triggers the date query.
        ListView days = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_ymd);
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        // Waiting on both the second call and the row count ensures the row shown comes from the
        // date query rather than from the first load.
        waitFor(() -> callCount("ListUnStartLesson") == 2
                && ((ListView) calendar.findViewById(R.id.lv_calender)).getAdapter().getCount() == 1);
        assertEquals("数学 | 张老师", text(row(calendar, R.id.lv_calender, 0), R.id.tv_subject_name));
    }

    @Test
    public void theHelpPageOpensFromTheClassroomBookingCard() throws Exception {
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_ketang).performClick();
        // Running the main looper lets the classroom tab settle so tvknow can be found and
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvknow).performClick();
        Activity help = start(nextStarted());

        // Only an http prefix is required, not a particular page.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
    }
}
