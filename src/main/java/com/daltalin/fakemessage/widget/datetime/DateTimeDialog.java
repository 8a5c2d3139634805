/*
 * Wraps a DateTimePicker in an alert dialog whose title shows the current choice and which reports
 * the chosen time when Ok is pressed. Each picker change reaches calendar through
 * DateTimeDialogListener, which rewrites it and retitles the dialog. onClick then hands calendar's
 * milliseconds to the OnDateTimeSetListener.
 */
package com.daltalin.fakemessage.widget.datetime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

public class DateTimeDialog extends AlertDialog implements DialogInterface.OnClickListener{

	private DateTimePicker picker;
	
	/**
	 * Written by DateTimeDialogListener on every picker change and read when Ok is pressed.
	 */
	Calendar calendar = Calendar.getInstance();
	
	public DateTimeDialog(Context context, long initialTime) {
		super(context);
		picker = new DateTimePicker(context, initialTime);
		setView(picker);
		picker.setOnDateTimeChangedListener(new DateTimeDialogListener(this));
		setButton("Ok", this);
		setButton2("Cancel", (OnClickListener)null);
		calendar.setTimeInMillis(initialTime);
		updateTitle(calendar.getTimeInMillis());
	}

	void updateTitle(long time){
		setTitle(DateUtils.formatDateTime(getContext(), time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE));
	}
	
	private OnDateTimeSetListener listener;
	public void setOnDateTimeSetListener(OnDateTimeSetListener callback) {
		listener = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the Ok button is wired to this method; with no listener set, Ok just closes the
		// dialog.
		if(listener!=null){
			listener.onDateTimeSet(this, calendar.getTimeInMillis());
		}
	}
}
