/*
 * Makes an SMS appear as received by writing its number and body into the system SMS inbox
 * provider. It then optionally posts a notification, plays a ring and vibrates for 500 ms, and
 * finally records the message in the history table. The DAO opened in the constructor is closed at
 * the end of deliverWithOptions, so each instance serves one delivery.
 */
package com.daltalin.fakemessage.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;

import com.daltalin.fakemessage.database.Message;
import com.daltalin.fakemessage.database.MessageDao;
import com.daltalin.fakemessage.notify.RingPlayer;
import com.daltalin.fakemessage.notify.SmsNotifier;

public class SmsSender {

	private MessageDao dao;
	private Context context;

	public SmsSender(Context context) {
		this.context = context;
		dao = new MessageDao(context);
	}

	public void deliver(String number, String message) {
		deliverWithOptions(number, message, true, true, true);
	}

	public void deliverWithOptions(String number, String message, boolean showNotification, boolean playRing,
			boolean vibrate) {
		ContentValues values = new ContentValues();
		values.put("address", number);
		values.put("body", message);
		context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);

		if (showNotification) new SmsNotifier(context).show(number, message);
		if (playRing) RingPlayer.getInstance(context).play();
		if (vibrate) ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);

		// Stores the date as raw epoch milliseconds, which MessageDao.getAll formats when reading.
		dao.insert(new Message(number, message, String.valueOf(System.currentTimeMillis())));
		dao.close();
	}
}
