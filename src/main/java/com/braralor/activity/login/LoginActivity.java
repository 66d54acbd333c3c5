/*
 * Signs a user in with phone number and password and, on success, records the session and opens
 * the next screen. sendLogin() checks the fields and the network, remembers the phone number and
 * posts the request with code 1001. The static RequestHandler passes a what == 0 reply to
 * getJsonAnalyze(). That method parses the reply into a LoginBean and writes the token, the VIP
 * flag and any bound-student details to both the ApplicationController singleton and the "ajia_sp"
 * preferences. It then closes every activity and starts the screen chosen by user type and by the
 * link extra read in initView().
 */
package com.braralor.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.model.jsonbean.LoginBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.ClearEditText;

import java.lang.ref.WeakReference;

public class LoginActivity extends RootActivity implements View.OnClickListener {
    private ClearEditText editPhoneNumber;// 手机编号
    private ClearEditText editPassword;// 密码
    /**
     * Set by sendLogin(account, pwd) before the request goes out, and read later by
     * getJsonAnalyze() and saveStudents(), so a reply is only meaningful after that call; both
     * start as empty strings.
     */
    private String mPhoneNumber = "", mPassword = "";// 保存信息
    /**
     * Created during field initialisation with this activity, which the handler holds only weakly.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    /**
     * Copied from the launching intent in initView() and forwarded unchanged to the next screen;
     * each is null when the caller did not supply it.
     */
    private String link,title,messageid;
    private ImageView img_phone,img_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown when the window opens, so typing can start at
        // once.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        getWindow().setSoftInputMode(mode);
        setContentView(R.layout.activity_login);
        // Removes the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        initView();
    }

    /**
     * Runs only from RequestHandler on a successful reply, on the main thread, after
     * sendLogin(account, pwd) has stored mPhoneNumber.
     */
    private void getJsonAnalyze(String response) {
        LogUtil.e("登陆成功！");
        LoginBean loginbean = JSON.parseObject(response, LoginBean.class);
        LogUtil.e("data:" + loginbean.toString());
        LoginBean.StudentBean studentBean = loginbean.getStudent();
        String token = loginbean.getToken();
        String userType = loginbean.getType();
        boolean isVip = loginbean.isMember();//判断是否为会员
        ApplicationController.getInstance().setVip(isVip);
        // The controller's token is replaced only by a non-empty value, but the preference and
        // config "token" entries below are written whatever the value is, including null.
        if (token != null && !"".equals(token)) {
            ApplicationController.getInstance().setToken(token);
        }
        ApplicationController.getInstance().setPhone(mPhoneNumber);
        SharedPreferences sp = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor ajia_sp_editor = sp.edit();
        ajia_sp_editor.putString("phone",mPhoneNumber);
        // The password is never persisted here: both "pwd" and, further down, "remember_password"
        // are removed on every successful login.
        ajia_sp_editor.remove("pwd");
        ajia_sp_editor.putString("token", token);
        ApplicationController.getInstance().setConfig("token",token);
        ajia_sp_editor.putString("student",userType);
        ApplicationController.getInstance().setConfig("login","yes");
        // An account with no bound student gets an empty studentId and hasAddedStudent false. The
        // bound branch below writes the full profile instead, and only that branch stores isVip in
        // preferences; the controller's VIP flag was already set above for both cases.
        if (studentBean == null) {
            LogUtil.e("hasBinded false");
            ajia_sp_editor.putString("studentId","");
            ajia_sp_editor.putBoolean("hasAddedStudent", false);
            ajia_sp_editor.putBoolean("isLogin", true);
            ApplicationController.getInstance().setHasbinded(false);
        }
        if (studentBean != null) {
            LogUtil.e("hasBinded true");
            // Writes the login record to the database before the preference edits, using the
            // mPhoneNumber captured when the request was sent.
            saveStudents(loginbean,token);// 保存登录账户信息
            ajia_sp_editor.putString("studentId",studentBean.getStudentId());
            ajia_sp_editor.putString("schoolId",studentBean.getSchoolId());
            ajia_sp_editor.putString("schoolName",studentBean.getSchoolName());
            ApplicationController.getInstance().setConfig("schoolname",studentBean.getSchoolName());
            ajia_sp_editor.putInt("gradeId",studentBean.getGrade());
            ApplicationController.getInstance().setGradeId(studentBean.getGrade());
            ajia_sp_editor.putString("gradeName",studentBean.getGradeName());
            ajia_sp_editor.putString("className",studentBean.getClassName());
            ApplicationController.getInstance().setConfig("classname",studentBean.getClassName());
            ajia_sp_editor.putString("provinceName",studentBean.getProvinceName());
            ajia_sp_editor.putString("provinceId",studentBean.getProvince());
            ajia_sp_editor.putString("cityName",studentBean.getCityName());
            ajia_sp_editor.putString("cityId",studentBean.getCity());
            ajia_sp_editor.putBoolean("hasAddedStudent", true);
            ApplicationController.getInstance().setHasbinded(true);
            ajia_sp_editor.putString("studentName",studentBean.getStudentName());
            ApplicationController.getInstance().setConfig("studentName",studentBean.getStudentName());
            ajia_sp_editor.putString("examNo",studentBean.getExamNo());
            ajia_sp_editor.putBoolean("isLogin", true);
            ApplicationController.getInstance().setStudentId(studentBean.getStudentId());
            ajia_sp_editor.putBoolean("isVip", isVip);
        }
        ajia_sp_editor.putString("remember_account", mPhoneNumber);
        ajia_sp_editor.remove("remember_password");
        ajia_sp_editor.putBoolean("lastis_remember_passwordUseTime", true);
        // apply() queues the preference write asynchronously; the controller values set above are
        // already in memory for the next screen.
        ajia_sp_editor.apply();
        // Every open activity, including this one, is closed first, so the screen started below
        // becomes the only one on the stack.
        ApplicationController.getInstance().finishAllActivity();
        // An empty user type wins over a link. For example, type "" with a link present still
        // opens UserIdentityChooseActivity, which receives the link, title and messageid. A set
        // type with a link opens MainBannerActivity with gotoIndex "yes". A set type without a
        // link opens MainActivity.
        if (StringUtil.isEmpty(userType)) {
            IntentUtil.startActivity(UserIdentityChooseActivity.class, new Intent().putExtra("link", link)
                    .putExtra("title", title).putExtra("messageid", messageid));
        } else if (StringUtil.isNotEmpty(link)) {
            IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("link", link)
                    .putExtra("title", title).putExtra("messageid", messageid).putExtra("gotoIndex", "yes")
                    .putExtra("isFromHP", false).putExtra("isfromMain",false));
        } else {
            IntentUtil.startActivity(MainActivity.class);
        }
    }
    private void initView() {
        editPhoneNumber = (ClearEditText) findViewById(R.id.edit_phone_number);
        editPassword = (ClearEditText) findViewById(R.id.edit_password);
        TextView textRegisterNumber = (TextView) findViewById(R.id.text_register_number);
        TextView textForgetPassword = (TextView) findViewById(R.id.text_forget_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        img_phone=(ImageView)findViewById(R.id.img_phone);
        img_pwd=(ImageView)findViewById(R.id.img_pwd);
        btnLogin.setOnClickListener(this);
        textRegisterNumber.setOnClickListener(this);
        textForgetPassword.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        // Pre-fills the number that sendLogin(account, pwd) saved on the last attempt, even if
        // that attempt failed, and puts the cursor after its last digit.
        String phoneNumber = ApplicationController.getInstance().getConfig("phoneNumber");
        if (StringUtil.isNotEmpty(phoneNumber)) {
            editPhoneNumber.setText(phoneNumber);
            editPhoneNumber.setSelection(phoneNumber.length());
        }
        // The two focus listeners swap the highlighted icon only when a field gains focus; losing
        // focus does nothing, because the other field's gain handler resets both icons.
        editPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    img_phone.setBackground(getResources().getDrawable(R.mipmap.login_phone_icon_focus));
                    img_pwd.setBackground(getResources().getDrawable(R.mipmap.login_pwd_icon));
                }
            }
        });
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_phone.setBackground(getResources().getDrawable(R.mipmap.login_phone_icon));
                    img_pwd.setBackground(getResources().getDrawable(R.mipmap.login_pwd_icon_focus));
                }

            }
        });
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        title = intent.getStringExtra("title");
        messageid = intent.getStringExtra("messageid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_login:
                sendLogin();
                break;
            case R.id.text_forget_password:
                // JumpActivity 3 opens RegisterActivity in password-recovery mode and 2 in
                // registration mode, matching the branches in its onCreate().
                IntentUtil.startActivity(RegisterActivity.class, new Intent().putExtra("JumpActivity", 3));
                break;
            case R.id.text_register_number:
                IntentUtil.startActivity(RegisterActivity.class, new Intent().putExtra("JumpActivity", 2));
                break;
        }
    }

    /**
     * 发送登录的请求
     */
    private void sendLogin() {
        editPhoneNumber.onFocusChange(editPhoneNumber,false);
        editPassword.onFocusChange(editPhoneNumber,false);
        String phoneNumber = editPhoneNumber.getText().toString();
        String password = editPassword.getText().toString();
        // The checks run in order (phone not empty, password accepted by StringUtil.isPassword,
        // network available); the first one that fails shows a hint and stops, so no request is
        // sent.
        if (!StringUtil.hasLength(phoneNumber)) {
            hint = "手机号码不能为空";
            showHint(this,hint,R.id.tag_of_this);
            return;
        }
        if (!StringUtil.isPassword(password)) {
            hint = "密码长度错误,请输入6-16位字母、数字组合";
            showHint(this,hint,R.id.tag_of_this);
            return;
        }
        if (!NetUtil.isNetworkAvailable(this)) {
            hint = "没有网络，请检测网络状态";
            showHint(this,hint,R.id.tag_of_this);
            return;
        }
        sendLogin(phoneNumber, password); // 发送登录
    }

    /**
     * Keeps the entered values for getJsonAnalyze() and saves the number to the "phoneNumber"
     * config before the request, so initView() can pre-fill it next time.
     */
    private void sendLogin(String account, String pwd) {
        mPhoneNumber = account;
        mPassword = pwd;
        // 保存手机号码
        ApplicationController.getInstance().setConfig("phoneNumber",account);
        String URL = "https://app.example/app-middle-server-v4/user/login";
        // The reply arrives through requestHandler; this handler acts on what == 0 without
        // checking the 1001 code.
        UtilSendRequest.sendRequest(this, 1, URL,
                RequestObject.getLoginjson(account, pwd), requestHandler, 1001);
    }

    /**
     * 保存登录账户信息到数据库
     */
    private void saveStudents(LoginBean loginBean,String token) {
        // Adds the value from StringUtil.getMacAddress and the submitted phone number to the bean
        // before it is stored.
        loginBean.setImei(StringUtil.getMacAddress(this));
        loginBean.setPhone(mPhoneNumber);
        ApplicationController.getInstance().databaseService().saveStuendtsLoginInfo(loginBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reply still queued so it cannot reach an activity that is already destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * As a static class it keeps no implicit reference to the activity. Only the WeakReference
     * below links them, so a queued message does not keep the screen in memory.
     */
    private static class RequestHandler extends Handler {// 防止在该层面出现内存泄漏
        private WeakReference<LoginActivity> mATY;

        public RequestHandler(LoginActivity appCompatActivity) {
            mATY = new WeakReference<>(appCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity atyInstance = mATY.get();
            // The message is ignored once the activity has been collected or is finishing, so
            // getJsonAnalyze() never runs on a closed screen.
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0://login_success
                    // msg.obj holds the response body; its string form is parsed as JSON.
                    atyInstance.getJsonAnalyze(msg.obj.toString());
                    break;
            }
        }
    }
}
