/*
 * Lets the user look up a book's questions by page number and open one of them. The list's header
 * view holds a page input field and a search icon. The keyboard action and the icon tap both
 * validate the text, remember it as requestedPage, build parameters from bookId and the page, and
 * send the request with code 1058. RequestHandler hands the reply to notifyUi, which fills the
 * adapter from the reply's "result" array and only then records the page as shown. Tapping a row
 * opens TitleDetailWebViewActivity with that page and the row's data.
 */
package com.braralor.activity.ajiasearch;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.adapter.QuickFindAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.ParamsUtil;
import com.braralor.model.jsonbean.QuickFindBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utility;
import com.braralor.widget.ClearEditText;
import com.braralor.widget.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickFindTopicActivity extends RootActivity implements QuickFindAdapter.TopicClickListener {

    private ClearEditText search_page;
    private MyListView lv_qsearch;
    private QuickFindAdapter quickFindAdapter;
    private RequestHandler requestHandler;
    private EditText cet_search_page;
    private LinearLayout ll_nodata;
    private String questionNum = "";
    private String unitId, page, bookId;
    /**
     * This is set the moment a lookup is sent and copied into page only after a successful parse.
     * If lookup 12 succeeds and lookup 13 then fails, the list is cleared but page still reads 12.
     */
    private String requestedPage;
    private TextView find_question;
    private List<QuickFindBean> quickFindBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_find_topic);
        bookId = getIntent().getStringExtra("bookId");
        lv_qsearch = (MyListView) findViewById(R.id.lv_qsearch);
        // The header is added before setAdapter because older platform versions refuse a header
        // added after the adapter is set.
        lv_qsearch.addHeaderView(getHeaderView());
        quickFindAdapter = new QuickFindAdapter(this, quickFindBeanList);
        lv_qsearch.setAdapter(quickFindAdapter);
        Utility.setListViewHeightBasedOnChildren(lv_qsearch);
        // The adapter forwards row taps to onTopicClick through this listener; until it is set,
        // taps are not delivered here.
        quickFindAdapter.setTopicClickListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        requestHandler = new RequestHandler(this);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }

    @Override
    public void onTopicClick(String questionId, String questionNum, String uri) {
        // page holds the page whose rows were last shown on screen. questionId is sent under the
        // "unitId" key.
        IntentUtil.startActivity(TitleDetailWebViewActivity.class,
                new Intent()
                        .putExtra("unitId", questionId)
                        .putExtra("page", page)
                        .putExtra("questionNum", questionNum)
                        .putExtra("bookId", bookId)
                        .putExtra("isFromDisplay", false)
                        .putExtra("index", uri));
    }

    private void notifyUi(String data, QuickFindTopicActivity ctx, int taskId) {
        // An empty reply string counts as no result. It shows a hint, reveals the no-data view and
        // hands the adapter a new empty list. The quickFindBeanList field and page are left as
        // they were.
        if ("".equals(data)) {
            showHint(QuickFindTopicActivity.this, "未找到数据", R.id.activity_quick_find_topic);
            ll_nodata.setVisibility(View.VISIBLE);
            List<QuickFindBean> nodata = new ArrayList<>();
            quickFindAdapter.update(nodata);
            Utility.setListViewHeightBasedOnChildren(lv_qsearch);
            return;
        } else {
            // The no-data view is hidden before parsing and is shown again below if the parse
            // fails.
            ll_nodata.setVisibility(View.GONE);
            try {
                // The reply is an object whose "result" field holds the array. If JSON parsing
                // fails, the list is cleared and the no-data view is shown.
                quickFindBeanList = JSON.parseArray(new JSONObject(data).getString("result"), QuickFindBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
                quickFindBeanList = null;
            }
            // A null parse result shows the no-data view and clears the list.
            if (quickFindBeanList == null) {
                ll_nodata.setVisibility(View.VISIBLE);
                quickFindAdapter.update(new ArrayList<QuickFindBean>());
                Utility.setListViewHeightBasedOnChildren(lv_qsearch);
                return;
            }
            quickFindAdapter.update(quickFindBeanList);
            Utility.setListViewHeightBasedOnChildren(lv_qsearch);
            page = requestedPage;
        }
    }

    /**
     * Sets or clears only the translucent-status bit in the window flags and leaves every other
     * flag as it was. For example, flags 0x2 with on=true become 0x2 | bit, and with on=false
     * become 0x2 & ~bit. The change takes effect when setAttributes is called. The flag was
     * introduced in API 19, hence the annotation.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Uses the same weak-reference pattern as the other screens. Replies arriving once the
     * activity is collected or finishing are dropped, and only what 0 is acted on.
     */
    private static class RequestHandler extends Handler {

        private WeakReference<QuickFindTopicActivity> atyInstance;

        public RequestHandler(QuickFindTopicActivity activity) {
            atyInstance = new WeakReference<QuickFindTopicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuickFindTopicActivity ctx;
            if (atyInstance == null) {
                ctx = null;
            } else {
                ctx = atyInstance.get();
            }
            if (ctx == null || ctx.isFinishing()) {
                return;
            }

            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    ctx.notifyUi(msg.obj.toString(), ctx, requestCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending message so that no lookup reply reaches notifyUi after destruction.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the search header. Both triggers run identical steps, so a change to one must be
     * mirrored in the other.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.quickfindtopic_lv_header, null);
        ImageView img_search = (ImageView) headerView.findViewById(R.id.img_search);
        cet_search_page = (EditText) headerView.findViewById(R.id.cet_search_page);
        cet_search_page.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // This local variable shadows the page field, so typing a page never changes the
                // field directly. Only notifyUi updates it after a successful reply.
                String page = cet_search_page.getText().toString();
                // An empty input shows a hint and sends nothing. Returning true consumes the
                // editor action in every case, so the keyboard's default handling never runs.
                if ("".equals(page)) {
                    showHint(QuickFindTopicActivity.this, "请输入页码", R.id.activity_quick_find_topic);
                    return true;
                }
                requestedPage = page;
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(ParamsUtil.findListMtPage(bookId, page));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The first argument, 1, differs from the screens that send no parameters and here
                // comes with the JSON parameters. The reply is routed through requestHandler under
                // code 1058.
                UtilSendRequest.sendRequest(QuickFindTopicActivity.this, 1, "https://api.service.example/app-middle-server-v4/api/ParentServer/single", jsonobj, requestHandler, 1058);
                return true;
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String page = cet_search_page.getText().toString();
                if ("".equals(page)) {
                    showHint(QuickFindTopicActivity.this, "请输入页码", R.id.activity_quick_find_topic);
                    return;
                }
                requestedPage = page;
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(ParamsUtil.findListMtPage(bookId, page));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UtilSendRequest.sendRequest(QuickFindTopicActivity.this, 1, "https://api.service.example/app-middle-server-v4/api/ParentServer/single", jsonobj, requestHandler, 1058);
            }
        });
        return headerView;
    }
}
