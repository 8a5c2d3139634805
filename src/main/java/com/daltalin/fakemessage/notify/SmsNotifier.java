/*
 * Posts a status-bar notification that opens the system messaging screen when tapped. Each
 * instance builds one Notification object, and show() reuses it. Every call uses notification id
 * 1, so a newer message replaces the previous one instead of stacking.
 */
package com.daltalin.fakemessage.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.daltalin.fakemessage.R;

public class SmsNotifier {

    private NotificationManager notificationManager;
    private Notification notification;
    private Context context;

    public SmsNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.sms_icon, "SMS", System.currentTimeMillis());
    }

    public void show(String title, String message) {
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.setType("vnd.android-dir/mms-sms");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same pending intent
        // and refresh its extras.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, message, appIntent);
        notificationManager.notify(1, notification);
    }
}
