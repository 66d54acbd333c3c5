/*
 * Builds the refresh header in code as a row of arrow, spinner and title, and maps the refresh
 * layout's callbacks onto four display states. onPull chooses pull or release by comparing the
 * offset to the trigger, onRefreshBegin and onRefreshComplete switch to refreshing and complete,
 * and onReset returns to pull. showState keeps the current state and only changes the views when
 * it differs.
 */
package com.braralor.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.IRefreshView;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

/**
 * Pull-to-refresh header of the list screens, handed to {@link SmoothRefreshLayout#setHeaderView}.
 * An arrow and a line of text follow the pull ("下拉刷新", then "释放立即刷新" once a release would
 * refresh); while refreshing a spinner replaces the arrow, and "刷新完成" shows until it closes.
 */
public class CustomTwoLevelHeader extends LinearLayout implements IRefreshView {

    /**
     * These are the display states; state starts at -1, which matches none of them, so the first
     * showState call always applies.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_COMPLETE = 3;

    private final TextView arrowView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private int state = -1;

    public CustomTwoLevelHeader(Context context) {
        this(context, null);
    }

    public CustomTwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 56 dp is the minimum header height; for example, at density 2.0 that is 112 px.
        int height = dp(56);
        setMinimumHeight(height);
        int textColor = ContextCompat.getColor(context, R.color.gray_font_color_0);

        arrowView = new TextView(context);
        arrowView.setText("↓");
        arrowView.setTextColor(textColor);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrowView.setGravity(Gravity.CENTER);
        addView(arrowView, new LayoutParams(dp(24), dp(24)));

        // The small spinner sits in the same 24 dp slot as the arrow; at most one of the two is
        // visible in any state.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(dp(24), dp(24)));

        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dp(8);
        addView(titleView, titleParams);

        // Sets the initial text and arrow before any callback arrives.
        showState(STATE_PULL);
    }

    private int dp(float value) {
        // Rounds to whole px; for example, 24 dp at density 1.5 gives 36.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void showState(int newState) {
        // Repeated onPull calls with the same state return here, so the rotation animation is not
        // restarted on every move.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_PULL:
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0f).setDuration(150).start();
                progressBar.setVisibility(GONE);
                titleView.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(180f).setDuration(150).start();
                progressBar.setVisibility(GONE);
                titleView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                titleView.setText("正在刷新…");
                break;
            case STATE_COMPLETE:
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                titleView.setText("刷新完成");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPull(int offset, int triggerOffset) {
        // Reaching the trigger exactly counts as release; for example, offset 120 with trigger 120
        // turns the arrow up.
        showState(offset >= triggerOffset ? STATE_RELEASE : STATE_PULL);
    }

    @Override
    public void onRefreshBegin() {
        showState(STATE_REFRESHING);
    }

    @Override
    public void onRefreshComplete() {
        showState(STATE_COMPLETE);
    }

    @Override
    public void onReset() {
        // Cancels any running rotation and sets 0 at once; clearing state forces showState to
        // reapply the pull views even if the state already was pull.
        arrowView.animate().cancel();
        arrowView.setRotation(0f);
        state = -1;
        showState(STATE_PULL);
    }
}
