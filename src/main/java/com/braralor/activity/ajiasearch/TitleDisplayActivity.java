/*
 * Shows a book's or unit's pages as a swipeable pager, with a horizontal strip below it listing
 * the questions on the page being shown, and fetches the pages from a server eight at a time.
 * onCreate reads the book, unit and chapter from the launching intent and requests server page
 * index 0. RequestHandler gets each reply, appends the reply's pages to titleDisplayBeanList and
 * rebuilds the pager adapter. Swiping onto the last loaded page requests the next batch, and
 * isLoadingData holds back further requests until a reply message arrives. Tapping a page image or
 * a strip item opens that question's detail screen.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.braralor.Interface.OnPagerItemClickListener;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.adapter.TitleDisplayAdapter;
import com.braralor.adapter.TitleListAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.jsonbean.BackDataTemp;
import com.braralor.model.jsonbean.TitleDisplayBean;
import com.braralor.others.PhotoViewAttacher;
import com.braralor.utils.DisplayUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendStringRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//搜索结果的题目全集页面（显示“目录结构”按钮）
public class TitleDisplayActivity extends RootActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnPagerItemClickListener {
    private SharedPreferences sharedPreferences;
    private ViewPager vp_paper;
    /**
     * Questions of the page being shown; the strip's adapter is fed from this list, and the list
     * is replaced whenever the selected page changes.
     */
    private List<TitleDisplayBean.QuestionsBean> bottomTitleListBeanList = new ArrayList<>();
    /**
     * Every page loaded so far, in server order; it only grows by appending, and pager positions
     * index into it directly.
     */
    private List<TitleDisplayBean> titleDisplayBeanList = new ArrayList<>();
    private RelativeLayout rl_scale;
    private ImageView scale_img;
    private TextView tv_title_percent;
    private PhotoViewAttacher mAttacher;
    /**
     * Comes from the "isFirstsearch" preference, which defaults to false, so the guide overlay
     * shows only when that flag was stored as true; a guide tap or back press clears it.
     */
    private boolean isFirst = true;
    private RelativeLayout guide_view;
    private GridView titlelist;
    private HorizontalScrollView mScrollView;
    private TextView check_original_img, directory_structure;
    private TextView text_title_name;
    private TitleDisplayAdapter titleDisplayAdapter;
    private TitleListAdapter titleListAdapter;
    private RequestHandler requestHandler;
    private String bookId = "";
    private String unitId = "";
    private String chapterName = "";
    /**
     * Denominator of the "n / total" counter, equal to the number of pages loaded.
     */
    private int indexCount = 0;
    private int indextPage = 0;
    private boolean isScaleViewshow = false;
    /**
     * One-based pager position to restore after a reply rebuilds the adapter; it is taken from the
     * pager just before a next-batch request.
     */
    private int currentPage = 1;
    /**
     * Number of pages loaded, compared with the scroll position to detect the last loaded page.
     */
    private int totalCount = 0;
    private int totalPage = 0;
    /**
     * Zero-based server page index of the latest loaded batch; the first reply leaves it at 0 and
     * each later reply adds one.
     */
    private int currentIndex = 0;
    /**
     * True from the moment a next-batch request is sent until the handler receives any message, so
     * repeated scroll callbacks do not send duplicates.
     */
    private boolean isLoadingData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_display);
        getBaseInfo();
        findView();
        text_title_name.setText(chapterName);
        // The handler must exist before loadMore runs, because the request is given this handler
        // to deliver its reply to.
        requestHandler = new RequestHandler(TitleDisplayActivity.this);
        loadMore(currentIndex);
    }

    //获取基本的信息：bookId、unitId、chapterName
    private void getBaseInfo() {
        sharedPreferences = getSharedPreferences("ajia_sp", MODE_PRIVATE);
        isFirst = sharedPreferences.getBoolean("isFirstsearch", false);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        unitId = intent.getStringExtra("unitId");
        // A missing unitId becomes an empty string so it can go into the request list; bookId and
        // chapterName stay null when absent.
        if (unitId == null) {
            unitId = "";
        }
        chapterName = intent.getStringExtra("chapterName");
    }

    //找到控件
    private void findView() {

        rl_scale = (RelativeLayout) findViewById(R.id.rl_scale);
        scale_img = (ImageView) findViewById(R.id.scale_img);
        tv_title_percent = (TextView) findViewById(R.id.tv_title_percent);

        guide_view = (RelativeLayout) findViewById(R.id.guide_view);
        titlelist = (GridView) findViewById(R.id.titlelist);
        mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
        // The strip is a single wide grid row inside this scroll view; setValue sets its width.
        mScrollView.setHorizontalScrollBarEnabled(false);

        check_original_img = (TextView) findViewById(R.id.check_original_img);
        directory_structure = (TextView) findViewById(R.id.directory_structure);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        vp_paper = (ViewPager) findViewById(R.id.vp_paper);
        vp_paper.setOnPageChangeListener(this);
        titleListAdapter = new TitleListAdapter(TitleDisplayActivity.this, bottomTitleListBeanList);
        titlelist.setAdapter(titleListAdapter);
        titleListAdapter.setChangeBg(false);
        titlelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到所选题目的详情
                if (bottomTitleListBeanList == null || bottomTitleListBeanList.size() == 0) {
                    return;
                }
                TitleDisplayBean.QuestionsBean questionsBean = bottomTitleListBeanList.get(position);
                String page = questionsBean.getQuestionPage();
                String questionNum = questionsBean.getQuestionNum();
                String unitIdtemp = questionsBean.getUnitId();
                // Same extras as onPagerItemClick sends; "index" carries the literal string
                // "null", not a null value.
                Intent intent = new Intent().putExtra("unitId", unitIdtemp).putExtra("page", page).putExtra("questionNum", questionNum).putExtra("bookId", bookId).putExtra("isFromDisplay", true).putExtra("index", "null");
                IntentUtil.startActivity(TitleDetailWebViewActivity.class, intent);
                //并且切换颜色
                titleListAdapter.updatePosition(position);
            }
        });

        this.findViewById(R.id.imbtn_back).setOnClickListener(this);
        this.findViewById(R.id.guide_view).setOnClickListener(this);
        directory_structure.setOnClickListener(this);

        // After the guide is shown, the flag is stored as false so later launches skip it.
        if (isFirst) {
            guide_view.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstsearch", false);
            editor.apply();
        } else {
            guide_view.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the strip out as one row, one column per question, each column scaled from a 135-unit
     * width on a 720-pixel-wide reference screen.
     */
    private void setValue() {
        LogUtil.e("setvalue");
        int gridViewWidth = 0;
        Point screenpoint = DisplayUtil.getScreenPoint(this);
        LogUtil.e("screen wid:" + screenpoint.x);
        int item_width = 135;//实际手机的大小dp
        // Multiplying before dividing keeps integer precision; on a 1080-pixel-wide screen 1080 *
        // 135 / 720 = 202.
        item_width = screenpoint.x * item_width / 720;//适配并且获得新的尺寸
        // With no questions the column width stays 0, so only the spacing remains.
        if (bottomTitleListBeanList != null && bottomTitleListBeanList.size() > 0) {
            gridViewWidth = item_width; // 计算GridView宽度
        }
        // 计算每项和每项之间的间隔
        int horizontalSpacing = 16;
        // Total width is column plus spacing times item count; with 202-pixel columns and 5
        // questions that is (202 + 16) * 5 = 1090 pixels, wider than the screen, so the scroll
        // view scrolls it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (gridViewWidth + horizontalSpacing)
                        * titleListAdapter.getCount(), ViewGroup.LayoutParams.WRAP_CONTENT);
        titlelist.setLayoutParams(params);
        titlelist.setColumnWidth(gridViewWidth);
        titlelist.setHorizontalSpacing(horizontalSpacing); // 间距
        titlelist.setStretchMode(GridView.NO_STRETCH);
        titlelist.setNumColumns(titleListAdapter.getCount());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.guide_view) {
            guide_view.setVisibility(View.GONE);
            isFirst = false;
        } else if (vId == R.id.imbtn_back) {
            ApplicationController.getInstance().finishActivity();
        } else if (vId == R.id.directory_structure) {
            //跳转到单元目录的activity：
            Intent intent = new Intent().putExtra("bookId", bookId).putExtra("bookName", chapterName);
            IntentUtil.startActivity(HomeworkCategriesActivity.class, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the scale view, then the guide overlay, and only then falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isScaleViewshow) {
            hideScaleView();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isFirst) {
            guide_view.setVisibility(View.GONE);
            isFirst = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //滑到最后一页时加载下一页
        if (position == totalCount - 1 && currentIndex < totalPage - 1 && !isLoadingData) {
            // Saved so the reply can reopen this page after the adapter is replaced.
            currentPage = vp_paper.getCurrentItem() + 1;
            LogUtil.e("currentIndex:" + (currentIndex + 1));
            loadMore(currentIndex + 1);
            // Cleared later by the handler when the asynchronous reply arrives.
            isLoadingData = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Every parameter is sent as a one-element list; the local bookId and unitId lists shadow the
     * fields, so the values are read through this.
     */
    private void loadMore(int currentIndex) {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setFunctionName("QueryJFBookAndSummerWorkUnitPage");

        Parameters parameters = new Parameters();

        List<String> bookId = new ArrayList<String>();
        bookId.add(this.bookId);
        parameters.setBookId(bookId);

        List<String> unitId = new ArrayList<String>();
        unitId.add(this.unitId == null ? "" : this.unitId);

        List<Integer> pageIndex = new ArrayList<Integer>();
        pageIndex.add(currentIndex);
        parameters.setPageIndex(pageIndex);

        List<Integer> pageSize = new ArrayList<Integer>();
        // Eight pages per batch.
        pageSize.add(8);
        parameters.setPageSize(pageSize);

        parameters.setUnitId(unitId);

        netWorkModel.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            // Gson serializes the model and the text is reparsed into an org.json object for
            // sendRequest; on JSONException the body stays null.
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("ParentServer=" + jsonObject);
        // 1069 is the request code RequestHandler checks against msg.arg1 to recognize this reply.
        UtilSendStringRequest.sendRequest(TitleDisplayActivity.this, 1, "https://app.school.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler, 1069, true);
    }

    @Override
    public void onPageSelected(int position) {
        // Shows the one-based position in the highlight color over the loaded page count, for
        // example "3 / 8".
        String sourceString = "<font color=\"#fe6d77\">" + (position + 1) + " </font>/" + indexCount;
        tv_title_percent.setText(Html.fromHtml(sourceString));
        // The strip is refilled from the selected page's questions and resized to match.
        bottomTitleListBeanList = titleDisplayBeanList.get(position).getQuestions();
        titleListAdapter.update(bottomTitleListBeanList);
        setValue();
    }


    //根据点击坐标找到对应的题目并跳转到题目详情
    @Override
    public void onPagerItemClick(int position, float clickX, float clickY, float w, float h) {
        // Tap coordinates arrive relative to a view w by h and are scaled into the fixed 960 by
        // 1364 space that the question rectangles are compared in. Example: a tap at (540, 700) on
        // a 1080 by 1536 view becomes (480, about 621.6).
        int width = 960;
        int height = 1364;
        clickX = width * clickX / w;
        clickY = height * clickY / h;
        LogUtil.e("clickX:" + clickX + "  clickY:" + clickY);
        float[] clickPoint = new float[2];
        clickPoint[0] = clickX;
        clickPoint[1] = clickY;
        float[] point1 = new float[2];
        float[] point2 = new float[2];
        List<TitleDisplayBean.QuestionsBean> questionsBeans = titleDisplayBeanList.get(position).getQuestions();
        if (questionsBeans == null || questionsBeans.size() == 0) {
            return;
        }
        // Questions are tested in list order and the first whose rectangle contains the point
        // opens; questions without coordinates are skipped.
        for (int i = 0; i < questionsBeans.size(); i++) {
            List<String> coordStr = questionsBeans.get(i).getCoord();
            if (coordStr == null || coordStr.size() == 0) {
                continue;
            }
            // Coordinates are four strings: left x, top y, right x, bottom y; the two point arrays
            // are reused on each pass.
            point1[0] = Float.parseFloat(coordStr.get(0));//x1
            point1[1] = Float.parseFloat(coordStr.get(1));//y1
            point2[0] = Float.parseFloat(coordStr.get(2));//x2
            point2[1] = Float.parseFloat(coordStr.get(3));//y2
            if (isCickBelongedToarea(clickPoint, point1, point2)) {
                String page = questionsBeans.get(i).getQuestionPage();
                String questionNum = questionsBeans.get(i).getQuestionNum();
                String unitIdtemp = questionsBeans.get(i).getUnitId();
                Intent intent = new Intent().putExtra("unitId", unitIdtemp).putExtra("page", page).putExtra("questionNum", questionNum).putExtra("bookId", bookId).putExtra("isFromDisplay", true).putExtra("index", "null");
                IntentUtil.startActivity(TitleDetailWebViewActivity.class, intent);
                return;
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none reach a destroyed activity.
        requestHandler.removeCallbacksAndMessages(null);
    }

    private void hideScaleView() {
        isScaleViewshow = false;
        rl_scale.setVisibility(View.GONE);
    }

    /**
     * Left and top edges count as inside, right and bottom edges as outside, so rectangles sharing
     * an edge never both match.
     */
    private boolean isCickBelongedToarea(float clickPoint[], float point1[], float point2[]) {
        return clickPoint[0] >= point1[0] && clickPoint[0] < point2[0] && clickPoint[1] >= point1[1] && clickPoint[1] < point2[1];
    }


    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; messages
     * for a collected or finishing activity are ignored.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<TitleDisplayActivity> atyInstance;

        public RequestHandler(TitleDisplayActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TitleDisplayActivity aty = atyInstance == null ? null : atyInstance.get();
            if (aty == null || aty.isFinishing()) {
                return;
            }
            // Any message ends the loading state, failures included, so a later swipe can request
            // again.
            aty.isLoadingData = false;
            //分页加载的结果
            if (msg.arg1 == 1069) {
                // msg.obj holds the reply text; fastjson parses it, and its code is copied into
                // msg.what.
                BackDataTemp backDataTemp = JSON.parseObject(msg.obj.toString(), BackDataTemp.class);
                msg.what = backDataTemp.getCode();
                // For 401 the server's message is shown; tapping the hint's bottom view finishes
                // this screen and opens LoginActivity in a new task that clears the back stack.
                if (backDataTemp.getCode() == 401) {
                    aty.showHint(aty, backDataTemp.getMessage(), R.id.activity_title_display);
                    aty.hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TitleDisplayActivity) aty).hintwindow.closeWindow();
                            ApplicationController.getInstance().finishActivity();
                            Intent intent = new Intent();
                            intent.setClass((TitleDisplayActivity) aty, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            aty.startActivity(intent);
                        }
                    });
                    return;
                } else if (backDataTemp.getCode() != 0) {
                    aty.showHint(aty, "请求失败", R.id.activity_title_display);
                    return;
                }
                BackDataTemp.DataBean dataBean = backDataTemp.getData();
                List<TitleDisplayBean> titleDisplayBeanlist = dataBean.getPages();
                // For an empty batch, a hint is shown, and if it is showing, tapping its bottom
                // view closes this screen.
                if (titleDisplayBeanlist == null || titleDisplayBeanlist.size() == 0) {
                    aty.showHint(aty, "无题目详情", R.id.activity_title_display);
                    if (aty.hintwindow != null && aty.hintwindow.isshowing()) {
                        aty.hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((TitleDisplayActivity) aty).hintwindow.closeWindow();
                                ApplicationController.getInstance().finishActivity();
                            }
                        });
                    }
                    return;
                }
                // Only batches after the first advance currentIndex, so it matches the index just
                // requested: the first reply leaves 0, the next makes 1.
                if (!aty.titleDisplayBeanList.isEmpty()) {
                    aty.currentIndex++;
                }
                aty.titleDisplayBeanList.addAll(titleDisplayBeanlist);
                aty.totalPage = dataBean.getTotalPage();
                aty.totalCount = aty.titleDisplayBeanList.size();
                // The adapter is rebuilt over the whole list on every reply, which resets the
                // pager, so the saved position is restored; on the first reply currentPage is 1
                // and item 0 is selected.
                aty.titleDisplayAdapter = new TitleDisplayAdapter(aty, aty.titleDisplayBeanList);
                aty.titleDisplayAdapter.setOnPagerItemClickListener(aty);
                aty.vp_paper.setAdapter(aty.titleDisplayAdapter);
                aty.vp_paper.setCurrentItem(aty.currentPage - 1);
                // The bottom strip is refilled from the page that shows, and only when that page
                // has questions.
                aty.bottomTitleListBeanList = aty.titleDisplayBeanList.get(aty.vp_paper.getCurrentItem()).getQuestions();
                if (aty.bottomTitleListBeanList != null && aty.bottomTitleListBeanList.size() > 0) {
                    aty.titleListAdapter.update(aty.bottomTitleListBeanList);
                    aty.setValue();
                }
                // The counter is rebuilt from the restored position over the new total, for
                // example "8 / 16" after the second batch.
                aty.indexCount = aty.titleDisplayBeanList.size();
                aty.indextPage = aty.currentPage;
                String sourceString = "<font color=\"#fe6d77\">" + aty.indextPage + " </font>/" + aty.indexCount;
                aty.tv_title_percent.setText(Html.fromHtml(sourceString));
            }
        }
    }
}
