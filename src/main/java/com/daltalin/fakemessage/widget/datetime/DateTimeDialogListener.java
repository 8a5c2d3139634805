/*
 * Copies each picker change into the owning dialog's calendar field by field, zeroing the seconds,
 * and retitles the dialog with the result.
 */
package com.daltalin.fakemessage.widget.datetime;

import java.util.Calendar;

class DateTimeDialogListener implements OnDateTimeChangedListener{

	final DateTimeDialog dialog;
	
	DateTimeDialogListener(DateTimeDialog dialog){
		this.dialog = dialog;
	}
	
	
	@Override
	public void onDateTimeChanged(DateTimePicker view, int year, int month,
			int dayOfMonth, int hourOfDay, int minute) {
		dialog.calendar.set(Calendar.YEAR, year);
		dialog.calendar.set(Calendar.MONTH, month);
		dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		dialog.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		dialog.calendar.set(Calendar.MINUTE, minute);
		// The picker has no seconds wheel; milliseconds keep their value from the initial time.
		dialog.calendar.set(Calendar.SECOND, 0);
		dialog.updateTitle(dialog.calendar.getTimeInMillis());
	}

}
