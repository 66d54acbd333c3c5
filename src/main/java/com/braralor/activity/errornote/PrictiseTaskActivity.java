/*
 * Shows an account's practice tasks in three tabs (recommended, custom and teacher-assigned), each
 * with its own list, ListView and adapter. onCreate reads from shared preferences whether a
 * student is bound. initView then wires views, adapters and listeners and, only when bound, sends
 * one request; analyse splits its answer into the three lists. Answers come back through
 * RequestHandler, which tells a custom-task delete answer from the list answer by msg.arg1.
 * setIndicator switches tabs by recoloring the indicators and titles and showing either that tab's
 * list or the shared no-data view.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.PrictiseTaskAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.StaticValue;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.RecommandTaskBean;
import com.braralor.model.jsonbean.PrictiseTaskBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.viewholder.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen holding the three task tabs; it also serves as the click listener for the tab headers,
 * back button, add button and add-student link.
 */
public class PrictiseTaskActivity extends RootActivity implements View.OnClickListener {

    private ListView lv_custom_task, lv_recommand_task, lv_teacher_task;
    private ImageView btn_go_choose;

    private UniversalAdapter recommandAdapter;
    private PrictiseTaskAdapter customAdapter, teacherAdapter;
    /**
     * The three lists start empty so the adapters built in initView have something to bind before
     * the server answers; analyse later replaces them with the server's lists.
     */
    private List<RecommandTaskBean.DataBean.PromotePracticeBean> recommandList = new ArrayList<>();
    private List<PrictiseTaskBean.PTasksBean> customList = new ArrayList<>();
    private List<PrictiseTaskBean.PTasksBean> teacherList = new ArrayList<>();
    private LinearLayout ll_ai, ll_difine, ll_teacher_asign;
    private View indicator_ai, indicator_define, indicator_teacher_asign;
    private TextView tv_master_failed, tv_error_again, tv_wipe_out;
    /**
     * True once a student has been added; decides in initView whether the tabs are shown and
     * whether anything is fetched.
     */
    private boolean isbind = false;
    private View nodata_view;
    /**
     * Created when the activity instance is, so every request sent from initView or a delete click
     * can already post its answer here.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    /** The custom task that the delete answer being handled concerns. */
    private PrictiseTaskBean.PTasksBean deletingTask;
    /** Custom tasks whose deletions await the server's answers, in the order sent. */
    private final List<PrictiseTaskBean.PTasksBean> deletingTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getInfo must run before initView, because initView reads isbind to pick the visible
        // layout and to decide whether to fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prictise_task);
        MobclickAgent.onEvent(this, "lianxirenwu");
        getInfo();
        initView();
    }


    /**
     * 获取个人信息
     */
    private void getInfo() {
        // Reads the same preferences file in multi-process mode; when the key is missing, isbind
        // stays false and the add-student prompt is shown.
        SharedPreferences userInfoSp = getSharedPreferences("ajia_sp", MODE_MULTI_PROCESS);
        String registerPhone = userInfoSp.getString("phone", "");
        //是否已经绑定学生
        isbind = userInfoSp.getBoolean("hasAddedStudent", false);
    }

    /**
     * Binds views and listeners, attaches adapters to the still-empty lists, and then shows either
     * the add-student prompt or the recommended tab with a fetch.
     */
    private void initView() {
        View defaultView = findViewById(R.id.default_view);
        nodata_view = findViewById(R.id.nodata_view);

        LinearLayout ll_task_category = (LinearLayout) findViewById(R.id.ll_task_category);

        TextView tv_go_addstudent = (TextView) findViewById(R.id.go_addstudent);
        lv_recommand_task = (ListView) findViewById(R.id.lv_recommand_task);
        lv_custom_task = (ListView) findViewById(R.id.lv_custom_task);
        lv_teacher_task = (ListView) findViewById(R.id.lv_teacher_task);
        ll_ai = (LinearLayout) findViewById(R.id.ll_ai);
        ll_difine = (LinearLayout) findViewById(R.id.ll_difine);
        ll_teacher_asign = (LinearLayout) findViewById(R.id.ll_teacher_asign);

        indicator_ai = findViewById(R.id.indicator_ai);
        indicator_define = findViewById(R.id.indicator_define);
        indicator_teacher_asign = findViewById(R.id.indicator_teacher_asign);

        tv_master_failed = (TextView) findViewById(R.id.textview1);
        tv_error_again = (TextView) findViewById(R.id.textview2);
        tv_wipe_out = (TextView) findViewById(R.id.textview3);
        btn_go_choose = (ImageView) findViewById(R.id.btn_go_choose);

        ll_ai.setOnClickListener(this);
        ll_difine.setOnClickListener(this);
        ll_teacher_asign.setOnClickListener(this);
        tv_go_addstudent.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        // A recommended task opens ChooseSubjectActivity with its project id and name as extras,
        // and the whole bean serialized in a bundle under "promotePracticeBean".
        lv_recommand_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes recommandList directly, so that field must hold the same
                // list the adapter is showing.
                String projectId = recommandList.get(i).getProjectId();
                String projectName = recommandList.get(i).getProjectName();
                RecommandTaskBean.DataBean.PromotePracticeBean promotePracticeBean = recommandList.get(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("promotePracticeBean", promotePracticeBean);
                IntentUtil.startActivity(ChooseSubjectActivity.class, new Intent().putExtra("projectId", projectId).putExtra("projectName", projectName).putExtras(bundle));
            }
        });

        // Selection on the custom list only writes a log line; taps on custom tasks go through the
        // adapter's own listeners set below.
        lv_custom_task.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("ListView", "onItemSelected:" + i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.e("ListView", "onNothingSelected:");
            }
        });

        // Every teacher task, whatever its position, opens the preview screen with source
        // "notReport".
        lv_teacher_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                IntentUtil.startActivity(PricatisePeviewActivity.class, new Intent().putExtra("source", "notReport"));
            }
        });

        if (recommandList != null) {
            // Each row shows only the project name and creation time of its recommended task.
            recommandAdapter = new UniversalAdapter(this, recommandList, R.layout.lv_recomman_item) {
                @Override
                public void update(ViewHolder holder, Object obj, int position) {
                    RecommandTaskBean.DataBean.PromotePracticeBean promotePracticeBean = (RecommandTaskBean.DataBean.PromotePracticeBean) obj;
                    String taskName = promotePracticeBean.getProjectName();
                    String createTime = promotePracticeBean.getCreateTime();
                    TextView tv_taskname = (TextView) holder.getView(R.id.tv_taskname);
                    TextView tv_tasktime = (TextView) holder.getView(R.id.tv_tasktime);
                    tv_taskname.setText(taskName);
                    tv_tasktime.setText(createTime);
                }
            };
            lv_recommand_task.setAdapter(recommandAdapter);
        }

        if (customList != null) {
            customAdapter = new PrictiseTaskAdapter(this, customList);
            lv_custom_task.setAdapter(customAdapter);
            customAdapter.setOnDeleteClickListener(new PrictiseTaskAdapter.onDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    deletingTask = customList.get(position);
                    deletingTasks.add(deletingTask);
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", deletingTask.getId());
                    UtilSendRequest.sendRequest(PrictiseTaskActivity.this, 1, "https://api.edu-platform.example/app-middle-server-v4/v1/cloud/practice/deleteCustomTask", new JSONObject(map), requestHandler, StaticValue.DELETE_CUSTOMTASK);
                }
            });
        }
        if (teacherList != null) {
            teacherAdapter = new PrictiseTaskAdapter(this, teacherList);
            lv_teacher_task.setAdapter(teacherAdapter);
        }

        btn_go_choose.setOnClickListener(this);
        // A swipe-menu tap on a custom task opens the same preview screen as a teacher task; the
        // position is not passed on.
        customAdapter.setOnSwipeMenuLayoutListener(new PrictiseTaskAdapter.onSwipeMenuLayoutListener() {
            @Override
            public void onSwipeMenuLayout(int position) {
                IntentUtil.startActivity(PricatisePeviewActivity.class, new Intent().putExtra("source", "notReport"));

            }
        });

        // Without a bound student only the default view remains, which holds the go_addstudent
        // link. With one, the recommended list and the tab bar show, and the fetch begins.
        if (!isbind) {
            defaultView.setVisibility(View.VISIBLE);
            lv_recommand_task.setVisibility(View.GONE);
            lv_custom_task.setVisibility(View.GONE);
            lv_teacher_task.setVisibility(View.GONE);
            ll_task_category.setVisibility(View.GONE);
        } else if (isbind) {
            defaultView.setVisibility(View.GONE);
            lv_recommand_task.setVisibility(View.VISIBLE);
            lv_custom_task.setVisibility(View.GONE);
            lv_teacher_task.setVisibility(View.GONE);
            ll_task_category.setVisibility(View.VISIBLE);
            netWork();
        }
    }

    /**
     * Builds the request body by turning a NetWorkModel (id "1", function ListAccountPracticeTask,
     * empty Parameters) into JSON with Gson. That JSON is then parsed into a JSONObject for the
     * sender. The answer arrives at requestHandler with tag 1079.
     */
    private void netWork() {
        NetWorkModel networkModel = new NetWorkModel();
        networkModel.setId("1");
        networkModel.setFunctionName("ListAccountPracticeTask");
        networkModel.setParameters(new Parameters());

        Gson gson = new Gson();
        String requestJson = gson.toJson(networkModel);

        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject(requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilSendStringRequest.sendRequest(this, 1, "https://app.school-service.example/app-middle-server-v4/api/ParentServer/single", jsonRequest, requestHandler, 1079, true);

    }

    /**
     * Used when the list request fails or there is no connection; hides all three lists but leaves
     * the tab colors as they were.
     */
    private void showNodata() {
        nodata_view.setVisibility(View.VISIBLE);
        lv_recommand_task.setVisibility(View.GONE);
        lv_custom_task.setVisibility(View.GONE);
        lv_teacher_task.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops answers still queued, so none of them is handled after the activity is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. Messages that arrive after the activity is gone or finishing are ignored.
     */
    private static class RequestHandler extends Handler {

        private WeakReference<PrictiseTaskActivity> atyInstance;

        public RequestHandler(PrictiseTaskActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrictiseTaskActivity activity = atyInstance.get();
            if (activity != null && !activity.isFinishing()) {
                // Every answer to a delete, whatever its code, settles the oldest delete sent.
                if (msg.arg1 == StaticValue.DELETE_CUSTOMTASK) {
                    // Answers are assumed to come back in the order the deletes were sent.
                    // Example: deleting task A and then task B queues [A, B]. The first answer
                    // pops A, and on success A leaves customList. The second answer pops B.
                    activity.deletingTask = activity.deletingTasks.remove(0);
                    if (msg.what == 0) {
                        activity.customList.remove(activity.deletingTask);
                        activity.customAdapter.notifyDataSetChanged();
                        // Re-selecting the custom tab shows it and switches to the no-data view if
                        // that delete emptied the list.
                        activity.setIndicator(2);
                    }
                    return;
                }
                // Non-delete answers: 0 carries the list JSON in msg.obj, -1 is a failed request
                // and -2 is no network. Any other code is ignored.
                switch (msg.what) {
                    case 0:
                        //成功时的回调，网路请求响应->解析数据->更新适配器
                        activity.analyse(msg.obj.toString());
                        break;
                    case -1:
                        //失败时的回调
                        activity.showNodata();
                        break;
                    case -2:
                        //网络无连接的回调
                        activity.showNodata();
                        break;
                    default:
                        break;

                }
            }
        }
    }

    /**
     * An empty body or a nonzero code in the parsed RecommandTaskBean shows the no-data view.
     * Otherwise the three lists are replaced by the server's recommended, custom and teacher
     * lists.
     */
    private void analyse(String jsonStr) {
        if(jsonStr.equals("")){
            nodata_view.setVisibility(View.VISIBLE);
            lv_recommand_task.setVisibility(View.GONE);
            lv_custom_task.setVisibility(View.GONE);
            lv_teacher_task.setVisibility(View.GONE);
        }else{
            RecommandTaskBean recommandTaskBean;
            recommandTaskBean = JSON.parseObject(jsonStr, RecommandTaskBean.class);
            int code = recommandTaskBean.getCode();
            if (code != 0) {
                nodata_view.setVisibility(View.VISIBLE);
                lv_recommand_task.setVisibility(View.GONE);
                lv_custom_task.setVisibility(View.GONE);
                lv_teacher_task.setVisibility(View.GONE);
            } else {
                // Visibility is set here for the recommended list only; the custom and teacher
                // lists keep whatever visibility they had.
                recommandList = recommandTaskBean.getData().getPromotePractice();
                if (recommandList != null && recommandList.size() != 0) {
                    lv_recommand_task.setVisibility(View.VISIBLE);
                    nodata_view.setVisibility(View.GONE);
                } else {
                    lv_recommand_task.setVisibility(View.GONE);
                    nodata_view.setVisibility(View.VISIBLE);
                }
                // The adapter is refreshed only for a non-empty list, so an empty answer leaves
                // its earlier rows in place behind the no-data view.
                if (recommandList != null && recommandList.size() > 0) {
                    recommandAdapter.updateData(recommandList);
                }
                // The account's own and its teachers' tasks fill the other two tabs.
                customList = recommandTaskBean.getData().getCustomPractice();
                teacherList = recommandTaskBean.getData().getTeacherPractice();
                // A null list from the server replaces the field but leaves that adapter's
                // previous data untouched.
                if (customList != null) {
                    customAdapter.update(this, customList);
                }
                if (teacherList != null) {
                    teacherAdapter.update(this, teacherList);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Tab headers map to setIndicator tags 1 (recommended), 2 (custom) and 3 (teacher). Back
        // closes the screen through ApplicationController. The other two ids open the add-task and
        // fill-information screens.
        switch (view.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_go_choose:
                IntentUtil.startActivity(AddPricticeTaskActivity.class);
                break;
            case R.id.ll_ai:
                setIndicator(1);
                break;
            case R.id.ll_difine:
                setIndicator(2);
                break;
            case R.id.ll_teacher_asign:
                setIndicator(3);
                break;
            case R.id.go_addstudent:
                IntentUtil.startActivity(FillInformationActivity.class);
                break;

        }
    }

    /**
     * For tag 1, 2 or 3, colors that tab's indicator and title (textview1, textview2 and textview3
     * in order) main_red and the other two white and gray. It shows the tab's list, or nodata_view
     * when that list is null or empty, and hides the other two lists. Any other tag changes
     * nothing.
     */
    private void setIndicator(int tag) {
        switch (tag) {
            case 1:
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.main_red));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                tv_master_failed.setTextColor(getResources().getColor(R.color.main_red));
                tv_error_again.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_wipe_out.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                // With recommandList of size 0, for example, the recommended list is hidden and
                // the no-data view takes its place.
                if (recommandList != null && recommandList.size() != 0) {
                    lv_recommand_task.setVisibility(View.VISIBLE);
                    nodata_view.setVisibility(View.GONE);
                } else {
                    lv_recommand_task.setVisibility(View.GONE);
                    nodata_view.setVisibility(View.VISIBLE);
                }
                lv_custom_task.setVisibility(View.GONE);
                lv_teacher_task.setVisibility(View.GONE);
                break;
            case 2:
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.main_red));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                tv_master_failed.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_error_again.setTextColor(getResources().getColor(R.color.main_red));
                tv_wipe_out.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                if (customList != null && customList.size() != 0) {
                    lv_custom_task.setVisibility(View.VISIBLE);
                    nodata_view.setVisibility(View.GONE);
                } else {
                    lv_custom_task.setVisibility(View.GONE);
                    nodata_view.setVisibility(View.VISIBLE);
                }
                lv_recommand_task.setVisibility(View.GONE);
                lv_teacher_task.setVisibility(View.GONE);
                break;
            case 3:
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.main_red));
                tv_master_failed.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_error_again.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_wipe_out.setTextColor(getResources().getColor(R.color.main_red));
                if (teacherList != null && teacherList.size() != 0) {
                    lv_teacher_task.setVisibility(View.VISIBLE);
                    nodata_view.setVisibility(View.GONE);
                } else {
                    lv_teacher_task.setVisibility(View.GONE);
                    nodata_view.setVisibility(View.VISIBLE);
                }
                lv_recommand_task.setVisibility(View.GONE);
                lv_custom_task.setVisibility(View.GONE);
                break;
        }
    }

}
