/*
 * Shows a student's wrong-question PDF for one project and subject, and fetches a print extraction
 * code that the user can copy or share. onCreate reads the subject bean and the student id, builds
 * the download URL and calls initWeb, which checks storage permission before pdfWork downloads and
 * renders the file. The print button sends a request whose reply reaches RequestHandler; addResult
 * parses it, stores printUrl and vercode, and opens the popup. The popup's copy and share actions,
 * and the share dialog, read those two fields, so they rely on addResult having run first.
 */
package com.braralor.activity.errornote;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.TaskSubjectBean;
import com.braralor.model.VercodeBean;
import com.braralor.utils.LogUtil;
import com.braralor.utils.OkHttpClientManager;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.widget.BottomDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐整卷的错题本
 */

public class RecommandTaskWebActivity extends RootActivity implements View.OnClickListener{
    /**
     * Taken from the intent's subject bean; used both in the PDF URL and, as single-element lists,
     * in the print-code request.
     */
    private String subjectId;
    private String projectId;
    /** 与Hander配合处理消息 */
    private RequestHandler requestHandler = new RequestHandler(this);
    /**
     * Placeholder layout shown until the PDF renders, and shown again when download, permission or
     * rendering fails.
     */
    private RelativeLayout rl_nodate;
    private PDFView pdfView;
    private String studentId;
    /**
     * Remote address of the generated PDF, built once in onCreate.
     */
    private String pdfFilePath;
    /**
     * Local directory passed to the download, not the downloaded file itself.
     */
    private String pdfPath;
    private TextView nodata_intro;
    /**
     * Request code that onRequestPermissionsResult matches to know the storage prompt has
     * returned.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXSTORAGE = 0x01;
    private TextView btn_printcode;
    /**
     * Null until a print-code reply with code 0 has been handled by addResult.
     */
    private String printUrl;
    private String vercode;
    /**
     * Replaced by a new window on every showWindow call.
     */
    private PopupWindow printWindow;
    private ClipboardManager myClipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_task_web);
        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The caller must put a serializable bean under the "subjectBean" extra; without it the
        // screen stays as the bare layout.
        TaskSubjectBean.DataBean.SubjectsBean subjectsBean = (TaskSubjectBean.DataBean.SubjectsBean) getIntent().getSerializableExtra("subjectBean");
        if (subjectsBean == null) {
            return;
        } else {
            subjectId = subjectsBean.getSubjectId();
            projectId = subjectsBean.getProjectId();
            studentId = ApplicationController.getInstance().getStudentId();
            // When the student id is null or empty the method returns before initWeb, so neither
            // the back button nor the print button gets a listener.
            if ("".equals(studentId) || studentId == null) return;
            // The three ids are joined into the query string as they are, without encoding.
            pdfFilePath = "http://report.studyapp.example/generate-pdf/wrong-list-pdf?projectId="+
                    projectId +"&subjectId="+subjectId+"&studentId="+studentId;
            initWeb();
        }
    }

    private void initWeb() {
        rl_nodate = (RelativeLayout) findViewById(R.id.rl_nodate);
        pdfView = (PDFView) findViewById(R.id.webview);
        nodata_intro = (TextView) findViewById(R.id.nodata_intro);
        // The placeholder is visible and the PDF view hidden until onResponse swaps them.
        rl_nodate.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        findViewById(R.id.imbtn_back).setOnClickListener(v -> {ApplicationController.getInstance().finishActivity();});
        // The permission check runs before the print button is wired, but the button is wired
        // whether or not permission is granted.
        getWriteExstoragePermission();
        btn_printcode = (TextView) findViewById(R.id.btn_printcode);
        btn_printcode.setOnClickListener(v -> {getPrintCode();});

    }

    private void getWriteExstoragePermission() {
        // If the permission is missing, the request is asynchronous and the download waits for the
        // callback; otherwise the download starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXSTORAGE);
        } else {
            pdfWork();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The download starts when the permission dialog returns with the permission granted.
        // Without this callback the PDF would never load when permission had to be asked for.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXSTORAGE:
                // An empty grantResults array, as when the prompt is cancelled, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pdfWork();
                } else {
                    nodata_intro.setText("文件加载失败");
                }
                break;
        }
    }

    private void pdfWork() {
        // Files go under the root of external storage; the folder is created only when absent, and
        // the result of mkdirs is not checked.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String targetPath = root + "/DownloadPdf";
        File pdfDic = new File(targetPath);
        if (!pdfDic.exists()) {
            pdfDic.mkdirs();
        }
        pdfPath = root + "/DownloadPdf";

        // Both callbacks touch views, so they rely on OkHttpClientManager delivering them on the
        // main thread.
        OkHttpClientManager.downloadAsyn(pdfFilePath, pdfPath, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed download leaves the placeholder visible with the failure text.
                LogUtil.e("pdf onError:" + e.toString());
                ToastUtil.show(RecommandTaskWebActivity.this,"文件缓存失败,请检查网络");
                nodata_intro.setText("文件加载失败");
            }

            @Override
            public void onResponse(String response) {
                // The response string is used as the path of the saved file inside pdfPath.
                File pdfFile = new File(response);
                // The PDF view is shown before loading; the onError listener below switches back
                // to the placeholder if rendering fails.
                rl_nodate.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                // Opens at page 0 with vertical swiping and double-tap zoom, no annotations, no
                // password and no scroll handle.
                pdfView.fromFile(pdfFile)
                        .defaultPage(0)
                        .enableSwipe(true)

                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                rl_nodate.setVisibility(View.VISIBLE);
                                pdfView.setVisibility(View.GONE);
                                nodata_intro.setText("文件加载失败");

                            }
                        })
                        .load();

            }

        });
    }

    private void getPrintCode() {
        NetWorkModel netWorkModel = new NetWorkModel();
        // Request body: id "1", the function name, and parameters whose project, subject and type
        // lists each hold exactly one value, the type being "2".
        netWorkModel.setId("1");
        netWorkModel.setFunctionName("AddExtractionCode");
        Parameters parameters = new Parameters();
        List<String> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);
        parameters.setProjectId(projectIdList);
        List<String> subjectIdList = new ArrayList<>();
        subjectIdList.add(subjectId);
        parameters.setSubjectIds(subjectIdList);
        List<String> listType = new ArrayList<>();
        listType.add("2");
        parameters.setType(listType);
        netWorkModel.setParameters(parameters);

        JSONObject jsonObject = null;
        try {
            // The model goes through Gson into a JSONObject; if that throws, jsonObject stays null
            // and is still passed to sendRequest.
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is delivered as a Message to requestHandler, where handleMessage picks it up.
        UtilSendStringRequest.sendRequest(this, 1, "https://app.studyapp.example/app-middle-server-v4/api/ParentServer/single", jsonObject,
                requestHandler, 1082, true);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference is its only
     * link.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<RecommandTaskWebActivity> atyInstance;

        public RequestHandler(RecommandTaskWebActivity aty) {
            atyInstance = new WeakReference<RecommandTaskWebActivity>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommandTaskWebActivity activity = atyInstance.get();
            // Replies that arrive after the activity is collected or finishing are dropped.
            if (activity != null && !activity.isFinishing()) {
                // Only messages with what equal to 0 are handled, and their obj is read as the
                // JSON text; every other message is ignored.
                if (msg.what == 0) {
                    String result = msg.obj.toString();
                    activity.addResult(result);
                }
                return;
            } else {
                return;
            }
        }
    }

    private void addResult(String result) {
        // A nonzero code shows the server's message through showHint on the root layout and opens
        // no popup.
        VercodeBean vercodeBean = JSON.parseObject(result, VercodeBean.class);
        if (vercodeBean.getCode() != 0) {
            this.showHint(RecommandTaskWebActivity.this, vercodeBean.getMessage(), R.id.activity_recommand_task_web);
            return;
        }
        // Both fields are set before showWindow, which reads them to fill its texts.
        vercode = vercodeBean.getData().getCode();
        printUrl = vercodeBean.getData().getPrintUrl();
        showWindow();
    }

    private void showWindow() {
        // Dismisses any popup still showing, so only one is ever on screen.
        if (printWindow != null && printWindow.isShowing()) printWindow.dismiss();
        printWindow = new PopupWindow(this);

        View view = View.inflate(this, R.layout.print_window_layout, null);
        TextView btn_copy = (TextView) view.findViewById(R.id.btn_copy);
        TextView btn_share = (TextView) view.findViewById(R.id.btn_share);
        TextView tv_print_url = (TextView) view.findViewById(R.id.tv_print_url);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        ImageView printWindow_cancel = (ImageView) view.findViewById(R.id.print_window_cancle);
        printWindow.setContentView(view);//设置显示的内容
        printWindow.setFocusable(true);//允许获得焦点
        printWindow.setOutsideTouchable(true);//设置可以点击窗体
        // The window fills the parent and is centered on the activity's root layout.
        printWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置窗体显示的尺寸
        // An empty BitmapDrawable background lets outside touches close the popup.
        printWindow.setBackgroundDrawable(new BitmapDrawable());//设置禁止背景色
        printWindow.showAtLocation((View) findViewById(R.id.activity_recommand_task_web), Gravity.CENTER, 0, 0);//在界面中央显示窗体
        tv_print_url.setText("打印地址：" + printUrl);
        tv_code.setText("提取码：" + vercode);

        // All three buttons route to the activity's onClick, which tells them apart by view id.
        printWindow_cancel.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared by the popup's cancel, share and copy buttons.
        switch (v.getId()) {
            case R.id.print_window_cancle:
                if (printWindow != null && printWindow.isShowing())
                    printWindow.dismiss();
                break;
            case R.id.btn_share:
                if (printWindow != null && printWindow.isShowing())
                    printWindow.dismiss();
                // The popup closes before the bottom share dialog opens, so the two are never
                // shown together.
                showBottonDialog();
                break;
            case R.id.btn_copy:
                ClipData myClip;
                // The clipboard gets two lines: the print URL, then the extraction code; if
                // printUrl is "U" and vercode is "C", the text is "U\nC".
                String text = printUrl + "\n" +vercode;
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(this, printUrl + "\n" +vercode, Toast.LENGTH_SHORT).show();
                printWindow.dismiss();
                break;

        }
    }

    private void showBottonDialog() {
        // The student name comes from the shared "ajia_sp" preferences and defaults to empty, in
        // which case the title is just the fixed suffix.
        SharedPreferences sp = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        String userName = sp.getString("studentName","");

        // The launcher icon serves as the share thumbnail.
        UMImage image = new UMImage(this,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

        // The shared link is fixed; only the title and description change, the description
        // carrying the current printUrl and vercode.
        UMWeb web = new UMWeb("http://www.studyapp.example/print");
        web.setTitle(userName + "的错题本打印");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("打印地址：" + printUrl + " \n提取码:" + vercode);//描述

        // Built through the support fragment manager; bindView wires four platform rows and a
        // cancel row.
        BottomDialog dialog = BottomDialog.create(RecommandTaskWebActivity.this.getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_dialog)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // Each platform row builds a new ShareAction with the same web object and
                        // listener, starts the share, then dismisses the dialog.
                        View wx = v.findViewById(R.id.rl_wx);
                        wx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(RecommandTaskWebActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        View friend = v.findViewById(R.id.rl_wx_friend);
                        friend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(RecommandTaskWebActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        View qq = v.findViewById(R.id.rl_qq);
                        qq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(RecommandTaskWebActivity.this)
                                        .setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        View qzone = v.findViewById(R.id.rl_qzone);
                        qzone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(RecommandTaskWebActivity.this)
                                        .setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });

                        View tv_cancle = v.findViewById(R.id.tv_cancel);
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library finish the exchange with the platform app
        // it launched and fire umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs success and errors only; onStart and onCancel do nothing, and no share outcome is shown
     * to the user.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
