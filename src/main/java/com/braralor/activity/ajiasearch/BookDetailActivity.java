/*
 * Shows one textbook's detail screen in one of two modes chosen by the launching intent's
 * "isFromXuefa" extra. In the normal mode it posts the book id to the server; the JSON reply
 * reaches RequestHandler, then notifyUi and initTopUI, which sort the flat unit list, nest
 * level-two units under their level-one chapters and fill the chapter list and the header. In the
 * xuefa mode the header and an image list come from a serialized XuefaBean in the intent and no
 * request is sent; tapping an image opens a zoomable overlay that the back key or a photo tap
 * closes. getBaseInfo must run before initView, because initView branches on the mode and reads
 * the beans that getBaseInfo stores.
 */
package com.braralor.activity.ajiasearch;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.Interface.ScrollViewListener;
import com.braralor.R;
import com.braralor.adapter.BookCategoryAdapter;
import com.braralor.adapter.BookRecommandedCityAdapter;
import com.braralor.adapter.MuluApdater;
import com.braralor.adapter.XuefaMuluAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.ParamsUtil;
import com.braralor.basevalue.RequestObject;
import com.braralor.model.MuluBean;
import com.braralor.model.SortComparatorUtil;
import com.braralor.model.jsonbean.BookBean;
import com.braralor.model.jsonbean.BookCategoryBean;
import com.braralor.model.jsonbean.BookCityBean;
import com.braralor.model.jsonbean.BookDetailBean;
import com.braralor.model.jsonbean.BookDisplayerBean;
import com.braralor.model.jsonbean.XuefaBean;
import com.braralor.others.PhotoViewAttacher;
import com.braralor.utils.CheckUtils;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utility;
import com.braralor.widget.MyListView;
import com.braralor.widget.ObservableScrollView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailActivity extends RootActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private TextView text_title_name;
    private TextView book_title;
    private TextView book_info;
    private TextView book_publisher;
    private GridView gv_hotrecommd;
    private ObservableScrollView book_scolview;
    private View gradientback;
    private ImageView back_img;
    private ImageView img_cover;
    private RelativeLayout bookdetail_top;
    private TextView tv_addto_shelf;
    private BookCategoryAdapter bookCategoryAdapter;
    private List<MuluBean> muluBeanList = new ArrayList<>();
    private MuluApdater muluApdater;
    private RequestHandler requestHandler;//handler对象
    private BookRecommandedCityAdapter bookCaseAdapter;
    private String bookId = "";
    private RelativeLayout ll_xuefa;
    private RelativeLayout mulu_rl;
    private MyListView lv_mulu, lv_xuefa;
    private TextView category_more, tv_reset_xuefa, tv_quick_find_question;


    private TextView tv_viewbook;

    List<BookDetailBean.CatalogueBean> catalogueBeanList = new ArrayList<>();
    /**
     * Starts empty and is replaced by initTopUI with the server's full flat unit list; the "more",
     * "view book" and chapter buttons check it and do nothing while it is null or empty.
     */
    private List<BookCategoryBean> bookCategoryBeanList = new ArrayList<>();
    /**
     * getBaseInfo replaces this before initView builds the grid adapter, so the adapter starts
     * with the cached list rather than this empty one.
     */
    private List<BookDisplayerBean.BooksBean> recommandBookList = new ArrayList<>();
    private XuefaBean xuefaBean;
    private XuefaMuluAdapter xuefaMuluAdapter;

    private TextView tv_nodata;
    private boolean isFromXuefa = false;
    private String book_name;
    private String subject_name;
    private String grade;
    private String volume;
    private String publisher;
    private String link = "";
    private RelativeLayout rl_scale;
    private ImageView scale_img;
    private PhotoViewAttacher mAttacher;
    /**
     * While true, the back key closes the image overlay instead of leaving the screen.
     */
    private boolean isScaleViewshow = false;
    private BookCityBean.ListBean mbookBean;
    private String check_times;
    /**
     * Set only after a successful add-to-shelf reply and cleared when onNewIntent loads another
     * book; it picks the shelf button's label and stops a second add request.
     */
    private boolean isAddToBookshelf = false;
    private BookDisplayerBean.BooksBean listBean;
    private String publish_version;
    /**
     * Values 1 to 4 pick the xuefa cover drawable; the value is also passed on to XueFaActivity.
     * It is read only in getBaseInfo.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // getBaseInfo has to come first, since initView reads isFromXuefa, xuefaBean, type and
        // recommandBookList.
        getBaseInfo();
        initView();
        // The handler must exist before the request below is sent, because the reply is delivered
        // to it.
        requestHandler = new RequestHandler(this);
        if (!isFromXuefa) {
            JSONObject json = null;
            try {
                // If the report parameters do not parse as JSON, the stack trace is printed, json
                // stays null and the request is still sent.
                json = new JSONObject(ParamsUtil.postReport(bookId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // RequestHandler treats an arg1 of 1050 as the reply to this request and hands a what
            // of 0 to initTopUI.
            UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", json, requestHandler, 1050);
        }
    }

    private void initView() {
        rl_scale = (RelativeLayout) findViewById(R.id.rl_scale);
        scale_img = (ImageView) findViewById(R.id.scale_img);
        // The attacher adds zoom and pan to the overlay image; a tap on the photo closes the
        // overlay.
        mAttacher = new PhotoViewAttacher(scale_img);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                hideScaleView();
            }
        });
        findViewById(R.id.category_more_mulu).setOnClickListener(this);

        ll_xuefa = (RelativeLayout) findViewById(R.id.ll_xuefa);
        tv_reset_xuefa = (TextView) findViewById(R.id.tv_reset_xuefa);
        tv_quick_find_question = (TextView) findViewById(R.id.tv_quick_find_question);
        LinearLayout linearLayout = (LinearLayout) (findViewById(R.id.linearLayout));

        tv_addto_shelf = (TextView) findViewById(R.id.tv_addto_shelf);
        tv_viewbook = (TextView) findViewById(R.id.tv_viewbook);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);


        book_title = (TextView) findViewById(R.id.book_title);
        book_info = (TextView) findViewById(R.id.book_info);
        book_publisher = (TextView) findViewById(R.id.book_publisher);
        book_scolview = (ObservableScrollView) findViewById(R.id.book_scolview);
        gradientback = findViewById(R.id.gradientback);
        back_img = (ImageView) findViewById(R.id.back_img);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        img_cover = (ImageView) findViewById(R.id.img_cover);
        bookdetail_top = (RelativeLayout) findViewById(R.id.bookdetail_top);
        ImageView zoomView = (ImageView) findViewById(R.id.zoom_view);
        book_scolview.setCanscanning(true);
        book_scolview.setZoomView(zoomView);
        book_scolview.setmScaleRatio(0.3f);
        text_title_name.setFocusable(true);
        text_title_name.setFocusableInTouchMode(true);
        text_title_name.requestFocus();
        gv_hotrecommd = (GridView) findViewById(R.id.gv_hotrecommd);
        bookCaseAdapter = new BookRecommandedCityAdapter(this, recommandBookList);
        gv_hotrecommd.setAdapter(bookCaseAdapter);
        category_more = (TextView) findViewById(R.id.category_more);
        mulu_rl = (RelativeLayout) findViewById(R.id.mulu_rl);
        lv_mulu = (MyListView) findViewById(R.id.lv_mulu);
        lv_xuefa = (MyListView) findViewById(R.id.lv_xuefa);
        lv_mulu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row tapped is one of the chapters the list shows; like its sub-units, it opens
                // with this book's id.
                BookCategoryBean chapter = (BookCategoryBean) parent.getItemAtPosition(position);
                // Only a chapter with no sub-units opens directly; tapping a chapter that has
                // children does nothing here.
                List<BookCategoryBean.ChildrenBean> children = chapter.getChildren();
                if (children == null || children.size() == 0) {
                    IntentUtil.startActivity(TitleDisplayActivity.class, new Intent().putExtra("unitId", chapter.getUnit_id())
                            .putExtra("bookId", bookId)
                            .putExtra("chapterName", chapter.getUnit_name()));
                }
            }
        });
        ImageView scanner_img = (ImageView) (findViewById(R.id.scanner_img));
        if (isFromXuefa) {
            category_more.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            ll_xuefa.setVisibility(View.VISIBLE);
            scanner_img.setVisibility(View.VISIBLE);
            lv_xuefa.setVisibility(View.VISIBLE);
            // A type outside 1 to 4 leaves the cover view's background as the layout set it.
            switch (type) {
                case 1:
                    img_cover.setBackground(getResources().getDrawable(R.mipmap.xuefa_default_cover));
                    break;
                case 2:
                    img_cover.setBackground(getResources().getDrawable(R.mipmap.nlpy));
                    break;
                case 3:
                    img_cover.setBackground(getResources().getDrawable(R.mipmap.tbdl));
                    break;
                case 4:
                    img_cover.setBackground(getResources().getDrawable(R.mipmap.njgz));
                    break;
                default:
                    break;
            }
            // With no image URLs, the header text is never set and only the no-data text shows in
            // place of the list.
            if (xuefaBean.getListPicUrl() != null && xuefaBean.getListPicUrl().size() != 0) {
                String bookName = xuefaBean.getBookName();
                String subjectName = xuefaBean.getSubjectName();
                String studyStage = xuefaBean.getStudyStage();
                String stage = xuefaBean.getStage();
                String publisher = xuefaBean.getPublisher();

                book_title.setText(bookName);
                book_info.setText(subjectName + " " + studyStage + " " + stage);
                book_publisher.setText(publisher);

                LogUtil.e("xuefacover_url:" + xuefaBean.getCover());
                xuefaMuluAdapter = new XuefaMuluAdapter(this, xuefaBean.getListPicUrl());
                lv_xuefa.setAdapter(xuefaMuluAdapter);
                Utility.setListViewHeightBasedOnChildren(lv_xuefa);
            } else {
                lv_xuefa.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            ll_xuefa.setVisibility(View.GONE);
            scanner_img.setVisibility(View.GONE);
            lv_xuefa.setVisibility(View.GONE);
            // The adapter is built on the still-empty list; the chapters arrive later through
            // update in initTopUI.
            bookCategoryAdapter = new BookCategoryAdapter(this, bookCategoryBeanList);
            lv_mulu.setAdapter(bookCategoryAdapter);
            Utility.setListViewHeightBasedOnChildren(lv_mulu);
            lv_mulu.setVisibility(View.VISIBLE);
            mulu_rl.setVisibility(View.VISIBLE);
        }


        lv_xuefa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same URL list the adapter shows, because onNewIntent
                // replaces xuefaBean and updates the adapter with that bean's list together.
                List<String> listPicUrl = xuefaBean.getListPicUrl();
                showScaleView(listPicUrl.get(position));
            }
        });
        book_scolview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                // i is the scroll distance at which the cover's top reaches the bottom of the top
                // bar. For example, a cover top of 600 and a bar height of 200 give i = 400; at y
                // = 100 the backdrop alpha is 0.25 with the white arrow and title, and from y =
                // 400 on it is fully opaque with the dark arrow and gray title. If i is zero or
                // less, the bar is opaque at every scroll position.
                int i = img_cover.getTop() - bookdetail_top.getHeight();
                if (y < i) {
                    float f = y / (float) i;
                    // Formatting with US symbols rounds to two decimals and always writes a '.'
                    // separator, so parseFloat does not fail in locales that use a decimal comma.
                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    f = Float.parseFloat(df.format(f));
                    gradientback.setAlpha(f);
                    back_img.setImageResource(R.mipmap.white_back_arrow);
                    text_title_name.setTextColor(getResources().getColor(R.color.mywhitecolor));
                } else {
                    gradientback.setAlpha(1);
                    back_img.setImageResource(R.mipmap.back_image_black);
                    text_title_name.setTextColor(getResources().getColor(R.color.gray_font_color_0));
                }
            }
        });
        scanner_img.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        category_more.setOnClickListener(this);
        tv_quick_find_question.setOnClickListener(this);
        tv_addto_shelf.setOnClickListener(this);
        tv_viewbook.setOnClickListener(this);
        tv_reset_xuefa.setOnClickListener(this);
        gv_hotrecommd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the activity's current list, which
                // onSharedPreferenceChanged swaps in together with the adapter's data.
                BookDisplayerBean.BooksBean bookBean = recommandBookList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("book", bookBean);
                String id1 = bookBean.getId();
                // A null or empty id shows a "book not found" hint instead of opening a page.
                if ("".equals(id1) || id1 == null) {
                    showHint(BookDetailActivity.this, "不存在该书", R.id.activity_book_detail);
                    return;
                }
                // The book is passed under "bookBean" in the form that getBaseInfo and onNewIntent
                // read back, together with its id.
                IntentUtil.startActivity(BookDetailActivity.class, new Intent().putExtra("isFromXuefa", false).putExtra("bookId", id1)
                        .putExtra("bookBean", bookBean.toBookInfo()));

            }
        });
    }

    private void getBaseInfo() {
        Intent intent = getIntent();
        isFromXuefa = intent.getBooleanExtra("isFromXuefa", false);
        if (isFromXuefa) {
            // When isFromXuefa is true, the intent must carry a XuefaBean under "xuefabean"; the
            // logging call on the next line throws if it is missing.
            xuefaBean = (XuefaBean) intent.getSerializableExtra("xuefabean");
            LogUtil.e("xuefabean:" + xuefaBean.toString());
            type = intent.getIntExtra("type", 1);
            initXuefa(xuefaBean);

        } else {
            mbookBean = (BookCityBean.ListBean) intent.getSerializableExtra("bookBean");
            bookId = intent.getStringExtra("bookId");
        }
        // The recommended books are cached as a JSON array under "bookRecommanded" in the
        // "ajia_sp" preferences; an empty or missing value keeps the empty list.
        String bookRecommanded = getSharedPreferences("ajia_sp", MODE_PRIVATE).getString("bookRecommanded", "");
        if (!"".equals(bookRecommanded)) {
            List<BookDisplayerBean.BooksBean> booksBeen = JSON.parseArray(bookRecommanded, BookDisplayerBean.BooksBean.class);
            recommandBookList = booksBeen;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The two lists' visibility is set only in initView, so this method refreshes content but
        // does not switch which list is shown.
        isFromXuefa = intent.getBooleanExtra("isFromXuefa", false);
        if (isFromXuefa) {
            xuefaBean = (XuefaBean) intent.getSerializableExtra("xuefabean");
            LogUtil.e("xuefabean:" + xuefaBean.toString());
            initXuefa(xuefaBean);
            String bookName = xuefaBean.getBookName();
            String subjectName = xuefaBean.getSubjectName();
            String studyStage = xuefaBean.getStudyStage();
            String stage = xuefaBean.getStage();
            String publisher = xuefaBean.getPublisher();
            book_title.setText(bookName);
            book_info.setText(subjectName + " " + studyStage + " " + stage);
            book_publisher.setText(publisher);
            //设置目录
            if (xuefaMuluAdapter == null) {
                xuefaMuluAdapter = new XuefaMuluAdapter(this, xuefaBean.getListPicUrl());
                lv_xuefa.setAdapter(xuefaMuluAdapter);
            } else {
                xuefaMuluAdapter.update(xuefaBean.getListPicUrl());
            }
            Utility.setListViewHeightBasedOnChildren(lv_xuefa);
        } else {
            // The non-xuefa path refreshes bookId and mbookBean from the new intent, resets the
            // shelf flag, and re-requests.
            mbookBean = (BookCityBean.ListBean) intent.getSerializableExtra("bookBean");
            isAddToBookshelf = false;
            bookId = intent.getStringExtra("bookId");
            JSONObject json = null;
            try {
                json = new JSONObject(ParamsUtil.postReport(bookId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The new book goes through the same 1050 request path as in onCreate.
            UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", json, requestHandler, 1050);
        }


    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The value is re-read whatever key changed; an empty value leaves the current list and
        // grid unchanged.
        String bookRecommanded = sharedPreferences.getString("bookRecommanded", "");
        if (!"".equals(bookRecommanded)) {
            List<BookDisplayerBean.BooksBean> booksBeen = JSON.parseArray(bookRecommanded, BookDisplayerBean.BooksBean.class);
            recommandBookList = booksBeen;
            bookCaseAdapter.update(recommandBookList);
        }
    }

    /**
     * Routes a successful reply by its request code: 1050 is the book detail and 1054 is
     * add-to-shelf. Any other code is ignored.
     */
    private void notifyUi(String json, BookDetailActivity atyInstance, int requestCode) {
        switch (requestCode) {
            case 1050:
                initTopUI(json);
                break;
            case 1054:
                showHint(this, "已添加至书架", R.id.activity_book_detail);
                // Posts the "shelfDataChanged" string on the default EventBus so that its
                // subscribers learn the shelf has changed.
                EventBus.getDefault().post("shelfDataChanged");
                tv_addto_shelf.setText("已添加到书架");
                isAddToBookshelf = true;
                break;
        }
    }

    /**
     * Copies the header fields into the activity fields; onClick later passes book_name on as the
     * book's name.
     */
    private void initXuefa(XuefaBean xuefaBean) {
        book_name = xuefaBean.getBookName();
        subject_name = xuefaBean.getSubjectName();
        grade = xuefaBean.getStudyStage();
        volume = xuefaBean.getStage();
        publisher = xuefaBean.getPublisher();
    }

    /***
     * 对目录排序
     */
    public void sortIdentify(List<BookCategoryBean> list) {
        try {
            Collections.sort(list, new SortComparatorUtil());
        } catch (Exception e) {
        }
    }

    private void initTopUI(String jsonData) {
        // Parses the reply and replaces the shared unit list. The header comes from the intent's
        // mbookBean, not from this reply.
        BookBean bookBean = JSON.parseObject(jsonData, BookBean.class);
        bookCategoryBeanList = bookBean.getList();
        List<BookCategoryBean> bookCateGoryBeanList1 = new ArrayList<>();
        if (!CheckUtils.isEmpty(bookCategoryBeanList)) {
            sortIdentify(bookCategoryBeanList);
            for (BookCategoryBean bookCategoryBean : bookCategoryBeanList) {
                // Only level-one units become chapters in the visible list.
                if (bookCategoryBean.getLevel_num() == 1) {
                    bookCateGoryBeanList1.add(bookCategoryBean);
                }
            }
            if (!CheckUtils.isEmpty(bookCateGoryBeanList1)) {
                for (BookCategoryBean bookCateGoryBean1 : bookCateGoryBeanList1) {
                    // This local list shadows the field; the inner loop names the field through
                    // "this" so that it scans the full flat list. For example, units A (level 1,
                    // id 10), B and C (parent 10) give A the children [B, C] in sorted order. A
                    // unit whose parent is not a level-one unit is not placed in any chapter.
                    List<BookCategoryBean.ChildrenBean> bookCategoryBeanList = new ArrayList<>();
                    String unit_id = bookCateGoryBean1.getUnit_id();
                    bookCateGoryBean1.getLevel_num();
                    for (BookCategoryBean bookCategoryBean : this.bookCategoryBeanList) {
                        if (bookCategoryBean.getParent_unit_id().equals(unit_id)) {
                            BookCategoryBean.ChildrenBean childrenBean = new BookCategoryBean.ChildrenBean();
                            childrenBean.setUnit_id(bookCategoryBean.getUnit_id());
                            // Each child takes this activity's bookId rather than a value from the
                            // reply.
                            childrenBean.setBook_id(bookId);
                            childrenBean.setPage(bookCategoryBean.getPage());
                            childrenBean.setUnit_name(bookCategoryBean.getUnit_name());
                            bookCategoryBeanList.add(childrenBean);
                        }

                    }
                    bookCateGoryBean1.setChildren(bookCategoryBeanList);

                }
            }
        }
        book_name = mbookBean.getName();
        subject_name = mbookBean.getSubjectName();
        grade = mbookBean.getGradeName();
        volume = mbookBean.getVolume();
        publisher = mbookBean.getPublisherName();
        String coverImage = mbookBean.getCoverImage();
        book_title.setText(book_name);
        book_info.setText(subject_name + " " + grade + " " + volume);
        book_publisher.setText(publisher);
        // The label follows the flag, so reloading the page keeps the "already added" text after a
        // successful add.
        if (isAddToBookshelf) {
            tv_addto_shelf.setText("已添加到书架");
        } else {
            tv_addto_shelf.setText("添加到书架");
        }
        if (coverImage != null) {
            Glide.with(this).load(coverImage)
                    .centerCrop().placeholder(R.mipmap.anz).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_cover);
        }
        // The empty check uses the full flat list, but the adapter gets only the level-one
        // chapters; a reply without level-one units therefore shows an empty list rather than the
        // no-data text.
        if (bookCategoryBeanList == null || bookCategoryBeanList.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            lv_mulu.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            if (isFromXuefa) {
                lv_xuefa.setVisibility(View.VISIBLE);
            } else {
                lv_mulu.setVisibility(View.VISIBLE);
            }
            bookCategoryAdapter.update(bookCateGoryBeanList1);
        }
    }

    /**
     * When the camera permission is missing, it requests the permission with code 1 and shows a
     * toast; when it is already granted, nothing else happens.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            ToastUtil.show(this, "请打开相机权限");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e("permissions:" + permissions + "  requestCode:" + requestCode + "  grantResults:" + grantResults);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.category_more:
                // This button and the one below open the same category screen, and only once units
                // have loaded.
                if (bookCategoryBeanList == null || bookCategoryBeanList.size() <= 0) {
                    return;
                }
                IntentUtil.startActivity(HomeworkCategriesActivity.class, new Intent().putExtra("bookId", bookId).putExtra("bookName", book_name));
                break;
            case R.id.category_more_mulu:
                if (bookCategoryBeanList == null || bookCategoryBeanList.size() <= 0) {
                    return;
                }
                IntentUtil.startActivity(HomeworkCategriesActivity.class, new Intent().putExtra("bookId", bookId).putExtra("bookName", book_name));

                break;
            case R.id.tv_reset_xuefa:
                IntentUtil.startActivity(XueFaActivity.class, new Intent().putExtra("type", type));
                break;
            case R.id.tv_quick_find_question:
                // In the xuefa mode this button does nothing.
                if (!isFromXuefa) {
                    IntentUtil.startActivity(QuickFindTopicActivity.class, new Intent().putExtra("bookId", bookId));
                }
                break;
            case R.id.tv_addto_shelf:
                // In the xuefa mode this button opens XueFaActivity with the current type instead
                // of adding to the shelf.
                if (isFromXuefa) {
                    IntentUtil.startActivity(XueFaActivity.class, new Intent().putExtra("type", type));
                    return;
                }
                if (isAddToBookshelf) {
                    showHint(this, "您已添加到书架", R.id.activity_book_detail);
                    return;
                }
                addToshelf();
                break;
            case R.id.tv_viewbook:
                if (bookCategoryBeanList == null || bookCategoryBeanList.size() <= 0) {
                    return;
                }
                // Opens the whole book with no unit id and uses the book name as the chapter
                // title.
                IntentUtil.startActivity(TitleDisplayActivity.class, new Intent().putExtra("bookId", bookId).putExtra("chapterName", book_name));
                break;
            case R.id.rl_scale:
                hideScaleView();
                break;
            case R.id.scale_img:
                hideScaleView();
                break;
            case R.id.scanner_img:
                checkCameraPermission();
                break;


        }
    }

    /**
     * The success reply comes back to notifyUi as request code 1054, which updates the label and
     * the flag.
     */
    private void addToshelf() {
        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/v1/sta/bookshelf/addBook", RequestObject.addBookToshelf(bookId), requestHandler, 1054);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so that none is handled after the activity is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, and holds the activity only weakly, so that queued messages do not keep a closed
     * activity in memory; messages are dropped once it is collected or finishing.
     */
    private static class RequestHandler extends Handler {

        private WeakReference<BookDetailActivity> atyInstance;

        public RequestHandler(BookDetailActivity atyInstance) {
            this.atyInstance = new WeakReference<BookDetailActivity>(atyInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookDetailActivity activity = atyInstance == null ? null : atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            // A what of 0 carries the reply JSON in obj. A what of -2 on the detail request shows
            // the no-data text in place of the chapter list, and on other requests it is ignored.
            switch (msg.what) {
                case 0:
                    activity.notifyUi(msg.obj.toString(), activity, requestCode);
                    break;
                case -2:
                    if (1050 == requestCode) {
                        activity.tv_nodata.setVisibility(View.VISIBLE);
                        activity.lv_mulu.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Sets the flag first so that the back key closes the overlay, then shows it and loads the
     * image with a placeholder.
     */
    private void showScaleView(String url) {
        isScaleViewshow = true;
        rl_scale.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).placeholder(R.mipmap.xuefa_default).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(scale_img);
        mAttacher.update();
    }


    private void hideScaleView() {
        isScaleViewshow = false;
        rl_scale.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; while the overlay is visible, back closes only the
        // overlay and the event is consumed.
        if (keyCode == 4 && isScaleViewshow) {
            hideScaleView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
