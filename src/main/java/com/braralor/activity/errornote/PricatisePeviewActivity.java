/*
 * Shows a sample report as a zoomable image loaded from the app's assets, and the "source" extra
 * chooses which of two pictures and containers appear. onCreate binds the image views through
 * ButterKnife before initView reads source, so both fields are set when initView uses them. A
 * print button opens a full-screen popup whose share entry asks for write-storage permission on
 * Android 6.0 and later, then opens a bottom sheet of share targets through the Umeng share
 * library. The activity is its own click listener and its own share listener, and it reports
 * success, failure or cancel as a hint.
 */
package com.braralor.activity.errornote;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.widget.BottomDialog;

public class PricatisePeviewActivity extends RootActivity implements View.OnClickListener, UMShareListener {

    /**
     * Set once in onCreate from the launching intent; initView compares it with "notReport" and
     * "Report".
     */
    private String source;
    /**
     * The current print popup, or null before the first showWindow; onClick and showWindow dismiss
     * it when it is showing.
     */
    private PopupWindow printWindow;

    @Bind(R.id.imageView1)
    SubsamplingScaleImageView imageView1;
    @Bind(R.id.imageView2)
    SubsamplingScaleImageView imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricatise_peview);
        // Must come before initView, which uses imageView1 and imageView2.
        ButterKnife.bind(this);
        source = getIntent().getStringExtra("source");
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.text_title_name);
        TextView example = (TextView) findViewById(R.id.btn_gocheck_exmaple);
        TextView print = (TextView) findViewById(R.id.btn_go_print);
        LinearLayout bottom_btns = (LinearLayout) findViewById(R.id.bottom_btns);
        LinearLayout ll_img = (LinearLayout) findViewById(R.id.ll_img);
        LinearLayout ll_img1 = (LinearLayout) findViewById(R.id.ll_img1);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        example.setOnClickListener(this);
        print.setOnClickListener(this);
        // Both known values hide the print button and bottom bar and set the same title; they
        // differ only in which container and asset image are shown, and any other value keeps the
        // layout's defaults.
        if (source.equals("notReport")) {//如果不能看报告
            print.setVisibility(View.GONE);
            bottom_btns.setVisibility(View.GONE);
            title.setText("示例报告");
            ll_img.setVisibility(View.GONE);
            ll_img1.setVisibility(View.VISIBLE);
            imageView2.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            imageView2.setMinScale(1f);
            // ImageSource.asset reads the picture from the app's assets folder, and the view
            // decodes it in tiles, which suits a long image.
            imageView2.setImage(ImageSource.asset("ic_changtu2.png"));
        }
        if (source.equals("Report")) {
            print.setVisibility(View.GONE);
            bottom_btns.setVisibility(View.GONE);
            title.setText("示例报告");
            ll_img.setVisibility(View.VISIBLE);
            ll_img1.setVisibility(View.GONE);
            imageView1.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            imageView1.setMinScale(1f);
            imageView1.setImage(ImageSource.asset("ic_changtu1.png"));
        }
    }

    @Override
    public void onClick(View v) {
        // Back, print, share and popup-cancel are handled by id; showWindow routes the popup's
        // buttons here.
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_go_print:
                showWindow();
                break;
            case R.id.btn_share://分享
                // The popup is closed before the permission check so that it does not cover the
                // permission dialog or the share sheet.
                if (printWindow != null && printWindow.isShowing()) {
                    printWindow.dismiss();
                }
                getPermission();
                break;
            case R.id.print_window_cancle:
                if (printWindow != null && printWindow.isShowing()) {
                    printWindow.dismiss();
                }
                break;
        }
    }

    private void getPermission() {
        // Below Android 6.0 the storage permission is granted at install, so sharing starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0需要动态获取权限
            //先判断有没有权限 ，没有就在这里进行权限的申请
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // True when the user denied before without choosing "don't ask again"; a toast
                // explains, and the request is made again in either branch.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT)
                            .show();
                    // Request code 1 is the value that onRequestPermissionsResult matches.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 1);
                } else {
                    // 不是经常拒绝的提示
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            1);
                }
            } else {//说明已经获取到读写权限了
                // When the permission is already granted, the share sheet opens directly with a
                // fixed title, summary and link.
                showBottonDialog("Title", "summary", "http://www.app.example/");
            }
        } else {//这个说明系统版本在6.0之下，不需要动态获取权限。
            showBottonDialog("Title", "summary", "http://www.app.example/");

        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, is ignored; only the
            // first result is checked, since one permission was requested.
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;
                if (writeGranted) {//读写权限申请成功了
                    showBottonDialog("Title", "summary", "http://www.app.example/");
                } else {
                    Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    private void showBottonDialog(String title, String summary, String imageurl) {
        // The thumbnail is a fixed remote image, and the third argument becomes the link shared as
        // a web page, not an image.
        UMImage thumb = new UMImage(this, "http://file.app.example/app/images/ic_launcher.png");
        UMWeb web = new UMWeb(imageurl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(summary);//描述
        // Each share row sends the same UMWeb to its platform with this activity as the callback
        // and then closes the sheet; cancel only closes it.
        final BottomDialog myshareDialog = BottomDialog.create(getSupportFragmentManager());
        myshareDialog.setLayoutRes(R.layout.layout_share_dialog).setViewListener(view -> {
            view.findViewById(R.id.rl_wx).setOnClickListener(v -> {
                new ShareAction(PricatisePeviewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(PricatisePeviewActivity.this).share();
                myshareDialog.dismiss();
            });
            view.findViewById(R.id.rl_wx_friend).setOnClickListener(v -> {
                new ShareAction(PricatisePeviewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(PricatisePeviewActivity.this).share();
                myshareDialog.dismiss();
            });
            view.findViewById(R.id.rl_qq).setOnClickListener(v -> {
                new ShareAction(PricatisePeviewActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(PricatisePeviewActivity.this).share();
                myshareDialog.dismiss();
            });
            view.findViewById(R.id.rl_qzone).setOnClickListener(v -> {
                new ShareAction(PricatisePeviewActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(PricatisePeviewActivity.this).share();
                myshareDialog.dismiss();
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                // 取消
                myshareDialog.dismiss();
            });
        }).show();
    }

    //分享回调
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Share outcomes are reported through showHint, anchored on the root layout id.
        showHint(this, "分享成功", R.id.activity_pricatise_peview);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showHint(this, "分享失败", R.id.activity_pricatise_peview);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showHint(this, "分享取消", R.id.activity_pricatise_peview);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    private void showWindow() {
        // A popup that is still showing is dismissed first, so repeated taps do not stack two
        // windows.
        if (printWindow != null && printWindow.isShowing()) {
            printWindow.dismiss();
        }
        printWindow = new PopupWindow(this);
        View view = View.inflate(this, R.layout.print_window_layout, null);
        TextView copy = (TextView) view.findViewById(R.id.btn_copy);
        TextView share = (TextView) view.findViewById(R.id.btn_share);
        printWindow.setContentView(view);
        printWindow.setFocusable(true);
        printWindow.setOutsideTouchable(true);
        printWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable, together with setOutsideTouchable, lets the focusable popup close
        // on touches outside it.
        printWindow.setBackgroundDrawable(new BitmapDrawable());
        printWindow.showAtLocation((View) findViewById(R.id.activity_pricatise_peview),
                Gravity.CENTER, 0, 0);
        ImageView cancle = (ImageView) view.findViewById(R.id.print_window_cancle);
        // Cancel, copy and share all route to onClick, where share starts the permission flow.
        cancle.setOnClickListener(this);
        //复制连接
        copy.setOnClickListener(this);
        share.setOnClickListener(this);
    }
}
