/*
 * Drives the assessment store through Robolectric against a stub server: the store list opens a
 * product's detail, a paper product is ordered and paid for, and the purchases under the personal
 * tab download and open an electronic product's PDF. The private detail() helper stubs the store
 * list and the product lookup, logs in, taps through from the main screen and returns the detail
 * screen once its name is shown. The first two tests share that path. Each step that moves to
 * another activity reads the intent the previous one launched and starts it by hand. Looper idling
 * lets posted UI work run before the next click.
 */
package com.braralor.activity.buybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.reports.ReportCardInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The assessment store, a product, buying it, my purchases and their PDFs. */
@Config(qualifiers = "h2000dp")
public class PromoteLibraryActivityTest extends AppTest {

    /**
     * One product object is served both inside the ListStoreGoods list and as the goods of
     * QueryStoreGoodsById, so the name checked on the detail screen is the same whichever reply
     * filled it.
     */
    private static final String GOODS = "{\"id\":\"g1\",\"name\":\"期中冲刺卷\",\"goodsTypeName\":\"纸质\",\"buyStatus\":0,"
            + "\"unitPrice\":30,\"normalFormatPrice\":\"30.00\",\"goodsCover\":\"\",\"fitGradeName\":\"八年级\",\"goodsDesc\":\"<p>两套模拟卷</p>\"}";

    @Test
    public void theStoreListsProductsThatOpenTheirDetails() throws Exception {
        Activity detail = detail();

        assertEquals("期中冲刺卷", text(detail, R.id.tv_goods_name));
        // The detail lookup must ask for exactly the tapped product; the id is read from the first
        // element of the goodsId array inside the request's parameters.
        assertEquals("g1", new JSONObject(lastCall("QueryStoreGoodsById").body).getJSONObject("parameters")
                .getJSONArray("goodsId").getString(0));
    }

    @Test
    public void aPaperProductIsOrderedToTheAddressGivenAndPaidWithWechatButNotWithoutAnAddress() throws Exception {
        // Three replies are stubbed before the flow starts: an empty address lookup, so the pay
        // screen starts with no delivery address; an accepting address save; and a raw order reply
        // with code 0 whose result carries the WeChat payment fields and an order id.
        server.function("QueryDeliverAddressByUserId", "{}").function("AddOrUpdateDeliverAddress", "{}")
                .reply("/app-middle-server-v4/order/goods", "{\"code\":0,\"message\":\"\",\"result\":{\"appid\":\"wx1\","
                + "\"partnerid\":\"m1\",\"prepayid\":\"pp1\",\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\","
                + "\"orderId\":\"o-3\",\"payTime\":1700000000000}}");
        Activity detail = detail();
        detail.findViewById(R.id.gobuy).performClick();
        Activity pay = start(nextStarted());
        // The pay screen fetches the saved address in the background; waiting for that call keeps
        // its empty reply from arriving after the clicks below.
        waitFor(() -> lastCall("QueryDeliverAddressByUserId") != null);

        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.go_pay).performClick();
        // With no address yet, paying stops at the incomplete-delivery hint.
        assertEquals("收货信息不完整", hint());
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.rl_addlocation).performClick();
        // The address screen is started for a result, and its intent is kept so receiveResult can
        // match it later.
        Intent addAddress = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity address = start(addAddress);
        ((EditText) address.findViewById(R.id.et_name)).setText("王爸爸");
        ((EditText) address.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) address.findViewById(R.id.et_address)).setText("杭州市西湖区1号");
        address.findViewById(R.id.add_address).performClick();
        // The address screen finishes itself after saving, so once it is finishing its result code
        // and result intent are set.
        waitFor(() -> address.isFinishing());
        // Robolectric does not pass results between activities started by hand, so the address
        // result is delivered to the pay screen explicitly.
        shadowOf(pay).receiveResult(addAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The WeChat option must be selected before paying, because it sets the payment value that
        // the order body reports as WechatPay.
        pay.findViewById(R.id.rl_wx_pay).performClick();
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.go_pay).performClick();

        waitFor(() -> lastRequest("/app-middle-server-v4/order/goods") != null);
        JSONObject order = new JSONObject(lastRequest("/app-middle-server-v4/order/goods").body);
        assertEquals("g1", order.getString("goodsId"));
        assertEquals("王爸爸", order.getString("deliverName"));
        assertEquals("杭州市西湖区1号", order.getString("deliverAddress"));
        assertEquals("WechatPay", order.getString("payment"));
        ShadowLooper.idleMainLooper();
        // What WeChat would hand back for an unpaid order, played here by the test alone.
        ReflectionHelpers.callInstanceMethod(pay, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 1000), ClassParameter.from(Intent.class, new Intent().putExtra("payResult", -1)));
        // With request code 1, result code 1000 and a payResult extra of -1, the pay screen ends
        // on the failure hint.
        assertEquals("支付失败", hint());
    }

    @Test
    public void myPurchasesOpenAPdfThatIsDownloadedAndRead() throws Exception {
        // Three stubs are registered: one purchased product for the main list, one presale order
        // for the second list, and a product lookup with buyStatus 1 and an attach URL whose path
        // is served later through server.file.
        server.function("ListGoodsOrderByAppUser", "{\"totalPage\":1,\"list\":[{\"goodsId\":\"g2\",\"goodsName\":\"错题精练\","
                + "\"goodsCover\":\"\",\"unitPrice\":\"20\"}]}")
                .function("ListParentOrderProduct", "{\"orders\":[{\"orderName\":\"预售 暑期包\",\"payPrice\":\"99\","
                + "\"createTime\":\"2026-12-01\",\"endTime\":\"2027-01-01\"}]}")
                .function("QueryStoreGoodsById", "{\"goods\":{\"id\":\"g2\",\"name\":\"错题精练\",\"goodsTypeName\":\"电子\","
                + "\"buyStatus\":1,\"attachUrl\":\"https://app.example/files/g2/cuoti.pdf\"}}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the public Download folder lies inside external storage, which the file provider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        saveLogin(true);
        // Logging in before launch gives the personal tab access to the purchases entry.
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        main.findViewById(R.id.rl_mybuy).performClick();
        Activity bought = start(nextStarted());
        RecyclerView list = (RecyclerView) bought.findViewById(R.id.recyclerView);
        RecyclerView presale = (RecyclerView) bought.findViewById(R.id.recyclerView_adv);
        // tapIn needs laid-out children in the purchases list, while the presale list only needs
        // adapter items, so the wait checks both.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0 && presale.getAdapter().getItemCount() > 0);

        tapIn(list, list.getChildAt(0));
        Activity product = start(nextStarted());
        waitFor(() -> "错题精练".equals(text(product, R.id.tvproduct_name)));
        ShadowLooper.idleMainLooper();
        product.findViewById(R.id.tvdownload).performClick();
        // The first download runs before the file is stubbed, so it must end in the failure toast.
        // Registering the file afterwards lets the second click succeed.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        server.file("/files/g2/cuoti.pdf", "%PDF-1.4 practice".getBytes("UTF-8"));
        product.findViewById(R.id.tvdownload).performClick();
        // A successful download starts a chooser wrapping a send intent. Its stream extra is a
        // content URI.
        Intent share = waitForStart();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Uri file = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.braralor.fileprovider", file.toString().substring(0, 35));
        ShadowLooper.idleMainLooper();
        // The view button opens the downloaded file in ReportCardInfoActivity.
        product.findViewById(R.id.tvview).performClick();
        Intent read = waitForStart();
        assertEquals(ReportCardInfoActivity.class.getName(), read.getComponent().getClassName());
    }

    /** The Home tab's 智能测评 store, and its first product's details. */
    private Activity detail() throws Exception {
        // The list reply reports a total of 1 with a single product.
        server.function("ListStoreGoods", "{\"total\":1,\"pageIndex\":0,\"totalPage\":1,\"pageSize\":12,\"list\":[" + GOODS + "]}")
                .function("QueryStoreGoodsById", "{\"goods\":" + GOODS + "}");
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.tv_zhinengceping).performClick();
        Activity store = start(nextStarted());
        RecyclerView list = (RecyclerView) store.findViewById(R.id.recyclerView);
        // Only one product is served, yet the wait needs more than one item and the tap goes to
        // child 1, so the store adapter places another row ahead of the product.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        tapIn(list, list.getChildAt(1));
        Activity detail = start(nextStarted());
        waitFor(() -> "期中冲刺卷".equals(text(detail, R.id.tv_goods_name)));
        return detail;
    }
}
