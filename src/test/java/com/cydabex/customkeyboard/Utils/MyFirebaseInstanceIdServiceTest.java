/*
 * Checks under Robolectric that MyFirebaseInstanceIdService turns each push message into a
 * notification with id 1000, so a later message replaces the earlier one. The notification is
 * titled with the keyboard's name, sits on a channel of that name, and shows the message body as
 * text, or no text when the message carries only data.
 */
package com.cydabex.customkeyboard.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cydabex.customkeyboard.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {

    @Test
    public void eachMessageShowsAsTheOneNotification() {
        // The service as the manifest registers it for Firebase's messaging event
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT");
        // create() runs the service's onCreate, as the system would before it delivers any
        // message, so the service is fully set up when onMessageReceived is called.
        FirebaseMessagingService service = Robolectric.buildService(MyFirebaseInstanceIdService.class, event).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("key", "value"), "First news"));
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "Second news"));

        NotificationManager manager = service.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Two messages leave one notification, so the second reused the first one's id instead of
        // adding another.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1000);
        String name = service.getString(R.string.ime_name);
        assertEquals(name, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Second news", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(name, notification.getChannelId());
        // The channel must have been registered with the manager under the keyboard's name, not
        // only named on the notification.
        assertEquals(name, manager.getNotificationChannel(name).getName().toString());

        // A message with data alone still shows, under the keyboard's name
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("key", "value"), null));
        assertEquals(name, notifications.getNotification(1000).extras.getString(Notification.EXTRA_TITLE));
        // A null body gives a RemoteMessage with no notification part, so the text extra is left
        // unset.
        assertNull(notifications.getNotification(1000).extras.getString(Notification.EXTRA_TEXT));
    }
}
