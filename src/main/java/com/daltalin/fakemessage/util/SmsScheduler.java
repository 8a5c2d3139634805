/*
 * Decides whether a message is delivered now or later, and in both cases hands it to
 * SendMessageService as number, message and mode extras. A future time becomes a whole-second
 * delay registered with AlarmManager, which starts the service at that moment. A time at or before
 * now starts the service at once.
 */
package com.daltalin.fakemessage.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.daltalin.fakemessage.notify.ToastHelper;
import com.daltalin.fakemessage.service.SendMessageService;

import java.util.Calendar;

public class SmsScheduler {
    private Context context;
    private ToastHelper toastHelper;

    public SmsScheduler(Context context) {
        this.context = context;
        toastHelper = ToastHelper.getInstance(context);
    }

    private void sendImmediately(String number, String message, int mode) {
        Intent serviceIntent  = new Intent(context, SendMessageService.class);
        serviceIntent.putExtra("number", number);
        serviceIntent.putExtra("message", message);
        serviceIntent.putExtra("mode", mode);
        context.startService(serviceIntent);
    }

    public void scheduleSms(long millis, String number, String message, int mode) {
        // Truncates to whole seconds, so a target 1999 ms ahead gives 1 and waits one second,
        // while one 999 ms ahead gives 0 and is sent immediately. The int cast limits delays to
        // about 68 years.
        int interval = (int) ((millis - System.currentTimeMillis()) / 1000);
        if (interval > 0) {
            Intent sendIntent = new Intent(context, SendMessageService.class);
            sendIntent.putExtra("number", number);
            sendIntent.putExtra("message", message);
            sendIntent.putExtra("mode", mode);
            // Using the current time as request code gives each scheduled message its own
            // PendingIntent, so a new schedule does not overwrite an earlier one. Two calls in the
            // same millisecond would share one.
            int requestCode = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The trigger is rebuilt from the current time plus the truncated seconds, so it can
            // fall up to a second before the requested moment.
            calendar.add(Calendar.SECOND, interval);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            toastHelper.show("Will get message after " + interval + " seconds");
        } else {
            sendImmediately(number, message, mode);
        }
    }
}
