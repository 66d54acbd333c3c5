package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.adapter.PrintHistoryAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.PrintBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印记录 (Me tab › 打印记录): the user's print records with their extraction codes, shown by
 * PrintHistoryAdapter. The records request is not part of this first form (its address is not
 * known), so the list starts empty and the no-data view shows.
 */
public class PrintHistoryActivity extends RootActivity {

    private List<PrintBean> printList = new ArrayList<>();
    private PrintHistoryAdapter adapter;
    private ListView lv_print_history;
    private View ll_nodata;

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
        showList();
    }

    /**
     * The list and the no-data view are shown one at a time.
     */
    private void showList() {
        boolean empty = printList.size() == 0;
        lv_print_history.setVisibility(empty ? View.GONE : View.VISIBLE);
        ll_nodata.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
