/*
 * Wraps one CountDownTimer that is built in the constructor and reused by every start. The finish
 * listener is read only when the timer finishes, so it may be set before or after start.
 */
package com.braralor.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：计时中按钮显示 defaultString + 剩余秒数 + "s"，结束时恢复 defaultString
 * 并回调 OnFinishListener。按钮是否可点由调用方控制。
 */
public class CountDownButtonHelper {
    private final CountDownTimer timer;
    private OnFinishListener listener;

    /**
     * @param max      倒计时总秒数
     * @param interval 刷新间隔秒数
     */
    public CountDownButtonHelper(final TextView view, final String defaultString, int max, int interval) {
        // Seconds become milliseconds in long arithmetic, so max 60 and interval 1 give a 60000 ms
        // run with a tick about every 1000 ms.
        this.timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，第一次显示 max 而不是 max-1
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
        // Cancelling first makes a second start begin again from max.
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
