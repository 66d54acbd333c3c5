/*
 * Shows the lessons already used, one page at a time. load(index) requests page index with 14
 * entries per page. Each load-more gesture on the CanRefreshLayout calls onLoadMore, which moves
 * index forward and requests the next page. RequestHandler ends the footer loading state, parses
 * the reply with fastjson, appends the page's entries to the shared list and refreshes the
 * adapter. It turns load-more off once the page just received is the last one, by comparing index
 * with totalPage minus one.
 */
package com.braralor.activity.oneforone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.ClassComsuptionBean;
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
 * 课消耗记录(已上课程)
 */

public class ClassConsumptionActivity extends RootActivity implements CanRefreshLayout.OnLoadMoreListener {

    private RequestHandler requestHandler = new RequestHandler(ClassConsumptionActivity.this);
    private List<ClassComsuptionBean.ClassBean.PackageBean> list = new ArrayList<>();
    private UniversalAdapter adapter;
    private ListView lv_classconsum;
    /**
     * Zero-based page number. It is shared by load, onLoadMore and the handler's last-page check.
     */
    private int index = 0;
    private CanRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_consumption);
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        // Enabled from the start. Only the handler turns it off, when the last page has arrived.
        refresh.setLoadMoreEnabled(true);

        lv_classconsum = (ListView) findViewById(R.id.lv_classconsum);
        adapter = new UniversalAdapter(this, list, R.layout.lv_classconsumption_item) {

            @Override
            public void update(ViewHolder holder, Object item, int position) {
                LinearLayout layout_cc_item = (LinearLayout) holder.getView(R.id.layout_cc_item);
                // Rows alternate colours by position: 0, 2, 4 get mywhitecolor and 1, 3, 5 get
                // kehao_graybg.
                if (position % 2 == 0) {
                    layout_cc_item.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                } else {
                    layout_cc_item.setBackgroundColor(getResources().getColor(R.color.kehao_graybg));
                }
                ClassComsuptionBean.ClassBean.PackageBean dataBean = (ClassComsuptionBean.ClassBean.PackageBean) item;

                // The value shown in tv_coursetype is the course type, despite the local name.
                String orderRemark = dataBean.getCourseType();
                String endTime = dataBean.getEndTime();
                String name = dataBean.getSubject();

                TextView tv_endtime = (TextView) holder.getView(R.id.tv_endtime);
                TextView tv_coursetype = (TextView) holder.getView(R.id.tv_coursetype);
                TextView tv_subject = (TextView) holder.getView(R.id.tv_subject);
                tv_subject.setText(name);
                tv_coursetype.setText(orderRemark);
                // Spaces in the end time become line breaks, so the date and time can sit on
                // separate lines.
                tv_endtime.setText(endTime.replace(" ","\n"));
            }
        };
        lv_classconsum.setAdapter(adapter);
        findViewById(R.id.imbtn_back).setOnClickListener(v -> {
            ApplicationController.getInstance().finishActivity();
        });

        // First request is for page 0.
        load(index);
    }

    private void load(int index) {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListUsedCourseRecord ");
        netWorkModel.setFunctionName("ListUsedCourseRecord");
        Parameters parameters = new Parameters();
        // Page number and page size are each sent as one-element lists, so page 2 goes out as [2]
        // with size [14].
        List<Integer> pageNo = new ArrayList<>();
        pageNo.add(index);
        parameters.setPageNo(pageNo);
        List<Integer> pageSize = new ArrayList<>();
        pageSize.add(14);
        parameters.setPageSize(pageSize);
        netWorkModel.setParameters(parameters);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilSendStringRequest.sendRequest(ClassConsumptionActivity.this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler,
                1088, true);
    }


    @Override
    public void onLoadMore() {
        // index is incremented before the request. The handler reads this same field when the
        // reply comes back.
        index++;
        load(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {

        private WeakReference<ClassConsumptionActivity> atyInstance;

        public RequestHandler(ClassConsumptionActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassConsumptionActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String obj = msg.obj.toString();
            LogUtil.e("course_COMSUPTION:" + obj);

            // The footer spinner is stopped before any early return, so an empty or unparsable
            // reply still ends the loading state.
            if (activity.refresh.isFooterRefreshing) {
                activity.refresh.loadMoreComplete();
            }

            // An empty reply leaves the list unchanged, and load-more stays enabled.
            if ("".equals(obj)) {
                return;
            }

            ClassComsuptionBean classComsuptionBean = JSON.parseObject(obj, ClassComsuptionBean.class);
            if (classComsuptionBean == null) {
                return;
            }
            ClassComsuptionBean.ClassBean classBean = classComsuptionBean.getData();
            if (classBean == null) {
                return;
            }
            int totalPage = classBean.getTotalPage();
            // With totalPage 3, pages 0, 1 and 2 exist, and load-more is disabled when index
            // reaches 2. With totalPage 0 the comparison is with -1, which index never reaches.
            if (activity.index == (totalPage - 1)) {
                activity.refresh.setLoadMoreEnabled(false);
            }
            List<ClassComsuptionBean.ClassBean.PackageBean> packageBean = classBean.getList();
            // This check comes after the last-page check, so a final page without a list still
            // switches load-more off.
            if (packageBean == null) {
                return;
            }
            // Appends, so rows from successive pages accumulate in the order their replies arrive.
            activity.list.addAll(packageBean);
            activity.adapter.updateData(activity.list);
        }
    }
}
