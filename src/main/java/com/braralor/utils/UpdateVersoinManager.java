/*
 * Checks a server for the newest app version, compares it with the installed one, and walks the
 * user through an optional download and install of the new package. checkUpdateVersion sends a GET
 * through UtilSendRequest. On success, getUpDateJsonData parses the reply, saves the server
 * version and posts SHOW_UPDTE_DIALOG to handler, whose dialog can start downLoadApk. That method
 * shows a progress dialog and streams the file on a worker thread. The isDownLoad flag is shared
 * by the read loop, the back-key cancel dialog and handler, and it is how a cancel reaches the
 * loop. Failures return to handler as messages, while a finished download goes from the worker
 * thread straight to installApk.
 */
package com.braralor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.model.jsonbean.CheckVersionBean;
import com.braralor.widget.InfoHintWindow;
import com.braralor.basevalue.StaticValue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateVersoinManager {
    /**
     * What-codes for handler; the four values only need to differ from each other.
     */
    private static final int SHOW_UPDTE_DIALOG = 4369;
    private static final int DOWNLOAD_CANCEL = 17476;
    private static final int DOWNLOAD_APK_ERROR = 13107;
    private static final int CONNECT_ERROR = 8738;
    private Context mContext;
    /**
     * True while a download runs; the read loop in download stops once it turns false, and the
     * back key offers to cancel only while it is true.
     */
    private boolean isDownLoad = false;
    private String mLocalVersion;
    private ProgressDialog progressDialog = null;
    private AlertDialog dialog = null;
    /**
     * Filled with VersionURL by getUpDateJsonData; download builds the file name from it and
     * treats an empty VersionURL as a failure, so the check must finish before a download starts.
     */
    private String serverVersion = "";
    private Boolean isDisplay;
    private String VersionURL = "";
    public int activityId;
    private Handler requestHanler;
    /**
     * Static, so one loading dialog is shared by every instance of this class.
     */
    public static Dialog mdialog;
    private static InfoHintWindow hintWindow; //用于展示自定义的信息
    /**
     * Built with no Looper argument, so it runs on the thread that created the manager; the worker
     * thread in download reports back only through it.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case SHOW_UPDTE_DIALOG:
                    showUpdataDialog();
                    break;
                case CONNECT_ERROR:
                    // A failed version check is shown only when the caller asked for visible
                    // feedback.
                    if(isDisplay){
                        showHint("获取服务器更新信息失败",mContext,activityId);
                    }
                    break;
                case DOWNLOAD_APK_ERROR:
                    // The flag is cleared before the progress dialog closes, so its back-key
                    // handler stops offering a cancel.
                    isDownLoad = false;
                    progressDialog.cancel();
                    showHint("下载新版本失败",mContext,activityId);
                    break;
                case DOWNLOAD_CANCEL:
                    isDownLoad = false;
                    progressDialog.cancel();
                    showHint("已取消下载",mContext,activityId);
                    break;
            }
        }
    };
    /**
     * activityId is passed to showHint as the view id for every hint this instance shows.
     */
    public UpdateVersoinManager( Context mContext,boolean isDisplay,int activityId) {
        this.mContext = mContext;
        this.isDisplay = isDisplay;
        this.activityId = activityId;
    }

    public void checkUpdateVersion(){

        if(!isDisplay){

        }
        // The local version is read before the request so getUpDateJsonData can compare it with
        // the server's reply.
        mLocalVersion  = Utils.getApkVersion(mContext);
        Map<String, String> params=new HashMap<String,String>();
        params.put("platform","android");
        JSONObject jsonobj=new JSONObject(params);
        // Acts only on what 0 (success, payload string in obj) and -1; other codes UtilSendRequest
        // can send, such as -2 on a network error, only close the loading dialog.
        requestHanler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This is this class's own hideLoading acting on mdialog; UtilSendRequest closes
                // its own loading dialog in its response callbacks.
                hideLoading();
                switch(msg.what) {
                    case 0:
                        getUpDateJsonData(msg.obj.toString());
                        break;
                    case -1:
                        Message handlerMsg =handler.obtainMessage();
                        handlerMsg.what = CONNECT_ERROR;
                        handler.sendMessage(handlerMsg);
                        break;
                }



            }
        };
        // requestHanler must already be assigned here, because replies are delivered to it.
        UtilSendRequest.sendRequest(mContext,Request.Method.GET, "https://app.server.example/app-middle-server-v4/sys/latestVersion", jsonobj, requestHanler, 1034);

    }

    private void getUpDateJsonData(String data){
        LogUtil.e("getUpDateJsonData;"+data);
        CheckVersionBean checkVersionBean = JSON.parseObject(data,CheckVersionBean.class);
        this.VersionURL = checkVersionBean.getPath();
        this.serverVersion = checkVersionBean.getVersion();
        // The server version is stored under "serverVersion" in "ajia_sp"; apply writes it in the
        // background without blocking.
        SharedPreferences sharedPreferences=mContext.getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("serverVersion",checkVersionBean.getVersion());
        editor.apply();
        LogUtil.e("mLocalVersion:"+mLocalVersion +"  serverVersion:"+serverVersion);
        // The update dialog is posted only when Utils.isShouldUpdate returns true for this pair of
        // versions; otherwise nothing is shown.
        if(Utils.isShouldUpdate(mLocalVersion, serverVersion)){
            Message message=handler.obtainMessage();
            message.what=SHOW_UPDTE_DIALOG;
            if(isDisplay){
                handler.sendMessage(message);
            }else{
                handler.sendMessage(message);
            }
        }else{
            if(isDisplay){

            }
        }
    }

    /**
     * The positive button only closes the dialog; the negative button starts the download.
     */
    private void showUpdataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("版本升级");
        builder.setMessage("已发布新的版本，是否要下载升级包？");
        builder.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadApk();
            }
        });
        dialog = builder.create();
        dialog.show();
    }


    protected void downLoadApk() {
        // The onKeyDown override returns true, so the dialog consumes every key and cannot be
        // closed with back; back opens the cancel prompt only while a download is running.
        progressDialog = new ProgressDialog(mContext){
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && isDownLoad){
                   showCancelDialog();
                }
                return true;
            }
        };
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set before the thread starts, because the read loop checks it on its first pass.
        isDownLoad = true;
        new Thread(){
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    private void download() {
        // An empty address means the version check has not filled it, so this is reported as a
        // download failure.
        if("".equals(VersionURL)){
            handler.sendEmptyMessage(DOWNLOAD_APK_ERROR);
            return;
        }
        if(Environment.getExternalStorageState().equals(Environment .MEDIA_MOUNTED)){
            try {
                URL url = new URL(VersionURL);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(5*1000);
                con.setReadTimeout(5*1000);
                // For example, server version "2.3.1" gives ajia_v2.3.1.apk inside the app folder
                // on external storage.
                String filename = "ajia_v"+serverVersion+".apk";
                String path = Environment.getExternalStorageDirectory()+"/A佳教育/";
                File file = new File(path);
                File apkFile = new File(file,filename);
                // Canonical paths stop a version string such as "/../x" from placing the file
                // outside the folder; the IOException ends up as DOWNLOAD_APK_ERROR.
                if(!apkFile.getCanonicalPath().startsWith(file.getCanonicalPath()+File.separator)){
                    throw new IOException("Invalid file name: "+filename);
                }
                // HttpURLConnection returns -1 when the server sends no length; that value also
                // becomes the progress maximum.
                int contentLength = con.getContentLength();
                progressDialog.setMax(contentLength);
                InputStream is = null;
                FileOutputStream fos = null;
                BufferedInputStream bis = null;
                int total=0;
                try {
                    is = con.getInputStream();
                    // mkdir creates only the last folder level, directly under the external
                    // storage root.
                    if(!file.exists()){
                        file.mkdir();
                    }
                    if(apkFile.exists()){
                       apkFile.delete();
                    }
                    apkFile.createNewFile();
                    fos = new FileOutputStream(apkFile);
                    bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len ;
                    // Ends at end of stream, or after the cancel dialog clears isDownLoad;
                    // progress is updated from this worker thread.
                    while((len=bis.read(buffer))!=-1 && isDownLoad){
                        fos.write(buffer, 0, len);
                        total+=len;
                        progressDialog.setProgress(total);
                    }
                } finally {
                    // Streams are closed and the connection is dropped whether the copy ended
                    // normally or threw.
                    if(fos != null) fos.close();
                    if(bis != null) bis.close();
                    if(is != null) is.close();
                    con.disconnect();
                }
                // Traces: cancelled gives DOWNLOAD_CANCEL; length 1000 with 800 read gives
                // DOWNLOAD_APK_ERROR; length -1, or 1000 of 1000 read, goes to install.
                if(!isDownLoad || (contentLength != 0 && total < contentLength)){
                    Message msg = handler.obtainMessage();
                    // If the flag is still set, the stream ended short of the length rather than
                    // by a cancel.
                    if(isDownLoad){
                        msg.what = DOWNLOAD_APK_ERROR;
                    }else{
                        msg.what = DOWNLOAD_CANCEL;
                    }
                    handler.sendMessage(msg);
                }else if(contentLength < 0 || (contentLength != 0 && total == contentLength)){
                    installApk(path+filename);
                }
            } catch (Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = DOWNLOAD_APK_ERROR;
                handler.sendMessage(msg);
            }
        }else{
            handler.sendEmptyMessage(DOWNLOAD_APK_ERROR);
        }
    }

    /**
     * The flag is cleared and the progress dialog removed before the installer is started.
     */
    private void installApk(String filepath){
        isDownLoad = false;
        progressDialog.dismiss();
        installApp(filepath);
    }

    /*
         7.0 安装 apk
    */
    private void installApp(String filePath) {
        File file = new File(filePath);
        // A missing file returns silently, and the user sees no message.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(mContext, StaticValue.FILE_PROVIDER, file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before API 24 a plain file URI is used, and setFlags leaves only
            // FLAG_ACTIVITY_NEW_TASK set.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Choosing to quit clears isDownLoad, so the worker leaves its loop and posts DOWNLOAD_CANCEL;
     * choosing to continue changes nothing.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("确认退出");
        builder.setMessage("是否要放弃下载？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isDownLoad = false;
                progressDialog.cancel();
            }
        });
        builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    /*
      信息提示框
   */
    public static void showHint(String message,Context mContext,int viewId){

        // Only one hint window exists at a time; while one is held, later hints are dropped until
        // closeHint resets the field.
        if(hintWindow == null){

            // The window is attached to the activity that ApplicationController reports as
            // current.
            hintWindow = new InfoHintWindow(mContext,message,viewId, ApplicationController.getInstance().getCurrentActivity());

            hintWindow.showWindow();
        }
    }
    /*
    关闭信息提示框
     */
    public static void closeHint(){

        if(hintWindow!=null){

            if(hintWindow.isshowing()){

                hintWindow.closeWindow();
            }
        }
        // Reset even when the window was already hidden, so the next showHint builds a new one.
        hintWindow = null;
    }
    private static void showLoading(Context context) {
        // The layout and image load run on every call, but they are attached only when no dialog
        // exists yet.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog,null); // 加载自定义布局
        ImageView loadingGif=(ImageView)relativeLayout.findViewById(R.id.gif);
        Glide.with(context)
                .load(R.mipmap.loading)
                .fitCenter()
                .crossFade()
                .override(180,180)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(loadingGif);
        if(mdialog == null) {

            mdialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create(); // 透明背景
            mdialog.setCanceledOnTouchOutside(false);
            mdialog.show();
            // Content is set after show, once the AlertDialog has built its own layout, so the
            // custom layout replaces it.
            mdialog.setContentView(relativeLayout);
        }
    }

    /**
     * 隐藏
     */
    public static void hideLoading() {
        // Cleared after dismissing, so the next showLoading creates a fresh dialog.
        if (mdialog != null) {
            mdialog.dismiss();
            mdialog = null;
        }
    }
}
