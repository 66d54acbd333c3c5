/*
 * Builds the VIP centre from two requests sent from onCreate to the same endpoint and answered
 * through one handler. Each reply carries its request code in arg1, and analyse uses that code to
 * fill either the rights grid or the offer pager. The offer pages are given this activity as their
 * click listener, so a buy tap comes back to onClick with the offer's JSON in the view tag. Both
 * the back button and the hardware back key go through backToMain. The handler holds the activity
 * weakly and is emptied in onDestroy.
 */
package com.braralor.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.adapter.VipFragmentAdapter;
import com.braralor.adapter.VipViewPagerAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.basevalue.StaticValue;
import com.braralor.fragments.AdvanceProductFragment;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.VipModel;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP centre. Opened by the "not a member" popup (WindowUtils.showVipWindow), which closes every
 * other screen first; so leaving this screen opens MainActivity again. It shows the member rights
 * (ListMemberRule, 1063) and the offers (ListMemberProduct, 1065): an offer of type "PROJECT" is
 * bought per exam in ProjectPurchaseActivity, any other straight in BuyVipActivity. The agreement
 * page leads on to the trade records, and the family members' applications have their own screen.
 */
public class VipMainActivity extends RootActivity implements View.OnClickListener {

    /**
     * Shared by both requests; the two replies are told apart only by msg.arg1.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private VipFragmentAdapter rightsAdapter;
    /**
     * Holds the raw offer objects shown by the pager; refilled in full on each product reply.
     */
    private List<JSONObject> products = new ArrayList<>();
    private ViewPager vpProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_main);
        ((TextView) findViewById(R.id.text_title_name)).setText("VIP会员");
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.tv_vip_agreement).setOnClickListener(this);
        findViewById(R.id.tv_vip_message).setOnClickListener(this);
        RecyclerView rvRights = (RecyclerView) findViewById(R.id.rv_vip_rights);
        // Four rights per row.
        rvRights.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts empty so the grid has an adapter before any reply arrives; analyse later swaps
        // the data in with setNewData.
        rightsAdapter = new VipFragmentAdapter(R.layout.layout_vip_item, new ArrayList<VipModel>());
        rvRights.setAdapter(rightsAdapter);
        vpProducts = (ViewPager) findViewById(R.id.vp_vip_products);
        // The advance-product section is a fragment of its own, added apart from the two requests
        // below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_advance, new AdvanceProductFragment()).commit();
        load("ListMemberRule", StaticValue.VIP_LIST);
        load("ListMemberProduct", StaticValue.VIP_PRODUCT_LIST);
    }

    /**
     * Wraps the function name in a NetWorkModel with empty Parameters and posts it after a round
     * trip through Gson into a JSONObject. For example, load("ListMemberRule", VIP_LIST) sends a
     * body whose id and functionName are both "ListMemberRule", and its reply comes back tagged
     * VIP_LIST.
     */
    private void load(String functionName, int requestCode) {
        NetWorkModel model = new NetWorkModel();
        model.setId(functionName);
        model.setFunctionName(functionName);
        model.setParameters(new Parameters());
        JSONObject object = null;
        try {
            object = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", object,
                requestHandler, requestCode);
    }

    /**
     * Reads the reply's "list" array; when it is missing, neither view changes. For VIP_LIST, each
     * entry becomes one tile that keeps only "name", so a list of three gives three tiles on one
     * row of the four-column grid. For VIP_PRODUCT_LIST, the entries are kept whole as JSONObjects
     * for the pager. Any other code is ignored.
     */
    private void analyse(String result, int requestCode) throws JSONException {
        JSONArray list = new JSONObject(result).optJSONArray("list");
        if (list == null) {
            return;
        }
        if (requestCode == StaticValue.VIP_LIST) {
            List<VipModel> rights = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                VipModel right = new VipModel();
                right.setName(list.getJSONObject(i).optString("name"));
                // Every right gets the same icon; the reply's own fields other than the name are
                // not used.
                right.setImgId(R.mipmap.right);
                rights.add(right);
            }
            rightsAdapter.setNewData(rights);
        } else if (requestCode == StaticValue.VIP_PRODUCT_LIST) {
            // Cleared first, so a repeated reply replaces the offers instead of adding duplicates.
            products.clear();
            for (int i = 0; i < list.length(); i++) {
                products.add(list.getJSONObject(i));
            }
            // A new pager adapter is set on each reply, with this activity as the listener for its
            // buy buttons.
            vpProducts.setAdapter(new VipViewPagerAdapter(this, products, this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                backToMain();
                break;
            case R.id.tv_vip_agreement:
                IntentUtil.startActivity(VipWebviewActivity.class, new Intent().putExtra("link", HttpUrl.PROTOCOL)
                        .putExtra("title", "会员服务协议").putExtra("shouldShow", true));
                break;
            case R.id.tv_vip_message:
                IntentUtil.startActivity(VipMessageActivity.class);
                break;
            // tv_buy lives in the pager pages, and its tag holds that page's offer JSONObject.
            case R.id.tv_buy:
                buy((JSONObject) v.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Only an exact, case-sensitive "PROJECT" goes to ProjectPurchaseActivity. Any other value,
     * including a missing type (which optString returns as ""), goes to BuyVipActivity with the
     * price. The id travels under "productId" in the first case and under "vip_productId" in the
     * second.
     */
    private void buy(JSONObject product) {
        String type = product.optString("type");
        if ("PROJECT".equals(type)) {
            IntentUtil.startActivity(ProjectPurchaseActivity.class, new Intent().putExtra("vip_type_name", product.optString("name"))
                    .putExtra("type", type).putExtra("productId", product.optString("id")));
        } else {
            IntentUtil.startActivity(BuyVipActivity.class, new Intent().putExtra("vip_type_name", product.optString("name"))
                    .putExtra("price", product.optString("price")).putExtra("type", type)
                    .putExtra("vip_productId", product.optString("id")));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the system's own back handling never runs on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * MainActivity is started before this screen is finished.
     */
    private void backToMain() {
        IntentUtil.startActivity(MainActivity.class);
        ApplicationController.getInstance().finishActivity();
    }

    private static class RequestHandler extends Handler {
        private WeakReference<VipMainActivity> atyInstance;

        RequestHandler(VipMainActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VipMainActivity activity = atyInstance.get();
            // Error replies (what other than 0) and replies that arrive after the screen is gone
            // are dropped.
            if (activity == null || activity.isFinishing() || msg.what != 0) {
                return;
            }
            try {
                // If the JSON is malformed, the exception is only printed. A failure in the middle
                // of a loop happens before setNewData or setAdapter, so that reply shows nothing.
                activity.analyse(msg.obj.toString(), msg.arg1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
