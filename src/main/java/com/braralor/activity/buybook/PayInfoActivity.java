/*
 * Shows an order screen for one product, lets the user set a quantity and a delivery address, then
 * places the order and starts an Alipay or WeChat payment. onCreate binds the views, reads the
 * product from the launching intent and, for physical goods, fetches the saved address. Server
 * calls all go through UtilSendRequest with a numeric tag: 1094 for goods details, 1097 for the
 * address, 1098 for the order. RequestHandler routes each reply by that tag back to a parse
 * method. An order reply starts the SDK payment chosen by payType, and the outcome is reported
 * through PayHandler or onActivityResult.
 */
package com.braralor.activity.buybook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.AddressResult;
import com.braralor.model.GoodsDetailBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.PromoteGoodsBean;
import com.braralor.model.jsonbean.AliOrderInfoBean;
import com.braralor.model.jsonbean.WXOrderInfoBean;
import com.braralor.pay.alipay.PayResult;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.WindowUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：订单相关页面
 *
 */

public class PayInfoActivity extends RootActivity {

    @Bind(R.id.rl_addlocation)
    RelativeLayout rlAddlocation;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.rl_mylocation)
    RelativeLayout rlMylocation;

    @Bind(R.id.iv_add)
    ImageView ivAdd;

    @Bind(R.id.tv_count)
    TextView tvCount;

    @Bind(R.id.tvyuan)
    TextView tvyuan;

    @Bind(R.id.tv_price)
    TextView tvPrice;

    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;

    @Bind(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;

    @Bind(R.id.cb_wepay)
    CheckBox cbWepay;

    @Bind(R.id.rl_wx_pay)
    RelativeLayout rlWxPay;

    @Bind(R.id.go_pay)
    TextView goPay;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.iv_subtract)
    ImageView ivSubtract;

    @Bind(R.id.goodsName)
    TextView goodsName;
    /**
     * Receives server replies for the tagged requests; it holds the activity weakly so a pending
     * reply cannot keep a closed screen alive.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    /**
     * Receives the Alipay result map posted from the payment thread and shows success or failure
     * on the UI thread.
     */
    private PayHandler mHandler = new PayHandler(this);
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Unit price as the string read from the intent; it is sent unchanged as unitPrice in the
     * order.
     */
    private String price;
    private String goodsId;
    private String productName;
    /**
     * Set in getOrderNum from the checked box and read again in analyseOrder when the order reply
     * arrives, so it picks which response type to parse.
     */
    private String payType;//AliPay:阿里支付，WechatPay：微信支付
    private String orderId;
    private String goodsType = "";
    private boolean isBuyed;
    /**
     * True for goods of type "电子"; such orders skip address lookup and send no delivery fields.
     */
    private boolean isVirtualProduct=false;
    /**
     * Passed to the purchase-success window. It starts empty, is given the goods from the detail
     * page, and is replaced whole by the 1094 reply on the list path.
     */
    private GoodsDetailBean passgoodsDetailBean=new GoodsDetailBean();

    private float tempPrice=0f;
    /**
     * Unit price as a number, multiplied by the quantity to fill the price label.
     */
    private float singlePrice=0f;

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info);
        // Views must be bound before initIntent, because it sets their visibility and text.
        ButterKnife.bind(this);
        registerWX();
        initIntent();
        // initIntent decides isVirtualProduct, so it has to run before this check.
        if(!isVirtualProduct){
            queryUserAddress();
        }
    }

    /**
     * Creates the WeChat API handle that startWXPay later uses to send the payment request.
     */
    private void registerWX() {
        iwxapi= WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    /**
     * Requests the full goods record for one id. The Gson-serialised request is rebuilt as a
     * JSONObject, and the reply comes back tagged 1094 to analyseGoods. If the conversion throws,
     * the trace is printed and a null body is sent.
     */
    private void getGoodsDetail(String goodsId) {
        NetWorkModel requestBean=new NetWorkModel();
        requestBean.setId("QueryGoodsById");
        requestBean.setFunctionName("QueryGoodsById");
        Parameters parameters=new Parameters();
        List<String> goodsIds=new ArrayList<>();
        goodsIds.add(goodsId);
        parameters.setGoodsId(goodsIds);
        requestBean.setParameters(parameters);
        JSONObject jsonObject=null;
        try {
            jsonObject =new JSONObject(new Gson().toJson(requestBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app.example/app-middle-server-v4/api/ParentServer/single";
        UtilSendRequest.sendRequest(this,1,url, jsonObject,requestHandler,1094);
    }

    /**
     * Fills price, id, name, type and bought flag from the serializable "goods" extra. The page
     * extra chooses the bean class: "goodsList" sends a PromoteGoods and also fetches details,
     * while "goodsDetail" sends a GoodsBean that is stored as is. Either way the unit price text
     * and name are shown at the end.
     */
    private void initIntent() {
        Intent intent=getIntent();
        String pageResource=intent.getStringExtra("page");
        if("goodsList".equals(pageResource)){
            PromoteGoodsBean.PromoteGoods goods= (PromoteGoodsBean.PromoteGoods) intent.getSerializableExtra("goods");
            price= goods.getNormalFormatPrice();
            singlePrice=Float.parseFloat(price);
            goodsId=goods.getId();
            productName=goods.getName();
            goodsType = goods.getGoodsTypeName();
            // Any non-zero buy status counts as bought, which makes the pay button ask before
            // ordering again.
            isBuyed=(goods.getBuyStatus()!=0);
            if("电子".equals(goodsType)){
                isVirtualProduct=true;
                // Electronic goods from the list also hide both quantity buttons, so their count
                // stays at what the layout shows. The detail path leaves those buttons visible.
                rlAddlocation.setVisibility(View.GONE);
                rlMylocation.setVisibility(View.GONE);
                ivSubtract.setVisibility(View.GONE);
                ivAdd.setVisibility(View.GONE);
            }
            if("纸质".equals(goodsType)){
                isVirtualProduct=false;
                rlAddlocation.setVisibility(View.VISIBLE);
                rlMylocation.setVisibility(View.VISIBLE);
            }
            // Only the list path fetches details; the detail path already has the GoodsBean for
            // the success window.
            getGoodsDetail(goodsId);
        }
        if("goodsDetail".equals(pageResource)){
            GoodsDetailBean.GoodsBean goods= (GoodsDetailBean.GoodsBean) intent.getSerializableExtra("goods");
            passgoodsDetailBean.setGoods(goods);
            price=goods.getNormalFormatPrice();
            singlePrice=Float.parseFloat(price);
            goodsId=goods.getId();
            productName=goods.getName();
            isBuyed=(goods.getBuyStatus()!=0);
            goodsType=goods.getGoodsTypeName();
            if("电子".equals(goodsType)){
                isVirtualProduct=true;
                rlAddlocation.setVisibility(View.GONE);
                rlMylocation.setVisibility(View.GONE);
            }
            if("纸质".equals(goodsType)){
                isVirtualProduct=false;
                rlAddlocation.setVisibility(View.VISIBLE);
                rlMylocation.setVisibility(View.VISIBLE);
            }
        }
        // With any other page value both branches are skipped and price and name are still null
        // here.
        tvPrice.setText(price);
        goodsName.setText(productName);
    }


    /**
     * One handler for every clickable view, dispatched by id. Both address rows open
     * NewAddressActivity with request code 1, and its reply is read in onActivityResult.
     */
    @OnClick({R.id.iv_subtract, R.id.rl_addlocation,R.id.rl_mylocation,R.id.iv_add, R.id.imbtn_back, R.id.go_pay,R.id.rl_ali_pay,R.id.rl_wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_subtract://-
                decreaseCount();
                break;
            case R.id.rl_addlocation: {
                Intent intent = new Intent(this, NewAddressActivity.class);
                intent.putExtra("isUpdate", false);
                startActivityForResult(intent, 1);
                break;
            }
            // Editing an existing address passes the label texts as shown, including their Chinese
            // prefixes.
            case R.id.rl_mylocation: {
                Intent intent;
                String address=tvAddress.getText().toString();
                String name=tvName.getText().toString();
                String phone=tvPhone.getText().toString();
                intent = new Intent(this, NewAddressActivity.class);
                intent.putExtra("isUpdate", true);
                intent.putExtra("address", address);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.iv_add://+
                increaseCount();
                break;
            case R.id.go_pay:
                // A product already bought first shows the confirm window, and that window's
                // confirm button calls getOrderNum. Otherwise the order is placed at once.
                if(isBuyed){
                    chooseWindow("提示", "您已购买，是否再次购买？");
                }else{
                    getOrderNum();
                }


                break;
            //支付宝
            case R.id.rl_ali_pay:
                cbAlipay.setChecked(true);
                cbWepay.setChecked(false);
                break;
            //微信
            case R.id.rl_wx_pay:
                cbAlipay.setChecked(false);
                cbWepay.setChecked(true);
                break;
            //返回
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
        }
    }

    /**
     * Reads the quantity from the count label, not from a field, then refreshes the total. For
     * example, count 3 at unit price 12.5 becomes count 2 and price "25.00".
     */
    private void decreaseCount() {
        String currNum= tvCount.getText().toString();
        int num=Integer.parseInt(currNum);
        // The quantity never goes below 1; at 1 the click does nothing.
        if(num==1){
            return;
        }
        num-=1;
        double totalPrice=(double) num*singlePrice;
        tvPrice.setText(doubleToString(totalPrice));
        tvCount.setText(""+num);
    }

    /**
     * Formats with at least one integer digit and exactly two decimals. For example, 3.1 gives
     * "3.10" and 0.5 gives "0.50".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * No upper bound. For example, count 1 at unit price 9.9 becomes 2, and 2 × 9.9f is about
     * 19.7999992, which formats to "19.80".
     */
    private void increaseCount() {
        String currNum= tvCount.getText().toString();
        int num=Integer.parseInt(currNum);
        num+=1;
        double totalPrice=(double) num*singlePrice;
        tvPrice.setText(doubleToString(totalPrice));
        tvCount.setText(""+num);
    }

    /**
     * Asks for the delivery address saved under the user id, which here is the phone number from
     * ApplicationController. The reply comes back tagged 1097 to queryAddrResult.
     */
    private void queryUserAddress() {
        String userId= ApplicationController.getInstance().getPhone();
        NetWorkModel requestBean=new NetWorkModel();
        requestBean.setId("QueryDeliverAddressByUserId");
        requestBean.setFunctionName("QueryDeliverAddressByUserId");
        Parameters parameters=new Parameters();
        List<String> strings=new ArrayList<>();
        strings.add(userId);
        parameters.setUserId(strings);
        requestBean.setParameters(parameters);
        JSONObject jsonObject=null;
        try {
            jsonObject =new JSONObject(new Gson().toJson(requestBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(this,1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject,requestHandler,1097);
    }

    /**
     * Replaces the whole bean, so the goods set from the intent on the detail path would be lost
     * if a 1094 reply arrived there too.
     */
    private void analyseGoods(String result){
        passgoodsDetailBean= JSON.parseObject(result, GoodsDetailBean.class);
    }

    /**
     * Parses the order reply as the bean for the payment type chosen at submit time, keeps its
     * order id and starts that SDK. Any other payType value does nothing.
     */
    private void analyseOrder(String result){
        if("AliPay".equals(payType)){
            AliOrderInfoBean orderInfoBean=JSON.parseObject(result, AliOrderInfoBean.class);
            orderId=orderInfoBean.getOrderId();
            startAliPay(orderInfoBean);
        }else if("WechatPay".equals(payType)){
            WXOrderInfoBean wxOrderInfoBean=JSON.parseObject(result, WXOrderInfoBean.class);
            orderId=wxOrderInfoBean.getOrderId();
            startWXPay(wxOrderInfoBean);
        }
    }

    /**
     * Shows either the add-address row or the filled address row. The labels get prefixes that
     * getOrderNum strips off again.
     */
    private void queryAddrResult(String adrrJson) {
        // A bare empty object and a parsed reply with no result both mean no saved address.
        if("{}".equals(adrrJson)){
            rlAddlocation.setVisibility(View.VISIBLE);
            rlMylocation.setVisibility(View.GONE);
            return;
        }
        AddressResult addressResult=JSON.parseObject(adrrJson, AddressResult.class);
        AddressResult.AddressBean addressBean=addressResult.getResult();
        if(addressBean==null){
            rlAddlocation.setVisibility(View.VISIBLE);
            rlMylocation.setVisibility(View.GONE);
            return;
        }
        rlAddlocation.setVisibility(View.GONE);
        rlMylocation.setVisibility(View.VISIBLE);
        String name=addressBean.getName();
        String phone=addressBean.getPhone();
        String addr=addressBean.getAddress();
        tvName.setText("联系人："+name);
        tvPhone.setText("联系方式："+phone);
        tvAddress.setText("详细地址："+addr);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies and payment results so nothing updates views after the activity is
        // gone.
        requestHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Checks the quantity and, for physical goods, the delivery details, then posts the order (tag
     * 1098). A zero count or any blank name, phone or address stops with a hint and sends nothing.
     */
    private void getOrderNum() {
        String goodsName=this.goodsName.getText().toString();
        String orderCount= tvCount.getText().toString();
        int num=Integer.parseInt(orderCount);
        if(num==0){
            WindowUtils.showHint("请添加商品数量");
            return;
        }
        String orderName = "";
        String orderPhone = "";
        String orderAddr = "";
        if(!isVirtualProduct){
            // Strips the same prefixes that queryAddrResult and onActivityResult add, leaving only
            // the user's values.
            orderName= tvName.getText().toString().replace("联系人：","");
            orderPhone= tvPhone.getText().toString().replace("联系方式：","");
            orderAddr= tvAddress.getText().toString().replace("详细地址：","");
            if(StringUtil.isEmpty(orderName)||StringUtil.isEmpty(orderPhone)||StringUtil.isEmpty(orderAddr)){
                WindowUtils.showHint("收货信息不完整");
                return;
            }
        }

       Map<String,String> params=new HashMap<>();
       params.put("goodsName", goodsName);
       params.put("goodsId", goodsId);
       params.put("goodsNum", orderCount);
       params.put("unitPrice", price);
       if(!isVirtualProduct){
           params.put("deliverName", orderName);
           params.put("deliverAddress", orderAddr);
           params.put("deliverPhone", orderPhone);
       }
       // The WeChat check runs second, so if both boxes were checked it would win. With neither
       // checked, payType keeps its earlier value.
       if(cbAlipay.isChecked()){
           payType="AliPay";
       }
       if(cbWepay.isChecked()){
           payType="WechatPay";
       }
       params.put("payment", payType);//AliPay:阿里支付，WechatPay：微信支付
       params.put("tradeType", "APP");
       // The order request is a flat string map sent as a JSONObject, not a NetWorkModel like the
       // two queries.
       UtilSendRequest.sendRequest(this,1, "https://app.example/app-middle-server-v4/order/goods",new JSONObject(params),requestHandler,1098);
    }


    /**
     * Routes replies by msg.arg1 (the request tag), accepting only msg.what 0 with a non-empty
     * body. Other statuses and unknown tags are ignored.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<PayInfoActivity> atyInstance;

        public RequestHandler(PayInfoActivity instance) {
            this.atyInstance = new WeakReference<PayInfoActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PayInfoActivity aty = atyInstance.get();
            // Skips replies that arrive after the activity was collected or while it is finishing.
            if (aty == null || aty.isFinishing()) {
                return;
            }
            int currRequest = msg.arg1;//请求id
            int currStatus = msg.what;//请求状态
            String result = msg.obj.toString();//请求结果
            if (currStatus == 0 && !StringUtil.isEmpty(result)) {
                if (currRequest == 1097) {
                    aty.queryAddrResult(result);
                }
                if (currRequest == 1098) {
                    aty.analyseOrder(result);
                }
                if (currRequest == 1094) {
                    aty.analyseGoods(result);
                }
            }

        }
    }

    /**
     * Handles two results for request code 1: resultCode 101 carries a new address, and resultCode
     * 1000 carries a payResult int.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调收货地址
        if (101 == resultCode && 1 == requestCode) {
            // Shows the returned address with the same prefixes, then swaps to the filled address
            // row.
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            String addr = data.getStringExtra("addr");
            tvName.setText("联系人："+name);
            tvAddress.setText("详细地址："+addr);
            tvPhone.setText("联系方式："+phone);
            rlMylocation.setVisibility(View.VISIBLE);
            rlAddlocation.setVisibility(View.GONE);
        }
        //回调支付结果
        if (1000 == resultCode && 1 == requestCode) {
            // A missing payResult defaults to 0 and so is shown as success; -1 is failure and
            // other values are ignored.
            int result = data.getIntExtra("payResult", 0);
            switch (result) {
                case 0://成功
                    if("电子".equals(goodsType)){
                        WindowUtils.showBuySuccess(passgoodsDetailBean);
                    }else{
                        WindowUtils.showHint("支付成功");
                    }
                    break;
                case -1://失败
                    WindowUtils.showHint("支付失败");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Inner class, so besides the weakly held activity it also reads goodsType and
     * passgoodsDetailBean of the enclosing instance directly.
     */
    private class PayHandler extends Handler {
        private WeakReference<PayInfoActivity> atyInstance;

        public PayHandler(PayInfoActivity instance) {
            this.atyInstance = new WeakReference<PayInfoActivity>(instance);
        }

        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PayInfoActivity aty = atyInstance.get();
            if (aty == null || aty.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map comes from payV2 in startAliPay. Only resultStatus "9000" is shown
                    // as success; every other status is shown as failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if("电子".equals(goodsType)){
                            WindowUtils.showBuySuccess(passgoodsDetailBean);
                        }else{
                            WindowUtils.showHint("支付成功");
                        }
                    } else {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        WindowUtils.showHint("支付失败");
                    }
                    break;
                    }
                // Posted by nothing here and handled as a no-op.
                case SDK_AUTH_FLAG: {

                    break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Runs the Alipay payment on a new thread because payV2 blocks until the user finishes in the
     * SDK's screen. The result map is then posted to mHandler, which was created on the main
     * thread.
     */
    private void startAliPay(AliOrderInfoBean aliOrderInfoBean) {
        final String orderInfo = aliOrderInfoBean.getBody();   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Passing true lets the SDK show its own loading UI while it works.
                PayTask alipay = new PayTask(PayInfoActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's signed prepay fields into a PayReq and hands it to WeChat. The package
     * value is the fixed string the request needs alongside those fields.
     */
    private void startWXPay(WXOrderInfoBean wxOrderInfoBean) {
        final PayReq req = new PayReq();
        req.appId = wxOrderInfoBean.getAppid();
        req.partnerId = wxOrderInfoBean.getPartnerid();
        req.prepayId = wxOrderInfoBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxOrderInfoBean.getNoncestr();
        req.timeStamp = wxOrderInfoBean.getTimestamp();
        req.sign = wxOrderInfoBean.getSign();
        // The outcome does not come back through PayHandler; this screen only hears of it through
        // onActivityResult.
        iwxapi.sendReq(req);
    }

    /**
     * Full-screen popup with title and message over the current activity's content view, built
     * with the application context. Cancel closes it and finishes the activity, while confirm
     * closes it and places the order again.
     */
    public void chooseWindow(String title, String content) {
        Context baseContext = ApplicationController.getContext();
        // The anchor is whichever activity ApplicationController reports as current, and the popup
        // is shown only if that one is not finishing.
        Activity context = ApplicationController.getInstance().getCurrentActivity();
        final PopupWindow popupWindow = new PopupWindow(baseContext);
        View popupWindowView = View.inflate(baseContext, R.layout.choose_dialog, null);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //这里设置PopUpWindow的大小跟android.R.id.content页面保持一样，这样就能保证PopUpWindow弹出时背景充满整个屏幕
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //给PopUpWindow设置背景颜色主要不要忘了这一步
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //当前页面未结束时才弹出
        if (popupWindow != null && !context.isFinishing()) {
            // Anchors on the content root and centres the popup there with no offset.
            View rootview = context.findViewById(android.R.id.content);
            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }
        //初始化控件
        TextView contents = (TextView) popupWindowView.findViewById(R.id.content);

        TextView titlew = (TextView) popupWindowView.findViewById(R.id.window_title);
        contents.setText(content);
        titlew.setText(title);
        //取消和确认
        popupWindowView.findViewById(R.id.cancle_dialog).setOnClickListener(v -> {
            // Declining to buy again leaves the payment screen entirely.
            popupWindow.dismiss();
            ApplicationController.getInstance().finishActivity();
        });
        popupWindowView.findViewById(R.id.ensure).setOnClickListener(v -> {
            // Confirm bypasses the isBuyed check and goes straight to ordering, using the quantity
            // and address currently shown.
            popupWindow.dismiss();
            //再次下单
            getOrderNum();

        });
    }
}
