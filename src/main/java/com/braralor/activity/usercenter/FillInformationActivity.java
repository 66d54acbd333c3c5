/*
 * Lets a signed-in phone user bind a student, either by area, school, class and name or by student
 * number and name, and then restarts the app in a fresh task. Provinces come from Utils and cities
 * from the local city database; one bottom popup with two wheels serves both province/city and
 * grade/class picking, with selectWhat deciding which. The school arrives through
 * ChooseSchoolActivity's result, and the class list is fetched for that school under request code
 * 1017. A confirm popup then sends the bind request under code 1015. RequestHandler passes each
 * successful reply to analyse or analyseBindresult.
 */
package com.braralor.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.db.DBManager;
import com.braralor.model.CityBean;
import com.braralor.model.ProvinceBean;
import com.braralor.model.jsonbean.GradeClassBean;
import com.braralor.model.jsonbean.LoginBean;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FillInformationActivity extends RootActivity implements View.OnClickListener {
    private View infoBindpage;
    private View numBindpage;
    private TextView tv_info;
    private TextView tv_infobind_btag;
    private PopupWindow infoWindow;
    private TextView tv_num;
    private TextView tv_numbind_btag;
    private EditText et_stunum;
    private EditText et_stuname;
    private PopupWindow pcWindow;
    private WheelView leftWheel;
    private WheelView rightWheel;
    private String phoneNumber;
    /**
     * Bean lists hold ids and codes and the String lists hold the names shown on the wheels, so
     * index i of one matches index i of the other; the wheels are given the String lists
     * themselves, which are cleared and refilled in place rather than replaced.
     */
    private List<ProvinceBean> provinceBeanList = new ArrayList<ProvinceBean>();
    private List<CityBean> cityBeanList = new ArrayList<CityBean>();
    private List<String> provinceList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<String> gradeList = new ArrayList<String>();
    private List<String> classList = new ArrayList<String>();
    private boolean isInit = true;
    private String className;
    private String classId = "";
    private String studentName;
    private String studentNum;
    private String schoolName;
    private String schoolId;
    /**
     * Index of the committed province, starting at 14, so the first initCityData call in onCreate
     * loads that province's cities; the province list must therefore have at least 15 entries.
     */
    private int provincePosition = 14;
    private int cityPosition = 0;
    private int gradePosition = 0;
    private int classPosition = 0;
    /**
     * True while the info-binding page is shown; addStudent, the confirm popup, the bind request
     * and the stored bindType all branch on it.
     */
    private boolean isInfoPageselect = true;
    private List<GradeClassBean> gradeClassBeanList = new ArrayList<GradeClassBean>();
    private GradeClassBean gradeClassBean = null;
    /**
     * Which pair the shared wheel popup is editing: 0 for province/city, 1 for grade/class;
     * btn_sure and the dismiss listener read it to know what to commit or reload.
     */
    private int selectWhat = 0;
    private TextView text_city;
    private TextView text_school;
    private TextView text_class;
    private EditText edit_name;
    private TextView btn_cancle;
    private TextView btn_sure;
    /**
     * Created with the activity so every network call in this class reports back through the same
     * handler, which is then emptied in onDestroy.
     */
    private RequestHandler requestHandler = new RequestHandler(FillInformationActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded before the views are looked up because initData only fills lists and
        // needs no views.
        setContentView(R.layout.activity_fill_information);
        getSpInfo();
        initData();
        initView();
    }

    /**
     * The stored phone number is sent with both kinds of bind request and written back unchanged
     * on success; it is an empty string if none was saved.
     */
    private void getSpInfo() {
        SharedPreferences preferences = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        preferences.getString("token", "");
        phoneNumber = preferences.getString("phone", "");
    }

    /**
     * The name field starts out unable to take focus, so opening a picker doesn't raise the
     * keyboard; it only becomes focusable once tapped (see onClick).
     */
    private void initView() {
        infoBindpage = findViewById(R.id.layout_infobind);
        numBindpage = findViewById(R.id.layout_numbind);

        RelativeLayout rl_infoBind = (RelativeLayout) findViewById(R.id.rl_infobind);
        RelativeLayout rl_numBind = (RelativeLayout) findViewById(R.id.rl_numbind);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_infobind_btag = (TextView) findViewById(R.id.tv_infobind_btag);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_numbind_btag = (TextView) findViewById(R.id.tv_numbind_btag);

        text_city = (TextView) findViewById(R.id.text_city);
        text_school = (TextView) findViewById(R.id.text_school);
        text_class = (TextView) findViewById(R.id.text_class);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_name.setFocusable(false);
        edit_name.setFocusableInTouchMode(false);
        et_stunum = (EditText) findViewById(R.id.et_stunum);
        et_stuname = (EditText) findViewById(R.id.et_stuname);
        TextView btn_bind = (TextView) findViewById(R.id.btn_bind);
        TextView unbind_explain = (TextView) findViewById(R.id.unbind_explain);

        findViewById(R.id.imbtn_back).setOnClickListener(this);
        text_city.setOnClickListener(this);
        text_school.setOnClickListener(this);
        text_class.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        unbind_explain.setOnClickListener(this);
        rl_infoBind.setOnClickListener(this);
        rl_numBind.setOnClickListener(this);
        edit_name.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reply so analyse or analyseBindresult can't run after the activity is
        // gone; the handler also checks its weak reference.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Parses the bind reply, marks which bind form was used, and copies the student profile and
     * token into shared preferences and ApplicationController, so later screens see a logged-in,
     * bound user.
     */
    private void analyseBindresult(String result) {
        LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
        LoginBean.StudentBean studentBean = loginBean.getStudent();
        String token = loginBean.getToken();
        boolean isvip = loginBean.isMember();
        ApplicationController.getInstance().setVip(isvip);
        // The bind type records the page that was visible when the request went out, not anything
        // in the reply.
        if (isInfoPageselect) {
            studentBean.setBindType("infoBind");
        } else {
            studentBean.setBindType("studentNumBind");
        }
        SharedPreferences.Editor edit = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS).edit();
        edit.putString("phone", phoneNumber);//本人手机号码
        edit.putBoolean("isLogin", true);//已登录了
        edit.putString("studentId", studentBean.getStudentId());
        edit.putString("schoolId", studentBean.getSchoolId());
        edit.putString("provinceName", studentBean.getProvinceName());
        edit.putString("provinceId", studentBean.getProvince());
        edit.putString("cityName", studentBean.getCityName());
        edit.putString("cityId", studentBean.getCity());
        edit.putBoolean("hasAddedStudent", true);
        edit.putString("schoolName", studentBean.getSchoolName());
        ApplicationController.getInstance().setConfig("schoolname", studentBean.getSchoolName());
        edit.putString("gradeName", studentBean.getGradeName());
        edit.putInt("gradeId", studentBean.getGrade());
        ApplicationController.getInstance().setGradeId(studentBean.getGrade());
        edit.putString("className", studentBean.getClassName());
        ApplicationController.getInstance().setConfig("classname", studentBean.getClassName());
        edit.putString("studentName", studentBean.getStudentName());
        ApplicationController.getInstance().setConfig("studentName", studentBean.getStudentName());
        edit.putString("examNo", studentBean.getExamNo());
        edit.putString("token", token);
        edit.apply();
        ApplicationController.getInstance().setHasbinded(true);
        ApplicationController.getInstance().setStudentId(studentBean.getStudentId());
        ApplicationController.getInstance().setToken(token);
        ApplicationController.getInstance().setConfig("token", token);
        // This flag is put after the first apply, so only the second apply saves it.
        if (isvip) {
            edit.putBoolean("isVip", true);
        } else {
            edit.putBoolean("isVip", false);
        }
        edit.apply();
        Intent intent = new Intent();
        intent.setClass(FillInformationActivity.this, MainActivity.class);
        //FLAG_ACTIVITY_CLEAR_TASK可以将之前的activity都清理掉
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ApplicationController.getInstance().finishAllActivity();
    }

    /**
     * Turns the grade/class reply into wheel data and opens the picker in grade/class mode, or
     * shows a "no class data" hint if nothing usable came back.
     */
    private void analyse(String result) {
        gradeClassBeanList = JSON.parseArray(result, GradeClassBean.class);
        if (gradeClassBeanList == null) {
            gradeClassBeanList = new ArrayList<GradeClassBean>();
        }
        if (gradeClassBeanList.size() == 0) {
            showHint(this, "暂无班级数据", R.id.activity_fill_information);
            return;
        }
        if (gradeList != null && gradeList.size() > 0) {
            gradeList.clear();
        }
        if (classList != null && classList.size() > 0) {
            classList.clear();
        }
        // Both positions reset because the indices belonged to the previous school's grades.
        gradePosition = 0;
        classPosition = 0;
        List<GradeClassBean> gradesWithClasses = new ArrayList<GradeClassBean>();
        // Grades with no classes are dropped from both the name list and the bean list, so wheel
        // index i always maps to gradeClassBeanList entry i. Example: grades A (no classes) and B
        // (two classes) give gradeList [B] and gradeClassBeanList [B], so wheel index 0 is B.
        for (int i = 0; i < gradeClassBeanList.size(); i++) {
            List<GradeClassBean.ChildrenBean> childList = gradeClassBeanList.get(i).getChildren();

            if (childList != null && childList.size() != 0) {
                gradeList.add(gradeClassBeanList.get(i).getGradeName());
                gradesWithClasses.add(gradeClassBeanList.get(i));
            }
        }
        gradeClassBeanList = gradesWithClasses;
        if (gradeClassBeanList.size() == 0) {
            showHint(this, "暂无班级数据", R.id.activity_fill_information);
            return;
        }
        // The right wheel starts out showing the classes of the first remaining grade, which
        // matches the left wheel's initial selection of gradePosition 0.
        GradeClassBean gc = gradeClassBeanList.get(0);
        if (gc.getChildren() != null && gc.getChildren().size() > 0) {
            for (int j = 0; j < gc.getChildren().size(); j++) {
                classList.add(gc.getChildren().get(j).getClassName());
            }
        }
        showAreaSelectwindow(1);

    }

    private void initData() {
        initProvinceData();
        initCityData();
    }

    /**
     * Fills the province name list once; it is never refreshed later.
     */
    private void initProvinceData() {
        provinceBeanList = Utils.getProvinces();
        for (int i = 0; i < provinceBeanList.size(); i++) {
            provinceList.add(provinceBeanList.get(i).getName());
        }
    }

    /**
     * Reloads the cities of whichever province provincePosition points to at call time, so callers
     * can move that index briefly to preview another province. cityBeanList is replaced by the
     * database result, while cityList is emptied and refilled in place so the wheel that holds it
     * keeps the same list.
     */
    private void initCityData() {
        DBManager dbManager = new DBManager(FillInformationActivity.this);
        dbManager.openCityDatabase();
        if (cityBeanList.size() > 0) {
            cityBeanList.clear();
        }
        cityBeanList = dbManager.getCityList(provinceBeanList.get(provincePosition).getId());
        dbManager.closeCityDatabase();
        if (cityList != null && cityList.size() > 0) {
            cityList.clear();
        }
        for (int i = 0; i < cityBeanList.size(); i++) {
            cityList.add(cityBeanList.get(i).getName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ensure:
                // Closes the explanation dialog opened by unbind_explain, whose ensure button was
                // routed here.
                if (chooseWindow != null) {
                    chooseWindow.closeWindow();
                    chooseWindow = null;
                }
                break;
            case R.id.edit_name:
                // Tapping the name field is the only place it is made focusable; the picker
                // buttons below turn this off again.
                edit_name.setFocusable(true);
                edit_name.setFocusableInTouchMode(true);
                edit_name.requestFocus();
                break;
            case R.id.rl_infobind:
                changeBindViewtype(0);
                break;
            case R.id.rl_numbind:
                changeBindViewtype(-1);
                break;
            case R.id.text_city:
                edit_name.setFocusable(false);
                edit_name.setFocusableInTouchMode(false);
                showAreaSelectwindow(0);
                break;
            case R.id.text_school:
                edit_name.setFocusable(false);
                edit_name.setFocusableInTouchMode(false);
                startChooseSchoolActivity();
                break;
            case R.id.text_class:
                edit_name.setFocusable(false);
                edit_name.setFocusableInTouchMode(false);
                selectClass(view);
                break;
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_sure:
                if (selectWhat == 0) {
                    // The area commit reads the wheels directly. cityBeanList already holds the
                    // cities of the wheel's province, because the wheel listener reloaded it, so
                    // cityPosition indexes the right list.
                    provincePosition = leftWheel.getCurrentPosition();
                    cityPosition = rightWheel.getCurrentPosition();
                    String area = provinceBeanList.get(provincePosition).getName() + cityBeanList.get(cityPosition).getName();
                    text_city.setText(area);
                    // School, class and name depend on the area, so they are cleared along with
                    // their ids and must be chosen again.
                    text_school.setText("");
                    text_class.setText("");
                    edit_name.setText("");
                    schoolName = "";
                    className = "";
                    classId = "";
                }
                if (selectWhat == 1) {
                    // classList was built from the grade now on the left wheel, so the same
                    // classPosition picks both the name and the matching classId. The shown text
                    // gets the 班 (class) suffix, but className is stored without it.
                    gradePosition = leftWheel.getCurrentPosition();
                    classPosition = rightWheel.getCurrentPosition();
                    className = classList.get(classPosition);
                    classId = gradeClassBeanList.get(gradePosition).getChildren().get(classPosition).getClassId();
                    text_class.setText(className + "班");
                }
                // Dismissing runs the dismiss listener, which reloads cities for the province just
                // committed.
                pcWindow.dismiss();

                break;
            case R.id.btn_cancle:
                if (pcWindow != null && pcWindow.isShowing()) {
                    // Cancelling leaves provincePosition unchanged, and the dismiss listener then
                    // restores cityBeanList and cityList to the committed province.
                    pcWindow.dismiss();
                }
                break;
            case R.id.btn_bind:
                InputMethodManager imm = (InputMethodManager) FillInformationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before checking, so the hint or confirm popup isn't
                // covered.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                addStudent();
                break;
            case R.id.unbind_explain:
                showChoose(this, "绑定说明",
                        "1、优学教育APP查看考试服务及相应的功能必须绑定学生信息，然后才可使用。\n 2、一个手机号码只能绑定一名学生账号，请填写真实学生信息绑定，勿用他人信息。" +
                                "\n 3、绑定形式：信息绑定（地区＼学校＼班级＼姓名）和学号绑定（学号＼姓名），两者任选其一。" +
                                "\n 4、若您在绑定过程中出现无法绑定的情况，请仔细核对输入的学生信息是否有误或该学校是否开通优学考试服务。" +
                                "\n 5、若有更多疑问，可致电客服热线：0000-00000000。", R.id.activity_fill_information);
                imm = (InputMethodManager) FillInformationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The explanation dialog shows only its ensure button, which is routed back to
                // this listener so the R.id.ensure case can close it.
                TextView ensure = chooseWindow.getEnsureview();
                TextView cancle = chooseWindow.getCancleview();
                cancle.setVisibility(View.GONE);
                ensure.setOnClickListener(this);
                break;
            case R.id.btn_confirm:
                // Info binding sends the studentName saved by addStudent together with className
                // and classId from the class picker. Number binding reads both fields again at
                // this point. Either reply comes back under code 1015.
                if (isInfoPageselect) {
                    UtilSendRequest.sendRequest(FillInformationActivity.this, 1, "https://app.school-service.example/app-middle-server-v4/student/bind", RequestObject.generateInfoBindobj(studentName, className, phoneNumber, classId), requestHandler, 1015);
                } else {
                    String name = et_stuname.getText().toString();
                    String number = et_stunum.getText().toString();
                    LogUtil.e("studentNumber:" + number);
                    UtilSendRequest.sendRequest(FillInformationActivity.this, 1, "https://app.school-service.example/app-middle-server-v4/student/bind", RequestObject.generateNumberBindobj(name, number, phoneNumber), requestHandler, 1015);
                }
                closeWindow();
                break;
            case R.id.btn_cancle_w:
                closeWindow();
                break;
        }
    }

    /**
     * Checks that the active page is filled in before showing the confirm popup; a blank required
     * value shows a "please fill in complete information" hint instead.
     */
    private void addStudent() {
        if (isInfoPageselect) {
            // The name is saved to studentName here because btn_confirm sends this copy, not the
            // live field.
            studentName = edit_name.getText().toString();
            String provinceId = provinceBeanList.get(provincePosition).getId();
            cityBeanList.get(cityPosition).getPcode();
            String city = text_city.getText().toString();
            // Only these values are checked; classId is not checked on its own.
            if (StringUtil.hasLength(provinceId) && StringUtil.hasLength(studentName) && StringUtil.hasLength(schoolName) && StringUtil.hasLength(className) && StringUtil.hasLength(city)) {
                showStudentInfowindow();

            } else {
                showHint(this, "请填写完整信息", R.id.activity_fill_information);
            }
        } else {
            String name = et_stuname.getText().toString();
            String number = et_stunum.getText().toString();
            if (StringUtil.hasLength(number) && StringUtil.hasLength(name)) {
                showStudentInfowindow();
            } else {
                showHint(this, "请填写完整信息", R.id.activity_fill_information);
            }
        }
    }

    /**
     * Builds a full-screen confirm popup that repeats what the user entered, showing only the
     * block for the active bind type; its confirm and cancel buttons go to onClick as btn_confirm
     * and btn_cancle_w.
     */
    private void showStudentInfowindow() {
        infoWindow = new PopupWindow(getBaseContext());
        View view = View.inflate(getBaseContext(), R.layout.bind_ensure_window, null);
        infoWindow.setContentView(view);
        infoWindow.setFocusable(true);
        infoWindow.setOutsideTouchable(true);
        infoWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable is what lets PopupWindow close on an outside touch or back
        // press on older platform versions.
        infoWindow.setBackgroundDrawable(new BitmapDrawable());
        infoWindow.showAtLocation((View) findViewById(R.id.activity_fill_information), Gravity.CENTER, 0, 0);

        LinearLayout numbind_info = (LinearLayout) view.findViewById(R.id.numbind_info);
        LinearLayout infobind_info = (LinearLayout) view.findViewById(R.id.infobind_info);
        TextView bind_area = (TextView) view.findViewById(R.id.bind_area);
        TextView bind_school = (TextView) view.findViewById(R.id.bind_school);
        TextView bind_class = (TextView) view.findViewById(R.id.bind_class);
        TextView bind_name = (TextView) view.findViewById(R.id.bind_name);
        TextView bind_num = (TextView) view.findViewById(R.id.bind_num);
        TextView bind_name1 = (TextView) view.findViewById(R.id.bind_name1);
        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        TextView btn_cancle = (TextView) view.findViewById(R.id.btn_cancle_w);
        if (isInfoPageselect) {
            infobind_info.setVisibility(View.VISIBLE);
            numbind_info.setVisibility(View.GONE);
            bind_area.setText(text_city.getText().toString());
            bind_school.setText(text_school.getText().toString());
            bind_class.setText(text_class.getText().toString());
            bind_name.setText(edit_name.getText().toString());
        } else {
            infobind_info.setVisibility(View.GONE);
            numbind_info.setVisibility(View.VISIBLE);
            bind_num.setText(et_stunum.getText().toString());
            bind_name1.setText(et_stuname.getText().toString());

        }
        btn_confirm.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    /**
     * Also nulls the reference, so a second call, such as after confirm, does nothing.
     */
    private void closeWindow() {
        if (infoWindow != null && infoWindow.isShowing()) {
            infoWindow.dismiss();
            infoWindow = null;
        }
    }

    private void selectClass(View view) {
        LogUtil.e("text_school:" + text_school.getText().toString());
        // An empty school field or the 请选择 ("please select") placeholder counts as no school
        // chosen.
        if (text_school.getText().toString().equals("") || text_school.getText().toString().equals("请选择")) {
            showHint(FillInformationActivity.this, "请输入学校", R.id.activity_fill_information);
        } else {
            InputMethodManager imm = (InputMethodManager) FillInformationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            selectGradeAndClasses(schoolId);
        }
    }

    /**
     * The grade/class list is requested for the school id returned by ChooseSchoolActivity; the
     * reply goes to analyse under code 1017.
     */
    private void selectGradeAndClasses(String schoolId) {
        UtilSendRequest.sendRequest(FillInformationActivity.this, 0, "https://app.school-service.example/app-middle-server-v4/schools/" + schoolId + "/listGradeClass", null, requestHandler, 1017);
    }

    /**
     * Type 0 fills the wheels with provinces and cities, type 1 with grades and classes. Any popup
     * already showing is dismissed first, so only one exists at a time.
     */
    private void showAreaSelectwindow(int type) {
        selectWhat = type;
        View view = View.inflate(getBaseContext(), R.layout.select_pc_window, null);
        if (pcWindow != null && pcWindow.isShowing()) {
            pcWindow.dismiss();
        }
        pcWindow = new PopupWindow(FillInformationActivity.this);
        pcWindow.setContentView(view);
        pcWindow.setFocusable(true);
        pcWindow.setOutsideTouchable(true);
        pcWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pcWindow.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.white_round_angle));
        pcWindow.showAtLocation((View) findViewById(R.id.activity_fill_information), Gravity.BOTTOM, 0, 0);

        leftWheel = (WheelView) view.findViewById(R.id.wheel_left);
        rightWheel = (WheelView) view.findViewById(R.id.wheel_right);
        leftWheel.setWheelAdapter(new ArrayWheelAdapter(FillInformationActivity.this)); // 文本数据源
        leftWheel.setSkin(WheelView.Skin.Holo);
        if (selectWhat == 0) {
            leftWheel.setWheelData(provinceList);
        } else {
            leftWheel.setWheelData(gradeList);
        }

        rightWheel.setWheelAdapter(new ArrayWheelAdapter(getBaseContext()));
        rightWheel.setSkin(WheelView.Skin.Holo);
        if (selectWhat == 0) {
            rightWheel.setWheelData(cityList);
        } else {
            rightWheel.setWheelData(classList);
        }
        // The left wheel reopens on the last committed province or grade.
        leftWheel.setSelection(selectWhat == 0 ? provincePosition : gradePosition);
        leftWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Province changes only preview: provincePosition is swapped in just long enough
                // for initCityData to load the wheel's province, then put back, so cancelling
                // keeps the committed value.
                if (selectWhat == 0) {
                    int confirmedProvince = provincePosition;
                    provincePosition = position;
                    initCityData();
                    provincePosition = confirmedProvince;
                    rightWheel.setWheelData(cityList);
                    rightWheel.invalidate();
                }
                if (selectWhat == 1) {
                    // Grade changes write gradePosition directly and rebuild classList from that
                    // grade. This works only because analyse dropped grades without classes.
                    gradePosition = position;
                    GradeClassBean gc = gradeClassBeanList.get(gradePosition);
                    if (classList != null && classList.size() > 0) {
                        classList.clear();
                    }
                    for (int i = 0; i < gc.getChildren().size(); i++) {
                        classList.add(gc.getChildren().get(i).getClassName());
                    }
                    rightWheel.setWheelData(classList);
                    rightWheel.invalidate();
                }
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        view.findViewById(R.id.btn_cancle).setOnClickListener(this);
        pcWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only province mode needs a reload: after a confirm or cancel, cityBeanList
                // returns to the committed province, so later index lookups match the city saved
                // as cityPosition.
                if (selectWhat == 0) {
                    initCityData();
                }
            }
        });
        //dismiss listener
        pcWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // A touch outside the popup closes it here and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pcWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Type -1 shows the student-number page and 0 the info page; the active tab is coloured fe6d77
     * and gets its marker, and the other tab's marker is hidden.
     */
    private void changeBindViewtype(int type) {
        switch (type) {
            case -1:
                isInfoPageselect = false;
                infoBindpage.setVisibility(View.GONE);
                numBindpage.setVisibility(View.VISIBLE);
                tv_info.setTextColor(getResources().getColor(R.color.stepTextcolor));
                tv_infobind_btag.setVisibility(View.GONE);
                tv_num.setTextColor(getResources().getColor(R.color.fe6d77));
                tv_numbind_btag.setVisibility(View.VISIBLE);

                break;
            case 0:
                isInfoPageselect = true;
                infoBindpage.setVisibility(View.VISIBLE);
                numBindpage.setVisibility(View.GONE);
                tv_info.setTextColor(getResources().getColor(R.color.fe6d77));
                tv_infobind_btag.setVisibility(View.VISIBLE);
                tv_num.setTextColor(getResources().getColor(R.color.stepTextcolor));
                tv_numbind_btag.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Sends the committed province id and the committed city's pcode as the filter for the school
     * list, and waits for the result under request code 1.
     */
    private void startChooseSchoolActivity() {
        String provinceid = provinceBeanList.get(provincePosition).getId();
        String cityId = cityBeanList.get(cityPosition).getPcode();
        Intent intent = new Intent(this, ChooseSchoolActivity.class);
        intent.putExtra("provinceCode", provinceid);
        intent.putExtra("cityCode", cityId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the request code is not checked.
        if (Activity.RESULT_OK == resultCode) {
            schoolName = data.getExtras().getString("schoolName");
            // Choosing another school clears the class, since classes belong to a school.
            if (!schoolName.equals(text_school.getText())) {
                text_class.setText("");
                className = "";
                classId = "";
            }
            // An empty school name means nothing was picked, so the school id and text stay as
            // they were.
            if ("".equals(schoolName)) {//返回不做任何处理
                return;
            }
            schoolId = data.getExtras().getString("schoolId");
            text_school.setText(schoolName);
        }
    }

    private void setEditable(EditText view, boolean editable) {
        view.setFocusable(editable);
        view.setFocusableInTouchMode(editable);
    }

    /**
     * Static and holding only a weak reference, so queued replies don't keep a destroyed activity
     * in memory.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<FillInformationActivity> atyInstance;

        public RequestHandler(FillInformationActivity activity) {
            super();
            this.atyInstance = new WeakReference<FillInformationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FillInformationActivity fillInformationActivity = this.atyInstance.get();
            // Replies that arrive after the activity was collected or is finishing are dropped.
            if (fillInformationActivity == null || fillInformationActivity.isFinishing()) {
                return;
            }
            // The request code given to sendRequest comes back in arg1 and picks the parser;
            // replies with any other what value are ignored.
            int requestCode = msg.arg1;
            // what == 0 marks a successful response
            if (msg.what == 0) {
                if (requestCode == 1017) {//列出班级
                    fillInformationActivity.analyse(msg.obj.toString());
                }
                if (requestCode == 1015) {//绑定
                    fillInformationActivity.analyseBindresult(msg.obj.toString());
                }
            }
        }
    }
}
