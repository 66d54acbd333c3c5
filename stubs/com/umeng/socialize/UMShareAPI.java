/*
 * Stand-in for the umeng share SDK's UMShareAPI, which no registry serves: only the members this
 * app calls.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point of the share SDK. No share ever leaves this device (see {@link ShareAction}), so
 * there is no result from another app to pass on and nothing to release.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Results of share apps end here; none is ever started, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Frees what the SDK holds for the activity; this stand-in holds nothing. */
    public void release() {
    }
}
