/*
 * Receives the picked moment in epoch milliseconds, keeps it as the activity's send time and shows
 * it, formatted, in the send-time label.
 */
package com.daltalin.fakemessage.activity;

import android.app.AlertDialog;

import com.daltalin.fakemessage.widget.datetime.OnDateTimeSetListener;

class DelayPickListener implements OnDateTimeSetListener {
	final SendMessageMain main;

	DelayPickListener(SendMessageMain main) {
		this.main = main;
	}

	@Override
	public void onDateTimeSet(AlertDialog dialog, long millis) {
		main.sendTime = millis;
		main.sendTimeText.setText(SendMessageMain.formatTime(millis));
	}
}
