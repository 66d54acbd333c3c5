/*
 * Drives the winter homework flow through the UI, starting from a logged-in launch, then the
 * blackboard list's single 寒假作业 entry, then the homework web page. The first test checks which
 * page loaded and that sharing shows a dialog. The second calls the page's JSBridge to open a task
 * and checks the hint for an empty upload. It then returns two picked photos through the picker
 * result and checks both the multipart upload and the AddWinterWorkTask call that carries the
 * returned image URLs.
 */
package com.braralor.activity.hanjiazuoye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.GridView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.basevalue.HttpUrl;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

/** The winter homework page, sharing it, and handing in a task with photos. */
public class HanjiazuoyeActivityTest extends AppTest {

    @Test
    public void theHomeworkPageOpensFromTheBlackboardAndIsShared() throws Exception {
        // homework() returns the started homework activity, and every interaction below goes
        // through its views.
        Activity homework = homework();

        WebView web = (WebView) homework.findViewById(R.id.webview);
        assertEquals(HttpUrl.HANJIAZUOYE, shadowOf(web).getLastLoadedUrl());
        // Storage writing is granted before the click, so the share click runs with that
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        homework.findViewById(R.id.iv_share).performClick();
        assertTrue(shareDialogShown(homework));
    }

    @Test
    public void aTaskIsHandedInWithItsPhotosButNotWithoutOne() throws Exception {
        // The upload stub answers with code 0 and two URLs. The second URL is expected later as
        // images[1] of AddWinterWorkTask, so the returned URLs must be passed on in order.
        server.reply("/app-middle-server-v4/upload/winterWorkTask", "{\"code\":0,\"message\":\"\",\"result\":"
                + "{\"urls\":[\"https://app.example/u/1.jpg\",\"https://app.example/u/2.jpg\"]}}")
                .function("AddWinterWorkTask", "{}");
        Activity homework = homework();
        // The interface the page registered as JSBridge is called as the page script would call
        // it. Action taskName with PLAN_TWO must open a task screen titled 任务二.
        Object bridge = shadowOf((WebView) homework.findViewById(R.id.webview)).getJavascriptInterface("JSBridge");
        callBridge(bridge, "action", "taskName", "{\"taskName\":\"PLAN_TWO\"}");
        Activity task = start(nextStarted());
        assertEquals("任务二", text(task, R.id.text_title_name));

        // Submitting with no pictures only shows the 请添加图片 hint.
        task.findViewById(R.id.upload).performClick();
        assertEquals("请添加图片", hint());
        task.findViewById(R.id.rl_addimg).performClick();
        // The add-image click starts a picker for a result, and its intent is kept so the result
        // can be delivered against that same request.
        Intent picker = shadowOf(task).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("chores.jpg"));
        photos.add(photo("family.jpg"));
        // The result carries the two absolute paths under select_result, after which the grid
        // adapter must report a count of 2.
        shadowOf(task).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        assertEquals(2, ((GridView) task.findViewById(R.id.gridView)).getAdapter().getCount());
        task.findViewById(R.id.upload).performClick();

        // The submission completes asynchronously, so the test polls for the 提交成功 hint instead of
        // asserting right after the click.
        waitFor(() -> "提交成功".equals(hint()));
        StubServer.Request upload = lastRequest("/app-middle-server-v4/upload/winterWorkTask");
        // The upload must carry the logged-in token in an auth-token header, and each photo as a
        // part named files with its own file name.
        assertEquals("tk-42", upload.headers.get("auth-token"));
        assertTrue(upload.body.contains("name=\"files\"; filename=\"chores.jpg\""));
        assertTrue(upload.body.contains("name=\"files\"; filename=\"family.jpg\""));
        // Both taskName and images are JSON arrays inside parameters. Index 0 of taskName and
        // index 1 of images are checked.
        JSONObject parameters = new JSONObject(lastCall("AddWinterWorkTask").body).getJSONObject("parameters");
        assertEquals("PLAN_TWO", parameters.getJSONArray("taskName").getString(0));
        assertEquals("https://app.example/u/2.jpg", parameters.getJSONArray("images").getString(1));
    }

    /** The Home tab's blackboard 寒假作业 entry, logged in. */
    private Activity homework() throws Exception {
        // The blackboard stub holds exactly one entry, so the grid wait below expects a count of 1
        // and the click uses position 0.
        server.result("/app-middle-server-v4/publicity/listBlackboard", "[{\"name\":\"寒假作业\",\"link\":\"\",\"isRecommend\":1,"
                + "\"homeImg\":\"\",\"thumbnail\":\"\"}]");
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.tv_black_more).performClick();
        Activity board = start(nextStarted());
        GridView grid = (GridView) board.findViewById(R.id.gv_blackboard);
        // The grid fills asynchronously and its adapter may still be null, so both the null case
        // and the count are checked before clicking.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // performItemClick needs a row view, and getView(0, null, grid) builds one so the item
        // listener runs as it would for a tap.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return start(nextStarted());
    }

    /** A real JPEG file, as the camera or gallery would hand one over; its path. */
    private String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // An 8 by 8 ARGB bitmap compressed to JPEG at quality 90 gives a small decodable file. Its
        // name becomes the multipart filename checked above.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }
}
