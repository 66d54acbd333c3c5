/*
 * Builds the check-answer home screen with three sections: records in progress, latest published
 * and already published, all filled from one batched request. onCreate builds a list whose header
 * holds the first two sections and whose rows are the published exams. getHeaderView binds the
 * no-data panels and the adapters that the later updates rely on. netWork sends three
 * ListCheckAnswer queries in one body, and RequestHandler hands the reply to analyse, which splits
 * the JSON array by position and updates each section. Published records are grouped by project,
 * and tapping a subject or a latest item opens AnswerImagesActivity with that record's id.
 */
package com.braralor.activity.checkanswer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.CheckAnswerGvAdapter;
import com.braralor.adapter.CheckAnswerRcylAdapter;
import com.braralor.adapter.ExamSubjectsAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.CABean;
import com.braralor.model.ExamBean;
import com.braralor.model.NetWorkList;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.SubjectBean;
import com.braralor.utils.DisplayUtil;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.MyGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查答案
 */

public class CheckAnswerMainActivity extends RootActivity {
    /**
     * Created in onCreate before netWork runs, since the request needs it as its reply target.
     */
    private RequestHandler requestHandler;
    /**
     * Lists backing the in-progress and latest sections; both are replaced by the lists in the
     * reply, and the latest click listener reads latestlist, so tapped positions index into the
     * most recently received list.
     */
    private List<CABean.ResultModel.DataBean.ListBean> publishinglist;
    private List<CABean.ResultModel.DataBean.ListBean> latestlist;
    private CheckAnswerRcylAdapter checkAnswerRcylAdapter;
    private CheckAnswerGvAdapter checkAnswerGvAdapter;
    /**
     * Published exams grouped by project; this same list instance is given to publishedAdapter and
     * refilled in place by initPublishedExam.
     */
    private List<ExamBean> examBeanList;
    private UniversalAdapter publishedAdapter;
    /**
     * No-data panels inside the header; getHeaderView binds them, so they exist before any
     * setXNodata call.
     */
    private LinearLayout ll_publishingnodata, ll_latestnodata, ll_publihednodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_answer_main);
        requestHandler = new RequestHandler(this);
        publishinglist = new ArrayList<>();
        latestlist = new ArrayList<>();
        examBeanList = new ArrayList<>();
        ListView listView = (ListView) findViewById(R.id.lv_published);
        publishedAdapter = new UniversalAdapter(this, examBeanList, R.layout.lv_published_subjects) {
            // UniversalAdapter calls this for each row with the ExamBean at that position: the
            // exam name plus a single-row grid with one button per subject.
            @Override
            public void update(ViewHolder viewHolder, Object object, int i) {
                ExamBean examBean = (ExamBean) object;
                String name = examBean.getExamName();
                TextView tv_name = (TextView) viewHolder.getView(R.id.exam_name);
                tv_name.setText(name);
                final GridView gridView = (GridView) viewHolder.getView(R.id.subjectList);
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) viewHolder.getView(R.id.mScrollView);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                final List<SubjectBean> subjectBeanList = examBean.getSubjectBeanList();
                ExamSubjectsAdapter examSubjectsAdapter = new ExamSubjectsAdapter(CheckAnswerMainActivity.this, subjectBeanList);
                gridView.setAdapter(examSubjectsAdapter);
                // Sizing follows setAdapter because setValue reads the adapter's count.
                setValue(gridView, subjectBeanList, examSubjectsAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The subject's answer id is the record id that AnswerImagesActivity
                        // queries.
                        String answerId = subjectBeanList.get(position).getAnswerId();
                        goDetail(answerId);
                    }
                });
            }
        };
        // The header is added before setAdapter, as ListView requires on older platform versions;
        // building it also binds the no-data panels used just below.
        listView.addHeaderView(getHeaderView());
        listView.setAdapter(publishedAdapter);
        findViewById(R.id.imbtn_back).setOnClickListener(v -> {
            ApplicationController.getInstance().finishActivity();
        });
        // Offline, all three sections show their no-data panels and no request is made.
        if(!NetUtil.isNetworkAvailable(this)){
            setPublishedNodata(true);
            setLatestNodata(true);
            setPublishingNodata(true);
        }else {
            netWork();
        }
    }

    private View getHeaderView() {
        // Inflated with a null parent, so it gets default layout params when added as a list
        // header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.checkanswer_header, null);
        ll_publishingnodata = (LinearLayout) headerView.findViewById(R.id.ll_publishingnodata);
        ll_latestnodata = (LinearLayout) headerView.findViewById(R.id.ll_latestnodata);
        ll_publihednodata = (LinearLayout) headerView.findViewById(R.id.ll_publihednodata);
        initPublishingView(headerView);
        // The grid adapter starts with the empty latestlist and is refreshed by updatelatest.
        checkAnswerGvAdapter = new CheckAnswerGvAdapter(this, latestlist);
        MyGridView gv_latest = (MyGridView) headerView.findViewById(R.id.gv_latest);
        gv_latest.setAdapter(checkAnswerGvAdapter);
        gv_latest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转
                String answerId = latestlist.get(position).getId();
                goDetail(answerId);
            }
        });
        return headerView;
    }

    private void goDetail(String answerId) {
        // The record id goes into the id extra that AnswerImagesActivity reads in onCreate.
        IntentUtil.startActivity(AnswerImagesActivity.class, new Intent().putExtra("id", answerId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued replies so none reach a destroyed activity.
        if (requestHandler != null)
            requestHandler.removeCallbacksAndMessages(null);

    }

    private void netWork() {
        JSONObject jsonObject = null;
        try {
            // If building the body throws JSONException it is only logged, no request is sent and
            // the screen keeps its initial state.
            jsonObject = new JSONObject(getParame());
            // Tagged 1077, though the handler ignores the tag and passes every non-empty reply to
            // analyse.
            UtilSendStringRequest.sendRequest(this, 1
                    , "https://app.example/app-middle-server-v4/api/ParentServer/multiple_data", jsonObject, requestHandler, 1077, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String getParame() {
        //请求的参数，0：正在进行 1：最新公布 2：已经公布
        NetWorkList netWorkList = new NetWorkList();
        List<NetWorkModel> data = new ArrayList<>();
        // The three queries are added in the order 0, 1, 2, and analyse relies on the reply array
        // keeping that order.
        NetWorkModel publishing = getRequestModel("0");
        NetWorkModel latest = getRequestModel("1");
        NetWorkModel published = getRequestModel("2");
        data.add(publishing);
        data.add(latest);
        data.add(published);
        netWorkList.setData(data);
        Gson gson = new Gson();
        return gson.toJson(netWorkList);
    }

    /**
     * Builds one ListCheckAnswer query for the given type, using the type as the model id too;
     * page 0 with size 10 asks only for the first ten records of each section.
     */
    private NetWorkModel getRequestModel(String id) {
        Parameters parameters = new Parameters();
        List<String> types = new ArrayList<>();
        types.add(id);
        parameters.setType(types);
        List<Integer> indexs = new ArrayList<>();
        indexs.add(0);
        parameters.setPageIndex(indexs);
        List<Integer> sizes = new ArrayList<>();
        sizes.add(10);
        parameters.setPageSize(sizes);
        NetWorkModel model = new NetWorkModel();
        model.setId(id);
        model.setFunctionName("ListCheckAnswer");
        model.setParameters(parameters);
        return model;
    }

    //0:正在进行的
    //1:最新公布
    //2:已公布
    private void analyse(String response) {
        LogUtil.e("CheckAnswer:" + response);
        try {
            // Elements 0, 1 and 2 are the in-progress, latest and published results. A reply that
            // is not a JSON array or has fewer elements throws JSONException, which is only logged
            // and leaves every section as it was.
            JSONArray jsonArray = new JSONArray(response);
            CABean publishing = (CABean) GsonUtil.fromJson(jsonArray.get(0).toString(), CABean.class);
            CABean latest = (CABean) GsonUtil.fromJson(jsonArray.get(1).toString(), CABean.class);
            CABean published = (CABean) GsonUtil.fromJson(jsonArray.get(2).toString(), CABean.class);
            updatePublishing(publishing);
            updatelatest(latest);
            updatePublishd(published);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //更新正在进行的数据
    private void updatePublishing(CABean publishingBean) {
        // A non-zero code or an empty list shows the no-data panel.
        int code = publishingBean.getResult().getCode();
        if (code == 0) {
            publishinglist = publishingBean.getResult().getData().getList();
            if (publishinglist != null && publishinglist.size() > 0) {
                // The adapter was built around the earlier list instance, so setNewData is what
                // makes the new list visible.
                checkAnswerRcylAdapter.setNewData(publishinglist);
                setPublishingNodata(false);
            }else {
                setPublishingNodata(true);
            }
        }else {
            setPublishingNodata(true);
        }

    }

    //更新最新的数据
    private void updatelatest(CABean latestBean) {
        int code = latestBean.getResult().getCode();
        if (code == 0) {
            latestlist = latestBean.getResult().getData().getList();
            if (latestlist != null && latestlist.size() > 0) {
                // The grid adapter gets the new list through update, since reassigning latestlist
                // alone does not change what the adapter holds.
                checkAnswerGvAdapter.update(latestlist);
                setLatestNodata(false);
            }else {
                setLatestNodata(true);
            }
        }else {
            setLatestNodata(true);
        }

    }

    //更新已经公布的列表
    private void updatePublishd(CABean publishedBean) {
        int code = publishedBean.getResult().getCode();
        if (code == 0) {
            // Unlike the other sections, this list is not kept in a field; it is grouped into
            // examBeanList and the adapter is refreshed with that.
            List<CABean.ResultModel.DataBean.ListBean> list = publishedBean.getResult().getData().getList();
            if(list == null ||list.size() ==0){
                setPublishedNodata(true);
                return;
            }
            initPublishedExam(list);
            publishedAdapter.updateData(examBeanList);
            setPublishedNodata(false);
        }else {
            setPublishedNodata(true);
        }
    }

    private void initPublishedExam(List<CABean.ResultModel.DataBean.ListBean> list) {
        //按项目归组，这一个条目下有多少个科目就显示多少个按钮
        Map<String, ExamBean> examBeanMap = new HashMap<>();
        // examBeanList is cleared first so repeated replies do not add duplicate exams.
        if(examBeanList==null)return;
        examBeanList.clear();
        for (CABean.ResultModel.DataBean.ListBean b :
                list) {
            String projectId = b.getProjectId();
            // The first record of a project creates its ExamBean; later records with the same
            // projectId append a SubjectBean to that exam. For example, records (P1, Math), (P2,
            // Art), (P1, Physics) give two exams: P1 with Math and Physics, P2 with Art.
            if (!examBeanMap.containsKey(projectId)) {
                String projectName = b.getProjectName();
                String subjectId = b.getSubjectId();
                String subjectName = b.getSubjectName();
                String answerId = b.getId();
                ExamBean exam = new ExamBean();
                exam.setExamId(projectId);
                exam.setExamName(projectName);
                List<SubjectBean> beans = null;
                if (exam.getSubjectBeanList() == null) {
                    beans = new ArrayList<>();
                } else {
                    beans = exam.getSubjectBeanList();
                }
                SubjectBean subject = new SubjectBean();
                subject.setSubjectId(subjectId);
                subject.setSubjectName(subjectName);
                subject.setAnswerId(answerId);
                beans.add(subject);
                exam.setSubjectBeanList(beans);
                examBeanMap.put(projectId, exam);
            } else {
                String subjectId = b.getSubjectId();
                String subjectName = b.getSubjectName();
                String answerId = b.getId();
                ExamBean exam = examBeanMap.get(projectId);
                List<SubjectBean> beans = null;
                if (exam.getSubjectBeanList() == null) {
                    beans = new ArrayList<>();
                } else {
                    beans = exam.getSubjectBeanList();
                }
                SubjectBean subject = new SubjectBean();
                subject.setSubjectId(subjectId);
                subject.setSubjectName(subjectName);
                subject.setAnswerId(answerId);
                beans.add(subject);
                exam.setSubjectBeanList(beans);
                examBeanMap.put(projectId, exam);
            }
        }
        // Exams are read back from a HashMap, so their order follows the map's iteration order
        // rather than the server's; subjects within an exam keep the server's order.
        Set<Map.Entry<String, ExamBean>> entrySet = examBeanMap.entrySet();
        for (Map.Entry entry:entrySet
             ) {
            examBeanList.add((ExamBean) entry.getValue());
        }
    }

    private void initPublishingView(View headerView) {
        RecyclerView checkAnwserRecyclerView = (RecyclerView) headerView.findViewById(R.id.checkAnwserRecyclerView);
        checkAnswerRcylAdapter = new CheckAnswerRcylAdapter(R.layout.layout_check_answer_item, publishinglist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout so in-progress records scroll sideways within the header.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkAnwserRecyclerView.setLayoutManager(layoutManager);
        checkAnwserRecyclerView.setAdapter(checkAnswerRcylAdapter);
        checkAnswerRcylAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    //设置列表的样式，并且显示gridview。
    private void setValue(GridView gridView, List<SubjectBean> subjectBeanList, ExamSubjectsAdapter examSubjectsAdapter) {
        LogUtil.e("setvalue");
        int gridviewWidth = 0;
        int screenWid = DisplayUtil.getScreenPoint(this).x;
        LogUtil.e("screen wid:" + screenWid);
        if (subjectBeanList != null && subjectBeanList.size() <= 5) {
            int size = subjectBeanList.size();
            // An exam with no subjects leaves the grid's layout untouched.
            if (size == 0) {
                return;
            }
            gridviewWidth = screenWid / size;
        }
        if (subjectBeanList != null && subjectBeanList.size() > 0) {
            // Column width is scaled from a 720-pixel design width, so a 1080-pixel screen gives
            // 115 * 1080 / 720 = 172 per column.
            gridviewWidth = 115 * screenWid / 720;
        }

        int count = examSubjectsAdapter.getCount();
        // The grid is as wide as all its columns together and has one column per subject, which
        // keeps every subject in one row that the surrounding HorizontalScrollView can scroll; 4
        // subjects at 172 give a width of 688.
        int totalWidth = gridviewWidth * count;
        gridView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        gridView.setColumnWidth(gridviewWidth);
        gridView.setHorizontalSpacing(1);
        // NO_STRETCH keeps each column at the computed width rather than spreading columns to fill
        // the grid.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(examSubjectsAdapter.getCount());
    }


    private static class RequestHandler extends Handler {

        private WeakReference<CheckAnswerMainActivity> atyInstance;

        public RequestHandler(CheckAnswerMainActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckAnswerMainActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing())
                return;
            // arg1 is not checked because this screen sends only one request; an empty body shows
            // all three no-data panels.
            String result = msg.obj.toString();
            if ("".equals(result)) {
                activity.setPublishingNodata(true);
                activity.setLatestNodata(true);
                activity.setPublishedNodata(true);
                return;
            }
            activity.analyse(result);
        }
    }

    //设置正在进行行没有数据显示
    private void setPublishingNodata(boolean isNodata) {
        // Only the panel's visibility changes; the section's own list is left as it was.
        if (isNodata) {
            ll_publishingnodata.setVisibility(View.VISIBLE);
        } else {
            ll_publishingnodata.setVisibility(View.GONE);
        }
    }

    private void setLatestNodata(boolean isNodata) {
        if (isNodata) {
            ll_latestnodata.setVisibility(View.VISIBLE);
        } else {
            ll_latestnodata.setVisibility(View.GONE);
        }
    }

    private void setPublishedNodata(boolean isNodata) {
        if (isNodata) {
            ll_publihednodata.setVisibility(View.VISIBLE);
        } else {
            ll_publihednodata.setVisibility(View.GONE);
        }
    }
}
