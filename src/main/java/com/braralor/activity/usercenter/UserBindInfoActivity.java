/*
 * Shows the binding details saved in preferences: province plus city, school, class and student
 * name. On opening, it sends a GET request to check whether the binding still holds for the stored
 * phone. A -101 reply clears the bind info, then shows an "already unbound" hint whose button
 * closes all activities and opens MainActivity. Pressing back while that hint is showing closes
 * it, and if hasAddedStudent is false it also clears the bind info and finishes the page. onClick
 * also serves alertWindow buttons, two of which open FillInformationActivity.
 */
package com.braralor.activity.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;

public class UserBindInfoActivity extends RootActivity implements View.OnClickListener{
	private TextView tv_location_name, tv_school_name, tv_class_name, tv_student_name;
	private String location_name, school_name, class_name, student_name ,username;
	private SharedPreferences sharedPreferences;
	private String province_name="",city_name="";
	/**
	 * Same weak-reference handler pattern as the unbind screen; onDestroy empties its queue.
	 */
	private RequestHandler requestHandler=new RequestHandler(this);

	private static class RequestHandler extends Handler{
		private WeakReference<UserBindInfoActivity> activityRef;

		public RequestHandler(UserBindInfoActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final UserBindInfoActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				switch (msg.what){
					// -1011 is received but causes no action, and other codes are not handled
					// either.
					case -1011:
						break;
					case -101:
						activity.showHint(activity,"您已解绑， 请重新绑定",R.id.activity_user_bind_info);
						// The hint's button closes the window, finishes the tracked activities and
						// then starts MainActivity.
						activity.hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((UserBindInfoActivity)activity).hintwindow.closeWindow();
								ApplicationController.getInstance().finishAllActivity();
								ApplicationController.getInstance().finishActivity();
								IntentUtil.startActivity(MainActivity.class);
							}
						});
						// Bind info is cleared as soon as the reply arrives, before the user taps
						// anything.
						activity.clearBindinfo();
						break;
				}
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bind_info);
		getSpInfo();
		initView();
		// Must run after getSpInfo, because the request uses username.
		checkBindstatus();
	}

	private void checkBindstatus(){
		// The phone stored under "phone" is sent as the username query parameter; it is empty if
		// nothing is stored.
		String requestUrl= "https://app.backend.example/app-middle-server-v4/student/unbindVerify"+"?username="+username;
		// 0 = GET
		UtilSendRequest.sendRequest(this, 0, requestUrl, null, requestHandler, 1014);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestHandler.removeCallbacksAndMessages(null);
	}

	private void getSpInfo(){
		// Kept in a field because onKeyDown reads hasAddedStudent from it later.
		sharedPreferences=this.getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
		location_name = sharedPreferences.getString("area", "");
		school_name = sharedPreferences.getString("schoolName", "");
		class_name = sharedPreferences.getString("className", "");
		student_name = sharedPreferences.getString("studentName", "");
		username= sharedPreferences.getString("phone", "");
		province_name= sharedPreferences.getString("provinceName", "");
		city_name=sharedPreferences.getString("cityName","");
	}
	private void initView(){
		tv_location_name = (TextView) findViewById(R.id.location_name);
		tv_school_name = (TextView) findViewById(R.id.school_name);
		tv_class_name = (TextView) findViewById(R.id.class_name);
		tv_student_name = (TextView) findViewById(R.id.student_name);
		tv_location_name.setText(location_name);
		tv_school_name.setText(school_name);
		tv_class_name.setText(class_name);
		tv_student_name.setText(student_name);
		// Replaces the area text set above with province and city joined with no separator.
		tv_location_name.setText(province_name+city_name);
		findViewById(R.id.imbtn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imbtn_back: {
				ApplicationController.getInstance().finishActivity();
				break;
			}
			case R.id.alert_bottomBtn:
				// alert_bottomBtn and bottomBtn both close the alert and open
				// FillInformationActivity; close_window only closes it.
				if(alertWindow!=null){
					alertWindow.closeWindow();
					IntentUtil.startActivity(FillInformationActivity.class);
				}
				break;
			case R.id.close_window:
				if(alertWindow!=null){
					alertWindow.closeWindow();
				}
				break;
			case R.id.bottomBtn:
				if(alertWindow!=null){
					alertWindow.closeWindow();
					IntentUtil.startActivity(FillInformationActivity.class);
				}
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Even after the hint is closed here, super.onKeyDown still runs, so the default back
		// handling happens as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(hintwindow!=null&&hintwindow.isshowing()){
				hintwindow.closeWindow();
				boolean pass=sharedPreferences.getBoolean("hasAddedStudent", false);
				if(!pass){
					clearBindinfo();
					ApplicationController.getInstance().finishActivity();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
