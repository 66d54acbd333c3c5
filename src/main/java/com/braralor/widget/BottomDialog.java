package com.braralor.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.braralor.R;

/**
 * Dialog that slides up from the bottom of the screen, full width, showing a layout the caller
 * names. Used as:
 * <pre>
 * BottomDialog.create(getSupportFragmentManager())
 *         .setLayoutRes(R.layout.layout_share_dialog)
 *         .setViewListener(v -> ... wire the buttons, each ending with dialog.dismiss() ...)
 *         .show();
 * </pre>
 */
public class BottomDialog extends DialogFragment {
    private static final String TAG = "BottomDialog";
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";

    private FragmentManager fragmentManager;
    @LayoutRes
    private int layoutRes;
    private ViewListener viewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * The listener gets the inflated layout once, before the dialog is shown. It is not kept
     * when the system recreates the dialog, e.g. after a rotation, so such a dialog closes.
     */
    public BottomDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    /**
     * Shows the dialog on the FragmentManager given to {@link #create}.
     */
    public void show() {
        show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewListener == null) {
            dismiss();
            return;
        }
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, layoutRes);
    }

    /**
     * Wires up the views of the dialog's layout.
     */
    public interface ViewListener {
        void bindView(View v);
    }
}
