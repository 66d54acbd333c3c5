/*
 * Shows the unit catalogue of one book, whose id and name come from the launching intent. onCreate
 * sends one catalogue request for that id. RequestHandler passes the reply back to notifyUi, which
 * parses a JSON array into BookCategoryBean items, refreshes the adapter and resizes the list.
 * Tapping a unit that has no children opens TitleDisplayActivity for it. The find-title button
 * opens QuickFindTopicActivity for the same book. The handler holds the activity only weakly, and
 * onDestroy drops any queued replies.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.adapter.BookCategoryAdapter;
import com.braralor.adapter.MuluApdater;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.BookCategoryBean;
import com.braralor.model.jsonbean.BookDetailBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utility;
import com.braralor.widget.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeworkCategriesActivity extends RootActivity implements View.OnClickListener {

    private TextView page_title, find_title;
    private MyListView lv_mulu;
    private GridView gridView;
    private MuluApdater muluApdater;
    private PopupWindow fastFindWindow;
    private ImageView findwindow_cancle;
    private TextView go_checktitle;
    private RequestHandler requestHandler;
    private List<BookDetailBean.CatalogueBean> muluBeanList = new ArrayList<>();
    /**
     * The adapter and the item-click listener both read this list, and notifyUi replaces it whole,
     * so a tapped position indexes whatever list was parsed last.
     */
    private List<BookCategoryBean> bookCategoryBeanList = new ArrayList<>();
    private BookCategoryAdapter bookCategoryAdapter;
    /**
     * These defaults are overwritten in onCreate by the intent extras, which are null when the
     * caller did not supply them.
     */
    private String bookId = "";
    private String bookName = "";
    private CheckBox checkBox;
    private EditText et_pageindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_categries);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        bookName = intent.getStringExtra("bookName");
        lv_mulu = (MyListView) findViewById(R.id.lv_mulu);
        page_title = (TextView) findViewById(R.id.text_title_name);
        page_title.setText(bookName);
        lv_mulu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A unit with a null or empty children list is treated as a leaf and opens its
                // questions. Tapping a unit that has children does nothing on this screen.
                List<BookCategoryBean.ChildrenBean> children = bookCategoryBeanList.get(position).getChildren();
                if (children == null || children.size() == 0) {
                    IntentUtil.startActivity(TitleDisplayActivity.class,
                            new Intent()
                                    .putExtra("unitId", bookCategoryBeanList.get(position).getUnit_id())
                                    .putExtra("bookId", bookCategoryBeanList.get(position).getBook_id())
                                    .putExtra("chapterName", bookCategoryBeanList.get(position).getUnit_name()));
                }
            }
        });
        requestHandler = new RequestHandler(this);
        // The book id is appended to the request path. Request code 1052 goes along with the
        // request, and the reply comes back through requestHandler, which was created on the main
        // thread and so runs notifyUi on that thread's looper.
        UtilSendRequest.sendRequest(this, 0, "https://api.service.example/app-middle-server-v4/api/ParentServer/single/" + bookId + "/catalogue", null, requestHandler, 1052);
        bookCategoryAdapter = new BookCategoryAdapter(this, bookCategoryBeanList);
        lv_mulu.setAdapter(bookCategoryAdapter);
        // The list height is recomputed from its children here and again after every adapter
        // update, so the list shows all its rows at full height.
        Utility.setListViewHeightBasedOnChildren(lv_mulu);
        find_title = (TextView) findViewById(R.id.find_title);
        find_title.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
    }

    /**
     * Any popup that is still showing is dismissed before a new one is built, so at most one is on
     * screen. The new window is filled from a freshly inflated layout and shown full size at the
     * centre of the activity's root view.
     */
    private void showFastFindwindow() {
        if (fastFindWindow != null && fastFindWindow.isShowing()) {
            fastFindWindow.dismiss();
        }
        fastFindWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_findtitle_window, null);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        et_pageindex = (EditText) view.findViewById(R.id.et_pageindex);
        findwindow_cancle = (ImageView) view.findViewById(R.id.findwindow_cancle);
        gridView = (GridView) view.findViewById(R.id.gridView);
        go_checktitle = (TextView) view.findViewById(R.id.go_checktitle);
        fastFindWindow.setContentView(view);
        fastFindWindow.setTouchable(true);
        fastFindWindow.setOutsideTouchable(true);
        fastFindWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable combined with outside-touchable is what lets a tap outside the
        // popup dismiss it.
        fastFindWindow.setBackgroundDrawable(new BitmapDrawable());
        fastFindWindow.showAtLocation((View) findViewById(R.id.activity_homework_categries), Gravity.CENTER, 0, 0);
        findwindow_cancle.setOnClickListener(this);
        go_checktitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The go_checktitle and findwindow_cancle views only get this listener inside
        // showFastFindwindow, so fastFindWindow is already set whenever those two cases run.
        switch (view.getId()) {
            case R.id.find_title:
                IntentUtil.startActivity(QuickFindTopicActivity.class, new Intent().putExtra("bookId", bookId));
                break;
            case R.id.go_checktitle:
                fastFindWindow.dismiss();
                break;
            case R.id.findwindow_cancle:
                fastFindWindow.dismiss();
                break;
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    private void notifyUi(String data, HomeworkCategriesActivity ctx, int taskId) {
        // Only a non-empty result reaches the adapter. When the parse gives null or an empty list,
        // the adapter keeps the rows it already had while this field takes the new value.
        bookCategoryBeanList = JSON.parseArray(data, BookCategoryBean.class);
        if (bookCategoryBeanList != null && bookCategoryBeanList.size() > 0) {
            bookCategoryAdapter.update(bookCategoryBeanList);
            Utility.setListViewHeightBasedOnChildren(lv_mulu);
        }
    }

    /**
     * The handler is static and holds the activity through a WeakReference, so a pending reply
     * does not keep a closed screen alive. A message with what 0 carries the reply text in obj,
     * and every other what value is ignored.
     */
    private static class RequestHandler extends Handler {

        private WeakReference<HomeworkCategriesActivity> atyInstance;

        public RequestHandler(HomeworkCategriesActivity activity) {
            atyInstance = new WeakReference<HomeworkCategriesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeworkCategriesActivity ctx;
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
        // Passing null removes every queued message and callback, so no reply is delivered after
        // the activity is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }
}
