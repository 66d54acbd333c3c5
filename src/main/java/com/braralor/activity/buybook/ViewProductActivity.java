/*
 * Shows one product passed in the launching intent, with its cover, name and a view/download row.
 * The user can open the product's PDF in a report screen, or download it to a folder under the
 * public Downloads directory and share it. onCreate works out productPath (the attachment URL, or
 * a report URL built from the project and subject ids) and the local file path pdfFile; if that
 * file already exists, the download button shares it instead. A download tap goes through the
 * storage permission check, then downLoadFile runs downRunnable on a new thread, which streams the
 * URL into pdfFile and posts start, progress and completion to DownLoadHandler on the main thread.
 */
package com.braralor.activity.buybook;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.activity.reports.ReportCardInfoActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.GoodsDetailBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.PermissionsUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.WindowUtils;
import com.braralor.basevalue.StaticValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ViewProductActivity extends RootActivity {
    /**
     * Values for Message.what, sent by downLoadFile and downRunnable and switched on in
     * DownLoadHandler.
     */
    private static final int DOWN_UPDATE = 1, DOWN_START = 0, DOWN_OVER = 2;
    @Bind(R.id.pagetitle)
    TextView pagetitle;
    @Bind(R.id.tvproduct_cover)
    ImageView tvproductCover;
    @Bind(R.id.tvproduct_name)
    TextView tvproductName;
    @Bind(R.id.tvbreif_desc)
    TextView tvbreifDesc;
    @Bind(R.id.tvview)
    TextView tvview;
    @Bind(R.id.tvdownload)
    TextView tvdownload;
    @Bind(R.id.ll_view_download)
    LinearLayout llViewDownload;
    /**
     * Created when the field is initialised, so it is bound to the thread that constructs the
     * activity, normally the main thread, where its label updates must run.
     */
    private DownLoadHandler downLoadHandler = new DownLoadHandler(this);
    /**
     * Remote address used both for viewing and for downloading, set once in onCreate.
     */
    private String productPath = "";
    private String pdfFilePath = "";
    /**
     * Both flags are written by the download thread and read on the main thread in onViewClicked.
     * isDownloaded switches the button from download to share.
     */
    private boolean isDownloaded = false;
    private boolean isDownloading = false;
    GoodsDetailBean goodsDetailBean;
    private String projectId = "", subjectId = "";
    private String attchUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        ButterKnife.bind(this);
        // The launching intent must carry a GoodsDetailBean under "productbean", because every
        // following line dereferences it.
        goodsDetailBean = (GoodsDetailBean) getIntent().getSerializableExtra("productbean");
        String goodsCover = goodsDetailBean.getGoods().getGoodsCover();
        String name = goodsDetailBean.getGoods().getName();
        projectId = goodsDetailBean.getGoods().getProjectId();
        subjectId = goodsDetailBean.getGoods().getSubjectId();
        attchUrl = goodsDetailBean.getGoods().getAttachUrl();
        String kind = goodsDetailBean.getGoods().getGoodsTypeName();
        // The first literal shows the view/download row and the second hides it. Any other type
        // name leaves the visibility set by the layout.
        if ("电子".equals(kind)) {
            llViewDownload.setVisibility(View.VISIBLE);
        }
        if ("纸质".equals(kind)) {
            llViewDownload.setVisibility(View.GONE);
        }
        productPath = attchUrl;
        // With no attachment URL, the product is instead fetched from a report endpoint keyed by
        // projectId and subjectId.
        if (StringUtil.isEmpty(productPath)) {
            productPath = "http://report.example/generate-pdf/question-report-pdf?projectId=" + projectId + "&subjectId=" + subjectId;
        }
        tvproductName.setText(name);
        Glide.with(this).load(goodsCover)
                .placeholder(R.mipmap.promote_default_cover).error(R.mipmap.promote_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(tvproductCover);
        //文件名称
        if (StringUtil.isEmpty(attchUrl)) {
            // The local file name comes either from the two ids or from the last two URL segments,
            // so the same product maps to the same file on each visit.
            pdfName = subjectId + "_" + projectId + ".pdf";
        } else {
            pdfName = getPdfName(attchUrl).replace("/","_");
        }
        //文件保存地址及文件名称
        pdfFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pdfDownload" + File.separator + pdfName;
        // A file left by an earlier download marks the product as downloaded, so the next tap on
        // tvdownload shares it instead of downloading again.
        if (new File(pdfFile).exists()) {
            isDownloaded = true;
            tvdownload.setText("分享");
        }
    }

    /**
     * Joins the last directory and file name of the URL. For "x/dir/name.pdf" the name part is
     * "/name.pdf", the trimmed prefix "x/dir" gives "/dir", and the result is "/dir/name.pdf",
     * which onCreate turns into "_dir_name.pdf". The URL needs at least two slashes, otherwise
     * substring gets an index of -1 and throws.
     */
    private String getPdfName(String url) {
        String attchName = url.substring(url.lastIndexOf("/"), url.length());
        String before = url.substring(0, url.lastIndexOf("/"));
        before = before.substring(before.lastIndexOf("/"), before.length());
        attchName=before+attchName;
        return attchName;
    }

    /**
     * One handler for all three clickable views, reached through the debouncing listeners set up
     * by the view binder.
     */
    @OnClick({R.id.tvview, R.id.tvdownload, R.id.imbtn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvview:
                // Passes the remote productPath, not the local pdfFile, so viewing does not depend
                // on a finished download.
                IntentUtil.startActivity(ReportCardInfoActivity.class, new Intent()
                        .putExtra("pdfFilePath", productPath)
                        .putExtra("title", goodsDetailBean.getGoods().getName()));
                break;
            case R.id.tvdownload:
                if (isDownloaded == true) {
                    shareFile(pdfFile);
                } else {
                    // A second tap while the download thread runs is ignored.
                    if (isDownloading) {
                        return;
                    }
                    // Downloading starts only after the storage permission is granted, either here
                    // or in onRequestPermissionsResult.
                    getPermission();
                }
                break;
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
        }
    }

    /**
     * 下载文件
     */
    private void downLoadFile() {
        // Checks network and address first, then marks the download as running before starting the
        // thread, so the flag is already set when the next click arrives.
        if (!NetUtil.isNetworkAvailable(this)) {
            WindowUtils.showHint("请检查网络");
            return;
        }
        if (StringUtil.isEmpty(productPath)) {
            WindowUtils.showHint("文件不存在");
            return;
        }
        isDownloading = true;
        Message message = downLoadHandler.obtainMessage();
        message.what = DOWN_START;
        downLoadHandler.sendMessage(message);
        new Thread(downRunnable).start();
    }

    private String pdfName;
    private String pdfFile;
    /**
     * Runs on the thread started by downLoadFile, so it changes views only through
     * downLoadHandler.
     */
    private Runnable downRunnable = new Runnable() {
        @Override
        public void run() {
            URL url;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            boolean failed = false;
            try {
                url = new URL(productPath);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                int length = httpURLConnection.getContentLength();
                // A missing (-1) or zero content length ends the run before any file is created.
                // failed stays false, so the label keeps its start text and no file is deleted.
                if (length <= 0) {
                    isDownloading = false;
                    return;
                }
                inputStream = httpURLConnection.getInputStream();

                //文件保存路径
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pdfDownload");
                // mkdir creates only the last directory and relies on the public Downloads
                // directory already existing.
                if (!file.exists()) {
                    file.mkdir();
                }

                File apkFile = new File(pdfFile);
                // Opening the stream truncates any existing file at pdfFile.
                fileOutputStream = new FileOutputStream(apkFile);
                int count = 0;
                //缓存
                byte[] buffer = new byte[1024];
                // Each pass reads up to 1024 bytes and posts the running total as a percentage. A
                // read of -1 marks the end of the stream and finishes the loop.
                do {
                    int read = inputStream.read(buffer);
                    count += read;
                    //更新当前进度
                    Message message = downLoadHandler.obtainMessage();
                    message.what = DOWN_UPDATE;
                    // The float division keeps the fraction. For example, 512 bytes of 2048 gives
                    // 0.25, then 25.
                    message.arg1 = (int) (((float) count / length) * 100);
                    downLoadHandler.sendMessage(message);
                    if (read <= 0) {
                        // DOWN_OVER makes the handler announce completion and open the share
                        // chooser for pdfFile.
                        downLoadHandler.sendEmptyMessage(DOWN_OVER);
                        isDownloaded = true;
                        isDownloading = false;
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                } while (!isDownloaded);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                // The streams are closed whether the copy succeeded, returned early or threw.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On a failed copy the partly written file is removed, so onCreate will not later
                // treat it as downloaded. The label change is posted because this code runs on the
                // download thread.
                if (failed) {
                    new File(pdfFile).delete();
                    isDownloading = false;
                    downLoadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvdownload.setText("下载失败");
                        }
                    });
                }
            }
        }

    };

    /**
     * 分享 文件
     *
     * @param path 文件路径
     */
    private void shareFile(String path) {
        // Checks that the file exists, then sends an ACTION_SEND chooser with the file as
        // EXTRA_STREAM and the read permission flag on the intent.
        LogUtil.e("path:" + path);
        File file = new File(path);
        if (file == null || !file.exists()) {
            ToastUtil.show(ViewProductActivity.this, "文件不存在");
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        String mime = getMimeType(file.getAbsolutePath());
        share.setType(mime);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(ViewProductActivity.this, StaticValue.FILE_PROVIDER, file));
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        startActivity(Intent.createChooser(share, "分享文件"));
    }

    private static String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                return mime;
            } finally {
                try {
                    // Runs on every path, including the early returns in the catch blocks, so the
                    // retriever is always released.
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return mime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued progress messages and posted label updates so they do not run after the
        // activity is gone.
        downLoadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 下载文件的handler
     */
    private static class DownLoadHandler extends Handler {
        private WeakReference<ViewProductActivity> atyInstance;

        public DownLoadHandler(ViewProductActivity activity) {
            atyInstance = new WeakReference<ViewProductActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewProductActivity activity = atyInstance.get();
            // A cleared or finishing activity makes each message a no-op.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case DOWN_UPDATE:
                    activity.tvdownload.setText("当前进度 ： " + msg.arg1 + "%");
                    break;
                case DOWN_START:
                    activity.tvdownload.setText("开始下载...");
                    break;
                case DOWN_OVER:
                    activity.tvdownload.setText("下载完成");
                    Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
                    // A finished download goes straight to the share chooser for the saved file.
                    activity.shareFile(activity.pdfFile);
                    break;
            }
        }
    }

    private static class RequestHandler extends Handler {
        private WeakReference<ViewProductActivity> atyInstance;

        public RequestHandler(ViewProductActivity activity) {
            atyInstance = new WeakReference<ViewProductActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewProductActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestType = msg.arg1;
            int statusCode = msg.what;
            String response = msg.obj.toString();
        }
    }

    /**
     * 存储权限检测
     */
    private void getPermission() {
        // Below API 23 the permission comes with installation, so the download starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(ViewProductActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // If the user has already declined once, a dialog is shown instead of asking
                // again, and no download starts.
                if (ActivityCompat.shouldShowRequestPermissionRationale(ViewProductActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.showMissingPermissionDialog();
                } else {
                    // Request code 1 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(ViewProductActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                downLoadFile();
            }
        } else {
            downLoadFile();
        }
    }

    /***
     *
     * 权限回调
     *
     * **/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored, so neither the
        // download nor the dialog runs.
        if (requestCode == 1 && grantResults.length >= 1) {
            boolean is = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (is) {
                downLoadFile();
            } else {
                PermissionsUtil.showMissingPermissionDialog();
            }
        }
    }

}
