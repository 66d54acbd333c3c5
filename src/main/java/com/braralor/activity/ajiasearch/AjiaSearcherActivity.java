/*
 * Shows the bookshelf home screen, with search, scan, book-city and content shortcuts, and lets
 * the user select loose books to delete them or move them into a group. onCreate sends the shelf
 * and recommendation requests and hands each one requestHandler, whose handleMessage routes every
 * reply by its arg1 tag to notifyUi. A shelf reply (tag 1044) reaches initShelf, which rebuilds
 * bookDisplayerBeanList into one tile per loose book, then the group tiles, then a trailing
 * "default" tile. The manage buttons switch the adapter's selection mode through goEditstatus and
 * resetShelf, and delete, move and new-group requests reload the shelf when they succeed. An
 * EventBus "shelfDataChanged" event sets isNeedRefresh so that onResume reloads, and
 * onScrollChanged fades the header bars as the page scrolls.
 */
package com.braralor.activity.ajiasearch;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.adapter.BookCaseAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.basevalue.StaticValue;
import com.braralor.model.jsonbean.BookCaseBean;
import com.braralor.model.jsonbean.BookDisplayerBean;
import com.braralor.model.jsonbean.XuefaBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.ClearEditText;
import com.braralor.widget.MyGridView;
import com.braralor.widget.MyScrollView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the page and the group popup, as the scroll listener for the
 * page, and as the permission-result callback.
 */
public class AjiaSearcherActivity extends RootActivity implements View.OnClickListener, MyScrollView.ScrollViewListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private ImageView goadd;
    private MyGridView gv_books;
    private LinearLayout ajia_display_manager;
    private LinearLayout ll_three_block;

    private RelativeLayout search_layout1, search_layout;
    private View gradientback, divider, battery_view;
    private TextView text_title_name, tv_history;
    private LinearLayout top_searcher;
    private RelativeLayout ajia_search_top;
    private ImageView back_img;
    private RelativeLayout top_view;
    private TextView bookcity_manager, bookcity_manager1;
    private List<BookCaseBean> bookCaseBeanList = new ArrayList<>();
    private BookCaseAdapter bookCaseAdapter;
    /**
     * Tiles picked in selection mode, gathered just before a move or delete; the request builders
     * read the first book of each tile, and resetShelf empties this list, so a request body must
     * be built before the reset.
     */
    private List<BookDisplayerBean> selectedList = new ArrayList<>();
    private TextView empty_hint;
    /**
     * Tiles shown in the grid, replaced as a whole by initShelf; after a non-empty load every
     * "ungrouped" tile holds one book and the last tile is the "default" one.
     */
    private List<BookDisplayerBean> bookDisplayerBeanList = new ArrayList<>();
    /**
     * The handler keeps only a weak reference to this activity, so a queued reply does not keep it
     * alive; onDestroy also clears its queue.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private ListView lv_group;
    private ClearEditText input_groupname;
    /**
     * Rebuilt by showGroupwindow on each move, so it is null until the first move.
     */
    private PopupWindow categoryWindow;
    /**
     * Every loaded entry whose groupId is not "ungrouped"; it feeds the move popup's list and is
     * passed on to the group screen.
     */
    private List<BookDisplayerBean> groupList = new ArrayList<>();
    /**
     * Group id parsed from the create-group reply; it keeps its previous value when parsing fails.
     */
    private String newGroupid = "";
    private TextView go_addgroup;
    /**
     * Set by the shelf-change event, checked in onResume, and cleared when any tag 1044 reply
     * arrives.
     */
    private boolean isNeedRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajia_searcher);
        // Logs an analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "jiaofujiexi");
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        findView();
        // Shelf load; its reply reaches initShelf through tag 1044.
        UtilSendRequest.sendRequest(AjiaSearcherActivity.this, 0, "https://app.example/app-middle-server-v4/v1/sta/bookshelf/books", null, requestHandler, 1044);
        // The recommended books that the book screens show, kept under "bookRecommanded".
        UtilSendRequest.sendRequest(AjiaSearcherActivity.this, 0, "https://app.example/app-middle-server-v4/v1/sta/books/recommend", null, requestHandler, StaticValue.RECOMMAND_BOOK);

    }

    private void findView() {
        goadd = (ImageView) findViewById(R.id.goadd);
        bookcity_manager = (TextView) findViewById(R.id.bookcity_manager);
        bookcity_manager1 = (TextView) findViewById(R.id.bookcity_manager1);
        LinearLayout ll_go_search = (LinearLayout) findViewById(R.id.ll_go_search);
        LinearLayout ll_go_scanner = (LinearLayout) findViewById(R.id.ll_go_scanner);
        LinearLayout ajia_book_city = (LinearLayout) findViewById(R.id.ll_book_city);
        ImageView iv_book_city = (ImageView) findViewById(R.id.iv_book_city);
        ImageView iv_scanner = (ImageView) findViewById(R.id.iv_scanner);
        ImageView iv_searcher = (ImageView) findViewById(R.id.iv_searcher);
        ll_three_block = (LinearLayout) findViewById(R.id.ll_three_block);
        gradientback = findViewById(R.id.gradientback);
        top_searcher = (LinearLayout) findViewById(R.id.top_searcher);
        search_layout1 = (RelativeLayout) findViewById(R.id.search_layout1);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        back_img = (ImageView) findViewById(R.id.back_img);
        tv_history = (TextView) findViewById(R.id.tv_history);
        // The search boxes are made non-focusable, so a tap fires only their click listener, which
        // opens SearchActivity rather than the keyboard.
        ClearEditText ct_find = (ClearEditText) findViewById(R.id.ct_find);
        ct_find.setFocusable(false);
        ct_find.setFocusableInTouchMode(false);
        ClearEditText ct_find1 = (ClearEditText) findViewById(R.id.ct_find1);
        ct_find1.setFocusable(false);
        ct_find1.setFocusableInTouchMode(false);
        TextView tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        divider = findViewById(R.id.divider);
        ajia_display_manager = (LinearLayout) findViewById(R.id.ajia_display_manager);
        TextView tv_move = (TextView) findViewById(R.id.tv_move);
        TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
        gv_books = (MyGridView) findViewById(R.id.gv_books);
        gv_books.setSelector(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout xuefa_book = (LinearLayout) findViewById(R.id.layout_xuefa);
        ImageView xuefa_cover_img = (ImageView) findViewById(R.id.xuefa_cover_img);
        TextView textview_xuefa = (TextView) findViewById(R.id.textview_xuefa);
        findViewById(R.id.layout_nlpy).setOnClickListener(this);
        findViewById(R.id.layout_tbdl).setOnClickListener(this);
        findViewById(R.id.layout_njgzkkl).setOnClickListener(this);
        findViewById(R.id.layout_hanjia).setOnClickListener(this);
        ajia_search_top = (RelativeLayout) findViewById(R.id.ajia_search_top);
        top_view = (RelativeLayout) findViewById(R.id.top_view);
        MyScrollView obsv_search = (MyScrollView) findViewById(R.id.obsv_search);
        battery_view = findViewById(R.id.battery_view);

        for (int i = 0; i < 9; i++) {
            BookCaseBean bookCaseBean = new BookCaseBean();
            bookCaseBeanList.add(bookCaseBean);
        }
        // The adapter starts on the empty list; initShelf later hands it the parsed list through
        // update.
        bookCaseAdapter = new BookCaseAdapter(this, bookDisplayerBeanList);
        gv_books.setAdapter(bookCaseAdapter);
        ll_go_scanner.setOnClickListener(this);
        ll_go_search.setOnClickListener(this);
        ct_find.setOnClickListener(this);
        ct_find1.setOnClickListener(this);
        bookcity_manager.setOnClickListener(this);
        bookcity_manager1.setOnClickListener(this);
        tv_move.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        ajia_book_city.setOnClickListener(this);
        iv_book_city.setOnClickListener(this);
        iv_scanner.setOnClickListener(this);
        iv_searcher.setOnClickListener(this);
        ll_go_search.setFocusable(true);
        ll_go_search.setFocusableInTouchMode(true);
        ll_go_search.requestFocus();
//自编辑内容
        xuefa_book.setOnClickListener(this);

        gv_books.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // In selection mode only "ungrouped" tiles toggle, and group tiles and the default
                // tile ignore taps, so selectedList can only gather single-book tiles.
                if (bookCaseAdapter.isselectedmode()) {
                    boolean isselected = bookDisplayerBeanList.get(position).isselected();
                    if ("ungrouped".equals(bookDisplayerBeanList.get(position).getGroupId())) {
                        if (isselected) {
                            bookDisplayerBeanList.get(position).setIsselected(false);
                        } else {
                            bookDisplayerBeanList.get(position).setIsselected(true);
                        }
                    }
                    bookCaseAdapter.update(AjiaSearcherActivity.this, bookDisplayerBeanList);
                } else {//非选择模式下
                    List<BookDisplayerBean.BooksBean> bookGroup = bookDisplayerBeanList.get(position).getBooks();
                    // A loose-book tile opens the details of its only book when that book has a
                    // non-empty id; otherwise a hint is shown.
                    if ("ungrouped".equals(bookDisplayerBeanList.get(position).getGroupId())) {
                        if (bookGroup != null && bookGroup.size() > 0) {
                            BookDisplayerBean.BooksBean book = bookGroup.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("book", book);
                            String id2 = book.getId();
                            if (!"".equals(id2) && id2 != null) {
                                IntentUtil.startActivity(BookDetailActivity.class, new Intent().putExtra("isFromXuefa", false).putExtra("link", "").putExtra("bookId", id2).putExtra("bookBean", book.toBookInfo()));
                            } else {
                               showHint(AjiaSearcherActivity.this,"不存在该书",R.id.activity_ajia_searcher);
                            }
                        } else {
                            showHint(AjiaSearcherActivity.this,"暂无该书",R.id.activity_ajia_searcher);
                        }
                    } else if ("default".equals(bookDisplayerBeanList.get(position).getGroupId())) {
                        IntentUtil.startActivity(BookCityActivity.class);
                    } else {
                        // A group tile opens the group screen with its books, its id and name, and
                        // the full group list.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bookGroup", (Serializable) bookGroup);
                        bundle.putSerializable("groupList", (Serializable) groupList);
                        IntentUtil.startActivity(BookGroupListActivity.class, new Intent().putExtras(bundle).putExtra("groupId", bookDisplayerBeanList.get(position).getGroupId()).putExtra("groupName", bookDisplayerBeanList.get(position).getGroupName()));
                    }
                }
            }
        });
        obsv_search.setScrollViewListener(this);
        // Closing is delegated to ApplicationController rather than calling finish here.
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }

    /**
     * Handles a successful reply body by its request tag: 1044 rebuilds the shelf, 1045 (delete)
     * and 1046 (move) both reload it, 1047 (new group) chains into the move, and the
     * recommendation tag stores the body.
     */
    private void notifyUi(String result, AjiaSearcherActivity mAty, int tag) {
        switch (tag) {
            case 1044:
                initShelf(result);
                break;
            case 1045:
                refreshPage();
                break;
            case 1046:
                refreshPage();
                break;
            case 1047:
                // When the body is not JSON or has no "groupId", newGroupid keeps its previous
                // value and addTogroup still runs with it.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    newGroupid = jsonObject.getString("groupId");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                addTogroup(newGroupid);
                break;
            case StaticValue.RECOMMAND_BOOK:
                // An empty body leaves the stored recommendation as it was.
                if(!"".equals(result)){
                    ApplicationController.getInstance().setSPString("bookRecommanded",result);
                }
                break;
        }
    }

    private void initShelf(String json) {
        // The old list is emptied and then replaced by the parsed one; a null or empty parse hides
        // the grid and divider and shows the add button.
        if (bookDisplayerBeanList != null) {
            bookDisplayerBeanList.clear();
        }
        bookDisplayerBeanList = JSON.parseArray(json, BookDisplayerBean.class);
        if (bookDisplayerBeanList == null || bookDisplayerBeanList.size() == 0) {
            divider.setVisibility(View.GONE);
            gv_books.setVisibility(View.GONE);
            goadd.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            gv_books.setVisibility(View.VISIBLE);
            goadd.setVisibility(View.GONE);
            // ungroupBooks is the same list object as bookDisplayerBeanList, so removing an
            // "ungrouped" entry from it also drops that entry from the loaded list, and what
            // remains is appended after the split books.
            List<BookDisplayerBean> ungroupBooks = bookDisplayerBeanList;//未分组书
            List<BookDisplayerBean.BooksBean> ungroups = new ArrayList<BookDisplayerBean.BooksBean>();//提取未分组全部的书
            List<BookDisplayerBean> ungrouplist = new ArrayList<BookDisplayerBean>();//未分组的书分开拆成单独的一本书
            // groupList is built from the whole loaded list before any entry is removed.
            groupList.clear();
            for (int i = 0; i < bookDisplayerBeanList.size(); i++) {//获取非未分组的书籍分组
                if (!"ungrouped".equals(bookDisplayerBeanList.get(i).getGroupId())) {
                    groupList.add(bookDisplayerBeanList.get(i));
                }
            }
            for (int i = 0; i < bookDisplayerBeanList.size(); i++) {//获取未分组的书籍
                if ("ungrouped".equals(bookDisplayerBeanList.get(i).getGroupId())) {
                    ungroups.addAll(bookDisplayerBeanList.get(i).getBooks());
                    ungroupBooks.remove(i);
                }
            }
            // Example: a load of [ungrouped{A,B}, G1{C}] gives groupList [G1] and ungroups [A,B],
            // and the final list [ungrouped{A}, ungrouped{B}, G1, default]. With no loose books
            // the loaded list keeps its entries as they are.
            if (ungroups != null && ungroups.size() > 0) {
                for (int i = 0; i < ungroups.size(); i++) {//未分组的书籍分别分成单独一本书
                    BookDisplayerBean bookDisplayerBean = new BookDisplayerBean();
                    List<BookDisplayerBean.BooksBean> booksBeanList = new ArrayList<>();
                    booksBeanList.add(ungroups.get(i));
                    bookDisplayerBean.setBooks(booksBeanList);
                    bookDisplayerBean.setGroupId("ungrouped");
                    bookDisplayerBean.setGroupName("未分组");
                    ungrouplist.add(bookDisplayerBean);//添加未分组书籍
                }
                ungrouplist.addAll(ungroupBooks);//未分组的书+已分组的书
                bookDisplayerBeanList = ungrouplist;
            }
            // The trailing "default" tile has no books and maps to BookCityActivity in the grid
            // click handler; it is added only when the shelf loaded entries.
            BookDisplayerBean bookDisplayerBean = new BookDisplayerBean();
            bookDisplayerBean.setGroupId("default");
            bookDisplayerBeanList.add(bookDisplayerBean);
            bookCaseAdapter.update(AjiaSearcherActivity.this, bookDisplayerBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup's views are routed here as well, because showGroupwindow registers this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.ll_go_scanner://扫一扫
                checkCameraPermission();
                break;
            case R.id.ll_go_search://搜索
                IntentUtil.startActivity(SearchActivity.class);
                break;
            case R.id.ct_find:
            case R.id.ct_find1:
                IntentUtil.startActivity(SearchActivity.class);//搜索
                break;
            case R.id.ll_book_city:
            case R.id.iv_book_city:
                IntentUtil.startActivity(BookCityActivity.class);//书城
                break;
            case R.id.iv_searcher:
                IntentUtil.startActivity(SearchActivity.class);//搜索
                break;
            case R.id.bookcity_manager://管理
                bookManager();
                break;
            case R.id.bookcity_manager1://管理
                bookManager();
                break;
            case R.id.tv_move://移动
                // The selection is collected afresh on each tap, so picks from an earlier round
                // cannot carry over.
                selectedList.clear();
                LogUtil.e("move selectedList:" + selectedList.toString());
                for (int i = 0; i < bookDisplayerBeanList.size(); i++) {
                    if (bookDisplayerBeanList.get(i).isselected()) {
                        selectedList.add(bookDisplayerBeanList.get(i));
                    }
                }
                if (selectedList.size() > 0) {//执行分组操作
                    showGroupwindow();
                } else {
                    showHint(AjiaSearcherActivity.this,"请选择书籍",R.id.activity_ajia_searcher);
                }
                break;
            case R.id.tv_delete://删除
                selectedList.clear();
                for (int i = 0; i < bookDisplayerBeanList.size(); i++) {
                    if (bookDisplayerBeanList.get(i).isselected()) {
                        selectedList.add(bookDisplayerBeanList.get(i));
                    }
                }
                if (selectedList.size() > 0) {//执行删除操作
                    // deletBook builds and sends its body first; the resetShelf that follows
                    // repeats the reset deletBook has already done.
                    deletBook();
                    resetShelf();
                } else {
                    showHint(AjiaSearcherActivity.this,"请选择书籍",R.id.activity_ajia_searcher);
                }
                break;
            case R.id.addwindow_cancle://分组取消
                // Reachable only from the popup, so categoryWindow already exists here.
                categoryWindow.dismiss();
                break;
            case R.id.tv_addgroup://新建分组
                // Swaps the group list for the name input and confirm button within the same
                // popup.
                lv_group.setVisibility(View.GONE);
                input_groupname.setVisibility(View.VISIBLE);
                go_addgroup.setVisibility(View.VISIBLE);
                break;
            case R.id.go_addgroup://点击创建新组
                newGroup();
                break;

            case R.id.tv_history://历史
                IntentUtil.startActivity(ReviewNoteActivity.class);
                break;
            case R.id.layout_xuefa://自编板块内容
                goXuefa(1);//学法
                break;
            case R.id.layout_nlpy://自编板块内容
                goXuefa(2);//能力培养
                break;
            case R.id.layout_tbdl://自编板块内容
                goXuefa(3);//同步导练
                break;
            case R.id.layout_njgzkkl://自编板块内容
                goXuefa(4);//牛津
                break;
            case R.id.layout_hanjia:
                // This shortcut alone checks the network first; without a connection it only shows
                // a hint.
                if(!NetUtil.isNetworkAvailable(this)){
                    showHint(AjiaSearcherActivity.this,"网络不给力",R.id.activity_ajia_searcher);
                    return;
                }
                // The isSummer extra tells SearchActivity which mode to open in.
                IntentUtil.startActivity(SearchActivity.class, new Intent().putExtra("isSummer", true));
                break;
        }
    }

    /**
     * Each type from 1 to 4 reads its own cached JSON from the "ajia_sp" preferences. With nothing
     * cached, or for any other type, it opens XueFaActivity with the type; with a cache it parses
     * a XuefaBean and opens BookDetailActivity directly, flagged isFromXuefa. Example: goXuefa(3)
     * with an empty "spTongbujson" opens XueFaActivity with type 3.
     */
    private void goXuefa(int i) {
        SharedPreferences sharedPreferences = getSharedPreferences("ajia_sp", MODE_PRIVATE);
        String tempstr = "";
        switch (i) {
            case 1:
                tempstr = sharedPreferences.getString("spXuefajson", "");
                break;
            case 2:
                tempstr = sharedPreferences.getString("spNenglijson", "");
                break;
            case 3:
                tempstr = sharedPreferences.getString("spTongbujson", "");
                break;
            case 4:
                tempstr = sharedPreferences.getString("spNiujingjson", "");
                break;
        }
        if("".equals(tempstr)){
            IntentUtil.startActivity(XueFaActivity.class,new Intent().putExtra("type",i));
        }else{
            XuefaBean bean = JSON.parseObject(tempstr, XuefaBean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("xuefabean", bean);
            IntentUtil.startActivity(BookDetailActivity.class, new Intent().putExtra("isFromXuefa", true).putExtras(bundle).putExtra("type",i));
        }
    }

    private void refreshPage() {
        // Reuses tag 1044, so the reply rebuilds the shelf through initShelf and clears
        // isNeedRefresh.
        UtilSendRequest.sendRequest(AjiaSearcherActivity.this, 0, "https://app.example/app-middle-server-v4/v1/sta/bookshelf/books", null, requestHandler, 1044);
    }

    private void newGroup() {
        // Only the exact empty string is rejected; any other text is sent as the name, and the tag
        // 1047 reply carries the new id on to addTogroup.
        String groupName = input_groupname.getText().toString();
        if ("".equals(groupName)) {
            empty_hint.setVisibility(View.VISIBLE);
            return;
        }
        UtilSendRequest.sendRequest(AjiaSearcherActivity.this, 1, "https://app.example/app-middle-server-v4/v1/sta/bookshelf/addOrUpdateGroup", RequestObject.newGroup(groupName), requestHandler, 1047);
    }

    /**
     * 添加到新的分组
     */
    private void addTogroup(String newGroupid) {
        // Both paths into this method reach this dismiss; a pick from the list has already
        // dismissed the window once.
        categoryWindow.dismiss();
        JSONArray jsonArray=new JSONArray();
        LogUtil.e("addgroup selectedList:"+selectedList.toString());
        // Every selected tile is an "ungrouped" tile with one book, so element 0 is that book; its
        // id goes into "bookIds".
        for (int i = 0; i < selectedList.size(); i++) {
            BookDisplayerBean.BooksBean booksBean = selectedList.get(i).getBooks().get(0);
            String id = booksBean.getId();
            jsonArray.put(id);
        }
        JSONObject requestBojet = new JSONObject();
        try {
            requestBojet.put("newGroupId",newGroupid);
            requestBojet.put("bookIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reset runs only after the body is built, because it clears selectedList; the tag
        // 1046 reply then reloads the shelf.
        resetShelf();
        UtilSendRequest.sendRequest(AjiaSearcherActivity.this, 1, "https://app.example/app-middle-server-v4/v1/sta/bookshelf/moveBookToGroup", requestBojet, requestHandler, 1046);
    }

    //删除书籍
    private void deletBook() {
        // The body is {"bookIds":[...]} taken from the first book of each selected tile; the tag
        // 1045 reply reloads the shelf.
        LogUtil.e("delete selectedList:"+selectedList.toString());
        JSONArray jsonArray=new JSONArray();
        for (int i = 0; i < selectedList.size(); i++) {
            BookDisplayerBean.BooksBean booksBean = selectedList.get(i).getBooks().get(0);
            String id = booksBean.getId();
            jsonArray.put(id);
        }
        JSONObject requestBojet = new JSONObject();
        try {
            requestBojet.put("bookIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resetShelf();
        UtilSendRequest.sendRequest(AjiaSearcherActivity.this, 1, "https://app.example/app-middle-server-v4/v1/sta/bookshelf/deleteBooks", requestBojet, requestHandler, 1045);

    }

    /**
     * Clears the flag on every tile so that a new selection round starts with nothing picked.
     */
    private void resetSelect() {

        for (int i = 0; i < bookDisplayerBeanList.size(); i++) {
            bookDisplayerBeanList.get(i).setIsselected(false);
        }
    }

    /**
     * The popup is rebuilt on every call. An old window that is still showing is dismissed first.
     * lv_group, input_groupname, go_addgroup and empty_hint are rebound to the new window's views
     * each time.
     */
    private void showGroupwindow() {
        // An old window still on screen is closed so that two popups never stack.
        if (null != categoryWindow && categoryWindow.isShowing()) {
            categoryWindow.dismiss();
            categoryWindow = null;
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View view = mLayoutInflater.inflate(R.layout.layout_bookgroups_window, null);
        TextView tv_addgroup = (TextView) view.findViewById(R.id.tv_addgroup);
        ImageView addwindow_cancle = (ImageView) view.findViewById(R.id.addwindow_cancle);
        lv_group = (ListView) view.findViewById(R.id.lv_group);//分组列表
        input_groupname = (ClearEditText) view.findViewById(R.id.input_groupname);
        go_addgroup = (TextView) view.findViewById(R.id.go_addgroup);//确定
        empty_hint = (TextView) view.findViewById(R.id.empty_hint);
        categoryWindow = new PopupWindow(this);
        categoryWindow.setContentView(view);
//设置宽和高
        categoryWindow.setFocusable(true);
        categoryWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets the focusable popup close on an outside touch or the back
        // key.
        categoryWindow.setBackgroundDrawable(new BitmapDrawable());
        categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown centred over the activity's root layout, filling the screen through the
        // MATCH_PARENT layout mode.
        categoryWindow.showAtLocation((View) findViewById(R.id.activity_ajia_searcher), Gravity.CENTER, 0, 0);
        LogUtil.e("groupList:" + groupList.toString());
        // Lists groupList by group name only.
        UniversalAdapter groupadater = new UniversalAdapter<BookDisplayerBean>(this, groupList, R.layout.lv_group_item) {
            @Override
            public void update(ViewHolder holder, BookDisplayerBean group, int position) {
                TextView group_name = (TextView) holder.getView(R.id.group_name);
                group_name.setText(group.getGroupName());
            }
        };
        go_addgroup.setOnClickListener(this);
        tv_addgroup.setOnClickListener(this);
        addwindow_cancle.setOnClickListener(this);
        lv_group.setAdapter(groupadater);
        // Picking an existing group moves the selection there directly, without the create step.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("onItemClick");
                categoryWindow.dismiss();
                String groupId  = groupList.get(position).getGroupId();
                addTogroup(groupId);
            }
        });
    }

    //书籍管理
    private void bookManager() {
        // An empty or unloaded shelf ignores the manage button; otherwise the button toggles
        // between selection mode and normal mode.
        if (bookDisplayerBeanList == null || bookDisplayerBeanList.size() == 0) {//书架无书时不处理
            return;
        }
        if (!bookCaseAdapter.isselectedmode()) {
            goEditstatus();
        } else {
//退出编辑
            resetShelf();
        }
    }

    //退出编辑状态
    private void resetShelf() {
        // Leaves selection mode: hides the move/delete bar, restores "管理" on both manage buttons,
        // clears every selection and redraws.
        bookCaseAdapter.setIsselectedmode(false);
        ajia_display_manager.setVisibility(View.GONE);
        bookcity_manager.setText("管理");
        bookcity_manager1.setText("管理");
        selectedList.clear();
        resetSelect();
        bookCaseAdapter.update(AjiaSearcherActivity.this, bookDisplayerBeanList);
    }

    //选择状态
    private void goEditstatus() {
        // Enters selection mode with nothing picked, shows the move/delete bar and sets "取消" on
        // both manage buttons.
        bookCaseAdapter.setIsselectedmode(true);//选择模式
        ajia_display_manager.setVisibility(View.VISIBLE);
        bookcity_manager.setText("取消");
        bookcity_manager1.setText("取消");
        selectedList.clear();
        resetSelect();
        bookCaseAdapter.update(AjiaSearcherActivity.this, bookDisplayerBeanList);
    }

    @Override
    public void onScrollChanged(MyScrollView v, int x, int y, int oldX, int oldY) {
        // thresold is the scroll offset at which the shortcut block reaches the bottom of the
        // header, and thresoldplus is the fade distance. Example: block top 600 and header 150
        // give thresold 450 and fade distance 50; y = 470 gives middle 0.40, and y = 500 gives
        // 1.00, the final state.
        int thresold = ll_three_block.getTop() - ajia_search_top.getHeight();
        int thresoldplus = ajia_search_top.getHeight() / 3;
        int thresold1 = top_view.getHeight() - ajia_search_top.getHeight();
        if (y <= thresold) {
            ll_three_block.setAlpha(1.0f);
            text_title_name.setAlpha(1.0f);
            top_searcher.setAlpha(0);
            gradientback.setAlpha(0);
            battery_view.setAlpha(0);
            back_img.setImageResource(R.mipmap.white_back_arrow);
            tv_history.setTextColor(getResources().getColor(R.color.mywhitecolor));
        }
        if (y > thresold) {
            // Locale.US keeps a dot as the decimal separator, so Float.parseFloat can read the
            // text back; under a comma locale "0,40" would throw.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//已保留两位小数的方式返回一个float
            float middle = Float.parseFloat(decimalFormat.format((float) (y - thresold) / thresoldplus));
            // Below 0.97 the header is part-way through its fade; from 0.97 up it snaps to the
            // fully switched look with the dark back arrow.
            if (middle < 0.97) {
                gradientback.setAlpha(middle);
                battery_view.setAlpha(middle);
                ll_three_block.setAlpha(1.0f - middle);
                text_title_name.setAlpha(1.0f);
                top_searcher.setAlpha(0);
                back_img.setImageResource(R.mipmap.white_back_arrow);
                tv_history.setTextColor(getResources().getColor(R.color.mywhitecolor));
            } else {
                gradientback.setAlpha(1.0f);
                battery_view.setAlpha(1.0f);
                ll_three_block.setAlpha(0f);
                text_title_name.setAlpha(0f);
                top_searcher.setAlpha(1.0f);
                back_img.setImageResource(R.mipmap.back_image_black);
                tv_history.setTextColor(getResources().getColor(R.color.gray_font_color_1));
            }
        }
        // The second search bar takes over once the scroll passes the top view's height less the
        // header height.
        if (y >= thresold1) {
            search_layout1.setAlpha(1.0f);
            search_layout.setAlpha(0);

        } else {
            search_layout1.setAlpha(0);
            search_layout.setAlpha(1.0f);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ajia_onEdit = bookCaseAdapter.isselectedmode();
        // While selecting, back only leaves selection mode and consumes the key; otherwise the
        // parent handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && ajia_onEdit) {
            resetShelf();
            return true;
        } else {//上层处理返回键
            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so that none reach the activity after it is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    //书架数据变化时标记需要刷新
    @Subscribe()
    public void onEvent(Object type) {
        // Only the exact string "shelfDataChanged" counts; any other posted object is ignored.
        if ("shelfDataChanged".equals(type)) {
            isNeedRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload waits until the screen is visible again, and the flag is cleared when its
        // reply arrives.
        if (isNeedRefresh) {
            refreshPage();
        }
    }

    /**
     * 检查相机权限，未授予时申请并提示
     */
    private void checkCameraPermission() {
        // When the camera is not granted, it asks with request code 1 and shows a toast; when it
        // is granted, nothing further happens in this method.
        if (ContextCompat.checkSelfPermission(AjiaSearcherActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { // 没有相机访问权限
            ActivityCompat.requestPermissions(AjiaSearcherActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            ToastUtil.show(AjiaSearcherActivity.this, "请打开相机权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is only logged; no branch depends on it.
        LogUtil.e("permissions:" + permissions + "  requestCode:" + requestCode + "  grantResults:" + grantResults);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Carries request replies back on the handler's thread; arg1 holds the request tag and what
     * holds the outcome: 0 for success with the body in obj, and -1 or -2 for failure.
     */
    private static class RequestHandler extends Handler {

        private WeakReference<AjiaSearcherActivity> atyInstance;

        public RequestHandler(AjiaSearcherActivity atyInstance) {
            this.atyInstance = new WeakReference<AjiaSearcherActivity>(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AjiaSearcherActivity weakRefrenceActivity = null;
            if (atyInstance != null) {
                weakRefrenceActivity = atyInstance.get();
            }
            // A collected or finishing activity gets nothing, so no view is touched after teardown
            // begins.
            if (weakRefrenceActivity != null && !weakRefrenceActivity.isFinishing()) {

                int tag = msg.arg1;
                if (1044 == tag) {//网络请求标志位
                    // Any shelf reply, whether success or failure, ends the pending refresh.
                    weakRefrenceActivity.isNeedRefresh = false;
                }

                switch (msg.what) {
                    case 0:
                        // The body is taken from obj's toString and passed on with its tag.
                        String result = msg.obj.toString();
                        AjiaSearcherActivity mAty = weakRefrenceActivity;
                        weakRefrenceActivity.notifyUi(result, mAty, tag);
                        break;
                    // The place of default among the cases does not matter, since every case ends
                    // in break.
                    default:
                        break;
                    case -1:
                        // A failed shelf load hides the grid and divider, and a failed group
                        // creation closes the popup; -2 is handled the same way as -1.
                        if (1044 == tag) {
                            weakRefrenceActivity.divider.setVisibility(View.GONE);
                            weakRefrenceActivity.gv_books.setVisibility(View.GONE);
                        }
                        if (1047 == tag) {//新建分组失败
                            weakRefrenceActivity.categoryWindow.dismiss();
                        }
                        break;
                    case -2:
                        if (1044 == tag) {
                            weakRefrenceActivity.divider.setVisibility(View.GONE);
                            weakRefrenceActivity.gv_books.setVisibility(View.GONE);
                        }
                        if (1047 == tag) {//新建分组不成功
                            weakRefrenceActivity.categoryWindow.dismiss();
                        }
                        break;
                }
            } else {
                return;
            }
        }
    }
}
