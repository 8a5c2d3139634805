/*
 * Stores the hour wheel's new value in the picker's hour field and reports the combined date and
 * time to its listener.
 */
package com.daltalin.fakemessage.widget.datetime;

import android.widget.NumberPicker;

class HourChangeListener implements NumberPicker.OnValueChangeListener{
	final DateTimePicker owner;
	
	HourChangeListener(DateTimePicker owner){
		this.owner = owner;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		owner.hour = owner.hourPicker.getValue();
		owner.notifyDateTimeChanged();
	}

}
