/*
 * Walks the SMS-code flow shared by registration and password recovery: a phone screen, a six-box
 * code screen, then a password screen. Each test stubs user/verify with exist false on the
 * registering path and true on the recovery path. throughTheCode then adds valid authcode replies
 * on top. Registration ends on the login screen with the number filled in, while recovery, entered
 * through 忘记密码, posts findPwd. The wrong-code test stubs isValid false itself and stops at the
 * code screen.
 */
package com.braralor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.braralor.AppTest;
import com.braralor.R;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

/** Register, or recover a password, with an SMS code. */
public class RegisterPwdActivityTest extends AppTest {

    private static final String API = "/app-middle-server-v4";

    @Test
    public void registersANewPhoneWithItsCodeAndThenOffersTheLogin() throws Exception {
        server.result(API + "/user/verify", "{\"exist\":false}").result(API + "/user/register", "{}");
        Activity intro = launch();
        intro.findViewById(R.id.btn_register).performClick();

        // When registering, the final button reads 完成注册. throughTheCode has already checked that
        // the code request carried this phone.
        Activity password = throughTheCode(start(nextStarted()), "13900000000", "123456");
        assertEquals("完成注册", text(password, R.id.btn_commit_pwd));
        // The register body must carry the phone, the password and the code typed on the earlier
        // screen, so the code has to travel along to the password screen.
        setPassword(password, "abc123", "abc123");
        // Submitting is asynchronous, so waitForStart polls for the next screen. That screen must
        // be LoginActivity with the phone already filled in.
        Activity login = start(waitForStart());

        StubServer.Request made = lastRequest(API + "/user/register");
        JSONObject body = new JSONObject(made.body);
        assertEquals("13900000000", body.getString("username"));
        assertEquals("abc123", body.getString("password"));
        assertEquals("123456", body.getString("authCode"));
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("13900000000", text(login, R.id.edit_phone_number));
    }

    @Test
    public void aKnownPhoneGetsANewPasswordButPasswordsThatDifferAreRefused() throws Exception {
        server.result(API + "/user/verify", "{\"exist\":true}").result(API + "/user/findPwd", "{}");
        Activity intro = launch();
        intro.findViewById(R.id.btn_login).performClick();
        // Recovery starts from the login screen's forget-password link, not from the register
        // button.
        start(nextStarted()).findViewById(R.id.text_forget_password).performClick();

        Activity password = throughTheCode(start(nextStarted()), "13800000000", "654321");
        // Entries that differ are refused on the screen with a mismatch hint. The second, matching
        // attempt sends findPwd with the code from earlier.
        setPassword(password, "new456", "new457");
        assertEquals("两次输入的密码不一致", hint());
        setPassword(password, "new456", "new456");
        start(waitForStart());

        JSONObject body = new JSONObject(lastRequest(API + "/user/findPwd").body);
        assertEquals("13800000000", body.getString("username"));
        assertEquals("new456", body.getString("password"));
        assertEquals("654321", body.getString("authCode"));
    }

    @Test
    public void aWrongCodeStopsAtTheCodeScreen() throws Exception {
        // isValid false from authcode/verify must keep the user on the code screen, with a 验证码错误
        // hint and no password screen started.
        server.result(API + "/user/verify", "{\"exist\":false}").result(API + "/authcode", "{}")
                .result(API + "/authcode/verify", "{\"isValid\":false}");
        Activity intro = launch();
        intro.findViewById(R.id.btn_register).performClick();
        Activity phone = start(nextStarted());
        ((EditText) phone.findViewById(R.id.edit_phone_number)).setText("13900000000");
        phone.findViewById(R.id.btn_commit_phone).performClick();
        Activity code = start(waitForStart());

        enterCode(code, "000000");
        waitFor(() -> "验证码错误".equals(hint()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The phone screen, then the code screen, up to the password screen it opens. */
    private Activity throughTheCode(Activity phone, String number, String smsCode) throws Exception {
        // These stubs are registered on each call, so both happy-path tests get a valid code
        // whatever else they stubbed.
        server.result(API + "/authcode", "{}").result(API + "/authcode/verify", "{\"isValid\":true}");
        ((EditText) phone.findViewById(R.id.edit_phone_number)).setText(number);
        phone.findViewById(R.id.btn_commit_phone).performClick();
        // The code screen opens only after the phone is submitted, hence the wait before typing
        // digits.
        Activity code = start(waitForStart());
        // The code request must name the typed number under phone.
        assertEquals(number, new JSONObject(lastRequest(API + "/authcode").body).getString("phone"));
        enterCode(code, smsCode);
        return start(waitForStart());
    }

    private static void enterCode(Activity code, String digits) {
        // Each box gets one character, so digits needs at least six characters or substring
        // throws. For "123456", box i gets character i.
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        // The code screen's submit button reuses the btn_commit_phone id.
        code.findViewById(R.id.btn_commit_phone).performClick();
    }

    private static void setPassword(Activity password, String first, String again) {
        ((EditText) password.findViewById(R.id.edit_password)).setText(first);
        ((EditText) password.findViewById(R.id.edit_password_again)).setText(again);
        password.findViewById(R.id.btn_commit_pwd).performClick();
    }
}
