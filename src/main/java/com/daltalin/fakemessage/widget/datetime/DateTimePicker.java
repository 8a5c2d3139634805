/*
 * Builds a date and time chooser from the timedialog layout with three wheels: a seven-entry day
 * wheel kept centred on the chosen date, an hour wheel and a minute wheel. Each wheel's own
 * listener class updates calendar, hour or minute here. Every change ends in
 * notifyDateTimeChanged, which reports the combined values to the single
 * OnDateTimeChangedListener.
 */
package com.daltalin.fakemessage.widget.datetime;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.daltalin.fakemessage.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout{
	private final NumberPicker datePicker;
	final NumberPicker hourPicker;
	final NumberPicker minutePicker;
	
	/**
	 * Labels for day wheel positions 0 to 6; position 3 is the chosen date.
	 */
	private String[] displayedDates = new String[7];
	
	private NumberPicker.OnValueChangeListener dateListener = new DateChangeListener(this);
	private NumberPicker.OnValueChangeListener hourListener = new HourChangeListener(this);
	private NumberPicker.OnValueChangeListener minuteListener = new MinuteChangeListener(this);
	
	/**
	 * Holds only the date; the time lives in hour and minute. The constructor moves all three to
	 * the initial time.
	 */
	Calendar calendar = Calendar.getInstance();
	int hour = calendar.get(Calendar.HOUR_OF_DAY);
	int minute = calendar.get(Calendar.MINUTE);
	
	public DateTimePicker(Context context, long initialTime) {
		super(context);
		calendar.setTimeInMillis(initialTime);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		inflate(context, R.layout.timedialog, this);
		datePicker = (NumberPicker) findViewById(R.id.np_date);
		datePicker.setMinValue(0);
		datePicker.setMaxValue(6);
		// Needs calendar to be set first, because the labels are built from it.
		updateDisplayedDates();
		datePicker.setOnValueChangedListener(dateListener);
		hourPicker = (NumberPicker) findViewById(R.id.np_hour);
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		hourPicker.setValue(hour);
		hourPicker.setOnValueChangedListener(hourListener);
		minutePicker = (NumberPicker) findViewById(R.id.np_minute);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setValue(minute);
		minutePicker.setOnValueChangedListener(minuteListener);
	}
	
	// Shows seven days around the selected date, with the selected one in the middle.
	final void updateDisplayedDates(){
		// Starting at -4 and adding one day before each label gives offsets -3 to +3: for a chosen
		// 10th, the labels run from the 7th to the 13th, with the 10th at index 3.
		Calendar temp = Calendar.getInstance();
		temp.setTimeInMillis(calendar.getTimeInMillis());
		temp.add(Calendar.DAY_OF_YEAR, -4);
		datePicker.setDisplayedValues(null);
		for(int i=0;i<7;i++){
			temp.add(Calendar.DAY_OF_YEAR,1);
			displayedDates[i] = (String)DateFormat.format("MM.dd EEEE",temp);
		}
		datePicker.setDisplayedValues(displayedDates);
		// Recentring at 3 lets DateChangeListener read newVal - oldVal as a day offset.
		datePicker.setValue(3);
		datePicker.invalidate();
	}
	
	final void notifyDateTimeChanged(){
		if(listener!=null){
			// Hour and minute come from the fields rather than from calendar, which holds only the
			// date.
			listener.onDateTimeChanged(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),hour,minute);
		}
	}

	private OnDateTimeChangedListener listener;
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback){
		listener = callback;
	}

}
