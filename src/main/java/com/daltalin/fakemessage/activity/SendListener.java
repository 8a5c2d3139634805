/*
 * Reads the number and message fields on each click, and when both are non-blank hands them with
 * the screen's send time and this listener's mode to SmsScheduler; otherwise it shows the
 * blank-field toast and schedules nothing.
 */
package com.daltalin.fakemessage.activity;

import android.view.View;

import com.daltalin.fakemessage.R;
import com.daltalin.fakemessage.notify.ToastHelper;
import com.daltalin.fakemessage.util.SmsScheduler;
import com.daltalin.fakemessage.util.TextValidator;

/**
 * A send action: mode 0 delivers with every alert, mode 1 with the switches' alerts.
 */
class SendListener implements View.OnClickListener {
    final SendMessageMain main;
    /**
     * Passed unchanged to scheduleSms; SendMessageMain builds one listener with 0 and one with 1.
     */
    final int mode;

    SendListener(SendMessageMain main, int mode) {
        this.main = main;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String number = main.numberText.getText().toString();
        String message = main.messageText.getText().toString();
        TextValidator validator = new TextValidator();
        if (validator.isNotBlank(number) && validator.isNotBlank(message)) {
            new SmsScheduler(main).scheduleSms(main.sendTime, number, message, mode);
        } else {
            ToastHelper.getInstance(main).show(main.getString(R.string.blank_field));
        }
    }
}
