/*
 * Opens a date-and-time dialog seeded with the screen's current send time, handing the picked
 * value to a DelayPickListener over the same screen.
 */
package com.daltalin.fakemessage.activity;

import android.view.View;

import com.daltalin.fakemessage.widget.datetime.DateTimeDialog;

class PickTimeListener implements View.OnClickListener {
    final SendMessageMain main;

    PickTimeListener(SendMessageMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        DateTimeDialog dialog = new DateTimeDialog(main, main.sendTime);
        dialog.setOnDateTimeSetListener(new DelayPickListener(main));
        dialog.show();
    }
}
