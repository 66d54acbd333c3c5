/*
 * Lets the user pick a school from those the server lists for the province and city codes in the
 * starting intent, and returns the choice to the caller as an activity result. initData sends the
 * request, and initView finds the views and sets up the adapter. The reply comes through
 * RequestHandler into analyse, which stores the full list and copies it into schoolSearchList, the
 * list the adapter shows. Typing in the search box refilters schoolSearchList from schoolList.
 * Tapping a row returns that row's id and name.
 */
package com.braralor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.adapter.ChooseSchoolAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.SchoolBean;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校
 *
 * 1、获取选择学校列表
 */
public class ChooseSchoolActivity extends RootActivity implements View.OnClickListener {

    private ChooseSchoolAdapter adapter;

    /**
     * The adapter is built on schoolSearchList and never given another list. schoolList is the
     * unfiltered source that every search starts from.
     */
    private List<SchoolBean> schoolSearchList;//搜索的集合
    private List<SchoolBean> schoolList;//所有学校集合of服务器拿到的

    private TextView tips;
    private EditText editSchool;
    private View searchLayout;
    private View line;
    /**
     * Created in the constructor, so it exists before onCreate sends the request through
     * selectSchool.
     */
    private RequestHandler requestHandler;

    public ChooseSchoolActivity() {
        schoolSearchList = new ArrayList<>();
        schoolList = new ArrayList<>();
        requestHandler = new RequestHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        initData();
        initView();
    }

    private void initView() {

        editSchool = (EditText) findViewById(R.id.search_school);//搜索框
        editSchool.addTextChangedListener(textWatcher);

        tips = (TextView) findViewById(R.id.tips);//搜索结果文字提示

        ListView searchListView = (ListView) findViewById(R.id.listView);//搜索出来的结果listgroup
        searchLayout = findViewById(R.id.search_layout);//搜索框和搜索提示文字的父容器
        line = findViewById(R.id.line);
        // Because the adapter wraps schoolSearchList, a search only needs to refill that list and
        // notify the adapter.
        adapter = new ChooseSchoolAdapter(ChooseSchoolActivity.this, schoolSearchList);
        searchListView.setAdapter(adapter);

        findViewById(R.id.imbtn_back).setOnClickListener(this);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered schoolSearchList, not schoolList.
                SchoolBean node = schoolSearchList.get(position);
                backData(node.getSchoolId(), node.getSchoolName());
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        String provId = intent.getStringExtra("provinceCode");
        String cityId = intent.getStringExtra("cityCode");
        selectSchool(provId, cityId);
    }

    /**
     * 解析所有学校集合
     *
     * @param json 学校json
     */
    private void analyse(String json) {
        // Replaces schoolList completely. A null result skips all view updates and leaves the list
        // as it was.
        schoolList = JSON.parseArray(json, SchoolBean.class);
        if (schoolList != null) {
            int size = schoolList.size();
            // With no schools, the search box, the tip and the divider are hidden. Otherwise the
            // tip shows the count; for example, 12 schools puts 12 into the text.
            if (size > 0) {
                tips.setText(" 该地区找到" + size + "个结果");
                tips.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // The list starts unfiltered. It is cleared and refilled rather than replaced, because
            // the adapter holds this exact list object.
            schoolSearchList.clear();
            schoolSearchList.addAll(schoolList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择学校请求
     */
    private void selectSchool(String provId, String cityId) {
        // The province code goes into the path and the city code into the query. Java string
        // concatenation turns a missing extra into the text null in the URL.
        String url = "https://app.school-portal.example/app-middle-server-v4/schools/" + provId + "?city="
                + cityId;
        UtilSendRequest.sendRequest(this, 0, url, null, requestHandler,
                1018);
    }

    /**
     * 搜索框输入监听
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rebuilds the filtered list from the full list on every edit, using a case-sensitive
            // substring match. An empty box matches every school, because contains("") is true.
            String school = editSchool.getText().toString();
            schoolSearchList.clear();
            for (SchoolBean node : schoolList) {
                if (node.getSchoolName().contains(school)) {
                    schoolSearchList.add(node);
                }
            }
            int size = schoolSearchList.size();
            // onDestroy sets adapter to null, and this check skips the notify in that case.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 把值设置到上一个页面的控件中
     *
     * @param itemId itemId
     * @param item   item
     */
    private void backData(String itemId, String item) {
        // Returns schoolId and schoolName as extras with RESULT_OK, then closes through
        // ApplicationController.
        Intent intent = new Intent();
        intent.putExtra("schoolId", itemId);
        intent.putExtra("schoolName", item);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(RESULT_OK, intent);
        ApplicationController.getInstance().finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back://返回
                ApplicationController.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the adapter makes the search listener skip its notify after destroy.
        adapter = null;
        // Drops pending replies so analyse never runs on a destroyed activity.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The class is static and holds only a weak reference, so a pending reply does not keep the
     * activity in memory.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ChooseSchoolActivity> atyInstance;

        public RequestHandler(ChooseSchoolActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChooseSchoolActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // requestCode is read but never passed to analyse, so any reply with a what of 0 is
            // parsed as a school list.
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    activity.analyse(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

}
