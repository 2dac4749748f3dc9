/*
 * Posts and removes one ongoing, low-importance notification under a fixed id, so a later show
 * replaces the earlier notification instead of adding another. show makes sure the channel exists
 * on Android 8 and above, builds the notification with a tap action that opens the main activity,
 * posts it and also returns it. cancel removes it by the same id.
 */
package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

/** The ongoing "Boost: N%" notification (id 23555), which opens the booster screen. */
public class NotificationHelper {
    /**
     * Shared by show and cancel; notifying again with this id updates the notification in place.
     */
    public static final int NOTIFICATION_ID = 23555;
    private static final String CHANNEL_ID = "boost";

    public static Notification show(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The title also becomes the channel's visible name; creating a channel whose id
            // already exists only updates that name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        return notification;
    }

    public static void cancel(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
