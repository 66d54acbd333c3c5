/*
 * Downloads a purchased PDF from the URL in the "pdfFilePath" extra and displays it under the
 * title from the "title" extra. onCreate shows an empty placeholder. initView starts downRunnable
 * on a new thread, which streams the response into the public Downloads directory and then posts
 * DOWN_OVER. DownLoadHandler receives that on the main thread and calls showPdf. The pdfFilePath
 * field links these steps: it first holds the remote URL and is overwritten with the local file
 * path before DOWN_OVER is sent, and that path is what showPdf opens.
 */
package com.braralor.activity.buybook;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.OkHttpClientManager;
import com.braralor.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViewBuyedPdfActivity extends RootActivity {
    private RelativeLayout btn_back,rl_nodate;
    private TextView yjtitle;
    private PDFView pdfView;
    private String pdfPath;
    private String pdfFilePath;
    public Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card_info);
        findView();
        initView();
    }
    private void findView(){

        String title = getIntent().getStringExtra("title");
        yjtitle = (TextView) findViewById(R.id.yjtitle);
        yjtitle.setText(title);
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        pdfView = (PDFView)findViewById(R.id.pdfView);
        rl_nodate = (RelativeLayout)findViewById(R.id.rl_nodate);
        // The placeholder stays visible and the viewer hidden until showPdf swaps them, so a
        // failed or empty download leaves the placeholder on screen.
        rl_nodate.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }
    private void initView(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        pdfFilePath = getIntent().getStringExtra("pdfFilePath");
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Creates the DonloadPdf folder under the external storage root if it is missing, then
        // names pdfPath after the current time in milliseconds.
        File folderFile = new File(storageRoot + "/" + "DonloadPdf");
        if(!folderFile.exists()){
            folderFile.mkdirs();
        }
        pdfPath = folderFile +"/"+System.currentTimeMillis()+".pdf";

        downloadFile();
    }
    private void downloadFile(){
        new Thread(downRunnable).start();
    }

    /**
     * Runs on its own thread because network I/O on the main thread throws
     * NetworkOnMainThreadException. A finished download reaches the UI through downLoadHandler,
     * a failure as a toast that ToastUtil posts to the main thread.
     */
    private Runnable downRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection huc = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // pdfFilePath still holds the URL here; a malformed URL raises a
                // MalformedURLException, which is an IOException, so it ends in the catch with the
                // failure toast.
                URL url = new URL(pdfFilePath);
                huc = (HttpURLConnection) url.openConnection();
                huc.connect();
                //服务器返回的文件大小，为空时提示文件不存在
                int count = huc.getContentLength();
                // getContentLength returns -1 when the server sends no length; only an empty
                // response (0) aborts here, so a response without a length header is still saved.
                if(count == 0){
                    ToastUtil.show(ViewBuyedPdfActivity.this,"文件不存在");
                    return;
                }
                is = huc.getInputStream();
                count = is.available();
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
                if (!file.exists()) {
                    // Creates the Downloads directory when it does not exist yet, so the
                    // FileOutputStream below has a parent folder.
                    file.mkdir();
                }
                String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+projectId+".pdf";
                // Replaces the URL with the local path before DOWN_OVER is posted, so showPdf
                // opens the downloaded file.
                pdfFilePath =  fileName;
                File outFile = new File(fileName);
                //覆盖下载一次
                fos = new FileOutputStream(outFile);
                //读写下载
                byte[] buf = new byte[1024];
                int ch = 0;
                // Copies in chunks of up to 1024 bytes; read returns -1 at end of stream, which
                // ends the loop.
                while ((ch = is.read(buf)) > 0) {
                    fos.write(buf, 0, ch);
                }
                // Sent only after the copy loop has finished, so showPdf is not called while bytes
                // are still being copied.
                downLoadHandler.sendEmptyMessage(DOWN_OVER);
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show(ViewBuyedPdfActivity.this, "下载失败");
            } finally {
                // Closing again in finally covers the early return and the exception path, where
                // the explicit closes above were skipped; disconnect then releases the connection.
                OkHttpClientManager.closeQuietly(fos);
                OkHttpClientManager.closeQuietly(is);
                if (huc != null) {
                    huc.disconnect();
                }
            }
        }
    };
    /**
     * Runs on the main thread through DownLoadHandler: it shows the viewer and opens the local
     * file at the first page with vertical swiping and double-tap zoom, without annotations,
     * password or scroll handle.
     */
    private void showPdf(){
        rl_nodate.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        File pdfFile = new File(pdfFilePath);
        pdfView.fromFile(pdfFile)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .load();
    }

    /**
     * The only message code the handler acts on; any other code falls to the default branch and is
     * ignored.
     */
    private static final int DOWN_OVER = 2;
    private  DownLoadHandler downLoadHandler = new DownLoadHandler(this);
    private static class DownLoadHandler extends Handler{
        private WeakReference<ViewBuyedPdfActivity> atyInstance;
        public DownLoadHandler(ViewBuyedPdfActivity activity){
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewBuyedPdfActivity activity = atyInstance.get();
            // Skips showPdf when the activity is gone or finishing, so a download that ends late
            // touches no dead views.
            if(activity == null || activity.isFinishing()){
                return;
            }
            switch (msg.what){
                case DOWN_OVER://下载完了
                    activity.showPdf();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending DOWN_OVER so showPdf is not run after the activity is destroyed.
        downLoadHandler.removeCallbacksAndMessages(null);
    }


}
