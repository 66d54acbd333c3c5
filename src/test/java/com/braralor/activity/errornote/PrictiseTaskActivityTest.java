/*
 * Drives the practice-task screen from the exam tab. Its tabs list recommended, custom and
 * teacher-assigned tasks from one ListAccountPracticeTask reply stubbed by tasks(). A recommended
 * task leads through a subject grid to a PDF screen whose print code can be shared. A custom task
 * is deleted, or built from an exam's wrong points through a chooser, a subject grid and nested
 * point checklists, then finished on AddTaskActivity with a title and end date. Chooser results
 * are handed back by hand with receiveResult.
 */
package com.braralor.activity.errornote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.studyplan.AddTaskActivity;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

/**
 * Practice tasks, a recommended task's PDF and print code, a task of my own and the
 * sample task its form shows.
 */
public class PrictiseTaskActivityTest extends AppTest {

    /**
     * Every REST path stubbed here lives under this prefix.
     */
    private static final String API = "/app-middle-server-v4";

    @Test
    public void theTabsListTheRecommendedCustomAndTeachersTasksAndACustomTaskIsDeleted() throws Exception {
        // Deletion posts to this path, which accepts with an empty object.
        server.result(API + "/v1/cloud/practice/deleteCustomTask", "{}");
        Activity tasks = tasks();

        // The recommended row shows the promotePractice projectName.
        assertEquals("期中考试错题巩固", text(row(tasks, R.id.lv_recommand_task, 0), R.id.tv_taskname));
        // The teacher tab shows its own list. The custom tab hides the recommended list.
        tasks.findViewById(R.id.ll_teacher_asign).performClick();
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.lv_teacher_task).getVisibility());
        assertEquals("三角形周测", text(row(tasks, R.id.lv_teacher_task, 0), R.id.tv_tasktitle));
        tasks.findViewById(R.id.ll_difine).performClick();
        assertEquals(View.GONE, tasks.findViewById(R.id.lv_recommand_task).getVisibility());
        assertEquals("勾股定理专练", text(row(tasks, R.id.lv_custom_task, 0), R.id.tv_tasktitle));

        // Deleting the only custom task posts its id t-9, empties the list and shows the no-data
        // view.
        row(tasks, R.id.lv_custom_task, 0).findViewById(R.id.btnDelete).performClick();
        waitFor(() -> tasks.findViewById(R.id.nodata_view).getVisibility() == View.VISIBLE);
        assertEquals("t-9", new JSONObject(lastRequest(API + "/v1/cloud/practice/deleteCustomTask").body).getString("id"));
        assertEquals(0, ((ListView) tasks.findViewById(R.id.lv_custom_task)).getAdapter().getCount());
    }

    @Test
    public void aRecommendedSubjectOpensItsPdfAndGivesAPrintCodeToShare() throws Exception {
        // The PDF bytes are served at the generate-pdf path, and AddExtractionCode returns the
        // code and print URL.
        server.file("/generate-pdf/wrong-list-pdf", "%PDF-1.4 wrong list".getBytes("UTF-8"))
                .function("AddExtractionCode", "{\"code\":\"5521\",\"printUrl\":\"https://print.example/p\"}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity tasks = tasks();

        ListView recommended = (ListView) tasks.findViewById(R.id.lv_recommand_task);
        // Recommended row, then subject grid, then PDF screen. The PDF query carries the task's
        // project and subject plus the logged-in student s-7.
        recommended.performItemClick(row(tasks, R.id.lv_recommand_task, 0), 0, 0);
        Activity subjects = start(nextStarted());
        AdapterView<?> grid = (AdapterView<?>) subjects.findViewById(R.id.gv_subjects);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity pdf = start(nextStarted());
        waitFor(() -> pdf.findViewById(R.id.webview).getVisibility() == View.VISIBLE);
        StubServer.Request download = lastRequest("/generate-pdf/wrong-list-pdf");
        assertTrue(download.query.contains("projectId=p-1") && download.query.contains("subjectId=m")
                && download.query.contains("studentId=s-7"));

        // The print-code popup shows the code from AddExtractionCode, whose subjectIds array
        // starts with the chosen subject m.
        pdf.findViewById(R.id.btn_printcode).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && "提取码：5521".equals(text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.tv_code)));
        JSONObject parameters = new JSONObject(lastCall("AddExtractionCode").body).getJSONObject("parameters");
        assertEquals("m", parameters.getJSONArray("subjectIds").getString(0));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_share).performClick();
        assertTrue(shareDialogShown(pdf));
    }

    @Test
    public void aTaskOfMyOwnIsMadeFromAnExamsWrongPointsWithATitleAndDeadlineBesideTheSample() throws Exception {
        // Stubs: one exam; one subject whose wrong points are k1 then k2; and an accepting
        // addCustomTask.
        server.result(API + "/projects", "[{\"id\":\"p-1\",\"name\":\"期中考试\",\"createTime\":\"1794700800000\"}]")
                .result(API + "/points/project/wrong", "[{\"subjectName\":\"数学\",\"listKnoPoint\":[{\"pointId\":\"k1\","
                + "\"pointName\":\"一次函数\"},{\"pointId\":\"k2\",\"pointName\":\"勾股定理\"}]}]")
                .result(API + "/v1/cloud/practice/addCustomTask", "{}");
        Activity tasks = tasks();
        tasks.findViewById(R.id.btn_go_choose).performClick();
        Activity add = start(nextStarted());

        // Committing before an exam is chosen must stop at the choose-project hint.
        add.findViewById(R.id.tv_task_commit).performClick();
        assertEquals("请选择项目", hint());
        add.findViewById(R.id.rl_choose_project).performClick();
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity exams = start(choose);
        ListView examList = (ListView) exams.findViewById(R.id.lv_choose_project);
        waitFor(() -> examList.getAdapter() != null && examList.getAdapter().getCount() == 1);
        examList.performItemClick(examList.getAdapter().getView(0, null, examList), 0, 0);
        // The chooser's result is handed back by hand, and only then does the form load the
        // subject grid.
        shadowOf(add).receiveResult(choose, shadowOf(exams).getResultCode(), shadowOf(exams).getResultIntent());
        AdapterView<?> subjects = (AdapterView<?>) add.findViewById(R.id.gv_subjects);
        waitFor(() -> subjects.getAdapter().getCount() == 1);
        subjects.performItemClick(subjects.getAdapter().getView(0, null, subjects), 0, 0);
        ListView points = (ListView) add.findViewById(R.id.lv_choose_point);
        // Each subject row holds its own point list. Index 1 of the first one is k2, so pointIds
        // becomes ["k2"].
        ListView checks = (ListView) points.getAdapter().getView(0, null, points).findViewById(R.id.lv_check_point);
        checks.getAdapter().getView(1, null, checks).findViewById(R.id.ll_check).performClick();
        add.findViewById(R.id.tv_task_commit).performClick();
        Activity task = start(nextStarted());
        assertEquals(AddTaskActivity.class, task.getClass());
        // The preview button opens the sample report, whose first image block is shown. Back
        // closes it before the form is filled.
        task.findViewById(R.id.tv_preview).performClick();
        Activity preview = start(nextStarted());
        assertEquals("示例报告", text(preview.getWindow().getDecorView(), R.id.text_title_name));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_img1).getVisibility());
        preview.findViewById(R.id.imbtn_back).performClick();

        ((TextView) task.findViewById(R.id.tv_task_title)).setText("勾股定理专练");
        // The end date is chosen through a popup. Its value depends on the current day, so only
        // its yyyy-MM-dd form is checked.
        task.findViewById(R.id.tv_end_date).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose_date).performClick();
        // This button submits the task; success shows the task-added hint.
        task.findViewById(R.id.text_skip_main).performClick();
        waitFor(() -> "任务添加成功".equals(hint()));
        JSONObject body = new JSONObject(lastRequest(API + "/v1/cloud/practice/addCustomTask").body);
        assertEquals("勾股定理专练", body.getString("title"));
        assertEquals("k2", body.getJSONArray("pointIds").getString(0));
        assertEquals("p-1", body.getString("projectId"));
        assertTrue(body.getString("finishTime").matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** The 考卷 tab's 练习任务, with one recommended, one custom and one teacher's task. */
    private Activity tasks() throws Exception {
        // One recommended task (project p-1, subject m), one custom task t-9, and one teacher task
        // t-3.
        server.function("ListAccountPracticeTask", "{\"promotePractice\":[{\"projectId\":\"p-1\",\"projectName\":\"期中考试错题巩固\","
                + "\"createTime\":\"2026-12-10\",\"subjects\":[{\"projectId\":\"p-1\",\"subjectId\":\"m\",\"subjectName\":\"数学\"}]}],"
                + "\"customPractice\":[{\"id\":\"t-9\",\"title\":\"勾股定理专练\",\"typeName\":\"\",\"createDate\":\"2026-12-12\"}],"
                + "\"teacherPractice\":[{\"id\":\"t-3\",\"title\":\"三角形周测\",\"typeName\":\"老师布置\",\"createDate\":\"2026-12-11\"}]}");
        Activity main = examTab();
        main.findViewById(R.id.exercise_layout).performClick();
        Activity tasks = start(nextStarted());
        waitFor(() -> ((ListView) tasks.findViewById(R.id.lv_recommand_task)).getAdapter().getCount() == 1);
        return tasks;
    }
}
