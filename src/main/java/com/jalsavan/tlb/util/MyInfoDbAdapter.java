/*
 * Stores and reads the My_Info table in the SQLite database INFORMATION and turns its rows into
 * MyInfo objects. Callers must call open first, which lazily builds the DatabaseHelper and a
 * writable handle that every other method uses; close releases the handle, and open may be called
 * again afterwards. The update methods have no WHERE clause, so they rewrite every row alike, and
 * getMyInfo keeps only the last row it reads.
 */
package com.jalsavan.tlb.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyInfoDbAdapter{
	private static final String DATABASE_NAME = "INFORMATION";
	private static final String DATABASE_TABLE = "My_Info";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database, which drops
	 * My_Info and loses its rows.
	 */
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;
	private static final String TAG = "MyInfoDbAdapter";
	
	/**
	 * IF NOT EXISTS lets this statement run on every open without error; the column names here
	 * must match the ones used in getMyInfo and updateFactor.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE IF NOT EXISTS My_Info(" +
			"nickname \t\t\ttext not null," +
			"sex\t\t\t\tinteger," +
			"age\t\t\t\tinteger," +
			"startage\t\tinteger," +
			"inherit\t\t\t\ttext," +
			"speed\t\t\tinteger," +
			"status\t\t\tinteger," +
			"style\t\t\tinteger," +
			"health_condition1\ttext," +
			"health_condition2\ttext," +
			"health_condition3\ttext," +
			"pattern1\t\t\ttext," +
			"pattern2\t\t\ttext," +
			"character\t\tinteger," +
			"agree\t\t\tinteger," +
			"aria\t\t\t\ttext," +
			"result\t\t\t\ttext," +
			"doctor_opinion\t\ttext," +
			"doctor_name\t\t\ttext," +
			"phone\t\t\t\ttext," +
			"create_date\t\t\tdate," +
			"factor1 integer, " +
			"factor2 integer, " +
			"factor3 integer, " +
			"factor4 integer, " +
			"factor5 integer, " +
			"factor6 integer, " +
			"factor7 integer);";
	
	
	// Creates the table and recreates it on version upgrade.
	private static class DatabaseHelper extends SQLiteOpenHelper{
		DatabaseHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
	
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		// App_Info and Content_Info share this database: whichever adapter made it, My_Info exists.
		@Override
		public void onOpen(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS My_Info");
			onCreate(db);
		}
	}	
		
	//Constructor - takes the context to allow the database to be opened/created
	//@param ctx the Context within which to work
	public MyInfoDbAdapter(Context ctx){
		this.mCtx = ctx;
	}
	
	//open the application information db.
	//if it cannot be opened, try to create a new instance of the db
	//if it cannot be created, throw an exception to signal the failure
	public MyInfoDbAdapter open() throws SQLException{
		// Both steps are guarded, so repeated calls reuse the same helper and handle; after close
		// only the handle is null, and reopening gets a new one from the kept helper.
		// getWritableDatabase throws if the database cannot be opened or created.
		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(mCtx);
		}
		if (mDb == null) {
			mDb = mDbHelper.getWritableDatabase();
		}
		return this;
	}
	
	public void close() {
		// Requires a prior open because both references are used; mDb is cleared so that a later
		// open fetches a fresh handle.
		mDbHelper.close();
		mDb.close();
		mDb = null;
	}

	public void init(String phone) {
		String sql;
		
		// Adds one row with the literal nickname 'nickname', the phone bound as a parameter, and
		// SQLite's date('now'), which gives the current UTC date as YYYY-MM-DD text; all other
		// columns stay NULL. Nothing checks for an existing row, so calling it twice leaves two
		// rows.
		sql = "insert into My_Info(nickname, phone, create_date) values('nickname', ?, date('now'))";
		mDb.execSQL(sql, new Object[] { phone });
	}
	
	public void insertSql(String sql) {
		// Runs the given text as one statement with no bound arguments; execSQL throws
		// SQLException on a bad statement and returns no rows.
		mDb.execSQL(sql);
	}
	
	public int getMyInfoCount() {
		String countQuery = "SELECT count(*) FROM My_Info";
		Cursor cursor = mDb.rawQuery(countQuery, null);
		
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table,
		// which gives 0.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();

		return count;
	}

	public boolean deleteAll() {
		// True only if at least one row was removed; an empty table gives false.
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}
	
	public void updateSql(String sql) {
		mDb.execSQL(sql);
	}
	
	public int updateFactor(int[] value) {
		ContentValues values = new ContentValues();
		
		// value[0] goes to factor1 and so on up to value[6], which goes to factor7, so value needs
		// at least seven entries; the result is the number of rows changed.
		for ( int i = 0; i < 7; i++ ) {
			String column = "factor" + String.valueOf(i+1);
			values.put(column, value[i]);
		} 

		return mDb.update(DATABASE_TABLE, values, null, null);
	}
	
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
	
	public MyInfo getMyInfo() {

		MyInfo myInfo = new MyInfo();

        // Select All Query
        String selectQuery = "SELECT nickname,sex,age,startage,inherit,speed,status,style," +
                                    "health_condition1,health_condition2,health_condition3," +
                                    "pattern1,pattern2,character,agree,aria,result,doctor_opinion, " +
                                    "phone, create_date, doctor_name," +
        							"factor1,factor2,factor3,factor4,factor5,factor6,factor7" +
        							" FROM My_Info";

        // The select order differs from the table: phone, create_date and doctor_name are
        // positions 18 to 20 and factor1 to factor7 are positions 21 to 27, so the indexes below
        // must follow this list and not the CREATE statement. With no rows, the returned MyInfo
        // keeps its empty-string and zero defaults.
        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows; the last row's values are kept
        if ( cursor.moveToFirst() ) {
            do {
            	myInfo.setNickName(cursor.getString(0));
            	myInfo.setSex(cursor.getInt(1));
            	myInfo.setAge(cursor.getInt(2));
            	myInfo.setStartAge(cursor.getInt(3));
            	myInfo.setInherit(cursor.getString(4));
            	myInfo.setSpeed(cursor.getInt(5));
            	myInfo.setStatus(cursor.getInt(6));
            	myInfo.setStyle(cursor.getInt(7));
            	myInfo.setCondition1(cursor.getString(8));
            	myInfo.setCondition2(cursor.getString(9));
            	myInfo.setCondition3(cursor.getString(10));
            	myInfo.setPattern1(cursor.getString(11));
            	myInfo.setPattern2(cursor.getString(12));
            	myInfo.setCharacter(cursor.getInt(13));
            	myInfo.setAgree(cursor.getInt(14));
            	myInfo.setAria(cursor.getString(15));
            	myInfo.setResult(cursor.getString(16));
            	myInfo.setOpinion(cursor.getString(17));
            	myInfo.setPhone(cursor.getString(18));
            	myInfo.setCreateDate(cursor.getString(19));
            	myInfo.setDoctorName(cursor.getString(20));
            	
            	int[] tmpFactor = new int[7];
            	for ( int i = 0; i < 7; i++ ) {
            		tmpFactor[i] = cursor.getInt(21+i);
            	}
            	myInfo.setFactor(tmpFactor);
            } while (cursor.moveToNext());
        }
        cursor.close();
		
		return myInfo;
	}
	
}
