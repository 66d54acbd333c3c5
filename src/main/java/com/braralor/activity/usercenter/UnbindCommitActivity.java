/*
 * Collects unbind reasons and submits them as a POST request together with the stored phone and
 * studentId. Reasons come from six toggleable preset labels plus a free-text field. Every
 * control's clicks go through one onClick switch. Each label keeps a boolean flag, and
 * commitUnbind rebuilds ls_reasons from those flags only at submit time. Replies reach
 * RequestHandler, which shows the server's tip in a hint window and makes the activity the
 * listener of that window's bottom view. Back presses are swallowed while the hint window is
 * showing.
 */
package com.braralor.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.BindAlertWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//提交解绑
public class UnbindCommitActivity extends RootActivity implements View.OnClickListener
{
	/**
	 * reason1 to reason6 are the six preset reason labels, matched by position to the preset
	 * strings in commitUnbind.
	 */
	private TextView reason1, reason2, reason3, reason4, reason5, reason6 , text_title;
	private EditText etother; //自定义原因
	private String phone, token;
	/**
	 * Each flag mirrors whether its label is in the red, selected state; commitUnbind reads only
	 * these flags, never the view styles.
	 */
	private boolean isR1Selected = false, isR2Selected = false, isR3Selected = false, isR4Selected = false, isR5Selected = false,
			isR6Selected = false;
	/**
	 * Cleared and refilled on every submit, so entries added while toggling labels never reach the
	 * request.
	 */
	private List<String> ls_reasons = new ArrayList<String>();
	/**
	 * Built at field initialisation, so it exists before onCreate can trigger any request.
	 */
	private RequestHandler requestHandler = new RequestHandler(this);

    /**
     * Static and holding the activity weakly, so queued replies do not keep a closed screen in
     * memory; onDestroy also empties its queue.
     */
    private static class RequestHandler extends  Handler{
        private WeakReference<UnbindCommitActivity> activityRef;
        public RequestHandler(UnbindCommitActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnbindCommitActivity activity = activityRef.get();
            // Replies that arrive after the activity is gone or finishing are dropped without
            // showing anything.
            if (activity !=null && !activity.isFinishing()){
                switch (msg.what) {
                    case 0: {
                        // msg.obj is parsed as a JSON body; if the "unbindApplyTips" key is
                        // missing, a JSONException is thrown and no hint appears.
                        String str = msg.obj.toString();
                        try {
                            JSONObject object = new JSONObject(str);
                            String hint = object.getString("unbindApplyTips");
                            LogUtil.e("hint;" + hint);
                            activity.showHint(activity, hint, R.id.activity_unbind_commit);
                            // Relies on hintwindow being set by showHint; clicks on its bottom
                            // view land in onClick.
                            activity.hintwindow.getBottomview().setOnClickListener(activity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind_commit);
		// Preferences are read first so phone and studentId are filled before any submit can use
		// them.
		getSpInfo();
		initView();
		new BindAlertWindow(getBaseContext(), R.mipmap.group_9, "提交解绑申请失败！", "继续解绑", R.id.activity_unbind_commit,
				ApplicationController.getInstance().getCurrentActivity());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Discards queued responses so none is handled after destroy.
		requestHandler.removeCallbacksAndMessages(null);
	}

	private void getSpInfo()
	{
		// Same preference file that UserBindInfoActivity reads; absent keys become empty strings.
		SharedPreferences sp = this.getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
		phone = sp.getString("phone", "");
		studentId = sp.getString("studentId", "");
	}

	private void initView()
	{
		reason1 = (TextView) this.findViewById(R.id.result);
		reason2 = (TextView) this.findViewById(R.id.textView2);
		reason3 = (TextView) this.findViewById(R.id.textView3);
		reason4 = (TextView) this.findViewById(R.id.textView4);
		reason5 = (TextView) this.findViewById(R.id.textView5);
		reason6 = (TextView) this.findViewById(R.id.textView6);
		TextView btnUnbind = (TextView) this.findViewById(R.id.btn_unbind);
		etother = (EditText) this.findViewById(R.id.editText1);
		this.findViewById(R.id.imbtn_back).setOnClickListener(this);

		reason1.setOnClickListener(this);
		reason2.setOnClickListener(this);
		reason3.setOnClickListener(this);
		reason4.setOnClickListener(this);
		reason5.setOnClickListener(this);
		reason6.setOnClickListener(this);
		btnUnbind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each label case flips its flag and swaps the gray and red styles, so the view always
		// matches the flag.
		switch (v.getId())
		{
		case R.id.textView2: // 选择自己正确的原因
			if (isR2Selected)
			{
				reason2.setTextColor(getResources().getColor(R.color.adadad));
				reason2.setBackground(getResources().getDrawable(R.drawable.gray_bg_btn));
				isR2Selected = false;
			} else
			{
				reason2.setTextColor(getResources().getColor(R.color.fe6d77));
				reason2.setBackground(getResources().getDrawable(R.drawable.red_bg_btn));
				isR2Selected = true;
			}
			break;
		case R.id.textView3: // 选择自己正确的原因
			if (isR3Selected)
			{
				reason3.setTextColor(getResources().getColor(R.color.adadad));
				reason3.setBackground(getResources().getDrawable(R.drawable.gray_bg_btn));
				isR3Selected = false;
			} else
			{
				reason3.setTextColor(getResources().getColor(R.color.fe6d77));
				reason3.setBackground(getResources().getDrawable(R.drawable.red_bg_btn));
				isR3Selected = true;
			}
			break;
		case R.id.textView4: // 选择自己正确的原因
			if (isR4Selected)
			{
				reason4.setTextColor(getResources().getColor(R.color.adadad));
				reason4.setBackground(getResources().getDrawable(R.drawable.gray_bg_btn));
				isR4Selected = false;
			} else
			{
				reason4.setTextColor(getResources().getColor(R.color.fe6d77));
				reason4.setBackground(getResources().getDrawable(R.drawable.red_bg_btn));
				isR4Selected = true;
			}
			break;
		case R.id.textView5: // 选择自己正确的原因
			if (isR5Selected)
			{
				reason5.setTextColor(getResources().getColor(R.color.adadad));
				reason5.setBackground(getResources().getDrawable(R.drawable.gray_bg_btn));
				isR5Selected = false;
			} else
			{
				reason5.setTextColor(getResources().getColor(R.color.fe6d77));
				reason5.setBackground(getResources().getDrawable(R.drawable.red_bg_btn));
				isR5Selected = true;
			}
			break;
		case R.id.textView6: // 选择自己正确的原因
			if (isR6Selected)
			{
				reason6.setTextColor(getResources().getColor(R.color.adadad));
				reason6.setBackground(getResources().getDrawable(R.drawable.gray_bg_btn));
				isR6Selected = false;
			} else
			{
				reason6.setTextColor(getResources().getColor(R.color.fe6d77));
				reason6.setBackground(getResources().getDrawable(R.drawable.red_bg_btn));
				isR6Selected = true;
			}
			break;
		case R.id.result: // 选择自己正确的原因
			if (isR1Selected)
			{
				reason1.setTextColor(getResources().getColor(R.color.adadad));
				reason1.setBackground(getResources().getDrawable(R.drawable.gray_bg_btn));
				isR1Selected = false;
			} else
			{
				reason1.setTextColor(getResources().getColor(R.color.fe6d77));
				reason1.setBackground(getResources().getDrawable(R.drawable.red_bg_btn));
				isR1Selected = true;
				ls_reasons.add("str1");
			}
			break;
		case R.id.imbtn_back: // 关闭页面
			// Closes this page through the application's activity tracker.
			ApplicationController.getInstance().finishActivity();
			break;
		case R.id.btn_unbind: // 申请解绑
			commitUnbind();
			break;
		case R.id.bottomBtn: // 跳转主页
			Intent intent = new Intent();
			intent.setClass(UnbindCommitActivity.this, MainActivity.class);
			// NEW_TASK together with CLEAR_TASK starts MainActivity as the only activity of a
			// fresh task; finishAllActivity then closes the tracked activities.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			ApplicationController.getInstance().finishAllActivity();
			break;
		}
	}

	private void commitUnbind()
	{
		// Clearing first keeps the list from growing across repeated submits.
		if (ls_reasons.size() > 0)
		{
			ls_reasons.clear();
		}
		String reason = etother.getText().toString();
		// A submit needs at least one selected label or non-empty custom text.
		if (isR1Selected || isR2Selected || isR3Selected || isR4Selected || isR5Selected || isR6Selected || StringUtil.hasLength(reason))
		{
			if (StringUtil.hasLength(reason))
			{
				// Custom text goes first, then the preset texts in label order; for example, text
				// "moved" with labels 1 and 4 selected gives [moved, 亲~我绑错了, 不用了], and its
				// toString form is what gets sent.
				ls_reasons.add(reason);
			}
			if (isR1Selected)
			{
				ls_reasons.add("亲~我绑错了");
			}
			if (isR2Selected)
			{
				ls_reasons.add("信息填写不对");
			}
			if (isR3Selected)
			{
				ls_reasons.add("任性，就是想解绑");
			}
			if (isR4Selected)
			{
				ls_reasons.add("不用了");
			}
			if (isR5Selected)
			{
				ls_reasons.add("蓝瘦 香菇");
			}
			if (isR6Selected)
			{
				ls_reasons.add("其它");
			}
		} else
		{
			// Returning here means no request is sent without a reason.
			showHint(this, "请输入解绑原因！", R.id.activity_unbind_commit);
			return;
		}
		// 1 = POST
		UtilSendRequest.sendRequest(this, 1, "https://app.backend.example/app-middle-server-v4/student/unbind",
				RequestObject.commitUnbindobj(phone, ls_reasons.toString(), studentId), requestHandler, 1016);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the hint window is showing, back is consumed, so the user has to leave through the
		// window's button.
		if (keyCode == KeyEvent.KEYCODE_BACK && hintwindow != null && hintwindow.isshowing())
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
