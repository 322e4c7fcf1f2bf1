/*
 * Wraps one SQLite database holding the proposal table. The helper creates the table on first use,
 * and open fetches a writable handle. insertJYS, fetchAllData and deleteOne all go through that
 * handle, so open must be called before any of them, and close ends it.
 */
package com.cysano.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved proposals' SQLite store.
 */
public class DBAdapter {
	private static final String DB_NAME = "cysano.db";
	private static final int DB_VERSION = 1;
	public static final String TABLE_JYS = "jys";
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_AGE = "age";
	public static final String KEY_MONEY = "money";
	public static final String KEY_SP_P = "sp_p";
	public static final String KEY_TIME = "time";
	public static final String KEY_SEX = "sex";
	public static final String KEY_SAVETIME = "savetime";

	private final DBHelper helper;
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		helper = new DBHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public long insertJYS(String name, String age, String money, String sp_p, String time,
			String sex, String savetime) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_AGE, age);
		values.put(KEY_MONEY, money);
		values.put(KEY_SP_P, sp_p);
		values.put(KEY_TIME, time);
		values.put(KEY_SEX, sex);
		values.put(KEY_SAVETIME, savetime);
		// insert returns the new row's _id, or -1 when the insert fails.
		return db.insert(TABLE_JYS, null, values);
	}

	/** Every proposal, the oldest first. */
	public Cursor fetchAllData() {
		// Null columns select every column; ordering by the autoincrement _id gives insertion
		// order.
		return db.query(TABLE_JYS, null, null, null, null, null, KEY_ID);
	}

	public boolean deleteOne(int id) {
		// The id is passed as a bound argument; the result is true when at least one row was
		// deleted and false for an unknown id.
		return db.delete(TABLE_JYS, KEY_ID + "=?", new String[] { String.valueOf(id) }) > 0;
	}

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet; every column but _id is TEXT,
			// so numbers and the save time are stored as text.
			db.execSQL("CREATE TABLE " + TABLE_JYS + " (" + KEY_ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT, " + KEY_AGE
					+ " TEXT, " + KEY_MONEY + " TEXT, " + KEY_SP_P + " TEXT, " + KEY_TIME
					+ " TEXT, " + KEY_SEX + " TEXT, " + KEY_SAVETIME + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
