/*
 * Shows a book store screen with three parts: an auto-advancing banner pager with indicator bars,
 * a three-column grid of books loaded page by page from a server request, and a dropdown popup
 * that filters by study stage, subject or publisher. onCreate sends two requests, one for the
 * first book page and one for the filter options. Both replies come back through RequestHandler,
 * which writes the results into the activity's fields. While the activity is resumed, a background
 * thread posts a message to MyHandler every five seconds, and MyHandler moves the pager forward
 * one page. The tab clicks, popup item clicks, load-more callback and reply handler all share the
 * three filter ids and the page counter index; picking a filter resets index and requests page 0.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.adapter.BookCity2Adapter;
import com.braralor.adapter.BookCityAdapter;
import com.braralor.adapter.BookCityBannerAdapter;
import com.braralor.adapter.SubjectAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.ParamsUtil;
import com.braralor.model.BookCityBannerBean;
import com.braralor.model.jsonbean.BookCityBean;
import com.braralor.model.jsonbean.SearchConditionBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.MyGridView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书城页：顶部广告轮播，书籍列表，筛选条件弹窗
 */
public class BookCityActivity extends RootActivity implements View.OnClickListener,ViewPager.OnPageChangeListener, CanRefreshLayout.OnLoadMoreListener {
    private TextView grade_sort;//年级排序
    private TextView subject_sort;//科目排序
    private TextView publisher_sort;//出版社排序
    private LinearLayout ll_nodata;//无书
    private ImageView img_arrow_1;
    private ImageView img_arrow_2;
    private ImageView img_arrow_3;

    private ViewPager vp_bookcity_ad;
    private RecyclerView gv_bookcity_top;//顶端书城
    private MyGridView gv_bookcity_bottom;//底部书城
    private LinearLayout ll_indicator_container;//图片指示器容器
    private RelativeLayout top_vp_layout;//轮播广告包裹布局
    private TextView tv_loading_status;//加载状态
    private ScrollView sv_bookcity;//总体scrollview
    private View divider;//隔离线
    private LinearLayout ll_bookcity_category;//分类
    private CanRefreshLayout refresh;
    private ImageView img_city_top;//广告

    private BookCityAdapter bottomAdapter;//底部书城适配器
    private BookCity2Adapter topAdapter;//顶部书城适配器
    /**
     * A fresh load replaces this list with the reply's list, and a load-more reply appends to it;
     * after each reply it is passed to topAdapter.setNewData.
     */
    List<BookCityBean.ListBean> topBooklist = new ArrayList<>();//上部书集合
    private BookCityBannerAdapter bookCityBannerAdapter;//电商广告轮播
    private MyHandler handler;
    private RequestHandler requestHandler;//数据请求handler
    /**
     * Holds one indicator view per banner bean, in page order; setImageBackground colours the
     * selected one red and the rest gray.
     */
    private ImageView[] tips;//存放指示器的视图数组
    private ImageView btn_search;

    private List<BookCityBannerBean> bookCityBannerBeanList = new ArrayList<>();//电商广告集合
    /**
     * Milliseconds the banner thread sleeps before each automatic advance.
     */
    private static final int POST_DELAYED_TIME = 5000;//轮播图延时时间
    private Thread vpThread;//滚动线程
    /**
     * Marked volatile because onDestroy clears it on the main thread while the banner thread reads
     * it in its loop condition.
     */
    private volatile boolean isLooper = true;//标志位是否进行
    /**
     * Starts true, so the banner thread posts nothing before the first onResume; onPause sets it
     * true and onResume sets it false.
     */
    private boolean isPuased = true;//是否执行滚动

    /**
     * Records which tab opened the popup (0 study stage, 1 subject, 2 publisher); showSelectWindow
     * uses it to choose the options and the list or grid view.
     */
    private int clickPosition = 0;
    /**
     * Set while that tab's popup is open, so a second tap on the same tab closes it instead of
     * opening a new one.
     */
    private boolean isgradeShow = false;

    private boolean issubjectShow = false;
    private boolean ispublishShow = false;
    /**
     * Zero-based page number of the book list; notifyUi increments it after a load-more reply, and
     * resetStatus sets it back to 0.
     */
    private int index = 0;//页码
    private boolean isLoadingmore = false;//标志下滑加载更多

    private List<String> gradeList = new ArrayList<>();//年级筛选条件
    private Map<String,String> gradeIdByLabel=new HashMap<>();

    private List<SearchConditionBean.StudyStageSubjectsBean> studyStageSubjects = new ArrayList<>();//科目筛选条件
    private List<SearchConditionBean.PublishersBean> publishers = new ArrayList<>();//出版社筛选条件


    private ListView lv_selects;//筛选titile（科目，出版社，年级）选项
    private TextView tv_selcttype;
    private GridView gv_selects;
    private PopupWindow selectWindow;//筛选条件框
    private TextView tv_selectall;//重置
    private SearchConditionBean searchConditionBean;
    private String conditionModel = "null";

    private String conditionId = "";
    /**
     * The three ids are passed unchanged to ParamsUtil.bookCity on every book request; the reset
     * option stores an empty string in each.
     */
    private String grade_cond_id = "";//筛选学段id
    private String subject_cond_id = "";//筛选科目id
    private String publisher_cond_id = "";//筛选publisherId
    /**
     * Text shown on each tab; an option choice overwrites it, and the reset option restores these
     * defaults.
     */
    private String grade_index_name = "学段";//下标签displayname
    private String subject_index_name = "科目";//下标签displayname
    private String publisher_index_name = "出版社";//下标签displayname


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_city);
        MobclickAgent.onEvent(this,"ajiashuccheng");
        initSubjects();
        findView();
        // Must be created before the requests below, because their replies are delivered to this
        // handler.
        requestHandler = new RequestHandler(BookCityActivity.this);
        //获取书城上部热门书城
        JSONObject jb = null;
        try {
            // Page 0 with the current, still empty, filters; if parsing throws, jb stays null and
            // is passed on as is.
            jb = new JSONObject(ParamsUtil.bookCity(0, grade_cond_id, subject_cond_id, publisher_cond_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 1042 makes RequestHandler.notifyUi treat the reply as a page of books.
        UtilSendRequest.sendRequest(this,1,"https://app.bookcity.example/app-middle-server-v4/api/ParentServer/single",jb,requestHandler, 1042);
        //获取搜索条件接口
        UtilSendRequest.sendRequest(this,0,"https://app.bookcity.example/app-middle-server-v4/v1/sta/books/searchCondition",null,requestHandler, 1059);

    }

    /**
     * gradeList fixes the display order. gradeIdByLabel maps each label to the grade id used as the
     * filter.
     */
    private void initSubjects() {
        //年级科目{数字，年级}
        gradeList.add("初中");//2
        gradeList.add("高中");//3
        gradeIdByLabel.put("初中","2");
        gradeIdByLabel.put("高中","3");
    }

    private void findView() {


        grade_sort = (TextView) findViewById(R.id.grade_sort);//年级排序
        subject_sort = (TextView) findViewById(R.id.subject_sort);//科目排序
        publisher_sort = (TextView) findViewById(R.id.publisher_sort);//出版社排序
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);//无书
        img_arrow_1 = (ImageView) findViewById(R.id.img_arrow_1);
        img_arrow_2 = (ImageView) findViewById(R.id.img_arrow_2);
        img_arrow_3 = (ImageView) findViewById(R.id.img_arrow_3);

        vp_bookcity_ad = (ViewPager) findViewById(R.id.vp_bookcity_ad);
        gv_bookcity_top = (RecyclerView) findViewById(R.id.gv_bookcity_top);
        gv_bookcity_top.setHasFixedSize(true);
        // With nested scrolling off, the grid scrolls along with the enclosing ScrollView instead
        // of on its own.
        gv_bookcity_top.setNestedScrollingEnabled(false);
        gv_bookcity_bottom = (MyGridView) findViewById(R.id.gv_bookcity_bottom);
        ll_indicator_container = (LinearLayout) findViewById(R.id.ll_indicator_container);
        // Draws the indicator row above its sibling views so the banner does not cover it.
        ll_indicator_container.bringToFront();
        top_vp_layout = (RelativeLayout) findViewById(R.id.top_vp_layout);
        tv_loading_status = (TextView) findViewById(R.id.tv_loading_status);
        sv_bookcity = (ScrollView) findViewById(R.id.can_content_view);
        divider = findViewById(R.id.divider);
        ll_bookcity_category = (LinearLayout) findViewById(R.id.ll_bookcity_category);
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnLoadMoreListener(this);
        refresh.setLoadMoreEnabled(true);
        img_city_top = (ImageView) findViewById(R.id.img_city_top);
        img_city_top.setOnClickListener(this);
        // Five empty beans fix the banner page count and the indicator count at five before any
        // banner data exists.
        for (int i = 0; i < 5; i++) {
            bookCityBannerBeanList.add(new BookCityBannerBean());
        }
        // Sized from the same list that onPageSelected uses for its modulo, so the computed index
        // always falls inside this array.
        tips = new ImageView[bookCityBannerBeanList.size()];
        ll_indicator_container.removeAllViews();
        //添加指示器，第一个设为选中颜色
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp ;
            // Layout params are in pixels, so each indicator is a 26×2 bar with 5 pixels of margin
            // on each side.
            lp =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(26,2));
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            imageView.setLayoutParams(lp);
        ll_indicator_container.addView(imageView, lp);
        tips[i] = imageView;
        if(i == 0){
            tips[i].setBackgroundResource(R.color.main_red);
        }else{
            tips[i].setBackgroundResource(R.color.gray_bg);
        }
    }
        //书籍列表适配器
        gv_bookcity_top.setLayoutManager(new GridLayoutManager(this, 3));
        topAdapter = new BookCity2Adapter(R.layout.gv_bookcity_item, topBooklist,true);
        gv_bookcity_top.setAdapter(topAdapter);

        //适配器
        bookCityBannerAdapter = new BookCityBannerAdapter(this, bookCityBannerBeanList);
        vp_bookcity_ad.setAdapter(bookCityBannerAdapter);

        //监听轮播图
        vp_bookcity_ad.setOnPageChangeListener(this);

        /**
         * 自动轮播 使用handler
         */
        handler = new MyHandler(this);
        // The thread is started once per activity instance and runs until onDestroy clears
        // isLooper.
        if(vpThread == null){
            vpThread = new Thread(bannerRunnable);
            vpThread.start();
        }

        //返回键设置
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        grade_sort.setOnClickListener(this);
        subject_sort.setOnClickListener(this);
        publisher_sort.setOnClickListener(this);
        //书籍点击跳转或者提示
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in topBooklist, the list that each reply passes to
                // setNewData.
                BookCityBean.ListBean bookBean=topBooklist.get(position);
                String bookId=bookBean.getId();
                // "".equals(bookId) is false for null, so this check never throws; a null or empty
                // id shows a hint instead of opening the detail screen.
                if("".equals(bookId)||bookId==null){
                    showHint(BookCityActivity.this,"不存在该书",R.id.activity_book_city);
                }else {
                    IntentUtil.startActivity(BookDetailActivity.class,
                            new Intent().putExtra("isFromXuefa", false).putExtra("bookId", bookId)
                                    .putExtra("bookBean",bookBean));
                }
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Only requests page index + 1 and leaves index unchanged; notifyUi increments index when
        // the reply arrives while the footer is refreshing. Example: after page 0 loads, this
        // requests page 1, and the reply moves index to 1.
        loadData(index + 1);
    }

    /**
     * 加载数据
     * 按筛选条件获取数据
     */
    private void loadData(int index) {
        // Uses the same parameters as the first request, with the given page and the current three
        // filter ids. Whether the reply appends or replaces depends on refresh.isFooterRefreshing
        // when the reply arrives.
        JSONObject jb = null;
        try {
            jb = new JSONObject(ParamsUtil.bookCity(index, grade_cond_id, subject_cond_id, publisher_cond_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(this,1,"https://app.bookcity.example/app-middle-server-v4/api/ParentServer/single",jb,requestHandler, 1042);

    }

    /**
     * Wraps the single string in a new one-element list.
     */
    public List<String> stringToList(String s){
        List<String> list=new ArrayList<>();
        list.add(s);
        return list;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_search:
                IntentUtil.startActivity(SearchActivity.class);
            break;

            case R.id.grade_sort:
                // The tab is open, so tapping it again closes the popup; the popup's dismiss
                // listener then runs resetStatus as well.
                if(isgradeShow){
                    LogUtil.e("isgradeShow true");
                    //正展开
                    isgradeShow = false;
                    selectWindow.dismiss();
                    grade_sort.setText(grade_index_name);
                    img_arrow_1.setBackground(getResources().getDrawable(R.mipmap.arrow_down));
                }else{

                    LogUtil.e("isgradeShow false");
                    // resetStatus first closes any other tab's popup and clears all three flags,
                    // so only one tab is open at a time.
                    resetStatus();
                    isgradeShow = true;
                    grade_sort.setText(grade_index_name);
                    img_arrow_1.setBackground(getResources().getDrawable(R.mipmap.arrow_top));
                    clickPosition = 0;
                    showSelectWindow();
                }

                break;
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.img_city_top:
                IntentUtil.startActivity(BookCityAdActivity.class, new Intent().putExtra("title","书城广告")
                        .putExtra("link","http://mp.weixin.qq.com/s/WHO6jOdGoNvc57ZP2CWxrg"));

                break;
            case R.id.publisher_sort:
                // The publisher and subject tabs do nothing until the 1059 reply has filled their
                // option lists.
                if(publishers==null||publishers.size()==0){
                    return;
                }
                if(ispublishShow){
                    //正展开
                    ispublishShow = false;
                    selectWindow.dismiss();
                    publisher_sort.setText(publisher_index_name);
                    img_arrow_3.setBackground(getResources().getDrawable(R.mipmap.arrow_down));
                }else {
                    resetStatus();
                    ispublishShow = true;
                    publisher_sort.setText(publisher_index_name);
                    img_arrow_3.setBackground(getResources().getDrawable(R.mipmap.arrow_top));
                    clickPosition = 2;
                    showSelectWindow();
                }

                break;
            case R.id.subject_sort:
                if(studyStageSubjects==null||studyStageSubjects.size()==0){
                    return;
                }
                if(issubjectShow){
                    //正展开
                    issubjectShow = false;
                    selectWindow.dismiss();
                    subject_sort.setText(subject_index_name);
                    img_arrow_2.setBackground(getResources().getDrawable(R.mipmap.arrow_down));
                }else {
                    resetStatus();
                    issubjectShow = true;
                    subject_sort.setText(subject_index_name);
                    img_arrow_2.setBackground(getResources().getDrawable(R.mipmap.arrow_top));
                    clickPosition = 1;
                    showSelectWindow();
                }

                break;
            // The reset label inside the popup: clears all three filters and labels, then reloads
            // from page 0.
            case R.id.tv_selectall:
                grade_index_name ="学段";
                subject_index_name ="科目";
                publisher_index_name = "出版社";
                publisher_cond_id = "";
                subject_cond_id = "";
                grade_cond_id = "";
                index = 0;
                resetStatus();
                // Runs after resetStatus, which has already written the restored default labels
                // back to the tabs.
                loadData(0);
                break;

        }

    }


    /**
     * Re-enables load-more, sets the page to 0, clears the open flags and arrows, and rewrites the
     * tab texts from the label fields. Callers are the tab toggles, option choices, reset, the
     * back key and the popup's own dismiss listener.
     */
    private void resetStatus() {
        refresh.setLoadMoreEnabled(true);
        index = 0;
        isgradeShow = false;
        issubjectShow = false;
        ispublishShow = false;
        img_arrow_1.setBackground(getResources().getDrawable(R.mipmap.arrow_down));
        img_arrow_2.setBackground(getResources().getDrawable(R.mipmap.arrow_down));
        img_arrow_3.setBackground(getResources().getDrawable(R.mipmap.arrow_down));

        grade_sort.setText(grade_index_name);
        subject_sort.setText(subject_index_name);
        publisher_sort.setText(publisher_index_name);
        // selectWindow is null until the first popup opens, and again after each reset; dropping
        // it makes the next open build a new popup.
        if (selectWindow != null && selectWindow.isShowing()) {
            selectWindow.dismiss();
            selectWindow = null;
        }

    }

    /**
     * 返回键关闭筛选框并重置状态
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the popup is showing; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectWindow != null && selectWindow.isShowing()) {
            resetStatus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position onto the five indicators; for example, position 7 lights
        // indicator 7 % 5 = 2.
        setImageBackground(position % bookCityBannerBeanList.size());
    }

    private Runnable bannerRunnable = new Runnable() {

        @Override
        public void run() {
            // Posts only while not paused, and each post follows a 5000 ms sleep; the posted
            // message carries no data.
            isLooper = true;
            while (isLooper) {
                try {
                    if (!isPuased) {
                        Thread.sleep(POST_DELAYED_TIME);
                        handler.obtainMessage().sendToTarget();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop goes on; the loop ends only when
                    // isLooper is cleared.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        isPuased = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPuased = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止轮播线程
        isLooper = false;

        // Drops queued banner and reply messages so neither handler runs for this activity after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
        requestHandler.removeCallbacksAndMessages(null);
        LogUtil.e("bookcity onDestroy");
    }
    /**
     * Static, and holds the activity through a weak reference, so queued replies do not keep the
     * activity alive; a reply is ignored once the activity is gone or finishing. msg.arg1 carries
     * the request code.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<BookCityActivity> atyInstance;
        public RequestHandler(BookCityActivity instance){
            this.atyInstance = new WeakReference<>(instance);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookCityActivity instance = null == atyInstance ? null : atyInstance
                    .get();
            if (null == instance || instance.isFinishing()){
                return;
            }
            int requestCode = msg.arg1;
            switch (msg.what) {
                // A what of 0 carries the reply body in msg.obj.
                case 0:
                    String resultJson = msg.obj.toString();
                    notifyUi(resultJson, instance, requestCode);
                    break;
                case -2:
                    // On -2, the load-more footer is stopped for book-page requests, or whenever
                    // the footer is refreshing.
                    if (1042 == requestCode || instance.refresh.isFooterRefreshing) {
                        instance.refresh.loadMoreComplete();
                    }
                    break;
            }
        }
        private void notifyUi(String resultJson,BookCityActivity instance, int requestCode) {
            // loadingmore is computed before any increment. Example: with totalPage 3 and index 0,
            // 0 < 2 is true, so load-more stays enabled; with totalPage 1, 0 < 0 is false, so it
            // is turned off.
            if(requestCode == 1042) {
                BookCityBean recommendBean = JSON.parseObject(resultJson, BookCityBean.class);
                int totalPage=recommendBean.getTotalPage();
                boolean loadingmore= instance.index<totalPage-1? true:false;
                // The empty view appears only for a non-load-more reply with no books; an empty
                // load-more page keeps the books already shown.
                if ((recommendBean == null || recommendBean.getList() == null || recommendBean.getList().size() == 0) && !instance.refresh.isFooterRefreshing) {
                    instance.ll_nodata.setVisibility(View.VISIBLE);
                }
                if(recommendBean.getList() != null && recommendBean.getList().size()>0){
                    instance.ll_nodata.setVisibility(View.GONE);
                }
                if(loadingmore){
                    instance.refresh.setLoadMoreEnabled(true);
                }else {
                    instance.refresh.setLoadMoreEnabled(false);
                }
                // A refreshing footer means the reply answers onLoadMore, so the page is appended
                // and index advances. Any other reply replaces the whole list.
                if (instance.refresh.isFooterRefreshing) {
                    instance.index++;
                    if (recommendBean.getList() != null) {
                        instance.topBooklist.addAll(recommendBean.getList());
                    }
                } else {
                    // topBooklist then points at the reply's own list, or at a new empty list when
                    // the reply has none.
                    instance.topBooklist = recommendBean.getList() != null ? recommendBean.getList()
                            : new ArrayList<BookCityBean.ListBean>();
                }
                instance.topAdapter.setNewData(instance.topBooklist);
                // Ends the footer's loading state after the new data has been handed to the
                // adapter.
                if (instance.refresh.isFooterRefreshing) {
                    instance.refresh.loadMoreComplete();
                }
            }else if (requestCode==1059){
                // Stores the subject and publisher options for the popups; subjects with repeated
                // names are reduced to their first entry by getPureList.
                instance.searchConditionBean=JSON.parseObject(resultJson, SearchConditionBean.class);
                instance.studyStageSubjects=instance.searchConditionBean.getStudyStageSubjects();
                instance.publishers=instance.searchConditionBean.getPublishers();
                List<SearchConditionBean.StudyStageSubjectsBean> temp=new ArrayList<>();
                instance.studyStageSubjects=instance.getPureList(instance.studyStageSubjects);
                LogUtil.e("subjects getsingle:"+instance.studyStageSubjects.toString());
            }
        }


    }



    /**
     * 显示筛选条件框
     * 筛选学段，科目，出版社
     */
    private void showSelectWindow() {
        // Every call builds a new popup from a freshly inflated layout and rebinds the views and
        // listeners.
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_bookselect_window, null);
        lv_selects = (ListView) popView.findViewById(R.id.lv_selects);
        tv_selcttype = (TextView) popView.findViewById(R.id.tv_selcttype);
        gv_selects = (GridView) popView.findViewById(R.id.gv_selects);
        tv_selectall = (TextView) popView.findViewById(R.id.tv_selectall);
        //filter
        selectWindow = new PopupWindow(this);
        selectWindow.setContentView(popView);
        selectWindow.setTouchable(true);
        selectWindow.setOutsideTouchable(false);
        // Turns touch modality off through reflection, because that setter is not public; a
        // failure is only printed.
        setPopupWindowTouchModal(selectWindow, false);
        // The popup fills the screen below the refresh layout's top; for example, screen height
        // 1920 and top 400 give a height of 1520 pixels.
        int height=refresh.getTop();
        int heightpixel= Utils.getScreenHeight(this);
        height=heightpixel-height;
        selectWindow.setFocusable(true);
        selectWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        selectWindow.setHeight(height);
        selectWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens directly below the divider, under the filter tabs.
        selectWindow.showAsDropDown(divider, 0, 0);
        //筛选条件list
        List<String> data = new ArrayList<>();//筛选条件Item
        switch (clickPosition) {
            case 0://展示学年筛选条件
                data.clear();
                tv_selcttype.setText("学段");
                // The study-stage case uses gradeList itself, so its option order matches the
                // lookups in the item listener.
                data=gradeList;
                break;
            case 1://展示科目筛选条件
                tv_selcttype.setText("科目");
                data.clear();
                // Built in the same order as studyStageSubjects, so the grid position indexes that
                // list directly.
                for(int i=0;i<studyStageSubjects.size();i++){
                    data.add(studyStageSubjects.get(i).getSubjectName());
                }
                break;
            case 2://展示出版社筛选条件
                for(int i=0;i<publishers.size();i++){
                    data.add(publishers.get(i).getName());
                }
                tv_selcttype.setText("出版社");
                break;
        }//筛选条件列表适配器
        UniversalAdapter gradeAdapter = new UniversalAdapter<String>(this,data,R.layout.lv_bookselect_item) {
            @Override
            public void update(ViewHolder holder, String o, int position) {//填充lv
                TextView tv_book_seletion = (TextView) holder.getView(R.id.tv_book_seletion);
                tv_book_seletion.setText(o);
            }
        };
        // Subjects are shown in the grid with SubjectAdapter; study stages and publishers are
        // shown in the list with gradeAdapter.
        if(clickPosition==1){
            lv_selects.setVisibility(View.GONE);
            gv_selects.setVisibility(View.VISIBLE);
            SubjectAdapter subjectAdapter=new SubjectAdapter(this,data);
            gv_selects.setAdapter(subjectAdapter);
        }else {
            lv_selects.setAdapter(gradeAdapter);
            lv_selects.setVisibility(View.VISIBLE);
            gv_selects.setVisibility(View.GONE);
        }
        // Captures which tab opened this popup, because clickPosition can change before an item is
        // tapped.
        final int clickIndex=clickPosition;
        lv_selects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (clickIndex){
                    case 0:
                        // i indexes gradeList in displayed order; gradeIdByLabel turns the label
                        // into the id.
                        String key=gradeList.get(i);
                        // The label tapped is looked up in gradeIdByLabel to get the grade id sent
                        // with the request.
                        grade_cond_id = gradeIdByLabel.get(key);
                        grade_index_name = gradeList.get(i);
                        break;
                    case 2:
                        // The id is turned into a string for the request; the tab label comes from
                        // getVersion_name, while the list rows show getName.
                        publisher_cond_id = ""+publishers.get(i).getId();
                        publisher_index_name = publishers.get(i).getVersion_name();
                        break;
                    default:
                        break;
                }
                // Closes the popup and writes the new label onto its tab, then loads page 0 with
                // the new filter.
                resetStatus();
                loadData(0);
            }
        });
        //科目选择
        gv_selects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes studyStageSubjects, in the same order as the data the grid displays.
                subject_cond_id = studyStageSubjects.get(i).getSubjectId();
                subject_index_name = studyStageSubjects.get(i).getSubjectName();
                resetStatus();
                loadData(0);
            }
        });

        // The reset label goes through onClick's tv_selectall case.
        tv_selectall.setOnClickListener(this);
        // Any dismissal, whether by an outside tap, the back key or an option choice, puts the
        // arrows and open flags back.
        selectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetStatus();
            }
        });
    }






    /**
     * Looks up the declared setTouchModal method on PopupWindow and calls it with the given flag;
     * a null popup is a no-op, and any lookup or call failure is printed.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                    boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据给定的index设置指示器 实现滚动图片的效果
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Only the indicator at selectItems is coloured red; an index outside the array leaves
        // every indicator gray.
        for(int i = 0; i < tips.length; i++){
            if(i == selectItems){
                tips[i].setBackgroundResource(R.color.main_red);
            }else{
                tips[i].setBackgroundResource(R.color.gray_bg);
            }
        }
    }
    /**
     * Removes entries whose subject name repeats an earlier one, keeping the first, and changes
     * the given list in place. j runs downward so a removal cannot shift an unchecked entry; for
     * example, Math, English, Math, Math becomes Math, English.
     */
    private List<SearchConditionBean.StudyStageSubjectsBean> getPureList(List<SearchConditionBean.StudyStageSubjectsBean> subjects){
        for (int i = 0; i < subjects.size(); i++) {
                String outTemp = subjects.get(i).getSubjectName();
                for (int j = subjects.size() - 1; j > i; j--) {
                    if (subjects.get(j).getSubjectName().equals(outTemp)) {
                        subjects.remove(j);
                    }
                }
        }
        return subjects;
    }



    /**
     * Static with a weak reference, like RequestHandler; each message from the banner thread
     * advances the pager by one page.
     */
    private static class MyHandler extends Handler{
        private WeakReference<BookCityActivity> atyInstance;
        public MyHandler(BookCityActivity instance){
            this.atyInstance = new WeakReference<>(instance);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookCityActivity instance = null == atyInstance ? null : atyInstance
                    .get();
            if(null == instance || instance.isFinishing()){
                return;
            }
            // Moves to the next item index, and onPageSelected then updates the indicators through
            // its modulo.
            instance.vp_bookcity_ad.setCurrentItem(instance.vp_bookcity_ad.getCurrentItem() + 1);
        }
    }
}
