/*
 * Stand-in for the umeng share SDK's ShareAction, which no registry serves: only the members this
 * app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds and sends one share. The share apps (WeChat, QQ) are not on this device and the SDK that
 * talks to them is not here either, so {@link #share()} reports what the SDK reports when the
 * target app is missing: onStart, then onError with a "not installed" error.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** The page to share; nothing can carry it anywhere here (see the class comment). */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        final String app = target == null ? "分享" : target.name() + " (" + target.getAppPackage() + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(target, new Throwable("没有安装应用: " + app));
            }
        });
    }
}
