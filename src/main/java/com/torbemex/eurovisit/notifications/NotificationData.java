package com.torbemex.eurovisit.notifications;

import android.app.PendingIntent;

/**
 * What AppNotifications.send shows: a title, a message and the intent a tap opens.
 */
public class NotificationData {
    private String title;
    private String message;
    private PendingIntent pendingIntent;

    public NotificationData(String title, String message, PendingIntent pendingIntent) {
        this.title = title;
        this.message = message;
        this.pendingIntent = pendingIntent;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
