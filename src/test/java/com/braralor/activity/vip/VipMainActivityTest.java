/*
 * Walks from a members-only answer on the Home tab into the VIP centre. From there it covers
 * buying with each payment method, the agreement and trade records, and accepting a family
 * application. centre() registers the score reply with code -104 and the rule and product
 * functions, clicks the popup's VIP button, and returns the centre once both offer pages and both
 * rights are bound. Every test starts there. Orders go to the jfb path, and the outcome is read
 * from the intent started for XZPayResultActivity.
 */
package com.braralor.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.basevalue.HttpUrl;
import com.braralor.pay.XZPayResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The members-only window, the VIP centre, buying, and family applications. */
public class VipMainActivityTest extends AppTest {

    /**
     * Order path for both payment methods; its replies carry the full code, message and result
     * envelope.
     */
    private static final String ORDER = "/app-middle-server-v4/order/jfb";

    @Test
    public void aMembersOnlyAnswerOpensTheVipCentreWithItsRightsAndOffers() throws Exception {
        Activity centre = centre();

        // Two rights, one per rule in the ListMemberRule reply.
        assertEquals(2, ((RecyclerView) centre.findViewById(R.id.rv_vip_rights)).getAdapter().getItemCount());
        ViewPager offers = (ViewPager) centre.findViewById(R.id.vp_vip_products);
        assertEquals("黄金会员", text(offers.getChildAt(0), R.id.tv_product_name));
        // The product price "198" is shown with a yuan sign.
        assertEquals("¥198", text(offers.getChildAt(0), R.id.tv_product_price));
    }

    @Test
    public void buyingVipWithAlipayWithoutTheAlipayAppEndsUnpaid() throws Exception {
        // An Alipay reply: an order string in body, plus the order id and pay time.
        server.reply(ORDER, "{\"code\":0,\"message\":\"\",\"result\":{\"body\":\"app_id=1&biz_content=x&sign=y\","
                + "\"orderId\":\"o-1\",\"payTime\":1700000000000}}");
        Activity centre = centre();
        ((ViewPager) centre.findViewById(R.id.vp_vip_products)).getChildAt(0).findViewById(R.id.tv_buy).performClick();
        Activity buy = start(nextStarted());
        assertEquals(BuyVipActivity.class, buy.getClass());

        confirm(buy, R.id.rl_ali);
        // The result screen is waited for, not read at once.
        Intent result = waitForStart();
        JSONObject order = new JSONObject(lastRequest(ORDER).body);
        assertEquals("v1", order.getString("productId"));
        assertEquals("AliPay", order.getString("payment"));
        assertEquals(XZPayResultActivity.class.getName(), result.getComponent().getClassName());
        // payReuslt is the extra's name as the app spells it; the default true makes a missing
        // extra fail.
        assertFalse(result.getBooleanExtra("payReuslt", true));
    }

    @Test
    public void examAccessIsBoughtWithWechatForTheChosenExamsAndAPaidResultShowsTheOrder() throws Exception {
        // One exam p-1 for the picker, and a WeChat order reply with app, partner and prepay ids,
        // nonce, timestamp and sign.
        server.result("/app-middle-server-v4/projects", "[{\"id\":\"p-1\",\"name\":\"期中考试\",\"createTime\":\"1794700800000\"}]")
                .reply(ORDER, "{\"code\":0,\"message\":\"\",\"result\":{\"appid\":\"wx1\",\"partnerid\":\"m1\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\",\"orderId\":\"o-2\",\"payTime\":1700000000000}}");
        Activity centre = centre();
        ViewPager offers = (ViewPager) centre.findViewById(R.id.vp_vip_products);
        // The second offer is v2, of type PROJECT, whose buy button leads to the exam picker.
        offers.setCurrentItem(1);
        // Runs the page change so the second page's buy button is in place before it is clicked.
        ShadowLooper.idleMainLooper();
        offers.getChildAt(1).findViewById(R.id.tv_buy).performClick();
        Activity exams = start(nextStarted());
        AdapterView<?> grid = (AdapterView<?>) exams.findViewById(R.id.gv_project);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Selects the single exam so gopay orders it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        exams.findViewById(R.id.gopay).performClick();
        Activity buy = start(nextStarted());

        confirm(buy, R.id.rl_wx);
        waitFor(() -> lastRequest(ORDER) != null);
        JSONObject order = new JSONObject(lastRequest(ORDER).body);
        assertEquals("WechatPay", order.getString("payment"));
        // The chosen exam's id is sent in projectIds.
        assertEquals("p-1", order.getJSONArray("projectIds").getString(0));
        // The order's reply has reached the screen, which now waits for WeChat's answer.
        waitFor(() -> "o-2".equals(ReflectionHelpers.getField(buy, "orderId")));
        // What WeChat would hand back for a paid order, played here by the test alone.
        ReflectionHelpers.callInstanceMethod(buy, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 1000), ClassParameter.from(Intent.class, new Intent().putExtra("payResult", 0)));
        // The result screen is started from that handler, carrying the order id from the reply.
        Intent result = nextStarted();
        assertTrue(result.getBooleanExtra("payReuslt", false));
        assertEquals("o-2", result.getStringExtra("orderId"));
        // Starting the result screen with that intent shows the paid text.
        assertEquals("支付成功", text(start(result), R.id.tv_pay_result));
    }

    @Test
    public void theAgreementLeadsToTheTradeRecordsAndAFamilyApplicationIsAccepted() throws Exception {
        // One pending application, status 0, from 13900000000, and an empty answer for the update.
        server.function("ListStudentMemberApplyByUsername", "{\"listMemberApply\":[{\"id\":\"a1\",\"username\":\"13900000000\","
                + "\"identity\":\"父亲\",\"message\":\"想看成绩\",\"status\":0,\"updateTime\":\"2026-12-16\"}]}")
                .function("UpdateStudentMemberApply", "{}");
        Activity centre = centre();

        centre.findViewById(R.id.tv_vip_agreement).performClick();
        Activity agreement = start(nextStarted());
        // The agreement page loads HttpUrl.PROTOCOL, and its right-hand title button opens the
        // trade records.
        assertEquals(HttpUrl.PROTOCOL, shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        agreement.findViewById(R.id.tv_right).performClick();
        Intent records = nextStarted();
        assertEquals(VipTradeRecordsActivity.class.getName(), records.getComponent().getClassName());
        // The page may ask the bridge for the login token, so it comes over TLS only.
        assertTrue(shadowOf((WebView) start(records).findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://"));

        centre.findViewById(R.id.tv_vip_message).performClick();
        Activity applications = start(nextStarted());
        ListView rows = (ListView) applications.findViewById(R.id.lv_vip_message);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The row text is built from the applicant's username, and status 0 shows as waiting.
        assertEquals("13900000000 向您申请查看 成绩数据权限", text(row(applications, R.id.lv_vip_message, 0), R.id.tv_msg_desc));
        assertEquals("申请等待", text(row(applications, R.id.lv_vip_message, 0), R.id.tv_deal_status));

        row(applications, R.id.lv_vip_message, 0).findViewById(R.id.tv_agree_apply).performClick();
        // After the decision the list is fetched again, making two list calls in all.
        waitFor(() -> callCount("ListStudentMemberApplyByUsername") == 2);
        JSONObject decision = new JSONObject(lastCall("UpdateStudentMemberApply").body).getJSONObject("parameters");
        // Function parameters are sent as arrays even for single values: the application id, and
        // status "1" for the acceptance.
        assertEquals("a1", decision.getJSONArray("id").getString(0));
        assertEquals("1", decision.getJSONArray("status").getString(0));
    }

    /** The VIP centre as a members-only answer on the Home tab leads to it. */
    private Activity centre() throws Exception {
        // The score reply carries code -104 with the members-only message, and the main screen
        // then shows a popup with a VIP button.
        server.reply("/app-middle-server-v4/projects/p-1/score_detail", "{\"code\":-104,\"message\":\"会员专享\"}")
                .function("ListMemberRule", "{\"list\":[{\"name\":\"全部报告\"},{\"name\":\"错题解析\"}]}")
                .function("ListMemberProduct", "{\"list\":[{\"id\":\"v1\",\"name\":\"黄金会员\",\"type\":\"VIP\",\"price\":\"198\"},"
                + "{\"id\":\"v2\",\"name\":\"单次考试\",\"type\":\"PROJECT\",\"price\":\"60\"}]}");
        saveLogin(true);
        launch();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_vip) != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_vip).performClick();
        Activity centre = start(nextStarted());
        assertEquals(VipMainActivity.class, centre.getClass());
        ViewPager offers = (ViewPager) centre.findViewById(R.id.vp_vip_products);
        // Waits for both product pages and both rights, so callers can index into them at once.
        waitFor(() -> offers.getAdapter() != null && offers.getChildCount() == 2
                && ((RecyclerView) centre.findViewById(R.id.rv_vip_rights)).getAdapter().getItemCount() == 2);
        return centre;
    }

    /** Picks the way to pay, presses pay and confirms the order for the student shown. */
    private static void confirm(Activity buy, int way) {
        buy.findViewById(way).performClick();
        // Runs queued work so the chosen way is applied before pay is pressed.
        ShadowLooper.idleMainLooper();
        buy.findViewById(R.id.btn_pay).performClick();
        // The confirm-order window is the latest popup; its ensure button sends the order.
        View window = shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.tv_ensure_order).performClick();
    }
}
