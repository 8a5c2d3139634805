/*
 * Receives the chosen time in epoch milliseconds when Ok is pressed in DateTimeDialog.
 */
package com.daltalin.fakemessage.widget.datetime;

import android.app.AlertDialog;

public interface OnDateTimeSetListener {
	void onDateTimeSet(AlertDialog dialog,long dateTime);
}
