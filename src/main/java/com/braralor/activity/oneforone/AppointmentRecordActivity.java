/*
 * Shows the user's lesson appointments in a list. onCreate builds a list adapter over an initially
 * empty list and then calls netWork, which sends one request. The reply comes back as a Message to
 * RequestHandler, which parses it with fastjson. When the reply's code is 0, the handler replaces
 * the activity's list with the returned items and passes it to the adapter. The handler holds the
 * activity only through a weak reference, and onDestroy clears pending messages, so a reply that
 * arrives after the screen is gone is dropped.
 */
package com.braralor.activity.oneforone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.AppointmentRecordBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.viewholder.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约上课的记录
 */
public class AppointmentRecordActivity extends RootActivity {

    private UniversalAdapter adapter;
    /**
     * Starts empty so the adapter can be built before any data arrives. The handler later replaces
     * this reference with the server's list rather than adding to it.
     */
    private List<AppointmentRecordBean.DataBean.ItemsBean> list = new ArrayList<>();
    private ListView lv_classrecord;
    /**
     * Created during field initialization, so it exists before netWork passes it along as the
     * receiver of the reply.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_record);
        lv_classrecord = (ListView) findViewById(R.id.lv_classrecord);

        // Binds one appointment row. The item is cast to ItemsBean because the adapter works with
        // plain Objects.
        adapter = new UniversalAdapter(AppointmentRecordActivity.this, list, R.layout.lv_classrecord_item) {
            @Override
            public void update(ViewHolder holder, Object item, int position) {

                AppointmentRecordBean.DataBean.ItemsBean dataBean = (AppointmentRecordBean.DataBean.ItemsBean) item;

                String subject = dataBean.getSubject();
                String remark = dataBean.getRemark();
                String date = dataBean.getDate();

                // Every space in the date becomes a line break, so a value such as "A B" is shown
                // as "A" above "B".
                String format_date = date.replace(" ", "\n");

                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_subject = (TextView) holder.getView(R.id.tv_subject);
                // tv_status is bound to the R.id.tv_remark view and is given the remark text.
                TextView tv_status = (TextView) holder.getView(R.id.tv_remark);
                tv_subject.setText(subject);
                tv_status.setText(remark);
                tv_time.setText(format_date);
            }
        };
        lv_classrecord.setAdapter(adapter);

        findViewById(R.id.imbtn_back).setOnClickListener(v -> {
            ApplicationController.getInstance().finishActivity();
        });

        // Runs after setAdapter, so the handler's updateData call always has an adapter attached
        // to the list view.
        netWork();
    }

    private void netWork() {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListZmCourseAppointment");
        netWorkModel.setFunctionName("ListZmCourseAppointment");
        // An empty Parameters object carries no paging, so the whole record list is requested in
        // one call.
        netWorkModel.setParameters(new Parameters());

        // If Gson's output cannot be parsed, the exception is only printed and jsonObject stays
        // null when it is handed to sendRequest.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Passing requestHandler is what routes the reply into handleMessage below.
        UtilSendStringRequest.sendRequest(AppointmentRecordActivity.this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,
                1089, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so no reply is processed after
        // destruction.
        requestHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Static and holding only a weak reference, so a queued message does not keep the destroyed
     * activity in memory.
     */
    private static class RequestHandler extends Handler {

        private WeakReference<AppointmentRecordActivity> atyInstance;

        public RequestHandler(AppointmentRecordActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppointmentRecordActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Assumes the sender always sets msg.obj; its string form is the raw reply text.
            String obj = msg.obj.toString();
            LogUtil.e("course_APPOINTMENT:" + obj);
            AppointmentRecordBean appointmentRecordBean = JSON.parseObject(obj, AppointmentRecordBean.class);
            // Only a parsed reply with code 0 changes the list. Any other code leaves the current
            // rows on screen.
            if (appointmentRecordBean != null && appointmentRecordBean.getCode() == 0) {
                AppointmentRecordBean.DataBean dataBean = appointmentRecordBean.getData();
                if (dataBean == null) {
                    return;
                }
                List<AppointmentRecordBean.DataBean.ItemsBean> itemsBeanList = dataBean.getItems();
                // Replaces rather than appends, so each reply fully defines what is shown.
                activity.list = itemsBeanList;
                activity.adapter.updateData(activity.list);
            }
        }
    }
}
