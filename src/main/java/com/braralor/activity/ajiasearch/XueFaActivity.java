/*
 * Lets the user pick a study stage, subject, publisher and stage for one of four book series, then
 * fetches that book's answer detail and opens BookDetailActivity. onCreate reads the series from
 * the intent. Online, it asks the server for the record dictionary; offline, it parses a built-in
 * JSON list. Both paths end in dataDeal, which takes the first record as the default selection and
 * builds the choice lists. Each selector opens a bottom wheel popup, and selectItem narrows the
 * lists below the changed level. Replies come back through RequestHandler, which tells the
 * dictionary reply (tag 1069) apart from the book lookup.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.XuefaData;
import com.braralor.model.jsonbean.XuefaBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.UtilSendStringRequest;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//学法大视野、能力培养与测试、考向标同步导练、牛津高中英语课课练 (根据bookType区分)
public class XueFaActivity extends RootActivity implements View.OnClickListener {

    /**
     * Selector views. The first four open the wheel popup for their level and show the current
     * choice. view_answer starts the book lookup. grade is the label beside the stage selector,
     * and only selectItem changes its wording.
     */
    private TextView choose_area, choose_subject, choose_publisher, choose_grade, view_answer, grade;
    /**
     * The most recently shown wheel popup. Each showBottomWindow call replaces it with a new
     * window, and both the cancel button and selectItem dismiss whatever it points to.
     */
    private PopupWindow selectWindow;
    /**
     * Every record for the current series, each with a study stage, subject, publisher and stage.
     * It is replaced as a whole by the server dictionary or by the built-in list, and every choice
     * list is derived from it.
     */
    private List<XuefaData> xuefaDataList = new ArrayList<>();

    /**
     * Choices for the first selector. onCreate fills it with two fixed values, and a successful
     * dictionary reply rebuilds it from the records in first-seen order.
     */
    private List<String> xueduanList = new ArrayList<>();//学段（初中高中）
    /**
     * Each of these lists holds unique values only, in the order they first appear among the
     * records. Each list is filtered by the current choice at every level above it.
     */
    private List<String> subjectList = new ArrayList<>();//学科
    private List<String> publisher = new ArrayList<>();//出版社
    private List<String> stage = new ArrayList<>();//阶段

    /**
     * Set in onClick just before the popup opens. selectItem reads it to know which level the
     * picked value belongs to and which lower lists to rebuild.
     */
    private int clickPosition = 0;//点击的是哪个TextView，1-4依次是学段、学科、出版社、阶段

    /**
     * The current selection, one value per level. They start empty, so checkBook refuses to send a
     * lookup until dataDeal or selectItem has filled them.
     */
    private String slt_xueduan = "";//选中的学段
    private String slt_subject = "";//选中的学科
    private String slt_publisher = "";//选中的出版社
    private String slt_stage = "";//选中的年级

    private String slect_xueduan = "", slect_subject = "", slect_pulisher = "",
            slect_stage = "";

    private int xueduan_clickPosition = 0, subject_clickPosition = 0, publisher_clickPosition = 0;

    /**
     * Scratch list reused by selectItem. It is cleared and refilled with the records matching the
     * levels above the changed one, then scanned to rebuild the lower lists and to take new
     * defaults from its first entry.
     */
    private List<XuefaData> tempXuefaDataList = new ArrayList<>();
    /**
     * Read from the intent extra "type", defaulting to 1. It picks the header image, the series
     * name sent to the server, and the SharedPreferences key for the saved reply.
     */
    private int type = 1;   // 1:学法大视野; 2:能力培养与测试; 3:考向标同步导练; 4:牛津高中英语课课练
    /**
     * Series name sent both as the dictionary query and as bookName in the lookup URL. It keeps
     * this initial value when type is outside 1 to 4.
     */
    private String bookType = "学法大视野";

    /**
     * The order matters. The handler must exist before netWork hands it to the request, and
     * getBaseInfo must run before findView, which reads type to choose the header image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_fa);
        requestHandler = new RequestHandler(this);
        getBaseInfo();
        findView();
        // These two fixed stages are the first selector's choices when the built-in records are
        // used. A successful dictionary reply replaces them with the stages found in the server
        // records.
        xueduanList.clear();
        xueduanList.add("初中");
        xueduanList.add("高中");
        // Online, the selectors stay empty until the dictionary reply arrives and is parsed.
        // Offline, the built-in records fill them at once, within onCreate.
        if (NetUtil.isNetworkAvailable(this)) {
            netWork();
        } else {
            initData();
        }
    }

    /**
     * Maps the intent's type to the series name. A missing extra gives 1. A value outside 1 to 4
     * leaves bookType at its initial value and also matches no case in findView or notifyUi.
     */
    private void getBaseInfo() {
        type = getIntent().getIntExtra("type", 1);
        switch (type){
            case 1:
                bookType = "学法大视野";
                break;
            case 2:
                bookType = "能力培养与测试";
                break;
            case 3:
                bookType = "考向标同步导练";
                break;
            case 4:
                bookType = "牛津高中英语课课练";
                break;
        }
    }

    /**
     * Builds the dictionary query for the current series. It is a NetWorkModel whose id and
     * function name are both QueryBakClazzDic and whose bookName is a one-element list holding
     * bookType. Gson serializes it and the text is rewrapped as an org.json object for the
     * request.
     */
    private void netWork() {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("QueryBakClazzDic");
        netWorkModel.setFunctionName("QueryBakClazzDic");
        Parameters parameters = new Parameters();
        List<String> snames = new ArrayList<>();
        snames.add(bookType);
        parameters.setBookName(snames);
        netWorkModel.setParameters(parameters);
        JSONObject object = null;
        try {
            // If Gson's output cannot be parsed, the stack trace is printed and object stays null
            // when it is passed to the request below.
            object = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag 1069 comes back to the handler as msg.arg1, which is how RequestHandler tells
        // this dictionary reply apart from the book lookup sent by checkBook.
        UtilSendStringRequest.sendRequest(this, 1, "https://app.backend.example/app-middle-server-v4/api/ParentServer/single", object, requestHandler, 1069, true);
    }

    /**
     * Offline source of records: a fixed JSON array of objects with studyStage, subject, publisher
     * and stage keys, parsed into xuefaDataList. The same array is used whatever the series type
     * is. Its first entry, 初中/语文/北师大版/九年级下册, becomes the default selection in dataDeal. It is also
     * the fallback when the dictionary reply has a non-zero code or cannot be parsed.
     */
    private void initData() {
        String xuefa = "[\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"北师大版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"北师大版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"信息技术\",\n" +
                "    \"publisher\" : \"南方版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"信息技术\",\n" +
                "    \"publisher\" : \"南方版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"思想品德\",\n" +
                "    \"publisher\" : \"湘师大版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"思想品德\",\n" +
                "    \"publisher\" : \"湘师大版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"思想品德\",\n" +
                "    \"publisher\" : \"人民版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"思想品德\",\n" +
                "    \"publisher\" : \"人民版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"岳麓版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"岳麓版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"北师大版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"苏教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"苏教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"道德与法治\",\n" +
                "    \"publisher\" : \"人民版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"华东师大版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"华东师大版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"华东师大版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"选修6\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"选修5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"选修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"必修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"湘教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"道德与法治\",\n" +
                "    \"publisher\" : \"湘师大版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"语文版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"语文版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"语文版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"教科版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"教科版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块一\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块五\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块四\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块十一\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块十\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块三\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块七\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块六\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块九\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块二\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"译林版\",\n" +
                "    \"stage\" : \"模块八\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"道德与法治\",\n" +
                "    \"publisher\" : \"人教版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"地理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"思想品德\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"思想品德\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"九年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"英语\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"八年级下册\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修4-7\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修4-5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修4-4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修4-1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修2-3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修2-2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修2-1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修1-2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修1-1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"数学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"生物\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：中外传记作品选读\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：中国小说欣赏\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：中国文化经典研读\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：中国古代诗歌散文欣赏\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：语言文字运用\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：新闻阅读与实践\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：文章写作与修改\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修：外国小说欣赏\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"语文\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3-5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3-4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3-3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3-2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3-1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修1-1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"物理\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"化学\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"政治\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"政治\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修4\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"政治\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修2\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"政治\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"选修5\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"政治\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修3\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"高中\",\n" +
                "    \"subject\" : \"政治\",\n" +
                "    \"publisher\" : \"人教版\",\n" +
                "    \"stage\" : \"必修1\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"studyStage\" : \"初中\",\n" +
                "    \"subject\" : \"历史\",\n" +
                "    \"publisher\" : \"岳麓版2016\",\n" +
                "    \"stage\" : \"七年级下册\"\n" +
                "  }\n" +
                "]";
        // fastjson maps each object's keys onto XuefaData by property name. The resulting list
        // replaces whatever xuefaDataList held before.
        xuefaDataList = JSON.parseArray(xuefa, XuefaData.class);

        LogUtil.e("xuefaDataList:" + xuefaDataList.toString());
        // xueduanList is left as the two fixed stages from onCreate, both of which appear in this
        // array.
        dataDeal();
    }

    /**
     * Sets the default selection to the first record, builds the subject, publisher and stage
     * lists for it, then shows them. It expects at least one record, since the defaults are read
     * from index 0. Example with the built-in records: the defaults are 初中, 语文, 北师大版, 九年级下册.
     * Subjects come out as 语文, 信息技术, 思想品德, 历史, 生物, 道德与法治, 数学, 地理, 物理, 化学, 英语. Publishers come out
     * as 北师大版, 北师大版2016, 语文版, 语文版2016, 人教版2016, 人教版. Stages come out as 九年级下册, 八年级下册.
     */
    private void dataDeal() {
        slt_xueduan = xuefaDataList.get(0).getStudyStage();
        slt_subject = xuefaDataList.get(0).getSubject();
        slt_publisher = xuefaDataList.get(0).getPublisher();
        slt_stage = xuefaDataList.get(0).getStage();

        // xueduanList is not cleared here. It is either the two fixed stages from onCreate, or
        // anaylyseCondition rebuilt it just before calling this method.
        subjectList.clear();
        publisher.clear();
        stage.clear();
        // One pass fills all three lists. A value is added only once, and only when its record
        // matches every level above it, so each list keeps the order of first appearance among the
        // matching records.
        for (int i = 0; i < xuefaDataList.size(); i++) {
            String xueduan = xuefaDataList.get(i).getStudyStage();
            String subject = xuefaDataList.get(i).getSubject();
            String publisherNmae = xuefaDataList.get(i).getPublisher();
            String stageName = xuefaDataList.get(i).getStage();

            // Subjects are limited to records of the default stage. Without this check, subjects
            // taught only at the other stage would appear in the list.
            if (!hasValue(subjectList, subject)) {
                if (xueduan.equals(slt_xueduan))
                    subjectList.add(subject);//此时的学段是第一个
            }
            //第一个学段第一个学科的出版社列表
            if (!hasValue(publisher, publisherNmae)) {
                // A publisher must match both the default stage and the default subject.
                if (subject.equals(slt_subject) && xueduan.equals(slt_xueduan))
                    publisher.add(publisherNmae);
            }
            //第一个学段、学科、出版社的阶段列表
            if (!hasValue(stage, stageName)) {
                // A stage value needs all three upper levels to match the defaults. For example,
                // 八年级下册 under 北师大版 is kept, but the same text under 语文版 is not, because that
                // record's publisher differs.
                if (subject.equals(slt_subject) && xueduan.equals(slt_xueduan) && publisherNmae.equals(slt_publisher))
                    stage.add(stageName);
            }
        }
        // Refreshes the four selectors only after every list is rebuilt, so the shown defaults and
        // the lists agree.
        initSections();
    }


    /**
     * Linear search for an equal string. text must be non-null because equals is called on it. An
     * empty list gives false. Every list build calls this once per record, so the cost grows with
     * the record count times the list length.
     */
    private boolean hasValue(List<String> xueduanList, String text) {
        for (int i = 0; i < xueduanList.size(); i++) {
            if (text.equals(xueduanList.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Binds the views, sends every click to onClick, and sets the header image by type. A type
     * outside 1 to 4 leaves the image unset.
     */
    private void findView() {
        choose_area = findViewById(R.id.choose_area);
        choose_subject = findViewById(R.id.choose_subject);
        choose_publisher = findViewById(R.id.choose_publisher);
        choose_grade = findViewById(R.id.choose_grade);
        view_answer = findViewById(R.id.view_answer);
        grade = findViewById(R.id.grade);
        ImageView top = findViewById(R.id.img_top);

        choose_area.setOnClickListener(this);
        choose_subject.setOnClickListener(this);
        choose_publisher.setOnClickListener(this);
        choose_grade.setOnClickListener(this);
        view_answer.setOnClickListener(this);
        // The back button also goes through onClick, where it finishes this screen through
        // ApplicationController.
        findViewById(R.id.imbtn_back).setOnClickListener(this);

        switch (type) {
            case 1:
                top.setBackground(getResources().getDrawable(R.mipmap.xuefatop));
                break;
            case 2:
                top.setBackground(getResources().getDrawable(R.mipmap.nlpy_top));
                break;
            case 3:
                top.setBackground(getResources().getDrawable(R.mipmap.tbdl_top));
                break;
            case 4:
                top.setBackground(getResources().getDrawable(R.mipmap.njgzyy_top));
                break;
        }

    }

    /**
     * Shows the current selection in the four selectors and gives them the gray text and bordered
     * background. Only dataDeal calls it, so the grade label keeps its layout text until a stage
     * is picked in the popup.
     */
    private void initSections() {
        choose_area.setText(slt_xueduan);
        choose_subject.setText(slt_subject);
        choose_publisher.setText(slt_publisher);
        choose_grade.setText(slt_stage);
        setTextViewnormal(choose_area);
        setTextViewnormal(choose_subject);
        setTextViewnormal(choose_publisher);
        setTextViewnormal(choose_grade);
    }


    /**
     * Each selector stores its level in clickPosition before opening the popup with its list, so
     * that selectItem applies the pick to the right level. The lists are the live fields, so the
     * popup always shows the choices left by the last cascade.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_area:
                clickPosition = 1;
                showBottomWindow(xueduanList);
                break;
            case R.id.choose_grade:
                clickPosition = 4;
                showBottomWindow(stage);
                break;
            case R.id.choose_publisher:
                clickPosition = 3;
                showBottomWindow(publisher);
                break;
            case R.id.choose_subject:
                clickPosition = 2;
                showBottomWindow(subjectList);
                break;
            case R.id.imbtn_back:
                // Finishes this screen through ApplicationController, the same call notifyUi uses
                // after opening the detail screen.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.view_answer:
                // Starts the lookup with the current four choices.
                checkBook();
                break;
            // window_cancle belongs to the popup layout. It reaches this switch because
            // showBottomWindow registers the activity as that button's listener. Closing the popup
            // this way leaves the selection unchanged.
            case R.id.window_cancle:
                if (null != selectWindow && selectWindow.isShowing()) {
                    selectWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Sends the lookup only when all four levels are set. They stay empty until the records load,
     * which is when the hint appears. Every value is URL-encoded as UTF-8 so Chinese text survives
     * in the query. The reply is tagged 1060, and the handler passes it to notifyUi when the
     * message's what is 0.
     */
    private void checkBook() {
        if ("".equals(slt_xueduan) || "".equals(slt_subject)
                || "".equals(slt_publisher) || "".equals(slt_stage)) {
            showHint(this, "请输入完整", R.id.activity_xue_fa);
            return;
        }
        // With the built-in default selection, the query carries bookName, studyStage=初中,
        // subjectName=语文, publisher=北师大版 and stage=九年级下册, each percent-encoded. For example, 初中 is
        // sent as %E5%88%9D%E4%B8%AD.
        UtilSendRequest.sendRequest(this, 0, "https://app.backend.example/app-middle-server-v4/v1/sta/books/answer_detail?" +
                "bookName=" + enCode(bookType) + "&studyStage=" + enCode(slt_xueduan) + "&subjectName=" + enCode(slt_subject) +
                "&publisher=" + enCode(slt_publisher) + "&stage=" + enCode(slt_stage), null, requestHandler, 1060);
    }

    /**
     * Encodes one query value in UTF-8. Every Java platform must support that charset, so the
     * catch branch is not expected to run; if it did, the method would return null.
     */
    private String enCode(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created in onCreate before any request is sent. onDestroy clears its pending messages.
     */
    private RequestHandler requestHandler;

    /**
     * Static nested class that holds the activity only through a WeakReference, so a pending reply
     * does not keep a destroyed activity in memory. It reaches the activity's private fields and
     * methods through that reference.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<XueFaActivity> atyInstance;

        public RequestHandler(XueFaActivity target) {
            atyInstance = new WeakReference<XueFaActivity>(target);
        }

        /**
         * Runs on the looper of the thread that created the handler. That is the main thread,
         * since onCreate created it, so view updates made from here are allowed.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity has been collected, or while it is finishing,
            // are dropped without any UI work.
            XueFaActivity mInstance = atyInstance == null ? null : atyInstance.get();
            if (null == mInstance || mInstance.isFinishing()) {
                return;
            }
            // arg1 carries the tag given when the request was sent. 1069 is the dictionary query
            // from netWork; anything else is treated as the book lookup.
            if (msg.arg1 == 1069) {
                // obj must be non-null here, since toString is called on it. An empty reply
                // returns without falling back to the built-in records, so the selectors stay
                // empty.
                String jsonStr = msg.obj.toString();
                if ("".equals(jsonStr)) {
                    return;
                }
                anaylyseCondition(jsonStr, mInstance);
            } else {
                // Only messages whose what is 0 reach notifyUi. Any other value is ignored here.
                if (msg.what == 0) {
                    mInstance.notifyUi(msg.obj.toString(), mInstance, msg.arg1);
                }
            }
        }

        /**
         * Parses the dictionary reply. On code 0, the server's dics array replaces both the record
         * list and xueduanList, and defaults are then picked. Any other code falls back to the
         * built-in records. A JSON error is logged and also falls back to the built-in records.
         */
        private void anaylyseCondition(String json, XueFaActivity xueFaActivity) {
            try {
                JSONObject object = new JSONObject(json);
                // getInt throws JSONException when code is missing or not a number, which leads to
                // the catch branch and the built-in records.
                int code = object.getInt("code");
                if (code == 0) {
                    JSONObject data = object.getJSONObject("data");
                    JSONArray dics = data.getJSONArray("dics");
                    //获取到页面信息
                    xueFaActivity.xuefaDataList = JSON.parseArray(dics.toString(), XuefaData.class);
                    if (xueFaActivity.xuefaDataList == null || xueFaActivity.xuefaDataList.size() == 0)
                        return;
                    // The stages are rebuilt from the records, with indexOf used for
                    // deduplication, in first-seen order. For example, if the records' stages run
                    // 高中, 初中, 高中, the list becomes 高中, 初中. This must happen before dataDeal, which
                    // does not touch xueduanList.
                    xueFaActivity.xueduanList.clear();
                    for (int i = 0; i < xueFaActivity.xuefaDataList.size(); i++) {
                        String xueduanName = xueFaActivity.xuefaDataList.get(i).getStudyStage();
                        if (xueFaActivity.xueduanList.indexOf(xueduanName) == -1)
                            xueFaActivity.xueduanList.add(xueduanName);
                    }
                    // Sets the defaults from the first server record and builds the lower lists
                    // from the server data.
                    xueFaActivity.dataDeal();
                } else {
                    // A non-zero code replaces the records with the built-in list and keeps the
                    // two fixed stages.
                    xueFaActivity.initData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply, or a missing data or dics key, ends here. The selectors are
                // then filled from the built-in records.
                xueFaActivity.initData();
            }
        }
    }


    /**
     * Handles the book lookup. A dictionary reply (1069) never opens a book, and an empty reply
     * means no matching book. Otherwise the parsed bean goes to BookDetailActivity under
     * xuefabean, with isFromXuefa true and type under key "type", and this activity is closed.
     */
    private void notifyUi(String message, XueFaActivity mInstance, int tagId) {
        // Guards against a dictionary reply being treated as a book, even though the handler
        // already routes tag 1069 elsewhere.
        if (tagId == 1069) {
            return;
        }
        // An empty body from the lookup is taken to mean no book matches the four choices. The
        // screen stays open so the user can change them.
        if ("".equals(message)) {
            showHint(this, "未找到匹配书籍", R.id.activity_xue_fa);
            return;
        }
        // The bean goes into the Bundle as parsed. If parsing yields null, the detail screen still
        // opens and only the save below is skipped.
        XuefaBean xuefaBean = JSON.parseObject(message, XuefaBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("xuefabean", xuefaBean);
        // isFromXuefa and type are passed alongside the bean so the detail screen receives the
        // series as well as the book.
        IntentUtil.startActivity(BookDetailActivity.class, new Intent().putExtra("isFromXuefa", true).putExtras(bundle).putExtra("type", type));
        ApplicationController.getInstance().finishActivity();
        if (null != xuefaBean) {
            // The raw reply string is kept in the ajia_sp preferences under a key chosen by type,
            // so each series keeps its own last result. A type outside 1 to 4 writes nothing.
            // commit writes synchronously on this thread.
            SharedPreferences sharedPreferences = getSharedPreferences("ajia_sp", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            switch (type) {
                case 1:
                    editor.putString("spXuefajson", message);
                    break;
                case 2:
                    editor.putString("spNenglijson", message);
                    break;
                case 3:
                    editor.putString("spTongbujson", message);
                    break;
                case 4:
                    editor.putString("spNiujingjson", message);
                    break;
            }
            editor.commit();
        }
    }


    /**
     * Opens a full-screen popup, anchored at the bottom of the root layout, with a wheel over the
     * given list. A pick comes either from the save button, which uses the wheel's current
     * position, or from tapping a wheel item directly. Both go through selectItem, which also
     * dismisses the popup. The list reference is captured, so selectItem indexes the same list
     * that was shown.
     */
    private void showBottomWindow(final List<String> list) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_xuefa_window, null);
        // A new window is created on each call and the field is overwritten, so only the latest
        // window can be dismissed through selectWindow.
        selectWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        selectWindow.setFocusable(true);
        selectWindow.setOutsideTouchable(true);
        // Setting a background drawable together with focusable and outside-touchable lets a touch
        // outside the content close the window.
        selectWindow.setBackgroundDrawable(new BitmapDrawable());
        selectWindow.showAtLocation((View) findViewById(R.id.activity_xue_fa),
                Gravity.BOTTOM, 0, 0);
        final WheelView wheelView = popupView.findViewById(R.id.wheel_view);
        TextView select = popupView.findViewById(R.id.window_save);
        TextView cancel = popupView.findViewById(R.id.window_cancle);
        // Adapter, skin and data are set on the wheel after the window is shown. setWheelData is
        // what fills the wheel with the list's strings.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(list);
        wheelView.setWheelClickable(true);
        // The cancel button shares the activity's onClick, where it is matched by its
        // window_cancle id.
        cancel.setOnClickListener(this);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button takes whatever item the wheel currently rests on.
                int position = wheelView.getCurrentPosition();
                selectItem(list, position);
            }
        });
        wheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // A direct tap on a wheel item applies it at once, the same way the save button
                // does.
                selectItem(list, position);
            }
        });
    }

    /**
     * Applies a pick to the level in clickPosition and cascades downward. Each lower level is
     * reset to the first matching record's values, and its list is rebuilt from the records that
     * match every level above. position must be a valid index into list. Example with the built-in
     * records: picking 高中 selects 地理, 湘教版 and 选修6 from the first 高中 record. Subjects then become
     * 地理, 英语, 数学, 生物, 语文, 物理, 化学, 历史, 政治, and stages become 选修6, 选修5, 选修3, 必修3, 必修2, 必修1.
     */
    private void selectItem(List<String> list, int position) {
        // The value is read before any list is cleared, because list may be one of the lists
        // rebuilt below.
        String showContent = list.get(position);
        switch (clickPosition) {
            case 1://学段，需重新填入学科、出版社、阶段
                slt_xueduan = showContent;

                slect_xueduan = showContent;

                choose_area.setText(slt_xueduan);

                // The stage selector's label depends on the study stage: 高中 gets one wording and
                // any other value gets the other. Only this branch changes the label.
                if ("高中".equals(slt_xueduan))
                    grade.setText("教材阶段：");
                else
                    grade.setText("年级：");


                // All three lower lists are emptied first, because the rebuild below only appends.
                subjectList.clear();
                publisher.clear();
                stage.clear();

                // Collects the records of the picked stage. get(0) below needs at least one record
                // with that stage.
                tempXuefaDataList.clear();
                for (int i = 0; i < xuefaDataList.size(); i++) {
                    if (showContent.equals(xuefaDataList.get(i).getStudyStage())) {
                        tempXuefaDataList.add(xuefaDataList.get(i));
                    }
                }
                // Each lower level defaults to the first matching record in list order, and the
                // selectors show these values at once.
                slt_subject = tempXuefaDataList.get(0).getSubject();
                slt_publisher = tempXuefaDataList.get(0).getPublisher();
                slt_stage = tempXuefaDataList.get(0).getStage();

                choose_subject.setText(slt_subject);
                choose_publisher.setText(slt_publisher);
                choose_grade.setText(slt_stage);

                // Every record here already has the picked stage. The publisher list then narrows
                // to the new default subject, and the stage list narrows to the new default
                // subject and publisher.
                for (int i = 0; i < tempXuefaDataList.size(); i++) {
                    String xueduan = tempXuefaDataList.get(i).getStudyStage();
                    String subject = tempXuefaDataList.get(i).getSubject();
                    String publi = tempXuefaDataList.get(i).getPublisher();
                    String sta = tempXuefaDataList.get(i).getStage();

                    if (!hasValue(subjectList, subject)) {
                        //当前选中的学段
                        if (xueduan.equals(slt_xueduan))
                            subjectList.add(subject);
                    }
                    //当前学段第一个学科的出版社列表
                    if (!hasValue(publisher, publi)) {
                        if (subject.equals(slt_subject) && xueduan.equals(slt_xueduan))
                            publisher.add(publi);
                    }
                    //当前学段、学科、出版社的阶段列表
                    if (!hasValue(stage, sta)) {
                        if (subject.equals(slt_subject) && publi.equals(slt_publisher) && xueduan.equals(slt_xueduan))
                            stage.add(sta);
                    }


                }
                break;
            case 2://学科，需重新填入出版社、阶段
                // The stage choice is kept. The subject list is left as it is, since it depends
                // only on the stage.
                slt_subject = showContent;
                choose_subject.setText(slt_subject);
                publisher.clear();
                stage.clear();

                // Narrows to records with the current stage and the new subject. get(0) below
                // needs at least one such record, which holds when the subject came from
                // subjectList.
                tempXuefaDataList.clear();
                for (int i = 0; i < xuefaDataList.size(); i++) {
                    String xueduan = xuefaDataList.get(i).getStudyStage();
                    String subject = xuefaDataList.get(i).getSubject();
                    if (slt_xueduan.equals(xueduan) && slt_subject.equals(subject)) {
                        tempXuefaDataList.add(xuefaDataList.get(i));
                    }
                }
                // The publisher and the stage both default to the first matching record.
                slt_publisher = tempXuefaDataList.get(0).getPublisher();
                slt_stage = tempXuefaDataList.get(0).getStage();

                choose_publisher.setText(slt_publisher);
                choose_grade.setText(slt_stage);

                // Both lists are rebuilt from the filtered records, and the stage list also
                // requires the new default publisher. Example with the built-in records: picking
                // 数学 under 初中 gives 华东师大版 and 七年级下册. Publishers come out as 华东师大版, 湘教版, 人教版, and
                // stages as 七年级下册, 九年级下册, 八年级下册.
                for (int i = 0; i < tempXuefaDataList.size(); i++) {
                    String xueduan = tempXuefaDataList.get(i).getStudyStage();
                    String subject = tempXuefaDataList.get(i).getSubject();
                    String publi = tempXuefaDataList.get(i).getPublisher();
                    String sta = tempXuefaDataList.get(i).getStage();

                    //当前学段、学科的出版社列表
                    if (!hasValue(publisher, publi)) {
                        if (xueduan.equals(slt_xueduan) && subject.equals(slt_subject))
                            publisher.add(publi);
                    }
                    //当前学段、学科、出版社的阶段列表
                    if (!hasValue(stage, sta)) {
                        if (publi.equals(slt_publisher) && xueduan.equals(slt_xueduan) && subject.equals(slt_subject))
                            stage.add(sta);
                    }
                }
                break;
            case 3://出版社,需重新填入阶段
                // The stage and subject choices are kept, and only the stage list needs
                // rebuilding.
                slt_publisher = showContent;
                choose_publisher.setText(slt_publisher);
                stage.clear();

                // Narrows to records matching all three chosen levels. Inside this loop, the local
                // variable publisher hides the publisher field.
                tempXuefaDataList.clear();
                for (int i = 0; i < xuefaDataList.size(); i++) {
                    String xueduan = xuefaDataList.get(i).getStudyStage();
                    String subject = xuefaDataList.get(i).getSubject();
                    String publisher = xuefaDataList.get(i).getPublisher();
                    if (slt_xueduan.equals(xueduan) && slt_subject.equals(subject) && slt_publisher.equals(publisher)) {
                        tempXuefaDataList.add(xuefaDataList.get(i));
                    }
                }
                // The stage defaults to the first matching record. For example, 初中/语文/人教版 on the
                // built-in records gives 九年级下册, with choices 九年级下册 and 八年级下册.
                slt_stage = tempXuefaDataList.get(0).getStage();

                choose_grade.setText(slt_stage);

                // Every filtered record already matches all three levels, so this loop only
                // removes duplicate stage values.
                for (int i = 0; i < tempXuefaDataList.size(); i++) {
                    String xueduan = tempXuefaDataList.get(i).getStudyStage();
                    String subject = tempXuefaDataList.get(i).getSubject();
                    String publi = tempXuefaDataList.get(i).getPublisher();
                    String sta = tempXuefaDataList.get(i).getStage();

                    //当前学段、学科、出版社的阶段列表
                    if (!hasValue(stage, sta)) {
                        if (publi.equals(slt_publisher) && xueduan.equals(slt_xueduan) && subject.equals(slt_subject))
                            stage.add(sta);

                    }
                }
                break;
            // The stage is the lowest level, so nothing below it needs rebuilding.
            case 4:
                slt_stage = showContent;
                choose_grade.setText(slt_stage);
                break;
        }
        // Closes the popup whichever level was picked. The null check covers a call made when no
        // popup was ever created.
        if (null != selectWindow && selectWindow.isShowing()) {
            selectWindow.dismiss();
        }
    }

    /**
     * Applies the unselected look to a selector: gray text and the gray bordered background.
     */
    private void setTextViewnormal(TextView view) {
        view.setTextColor(getResources().getColor(R.color.gray_font_color_1));
        view.setBackground(getResources().getDrawable(R.drawable.gray_bounds_bg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message for this handler, so replies already queued
        // are not handled after the activity is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }
}
