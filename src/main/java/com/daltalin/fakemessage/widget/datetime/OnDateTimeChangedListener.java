/*
 * Receives each wheel change from DateTimePicker, with the month zero-based as in Calendar.
 */
package com.daltalin.fakemessage.widget.datetime;

public interface OnDateTimeChangedListener{
	void onDateTimeChanged(DateTimePicker view,int year, int month, int dayOfMonth, int hourOfDay, int minute);
}
