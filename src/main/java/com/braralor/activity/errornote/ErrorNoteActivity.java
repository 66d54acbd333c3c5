/*
 * Shows a student's wrong-answer points for one subject in three tabbed lists: not mastered (type
 * 0), repeated errors (type 1) and mastered (type 2). A GET-style request with code 1012 loads all
 * three lists, both in onCreate and whenever a "pointChange" event arrives on EventBus, and
 * analyse pushes the parsed lists into three ErrorNoteAdapters. A mastered or remove tap from an
 * adapter sends a 1013 request, and its reply makes updateListview move the row locally: types 0
 * and 1 move it into the mastered list, and type 2 drops it. RequestHandler delivers both replies
 * on this activity, and the three list fields are shared state read by the adapters, the tab
 * switcher, the row clicks and the reply handling.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.adapter.ErrorNoteAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.model.ErrorNoteBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 错题本界面
 */
public class ErrorNoteActivity extends RootActivity implements View.OnClickListener, ErrorNoteAdapter.OnMasteredClickedListener,
                                                               ErrorNoteAdapter.OnReviewClickListener {
    private String subjectId = "";
    private String subjectName;
    private String studentId;
    private String projectId;

    private View indicator_ai;
    private View indicator_define;
    private View indicator_teacher_asign;

    private TextView tv_master_failed;
    private TextView tv_error_again;
    private TextView tv_wipe_out;

    private ListView lv_error_note_mastering;
    private ListView lv_error_note_again;
    private ListView lv_error_note_mastered;

    //用于显示没有数据
    private View nodata_view1;
    /**
     * Empty-state views for the repeat-error and mastered tabs; setIndicator shows one only when
     * its tab is selected and its list is empty.
     */
    private View nodata_view2;
    private View nodata_view3;


    /**
     * Start as empty lists so initView can build the adapters before any data arrives; analyse
     * later replaces them with the parsed lists, which may be null, so every reader checks for
     * null.
     */
    private List<ErrorNoteBean.MasteringBean> masteringBeanList = new ArrayList<>();
    private List<ErrorNoteBean.MasteringBean> errorAgainBeanList = new ArrayList<>();
    private List<ErrorNoteBean.MasteringBean> masteredBeanList = new ArrayList<>();

    private ErrorNoteAdapter errorNoteMasteringAdapter;
    private ErrorNoteAdapter errorNoteAgainAdapter;
    private ErrorNoteAdapter errorNoteMasteredAdapter;
    /**
     * These record the most recent mastered or remove click: the list it came from (0, 1, 2) and
     * the row index. updateListview reads them when the 1013 reply arrives; each reply first sets
     * them from its own click.
     */
    private int changetype = 0;
    private int changePosition = 0;

    /**
     * Shared handler for 1012 replies and for 1013 replies whose clicked row could not be
     * captured; it carries no row, so such replies rely on changetype and changePosition.
     */
    private RequestHandler requestHandler = new RequestHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData sends the 1012 request before initView builds the adapters, yet analyse calls
        // those adapters. This order therefore depends on the reply being handled after onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_note);
        EventBus.getDefault().register(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        projectId = intent.getStringExtra("projectId");
        subjectId = intent.getStringExtra("subjectId");
        subjectName = intent.getStringExtra("subjectName");
        // The returned value is not stored, so this line has no effect on the screen.
        intent.getStringExtra("name");


        ApplicationController.getInstance().setSubjectId(subjectId);
        // Plain string concatenation; an id missing from the Intent would appear in the query as
        // the text "null".
        String url = "https://api.example/app-middle-server-v4/v1/cloud/wq/book?studentId=" + studentId + "&projectId=" + projectId + "&subjectId=" + subjectId;
        UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 1012);

    }

    //通过EventBus的方式来更新页面
    @Subscribe
    public void onEvent(Object object) {
        if ("pointChange".equals(object)){
            String url = "https://api.example/app-middle-server-v4/v1/cloud/wq/book?studentId=" + studentId + "&projectId=" + projectId + "&subjectId=" + subjectId;
            UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 1012);
        }
    }


    private void analyse(String result) {
        // Any of the three parsed lists may be null. In that case the adapter gets a fresh empty
        // list, but the field stays null, which is why updateListview creates the mastered list on
        // demand. Example: notMaster has 3 items and the others are null, so adapter 0 shows 3
        // rows and adapters 1 and 2 show none.
        ErrorNoteBean errorNoteBean = JSON.parseObject(result, ErrorNoteBean.class);

        masteringBeanList = errorNoteBean.getNotMaster();
        errorAgainBeanList = errorNoteBean.getRepeatError();
        masteredBeanList = errorNoteBean.getMastered();

        //在掌握失败错题有数据的情况下，对adapter进行update操作
        if (masteringBeanList != null && masteringBeanList.size() > 0) {
            errorNoteMasteringAdapter.update(this, masteringBeanList, 0);
            nodata_view1.setVisibility(View.GONE);
            nodata_view2.setVisibility(View.GONE);
            nodata_view3.setVisibility(View.GONE);

        } else {
            errorNoteMasteringAdapter.update(this, new ArrayList<ErrorNoteBean.MasteringBean>(), 0);
            nodata_view1.setVisibility(View.VISIBLE);
        }
        if (errorAgainBeanList != null && errorAgainBeanList.size() > 0) {
            errorNoteAgainAdapter.update(this, errorAgainBeanList, 1);

        } else {
            errorNoteAgainAdapter.update(this, new ArrayList<ErrorNoteBean.MasteringBean>(), 1);
        }
        if (masteredBeanList != null && masteredBeanList.size() > 0) {
            errorNoteMasteredAdapter.update(this, masteredBeanList, 2);
        } else {
            errorNoteMasteredAdapter.update(this, new ArrayList<ErrorNoteBean.MasteringBean>(), 2);
        }
    }

    /**
     * Maps a list type to the field that currently holds it, so callers always see the latest list
     * after analyse or updateListview. Returns null for any type other than 0, 1 or 2, and also
     * when that field is null.
     */
    private List<ErrorNoteBean.MasteringBean> listOfType(int type) {
        switch (type) {
            case 0:
                return masteringBeanList;
            case 1:
                return errorAgainBeanList;
            case 2:
                return masteredBeanList;
            default:
                return null;
        }
    }

    /**
     * Applies a confirmed 1013 change using changetype and changePosition without reloading from
     * the server. Example: changetype 0 and changePosition 2 takes row 2 of the not-mastered list,
     * appends it to the mastered list, removes it from its source and refreshes both adapters.
     */
    private void updateListview() {
        ErrorNoteBean.MasteringBean masteringBean = new ErrorNoteBean.MasteringBean();
        switch (changetype) {
            case 0:    //掌握失败->已掌握
                // analyse can leave the mastered list null when the server sent none, so it is
                // created before the append.
                if (masteredBeanList == null){
                    masteredBeanList = new ArrayList<>();
                }
                // Read the bean before removing it, because remove(int) shifts later rows down and
                // changePosition would then point at the next row.
                masteringBean = masteringBeanList.get(changePosition);
                masteredBeanList.add(masteringBean);
                masteringBeanList.remove(changePosition);

                errorNoteMasteringAdapter.update(this, masteringBeanList, 0);
                errorNoteMasteredAdapter.update(this, masteredBeanList, 2);
                break;
            case 1:    //多次出错->已掌握
                if (masteredBeanList == null){
                    masteredBeanList = new ArrayList<>();
                }
                masteringBean = errorAgainBeanList.get(changePosition);
                masteredBeanList.add(masteringBean);
                errorAgainBeanList.remove(changePosition);

                errorNoteAgainAdapter.update(this, errorAgainBeanList, 1);
                errorNoteMasteredAdapter.update(this, masteredBeanList, 2);

                break;
            case 2:    //已掌握->消灭
                // Removing a mastered point does not move it anywhere; it only leaves the mastered
                // list.
                masteredBeanList.remove(changePosition);

                errorNoteMasteredAdapter.update(this, masteredBeanList, 2);

                break;
            default:
                break;

        }

    }

    private void initView() {

        //三个ListView
        lv_error_note_mastering = (ListView) findViewById(R.id.lv_error_note_mastering);
        lv_error_note_again = (ListView) findViewById(R.id.lv_error_note_again);
        lv_error_note_mastered = (ListView) findViewById(R.id.lv_error_note_mastered);

        //三个布局
        LinearLayout defined_ai = (LinearLayout) findViewById(R.id.ll_ai);
        LinearLayout define_define = (LinearLayout) findViewById(R.id.ll_difine);
        LinearLayout define_teacher_asign = (LinearLayout) findViewById(R.id.ll_teacher_asign);

        //底部的指示器
        indicator_ai = findViewById(R.id.indicator_ai);
        indicator_define = findViewById(R.id.indicator_define);
        indicator_teacher_asign = findViewById(R.id.indicator_teacher_asign);

        tv_master_failed = (TextView) findViewById(R.id.textview1);
        tv_error_again = (TextView) findViewById(R.id.textview2);
        tv_wipe_out = (TextView) findViewById(R.id.textview3);
        TextView name = (TextView) findViewById(R.id.text_title_name);

        //三个nodata
        nodata_view1 = findViewById(R.id.nodata_view1);
        nodata_view2 = findViewById(R.id.nodata_view2);
        nodata_view3 = findViewById(R.id.nodata_view3);

        name.setText(subjectName+"错题本");

        defined_ai.setOnClickListener(this);
        define_define.setOnClickListener(this);
        define_teacher_asign.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);

        // The third argument tags each adapter with the same 0, 1, 2 list types used by listOfType
        // and the update calls.
        errorNoteMasteringAdapter = new ErrorNoteAdapter(this, masteringBeanList, 0);
        lv_error_note_mastering.setAdapter(errorNoteMasteringAdapter);

        errorNoteAgainAdapter = new ErrorNoteAdapter(this, errorAgainBeanList, 1);
        lv_error_note_again.setAdapter(errorNoteAgainAdapter);


        errorNoteMasteredAdapter = new ErrorNoteAdapter(this, masteredBeanList, 2);
        lv_error_note_mastered.setAdapter(errorNoteMasteredAdapter);


        errorNoteMasteringAdapter.setOnMasteredClickedListener(this);
        errorNoteAgainAdapter.setOnMasteredClickedListener(this);
        errorNoteMasteredAdapter.setOnMasteredClickedListener(this);

        // Each adapter's review button and each list's row click open the same review screen,
        // keyed by the point id.
        errorNoteMasteringAdapter.setOnReviewClickListener(this);
        errorNoteAgainAdapter.setOnReviewClickListener(this);
        errorNoteMasteredAdapter.setOnReviewClickListener(this);
        errorNoteMasteredAdapter.setOnReviewClickListener(this);

        lv_error_note_mastering.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field at click time rather than a captured list, so the position
                // matches the list most recently given to this adapter.
                String pointId = masteringBeanList.get(position).getPointId();
                IntentUtil.startActivity(ErrorReviewPointActivity.class, new Intent()
                        .putExtra("studentId",studentId)
                        .putExtra("projectId",projectId)
                        .putExtra("subjectId",subjectId)
                        .putExtra("pointId",pointId));
            }
        });
        lv_error_note_again.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pointId = errorAgainBeanList.get(position).getPointId();
                IntentUtil.startActivity(ErrorReviewPointActivity.class, new Intent()
                        .putExtra("studentId",studentId)
                        .putExtra("projectId",projectId)
                        .putExtra("subjectId",subjectId)
                        .putExtra("pointId",pointId));
            }
        });
        lv_error_note_mastered.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pointId = masteredBeanList.get(position).getPointId();
                IntentUtil.startActivity(ErrorReviewPointActivity.class, new Intent()
                        .putExtra("studentId",studentId)
                        .putExtra("projectId",projectId)
                        .putExtra("subjectId",subjectId)
                        .putExtra("pointId",pointId));
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The three tab layouts map to indicator codes 1, 2 and 3, which show list types 0, 1 and
        // 2 respectively. Back finishes through the application controller rather than calling
        // finish directly.
        switch (v.getId()) {
            case R.id.ll_ai:
                setIndicator(1);
                break;
            case R.id.ll_difine:
                setIndicator(2);
                break;
            case R.id.ll_teacher_asign:
                setIndicator(3);
                break;
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            default:
                break;
        }

    }

    //切换标签：更新指示器、文字颜色以及列表和无数据视图的显示
    private void setIndicator(int code) {

        // Each case highlights one tab's indicator and title and hides the other two lists and
        // empty views. It shows the selected list only when it is non-null and non-empty;
        // otherwise it shows that tab's empty view. Example: code 2 with an empty repeat-error
        // list shows nodata_view2.
        switch (code) {
            case 1:
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.main_red));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                tv_master_failed.setTextColor(getResources().getColor(R.color.main_red));
                tv_error_again.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_wipe_out.setTextColor(getResources().getColor(R.color.gray_font_color_1));

                if (masteringBeanList != null&&masteringBeanList.size() > 0) {
                    nodata_view1.setVisibility(View.GONE);
                    lv_error_note_mastering.setVisibility(View.VISIBLE);

                }else {
                    nodata_view1.setVisibility(View.VISIBLE);
                }
                nodata_view2.setVisibility(View.GONE);
                lv_error_note_again.setVisibility(View.GONE);

                nodata_view3.setVisibility(View.GONE);
                lv_error_note_mastered.setVisibility(View.GONE);

                break;
            case 2:
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.main_red));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                tv_master_failed.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_error_again.setTextColor(getResources().getColor(R.color.main_red));
                tv_wipe_out.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                nodata_view1.setVisibility(View.GONE);
                lv_error_note_mastering.setVisibility(View.GONE);

                if (errorAgainBeanList != null&&errorAgainBeanList.size() > 0) {
                    nodata_view2.setVisibility(View.GONE);
                    lv_error_note_again.setVisibility(View.VISIBLE);

                } else {
                    nodata_view2.setVisibility(View.VISIBLE);
                }
                nodata_view3.setVisibility(View.GONE);
                lv_error_note_mastered.setVisibility(View.GONE);

                break;
            case 3:
                indicator_ai.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_define.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                indicator_teacher_asign.setBackgroundColor(getResources().getColor(R.color.main_red));
                tv_master_failed.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_error_again.setTextColor(getResources().getColor(R.color.gray_font_color_1));
                tv_wipe_out.setTextColor(getResources().getColor(R.color.main_red));
                lv_error_note_mastering.setVisibility(View.GONE);
                lv_error_note_again.setVisibility(View.GONE);
                nodata_view1.setVisibility(View.GONE);
                nodata_view2.setVisibility(View.GONE);

                if (masteredBeanList != null&&masteredBeanList.size() > 0) {
                    nodata_view3.setVisibility(View.GONE);
                    lv_error_note_mastered.setVisibility(View.VISIBLE);

                } else {
                    nodata_view3.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onMasteredClicked(int position, int errorpoint) {
        // Types 0 and 1 send the action "mastered" and type 2 sends "remove", always with the
        // tapped row's point id.
        String markStudentPoint = "";
        String actionStudentPoint = "";
        switch (errorpoint) {
            case 0:
                changetype = 0;
                actionStudentPoint = "mastered";
                markStudentPoint = masteringBeanList.get(position).getPointId();
                break;
            case 1:
                changetype = 1;
                actionStudentPoint = "mastered";
                markStudentPoint = errorAgainBeanList.get(position).getPointId();

                break;
            case 2:
                changetype = 2;
                actionStudentPoint = "remove";
                markStudentPoint = masteredBeanList.get(position).getPointId();

                break;
            default:
                break;

        }
        // These fields are kept for the shared handler path. When the row can be captured, a
        // dedicated handler carries the bean instead, because a 1012 reload arriving before this
        // 1013 reply can replace the lists and make the position stale.
        changePosition = position;
        List<ErrorNoteBean.MasteringBean> changeList = listOfType(errorpoint);
        ErrorNoteBean.MasteringBean changeBean = changeList == null ? null : changeList.get(position);
        // Example: tapping row 1 of the repeat-error list gives a handler holding that bean with
        // changeType 1. When the reply arrives, the handler finds the bean's current index and
        // moves it to the mastered list.
        RequestHandler handler = changeBean == null ? requestHandler : new RequestHandler(this, changetype, changeBean);
        EventBus.getDefault().post("1");

        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/v1/cloud/wq/pointReviewResult", RequestObject.commitMasted(markStudentPoint, projectId, actionStudentPoint, studentId), handler, 1013);


    }

    @Override
    public void onReviewClicked(String pointId) {
        IntentUtil.startActivity(ErrorReviewPointActivity.class, new Intent()
                .putExtra("studentId",studentId)
                .putExtra("projectId",projectId)
                .putExtra("subjectId",subjectId)
                .putExtra("pointId",pointId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the shared handler's pending messages are cleared here; per-click handlers rely on
        // the weak reference and the isFinishing check in handleMessage.
        EventBus.getDefault().unregister(this);
        requestHandler.removeCallbacksAndMessages(null);
        LogUtil.e("ErrorNoteActivity onDestroy");

    }

    /**
     * Static with a weak reference, so a pending reply does not keep a destroyed activity
     * reachable; handleMessage ignores replies once the activity is gone or finishing.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ErrorNoteActivity> atyInstance;

        /**
         * Set only by the three-argument constructor; the shared instance leaves changeBean null
         * and so uses the activity's stored type and position.
         */
        private int changeType;
        private ErrorNoteBean.MasteringBean changeBean;

        public RequestHandler(ErrorNoteActivity activity) {
            atyInstance = new WeakReference<ErrorNoteActivity>(activity);
        }

        public RequestHandler(ErrorNoteActivity activity, int changeType, ErrorNoteBean.MasteringBean changeBean) {
            this(activity);
            this.changeType = changeType;
            this.changeBean = changeBean;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ErrorNoteActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            // Only messages whose what is 0 are handled; arg1 carries the request code and obj the
            // response body.
            if (msg.what == 0) {
                if (requestCode == 1013) {
                    if (changeBean != null) {
                        List<ErrorNoteBean.MasteringBean> list = activity.listOfType(changeType);
                        // Finds the captured bean in the list as it is now, using List.indexOf. If
                        // a reload has removed it, the index is -1 and the reply changes nothing,
                        // which avoids moving the wrong row.
                        int index = list == null ? -1 : list.indexOf(changeBean);
                        if (index < 0) {
                            return;
                        }
                        // Overwrites the shared fields with this reply's own click just before
                        // updateListview reads them, so overlapping taps each move their own row.
                        activity.changetype = changeType;
                        activity.changePosition = index;
                    }
                    activity.updateListview();
                }
                if (requestCode == 1012) {
                    // The 1012 reply body is parsed as the full error-note JSON and replaces all
                    // three lists.
                    activity.analyse(msg.obj.toString());
                }
            }
        }
    }


}
