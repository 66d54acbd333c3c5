/*
 * Provides the shared base for the app's screens. Each instance registers with
 * `ApplicationController` on create and unregisters on destroy, forwards resume and pause to the
 * analytics agent, and keeps `isRun` true between create and destroy. It provides two loading
 * indicators, a reusable `ProgressDialog` and a dialog showing an animated image. It also provides
 * popup helpers that each replace the window of their kind, a `WebView` loader tied to the
 * progress dialog, and a background URL probe that reports failures through a caller's `Handler`.
 */
package com.braralor.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.basevalue.RequestObject;
import com.braralor.utils.LogUtil;
import com.braralor.widget.BindAlertWindow;
import com.braralor.widget.ChooseWindow;
import com.braralor.widget.InfoHintWindow;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RootActivity extends FragmentActivity {

    /**
     * Set in `onCreate` and cleared in `onDestroy`; `showLoadingDialog` does nothing while it is
     * false.
     */
    public  boolean isRun=false;
    private ProgressDialog loadDialog;

    public InfoHintWindow hintwindow;
    public ChooseWindow chooseWindow;
    public BindAlertWindow alertWindow;
    public  String studentId;
    public  String projectId;
    private Dialog dialog;

    public String hint="";
    public RequestObject obj=new RequestObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.getInstance().setOnActivityCreate(this);
        // Every subclass gets a translucent navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        isRun=true;
    }
    /**
     * On every call, the configuration is overwritten with `Configuration` defaults before the
     * resources are returned, so settings such as the system font scale are reset to 1 for this
     * app's layouts.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
    /**
     * `requestWindowFeature` only works before content is set, so subclasses must call this before
     * `setContentView`.
     */
    public void setFullScreen(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * One `ProgressDialog` is created lazily and reused. A call is ignored when the activity isn't
     * running or the dialog is already showing, so repeated page loads don't stack dialogs.
     */
    public void showLoadingDialog() {
        if(!isRun){
            return;
        }
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setCanceledOnTouchOutside(false);
            loadDialog.setMessage("正在加载中，请稍候。。。");
        }
        if (loadDialog.isShowing()) {
            return;
        }
        loadDialog.show();
    }

    /**
     * Dismisses the dialog but keeps the instance, so `showLoadingDialog` can show it again.
     */
    public void hideLoadingDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Opens a plain web page: JavaScript on, no zoom, text at 100%, followed links kept in the
     * WebView, and the loading dialog over each page load.
     */
    protected void loadPage(WebView webview, String url) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT > 14) {
            // Fixes page text at 100% so the system font size doesn't scale web content.
            webSettings.setTextZoom(100);
        }
        webview.setWebChromeClient(new WebChromeClient());
        // Setting a client keeps links that are followed inside this `WebView`, and the page
        // callbacks pair each load's show and hide of the progress dialog.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
            }
        });
        webview.loadUrl(url);
    }
    /**
     * The layout is inflated and the image requested on every call, but the dialog is created and
     * shown only when none exists, so a second call while it is showing changes nothing on screen.
     */
    public void showLoading() {
        LayoutInflater inflater =  LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_loading_dialog, null);
        ImageView gif=(ImageView) layout.findViewById(R.id.gif);
        // The loading mipmap is scaled to 140×140 pixels, and its source is cached on disk.
        Glide.with(this).load(R.mipmap.loading).fitCenter().crossFade().override(140,140).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gif);
        if(dialog==null){
            dialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setContentView(layout);
        }
    }

    /**
     * Unlike `hideLoadingDialog`, this drops the dialog, so the next `showLoading` builds a new
     * one.
     */
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog =null;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed before the activity's window goes away.
        hideLoadingDialog();
        hideLoading();
        ApplicationController.getInstance().setOnActivityDestroy(this);
        isRun = false;
        LogUtil.e("RootActivitys onDestroy");


    }

    /**
     * Each call builds a new `InfoHintWindow` on the view `layoutID`, tied to
     * `ApplicationController`'s current activity.
     */
    public void showHint(Context context, String content, int layoutID) {
        if (hintwindow != null) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(context, content, layoutID, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }
    /**
     * Same as the three-argument form, but passes a callback that the window runs when confirmed.
     */
    public void showHint(Context context, String content, int layoutID,InfoHintWindow.onSureLis onsureLis) {
        if (hintwindow != null) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(context, content, layoutID, ApplicationController.getInstance().getCurrentActivity(),onsureLis);
        hintwindow.showWindow();
    }
    /**
     * Builds the window with the same arguments as the three-argument `showHint`.
     */
    public void showHintL(Context context, String content, int layoutID) {
        if (hintwindow != null) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(context, content, layoutID, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }

    /**
     * Replaces `chooseWindow` with a new `ChooseWindow` tied to the current activity and shows it.
     */
    public void showChoose(Context context,String layout,String content,int layoutId) {
       if (chooseWindow != null) {
           chooseWindow = null;
       }
       chooseWindow = new ChooseWindow(context, layout, content, ApplicationController.getInstance().getCurrentActivity(),layoutId);
       chooseWindow.showWindow();
   }
    /**
     * Shows a `BindAlertWindow` with a fixed group icon and the given title and text.
     */
    public void showUnbindalert(Context context,String title,String content,int layoutId) {
        if (alertWindow != null) {
            alertWindow = null;
        }

        alertWindow=new BindAlertWindow(context,R.mipmap.group,title, content,layoutId, ApplicationController.getInstance().getCurrentActivity());
        alertWindow.showWindow();
    }
//清除绑定信息
   public void clearBindinfo(){
       ApplicationController.getInstance().clearBindinfo();
   }

    public boolean isInputOpened(){
      return ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }
    /**
     * Probes the URL on a new thread, sending the stored token as a "token" header with a
     * 15-second connect timeout. An empty message reaches `handler` when the status starts with
     * "4" or "5" or an `IOException` occurs; success and a malformed URL send nothing. Example:
     * 404 becomes "404", which starts with "4", so a message is sent.
     */
    public void checkUrl(String url, Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url1 = new URL(url);
                    conn= (HttpURLConnection) url1.openConnection();
                    conn.addRequestProperty("token", ApplicationController.getInstance().getToken());
                     conn.setConnectTimeout(15000);
                     conn.connect();
                    String statuscode = "" + conn.getResponseCode();
                    LogUtil.e("statuscode :"+conn.getResponseCode());
                    if(statuscode.startsWith("4")||statuscode.startsWith("5")){
                        Message message = handler.obtainMessage();
                        handler.sendMessage(message);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e("IOException");
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);

                } finally {
                    // The connection is closed on every path, including the exception paths.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }


            }
        }).start();
    }


}
