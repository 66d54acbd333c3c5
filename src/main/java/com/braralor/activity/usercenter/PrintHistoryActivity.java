/*
 * Keeps one list of print records shared by the adapter and the reprint listener. onCreate shows
 * the empty state at once and starts the history request. Each successful history reply replaces
 * the list, refreshes the adapter and re-evaluates which view is visible. A successful reprint
 * just triggers the history request again, so the new state comes from the server.
 */
package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.adapter.PrintHistoryAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.basevalue.StaticValue;
import com.braralor.model.PrintBean;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印记录 (Me tab › 打印记录): the user's print records with their extraction codes, shown by
 * PrintHistoryAdapter. The records come from ~/print/question/histories (1028); an expired one is
 * printed again through ~/print/question/reprint (1029), and the list is then loaded anew.
 */
public class PrintHistoryActivity extends RootActivity {

    /**
     * Replaced, not cleared, on each load. The listener reads this field at click time, so
     * positions map to the list now displayed.
     */
    private List<PrintBean> printList = new ArrayList<>();
    private PrintHistoryAdapter adapter;
    private ListView lv_print_history;
    private View ll_nodata;
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_history);
        ((TextView) findViewById(R.id.text_title_name)).setText("打印记录");
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        lv_print_history = (ListView) findViewById(R.id.lv_print_history);
        ll_nodata = findViewById(R.id.ll_nodata);
        adapter = new PrintHistoryAdapter(this, printList);
        lv_print_history.setAdapter(adapter);
        adapter.setOnReprintClickListener(new PrintHistoryAdapter.OnReprintClickListener() {
            @Override
            public void onReprintClick(int position) {
                reprint(printList.get(position));
            }
        });
        // Called before any data arrives, so the screen starts on the no-data view until the first
        // reply.
        showList();
        loadHistories();
    }

    private void loadHistories() {
        // The student id travels as a query parameter with no body. It is read from
        // ApplicationController on each call, so a reload follows a changed student.
        UtilSendRequest.sendRequest(this, 0, "https://app.service.example/app-middle-server-v4/print/question/histories?studentId="
                + ApplicationController.getInstance().getStudentId(), null, requestHandler, StaticValue.PRINTHISTORIES);
    }

    private void reprint(PrintBean printBean) {
        // Only the record's code goes in the body. The list is not changed locally; it is
        // refreshed after success.
        UtilSendRequest.sendRequest(this, 1, "https://app.service.example/app-middle-server-v4/print/question/reprint",
                RequestObject.reprint(printBean.getCode()), requestHandler, StaticValue.REPRINT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The list and the no-data view are shown one at a time.
     */
    private void showList() {
        // Runs after every load, so a list that becomes empty switches back to the no-data view.
        boolean empty = printList.size() == 0;
        lv_print_history.setVisibility(empty ? View.GONE : View.VISIBLE);
        ll_nodata.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<PrintHistoryActivity> atyInstance;

        RequestHandler(PrintHistoryActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrintHistoryActivity activity = atyInstance.get();
            // Failed replies stop here. A failed load keeps the previous list on screen, and a
            // failed reprint triggers no reload.
            if (activity == null || activity.isFinishing() || msg.what != 0) {
                return;
            }
            if (msg.arg1 == StaticValue.PRINTHISTORIES) {
                String json = msg.obj.toString();
                // An empty reply body means no records rather than an error.
                activity.printList = StringUtil.isEmpty(json) ? new ArrayList<PrintBean>() : JSON.parseArray(json, PrintBean.class);
                // The adapter is handed the new list object, because the field now points at a
                // different list than the one it was built with.
                activity.adapter.update(activity, activity.printList);
                activity.showList();
            } else if (msg.arg1 == StaticValue.REPRINT) {
                // A successful reprint is followed by a fresh history request, whose reply goes
                // through the branch above.
                activity.loadHistories();
            }
        }
    }
}
