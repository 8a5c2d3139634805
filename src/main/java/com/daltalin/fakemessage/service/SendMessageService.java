/*
 * Handles an intent carrying number, message and mode extras. Mode 0 delivers with notification,
 * ring and vibration all on. Mode 1 reads each of the three from the settings flags, and each
 * defaults to on. Any other mode does nothing.
 */
package com.daltalin.fakemessage.service;

import android.content.Intent;

import com.daltalin.fakemessage.util.SmsSender;

public class SendMessageService extends BaseService {
    @Override
    protected void onHandleIntent(Intent intent) {
        String number = intent.getExtras().getString("number");
        String message = intent.getExtras().getString("message");

        switch (intent.getExtras().getInt("mode")) {
            case 0:
                new SmsSender(this).deliver(number, message);
                break;
            case 1:
                new SmsSender(this).deliverWithOptions(number, message, settings.getFlag("show_notification", true),
                        settings.getFlag("rings", true), settings.getFlag("vibrator", true));
                break;
        }
    }
}
