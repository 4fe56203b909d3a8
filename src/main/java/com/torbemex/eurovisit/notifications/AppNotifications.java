package com.torbemex.eurovisit.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torbemex.eurovisit.R;

/**
 * Posts every notification on one channel, creating that channel first when the platform has
 * channels.
 */
public class AppNotifications {
    /**
     * Default notification id
     */
    public static final int ID_DEFAULT = 2376;

    /**
     * Notification id for support chat notifications
     */
    public static final int ID_SUPPORT_CHAT = 2377;

    //notification channel
    private static final String MAIN_CHANNEL_ID = "com.torbemex.eurovisit.MAIN_NOTIFICATION_CHANNEL";
    private static final String MAIN_CHANNEL_NAME = "Notification";
    private static final String MAIN_CHANNEL_DESCRIPTION = "Acme Travel Main Channel";

    /**
     * Sends a new notification to the user given the data object
     *
     * @param context Application context
     * @param data    Notification data
     */
    public static void send(Context context, NotificationData data) {
        // Always uses ID_DEFAULT, so each notification sent this way replaces the previous one
        // with that id.
        send(context, data.getTitle(), data.getMessage(), data.getPendingIntent(), ID_DEFAULT);
    }

    /**
     * Sends a notification to the user
     *
     * @param context Activity
     * @param title   Notification title
     * @param message Notification message
     * @param intent  Content pending intent
     * @param id      Notification id
     */
    public static void send(Context context, String title, String message, PendingIntent intent, int id) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // The channel must exist before notify() on API 26 and up. Creating it again with the same
        // id only updates its name and description.
        createChannel(notificationManager);

        Notification notification = new NotificationCompat.Builder(context, MAIN_CHANNEL_ID)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                .build();

        // Posting again with an id still shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(id, notification);
    }

    /**
     * Convenience overload so the channel can be created without sending a notification.
     */
    public static void createChannel(Context context) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        createChannel(notificationManager);
    }

    public static void createChannel(NotificationManager notificationManager) {
        // Notification channels exist only from API 26. Below that nothing is created and the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(MAIN_CHANNEL_ID, MAIN_CHANNEL_NAME, importance);
            notificationChannel.setDescription(MAIN_CHANNEL_DESCRIPTION);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            // Delay 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms. Once the channel exists,
            // lights and vibration cannot be changed by calling this again.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Only removes chat notifications.
     * To remove all notifications use {@code NotificationManager.cancelAll()}
     *
     * @param context Activity
     */
    public static void removeChatNotifications(Context context) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Cancels only ID_SUPPORT_CHAT. Notifications posted with ID_DEFAULT stay.
        notificationManager.cancel(ID_SUPPORT_CHAT);
    }

}
