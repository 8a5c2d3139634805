/*
 * Turns a move on the day wheel into a whole-day shift of the picker's calendar, then recentres
 * the wheel and notifies the picker's listener.
 */
package com.daltalin.fakemessage.widget.datetime;

import android.widget.NumberPicker;

import java.util.Calendar;

class DateChangeListener implements NumberPicker.OnValueChangeListener{
	final DateTimePicker owner;
	
	DateChangeListener(DateTimePicker owner){
		this.owner = owner;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// The wheel sits at 3 after each recentring, so moving from 3 to 5 adds two days.
		owner.calendar.add(Calendar.DATE, newVal - oldVal);
		owner.updateDisplayedDates();
		owner.notifyDateTimeChanged();
	}

}
