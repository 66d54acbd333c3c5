/*
 * Verification-code step of unbinding a student. The phone number is read from preferences and
 * shown on screen. The get-code button posts that phone as JSON and starts a countdown; iscounting
 * blocks repeat requests until the countdown's finish callback clears it. The unbind button sends
 * the typed code with the phone for checking, and RequestHandler passes the reply to verifyResult.
 * When the code is valid, the commit screen opens and this screen closes.
 */
package com.braralor.activity.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.CountDownButtonHelperforBind;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.BindAlertWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindActivity extends RootActivity implements View.OnClickListener {

	private RequestHandler requestHandler = new RequestHandler(this);
	/**
	 * True from a code request until the countdown helper reports finish.
	 */
	private boolean iscounting = false;
	private boolean isCoderight = false;
	private String phone;
	private BindAlertWindow window;
	private TextView getvercode;
	private CountDownButtonHelperforBind helper;
	private EditText et_vercode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind);
		getSpinfo();
		initView();
	}

	/**
	 * Expects JSON with a boolean "isValid". For {"isValid":false} it shows the wrong-code hint;
	 * malformed JSON or a missing key throws JSONException, which is only printed, so the user
	 * sees nothing.
	 */
	private void verifyResult(String str) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			boolean isValid = jsonObject.getBoolean("isValid");
			if(isValid){
				IntentUtil.startActivity(UnbindCommitActivity.class);
				ApplicationController.getInstance().finishActivity();
			}
			else {
				showHint(UnbindActivity.this, "验证码错误", R.id.activity_unbind);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestHandler.removeCallbacksAndMessages(null);
	}

	private void getSpinfo() {
		SharedPreferences mPreferences = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
		phone = mPreferences.getString("phone", ""); //用户名
	}

	private void initView() {
		TextView tv_phone = (TextView) findViewById(R.id.phone_bind);
		TextView btn_unbind = (TextView) findViewById(R.id.btn_unbind);
		getvercode = (TextView) findViewById(R.id.getvercode);
		et_vercode = (EditText) findViewById(R.id.et_vercode);
		// The helper drives the countdown on the get-code button; its finish callback restores the
		// button's text, colour and background and re-allows requests.
		helper = new CountDownButtonHelperforBind(getvercode, "", 120, 1, getBaseContext());
		helper.setOnFinishListener(new CountDownButtonHelperforBind.OnFinishListener() {

			@Override
			public void finish() {
				getvercode.setText("获取验证码");
				iscounting = false;
				getvercode.setTextColor(getResources().getColor(R.color.ffffff));
				getvercode.setBackgroundDrawable(getResources().getDrawable(R.drawable.code_btn_round_angle_pink));
			}
		});
		findViewById(R.id.imbtn_back).setOnClickListener(this);
		btn_unbind.setOnClickListener(this);
		getvercode.setOnClickListener(this);
		tv_phone.setText(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbtn_back:
			ApplicationController.getInstance().finishActivity();
			break;
		case R.id.getvercode:
			// The network check comes first, so iscounting stays false and no countdown starts
			// while offline.
			if(!NetUtil.isNetworkAvailable(this)){
				showHint(UnbindActivity.this, "请检查网络",R.id.activity_unbind);
				return;
			}
			// Sends the request, starts the countdown, then sets the flag, so a second tap during
			// the countdown does nothing.
			if(!iscounting){
				getVerificationCode();
				startCount();
				iscounting = true;
			}
			break;
		case R.id.btn_unbind:
			unbind();
			break;
		default:
			break;
		}
	}

	private void unbind() {
		String vercode = et_vercode.getText().toString();
		// An empty code is rejected locally, before any request is sent.
		if(!StringUtil.hasLength(vercode)){
			showHint(UnbindActivity.this,"请输入验证码", R.id.activity_unbind);
			return;
		}
			verifyCode(vercode);
	}

	private void verifyCode(String vercode) {
			// Tag 1083 returns as msg.arg1 and is the only successful reply the handler acts on.
			UtilSendRequest.sendRequest(this, 0, "https://app.example/app-middle-server-v4/authcode/verify"+"?phone="+phone+"&authCode="+vercode, null, requestHandler, 1083);
	}

	private void startCount() {
		helper.start();
		
	}

	private void getVerificationCode() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		// Sent with request method 1 and a JSON body; the handler has no success branch for tag
		// 1003, so only a -103 error reply shows anything.
		UtilSendRequest.sendRequest(UnbindActivity.this, 1, "https://app.example/app-middle-server-v4/authcode", new JSONObject(param), requestHandler, 1003);
		
		
	}

	private static class RequestHandler extends Handler {
		private WeakReference<UnbindActivity> atyInstance;

		public RequestHandler(UnbindActivity activity) {
			atyInstance = new WeakReference<UnbindActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UnbindActivity activity = atyInstance.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// msg.obj is turned into a string before the switch, so every message delivered here
			// needs a non-null obj.
			String result = msg.obj.toString();
			int arg1 = msg.arg1;
			switch (msg.what) {
			case 0:
				if (arg1 == 1083) {
					activity.verifyResult(result);
				}
				break;
			// -103 shows the reply text itself as the hint.
			case -103:
				activity.showHint(activity, result,R.id.activity_unbind);
				break;
			default:
				break;
			}
		}
	}
}
