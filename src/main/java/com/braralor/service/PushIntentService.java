package com.braralor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.braralor.R;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.activity.login.LoginActivity;
import com.braralor.activity.usercenter.MessageActivity;
import com.braralor.base.ApplicationController;
import com.braralor.model.GetuiModel;
import com.braralor.utils.GreenDaoManager;
import com.braralor.utils.StringUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Receives the messages pushed to this installation. A message's payload is the pushed news as
 * JSON: {"id", "title", "content", "link", "messageType"}. It is kept as a GetuiModel of the user
 * logged in, the Me tab is told ("message"), and a notification opens the news: its page when it
 * has a link, else its tab of the message centre, or logging in first when nobody is logged in.
 */
public class PushIntentService extends GTIntentService {

    private static final String CHANNEL = "push";

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        JSONObject news;
        try {
            news = new JSONObject(new String(message.getPayload(), Charset.forName("UTF-8")));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String id = news.optString("id");
        String title = news.optString("title");
        String link = news.optString("link");
        SharedPreferences sp = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("isLogin", false);
        if (isLogin) {
            GreenDaoManager.getInstance().getSession().getGetuiModelDao()
                    .insert(new GetuiModel(null, id, ApplicationController.getInstance().getPhone()));
            // The Me tab redraws its badge, so the event is posted on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post("message");
                }
            });
        }
        Intent open;
        if (!isLogin) {
            open = new Intent(this, LoginActivity.class).putExtra("link", link).putExtra("title", title)
                    .putExtra("messageid", id);
        } else if (StringUtil.isNotEmpty(link)) {
            open = new Intent(this, MainBannerActivity.class).putExtra("link", link).putExtra("title", title)
                    .putExtra("messageid", id).putExtra("isfromJPush", true).putExtra("gotoIndex", "yes");
        } else {
            open = new Intent(this, MessageActivity.class).putExtra("messageType", news.optString("messageType"))
                    .putExtra("toMain", "yes");
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(this, id.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id.hashCode(), new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(news.optString("content"))
                .setAutoCancel(true)
                .setContentIntent(content)
                .build());
    }
}
