/*
 * Opens the shared INFORMATION database and manages the Content_Info table of screen texts. As
 * with the other adapters, open() comes before any call and close() after. createContentInfo
 * inserts or overwrites a row by id, and updateContentInfo changes one existing row.
 * fetchAllContentInfo returns all rows sorted by id for the caller to read and close.
 */
package com.jalsavan.tlb.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Content_Info table (database INFORMATION, shared with My_Info and App_Info): one row per
 * screen text, keyed by id 0..22.
 */
public class ContentInfoDbAdapter {
	private static final String DATABASE_NAME = "INFORMATION";
	private static final String DATABASE_TABLE = "Content_Info";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE =
			"CREATE TABLE IF NOT EXISTS Content_Info(" +
			"id integer primary key," +
			"intent_name text," +
			"version text," +
			"main_value text," +
			"sub_value text);";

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

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public ContentInfoDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public ContentInfoDbAdapter open() throws SQLException {
		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(mCtx);
		}
		if (mDb == null) {
			mDb = mDbHelper.getWritableDatabase();
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
		mDb = null;
	}

	/**
	 * count(*) always yields one row, and a result of 0 means no text rows are stored.
	 */
	public int getContentInfoCount() {
		Cursor cursor = mDb.rawQuery("SELECT count(*) FROM Content_Info", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * replace() removes any row with the same primary key id and inserts this one, so two calls
	 * with id 3 leave a single row. Returns the new rowid, or -1 on error.
	 */
	public long createContentInfo(int id, String intent_name, String version, String main_value, String sub_value) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("intent_name", intent_name);
		values.put("version", version);
		values.put("main_value", main_value);
		values.put("sub_value", sub_value);
		return mDb.replace(DATABASE_TABLE, null, values);
	}

	/**
	 * Columns in this order: id, intent_name, version, main_value, sub_value; rows by id.
	 */
	public Cursor fetchAllContentInfo() {
		// The caller owns the returned cursor and closes it, best before close() on this adapter.
		return mDb.query(DATABASE_TABLE, new String[] { "id", "intent_name", "version", "main_value", "sub_value" },
				null, null, null, null, "id");
	}

	/**
	 * Only version and the two texts change, and intent_name is kept. Returns 0 when no row has
	 * that id, and nothing is inserted in that case.
	 */
	public int updateContentInfo(int id, String version, String main_value, String sub_value) {
		ContentValues values = new ContentValues();
		values.put("version", version);
		values.put("main_value", main_value);
		values.put("sub_value", sub_value);
		return mDb.update(DATABASE_TABLE, values, "id = ?", new String[] { String.valueOf(id) });
	}
}
