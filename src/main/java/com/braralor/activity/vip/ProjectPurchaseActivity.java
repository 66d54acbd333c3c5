/*
 * Lets the user choose exam projects and sends the chosen ones to the payment screen. onCreate
 * reads the vip type, type and product id extras and wires the grid adapter. It then checks a
 * shared-preferences flag: without an added student it shows a default view and sends no request,
 * otherwise it shows the grid and requests the project list. RequestHandler hands a successful
 * reply to analyse, which replaces mainProjectBeanList and refreshes the adapter. Grid taps toggle
 * each project's checked flag and recount the footer, and the pay button prices the checked ids
 * for BuyVipActivity.
 */
package com.braralor.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.activity.errornote.PricatisePeviewActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.MyGridViewBAdapterNew;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.WindowUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目
 */
public class ProjectPurchaseActivity extends RootActivity {

    @Bind(R.id.imbtn_back)
    ImageView imbtnBack;
    @Bind(R.id.gv_project)
    GridView gvProject;
    @Bind(R.id.tv_choosecount_desc)
    TextView tvChoosecountDesc;
    @Bind(R.id.gopay)
    TextView gopay;
    /**
     * Shared by the grid click listener, setBottomCount, getSelectProduct and analyse. analyse
     * replaces the instance, and the listener reads the field on each tap, so taps act on the
     * latest list.
     */
    private List<MainProjectBean> mainProjectBeanList = new ArrayList<>();
    private MyGridViewBAdapterNew adapter;
    /**
     * Created with the field so it exists before netWork runs; it holds the activity only weakly.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private View default_view;
    private View nodata_view;
    /**
     * vipType, type and productId are copied from the launching intent and passed on unchanged to
     * BuyVipActivity.
     */
    private String vipType;
    private String type;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_purchase);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        vipType = intent.getStringExtra("vip_type_name");
        type = intent.getStringExtra("type");
        productId = intent.getStringExtra("productId");
        initAdapter();

        // The flag decides whether there is a student to fetch projects for. It defaults to false,
        // so a missing key shows the default view and sends no request.
        SharedPreferences sharedPreferences= getSharedPreferences("ajia_sp",
                Context.MODE_PRIVATE);//私有数据
        boolean hasAddedStudent = sharedPreferences.getBoolean("hasAddedStudent",false);
        default_view = findViewById(R.id.default_view);
        nodata_view = findViewById(R.id.nodata_view);
        if (!hasAddedStudent) {
            default_view.setVisibility(View.VISIBLE);
            gvProject.setVisibility(View.GONE);
        }else if (hasAddedStudent) {
            default_view.setVisibility(View.GONE);
            gvProject.setVisibility(View.VISIBLE);
            netWork();
        }
    }

    private void initAdapter() {
        adapter = new MyGridViewBAdapterNew(this, mainProjectBeanList);
        gvProject.setAdapter(adapter);
        // Each tap flips the tapped project's checked flag, redraws the grid and recounts the
        // footer; tapping the same item twice returns it to its first state.
        gvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mainProjectBeanList.get(position).isIschecked()) {
                    mainProjectBeanList.get(position).setIschecked(false);
                    adapter.update(ProjectPurchaseActivity.this, mainProjectBeanList);
                    setBottomCount(mainProjectBeanList);
                } else {
                    mainProjectBeanList.get(position).setIschecked(true);
                    adapter.update(ProjectPurchaseActivity.this, mainProjectBeanList);
                    setBottomCount(mainProjectBeanList);
                }
            }
        });
    }

    /**
     * 底部显示选中个数
     *
     * @param mainProjectBeanList
     */
    private void setBottomCount(List<MainProjectBean> mainProjectBeanList) {
        // Counts checked items over the whole list, e.g. 2 of 5 checked gives the footer text
        // 已选择购买2个考试项目.
        int count = 0;
        for (int i = 0; i < mainProjectBeanList.size(); i++) {
            if (mainProjectBeanList.get(i).isIschecked()) {
                count++;
            }
        }
        tvChoosecountDesc.setText("已选择购买" + count + "个考试项目");
    }

    private void netWork() {
        // The student id from ApplicationController is appended as a query parameter; the reply
        // comes back through requestHandler.
        String url = "https://api.example/app-middle-server-v4/projects?studentId=" + ApplicationController.getInstance().getStudentId();
        UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 0x400);
    }

    @OnClick({R.id.imbtn_back, R.id.gopay,R.id.go_bind,R.id.default_check_btn})
    public void onViewClicked(View view) {
        int price1;
        switch (view.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.gopay:
                // The field is reassigned from parse results in analyse, so it is checked for null
                // before selections are read.
                if (mainProjectBeanList == null) {
                    WindowUtils.showHint("无项目数据");
                    return;
                }
                //前往支付界面
                List<String> products = getSelectProduct();
                int size = products.size();
                // Stops with a hint when nothing is checked, so BuyVipActivity is never started
                // with an empty id list.
                if (size <= 0) {
                    WindowUtils.showHint("请选择项目");
                    return;
                }
                // Price is a flat 60 per project: 3 checked projects give 180, sent as the string
                // "180" in the price extra.
                price1 = size * 60;

                // The raw cast is needed because putStringArrayListExtra takes an ArrayList, and
                // getSelectProduct builds one behind its List type.
                IntentUtil.startActivity(BuyVipActivity.class, new Intent().putStringArrayListExtra("ids", (ArrayList) products).putExtra("vip_type_name", vipType).putExtra("price", price1 + "").putExtra("type", type).putExtra("vip_productId", productId));

                break;
            case R.id.go_bind:
                IntentUtil.startActivity(FillInformationActivity.class);
                break;
            case R.id.default_check_btn:
                IntentUtil.startActivity(PricatisePeviewActivity.class, new Intent().putExtra("source", "notReport"));
                break;
        }
    }

    //得到选中项目
    private List<String> getSelectProduct() {
        // Keeps list order and skips ids of unchecked projects; with none checked the result is
        // empty.
        List<String> productIds = new ArrayList<>();
        int size = mainProjectBeanList.size();
        for (int i = 0; i < size; i++) {
            String projectId = mainProjectBeanList.get(i).getId();
            if (mainProjectBeanList.get(i).isIschecked()) {
                productIds.add(projectId);
            }
        }
        return productIds;
    }

    /**
     * An empty reply shows the no-data view; any other reply shows the grid and hands the parsed
     * list to the adapter.
     */
    private void analyse(String result) {
        mainProjectBeanList = JSON.parseArray(result, MainProjectBean.class);
        if (result.equals("")) {
            nodata_view.setVisibility(View.VISIBLE);
            gvProject.setVisibility(View.GONE);
        }
        if (!result.equals("")) {
            nodata_view.setVisibility(View.GONE);
            gvProject.setVisibility(View.VISIBLE);
            mainProjectBeanList = JSON.parseArray(result, MainProjectBean.class);
            adapter.update(this, mainProjectBeanList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none reach analyse after the activity is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, with a weak reference, so a pending message does not keep a finished activity in
     * memory; replies for a collected or finishing activity are dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ProjectPurchaseActivity> atyInstance;

        public RequestHandler(ProjectPurchaseActivity aty) {
            atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProjectPurchaseActivity aty = atyInstance.get();
            if (aty != null && !aty.isFinishing()) {
                int code = msg.what;
                switch (code) {
                    // Only what == 0 is handled; any other code is ignored and the screen stays as
                    // it is.
                    case 0:
                        //请求成功
                        aty.analyse(msg.obj.toString());
                        break;
                }
            }

        }
    }
}
