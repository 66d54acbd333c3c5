/*
 * Stand-in for the Getui push SDK's GTIntentService, which no registry serves: the base of the
 * app's service that receives pushed messages, with only the members this app uses.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The push service starts this service with each message for the installation (see
 * {@link PushManager#handOn}); the message reaches {@link #onReceiveMessageData} on its worker
 * thread.
 */
public abstract class GTIntentService extends IntentService {

    static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.messageId";
    static final String EXTRA_TASK_ID = "com.igexin.sdk.taskId";
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    /** A transmitted message has arrived. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PAYLOAD)) {
            return;
        }
        GTTransmitMessage message = new GTTransmitMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                intent.getStringExtra(EXTRA_TASK_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD));
        onReceiveMessageData(this, message);
    }
}
