/*
 * Tests the message centre and pushed messages against the greenDAO store of pushes. A stored
 * GetuiModel row stands for a push not yet opened, and opening the matching notice or notification
 * must delete it. meTab() empties that store and logs in with a student so counts start from zero,
 * and centre() opens the centre from there. The notice list comes from the canned listPushNews
 * reply.
 */
package com.braralor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.greendao.GetuiModelDao;
import com.braralor.model.GetuiModel;
import com.braralor.service.PushIntentService;
import com.braralor.utils.GreenDaoManager;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The message centre, and a pushed message from arrival to its page. */
public class MessageActivityTest extends AppTest {

    /**
     * All three centre tests answer this path with activity, practice and notification lists; only
     * the notification list is filled or left empty.
     */
    private static final String NEWS = "/app-middle-server-v4/sys/listPushNews";

    @Test
    public void theMessageCentreListsNoticesThatOpenTheirPageAndDropTheirStoredPush() throws Exception {
        server.result(NEWS, "{\"listActivity\":[],\"listPractice\":[],\"listNotification\":[{\"id\":\"n1\","
                + "\"title\":\"期末安排\",\"intro\":\"下周考试\",\"link\":\"https://app.example/news/n1\",\"createDate\":\"2026-12-16\"}]}");
        Activity main = meTab();
        // Stored push with id n1, the same id as the notice, so opening the notice is what removes
        // it.
        messages().insert(new GetuiModel(null, "n1", "13800000000"));
        main.findViewById(R.id.rl_message).performClick();
        Activity centre = start(nextStarted());

        ListView notices = (ListView) centre.findViewById(R.id.lv_inform);
        waitFor(() -> notices.getAdapter().getCount() == 1);
        // The row is still there once the list has loaded; only the tap removes it.
        assertEquals(1, messages().count());
        notices.performItemClick(row(centre, R.id.lv_inform, 0), 0, 0);

        Intent page = nextStarted();
        assertEquals(MainBannerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/news/n1", page.getStringExtra("link"));
        assertEquals(0, messages().count());
        // The list request is made for the logged-in number.
        assertTrue(lastRequest(NEWS).query.contains("username=13800000000"));
    }

    @Test
    public void aNoticeWithoutALinkOpensTheDefaultNoticePage() throws Exception {
        server.result(NEWS, "{\"listActivity\":[],\"listPractice\":[],\"listNotification\":[{\"id\":\"n2\","
                + "\"title\":\"放假通知\",\"intro\":\"元旦放假\",\"createDate\":\"2026-12-16\"}]}");
        Activity centre = centre();
        ListView notices = (ListView) centre.findViewById(R.id.lv_inform);
        waitFor(() -> notices.getAdapter().getCount() == 1);
        notices.performItemClick(row(centre, R.id.lv_inform, 0), 0, 0);

        // The reply above has no link, so the started page is given the default address.
        assertEquals(HttpUrl.DEFAULT_INFORMATION, nextStarted().getStringExtra("link"));
    }

    @Test
    public void withNoNoticesTheCentreShowsItsEmptyView() throws Exception {
        server.result(NEWS, "{\"listActivity\":[],\"listPractice\":[],\"listNotification\":[]}");
        Activity centre = centre();

        // With an empty notification list the first empty view shows, while nodata_view3 stays
        // gone.
        waitFor(() -> centre.findViewById(R.id.nodata_view1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, centre.findViewById(R.id.nodata_view3).getVisibility());
    }

    @Test
    public void aPushedMessageIsStoredCountedOnTheMeTabAndOpensItsPage() throws Exception {
        Activity main = meTab();

        // Hands a transmit message whose JSON payload has id p1 to PushManager, which starts
        // PushIntentService, as checked next.
        PushManager.getInstance().handOn(app, new GTTransmitMessage("m-1", "t-1",
                ("{\"id\":\"p1\",\"title\":\"成绩已发布\",\"content\":\"期中考试成绩已发布\",\"link\":\"https://app.example/news/p1\","
                + "\"messageType\":\"1\"}").getBytes("UTF-8")));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PushIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built and
        // its intent handled here by hand.
        Robolectric.buildIntentService(PushIntentService.class, service).create().handleIntent();
        // Runs queued main-thread work so the Me tab's count is shown before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, messages().count());
        assertEquals("1", text(main, R.id.tv_num));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content intent is opened as if tapped.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("p1", open.getStringExtra("messageid"));
        Activity page = start(open);
        assertEquals(MainBannerActivity.class, page.getClass());
        // Opening the page drops the stored push, taking the count from one back to zero.
        assertEquals(0, messages().count());
    }

    /** The Me tab of a logged-in user with no stored push messages. */
    private Activity meTab() throws Exception {
        // Clears stored pushes first, so the counts the tests assert start from zero.
        messages().deleteAll();
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The Me tab's 消息 of a logged-in user. */
    private Activity centre() throws Exception {
        Activity main = meTab();
        main.findViewById(R.id.rl_message).performClick();
        return start(nextStarted());
    }

    private static GetuiModelDao messages() {
        return GreenDaoManager.getInstance().getSession().getGetuiModelDao();
    }
}
