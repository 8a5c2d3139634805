/*
 * Creates the history table in message.db at schema version 1. Any upgrade drops the table and
 * creates it again, so every stored row is lost.
 */
package com.daltalin.fakemessage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
	public MessageDbHelper(Context context) {
		super(context, "message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The date column receives epoch-millisecond strings. SQLite's type affinity accepts them
		// despite the smallint declaration.
		db.execSQL("create table history (_id integer primary key autoincrement,number varchar(20) not null,message text,date smallint )");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists history");
		onCreate(db);
	}

}
