/*
 * Opens the shared INFORMATION SQLite database to read and write App_Info, which the code treats
 * as a single row. Callers call open() before any query and close() afterwards. A second open()
 * reuses mDb while it is set, and after close() the next open() gets a new connection from the
 * same helper. checkIntent tells whether the row exists, insertInitValue creates it and getAppInfo
 * maps its columns into an AppInfo. The update methods change those columns in every row.
 */
package com.jalsavan.tlb.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The single-row App_Info table (database INFORMATION, shared with My_Info and Content_Info):
 * the last opened screen, visit days, the chosen care items and their alarm settings. Updates
 * have no WHERE clause, as in MyInfoDbAdapter.
 */
public class AppInfoDbAdapter {
	private static final String DATABASE_NAME = "INFORMATION";
	private static final String DATABASE_TABLE = "App_Info";
	private static final int DATABASE_VERSION = 1;

	/**
	 * factor1..7 are written by updateFactor but not read by getAppInfo. Because of the column
	 * defaults, a row made by insertInitValue reads back '' or 0 for every column it does not set.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE IF NOT EXISTS App_Info(" +
			"last_intent text," +
			"level integer," +
			"visit_time integer," +
			"solution text default ''," +
			"massage_alert integer default 0," +
			"massage_time integer default 0," +
			"massage_time1 integer default 0," +
			"massage_time2 integer default 0," +
			"massage_time3 integer default 0," +
			"medicine_time integer default 0," +
			"medicine_HH1 integer default 0," +
			"medicine_HH2 integer default 0," +
			"medicine_HH3 integer default 0," +
			"medicine_HH4 integer default 0," +
			"medicine_HH5 integer default 0," +
			"sleep_alert integer default 0," +
			"sleep_time_HH integer default 0," +
			"sleep_time_MM integer default 0," +
			"factor1 integer default 0, factor2 integer default 0, factor3 integer default 0, factor4 integer default 0," +
			"factor5 integer default 0, factor6 integer default 0, factor7 integer default 0);";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	// The table is made on every open, so it exists whichever adapter created the database.
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		/**
		 * onUpgrade does nothing, so raising DATABASE_VERSION would not change existing tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public AppInfoDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Returns this, so calls can chain as new AppInfoDbAdapter(ctx).open().
	 */
	public AppInfoDbAdapter open() throws SQLException {
		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(mCtx);
		}
		if (mDb == null) {
			mDb = mDbHelper.getWritableDatabase();
		}
		return this;
	}

	/**
	 * Needs a prior open(), since mDbHelper is null until then. Once mDb is null, any query before
	 * the next open() throws NullPointerException.
	 */
	public void close() {
		mDbHelper.close();
		mDb = null;
	}

	/**
	 * True while App_Info has no row yet, i.e. on the first run.
	 */
	public boolean checkIntent() {
		// count(*) always yields exactly one row, so moveToFirst needs no check here.
		Cursor cursor = mDb.rawQuery("SELECT count(*) FROM App_Info", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count == 0;
	}

	/**
	 * Each call inserts a new row. The updates change every row, and getAppInfo reads only the
	 * first row the query returns.
	 */
	public void insertInitValue(int level, String last_intent, int visit_time) {
		ContentValues values = new ContentValues();
		values.put("level", level);
		values.put("last_intent", last_intent);
		values.put("visit_time", visit_time);
		mDb.insert(DATABASE_TABLE, null, values);
	}

	public AppInfo getAppInfo() {
		AppInfo appInfo = new AppInfo();
		Cursor cursor = mDb.rawQuery("SELECT last_intent, level, visit_time, solution, massage_alert, massage_time,"
				+ " massage_time1, massage_time2, massage_time3, medicine_time,"
				+ " medicine_HH1, medicine_HH2, medicine_HH3, medicine_HH4, medicine_HH5,"
				+ " sleep_alert, sleep_time_HH, sleep_time_MM FROM App_Info", null);
		// With no row yet, the AppInfo keeps its defaults: last_intent null, solution empty and
		// numbers 0.
		if (cursor.moveToFirst()) {
			appInfo.setLastIntent(cursor.getString(0));
			appInfo.setLevel(cursor.getInt(1));
			appInfo.setVisitTime(cursor.getInt(2));
			appInfo.setSolution(cursor.getString(3));
			appInfo.setMassageAlert(cursor.getInt(4));
			appInfo.setMassageTime(cursor.getInt(5));
			// The column indexes follow the SELECT order: 6..8 are massage_time1..3 and 10..14 are
			// medicine_HH1..5.
			for (int i = 0; i < 3; i++)
				appInfo.getMassageHH()[i] = cursor.getInt(6 + i);
			appInfo.setMedicineTime(cursor.getInt(9));
			for (int i = 0; i < 5; i++)
				appInfo.getMedicineHH()[i] = cursor.getInt(10 + i);
			appInfo.setSleepAlert(cursor.getInt(15));
			appInfo.setSleepTimeHH(cursor.getInt(16));
			appInfo.setSleepTimeMM(cursor.getInt(17));
		}
		cursor.close();
		return appInfo;
	}

	/**
	 * value needs at least 7 entries. Entries 0..6 go to factor1..factor7 and any further ones are
	 * ignored. Returns the number of rows changed.
	 */
	public int updateFactor(int[] value) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < 7; i++)
			values.put("factor" + (i + 1), value[i]);
		return mDb.update(DATABASE_TABLE, values, null, null);
	}

	/**
	 * column is used as a column name and must exist in App_Info. Returns the number of rows
	 * changed, which is 0 before the row is inserted.
	 */
	public int updateOneColumnString(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return mDb.update(DATABASE_TABLE, values, null, null);
	}

	public int updateOneColumnInt(String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return mDb.update(DATABASE_TABLE, values, null, null);
	}
}
