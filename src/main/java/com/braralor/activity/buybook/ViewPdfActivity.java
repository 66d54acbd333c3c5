/*
 * Shows one store item, fetched by the goods id passed in the starting intent, and lets the user
 * open its PDF in a viewer or download and share it. onCreate sends the detail request, and
 * RequestHandler parses the reply and calls setData, which fills the views and derives the remote
 * productPath and the local pdfFile path. A download click passes the storage permission check and
 * reaches downLoadFile, which runs downRunnable on a worker thread. That thread reports progress
 * through DownLoadHandler, and a finished download goes on to shareFile. The isDownloading and
 * isDownloaded flags decide what a download click does.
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.activity.reports.ReportCardInfoActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.GoodsDetailBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.PermissionsUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPdfActivity extends RootActivity {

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
     * Goods id read from the starting intent; it is sent as a one-element list in the detail
     * request.
     */
    private String goodsId;
    /**
     * Both handlers are created with the activity, which happens on the main thread, so they use
     * that thread's looper and their messages update views there.
     */
    private DownLoadHandler downLoadHandler = new DownLoadHandler(this);
    private RequestHandler requestHandler = new RequestHandler(this);
    /**
     * Message codes shared by downRunnable and DownLoadHandler: start, progress with the percent
     * in arg1, and finish.
     */
    private static final int DOWN_START = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    /**
     * Remote address of the PDF; it stays empty until setData runs, which is why downLoadFile
     * checks it before starting.
     */
    private String productPath = "";
    private String pdfName;
    private String pdfFilePath = "";
    /**
     * Local target path under Downloads/pdfDownload, set in setData and used both for writing the
     * download and for sharing it.
     */
    private String pdfFile;
    /**
     * isDownloaded turns a download click into a share, and isDownloading makes clicks do nothing
     * while a transfer runs; the worker thread writes both.
     */
    private boolean isDownloaded = false;
    private boolean isDownloading = false;
    private String projectId = "";
    private String subjectId = "";
    private String attchUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        getGoodsDetail(goodsId);
    }

    @OnClick({R.id.imbtn_back, R.id.tvview, R.id.tvdownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.tvview:
                // The viewer needs the title from the detail reply, so this tap does nothing until
                // that reply has been parsed.
                if (goodsDetailBean == null || goodsDetailBean.getGoods() == null)
                    return;
                String title = goodsDetailBean.getGoods().getName();
                // The viewer is given the remote productPath, not the local file, so viewing does
                // not depend on a finished download.
                Intent intent = new Intent().putExtra("pdfFilePath", productPath).putExtra("title", title);
                IntentUtil.startActivity(ReportCardInfoActivity.class, intent);
                break;
            case R.id.tvdownload://开始下载

                if (isDownloaded) {//文件已下载，点击后出现分享窗口
                    shareFile(pdfFile);
                    return;
                }
                // A second tap during a download is ignored; otherwise another worker thread would
                // write to the same file.
                if (isDownloading)
                    return;
                // Downloading starts only through the permission check, since the file is written
                // to shared external storage.
                getPermission();
                break;
        }
    }

    GoodsDetailBean goodsDetailBean;//商品详情

    //根据商品id获取商品
    private void getGoodsDetail(String goodsId) {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("QueryStoreGoodsById");
        netWorkModel.setFunctionName("QueryStoreGoodsById");
        Parameters parameters = new Parameters();
        List<String> goodsIds = new ArrayList<>();
        goodsIds.add(goodsId);
        parameters.setGoodsId(goodsIds);
        netWorkModel.setParameters(parameters);
        JSONObject jsonObject = null;
        // The request model is serialized with Gson and parsed again into a JSONObject for
        // UtilSendRequest; if that parse fails, the request is still sent with a null body.
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives later on requestHandler, whose handleMessage parses it and fills the
        // screen.
        UtilSendRequest.sendRequest(this, 1, "https://api.service.example/app-middle-server-v4/api/ParentServer/single",
                jsonObject, requestHandler, 1094);
    }

    //文件下载
    private void downLoadFile() {
        if (!NetUtil.isNetworkAvailable(this)) {
            WindowUtils.showHint("请检查网络");
            return;
        }

        if (StringUtil.isEmpty(productPath)) {//下载地址为空直接返回
            WindowUtils.showHint("文件不存在");
            return;
        }
        // The flag is set before the thread starts, so a quick second tap is already blocked.
        isDownloading = true;
        // DOWN_START is queued from the main thread before the worker exists, so it is handled
        // before any progress message.
        Message message = downLoadHandler.obtainMessage();
        message.what = DOWN_START;
        downLoadHandler.sendMessage(message);
        Thread thread = new Thread(downRunnable);
        thread.start();
    }

    /**
     * This runs on a worker thread. It touches the UI only by posting messages to downLoadHandler,
     * and a failure as a toast that ToastUtil posts to the main thread.
     */
    private Runnable downRunnable = new Runnable() {
        @Override
        public void run() {

            URL url = null;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                url = new URL(productPath);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                int totalLength = connection.getContentLength();
                // An empty reply stops the download here. Without a known content length, progress
                // cannot be computed, so no progress is shown.
                if (totalLength == 0) {
                    isDownloading = false;
                    return;
                }
                inputStream = connection.getInputStream();

                // The folder is created when missing because pdfFile points into it and the output
                // stream cannot open a file in a folder that does not exist.
                File fileFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pdfDownload");
                if (!fileFolder.exists()) {
                    fileFolder.mkdir();
                }
                File file = new File(pdfFile);
                fileOutputStream = new FileOutputStream(file);
                // Reads the stream in 1 KB chunks and sends one progress message per chunk.
                byte[] bytes = new byte[1024];
                int currentLength = 0;//当前下载长度，计算进度
                int len;
                while (true) {
                    len = inputStream.read(bytes);
                    currentLength += len;
                    Message message = downLoadHandler.obtainMessage();
                    message.what = DOWN_UPDATE;
                    // The percent is computed in float before scaling: 512 of 2048 bytes gives
                    // 0.25 * 100 = 25. The message is sent only for a positive length, because
                    // getContentLength reports an unknown length as -1.
                    message.arg1 = (int) ((float) currentLength / totalLength * 100);
                    if (totalLength > 0)
                        downLoadHandler.sendMessage(message);
                    // read returns -1 at end of stream; that ends the loop, sends DOWN_OVER and
                    // sets the flags so the next click shares the file.
                    if (len <= 0) {
                        downLoadHandler.sendEmptyMessage(DOWN_OVER);
                        isDownloaded = true;
                        isDownloading = false;
                        break;
                    }
                    fileOutputStream.write(bytes, 0, len);
                    if (isDownloaded)
                        break;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                ToastUtil.show(ViewPdfActivity.this, "下载失败");
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O failure the partial file is deleted, so that setData does not later
                // treat it as already downloaded.
                isDownloading = false;
                if (fileOutputStream != null)
                    new File(pdfFile).delete();
                ToastUtil.show(ViewPdfActivity.this, "下载失败");
            } finally {
                // The streams and the connection are closed whether the loop ended, returned early
                // or failed.
                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null)
                    connection.disconnect();
            }
        }
    };

    /**
     * Holds the activity weakly so that a pending message does not keep a closed activity in
     * memory; messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class DownLoadHandler extends Handler {
        private WeakReference<ViewPdfActivity> atyInstance;

        public DownLoadHandler(ViewPdfActivity atyInstance) {
            this.atyInstance = new WeakReference(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewPdfActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing())
                return;
            switch (msg.what) {
                case DOWN_UPDATE:
                    activity.tvdownload.setText("当前进度 ： " + msg.arg1 + "%");
                    break;
                case DOWN_OVER:
                    activity.tvdownload.setText("下载完成");
                    Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
                    // A finished download opens the share chooser at once.
                    activity.shareFile(activity.pdfFile);
                    break;
                case DOWN_START:
                    activity.tvdownload.setText("开始下载...");
                    break;
            }
        }
    }


    //获取到文件下载地址

    private static class RequestHandler extends Handler {
        private WeakReference<ViewPdfActivity> atyInstance;

        public RequestHandler(ViewPdfActivity atyInstance) {
            this.atyInstance = new WeakReference(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewPdfActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing())
                return;
            // Only result type 0 is handled. The reply text in obj is parsed with fastjson, and a
            // reply without goods leaves the screen unfilled.
            int number = msg.arg1;
            int resultType = msg.what;
            String s = msg.obj.toString();
            switch (resultType) {
                case 0:
                    if (!StringUtil.isEmpty(s)) {
                        activity.goodsDetailBean = JSON.parseObject(s, GoodsDetailBean.class);
                        if (activity.goodsDetailBean == null || activity.goodsDetailBean.getGoods() == null)
                            return;
                        activity.setData();
                    }
                    break;
            }
        }
    }

    private void setData() {
        String imgUrl = goodsDetailBean.getGoods().getGoodsCover();
        String goodsName = goodsDetailBean.getGoods().getName();
        projectId = goodsDetailBean.getGoods().getProjectId();
        subjectId = goodsDetailBean.getGoods().getSubjectId();
        attchUrl = goodsDetailBean.getGoods().getAttachUrl();
        String goodType = goodsDetailBean.getGoods().getGoodsTypeName();

        // These two checks on the goods type are overridden by the URL check below, which sets the
        // visibility in both of its branches.
        if ("电子".equals(goodType)) {
            llViewDownload.setVisibility(View.VISIBLE);
        }
        if ("纸质".equals(goodType)) {
            llViewDownload.setVisibility(View.GONE);
        }

        // The view and download controls are hidden only when there is no attachment URL and a
        // generated report cannot be addressed because projectId or subjectId is empty.
        if (StringUtil.isEmpty(attchUrl) && (StringUtil.isEmpty(projectId) || StringUtil.isEmpty(subjectId))) {
            llViewDownload.setVisibility(View.GONE);
        } else {
            llViewDownload.setVisibility(View.VISIBLE);
        }

        // An attachment URL is used when present; otherwise the report service URL is built from
        // the two ids.
        productPath = attchUrl;
        if (StringUtil.isEmpty(productPath)) {
            productPath = "http://report.service.example/generate-pdf/question-report-pdf?projectId=" + projectId + "&subjectId=" + subjectId;
        }
        tvproductName.setText(goodsName);
        pagetitle.setText(goodsName);
        Glide.with(ViewPdfActivity.this)
                .load(imgUrl)
                .placeholder(R.mipmap.promote_default_cover)
                .error(R.mipmap.promote_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(tvproductCover);

        // The local name without an attachment joins the subject and project ids, so s1 and p2
        // give s1_p2.pdf. With an attachment it is the last two path segments of the URL, with
        // slashes turned into underscores.
        if (StringUtil.isEmpty(attchUrl))
            pdfName = subjectId + "_" + projectId + ".pdf";
        else pdfName = getPdfName(attchUrl).replace("/", "_");
        pdfFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pdfDownload" + File.separator + pdfName;
        // A file already on disk under that name marks the item as downloaded, so the button
        // shares the file instead of downloading it again.
        boolean isExist = new File(pdfFile).exists();
        if (isExist) {
            isDownloaded = true;
            tvdownload.setText("分享");
        }

    }


    //文件下载分享
    private void shareFile(String file) {
        LogUtil.e("path:" + file);
        File fl = new File(file);
        if (fl == null || !fl.exists()) {
            ToastUtil.show(this, "文件不存在");
            return;
        }
        // The chooser lets the user pick the receiving app, and the read grant lets that app open
        // the file's URI.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType(getMimeType(fl.getAbsolutePath()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, StaticValue.FILE_PROVIDER, fl));
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fl));
        }

        startActivity(Intent.createChooser(intent, "分享文件"));
    }

    private static String getMimeType(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String type = "*/*";
        try {
            if (path != null) {
                retr.setDataSource(path);
                type = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (IllegalStateException ex) {
            return type; //default type
        } catch (IllegalArgumentException e) {
            return type; //default type
        } catch (RuntimeException e) {
            return type; //default type
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    private String getPdfName(String url) {
        String tempName = url.substring(url.lastIndexOf("/"), url.length());
        String manageName = url.substring(0, url.lastIndexOf("/"));
        String subjectName = manageName.substring(manageName.lastIndexOf("/"), manageName.length());
        return subjectName + tempName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued progress and finish messages so that none reaches the views after the
        // activity is destroyed.
        downLoadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Below API 23 the permission is granted at install, so the download starts directly. On newer
     * versions, a missing permission shows the app's explanation dialog when the system says a
     * rationale is due; otherwise it is requested with request code 1.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.showMissingPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this,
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


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in getPermission; an empty result array, as when the
        // request is cancelled, does nothing.
        if (requestCode == 1 && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downLoadFile();
            } else {
                PermissionsUtil.showMissingPermissionDialog();
            }
        }
    }

}
