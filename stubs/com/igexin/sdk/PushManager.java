/*
 * Stand-in for the Getui push SDK's PushManager, which no registry serves: only the members this
 * app calls.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Gives this installation its push client id, and hands pushed messages to the service the app
 * registered. There is no push service here, so the id is made once (32 hex digits) and kept in
 * the app's SharedPreferences; it stays the same until the app's data is cleared. {@link #handOn}
 * is what the push service does when a message for this installation comes in.
 */
public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager instance;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /** The app's service that receives the messages pushed to it. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /**
     * Hands a message that came in for this installation to the registered service, as the push
     * service does; false when the app registered none.
     */
    public synchronized boolean handOn(Context context, GTTransmitMessage message) {
        if (intentService == null) {
            return false;
        }
        Intent intent = new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, message.getMessageId())
                .putExtra(GTIntentService.EXTRA_TASK_ID, message.getTaskId())
                .putExtra(GTIntentService.EXTRA_PAYLOAD, message.getPayload());
        return context.startService(intent) != null;
    }
}
