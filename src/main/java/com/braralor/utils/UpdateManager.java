/*
 * Drives the update flow: checkUpdateInfo asks the user, the positive button calls downloadApk,
 * which shows a progress dialog and starts a worker thread running download, and the worker hops
 * back to the UI thread to dismiss the dialog and then install or toast. The progressDialog field
 * is shared by both threads: it is created before the worker starts, and download sets its max and
 * progress from the worker.
 */
package com.braralor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.braralor.basevalue.StaticValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本提示与安装包下载：弹出更新说明，确认后下载 APK（带进度）并调起安装。
 * APK 存在应用自己的外部下载目录，不需要存储权限；7.0 起经 FileProvider
 * （authority = StaticValue.FILE_PROVIDER）交给安装器。
 */
public class UpdateManager {
    /**
     * Fixed file name, so each download overwrites the previous package in the same directory.
     */
    private static final String APK_NAME = "update.apk";

    private final Activity activity;
    private ProgressDialog progressDialog;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示更新提示框。
     *
     * @param downloadUrl 安装包地址
     * @param releaseNote 更新说明
     */
    public void checkUpdateInfo(final String downloadUrl, String releaseNote) {
        // Once the activity is finishing, nothing is shown and no download can start.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("版本升级")
                .setMessage(StringUtil.isEmpty(releaseNote) ? "已发布新的版本，是否要下载升级包？" : releaseNote)
                .setNegativeButton("下次再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(downloadUrl);
                    }
                })
                .show();
    }

    private void downloadApk(final String downloadUrl) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Network and disk work run on this worker; both outcomes go through
                    // runOnUiThread because the dialogs and startActivity belong on the main
                    // thread.
                    final File apk = download(downloadUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            installApk(apk);
                        }
                    });
                } catch (IOException e) {
                    LogUtil.e("下载新版本失败：" + e.toString());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtil.show(activity, "下载新版本失败");
                        }
                    });
                }
            }
        }.start();
    }

    private File download(String downloadUrl) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, which becomes an
        // IOException so the caller's failure path handles it.
        if (dir == null) {
            throw new IOException("external storage not available");
        }
        // mkdirs runs only when the directory is missing; a failed create is an error.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File apk = new File(dir, APK_NAME);
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200 fails the download before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // When the server sends no length, getContentLength gives -1, so the max is left unset
            // and the completeness check below is skipped.
            int length = connection.getContentLength();
            // ProgressBar 的 setMax / setProgress 可在后台线程调用
            if (length > 0) {
                progressDialog.setMax(length);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            // Each chunk of up to 8192 bytes is written before total and the bar advance; for
            // example, a 20000-byte file can take reads of 8192, 8192 and 3616.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                progressDialog.setProgress(total);
            }
            out.flush();
            // A stream that ends early with a known length is a failure, for example 15000 of
            // 20000 bytes.
            if (length > 0 && total < length) {
                throw new IOException("incomplete download: " + total + "/" + length);
            }
            return apk;
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, StaticValue.FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
