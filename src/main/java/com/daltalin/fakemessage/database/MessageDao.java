/*
 * Reads, inserts and deletes rows of the history table through one writable database opened in the
 * constructor. Dates go in as epoch-millisecond strings and are turned into readable timestamps
 * only when rows are read back. Every method uses that same handle, so all calls must come before
 * close().
 */
package com.daltalin.fakemessage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	private SQLiteDatabase database;
	private MessageDbHelper dbHelper;

	public MessageDao(Context context) {
		dbHelper = new MessageDbHelper(context);
		this.database = dbHelper.getWritableDatabase();
	}

	/**
	 * Uses the device's default time zone and locale, so 0 in a UTC zone gives 1970-01-01
	 * 00:00:00. If formatting fails, the result stays an empty string.
	 */
	private String formatDate(long millis) {
		String time = "";
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public List getAll() {
		List list = new ArrayList();
		Cursor cursor = this.database.rawQuery("select * from history", null);

		while (cursor.moveToNext()) {
			Message message = new Message();
			message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			message.setNumber(cursor.getString(cursor.getColumnIndex("number")));
			message.setMessage(cursor.getString(cursor.getColumnIndex("message")));
			// The stored date must be a numeric string, because Long.valueOf parses it before
			// formatting.
			message.setDate(formatDate(Long.valueOf(cursor.getString(cursor.getColumnIndex("date")))));
			list.add(message);
		}

		cursor.close();

		return list;
	}

	public void insert(Message message) {
		try {
			this.database.beginTransaction();

			// The number, body and date are bound as parameters, so their text is passed without
			// any SQL quoting.
			this.database.execSQL("insert into history (number, message, date) values(?, ?, ?)",
					new Object[] { message.getNumber(), message.getMessage(), message.getDate() });

			this.database.setTransactionSuccessful();
			this.database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		this.database.close();
	}

	public void delete(Message message) {
		// Matches on _id alone. A Message never read from the table keeps id 0 and matches no row,
		// since autoincrement ids start at 1.
		this.database.delete("history", "_id = ?", new String[] { String.valueOf(message.getId()) });
	}
}
