/*
 * A process-wide single instance of the hint popup that attaches to whichever activity the
 * application controller reports as current. The hint text is fixed by the first getInstance call;
 * later calls return the same object and ignore their argument. showWindow rebuilds the popup each
 * time, centres it on the activity's content view and returns the instance so calls can be
 * chained. The button only closes the popup.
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
import com.braralor.base.ApplicationController;

public class InfoHintWindowNew {
    private Context context;
    private TextView ensureBtn;
    private PopupWindow window;
    private String hintStr;
    private static InfoHintWindowNew instance = null;

    public static InfoHintWindowNew getInstance(String hintStr) {
        if (instance == null) {
            // Holds the controller's application context for the life of the process.
            instance = new InfoHintWindowNew(ApplicationController.getContext(), hintStr);
        }
        return instance;
    }

    private InfoHintWindowNew(Context context, String hintStr) {
        this.context = context;
        this.hintStr = hintStr;
    }

    /**
     * 弹出窗口
     */
    public InfoHintWindowNew showWindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        window = new PopupWindow(context);
        View view = View.inflate(context, R.layout.hint_window, null);
        window.setContentView(view);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        Activity currentActivity = ApplicationController.getInstance().getCurrentActivity();
        // Display is skipped while the current activity is finishing; the controller must return a
        // non-null activity here.
        if (window != null && !currentActivity.isFinishing()) {
            window.showAtLocation((View) currentActivity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }
        ensureBtn = view.findViewById(R.id.bottomBtn);
        TextView hint_content = view.findViewById(R.id.hint_content);
        hint_content.setText(hintStr);
        // The only action is to close; unlike InfoHintWindow, no listener is called.
        ensureBtn.setOnClickListener(v -> closeWindow());
        return instance;
    }

    public void closeWindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }

    public TextView getBottomview() {
        if (ensureBtn != null) {
            return ensureBtn;
        } else {
            return null;
        }
    }

    public boolean isshowing() {
        return window != null && window.isShowing();
    }


    /**
     * Returns null before the first showWindow and again after closeWindow.
     */
    public PopupWindow getWindow() {
        return window;
    }
}
