/*
 * Copies the minute wheel's new value into the picker's minute field, leaving its calendar
 * untouched, then reports the full date and time onward.
 */
package com.daltalin.fakemessage.widget.datetime;

import android.widget.NumberPicker;

class MinuteChangeListener implements NumberPicker.OnValueChangeListener{

	final DateTimePicker owner;
	
	MinuteChangeListener(DateTimePicker owner){
		this.owner = owner;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		owner.minute = owner.minutePicker.getValue();
		owner.notifyDateTimeChanged();
	}

}
