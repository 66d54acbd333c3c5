/*
 * Shows a six-box entry screen for a code sent to a phone number, using the phone and a
 * JumpActivity mode passed in the intent, and checks the typed code with a server. Each box holds
 * one character. Text watchers, a shared key listener and MyHandler move focus forward on input
 * and back on delete, while setEditable keeps only the active boxes focusable. A countdown starts
 * in onCreate, and the resend button only requests a new code after its finish callback clears
 * iscounting. Submitting joins the boxes, checks length and network, and sends a verify request
 * whose reply comes back on RequestHandler, which opens RegisterPwdActivity on success.
 */
package com.braralor.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.MyData;
import com.braralor.utils.CountDownButtonHelper;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCodeActivity extends RootActivity implements View.OnClickListener {

    /**
     * Resend button, also handed to CountDownButtonHelper as its display; the finish callback
     * resets its label and color.
     */
    private TextView btn_counter;

    /**
     * Starts true because onCreate starts the countdown at once; while true, clicks on btn_counter
     * are ignored. Cleared by the finish callback and set again when a resend starts a new
     * countdown.
     */
    private boolean iscounting = true;
    /**
     * Mode read from the intent: 3 sets the forgot-password title, 2 sets the register title, and
     * any other value (0 when the extra is absent) keeps the layout's title. It is passed on
     * unchanged to the next screen.
     */
    private int JumpActivity;

    private EditText etCode1;
    private EditText etCode2;
    private EditText etCode3;
    private EditText etCode4;
    private EditText etCode5;
    private EditText etCode6;
    /**
     * Per-box snapshots taken in sendRegistered and cleared in getJsonAnalyze.
     */
    private String code1;
    private String code2;
    private String code3;
    private String code4;
    private String code5;
    private String code6;
    private String phone;
    private CountDownButtonHelper helper;
    /**
     * Receives the replies of both server requests; its queue is emptied in onDestroy.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    /**
     * Trims a box back to one character when a text watcher posts to it.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Joined six-box code, built in sendRegistered and forwarded as authCode when verification
     * succeeds.
     */
    private String IdentifyingCode; //验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        // Asks for the soft keyboard to be shown on entry, so typing into the first box can start
        // at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        Intent intent = getIntent();
        // Shown as is and reused in both requests.
        phone = intent.getStringExtra("phone");
        JumpActivity = intent.getIntExtra("JumpActivity", 0);
        btn_counter = (TextView) findViewById(R.id.btn_counter);
        TextView tvTitleName = (TextView) findViewById(R.id.text_title_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        RelativeLayout imbtnBack = (RelativeLayout) findViewById(R.id.imbtn_back);
        tvPhone.setText(phone);
        if (3 == JumpActivity) { //忘记密码发送验证码
            tvTitleName.setText("忘记密码");
        } else if (2 == JumpActivity) {
            tvTitleName.setText("注册");
        }
        TextView btnCommitPhone = (TextView) findViewById(R.id.btn_commit_phone);
        etCode1 = (EditText) findViewById(R.id.code1);
        etCode2 = (EditText) findViewById(R.id.code2);
        etCode3 = (EditText) findViewById(R.id.code3);
        etCode4 = (EditText) findViewById(R.id.code4);
        etCode5 = (EditText) findViewById(R.id.code5);
        etCode6 = (EditText) findViewById(R.id.code6);
        etCode1.requestFocus();
        //输入的editText可用，其余不可用
        setEditable(etCode2, false);
        setEditable(etCode3, false);
        setEditable(etCode4, false);
        setEditable(etCode5, false);
        setEditable(etCode6, false);
        // Every box's watcher follows one pattern. One character unlocks this box and the next and
        // moves focus forward. An empty box locks the later boxes. Two characters mean a digit was
        // typed after an existing one, so MyHandler is asked to keep only the new one.
        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length 2 skips this block; the trimming message below calls setText, which fires
                // this watcher again with length 1, and the block runs then.
                if (!(editable.toString().length() == 2)) {
                    if (StringUtil.hasLength(editable.toString())) {
                        // Box 1 and box 2 stay focusable so the user can step back once; boxes 3
                        // to 6 stay locked so they cannot be tapped out of order.
                        setEditable(etCode1, true);
                        setEditable(etCode2, true);
                        setEditable(etCode3, false);
                        setEditable(etCode4, false);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                        etCode2.requestFocus();
                    } else {
                        setEditable(etCode2, false);
                        setEditable(etCode3, false);
                        setEditable(etCode4, false);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                    }
                }
                // Example: box 1 holds "3" and the user types "7", giving "37". Message 1 makes
                // MyHandler set "7", and the watcher's second run moves focus to box 2. The change
                // is posted rather than made here, so it runs after this callback returns.
                if (editable.toString().length() == 2) {
                    myHandler.sendMessage(myHandler.obtainMessage(1));
                }
                // Keeps the cursor at the end, so a new keystroke lands after the existing
                // character at index 1, which is the one MyHandler keeps.
                Editable editable1 = etCode1.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spannable = (Spannable) editable1;
                    Selection.setSelection(spannable, editable1.length());
                }
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!(editable.toString().length() == 2)) {
                    if (StringUtil.hasLength(editable.toString())) {
                        // While box 2 is being filled, only boxes 2 and 3 stay focusable, so box 1
                        // cannot be reached by touch.
                        setEditable(etCode1, false);
                        setEditable(etCode2, true);
                        setEditable(etCode3, true);
                        setEditable(etCode4, false);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                        etCode3.requestFocus();
                    } else {
                        // Clearing box 2 leaves box 1 as the only focusable box; box 2 itself is
                        // locked too.
                        setEditable(etCode1, true);
                        setEditable(etCode3, false);
                        setEditable(etCode2, false);
                        setEditable(etCode4, false);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                    }
                }
                if (editable.toString().length() == 2) {
                    myHandler.sendMessage(myHandler.obtainMessage(2));
                }
                Editable editable1 = etCode2.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spannable = (Spannable) editable1;
                    Selection.setSelection(spannable, editable1.length());
                }
            }
        });
        etCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!(editable.toString().length() == 2)) {
                    if (StringUtil.hasLength(editable.toString())) {
                        setEditable(etCode1, false);
                        setEditable(etCode2, false);
                        setEditable(etCode3, true);
                        setEditable(etCode4, true);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                        etCode4.requestFocus();
                    } else {
                        setEditable(etCode1, false);
                        setEditable(etCode2, true);
                        setEditable(etCode3, false);
                        setEditable(etCode4, false);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                    }
                }
                if (editable.toString().length() == 2) {
                    myHandler.sendMessage(myHandler.obtainMessage(3));
                }
                Editable editable1 = etCode3.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spannable = (Spannable) editable1;
                    Selection.setSelection(spannable, editable1.length());
                }
            }
        });
        etCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!(editable.toString().length() == 2)) {
                    if (StringUtil.hasLength(editable.toString())) {
                        setEditable(etCode1, false);
                        setEditable(etCode2, false);
                        setEditable(etCode3, false);
                        setEditable(etCode4, true);
                        setEditable(etCode5, true);
                        setEditable(etCode6, false);
                        etCode5.requestFocus();
                    } else {
                        setEditable(etCode1, false);
                        setEditable(etCode2, false);
                        setEditable(etCode3, true);
                        setEditable(etCode4, false);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                    }
                }
                if (editable.toString().length() == 2) {
                    myHandler.sendMessage(myHandler.obtainMessage(4));
                }
                Editable editable1 = etCode4.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spannable = (Spannable) editable1;
                    Selection.setSelection(spannable, editable1.length());
                }
            }
        });
        etCode5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!(editable.toString().length() == 2)) {
                    if (StringUtil.hasLength(editable.toString())) {
                        setEditable(etCode1, false);
                        setEditable(etCode2, false);
                        setEditable(etCode3, false);
                        setEditable(etCode4, false);
                        setEditable(etCode5, true);
                        setEditable(etCode6, true);
                        etCode6.requestFocus();
                    } else {
                        setEditable(etCode1, false);
                        setEditable(etCode2, false);
                        setEditable(etCode3, false);
                        setEditable(etCode4, true);
                        setEditable(etCode5, false);
                        setEditable(etCode6, false);
                    }
                }
                if (editable.toString().length() == 2) {
                    myHandler.sendMessage(myHandler.obtainMessage(5));
                }
                Editable editable1 = etCode5.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spannable = (Spannable) editable1;
                    Selection.setSelection(spannable, editable1.length());
                }
            }
        });
        etCode6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The last box has no next box to unlock, so input here only locks boxes 1 to 4
                // and keeps box 5 reachable for stepping back.
                if (StringUtil.hasLength(editable.toString())) {
                    setEditable(etCode1, false);
                    setEditable(etCode2, false);
                    setEditable(etCode3, false);
                    setEditable(etCode4, false);
                    setEditable(etCode5, true);
                } else {
                    setEditable(etCode1, false);
                    setEditable(etCode2, false);
                    setEditable(etCode3, false);
                    setEditable(etCode4, false);
                    setEditable(etCode5, true);
                    setEditable(etCode6, false);
                }
                Editable editable1 = etCode6.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spannable = (Spannable) editable1;
                    Selection.setSelection(spannable, editable1.length());
                }
            }
        });
        // One shared key listener handles delete for all six boxes by switching on the view id.
        etCode1.setOnKeyListener(keyListener1);
        etCode2.setOnKeyListener(keyListener1);
        etCode3.setOnKeyListener(keyListener1);
        etCode4.setOnKeyListener(keyListener1);
        etCode5.setOnKeyListener(keyListener1);
        etCode6.setOnKeyListener(keyListener1);
        btnCommitPhone.setOnClickListener(this);
        imbtnBack.setOnClickListener(this);
        btn_counter.setOnClickListener(this);
        //计时器
        helper = new CountDownButtonHelper(btn_counter, "", 120, 1);
        // When the countdown ends, the button turns back into a get-code action and iscounting is
        // cleared, which is what lets onClick send a new request.
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                btn_counter.setText("获取验证码");
                btn_counter.setTextColor(Color.rgb(254, 109, 119));
                iscounting = false;
            }
        });
        helper.start();
        // Counting-state color from resources; the finish callback replaces it with a fixed RGB
        // color.
        btn_counter.setTextColor(getResources().getColor(R.color.stepTextcolor));
    }

    private View.OnKeyListener keyListener1 = new View.OnKeyListener() {//软键盘监听事件
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // onKey runs before the default handling, so the check sees the text before deletion.
            // Example: box 5 holds "4". The first delete finds it non-empty, so focus stays and
            // the character is erased. A second delete finds box 5 empty and moves focus to box 4.
            // Returning false lets the normal handling run. Box 1 has no case because there is no
            // earlier box.
            if (KeyEvent.KEYCODE_DEL == i) {
                switch (view.getId()) {
                    case R.id.code6:
                        if (!(StringUtil.hasLength(etCode6.getText().toString()))) {
                            etCode5.requestFocus();
                        }
                        break;
                    case R.id.code5:
                        if (!(StringUtil.hasLength(etCode5.getText().toString()))) {
                            etCode4.requestFocus();
                        }
                        break;
                    case R.id.code4:
                        if (!(StringUtil.hasLength(etCode4.getText().toString()))) {
                            etCode3.requestFocus();
                        }
                        break;
                    case R.id.code3:
                        if (!(StringUtil.hasLength(etCode3.getText().toString()))) {
                            etCode2.requestFocus();
                        }
                        break;
                    case R.id.code2:
                        if (!(StringUtil.hasLength(etCode2.getText().toString()))) {
                            etCode1.requestFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Opens RegisterPwdActivity only when the reply has isValid true, and passes on the phone and
     * JumpActivity. If "isValid" is missing or the reply is not JSON, JSONException is thrown, the
     * stack trace is printed and the user is shown a hint.
     */
    private void verifyResult(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            boolean isValid = jsonObject.getBoolean("isValid");
            if (isValid) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);//手机号
                bundle.putInt("JumpActivity", JumpActivity);//数据
                bundle.putString("titleName", "设置密码");//数据
                // Besides phone and mode, the next screen gets a fixed title and the code that was
                // just verified.
                bundle.putString("authCode", IdentifyingCode);

                intent.putExtras(bundle);
                IntentUtil.startActivity(RegisterPwdActivity.class, intent);
                return;
            } else {
                showHint(this, "验证码错误", R.id.activity_register_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showHint(this, "数据异常，请稍后重试", R.id.activity_register_code);
        }
    }

    /**
     * Static, holding a weak reference, so queued replies do not keep a destroyed activity in
     * memory; replies that arrive after the activity is gone or finishing are dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<RegisterCodeActivity> atyInstance;

        public RequestHandler(RegisterCodeActivity activity) {
            atyInstance = new WeakReference<RegisterCodeActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            RegisterCodeActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A what of 0 carries a reply body in obj and is routed by arg1: 1009 matches the
            // number given with the verify request, and 1003 the number given with the resend
            // request. A what of -103 carries text that is shown directly. Other what or arg1
            // values are ignored.
            switch (msg.what) {
                case 0:
                    String result = msg.obj.toString();
                    switch (msg.arg1) {
                        case 1009:
                            activity.verifyResult(result);
                            break;
                        case 1003:
                            activity.showHint(activity, "验证码发送成功！", R.id.activity_register_code);
                            break;
                    }
                    break;
                case -103:
                    activity.showHint(activity, msg.obj.toString(), R.id.activity_register_code);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every queued message and callback, so replies arriving after
        // destruction are not handled.
        requestHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Setting both flags locks a box against keyboard and touch focus; its text is left as it is.
     */
    private void setEditable(EditText editText, boolean b) {
        editText.setFocusable(b);
        editText.setFocusableInTouchMode(b);
    }

    /**
     * Same weak-reference pattern as RequestHandler; the message what is the 1-based box number.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RegisterCodeActivity> atyInstance;

        public MyHandler(RegisterCodeActivity activity) {
            atyInstance = new WeakReference<RegisterCodeActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            RegisterCodeActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String str;
            switch (msg.what) {
                case 1:
                    // Only reached after a watcher saw exactly two characters; substring(1, 2)
                    // keeps the one typed last, and setText fires the box's watcher again with
                    // length 1.
                    str = activity.etCode1.getText().toString();
                    activity.etCode1.setText(str.substring(1, 2));
                    break;
                case 2:
                    str = activity.etCode2.getText().toString();
                    activity.etCode2.setText(str.substring(1, 2));
                    break;
                case 3:
                    str = activity.etCode3.getText().toString();
                    activity.etCode3.setText(str.substring(1, 2));
                    break;
                case 4:
                    str = activity.etCode4.getText().toString();
                    activity.etCode4.setText(str.substring(1, 2));
                    break;
                case 5:
                    str = activity.etCode5.getText().toString();
                    activity.etCode5.setText(str.substring(1, 2));
                    break;
                case 6:
                    str = activity.etCode6.getText().toString();
                    activity.etCode6.setText(str.substring(1, 2));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_phone://提交验证码
                sendRegistered();
                break;
            case R.id.imbtn_back://返回
                // Closing is delegated to the application controller instead of calling finish
                // here.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_counter://发送验证码
                // Ignored while a countdown is running; otherwise it requests a new code, restarts
                // the countdown and locks the button again.
                if (!iscounting) {
                    getVerificationCode();
                    helper.start();
                    iscounting = true;
                }
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Only the phone is sent, as a JSON body; replies arrive on requestHandler with 1003,
        // which RequestHandler answers with a code-sent hint.
        Map<String, String> parms = new HashMap<>();
        parms.put("phone", phone);
        UtilSendRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/authcode", new JSONObject(parms), requestHandler, 1003);

    }

    private void getJsonAnalyze(String s) {
        // Resets the screen after a rejected code: shows a wrong-code hint, empties the stored
        // pieces and all boxes, and returns focus to box 1.
        showHint(this, "验证码错误", R.id.activity_register_code);
        code1 = "";
        code2 = "";
        code3 = "";
        code4 = "";
        code5 = "";
        code6 = "";
        IdentifyingCode = "";
        // Each setText("") fires that box's watcher, which changes focusability. The setEditable
        // calls come after, so their state, with only box 1 focusable, is what remains.
        etCode1.setText("");
        etCode2.setText("");
        etCode3.setText("");
        etCode4.setText("");
        etCode5.setText("");
        etCode6.setText("");
        etCode1.requestFocus();
        setEditable(etCode1, true);
        setEditable(etCode2, false);
        setEditable(etCode3, false);
        setEditable(etCode4, false);
        setEditable(etCode5, false);
        setEditable(etCode6, false);
    }

    /**
     * 提交验证码
     */
    private void sendRegistered() {
        // Boxes are read at submit time; any of them may be empty, so the joined code can be
        // shorter than six characters.
        code1 = etCode1.getText().toString();
        code2 = etCode2.getText().toString();
        code3 = etCode3.getText().toString();
        code4 = etCode4.getText().toString();
        code5 = etCode5.getText().toString();
        code6 = etCode6.getText().toString();
        IdentifyingCode = code1 + code2 + code3 + code4 + code5 + code6;
        // Checks run in order: empty code, wrong length, then no network. Each shows its own hint
        // and stops.
        if (!StringUtil.hasLength(IdentifyingCode)) {
            showHint(this, "验证码不能为空", R.id.activity_register_code);
            return;
        }
        // Example: boxes 1, 2, empty, 4, 5, 6 join to "12456". Five characters fail here when
        // IDENTIFYING_CODE_LENGTH is six, the count the hint names.
        if (StringUtil.hasLength(IdentifyingCode) && IdentifyingCode.length() != MyData.IDENTIFYING_CODE_LENGTH) {
            showHint(this, "请输入六位验证码", R.id.activity_register_code);
            return;
        }
        if (!NetUtil.isNetworkAvailable(this)) {
            showHint(this, "没有网络，请先连接网络", R.id.activity_register_code);
            return;
        }
        if (IdentifyingCode.length() != MyData.IDENTIFYING_CODE_LENGTH) {
            showHint(this, "验证码有误", R.id.activity_register_code);
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("phone", phone);
        parms.put("authCode", IdentifyingCode);
        final JSONObject jsonObject1 = new JSONObject(parms);
        // Phone and code travel in the query string and no body is passed; the reply reaches
        // verifyResult through arg1 1009.
        String url = "https://api.example/app-middle-server-v4/authcode/verify?phone=" + phone + "&authCode=" + IdentifyingCode;
        UtilSendRequest.sendRequest(this, 0, url, null, requestHandler, 1009);
    }

}
