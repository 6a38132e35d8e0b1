/*
 * Shows a notification for each push message. On Android 8.0 and later it first registers a
 * high-importance channel with lights and vibration. It then posts one auto-cancelling
 * notification under a fixed id.
 */
package com.cydabex.customkeyboard.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cydabex.customkeyboard.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * Turns each incoming push message into a notification titled with the keyboard's name, showing
 * the message's notification body, if it has a notification part.
 */
public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {


        Map<String, String> data = message.getData();
        JSONObject jsonObject = new JSONObject(data);

        // The channel id, the channel name and the notification title are all the same ime_name
        // string.
        String channelId = getString(R.string.ime_name);

        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // The pattern alternates off and on times in milliseconds: start at once, vibrate 1000 ms,
        // pause 500 ms, vibrate 1000 ms.
        long[] VIBRATE_PATTERN = new long[]{0, 1 * 1000, 500, 1 * 1000};

        // Notification channels exist only from API 26; creating a channel again with an existing
        // id on each message does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId,
                    getString(R.string.ime_name), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("");
            mChannel.enableLights(true);
            // Configure the notification channel.
            mChannel.setVibrationPattern(VIBRATE_PATTERN);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);

        mBuilder.setAutoCancel(true)
                .setContentTitle(getString(R.string.ime_name))
                .setContentText(message.getNotification() != null ? message.getNotification().getBody() : null)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.app_icon)
                .setColor(Color.BLUE);

        // The fixed id 1000 makes each new message replace the previous notification instead of
        // adding another.
        mNotificationManager.notify(1000, mBuilder.build());

    }
}
