/*
 * Searches the book catalogue and shows the results in pages. A search starts from the text typed
 * into the search box, or, when the screen is opened with the isSummer extra, at once from the
 * fixed condition 暑假. Each search or load-more request goes out through UtilSendRequest with tag
 * 1042. The reply comes back through RequestHandler, which calls notifyUi on success. The fields
 * index, currentCondition and searchBookList carry the paging state between these calls. Tapping a
 * result opens BookDetailActivity for that book, and the feedback and added-to-shelf popups share
 * the onClick handler, which dispatches on view ids.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.adapter.BookCity2Adapter;
import com.braralor.adapter.BookRecommandedCityAdapter1;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.ParamsUtil;
import com.braralor.model.jsonbean.BookCityBean;
import com.braralor.model.jsonbean.SearchResultBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.ClearEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the cancel, search, feedback and popup buttons, as a
 * preference listener for the recommended list, and as the load-more listener of the refresh
 * layout.
 */
public class SearchActivity extends RootActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, CanRefreshLayout.OnLoadMoreListener {

    private ClearEditText et_search;
    private RecyclerView lv_search_result;
    private GridView gv_hot_search;
    private RequestHandler requestHandler;
    /**
     * Backs the results adapter: each new page is appended to it, and it is cleared only when a
     * new typed search starts.
     */
    private List<BookCityBean.ListBean> searchBookList = new ArrayList<>();   //搜索的结果集合
    /**
     * Starts empty and is replaced by the list parsed from preferences; the footer grid indexes
     * into it when an item is tapped.
     */
    private List<BookCityBean.ListBean> recommandBookList = new ArrayList<>();  //推荐集合
    private List<BookCityBean.ListBean> bookCaseBeanList = new ArrayList<>();
    private SearchResultBean searchResultBean;
    private RelativeLayout bookdetailTop, toprl, topimbtnBackrl;
    private PopupWindow feedBackWindow, addWindow;
    private ImageView window_cancle, addwindow_cancle;
    private TextView commit, find_question, search_feedback, go_display, go_adding, bottom_hint, windowTitle;
    private ClearEditText inputBook;
    private SharedPreferences sharedPreferences;

    BookCity2Adapter adapter;
    private BookRecommandedCityAdapter1 bookCityAdapter;
    /**
     * Position in searchBookList that a tag 1054 response marks as added to the shelf.
     */
    private int addPosition = 0;
    /**
     * Book name shown inside the text of the added-to-shelf popup.
     */
    String addedBookname = "";
    /**
     * Page number sent with each search request; it is reset to 0 for a new search, raised by
     * onLoadMore, and lowered again when a load-more request fails.
     */
    private int index = 0;
    /**
     * Condition of the last search sent, reused by onLoadMore so that later pages match the first
     * one.
     */
    private String currentCondition = "";
    /**
     * Read once from the launching intent; it chooses the grid layout, the top bar and the
     * automatic 暑假 search.
     */
    private boolean isSummer;
    private CanRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_search);
        //友盟
        MobclickAgent.onEvent(this, "souyisou");
        // Loads the stored recommendation list before any adapter is built on it.
        getSpInfo();
        isSummer = getIntent().getBooleanExtra("isSummer", false);
        refresh = findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        // Load-more stays off until a response reports more pages than the current index.
        refresh.setLoadMoreEnabled(false);

        find_question = findViewById(R.id.find_question);


        requestHandler = new RequestHandler(this);
        lv_search_result = (RecyclerView) findViewById(R.id.lv_search_result);
        bookdetailTop = (RelativeLayout) findViewById(R.id.bookdetail_top);
        toprl = (RelativeLayout) findViewById(R.id.toprl);
        topimbtnBackrl = findViewById(R.id.imbtn_back);
        lv_search_result.setHasFixedSize(true);
        lv_search_result.setNestedScrollingEnabled(false);
        // Summer mode shows results as a three-column grid using the book-city item layout;
        // otherwise each result gets one row in a vertical list.
        if (isSummer) {
            adapter = new BookCity2Adapter(R.layout.gv_bookcity_item, searchBookList, isSummer);
            lv_search_result.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            adapter = new BookCity2Adapter(R.layout.lv_search_result_item, searchBookList, isSummer);
            lv_search_result.setLayoutManager(new LinearLayoutManager(this));
        }
        topimbtnBackrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_search_result.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Positions match searchBookList because the adapter is given that same list both
                // in its constructor and in every setNewData call.
                BookCityBean.ListBean bookCityBean1 = searchBookList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("book", bookCityBean1);

                String bookId = bookCityBean1.getId();
                // Covers both an empty and a missing id; the empty-string test runs first and
                // returns false for null, so a null id is caught by the second test.
                if ("".equals(bookId) || bookId == null) {
                    showHint(SearchActivity.this, "不存在该书", R.id.activity_search);
                } else {
                    // The whole list item is passed along as bookBean, in addition to its id.
                    IntentUtil.startActivity(BookDetailActivity.class, new Intent()
                            .putExtra("bookId", bookId)
                            .putExtra("isFromXuefa", false)
                            .putExtra("bookBean", bookCityBean1));
                }

            }
        });
        findViewById(R.id.cancle).setOnClickListener(this);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        //如果是暑假状态，只默认查询这个
        if (isSummer) {
            // Summer mode swaps the search bar for the detail-style top bar and requests the first
            // page at once, so no typing is needed.
            bookdetailTop.setVisibility(View.VISIBLE);
            toprl.setVisibility(View.GONE);
            index = 0;
            // If building the parameters throws, o stays null and the request is still sent with
            // it.
            JSONObject o = null;
            try {
                currentCondition = "暑假";
                o = new JSONObject(ParamsUtil.searchBookCity(currentCondition, String.valueOf(index), "12"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UtilSendRequest.sendRequest(SearchActivity.this, 1, "https://app.bookapp.example/app-middle-server-v4/api/ParentServer/single", o, requestHandler, 1042);
        }
        et_search.setmClearDrawable(getResources().getDrawable(R.mipmap.red_clear_icon));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //回车键的监听
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String condition = et_search.getText().toString();
                    // An empty box shows a hint and consumes the key event without sending
                    // anything.
                    if ("".equals(condition)) {
                        showHint(SearchActivity.this, "请输入书名", R.id.activity_search);
                        return true;
                    }
                    // A new search restarts paging at page 0, with 12 items per page.
                    index = 0;
                    JSONObject o = null;
                    try {
                        o = new JSONObject(ParamsUtil.searchBookCity(condition, String.valueOf(index), "12"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UtilSendRequest.sendRequest(SearchActivity.this, 1, "https://app.bookapp.example/app-middle-server-v4/api/ParentServer/single", o, requestHandler, 1042);
                    // Handler messages are only dispatched after this callback returns, so the
                    // list is cleared before the first page of the new search is appended, and
                    // later load-more calls use the new text.
                    currentCondition = condition;
                    searchBookList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Returning false lets the default editor-action handling continue after a search.
                return false;
            }
        });
        find_question.setOnClickListener(this);

    }

    /**
     * Reads the JSON array saved under bookRecommanded in the ajia_sp preferences; an empty string
     * means nothing is stored, and the empty list is kept.
     */
    private void getSpInfo() {
        sharedPreferences = getSharedPreferences("ajia_sp", MODE_PRIVATE);
        String sp_bookRecommanded = sharedPreferences.getString("bookRecommanded", "");
        if (!"".equals(sp_bookRecommanded)) {
            recommandBookList = JSON.parseArray(sp_bookRecommanded, BookCityBean.ListBean.class);
        }

    }

    /**
     * Builds the footer with the recommended-books grid and the feedback link; the grid adapter
     * created here is the one that onSharedPreferenceChanged later updates.
     */
    private View getFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search_footerview, null);
        search_feedback = (TextView) view.findViewById(R.id.search_feedback);
        gv_hot_search = (GridView) view.findViewById(R.id.gv_hot_search);
        bottom_hint = (TextView) view.findViewById(R.id.bottom_hint);
        bookCityAdapter = new BookRecommandedCityAdapter1(this, recommandBookList);
        gv_hot_search.setAdapter(bookCityAdapter);
        search_feedback.setOnClickListener(this);
        //显示图书详情
        gv_hot_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Unlike a tap on a search result, only the id is passed to the detail screen, not
                // the book object.
                String bookId = recommandBookList.get(position).getId();
                if ("".equals(bookId) || bookId == null) {
                    showHint(SearchActivity.this, "不存在该书", R.id.activity_search);
                } else {
                    IntentUtil.startActivity(BookDetailActivity.class, new Intent()
                            .putExtra("bookId", bookId)
                            .putExtra("isFromXuefa", false));
                }

            }
        });
        return view;

    }


    /**
     * Dispatches each registered click by view id. The popup button ids only get this listener
     * once their window has been created, so the matching dismiss calls find a window.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.search_feedback:
                showFeedBackwindow();
                break;
            case R.id.find_question:
                String condition = et_search.getText().toString();
                if ("".equals(condition)) {
                    showHint(SearchActivity.this, "请输入书名", R.id.activity_search);
                    return;
                }
                // The same search as the keyboard's search action.
                et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case R.id.window_cancle:
                feedBackWindow.dismiss();
                break;
            case R.id.go_addstudent:
                feedBackWindow.dismiss();
                showHint(SearchActivity.this, "提交成功！", R.id.activity_search);
                break;
            case R.id.addwindow_cancle:
                addWindow.dismiss();
                break;
            case R.id.go_display:
                addWindow.dismiss();
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing AjiaSearcherActivity to the front and
                // closes the activities above it.
                IntentUtil.startActivity(AjiaSearcherActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.go_adding:
                addWindow.dismiss();
                break;
        }

    }

    /**
     * Shows the added-to-shelf prompt naming addedBookname. Any prompt still showing is dismissed
     * first so only one stays open, and its three buttons are routed to onClick.
     */
    private void showAddWindow() {
        if (addWindow != null && addWindow.isShowing()) {
            addWindow.dismiss();
        }
        // 一个自定义的布局，作为显示的内容
        addWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_addbook_window, null);
        addwindow_cancle = (ImageView) contentView.findViewById(R.id.addwindow_cancle);
        go_display = (TextView) contentView.findViewById(R.id.go_display);
        go_adding = (TextView) contentView.findViewById(R.id.go_adding);
        TextView bookhint_info = (TextView) contentView.findViewById(R.id.bookhint_info);
        bookhint_info.setText("（" + addedBookname + "）已添加至您的书架，现在要去看看吗？");
        // 用于PopupWindow的View
        addWindow.setContentView(contentView);
        // 设置弹出窗体可点击
        addWindow.setFocusable(true);
        addWindow.setOutsideTouchable(true);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole screen.
        addWindow.setWindowLayoutMode(-1, -1);
        // 点back外部取消
        addWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        addWindow.showAtLocation((View) findViewById(R.id.activity_search), Gravity.CENTER, 0, 0);


        addwindow_cancle.setOnClickListener(this);
        go_display.setOnClickListener(this);
        go_adding.setOnClickListener(this);


    }

    /**
     * Built like showAddWindow and replaces any feedback popup that is already open; its title,
     * input hint and button text are set here, and its cancel and submit buttons are handled by
     * onClick.
     */
    private void showFeedBackwindow() {
        if (feedBackWindow != null && feedBackWindow.isShowing()) {
            feedBackWindow.dismiss();
        }
        // 一个自定义的布局，作为显示的内容
        feedBackWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_findbook_window, null);
        windowTitle = (TextView) contentView.findViewById(R.id.textview);
        commit = (TextView) contentView.findViewById(R.id.go_addstudent);
        window_cancle = (ImageView) contentView.findViewById(R.id.window_cancle);
        inputBook = (ClearEditText) contentView.findViewById(R.id.input_stunum);
        windowTitle.setText("书名反馈");
        inputBook.setHint("请输入您想找的书 ...");
        commit.setText("提 交");
        // 用于PopupWindow的View
        feedBackWindow.setContentView(contentView);
        // 设置弹出窗体可点击
        feedBackWindow.setFocusable(true);
        feedBackWindow.setOutsideTouchable(true);
        feedBackWindow.setWindowLayoutMode(-1, -1);
        // 点back外部取消
        feedBackWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        feedBackWindow.showAtLocation((View) findViewById(R.id.activity_search), Gravity.CENTER, 0, 0);


        window_cancle.setOnClickListener(this);
        commit.setOnClickListener(this);


    }

    /**
     * Reloads the recommendation list whenever any key changes, skipping empty values; it relies
     * on bookCityAdapter having already been built by getFootView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        String sp_bookRecommanded = sharedPreferences.getString("bookRecommanded", "");
        if (!"".equals(sp_bookRecommanded)) {
            recommandBookList = JSON.parseArray(sp_bookRecommanded, BookCityBean.ListBean.class);
            bookCityAdapter.update(recommandBookList);
        }
    }

    @Override
    public void onLoadMore() {

        // Asks for the next page; if that request fails, RequestHandler subtracts this step again.
        index = index + 1;
        // Starts as an empty object, so if building the parameters fails, an empty object is sent
        // rather than the null that onCreate would send.
        JSONObject o = new JSONObject();
        try {
            // Summer mode always pages the fixed 暑假 condition; otherwise it pages the text of the
            // last typed search.
            if (isSummer) {
                o = new JSONObject(ParamsUtil.searchBookCity("暑假", String.valueOf(index), "12"));
            } else {
                o = new JSONObject(ParamsUtil.searchBookCity(currentCondition, String.valueOf(index), "12"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(SearchActivity.this, 1, "https://app.bookapp.example/app-middle-server-v4/api/ParentServer/single", o, requestHandler, 1042);
    }

    /**
     * Applies a successful response according to its tag: 1042 appends a page of results and
     * updates load-more, and 1054 marks a book as added to the shelf.
     */
    private void notifyUi(String values, SearchActivity aty, int requestTag) {
        switch (requestTag) {
            // 搜索结果
            case 1042:
                searchResultBean = JSON.parseObject(values, SearchResultBean.class);

                List<BookCityBean.ListBean> list = new ArrayList<>();
                list = searchResultBean.getList();
                // A missing list always ends with a hint. An empty list does so only for a fresh
                // search; an empty later page falls through, so the footer spinner is still
                // stopped.
                if (list == null || (list.size() == 0 && !refresh.isFooterRefreshing)) {
                    showHint(SearchActivity.this, "您搜索的内容不存在", R.id.activity_search);
                    return;
                }
                // Pages are appended and never replace earlier ones; a new search clears the list
                // before sending.
                searchBookList.addAll(list);
                lv_search_result.setVisibility(View.VISIBLE);
                LogUtil.i("searchBookList=" + searchBookList.size());
                adapter.setNewData(searchBookList);

                // Example: with getTotalPage() at 3, indexes 0, 1 and 2 keep load-more on, and
                // once index reaches 3 it is switched off.
                boolean hasMore = index < searchResultBean.getTotalPage();
                if (hasMore) {
                    refresh.setLoadMoreEnabled(true);
                } else {
                    refresh.setLoadMoreEnabled(false);
                }
                // Only a load-more request starts the footer spinner, so only then is it completed
                // here.
                if (refresh.isFooterRefreshing) {
                    refresh.loadMoreComplete();
                }
                break;
            // 加入书架成功
            case 1054:
                searchBookList.get(addPosition).setAdded(true);
                adapter.setNewData(searchBookList);
                // Posts the string shelfDataChanged on the default EventBus so that subscribers
                // can refresh their shelf data.
                EventBus.getDefault().post("shelfDataChanged");
                showAddWindow();
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued responses so that none reach the activity after it is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding only a weak reference, so pending responses do not keep the activity
     * alive; responses that arrive after the activity is gone or finishing are ignored.
     */
    private static class RequestHandler extends Handler {


        private WeakReference<SearchActivity> atyInstance;

        public RequestHandler(SearchActivity aty) {
            atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchActivity aty = null == atyInstance ? null : atyInstance.get();
            if (null == aty || aty.isFinishing()) {
                return;
            }
            // arg1 carries the request tag given to sendRequest, what is 0 on success, and obj
            // holds the response body.
            int requestTag = msg.arg1;
            switch (msg.what) {
                // 请求成功
                case 0:
                    aty.notifyUi(msg.obj.toString(), aty, requestTag);
                    break;
                default:
                    // A failed load-more page rolls index back, so the next pull asks for the same
                    // page again, and the footer spinner is stopped.
                    if (requestTag == 1042 && aty.refresh.isFooterRefreshing) {
                        aty.index = aty.index - 1;
                        aty.refresh.loadMoreComplete();
                    }
                    break;
            }
        }
    }

}
