/*
 * Shows one parent-class article and lets the user share it. onCreate reads the "infoId" extra and
 * posts a QueryParentClassById request. The reply comes back through RequestHandler to analyse,
 * which fills the header text views, keeps the name and intro for sharing, and renders the HTML
 * body in the WebView after resizing its images. The share button builds a link from infoId and
 * opens a bottom dialog whose entries send it through ShareAction. infoId, title and des are the
 * state shared by the request, the rendering and the sharing.
 */
package com.braralor.activity.classroom;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.model.KetangInfo;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.BottomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Description:课堂Info界面
 */

public class KetangInfoActivity extends RootActivity{

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_look_num)
    TextView tvLookNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.webView)
    WebView webview;
    /**
     * Created when the field is initialised. It holds the activity only weakly and receives every
     * reply that netWork asks for.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private String infoId;
    /**
     * title and des start as empty strings, so a share made before any reply is parsed sends empty
     * text rather than null.
     */
    private String title = "";//分享标题
    private String des = "";//分享语


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang_info);
        MobclickAgent.onEvent(this,"jiazhangketang");//自定义事件
        // Binding must follow setContentView, because the binder requires every id to exist in the
        // inflated layout. netWork must follow initIntent, because it reads infoId.
        ButterKnife.bind(this);
        initIntent();
        netWork();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every queued message keeps a late reply from reaching analyse after the views
        // have been unbound.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initIntent() {
        // getStringExtra returns null when the extra is absent, and that null then goes into the
        // request's id list.
        infoId = getIntent().getStringExtra("infoId") ;
    }

    /**
     * Builds the request body by serializing a NetWorkModel with Gson and re-parsing the JSON text
     * into a JSONObject. The id list holds infoId as its single element.
     */
    private void netWork() {
        NetWorkModel model = new NetWorkModel();
        model.setId("QueryParentClassById");
        model.setFunctionName("QueryParentClassById");
        Parameters parameters = new Parameters();
        List<String> list = new ArrayList<>();
        list.add(infoId);
        parameters.setId(list);
        model.setParameters(parameters);
        Gson gson = new Gson();
        JSONObject object = null;
        try {
            object = new JSONObject(gson.toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code 10004 travels with the request, comes back in msg.arg1, and is the only code
        // that analyse acts on.
        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", object, mHandler, 10004);
    }

    /**
     * Any other request code, or a reply that GsonUtil does not turn into a KetangInfo, leaves the
     * screen unchanged.
     */
    private void analyse(String result,int requestCode) {
        if (requestCode==10004){
            KetangInfo ketangInfo = (KetangInfo) GsonUtil.fromJson(result, KetangInfo.class);
            if (ketangInfo != null) {
                title = ketangInfo.getItem().getName();
                des = ketangInfo.getItem().getIntro();
                // A null or empty intro becomes a single space, so des is never empty when it is
                // later passed to setDescription.
                if (des==null || "".equals(des)){
                    des = " ";
                }//推荐语
                tvTitle.setText(ketangInfo.getItem().getName());
                tvName.setText(ketangInfo.getItem().getAuthor());
                // Only the first tag is shown. With an empty tag list, tvTag keeps whatever text
                // the layout gave it.
                if (!ketangInfo.getItem().getTags().isEmpty()) {
                    tvTag.setText(ketangInfo.getItem().getTags().get(0));
                }
                tvLookNum.setText("浏览次数："+ketangInfo.getItem().getView());
                // createTime is turned into a string and formatted with the pattern year-month-day
                // hour:minute.
                tvTime.setText(Utils.timeStamp2Date(ketangInfo.getItem().getCreateTime()+"","yyyy-MM-dd HH:mm"));
                String content = ketangInfo.getItem().getContent();
                // With empty content the WebView is never configured or loaded.
                if (StringUtil.isNotEmpty(content)){
                    Document doc = Jsoup.parse(content);
                    //图片适应页面宽度
                    Elements elements = doc.getElementsByTag("img");
                    for (Element element : elements) {
                        // Every img element gets width 84% and height auto, so images scale to the
                        // page width instead of keeping their own pixel size.
                        element.attr("width", "84%").attr("height", "auto");
                        element.attr("text-align","center");
                    }
                    // Jsoup's document output includes the html, head and body wrappers around the
                    // parsed fragment.
                    initWebView(doc.toString());
                }

            }
        }
    }

    private void initWebView(String content) {
        // JavaScript is off, so the article is rendered as static HTML only.
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true); //设置支持缩放
        //设置字符及编码
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a null base URL, relative links and image paths inside the content are not resolved
        // against any server.
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        //隐藏缩放控件
        webview.getSettings().setDisplayZoomControls(false);
        //使网页用app打开
        webview.setWebViewClient(new MyWebViewClient());
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Loads each clicked link inside this same WebView and returns true to tell it the
         * navigation is handled, so no other app is opened for it.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Declared static and holding a WeakReference, so a pending request does not keep a destroyed
     * activity reachable.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<KetangInfoActivity> weakReference;
        public RequestHandler(KetangInfoActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KetangInfoActivity activity = weakReference.get();
            // A reply that arrives after the activity has been collected or while it is finishing
            // is ignored.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            // Only messages whose what is 0 are parsed. msg.obj is converted with toString into
            // the response text, and any other what value is dropped.
            if (msg.what == 0) {
                activity.analyse(msg.obj.toString(), requestCode);
            }
        }

    }

    private void showBottonDialog() {
        UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        // When infoId is an empty string, a hint is shown in the activity's root view and no
        // dialog opens.
        if ("".equals(infoId)){
            showHint(this,"分享失败",R.id.activity_ketang_info);
            return;
        }
        // The share link carries infoId and the same method name that netWork uses for its
        // request.
        String url = HttpUrl.SHARE+"?id="+infoId+"&method=QueryParentClassById";
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(des);//描述
        // Each of the four platform entries shares the same UMWeb through umShareListener and then
        // dismisses the dialog. The cancel entry only dismisses it.
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_dialog)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(KetangInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                        .setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(KetangInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                        .setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(KetangInfoActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                        .setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(KetangInfoActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                        .setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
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
     * Shared by all four platform entries. Results and non-null errors are only logged, while
     * start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw","throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @OnClick({R.id.rl_back, R.id.rl_share})
    public void onViewClicked(View view) {
        // The two ids are the views that the binder wires here. Back closes the screen through
        // ApplicationController, and share builds and shows the dialog.
        switch (view.getId()) {
            case R.id.rl_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_share:
                showBottonDialog();
                break;
        }
    }
}
