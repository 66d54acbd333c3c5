/*
 * Calls UtilSendRequest.sendRequest with paths under app.example and records what it does with the
 * reply envelope. The handler copies each message it gets into messages, and send() clears that
 * list, makes the call, and waits either for a message or, when told not to, for a new request and
 * a showing popup. Code 0 passes the result or data on as the message's object with the request
 * code in arg1. Error codes pass the code on as what and open the matching window, and 401 also
 * starts the login screen once its window has been dismissed.
 */
package com.braralor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** How UtilSendRequest hands the reply envelope's codes to the screen that asked. */
public class UtilSendRequestTest extends AppTest {

    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is stored because the looper recycles the original message after
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };
    /**
     * Screen passed to sendRequest, and the one whose popups the error checks read.
     */
    private Activity screen;

    @Before
    public void openAScreen() throws Exception {
        screen = launch();
    }

    @Test
    public void codeZeroHandsOnTheResultOrElseTheData() throws Exception {
        // /r has a result; /d has code 0 with an empty result list and a data object, which is
        // what gets passed on.
        server.result("/r", "{\"a\":1}").reply("/d", "{\"code\":0,\"message\":\"\",\"result\":[],\"data\":{\"b\":2}}");

        assertEquals("{\"a\":1}", send("/r", 7).obj);
        Message data = send("/d", 8);
        assertEquals(0, data.what);
        // arg1 carries the request code that was passed to send().
        assertEquals(8, data.arg1);
        assertEquals("{\"b\":2}", data.obj);
        // The request before last was /r, as /d was the most recent.
        assertEquals("/r", server.requests().get(server.requests().size() - 2).path);
    }

    @Test
    public void errorCodesShowTheirWindowsAndLeadWhereTheyMust() throws Exception {
        server.reply("/fail", "{\"code\":-1,\"message\":\"出错了\"}")
                .reply("/vip", "{\"code\":-104,\"message\":\"请开通会员\"}")
                .reply("/expired", "{\"code\":401,\"message\":\"\"}");

        assertEquals(-1, send("/fail", 1).what);
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertEquals("出错了", hintText(hint));
        // Each window is dismissed so that the next getLatestPopupWindow returns the window from
        // the next call.
        hint.dismiss();

        assertEquals(-104, send("/vip", 2).what);
        PopupWindow vip = shadowOf(app).getLatestPopupWindow();
        assertNotNull(vip.getContentView().findViewById(R.id.btn_vip));
        vip.dismiss();

        // The 401 message is only awaited after its window has been dismissed, so this call does
        // not wait for a message.
        send("/expired", 3, false);
        PopupWindow expired = shadowOf(app).getLatestPopupWindow();
        assertEquals("账号过期，请重新登陆", hintText(expired));
        expired.dismiss();
        waitFor(() -> !messages.isEmpty());
        assertEquals(401, messages.get(0).what);
        // Dismissing the expiry window sends 401 on and starts the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private Message send(String path, int requestCode) throws Exception {
        return send(path, requestCode, true);
    }

    /** Posts to the server stand-in at app.example and waits for the handler's message. */
    private Message send(String path, int requestCode, boolean waitForMessage) throws Exception {
        // Cleared so that messages.get(0) belongs to this call.
        messages.clear();
        // The request count before the call, so a later count above it shows this call reached the
        // server.
        int before = server.requests().size();
        UtilSendRequest.sendRequest(screen, 1, "https://app.example" + path, new JSONObject(), handler, requestCode);
        if (waitForMessage) {
            waitFor(() -> !messages.isEmpty());
            return messages.get(0);
        }
        // Without a message to wait for, the call counts as handled once a new request is recorded
        // and a popup is showing.
        waitFor(() -> server.requests().size() > before && shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        return null;
    }

    private static String hintText(PopupWindow window) {
        return ((TextView) window.getContentView().findViewById(R.id.hint_content)).getText().toString();
    }
}
