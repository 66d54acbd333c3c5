/*
 * Stand-in for umeng analytics' MobclickAgent: the served SDK cannot load on a JVM (its classes
 * are version 51 with no stack map frames, which the verifier refuses), and its reports go to
 * umeng's servers, which are not here. Only the members this app calls.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts each event and keeps which page is in front, and logs them.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> EVENTS = new HashMap<String, Integer>();
    private static String resumed;

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = EVENTS.get(eventId);
        EVENTS.put(eventId, count == null ? 1 : count + 1);
        Log.i(TAG, "event " + eventId + " x" + EVENTS.get(eventId));
    }

    public static synchronized void onResume(Context context) {
        resumed = context.getClass().getName();
        Log.i(TAG, "resume " + resumed);
    }

    public static synchronized void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName() + " after " + resumed);
        resumed = null;
    }
}
