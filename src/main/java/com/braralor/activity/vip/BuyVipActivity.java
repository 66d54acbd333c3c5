/*
 * Shows the VIP purchase screen for one student, takes a payment choice, asks the backend to
 * create an order and hands that order to the Alipay or WeChat SDK. onCreate reads the product,
 * price and purchase type from the launching Intent and the student's details from shared
 * preferences, then fills the views. The pay button opens a confirmation popup whose confirm
 * button posts the order request and records payType. The response reaches RequestHandler, and
 * notifyUi uses payType to parse it and start the matching SDK. Alipay's outcome comes back
 * through PayHandler, which opens XZPayResultActivity and closes this screen on success or
 * failure.
 */
package com.braralor.activity.vip;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braralor.R;
import com.braralor.activity.usercenter.UnbindActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.model.jsonbean.AliOrderInfoBean;
import com.braralor.model.jsonbean.WXOrderInfoBean;
import com.braralor.pay.XZPayResultActivity;
import com.braralor.pay.alipay.PayResult;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BuyVipActivity extends RootActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.cb_ali)
    CheckBox cbAli;
    @Bind(R.id.cb_wx)
    CheckBox cbWx;
    @Bind(R.id.cb_other)
    CheckBox cbOther;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.rl_ali)
    RelativeLayout rlAli;
    @Bind(R.id.rl_wx)
    RelativeLayout rlWx;
    @Bind(R.id.rl_other)
    RelativeLayout rlOther;
    @Bind(R.id.tv_vip_type)
    TextView tvVipType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * The initial value is replaced in getSpinfo by the "vip_type_name" extra; it is shown in
     * tvVipType and passed as "vip_type" to the success screen.
     */
    private String vipType = "halfYearvip";
    private String price;
    private SharedPreferences sharedPreferences;
    private String phone;
    private String name;
    private String school;
    private String grade;
    private String clazz;
    private PopupWindow orderInfoWindow;
    private ImageView bywindow_cancle;
    private TextView tv_ensure_order;
    private TextView tv_permissioner;
    private TextView tv_school;
    private TextView tv_grade;
    /**
     * "PROJECT" switches on the project path: getSpinfo then reads the "ids" extra and
     * commitPayOrderinfo sends projectIds.
     */
    private String type = "";
    private IWXAPI iwxapi;

    /**
     * Overwritten from the "vip_productId" extra and sent as productId in the order request.
     */
    private String productId = "0";
    private String order_price="100";//原价
 /**
  * Filled by notifyUi from the order response as "yyyy/MM/dd HH:mm:ss" text and passed as "time"
  * to the success screen.
  */
 private String payTime="";
    /**
     * "AliPay" or "WechatPay", set when the order is confirmed; notifyUi uses it to choose the
     * response parser and SDK, and does nothing while it is empty.
     */
    private String payType = "";
    /**
     * Set by notifyUi from the order response so both success paths can pass it to
     * XZPayResultActivity.
     */
    private String orderId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        // Binding must follow setContentView because ButterKnife looks the ids up in the content
        // view. initView must follow getSpinfo because it shows the values getSpinfo loads.
        ButterKnife.bind(this);
        // Creates the IWXAPI that startWXPay later sends its PayReq through.
        registerWX();
        getSpinfo();
        initView();
    }

    /**
     * 注册微信
     */
    private void registerWX() {
        // Kept in a field so startWXPay can reuse the same handle.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    /**
     * 一些信息
     */

    private void getSpinfo() {
        Intent intent = getIntent();
        // A missing extra gives null here and replaces the field's initial value.
        vipType = intent.getStringExtra("vip_type_name");
        price = intent.getStringExtra("price");
        type = intent.getStringExtra("type");
        // The id list is read only for project purchases; otherwise goodsIds keeps the empty list
        // from its initializer.
        if ("PROJECT".equals(type)) {
            goodsIds = intent.getStringArrayListExtra("ids");
        }
        productId = intent.getStringExtra("vip_productId");
        // Each lookup defaults to an empty string, so a missing value shows as blank text.
        sharedPreferences = ApplicationController.getInstance().getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        phone = sharedPreferences.getString("phone", "");
        name = sharedPreferences.getString("studentName", "");
        school = sharedPreferences.getString("schoolName", "");
        grade = sharedPreferences.getString("gradeName", "");
        clazz = sharedPreferences.getString("className", "");
    }

    private void initView() {
        tvName.setText(name);
        // Joins the three parts with single spaces, e.g. school "A", grade "3", class "2" gives "A
        // 3 2".
        tvClass.setText(school + " " + grade + " " + clazz);
        tvPrice.setText(price + "元");

        tvVipType.setText(vipType);
        // Underlines the agreement text so it reads as a link; tapping it opens VipWebviewActivity
        // through onViewClicked.
        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
    }

    @OnClick({R.id.tv_change, R.id.rl_back, R.id.btn_pay, R.id.rl_ali, R.id.tv_xieyi, R.id.rl_wx, R.id.rl_other})
    public void onViewClicked(View view) {
        // One handler for every bound click, dispatched on the id of the view that was tapped.
        switch (view.getId()) {
            case R.id.tv_change:
                changeStudent();
                break;
            case R.id.rl_back:
                // Closing goes through ApplicationController, which also handles the other places
                // this screen is closed.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_pay:
                // No payment starts here; only the popup's confirm button sends the order.
                showOrderConfirmwindow();
                break;
            case R.id.tv_xieyi:
                IntentUtil.startActivity(VipWebviewActivity.class, new Intent()
                        .putExtra("title", "服务协议")
                        .putExtra("link", HttpUrl.PROTOCOL)
                        .putExtra("shouldShow", false));
                break;
            case R.id.rl_ali:
                // The rows act as a radio group: each click checks one box and clears the other
                // two by hand, so after a row tap exactly one box is checked.
                cbAli.setChecked(true);
                cbWx.setChecked(false);
                cbOther.setChecked(false);
                break;
            case R.id.rl_wx:
                cbAli.setChecked(false);
                cbWx.setChecked(true);
                cbOther.setChecked(false);
                break;
        }
    }


    /**
     * 调用后台创建订单接口   新的订单接口
     *
     * @param payment
     */
    private void commitPayOrderinfo(String payment) {
        ApplicationController.getInstance().getPhone();
        ApplicationController.getInstance().getStudentId();


        // Request body: productId, payment ("AliPay" or "WechatPay") and tradeType "APP", plus
        // projectIds for project purchases.
        Map<String, Object> map = new HashMap<>();
        if ("PROJECT".equals(type)) {
            getIds();
            // The list of project ids is put into the map as it is.
            map.put("projectIds", goodsIds);
        }

        map.put("productId", productId + "");
        map.put("payment", payment);
        map.put("tradeType", "APP");

        // The response goes to requestHandler, whose handleMessage passes a successful body to
        // notifyUi.
        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/order/jfb", new JSONObject(map), requestHandler, 1067);
    }

    /**
     * 项目购买需要的项目ids
     */
    private List<String> goodsIds = new ArrayList<>();

    /**
     * Builds a brace-wrapped list of quoted ids. For ["7","9"]: i=0 gives {"7", and i=1 adds "9"},
     * giving {"7","9"}. For one id ["5"], i=0 is both first and last, giving {"5"}. An empty list
     * returns "".
     */
    private String getIds() {
        String productId = "";
        int size = goodsIds.size();
        for (int i = 0; i < size; i++) {
            String goodsId = goodsIds.get(i);
            if (i == 0) {
                productId = "{";
            }
            if (i < size - 1) {
                productId += "\"" + goodsId + "\",";
            }
            if (i == size - 1) {
                productId += "\"" + goodsId + "\"}";
            }
        }
        return productId;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with result code 1000. A missing "payResult" extra defaults
        // to 0 and counts as success; values other than 0 and -1 are ignored.
        if (1000 == resultCode && 1 == requestCode) {
            int payResult = data.getIntExtra("payResult", 0);
            switch (payResult) {
                case 0:
                    IntentUtil.startActivity(XZPayResultActivity.class, new Intent()
                            .putExtra("payReuslt", true).putExtra("payType", "支付宝支付").putExtra("orderId",orderId).putExtra("vip_type", vipType)
                            .putExtra("time",payTime));
                    ApplicationController.getInstance().finishActivity();
                    break;
                case -1:
                    IntentUtil.startActivity(XZPayResultActivity.class, new Intent().putExtra("payReuslt", false));
                    ApplicationController.getInstance().finishActivity();
                    break;
            }
        }
    }

    //使用静态的　handler,并用弱引用来持有activity
    private RequestHandler requestHandler = new RequestHandler(this);


    /**
     * A static class holding the activity through a WeakReference, so a pending response does not
     * keep a closed screen alive. Messages are dropped once the activity is collected or
     * finishing. Only what == 0, the success callback, is acted on; any other message is ignored.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<BuyVipActivity> atyInstance;

        public RequestHandler(BuyVipActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BuyVipActivity instance = atyInstance.get();
            if (instance == null || instance.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            String response = null;
            if (msg.what == 0) { //成功的回调
                // The response body arrives as msg.obj and is turned into a string for JSON
                // parsing.
                response = msg.obj.toString();
                instance.notifyUi(response, instance, requestCode);
            }
        }
    }

    /**
     * 根据后台生成的订单信息发起支付
     *
     * @param response
     * @param instance
     * @param requsetCode
     */
    private void notifyUi(String response, BuyVipActivity instance, int requsetCode) {
        //如果是支付宝支付
        if ("AliPay".equals(payType)) {
            // Parses the order, formats its pay timestamp (appending "" makes it a string) and
            // keeps orderId for the result screens, then starts the SDK. The return keeps the
            // WeChat branch from running.
            AliOrderInfoBean aliOrderInfoBean = JSON.parseObject(response, AliOrderInfoBean.class);
            payTime=Utils.timeStamp2Date(aliOrderInfoBean.getPayTime() + "", "yyyy/MM/dd HH:mm:ss");
            orderId = aliOrderInfoBean.getOrderId();
            startAliPay(aliOrderInfoBean);
            return;
        }
        if ("WechatPay".equals(payType)) {
            // Same steps as the Alipay branch, using the WeChat bean. If payType matches neither
            // value, nothing happens.
            WXOrderInfoBean wxOrderInfoBean = JSON.parseObject(response, WXOrderInfoBean.class);
            payTime=Utils.timeStamp2Date(wxOrderInfoBean.getPayTime() + "", "yyyy/MM/dd HH:mm:ss");
            orderId = wxOrderInfoBean.getOrderId();
            startWXPay(wxOrderInfoBean);
            return;
        }
    }

    /**
     * 微信支付
     */
    private void startWXPay(WXOrderInfoBean wxOrderInfoBean) {

        // Every PayReq field except packageValue comes from the server's order response, so the
        // request is sent just as the backend signed it.
        PayReq req = new PayReq();
        req.appId = wxOrderInfoBean.getAppid(); // 微信开放平台审核通过的应用的ID
        req.partnerId = wxOrderInfoBean.getPartnerid(); // 商户号
        req.prepayId = wxOrderInfoBean.getPrepayid(); // 预支付码
        // packageValue is the fixed value the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxOrderInfoBean.getNoncestr(); // 随机串
        req.timeStamp = wxOrderInfoBean.getTimestamp(); // 时间戳
        req.sign = wxOrderInfoBean.getSign(); // 签名
        // Hands the request to WeChat through iwxapi; this class does not receive the WeChat
        // payment result.
        iwxapi.sendReq(req); // 发起支付请求

    }


    /**
     * Values for msg.what that tell PayHandler which SDK callback a message carries.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")

    private PayHandler mHandler = new PayHandler(this);

    /**
     * Runs Alipay results on the thread that created it, which is the activity's thread, since it
     * is built during field initialization. It also drops messages once the activity is gone or
     * finishing.
     */
    private class PayHandler extends Handler {
        private WeakReference<BuyVipActivity> atyInstance ;

        public PayHandler(BuyVipActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            BuyVipActivity instance = atyInstance.get();
            if (instance == null || instance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        IntentUtil.startActivity(XZPayResultActivity.class, new Intent()
                                .putExtra("payReuslt", true).putExtra("payType", "支付宝支付").putExtra("orderId", orderId).putExtra("vip_type", vipType)
                                .putExtra("time",payTime));
                        ApplicationController.getInstance().finishActivity();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        return;
                    } else {
                        // Any other status opens the failure screen and closes this one.
                        IntentUtil.startActivity(XZPayResultActivity.class, new Intent().putExtra("payReuslt", false));
                        ApplicationController.getInstance().finishActivity();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Shows whatever object the message carries as text in a toast.
                    Toast.makeText(BuyVipActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    }

    /**
     * The body field of the server's order bean is passed unchanged to payV2 as the order string.
     */
    private void startAliPay(AliOrderInfoBean aliOrderInfoBean) {
        //先拿到orderinfo.
        final String orderInfo = aliOrderInfoBean.getBody();   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BuyVipActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map goes back to the activity's thread through mHandler, because the
                // UI work in PayHandler must not run on the pay thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // The pay thread is not tracked; a result that arrives after the screen closes is dropped
        // by PayHandler's finishing check.
        payThread.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages on both handlers so no response or pay result is handled after
        // destroy.
        requestHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 显示弹出
     */
    private void showOrderConfirmwindow() {
        // Any popup still showing is dismissed before a new one is built, so repeated taps on the
        // pay button never stack two windows.
        if (orderInfoWindow != null) {
            if (orderInfoWindow.isShowing()) {
                orderInfoWindow.dismiss();
            }
        }
        orderInfoWindow = new PopupWindow(this);
        View orderInfo = LayoutInflater.from(this).inflate(R.layout.layout_buyensurance_window, null);
        bywindow_cancle = (ImageView) orderInfo.findViewById(R.id.bywindow_cancle);
        tv_ensure_order = (TextView) orderInfo.findViewById(R.id.tv_ensure_order);

        tv_permissioner = (TextView) orderInfo.findViewById(R.id.tv_permissioner);
        tv_school = (TextView) orderInfo.findViewById(R.id.tv_school);
        tv_grade = (TextView) orderInfo.findViewById(R.id.tv_grade);

        // The student's name is wrapped in a red font tag and rendered with Html.fromHtml in the
        // confirmation text.
        String colorStuname = "<font color=\"#F52D2D\">" + name + " </font>";
        tv_permissioner.setText(Html.fromHtml("您当前购买指定权限的学生是：" + colorStuname));
        tv_school.setText(school);
        tv_grade.setText(grade + " " + clazz);

        orderInfoWindow.setContentView(orderInfo);
        orderInfoWindow.setOutsideTouchable(true);
        orderInfoWindow.setFocusable(true);
        orderInfoWindow.setTouchable(true);
        // Together with setOutsideTouchable and setFocusable, the background drawable lets a touch
        // outside the window close it.
        orderInfoWindow.setBackgroundDrawable(new BitmapDrawable());
        orderInfoWindow.setWindowLayoutMode(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Centered over the root view activity_buy_vip and sized to match the parent.
        orderInfoWindow.showAtLocation((View) findViewById(R.id.activity_buy_vip), Gravity.CENTER, 0, 0);

        bywindow_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderInfoWindow.dismiss();
            }
        });

        tv_ensure_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first. The payment string sent and payType must match, because
                // notifyUi reads payType when the response is handled. If neither checkbox is
                // checked, nothing is sent.
                orderInfoWindow.dismiss();
                //这里进行支付
                if (cbAli.isChecked()) {
                    //支付宝
                    commitPayOrderinfo("AliPay");
                    payType = "AliPay";
                } else if (cbWx.isChecked()) {
                    //微信
                    commitPayOrderinfo("WechatPay");
                    payType = "WechatPay";
                }
            }
        });

    }


    /**
     * Builds a full-screen popup with the application context and shows it over the current
     * activity's content. It is shown only when that activity is not finishing.
     */
    private void changeStudent() {
        Context context = ApplicationController.getContext();
        Activity CurrentActivity = ApplicationController.getInstance().getCurrentActivity();
        final PopupWindow popupWindowChangeStu = new PopupWindow(context);
        View changeStu = View.inflate(context, R.layout.yn_window_layout, null);
        popupWindowChangeStu.setContentView(changeStu);
        popupWindowChangeStu.setFocusable(true);
        popupWindowChangeStu.setOutsideTouchable(true);
        //设置弹窗布局全屏
        popupWindowChangeStu.setWindowLayoutMode(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupWindowChangeStu.setBackgroundDrawable(new BitmapDrawable());
        // The popup is filled after it is shown; the text views still update, because they belong
        // to the shown view.
        if (popupWindowChangeStu != null && !CurrentActivity.isFinishing()) {
            //在指定位置用指定大小展示PopupWindow
            popupWindowChangeStu.showAtLocation((View) CurrentActivity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }
        TextView tvStuName2 = (TextView) changeStu.findViewById(R.id.tvStuname);
        TextView tvSchoolName = (TextView) changeStu.findViewById(R.id.tvschoolname);
        TextView tvGrade = (TextView) changeStu.findViewById(R.id.tvgrade);

        // Confirm and the close icon just dismiss. btn_no dismisses and opens UnbindActivity to
        // switch students.
        changeStu.findViewById(R.id.btn_yes).setOnClickListener(v -> popupWindowChangeStu.dismiss());
        changeStu.findViewById(R.id.windowCancle).setOnClickListener(v -> popupWindowChangeStu.dismiss());

        changeStu.findViewById(R.id.btn_no).setOnClickListener(v -> {
            popupWindowChangeStu.dismiss();
            IntentUtil.startActivity(UnbindActivity.class);
        });


        //设置内容
        tvStuName2.setText(name);
        tvSchoolName.setText(school);
        tvGrade.setText(grade + " " + clazz);
    }
}
