/*
 * Uses the same timer and label logic as the plain helper, but start also applies a gray text
 * colour and a gray rounded background before the timer runs. The view and context are kept as
 * fields for that restyling.
 */
package com.braralor.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.braralor.R;

/**
 * 解绑页验证码按钮倒计时：与 CountDownButtonHelper 相同，另外计时中把按钮换成灰色圆角底和灰字
 * （结束后的样式由 OnFinishListener 恢复）。
 */
public class CountDownButtonHelperforBind {
    private final TextView view;
    private final Context context;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    /**
     * @param max      倒计时总秒数
     * @param interval 刷新间隔秒数
     */
    public CountDownButtonHelperforBind(final TextView view, final String defaultString, int max, int interval, Context context) {
        this.view = view;
        this.context = context;
        this.timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up, so 59990 ms left shows defaultString followed by
                // "60s", and 1 ms left still shows "1s".
                view.setText(defaultString + ((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                view.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /**
     * 开始（或重新开始）倒计时。
     */
    public void start() {
        // The style is applied on every start, including restarts. onFinish itself changes only
        // the text.
        view.setTextColor(context.getResources().getColor(R.color.stepTextcolor));
        view.setBackgroundResource(R.drawable.gray_border_round_angle_btn_bg);
        timer.cancel();
        timer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
