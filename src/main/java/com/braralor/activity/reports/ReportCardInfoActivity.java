/*
 * Shows a remote PDF inside the app, caching it on shared storage so later visits skip the
 * network. onCreate binds the views, then checks the storage-write permission; once it is granted,
 * download either hands an existing cached file to setPdf or starts an async download whose result
 * goes to setPdf. A placeholder view stays visible until a file reaches the viewer. The permission
 * callback and onResume both re-enter this flow, and the flags hasSet and isDownloading keep
 * onResume from starting a second request while one is running or after a file is shown.
 */
package com.braralor.activity.reports;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.squareup.okhttp.Request;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.LogUtil;
import com.braralor.utils.OkHttpClientManager;
import com.braralor.utils.PermissionsUtil;
import com.braralor.utils.ToastUtil;

import java.io.File;

/**
 * 成绩单的pdf看图
 */

public class ReportCardInfoActivity extends RootActivity {
    private RelativeLayout btn_back;
    private PDFView pdfView;
    /**
     * Remote URL from the "pdfFilePath" extra; it must be non-null and contain at least two '/'
     * characters, or getPdfName throws.
     */
    private String pdfFilePath;
    private RelativeLayout rl_nodate;
    /**
     * Directory passed to the downloader; download sets it before the request starts.
     */
    private String pdfPath;
    public Dialog dialog;
    private TextView yjtitle;
    /**
     * isPaused, hasSet and isDownloading drive the retry in onResume. A screen that was paused
     * before any file reached the viewer, with no download running, asks for permission again when
     * it comes back.
     */
    private boolean isPaused = false;
    /**
     * Becomes true in setPdf and is never cleared, so a shown document stops all later retries.
     */
    private boolean hasSet = false;
    /**
     * True only while a request is in flight; both download callbacks clear it, so a failed
     * download can be retried on the next return to the screen.
     */
    private boolean isDownloading = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_report_card_info);
        findView();
        // Runs after findView because download needs pdfFilePath, which findView reads from the
        // intent.
        getPermission();
    }

    private void findView() {
        String title = getIntent().getStringExtra("title");
        yjtitle = (TextView) findViewById(R.id.yjtitle);
        yjtitle.setText(title);
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        rl_nodate = (RelativeLayout) findViewById(R.id.rl_nodate);
        // The placeholder stays up until setPdf swaps it for the viewer, including after a failed
        // download.
        rl_nodate.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        btn_back.setOnClickListener(v -> ApplicationController.getInstance().finishActivity());
        pdfFilePath = getIntent().getStringExtra("pdfFilePath");
    }

    //检查是否存在pdf,有则直接加载，无则下载缓存
    private void download() {
        // Example: for ".../exam/report.pdf", getPdfName returns "/exam/report.pdf", so the file
        // becomes <Downloads>/pdfDownload/exam/report.pdf.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pdfDownload";
        String filePath = dirPath + getPdfName(pdfFilePath);
        File file1 = new File(filePath);
        // The download is saved under its own name in the folder named after its parent, so it is
        // found here the next time.
        File dir = file1.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        pdfPath = dir.getPath();
        LogUtil.e("ReportCard filePath:" + file1.getAbsolutePath());
        // A cached copy is used as is, with no network call.
        if (file1.exists()) {
            //文件已存在
            setPdf(file1);
        } else {
            //本地不存在该文件，下载并把它保存到指定路径下
            isDownloading = true;
            // The downloader gets only the directory, and onResponse receives the saved file's
            // path. onError just shows a toast, so the placeholder remains visible.
            OkHttpClientManager.downloadAsyn(pdfFilePath, pdfPath, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    isDownloading = false;
                    ToastUtil.show(ReportCardInfoActivity.this, "文件缓存失败,请检查网络");
                }

                @Override
                public void onResponse(String path) {
                    isDownloading = false;
                    File file = new File(path);
                    setPdf(file);
                }
            });
        }
    }

    //根据路径获取缓存文件名（上级目录名 + 文件名）
    private String getPdfName(String path) {
        String name = path.substring(path.lastIndexOf("/"), path.length());
        String groupName = path.substring(0, path.lastIndexOf("/"));
        String groupName2 = groupName.substring(groupName.lastIndexOf("/"), groupName.length());
        return groupName2 + name;
    }

    private void setPdf(File file) {
        // Set before loading, so onResume stops retrying as soon as a file is handed over, whether
        // or not it renders.
        hasSet = true;
        rl_nodate.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        // Opens at the first page with vertical scrolling, swipe and double-tap enabled, no
        // password, no scroll handle and no annotation rendering.
        pdfView.fromFile(file)
                .defaultPage(0)//默认打开第几页
                .enableSwipe(true)//是否允许翻页，默认是允许翻页
                .swipeHorizontal(false)//是否水平滚动
                .enableDoubletap(true)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .load();
    }

    /**
     * 查看是否有权限
     */
    private void getPermission() {
        // Below Android 6.0 the permission is granted at install time, so the download starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // This branch shows the app's dialog and does not request the permission, so
                    // onRequestPermissionsResult is not called.
                    PermissionsUtil.showMissingPermissionDialog();
                } else {
                    // Request code 1 is the value onRequestPermissionsResult matches.
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                //有写SD卡的权限
                download();
            }
        } else {
            download();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, does nothing; only the
            // first result is read because only one permission was asked for.
            if (grantResults.length >= 1) {
                boolean writeExtStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeExtStorage) {
                    //给了SD卡授权
                    download();
                } else {
                    //没同意授权
                    PermissionsUtil.showMissingPermissionDialog();
                }
                return;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("onResume");

        // The first onResume after onCreate sees false here, so onCreate's permission check is not
        // repeated.
        if (isPaused) {
            isPaused = false;
            // download sets hasSet or isDownloading before it returns, so a grant handled earlier
            // does not lead to a second download here.
            if (!hasSet && !isDownloading) {
                getPermission();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        isPaused = true;
    }
}
