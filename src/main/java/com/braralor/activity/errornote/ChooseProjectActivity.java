/*
 * Lists the current student's exam projects, and what picking one does depends on the launch
 * extras. With isClose "true" it opens the report card; with fromPage "fromExamfrag" it opens
 * YjfxActivity; otherwise it returns name, id and score fields as a RESULT_OK result. Students who
 * are not bound see the no-data view and no request is sent. An optional score-check image can be
 * shown from the name and img extras. Touching the list animates that image. Leaving by the back
 * button, by hardware back, or through the result path posts "openStart" on the EventBus default
 * instance.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.SearchScoreActivity;
import com.braralor.activity.exampageractivity.YjfxActivity;
import com.braralor.activity.reports.ReportCardActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.ChooseProjectAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择项目界面
 */

public class ChooseProjectActivity extends RootActivity implements View.OnClickListener {
    private ListView lv_choose_project;
    private List<MainProjectBean> mainProjectBeanList = new ArrayList<>();
    private ChooseProjectAdapter chooseProjectAdapter;
    private View nodata_view;
    private ImageView iv_check;
    /**
     * name and link are forwarded to SearchScoreActivity when the check image is tapped. isClose
     * selects the report-card branch on item click.
     */
    private String name, link, isClose;
    String source = "";
    private String fromPage = "";
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_project);
        boolean hasbinded = ApplicationController.getInstance().isHasbinded();
        Intent intentToChoose = getIntent();
        String comeFrom = intentToChoose.getStringExtra("comeFrom");
        name = intentToChoose.getStringExtra("name");
        link = intentToChoose.getStringExtra("link");
        String img = intentToChoose.getStringExtra("img");

        isClose = getIntent().getStringExtra("isClose");
        fromPage = getIntent().getStringExtra("fromPage");


        String studentId = ApplicationController.getInstance().getStudentId();

        View default_view = findViewById(R.id.default_view);
        nodata_view = findViewById(R.id.nodata_view);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);

        TextView go_addstudent = (TextView) default_view.findViewById(R.id.go_addstudent);
        go_addstudent.setOnClickListener(this);
        // Loads the image only for that exact name with a non-empty img.
        if ("中考查分".equals(name) && StringUtil.isNotEmpty(img)) {
            iv_check.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(ChooseProjectActivity.this, "zhongkaochafen");
            Glide.with(ApplicationController.getContext())
                    .load(img)
                    .centerCrop()
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_check);
        }
        // This check runs after the one above and overrides its visibility. For example, name
        // "中考查分" with an img but comeFrom not "homepage" loads the image yet leaves it GONE.
        if ("homepage".equals(comeFrom)) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }

        lv_choose_project = (ListView) findViewById(R.id.lv_choose_project);
        chooseProjectAdapter = new ChooseProjectAdapter(this, mainProjectBeanList);
        lv_choose_project.setAdapter(chooseProjectAdapter);
        findViewById(R.id.imbtn_back).setOnClickListener(this);

        lv_choose_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Branch order matters: isClose "true" wins over fromPage, and only the exact
                // string "true" matches.
                if ("true".equals(isClose)) {
                    IntentUtil.startActivity(ReportCardActivity.class, new Intent().putExtra("projectId", mainProjectBeanList.get(position).getId()));
                    ApplicationController.getInstance().finishActivity();

                } else if ("fromExamfrag".equals(fromPage)) {
                    // This branch does not finish, so the picker stays on the back stack beneath
                    // YjfxActivity.
                    IntentUtil.startActivity(YjfxActivity.class, new Intent().putExtra("projectId", mainProjectBeanList.get(position).getId()));
                } else {
                    Intent intent = new Intent();
                    MainProjectBean mainProjectBean = mainProjectBeanList.get(position);
                    String projectName = mainProjectBeanList.get(position).getName();
                    String projectId = mainProjectBeanList.get(position).getId();

                    intent.putExtra("projectName", projectName);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("paperTotalScore", mainProjectBean.getPaperTotalScore());
                    intent.putExtra("totalScore", mainProjectBean.getTotalScore());
                    LogUtil.e("projectName:" + projectName + " projectId:" + projectId);
                    // The result is set before finishing so the caller's onActivityResult receives
                    // RESULT_OK. Two events follow: "openStart", and the id appended to
                    // "projectId", for example id "12" gives "projectId12".
                    setResult(RESULT_OK, intent);
                    ApplicationController.getInstance().finishActivity();
                    EventBus.getDefault().post("openStart");
                    EventBus.getDefault().post("projectId" + projectId);
                }

            }
        });
        // Unbound students get the no-data view. The early return also means the touch listener
        // below is never attached.
        if (!hasbinded) {
            nodata_view.setVisibility(View.VISIBLE);
            lv_choose_project.setVisibility(View.GONE);
            return;
        } else if (hasbinded) {
            nodata_view.setVisibility(View.GONE);
            lv_choose_project.setVisibility(View.VISIBLE);
            // Request id 1024. The handler does not check the id and sends any what-0 reply to
            // analyse.
            UtilSendRequest.sendRequest(this, 0, "https://api.example/app-middle-server-v4/projects?studentId=" + studentId, null, requestHandler, 1024);
        }

        //列表触摸时播放查分按钮动画
        lv_choose_project.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down fades the check image out, move holds its middle state, and up
                        // fades it back in.
                        Animation animation = AnimationUtils.loadAnimation(ChooseProjectActivity.this,R.anim.check_fade_out);
                        iv_check.startAnimation(animation);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Animation animation2 = AnimationUtils.loadAnimation(ChooseProjectActivity.this,R.anim.check_fade_center);
                        iv_check.startAnimation(animation2);
                        break;
                    case MotionEvent.ACTION_UP:
                        Animation animation1 = AnimationUtils.loadAnimation(ChooseProjectActivity.this,R.anim.check_fade_in);
                        iv_check.startAnimation(animation1);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    private void analyse(String result) {
        // An empty reply shows the no-data view. Otherwise the list field is replaced, and item
        // clicks index into the new list.
        if (result.equals("")) {
            nodata_view.setVisibility(View.VISIBLE);
            lv_choose_project.setVisibility(View.GONE);
        }
        if (!result.equals("")) {
            nodata_view.setVisibility(View.GONE);
            lv_choose_project.setVisibility(View.VISIBLE);
            mainProjectBeanList = JSON.parseArray(result, MainProjectBean.class);
            chooseProjectAdapter.update(this, mainProjectBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                // No result is set here, so the caller receives RESULT_CANCELED and keeps its
                // previous project.
                ApplicationController.getInstance().finishActivity();
                EventBus.getDefault().post("openStart");
                break;
            case R.id.go_addstudent:
                IntentUtil.startActivity(FillInformationActivity.class);
                break;
            case R.id.iv_check:
                IntentUtil.startActivity(SearchScoreActivity.class, new Intent().putExtra("name", name).putExtra("link",link));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back posts the same "openStart" event as the back button, then lets the
        // superclass handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("openStart");
        }
        return super.onKeyDown(keyCode, event);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<ChooseProjectActivity> atyInstance;

        public RequestHandler(ChooseProjectActivity instance) {
            atyInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChooseProjectActivity atyInstance = this.atyInstance.get();
            // Ignores replies that arrive after the activity was collected or began finishing.
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    //拿到json字符串
                    String result = msg.obj.toString();
                    atyInstance.analyse(result);
                    break;

            }
        }
    }
}
