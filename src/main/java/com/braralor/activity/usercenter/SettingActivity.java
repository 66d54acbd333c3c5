/*
 * Settings screen for a signed-in user. It reads the phone number and user type from the "ajia_sp"
 * preferences, shows the user type as a label, and sends each row tap through onClick to another
 * screen or action. The unbind row sends a check request whose reply comes back through
 * RequestHandler. That reply opens either a confirmation dialog or a bind prompt, and both have
 * their buttons wired back into onClick. Logout clears the stored login fields and the application
 * singleton, then restarts at the login screen. A user-type change returned from MySfActivity is
 * saved back to the preferences and announced on EventBus.
 */
package com.braralor.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends RootActivity implements View.OnClickListener {
	/**
	 * Built during field initialisation, so it exists before any request is sent; it holds the
	 * activity only weakly, and onDestroy drops its queued messages.
	 */
	private RequestHandler requestHandler = new RequestHandler(this);
	RelativeLayout rl_unbind;
	private TextView tv_cancle;
	private TextView tv_ensure;
	private String username;
	private String userType="";
	private SharedPreferences mPreferences;
	private TextView tv_sf;
	private RelativeLayout rl_reset_sf;
	
	private Timer timer;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mPreferences =getSharedPreferences("ajia_sp",
				Context.MODE_MULTI_PROCESS);
		mPreferences.getBoolean("hasAddedStudent",false);
		 username = mPreferences.getString("phone", ""); //用户名
		 // The "student" key holds the user type, expected to be "student" or "parent"; any other
		 // value leaves tv_sf showing its layout text.
		 userType  = mPreferences.getString("student","");

		initView();
	}

	private void initView() {
		findViewById(R.id.imbtn_back).setOnClickListener(this);
		findViewById(R.id.quit).setOnClickListener(this);
		findViewById(R.id.rl_unbind).setOnClickListener(this);
		findViewById(R.id.rl_reset_pwd).setOnClickListener(this);
		findViewById(R.id.rl_normalquestions).setOnClickListener(this);
		findViewById(R.id.rl_aboutus).setOnClickListener(this);
		findViewById(R.id.rl_clearcache).setOnClickListener(this);
		findViewById(R.id.rl_reset_sf).setOnClickListener(this);
		tv_sf = (TextView) findViewById(R.id.tv_sf);
		// With userType "parent" the first test fails and the second sets the parent label; the
		// empty default matches neither.
		if(userType.equals("student")){
			tv_sf.setText("学生");
		}
		if(userType.equals("parent")){
			tv_sf.setText("家长");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbtn_back:
			ApplicationController.getInstance().finishActivity();
			break;
		case R.id.quit:
			exitLogin();
			break;
		case R.id.rl_unbind:
			MobclickAgent.onEvent(SettingActivity.this,"xueshengjiebang");
			checkBindstatus();
			break;
		case R.id.rl_reset_pwd:
			MobclickAgent.onEvent(SettingActivity.this,"xiugaimima");
			IntentUtil.startActivity(RetPwdActivity.class);
			break;
		case R.id.rl_normalquestions:
			IntentUtil.startActivity(QuestionActivity.class);
			break;
		case R.id.rl_aboutus:
			IntentUtil.startActivity(AboutActivity.class);
			break;
			case R.id.rl_clearcache:
				clearLocalCache();
				break;
			case R.id.rl_reset_sf:
				Intent intent_reset_sf = new Intent(this,MySfActivity.class);
				intent_reset_sf.putExtra("student",userType);
				startActivityForResult(intent_reset_sf,1);
			break;
		// The next two cases handle buttons of the bind alert, which are wired only in the
		// handler's -101 branch; the two after them handle the unbind confirmation dialog, wired
		// in the 1014 branch.
		case R.id.alert_bottomBtn:
			if (alertWindow!=null){
				alertWindow.closeWindow();
				IntentUtil.startActivity(FillInformationActivity.class);
			}				
			break;
		case R.id.rl_close:
			if (alertWindow!=null){
				alertWindow.closeWindow();
			}
			break;
		case R.id.cancle_dialog:
			chooseWindow.dismiss();
				break;
		case R.id.ensure:
			// Confirming opens the unbind code screen first and then closes the dialog.
			IntentUtil.startActivity(UnbindActivity.class);
			if (chooseWindow!=null){
				chooseWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}
	private void clearLocalCache(){
		// Recursively removes the pdfDownload folder under the public Downloads directory; the
		// success hint is shown whatever deleteDir returns.
		deleteDir(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS) + "/pdfDownload"));
		showHint(SettingActivity.this, "清除缓存成功", R.id.activity_setting);
	}
	/**
	 * Depth-first delete that stops at the first failure. A null argument counts as success, and a
	 * plain file is deleted directly. For dir containing a.pdf and sub/b.pdf it deletes a.pdf,
	 * then b.pdf, then sub, and finally dir itself; if b.pdf cannot be deleted it returns false
	 * and sub and dir remain.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
		}
		return dir == null ? true : dir.delete();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK==resultCode){
			userType = data.getExtras().getString("student"); 
			if (userType.equals("student")){
				tv_sf.setText("学生");
				
			}
			if(userType.equals("parent")){
				tv_sf.setText("家长");
			}
			// Persisting the new type lets the next onCreate show it; the plain String event tells
			// EventBus subscribers to refresh.
			Editor mEditor = getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS).edit();
			mEditor.putString("student",userType);
			mEditor.apply();
			EventBus.getDefault().post("userTypeChanged");
		}
	}
	private void checkBindstatus() {
		// Request tag 1014 comes back as msg.arg1, which the handler uses to tell this reply
		// apart.
		UtilSendRequest.sendRequest(this, 0, "https://app.example/app-middle-server-v4/student/unbindVerify"+"?username="+username, null, requestHandler, 1014);
		
	}
	
	private void exitLogin() {
		// Logout is purely local: it clears stored state and does not contact the server.
		outSuccess();
	}

	private static class RequestHandler extends Handler{
		private WeakReference<SettingActivity> atyInstance;
		public RequestHandler(SettingActivity activity)
		{
			atyInstance = new WeakReference<SettingActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SettingActivity activity = atyInstance.get();
			// Replies that arrive after the activity is gone or finishing are dropped, so no
			// dialog is shown on a dead window.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			int arg1 = msg.arg1;
			switch (msg.what) {
			// what 0 marks a successful reply, and arg1 carries the tag of the request it answers.
			case 0:
				if(arg1 == 1005) {
					activity.outSuccess();
				}
				if (arg1==1014){
					String str_bindrule =" 1、解绑需提交申请原因进行审核。\n" +
							" 2、解绑审核时间根据您的解绑历史逐次递增，最高30个工作日。\n" +
							" 3、解绑成功后，才能绑定新的学生信息并使用相关功能。\n" +
							" 4、若有更多疑问，可致电客服热线：400-000-0000。";
					activity.showChoose(activity, "解绑说明", str_bindrule, R.id.activity_setting);
					// chooseWindow exists only after showChoose, so its buttons are fetched and
					// given this activity as listener right after it is shown.
					activity.tv_cancle = activity.chooseWindow.getCancleview();
					activity.tv_ensure = activity.chooseWindow.getEnsureview();
					activity.tv_cancle.setOnClickListener(activity);
					activity.tv_ensure.setOnClickListener(activity);
				}
				break;
				// -1011 means an unbind application is already pending, so only a hint is shown.
				case -1011:
					activity.showHint(activity, "您正在申请解绑，请耐心等待", R.id.activity_setting);
					break;
				case -101:
						String str_unbind="绑定学生信息后才能查看更多内容哦！";
						activity.showUnbindalert(activity,str_unbind,"马上绑定",R.id.activity_setting);
						// The alert's bottom and close buttons route to the alert_bottomBtn and
						// rl_close cases of onClick.
						activity.alertWindow.getBottomview().setOnClickListener(activity);
						activity.alertWindow.getCloseview().setOnClickListener(activity);
						ApplicationController.getInstance().clearBindinfo();
						break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Resets every login- and student-related preference to empty, false or 0, and clears the
	 * matching singleton fields, so a later launch starts signed out.
	 */
	private void outSuccess() {
		Editor mEditor = mPreferences.edit();
		mEditor.putString("phone", "");
		mEditor.putBoolean("isLogin", false);// 登陆状态
		mEditor.putBoolean("hasAddedStudent", false);
		mEditor.putString("token", "");// token
		mEditor.putString("studentId", "");
		mEditor.putString("remember_account","");
        mEditor.putString("remember_password", "");
        mEditor.putBoolean("lastis_remember_passwordUseTime",false);
		mEditor.putString("schoolName", "");
		mEditor.putString("gradeName", "");
		mEditor.putInt("gradeId", 0);
		mEditor.putString("className", "");
		mEditor.putString("examNo", "");
		mEditor.apply();
		ApplicationController.getInstance().setProjectId("");
		ApplicationController.getInstance().setHasbinded(false);
		ApplicationController.getInstance().setStudentId("");
		ApplicationController.getInstance().setSubjectId("");
		ApplicationController.getInstance().setPhone("");
		ApplicationController.getInstance().setToken("");
		ApplicationController.getInstance().setProjectName("");
		// The tracked activities are closed before the login screen starts; the fade transition
		// and finish then apply to this screen.
		ApplicationController.getInstance().finishAllActivity();
		IntentUtil.startActivity(LoginActivity.class);
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		ApplicationController.getInstance().setConfig("login", "");
		finish();
	}
}
