/*
 * Shows a full-screen popup with a message and a bottom button over a view of the given activity.
 * The constructor only stores the texts and the anchor. showWindow dismisses any popup still
 * showing, inflates bind_alert_window, centers it on the view with id activityId, fills in the
 * texts and makes rl_close close it. Callers reach the bottom button and close area through the
 * getters, which return null until showWindow has run.
 */
package com.braralor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;

/**
 * 授权家长弹窗
 */

public class BindAlertWindow {
    private PopupWindow window;

    private Context context;
    private RelativeLayout rl_close;
    private TextView bottomBtn;
    private TextView alert_text;
    private ImageView closeBtn;
    private  String alertStr;
    private  String btnStr;
    private int activityId;

    private Activity activity;
    private int drawableId;
    public BindAlertWindow(Context context ,int drawableId, String alertStr, String btnStr, int activityId, Activity activity){
        this.context=context;
        this.drawableId = drawableId;
        this.alertStr =alertStr;
        this.btnStr= btnStr;
        this.activityId=activityId;
        this.activity=activity;
    }
    /**
     * Does nothing unless a popup is showing; otherwise it dismisses the popup and drops the
     * reference.
     */
    public void closeWindow() {
        if ((window != null) && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }
    public void showWindow(){
        if ((window != null) && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        window = new PopupWindow(context);
        View view = View.inflate(context, R.layout.bind_alert_window, null);
        window.setContentView(view);
        // 设置点击窗口外边窗口消失
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 设置窗口的大小
        window.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // On older platform versions PopupWindow reacts to outside touches and the back key only
        // when it has a background, so an empty one is set.
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置窗体显示的位置
        window.showAtLocation( (View) activity.findViewById(activityId), Gravity.CENTER, 0, 0);
        // The anchor was looked up in the activity at show time, so activityId must name a view in
        // its current layout; the texts are filled in after the popup is already shown.
        rl_close=(RelativeLayout) view.findViewById(R.id.rl_close);
        closeBtn=(ImageView)view.findViewById(R.id.close_window);
        bottomBtn=(TextView)view.findViewById(R.id.alert_bottomBtn);
        alert_text=(TextView)view.findViewById(R.id.result);
        alert_text.setText(alertStr);
        bottomBtn.setText(btnStr);
        // Only rl_close gets a handler here; the bottom button's action is left to callers through
        // getBottomview.
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });
    }
    public boolean isshowing(){
       return window != null && window.isShowing();
    }
    /**
     * Unlike closeWindow, this keeps the reference, so the dismissed popup object stays in window.
     */
    public void dismiss(){
        if (window != null) {
            window.dismiss();
        }
    }
    public RelativeLayout getCloseview(){
        return rl_close;
    }
    public TextView getBottomview(){
        return bottomBtn;
    }
}
