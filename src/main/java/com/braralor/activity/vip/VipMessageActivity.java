/*
 * Shows the applications other users sent to view this account's score data, and lets the user
 * accept or refuse each one. netWork posts a ListStudentMemberApplyByUsername request, and deal
 * posts UpdateStudentMemberApply for one application. Both replies reach RequestHandler, which
 * passes successes to notifyUi with msg.arg1 as the request code. A DEAL_APPLY reply triggers a
 * fresh netWork call, while a list reply is unpacked into the adapter or switches the screen to
 * the no-data view. A failed request (what == -1) hides the list and shows the no-data view.
 */
package com.braralor.activity.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.jsonbean.BackData;
import com.braralor.model.jsonbean.VipMsgBean;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.viewholder.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipMessageActivity extends RootActivity {

    /**
     * Request code for deal; notifyUi compares the received code against it to tell a decision
     * reply from a list reply.
     */
    private static final int DEAL_APPLY = 0x429;
    private RequestHandler requestHandler;
    /**
     * Backing list handed to the adapter at creation; notifyUi replaces the field with each
     * fetched list and passes that list to adapter.updateData.
     */
    private List<VipMsgBean.ListMemberApplyBean> listMemberApply = new ArrayList<>();
    private ListView lv_vip_message;
    private LinearLayout ll_nodata;
    UniversalAdapter<VipMsgBean.ListMemberApplyBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_message);
        requestHandler = new RequestHandler(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
//这里需要向后台请求
        netWork();
        lv_vip_message = (ListView) findViewById(R.id.lv_vip_message);
        // Each row binding below works only from the bean passed for that position.
        adapter = new UniversalAdapter<VipMsgBean.ListMemberApplyBean>(VipMessageActivity.this, listMemberApply, R.layout.lv_vip_msg_item) {
            @Override
            public void update(ViewHolder holder, final VipMsgBean.ListMemberApplyBean listMemberApplyBean, int position) {
                TextView tv_reject_apply = (TextView) holder.getView(R.id.tv_reject_apply);
                TextView tv_agree_apply = (TextView) holder.getView(R.id.tv_agree_apply);
                TextView tv_deal_status = (TextView) holder.getView(R.id.tv_deal_status);
                TextView tv_msg_desc = (TextView) holder.getView(R.id.tv_msg_desc);
                TextView tv_role = (TextView) holder.getView(R.id.tv_role);
                TextView tv_left_msg = (TextView) holder.getView(R.id.tv_left_msg);
                TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                // Listeners are reassigned on every bind, so a recycled row's buttons act on the
                // bean it now shows rather than the one it held before.
                tv_reject_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拒绝申请
                        deal(listMemberApplyBean.getId(), -1);
                    }
                });
                tv_agree_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //同意申请
                        deal(listMemberApplyBean.getId(), 1);
                    }
                });
                // Status uses the same values deal sends: 0 waiting, 1 accepted, -1 refused; any
                // other value leaves the status text empty.
                int status = listMemberApplyBean.getStatus();
                String deal_status = "";
                if (status == 0) {
                    deal_status = "申请等待";
                } else if (status == 1) {
                    deal_status = "申请成功";
                } else if (status == -1) {
                    deal_status = "申请失败";
                }
                tv_deal_status.setText(deal_status);
                tv_msg_desc.setText(listMemberApplyBean.getUsername() + " 向您申请查看 成绩数据权限");
                tv_role.setText("身份：" + listMemberApplyBean.getIdentity());
                tv_left_msg.setText("其它留言：" + listMemberApplyBean.getMessage());
                tv_date.setText(listMemberApplyBean.getUpdateTime());
            }
        };
        lv_vip_message.setAdapter(adapter);

        lv_vip_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }


    private void netWork() {
        // The id and the function name both carry the server function to run. The model is turned
        // into JSON with Gson and then re-read as a JSONObject, because the request helper takes
        // that type.
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListStudentMemberApplyByUsername");
        netWorkModel.setFunctionName("ListStudentMemberApplyByUsername");
        JSONObject jsob = null;
        String s = new Gson().toJson(netWorkModel);
        try {
            jsob = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The code passed here sums to 0x8 + 0x20 + 0x400 = 0x428, one less than DEAL_APPLY
        // (0x429), so the two requests carry different codes.
        UtilSendStringRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsob, requestHandler, 0X8 + 0X20 + 0x400, true);
    }

    /** Posts the decision on one application (1 accepted, -1 refused); the list reloads once the server answers. */
    private void deal(String applyId, int status) {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("UpdateStudentMemberApply");
        netWorkModel.setFunctionName("UpdateStudentMemberApply");
        Parameters parameters = new Parameters();
        // The server takes id and status as lists, so a single decision is sent as one-element
        // lists, e.g. id [applyId] with status ["-1"] for a refusal.
        parameters.setId(Collections.singletonList(applyId));
        parameters.setStatus(Collections.singletonList(String.valueOf(status)));
        netWorkModel.setParameters(parameters);
        JSONObject jsob = null;
        try {
            jsob = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsob, requestHandler, DEAL_APPLY, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued replies so none reach notifyUi after destruction.
        requestHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<VipMessageActivity> atyInstance;

        public RequestHandler(VipMessageActivity aty) {
            atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null checks on both the reference and the activity, plus isFinishing, drop
            // replies that arrive once the screen is gone.
            VipMessageActivity aty = atyInstance == null ? null : atyInstance.get();
            if (aty != null && !aty.isFinishing()) {
                int requestCode = msg.arg1;
                switch (msg.what) {
                    case 0:
                        //请求成功
                        aty.notifyUi(msg.obj.toString(), aty, requestCode);
                        break;
                    // A failed request of either kind hides the list and shows the no-data view.
                    case -1:
                        //请求失败
                        aty.lv_vip_message.setVisibility(View.GONE);
                        aty.ll_nodata.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * The reply body for a decision is ignored; the list is fetched again so the changed status
     * shows from server data.
     */
    private void notifyUi(String result, VipMessageActivity aty, int requestCode) {
        if (requestCode == DEAL_APPLY) {
            netWork();
            return;
        }

        // The reply wraps its payload as a string in BackData.data, so it is parsed twice: first
        // the envelope, then the inner VipMsgBean JSON.
        BackData backData = JSON.parseObject(result, BackData.class);
        String data = backData.getData();

        VipMsgBean vipMsgBean = JSON.parseObject(data, VipMsgBean.class);
        listMemberApply = vipMsgBean.getListMemberApply();
        // A missing or empty list shows the no-data view and leaves the adapter holding its
        // previous rows.
        if (listMemberApply == null || listMemberApply.size() == 0) {
            lv_vip_message.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            lv_vip_message.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            adapter.updateData(listMemberApply);
        }

    }
}
