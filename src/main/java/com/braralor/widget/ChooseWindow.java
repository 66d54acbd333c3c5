/*
 * Shows a full-screen two-button confirmation popup with a title and content over a view of the
 * given activity. showWindow dismisses any popup still showing, inflates choose_dialog, centers it
 * on the view with id activityId and fills in the title and content. No button gets a handler
 * here. Callers attach handlers to the views returned by getCancleview and getEnsureview, which
 * are null until showWindow has run.
 */
package com.braralor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.R;

public class ChooseWindow {
    private PopupWindow window;
    private Context context;
    private String title;
    private String content;
    private TextView tv_cancle;
    private TextView tv_ensure;
    private TextView tv_title;
    private TextView tv_content;
    private int activityId;
    private Activity activity;

    public ChooseWindow(Context context, String title, String content, Activity activity, int activityId) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.activityId = activityId;
    }

    /**
     * Dismisses the popup and drops the reference, whereas dismiss below only hides the popup and
     * keeps it.
     */
    public void closeWindow() {
        if ((window != null) && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }

    public void dismiss() {
        if ((window != null) && window.isShowing()) {
            window.dismiss();
        }
    }

    public void showWindow() {
        if ((window != null) && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        window = new PopupWindow(context);
        View view = View.inflate(context, R.layout.choose_dialog, null);
        window.setContentView(view);
        // 设置点击窗口外边窗口消失
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 设置窗口的大小
        window.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Without a background, PopupWindow on older platform versions ignores outside touches and
        // the back key.
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置窗体显示的位置
        window.showAtLocation((View) activity.findViewById(activityId), Gravity.CENTER, 0, 0);
        // The anchor was found at show time, so activityId must name a view in the activity's
        // current layout; these lookups happen after the popup is shown.
        tv_cancle = (TextView) view.findViewById(R.id.cancle_dialog);
        tv_ensure = (TextView) view.findViewById(R.id.ensure);
        tv_title = (TextView) view.findViewById(R.id.window_title);
        tv_content = (TextView) view.findViewById(R.id.content);
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public TextView getCancleview() {
        return tv_cancle;
    }

    public TextView getEnsureview() {
        return tv_ensure;
    }
}
