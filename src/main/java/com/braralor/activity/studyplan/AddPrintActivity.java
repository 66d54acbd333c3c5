/*
 * Lets the user pick subjects from a list fetched at start-up, request a print code for the chosen
 * ones, then show the returned print address and code in a popup from which they can be copied or
 * shared. onCreate sends the subject-list request and getCode sends the code request, both through
 * UtilSendRequest with one shared RequestHandler that routes each reply by its caller tag, 1008 or
 * 1039, to analyse or analyseCode. analyse fills subject_ls and the grid adapter, getCode reads
 * the selections back from the adapter, and analyseCode stores printUrl and printCode for
 * showWindow and the share dialog. Sharing first passes through a storage-permission check.
 */
package com.braralor.activity.studyplan;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.adapter.AddPrintAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.WindowSubjects;
import com.braralor.model.jsonbean.ExampageMainBean;
import com.braralor.model.jsonbean.ExampagerSubjectBean;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.BottomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own back and print buttons and for the three buttons inside
 * the popup, all dispatched by view id in onClick.
 */
public class AddPrintActivity extends RootActivity implements View.OnClickListener {
    private RelativeLayout imbtn_back;
    private TextView text_skip_main, text_title_name;
    /**
     * Subjects shown in the grid; getCode replaces it with the adapter's list so the selection
     * flags set there are read.
     */
    private List<WindowSubjects> subject_ls = new ArrayList<>();
    private GridView gv;
    private AddPrintAdapter addPrintAdapter;
    private Button btn_print_rightnow;
    private String projectId;
    /**
     * Stay empty until a code reply parses; they feed both the popup text and the share
     * description.
     */
    private String printCode = "", printUrl = "";
    /**
     * Null until the first successful code reply, then rebuilt on each one; the copy and share
     * branches only run from buttons inside it, so it exists when they dismiss it.
     */
    private PopupWindow printWindow;
    private TextView tv_code, tv_print_url;
    private ClipboardManager myClipboard;
    /**
     * Created with the activity and holding it only weakly, so replies that arrive after the
     * activity is gone are dropped rather than keeping it alive.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_print);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        projectId = intent.getStringExtra("projectId");
        intent.getStringExtra("subjectId");
        studentId = username;
        initView();
        // initView must run before this, because the reply (tag 1008) reaches analyse, which calls
        // update on the adapter that initView creates.
        UtilSendRequest.sendRequest(this, 0, "https://app.service.example/app-middle-server-v4/v1/paper?projectId="+projectId+"&studentId="+studentId, null, requestHandler, 1008);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none are handled after destruction.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A missing key throws JSONException and returns early; values assigned before the failing key
     * keep their new contents, so printUrl can change while printCode does not.
     */
    private void analyseCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String expiresTime = object.getString("expiresTime");
            printUrl = object.getString("printUrl");
            printCode = object.getString("code");
            // expiresTime is only logged, not stored.
            LogUtil.e("expiresTime" + expiresTime);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The window is only shown when parsing succeeds.
        showWindow();
    }

    /**
     * An empty reply leaves the grid untouched; otherwise fastjson maps it to ExampageMainBean and
     * each subject bean becomes one WindowSubjects entry.
     */
    private void analyse(String json) {
        if (!json.equals("")) {
            ExampageMainBean examBean = JSON.parseObject(json, ExampageMainBean.class);
            List<ExampagerSubjectBean> subjectBeanList = examBean.getListSubjectsScore();
            if (subject_ls == null)
                subject_ls = new ArrayList<WindowSubjects>();
            // Clearing first means a repeated reply replaces the list instead of appending
            // duplicates.
            if (subject_ls != null && subject_ls.size() > 0)
                subject_ls.clear();
            for (int i = 0; i < subjectBeanList.size(); i++) {
                WindowSubjects subjects = new WindowSubjects();
                subjects.setName(subjectBeanList.get(i).getSubjectName());
                subjects.setSubjectId(subjectBeanList.get(i).getSubjectId());
                // Each subject starts unselected, so getCode finds nothing chosen until the
                // adapter marks an entry.
                subjects.setSelected(false);
                subject_ls.add(subjects);
            }
            // Hands the refilled list to the adapter so the grid redraws with the new subjects.
            addPrintAdapter.update(this, subject_ls);
        }
    }

    private void initView() {
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        text_skip_main = (TextView) findViewById(R.id.text_skip_main);
        imbtn_back = (RelativeLayout) findViewById(R.id.imbtn_back);
        TextView pjm_title = (TextView) findViewById(R.id.print_title);
        gv = (GridView) findViewById(R.id.print_gv_subject);
        btn_print_rightnow = (Button) findViewById(R.id.btn_print_rightnow);

        text_title_name.setText("添加打印");
        text_skip_main.setText("");
        // The adapter starts on the still-empty list; analyse fills it once the first reply
        // arrives.
        addPrintAdapter = new AddPrintAdapter(this, subject_ls);
        gv.setAdapter(addPrintAdapter);
        text_skip_main.setVisibility(View.VISIBLE);
        imbtn_back.setOnClickListener(this);
        btn_print_rightnow.setOnClickListener(this);
        // The heading comes from the "projectname" config value held by the application
        // controller.
        pjm_title.setText(ApplicationController.getInstance().getConfig("projectname"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                // Closes through the application controller instead of calling finish directly.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_print_rightnow:
                getCode();
                break;
            // The popup's close icon; the checks let it run safely when no popup is showing.
            case R.id.print_window_cancle:
                if (printWindow != null)
                    if (printWindow.isShowing())
                        printWindow.dismiss();
                break;
            case R.id.btn_copy:
                // Copies address and code exactly as displayed, labels included, joined by a
                // newline, and echoes the same text in a toast.
                ClipData myClip = ClipData.newPlainText("text", tv_print_url.getText().toString() + "\n" + tv_code.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(this, tv_print_url.getText().toString() + "\n" + tv_code.getText().toString(), Toast.LENGTH_SHORT).show();
                printWindow.dismiss();
                break;
            case R.id.btn_share:
                // The popup closes at once, while the share dialog opens now or later from the
                // permission reply.
                getPermission();
                printWindow.dismiss();
                break;
        }
    }

    //选择科目
    private void getCode() {
        // Reads the adapter's list so selections made in the grid are seen here.
        subject_ls = addPrintAdapter.getList();
        LogUtil.e("before windowshow:" + subject_ls.toString());
        List<String> subIds = new ArrayList<String>();
        for (int i = 0; i < subject_ls.size(); i++) {
            if (subject_ls.get(i).isSelected()) {
                subIds.add(subject_ls.get(i).getSubjectId());
            }

        }
        // With nothing selected no request is sent and a hint is shown on the root layout instead.
        if (subIds.size() > 0) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("projectId", projectId);

                List<String> bodyParams = new ArrayList<String>();
                for (int i = 0; i < subIds.size(); i++) {
                    bodyParams.add(subIds.get(i));
                }
                // The ids are joined by trimming the brackets from the list's text and removing
                // spaces, e.g. ids "3" and "7" give "[3, 7]", then "3, 7", then "3,7".
                String temp = bodyParams.toString();
                jsonObject.put("subjectIds", temp.substring(temp.indexOf("[") + 1, temp.indexOf("]")).replaceAll(" ", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Caller tag 1039 makes the handler pass the reply to analyseCode.
            UtilSendRequest.sendRequest(this, 1, "https://app.service.example/app-middle-server-v4/print/question/generateCode", jsonObject, requestHandler, 1039);
        } else {
            showHint(this, "请选择打印科目", R.id.activity_add_print);
        }
    }

    /**
     * Builds one share card: title from the stored studentName (empty if never saved), the app
     * icon as thumbnail, and a description with the address and code from the last parsed reply;
     * each platform entry shares the same card and closes the dialog.
     */
    private void showBottonDialog() {
        SharedPreferences preferences = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        String studentName = preferences.getString("studentName", "");
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        final UMWeb web = new UMWeb("http://www.service.example/print");
        web.setTitle(studentName + "的错题本打印");

        web.setThumb(image);  //缩略图
        web.setDescription("打印地址：" + printUrl + " \n" + "提取码:" + printCode);
        //显示分享窗口
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_dialog)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The four platform handlers differ only in the SHARE_MEDIA value;
                                // all report to umShareListener.
                                new ShareAction(AddPrintActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(AddPrintActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(AddPrintActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(AddPrintActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        // Cancel only closes the dialog without sharing.
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();

    }

    /**
     * Only logs results and error messages; start and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /*
     * 处理返回信息
     */
    private static class RequestHandler extends Handler {
        /**
         * 使用弱引用，保证Handler不泄露。
         */
        private WeakReference<AddPrintActivity> atyInstance;

        public RequestHandler(AddPrintActivity atyInstance) {
            this.atyInstance = new WeakReference<AddPrintActivity>(atyInstance);
        }

        /**
         * arg1 carries the tag given to sendRequest; only messages with what equal to 0 are
         * handled, and tags other than 1008 and 1039 are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AddPrintActivity activity = atyInstance.get();

            // Skips replies once the activity has been collected or is finishing, so no views are
            // touched after it closes.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int caller = msg.arg1;
            if (msg.what == 0) {
                // msg.obj must be non-null here, since toString is called on it.
                String unicode = msg.obj.toString();
                if (caller == 1008) {
                    activity.analyse(unicode);
                }
                if (caller == 1039) {
                    activity.analyseCode(unicode);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK, which needs them to finish share flows that
        // return through another app and report to its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any popup still open is dismissed first, so at most one shows at a time.
     */
    private void showWindow() {
        if (printWindow != null)
            if (printWindow.isShowing())
                printWindow.dismiss();
        printWindow = new PopupWindow(this);
        View printView = View.inflate(this, R.layout.print_window_layout, null);
        printWindow.setContentView(printView);
        printWindow.setFocusable(true);
        printWindow.setOutsideTouchable(true);
        printWindow.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches can dismiss the popup.
        printWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored on the root layout and centred, filling the screen through the layout mode
        // above.
        printWindow.showAtLocation((View) findViewById(R.id.activity_add_print), Gravity.CENTER, 0, 0);
        // Looked up on each new popup, so the copy branch in onClick always reads the latest
        // address and code.
        tv_print_url = (TextView) printView.findViewById(R.id.tv_print_url);
        tv_code = (TextView) printView.findViewById(R.id.tv_code);
        tv_print_url.setText("打印地址：" + printUrl);
        tv_code.setText("提取码：" + printCode);
        ImageView window_cancle = (ImageView) printView.findViewById(R.id.print_window_cancle);
        // All three popup controls route back to this activity's onClick.
        window_cancle.setOnClickListener(this);
        Button btn_copy = (Button) printView.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(this);
        Button btn_share = (Button) printView.findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
    }

    /**
     * 设置权限
     */
    private void getPermission() {
        // Below Android 6 storage permission is granted at install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, a toast explains it and the
                // permission is requested again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this,
                            "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                    // Request code 1 is the one matched in onRequestPermissionsResult, where a
                    // grant opens the share dialog.
                    ActivityCompat.requestPermissions(
                            this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                showBottonDialog();
            }
        } else {
            showBottonDialog();
        }
    }

    /**
     * Only request code 1 is handled; an empty result array does nothing, a grant opens the share
     * dialog and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean granted = true;

        switch (requestCode) {
            case 1:
                if (grantResults.length >= 1) {
                    granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (granted) {
                        showBottonDialog();
                    } else {
                        Toast.makeText(this,
                                "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
