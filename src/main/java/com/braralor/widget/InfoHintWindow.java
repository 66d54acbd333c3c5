/*
 * Shows a full-screen popup with a hint text and a confirm button over a view in the given
 * activity, and calls an optional listener when the button is pressed. showWindow dismisses any
 * popup still showing, builds a new one, and wires the button to run the listener and then
 * closeWindow. closeWindow and isshowing share the window field, which is set to null after
 * dismissal. getBottomview returns the button only after showWindow has run.
 */
package com.braralor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.R;

public class InfoHintWindow {

    private Context context;
    private TextView ensureBtn;
    private PopupWindow window;
    private String hintStr;
    private int activityId;
    private Activity activity;
    private onSureLis monSureLis;

    public interface onSureLis{
        void onSureLis();
    }

    public InfoHintWindow(Context context, String hintStr, int activityId, Activity activity){
        // The application context is used to build the popup and inflate its layout; the activity
        // is kept separately to find the anchor view.
        this.context = context.getApplicationContext();
        this.hintStr = hintStr;
        this.activityId = activityId;
        this.activity = activity;
    }
    public InfoHintWindow(Context context, String hintStr, int activityId, Activity activity,onSureLis monSureLis){
        this.context = context.getApplicationContext();
        this.hintStr = hintStr;
        this.activityId = activityId;
        this.activity = activity;
        this.monSureLis = monSureLis;
    }

    public void setSureLis(onSureLis monSureLis){
        this.monSureLis = monSureLis;
    }

    /**
     * 弹出窗口
     */
    public void showWindow(){
        if(window != null && window.isShowing()){
            window.dismiss();
            window = null;
        }
        window = new PopupWindow(context);
        View view = View.inflate(context, R.layout.hint_window, null);
        window.setContentView(view);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background for outside touches to dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        // The popup is displayed only when an activity and a positive view id were given;
        // otherwise it is built and its button and text are set up, but it never appears.
        if(activity != null && activityId > 0 && window != null){
            window.showAtLocation((View) activity.findViewById(activityId), Gravity.CENTER, 0, 0);
        }
        ensureBtn = (TextView) view.findViewById(R.id.bottomBtn);
        TextView hint_content = (TextView) view.findViewById(R.id.hint_content);
        hint_content.setText(hintStr);
        view.findViewById(R.id.bottomBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the popup closes.
                if(monSureLis != null){
                    monSureLis.onSureLis();
                }
                closeWindow();
            }
        });
    }

    public void closeWindow(){
        if(window != null && window.isShowing()){
            window.dismiss();
            window = null;
        }
    }

    public TextView getBottomview(){
        if(ensureBtn != null){
            return ensureBtn;
        }else{
            return null;
        }
    }
    public boolean isshowing(){
            return window != null && window.isShowing();
    }
}
