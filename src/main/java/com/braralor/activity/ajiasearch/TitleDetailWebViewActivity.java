/*
 * Shows one question's detail page in a WebView and adds native actions around it: an
 * enlarged-image overlay, a bottom question strip, and a button that adds the question to the
 * review notebook. The same page address is loaded every time. The page pulls the book, unit, page
 * and question parameters through the JSBridge object's getData instead of a query string. The
 * page calls action to open an image, and that request is passed to the main thread through
 * mHander before showScaleView runs. The network reply for the notebook request comes back through
 * RequestHandler, keyed by request code 1056. onNewIntent replaces the stored parameters and
 * reloads the page.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.adapter.TitleListAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.basevalue.ParamsUtil;
import com.braralor.basevalue.RequestObject;
import com.braralor.model.jsonbean.TitleDisplayBean;
import com.braralor.others.PhotoViewAttacher;
import com.braralor.utils.DisplayUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TitleDetailWebViewActivity extends RootActivity implements View.OnClickListener{
    private HorizontalScrollView mScrollView;
    private TitleListAdapter titleListAdapter;
    /**
     * Decides whether the bottom question strip is clickable or hidden; it is read only once, in
     * findView.
     */
    private boolean isFromDisplay=false;
    private List<TitleDisplayBean.QuestionsBean> bottomTitleListBeanList=new ArrayList<>();
    private View divider;
    private JavaScriptInterface javaScriptInterface;
    private WebView webview;
    private GridView titlelist;
    private LinearLayout title_list;
    private TextView tv_findtitle,tv_addreview,tv_teacherhelping;
    private RequestHandler requestHandler;
    private String bookId;
    private LinearLayout ll_nodata;
    private MyWebViewClient myWebViewClient;
    /**
     * The page address itself never changes; a different question is shown by changing the fields
     * that getData returns and reloading this same URL.
     */
    private String link= HttpUrl.TITLE_DETAIL;
    private boolean isError=false;
    /**
     * Written on the UI thread in onPageStarted and read by getData on the WebView's JavaScript
     * thread, so it is volatile to make the latest value visible there.
     */
    private volatile String currentUrl;
    private TitleDisplayBean.QuestionsBean questionsBean;
    // 判断放大效果图是否显示
    private boolean isScaleViewshow = false;
    private ImageView scale_img;
    private RelativeLayout rl_scale;
    private PhotoViewAttacher mAttacher;
    // 从调用者获取到数据，拼接访问网页所需要的参数
    private String unitId;
    private String page;
    private String questionnum;
    /**
     * getBaseInfo overwrites this with the intent extra, so the "0" default holds only until
     * onCreate reads the intent.
     */
    private String index="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_detail);
        requestHandler=new RequestHandler(this);
        // Must run before findView, because findView starts the page load and reads isFromDisplay,
        // and the page's getData call needs these fields.
        getBaseInfo();
        findView();
    }
    /**
     * 从intent获取数据
     */
    private void getBaseInfo() {
        Intent intent = getIntent();
        unitId=intent.getStringExtra("unitId");
        page=intent.getStringExtra("page");
        questionnum=intent.getStringExtra("questionNum");
        bookId=intent.getStringExtra("bookId");
        isFromDisplay=intent.getBooleanExtra("isFromDisplay",false);
        index=intent.getStringExtra("index");
    }
    private void findView() {
        rl_scale = (RelativeLayout) findViewById(R.id.rl_scale);
        scale_img = (ImageView) findViewById(R.id.scale_img);
        // The attacher wraps the overlay image so it can be pinched and zoomed; a tap on the photo
        // closes the overlay.
        mAttacher = new PhotoViewAttacher(scale_img);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                hideScaleView();
            }
        });
        rl_scale.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        titlelist=(GridView)findViewById(R.id.titlelist);
        mScrollView=(HorizontalScrollView)findViewById(R.id.mScrollView);
        mScrollView.setHorizontalScrollBarEnabled(false);
        title_list=(LinearLayout)findViewById(R.id.title_list);
        divider=findViewById(R.id.divider);
        tv_findtitle=(TextView)findViewById(R.id.tv_findtitle);
        tv_addreview=(TextView)findViewById(R.id.tv_addreview);
        tv_teacherhelping=(TextView)findViewById(R.id.tv_teacherhelping);

        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
        webview=(WebView) findViewById(R.id.webview);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        myWebViewClient = new MyWebViewClient();
        javaScriptInterface = new JavaScriptInterface();
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(new WebChromeClient());
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned off first, then turned back on only when
            // the app's manifest marks it as debuggable.
            WebView.setWebContentsDebuggingEnabled(false);
            if ( ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) ) ) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if( Build.VERSION.SDK_INT > 14) {
            // Fixes page text at 100% so the system font-size setting does not resize the page
            // layout.
            settings.setTextZoom(100);
        }
        // 加载网页
        webview.loadUrl(link);
        if(isFromDisplay){
            titlelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Switching questions only changes questionnum and reloads the page; the page
                    // then reads the new number through getData. The adapter is told the position
                    // so the selected item can change.
                    questionsBean=bottomTitleListBeanList.get(position);
                    questionnum=questionsBean.getQuestionNum();

                    webview.loadUrl(link);
                    titleListAdapter.updatePosition(position);
                }
            });
        }else{
            title_list.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        tv_findtitle.setOnClickListener(this);
        tv_addreview.setOnClickListener(this);
        tv_teacherhelping.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_teacherhelping:
                showHint(this, "即将上线， 敬请期待~", R.id.activity_title_detail);
                break;
            case R.id.tv_addreview:
                addToReviewNote();
                break;
            case R.id.tv_findtitle:
                // Opens the find-topic screen for the same book, passing only bookId.
                IntentUtil.startActivity(QuickFindTopicActivity.class, new Intent().putExtra("bookId", bookId));
                break;
            case R.id.rl_scale:
                hideScaleView();
                break;
            case R.id.imbtn_back:
                // Leaves through the application's own activity stack rather than calling finish
                // directly.
                ApplicationController.getInstance().finishActivity();
                break;
            default:break;
        }
    }
    // 添加到复习本
    private void addToReviewNote(){
        // Sends the current book, unit, page and question number. Request code 1056 is what
        // notifyUI matches when the reply arrives through requestHandler.
        UtilSendRequest.sendRequest(this,1,"https://api.example/app-middle-server-v4/v1/sta/review/addQuestion",
                RequestObject.addQuestionToreviewnote(bookId,unitId,page,questionnum),requestHandler,1056);
    }
    // 将题目类型下标信息设置到你的首页底部GridView中
    private void setValue(){
        LogUtil.e("setvalue");
        Point point=DisplayUtil.getScreenPoint(this);
        int width=point.x;
        LogUtil.e("screen wid:" + width);

        int itemWidth = 0; // 条目宽度默认为0像素.
        // 如果集合有数据则根据元素的数量重新计算条目宽度.
        if(bottomTitleListBeanList != null && bottomTitleListBeanList.size() > 0) {
            // Item width is scaled from a 720-pixel design width to the real screen: on a
            // 1080-pixel screen, 135*1080/720 gives 202. An empty list leaves the width at 0.
            itemWidth = 135*width / 720;
        }

        // The grid is made wide enough for every item plus 16 pixels of spacing in one row, so the
        // surrounding HorizontalScrollView scrolls it. For example, 5 items at 202 pixels give
        // 5*(202+16) = 1090.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                titleListAdapter.getCount() * (itemWidth + 16),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelist.setLayoutParams(params);
        titlelist.setColumnWidth(itemWidth);
        titlelist.setHorizontalSpacing(16);
        titlelist.setStretchMode(GridView.NO_STRETCH);
        // One column per item forces all items into a single horizontal row.
        titlelist.setNumColumns(titleListAdapter.getCount());
    }
    // 网络请求回调处理
    private void notifyUI(String msg, int requestCode) {
        // Only the add-to-review-notebook reply (1056) produces feedback; any other code is
        // ignored, and msg is not inspected.
        switch (requestCode){
            case 1056:
                showHint(this,"已添加到复习本",R.id.activity_title_detail);
                break;
        }
    }
    // 获取到src后加载该图片并显示
    private void showScaleView(String src){
        // 设置当前是显示状态
        isScaleViewshow=true;
        rl_scale.setVisibility(View.VISIBLE);
        // 加载图片
        Glide.with(this).load(src).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(scale_img);
        // 更新视图
        mAttacher.update();
    }
    // 隐藏放大图视图
    private void hideScaleView(){
        isScaleViewshow=false;
        rl_scale.setVisibility(View.GONE);
    }

    // 放大图显示时，返回键先关闭放大图
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the enlarged image when it is showing; only when the overlay is hidden
        // does the key reach the normal handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isScaleViewshow){
                hideScaleView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    class JavaScriptInterface{

        @JavascriptInterface
        public String getData(String key) {
            LogUtil.e("getData");
            String token = ApplicationController.getInstance().getToken();
            Map<String,Object> map  = new HashMap<>();
            // Only whether a token exists is logged, never its value.
            LogUtil.e("token:"+(token == null ? null : "***"));
            if (key.equals("userInfo") && NetUtil.isSameOrigin(currentUrl, link)) {
                map.put("token", token);
            }
            if (key.equals("bookInfo")) {
                map.put("unitId",ParamsUtil.stringToList(unitId));
                map.put("page",ParamsUtil.stringToList(page));
                map.put("questionNum",ParamsUtil.stringToList(questionnum));
                // childrenNum is left out only when index is the literal text "null".
                if(!"null".equals(index))
                map.put("childrenNum",ParamsUtil.stringToList(index));
            }
            LogUtil.e("map keys:"+map.keySet().toString());
            return new JSONObject(map).toString();
        }

        @JavascriptInterface
        public void action(String functionName, String variable) {
            if (functionName.equals("questionImageView")) {
                LogUtil.e("src:"+variable);
                if(!isScaleViewshow) {
                    // The message is sent to mHander because views cannot be touched from the
                    // JavaScript bridge thread.
                    Message message = new Message();
                    message.obj = variable;
                    mHander.sendMessage(message);
                }
            }
        }
    }
    /**
     * This handler is created on the UI thread, so handleMessage and showScaleView run there; obj
     * carries the image source string.
     */
    private Handler mHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String src=msg.obj.toString();
            showScaleView(src);
        }
    };
    /**
     * Static and holding only a weak reference, so queued network replies do not keep a destroyed
     * activity alive. Replies are ignored once the activity is gone or finishing.
     */
    private static class RequestHandler extends Handler{
        private WeakReference<TitleDetailWebViewActivity> atyInstance;
        public RequestHandler(TitleDetailWebViewActivity activity){
            atyInstance=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TitleDetailWebViewActivity activity=null;
            if(atyInstance==null)
                activity=null;
            else
                activity = atyInstance.get();
            if(activity==null||activity.isFinishing()){
                return;
            }
            int requestCode=msg.arg1;
            // Only what == 0 is forwarded to notifyUI; the response text comes from obj and the
            // request code from arg1.
            if(msg.what==0){
                String result=msg.obj.toString();
                activity.notifyUI(result,requestCode);
            }
        }
    }
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every navigation stays inside this WebView instead of going to an external browser,
            // and each new page passes through onPageStarted again.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("onReceivedError");
            // Failures of images, scripts and other sub-resources are ignored; only a main-frame
            // failure switches to the no-data view.
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updating currentUrl at each start keeps getData's origin check tied to the page now
            // loading. Resetting isError here stops an earlier failure from hiding a later
            // successful load.
            currentUrl = url;
            isError = false;
            LogUtil.e("onPageStarted");
            // Each load shows the loading dialog, and onPageFinished hides it whether the load
            // failed or not.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished");
            // Exactly one of the no-data layout and the WebView is visible after each load, based
            // on whether the main frame failed.
            if(isError){
                ll_nodata.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }else {
                ll_nodata.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
            hideLoadingDialog();
        }

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        unitId=intent.getStringExtra("unitId");
        page=intent.getStringExtra("page");
        questionnum=intent.getStringExtra("questionNum");
        index=intent.getStringExtra("index");
        bookId=intent.getStringExtra("bookId");
        // isFromDisplay is not re-read here; only the page parameters change before the same URL
        // is reloaded.
        webview.loadUrl(link);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any network reply still queued, so notifyUI does not run after destruction.
        requestHandler.removeCallbacksAndMessages(null);
    }
}
