/*
 * Owns the SQLite table of download records: its schema, column names and all queries. Each public
 * method opens the database through DownloadDBHelper and runs one statement; all except dropTable
 * close it before returning, and the next call reopens it. Reads pass each cursor row through
 * fillUserData, which relies on the full column list from getColumns. Writes log and return the
 * raw insert id or row count. Single lookups return the first matching row or null, and list
 * queries return an empty list when nothing matches.
 */
package com.bw.gamecomb.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadDBStorage {
	public static final String TABLE_NAME = "downloaddata";
	private DownloadDBHelper dbHelper;
	/**
	 * The column constants are compile-time constants, so this instance field can use them even
	 * though they are declared below. Game name, package name, icon and type are not null; the
	 * other text columns accept null.
	 */
	private String mCreateTableSql="create table if not exists "+TABLE_NAME+"("
			  +COLUM_ID+" integer primary key autoincrement,"
			  +COLUM_APP_GAME_ID+" text,"
			  +COLUM_GAME_ID+" text,"
			  +COLUM_GAME_NAME+" text not null,"
			  +COLUM_DOWNLOADURL+" text,"
			  +COLUM_PACKAGENAME+" text not null,"
			  +COLUM_ICON+" text not null,"
			  +COLUM_CHANNEL_ID+" text,"
			  +COLUM_NEW_DOWNLOADURL+" text,"
			  +COLUM_NEW_VERSION+" text,"
			  +COLUM_VERSION+" text,"
			  +COLUM_RELSEASE_NOTE+" text,"
			  +COLUM_GAMESIZE+" text,"
              +COLUM_TYPE+" int not null,"
              +COLUM_STATUS+" int,"
              +COLUM_DOWNLOADSIZE+" text,"
              +COLUM_SPEED+" text" +
			  ")";
			 	
	static final String COLUM_ID = "_id";

	static final String COLUM_APP_GAME_ID = "appGameid";

	static final String COLUM_GAME_ID = "gameId";

	static final String COLUM_GAME_NAME = "gameName";

	static final String COLUM_DOWNLOADURL = "downloadUrl";

	static final String COLUM_PACKAGENAME = "packageName";

	static final String COLUM_ICON = "icon";

	static final String COLUM_CHANNEL_ID = "channelId";

	static final String COLUM_NEW_DOWNLOADURL = "newDownloadUrl";

	static final String COLUM_NEW_VERSION = "newVersion";

	static final String COLUM_VERSION = "version";

	static final String COLUM_RELSEASE_NOTE = "releaseNote";

	static final String COLUM_GAMESIZE = "gameSize";
	
	static final String COLUM_TYPE = "type";
	
	static final String COLUM_STATUS = "status";
	
	static final String COLUM_DOWNLOADSIZE = "downloadSize";
	
	
	static final String COLUM_SPEED = "speed";

	private static final String TAG = "UserStorage";

	private static final String DB_NAME = "downloaddata.db";

	/**
	 * Raising this makes the helper drop and recreate the table on the next open, deleting all
	 * stored downloads.
	 */
	private static final int DB_VERSION = 5;

	public DownloadDBStorage(Context context) {
		dbHelper = new DownloadDBHelper(context, DB_NAME, DB_VERSION,TABLE_NAME,mCreateTableSql);
	}
	
	/**
	 * Recreates the table through the helper's onCreate on the same connection, leaving an empty
	 * table with the current schema. Unlike the other methods, it leaves the database open.
	 */
	public void dropTable(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql="DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql);
		dbHelper.onCreate(db);
	}

	public long insert(ContentValues cv) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = db.insert(TABLE_NAME, null, cv);
		db.close();

		// SQLite returns -1 on failure and autoincrement ids start at 1, so any positive result is
		// a new row id.
		if (result > 0) {
			Log.i(TAG, "[Insert] success:" + result);
		} else {
			Log.e(TAG, "Failed to insert into " + TABLE_NAME);
		}
		return result;
	}

	/**
	 * Shares one connection for all rows instead of calling the public insert, which would close
	 * it after the first row. The count covers only rows whose insert succeeded, so three values
	 * with one rejected return 2.
	 */
	public int insert(List<ContentValues> cvs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (ContentValues cv : cvs) {
			count += (insert(cv, db) > 0 ? 1 : 0);
		}
		db.close();

		return count;
	}

	/**
	 * Same as the public insert, but leaves the connection open for the caller to close.
	 */
	private long insert(ContentValues cv, SQLiteDatabase db) {
		long result = db.insert(TABLE_NAME, null, cv);
		if (result > 0) {
			Log.i(TAG, "[Insert] success:" + result);
		} else {
			Log.e(TAG, "Failed to insert into " + TABLE_NAME);
		}
		return result;
	}

	public int updateUserById(ContentValues cv, String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// The id is bound as text. Against the integer key column, SQLite converts a numeric
		// string such as "12" to 12 for the comparison.
		int result = db.update(TABLE_NAME, cv, COLUM_ID + "=?",
				new String[] { id });
		db.close();
		// A result of 0 means no row matched, and it is logged as an error like any other failure.
		if (result > 0) {
			Log.i(TAG, "[Update] success:" + result);
		} else {
			Log.e(TAG, "Failed to upate " + TABLE_NAME);
		}
		return result;
	}
	
	/**
	 * Every row whose download URL equals the argument is updated, so duplicate URLs all receive
	 * the same values.
	 */
	public int updateUserByUrl(ContentValues cv, String url) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int result = db.update(TABLE_NAME, cv, COLUM_DOWNLOADURL + "=?",
				new String[] { url });
		db.close();
		if (result > 0) {
			Log.i(TAG, "[Update] success:" + result);
		} else {
			Log.e(TAG, "Failed to upate " + TABLE_NAME);
		}
		return result;
	}


	/**
	 * Projection used by every query. fillUserData looks columns up by name, so a new column must
	 * be added both here and there.
	 */
	public String[] getColumns() {
		return new String[] {COLUM_ID,COLUM_APP_GAME_ID,COLUM_GAME_ID,COLUM_GAME_NAME,COLUM_DOWNLOADURL,COLUM_PACKAGENAME,COLUM_ICON,COLUM_CHANNEL_ID,COLUM_NEW_DOWNLOADURL,
				COLUM_NEW_VERSION,COLUM_VERSION,COLUM_RELSEASE_NOTE,COLUM_GAMESIZE,COLUM_TYPE,COLUM_STATUS,COLUM_DOWNLOADSIZE,COLUM_SPEED};
	}

	public List<DownloadDBData> getAllUserData() {
		List<DownloadDBData> downloadDBDatas = new ArrayList<DownloadDBData>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Sorted by _id, so rows come back in the order they were inserted.
		Cursor cursor = db.query(TABLE_NAME, getColumns(), null, null, null, null,
				COLUM_ID);

		while (cursor.moveToNext()) {
			DownloadDBData downloadDBData = fillUserData(cursor);
			downloadDBDatas.add(downloadDBData);
		}

		cursor.close();
		db.close();

		return downloadDBDatas;
	}

	/**
	 * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
	 * Columns are found by name, so their order in the projection does not matter.
	 */
	private DownloadDBData fillUserData(Cursor cursor) {
		DownloadDBData downloadDBData = new DownloadDBData();
		
		downloadDBData.setId(cursor.getInt(cursor.getColumnIndex(COLUM_ID)));
		downloadDBData.setAppGameId(getValueByColumnName(cursor,
				COLUM_APP_GAME_ID));

		downloadDBData.setGameId(getValueByColumnName(cursor,
				COLUM_GAME_ID));
		downloadDBData.setGameName(getValueByColumnName(cursor,
				COLUM_GAME_NAME));
		downloadDBData.setDownloadUrl(getValueByColumnName(cursor,
				COLUM_DOWNLOADURL));
		downloadDBData.setPackageName(getValueByColumnName(cursor,
				COLUM_PACKAGENAME));
		downloadDBData.setIcon(getValueByColumnName(cursor,
				COLUM_ICON));
		
		downloadDBData.setChannelId(getValueByColumnName(cursor,
				COLUM_CHANNEL_ID));
		
		downloadDBData.setNewDownloadUrl(getValueByColumnName(cursor,
				COLUM_NEW_DOWNLOADURL));
		downloadDBData.setNewVersion(getValueByColumnName(cursor,
				COLUM_NEW_VERSION));
		downloadDBData.setVersion(getValueByColumnName(cursor,
				COLUM_VERSION));
		downloadDBData.setReleaseNote(getValueByColumnName(cursor,
				COLUM_RELSEASE_NOTE));
		downloadDBData.setGameSize(getValueByColumnName(cursor,COLUM_GAMESIZE));
		downloadDBData.setType(cursor.getInt(cursor.getColumnIndex(COLUM_TYPE)));

		downloadDBData.setStatus(cursor.getInt(cursor.getColumnIndex(COLUM_STATUS)));
		downloadDBData.setDownloadSize(getValueByColumnName(cursor,
				COLUM_DOWNLOADSIZE));
		downloadDBData.setSpeed(getValueByColumnName(cursor,
				COLUM_SPEED));
	
		
		return downloadDBData;
	}

	public DownloadDBData getUserDataById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = COLUM_ID + "=?";
		String[] selectionArgs = { id };
		Cursor cursor = db.query(TABLE_NAME, getColumns(), where, selectionArgs,
				null, null, null);

		DownloadDBData downloadDBData = null;
		// moveToFirst is false on an empty result, so an unknown id gives null.
		if (cursor.moveToFirst()) {
			downloadDBData = fillUserData(cursor);
		}

		cursor.close();
		db.close();

		return downloadDBData;
	}

	public int deleteById(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int result = db.delete(TABLE_NAME, COLUM_ID + "=?", new String[] { id });
		db.close();

		if (result > 0) {
			Log.i(TAG, "[Delete] success:" + result);
		} else {
			Log.e(TAG, "Failed to delete from " + TABLE_NAME);
		}

		return result;
	}

	private String getValueByColumnName(Cursor cursor, String columnName) {
		return cursor.getString(cursor.getColumnIndex(columnName));
	}

	
	public DownloadDBData getUserDataByGameName(String gameName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = COLUM_GAME_NAME + "=?";
		String[] selectionArgs = { gameName };
		Cursor cursor = db.query(TABLE_NAME, getColumns(), where, selectionArgs,
				null, null, null);

		DownloadDBData user = null;
		// Only the first matching row is read. No order is given, so with duplicate game names,
		// which row comes back is up to SQLite.
		if (cursor.moveToFirst()) {
			user = fillUserData(cursor);
		}

		cursor.close();
		db.close();

		return user;
	}
	
	public int deleteByGameName(String gameName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int result = db.delete(TABLE_NAME, COLUM_GAME_NAME + "=?",
				new String[] { gameName });
		db.close();

		if (result > 0) {
			Log.i(TAG, "[Delete] success:" + result);
		} else {
			Log.e(TAG, "Failed to delete from " + TABLE_NAME);
		}

		return result;
	}

	public DownloadDBData getUserDataByPackageName(String packageName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = COLUM_PACKAGENAME + "=?";
		String[] selectionArgs = { packageName };
		Cursor cursor = db.query(TABLE_NAME, getColumns(), where, selectionArgs,
				null, null, null);
		
		DownloadDBData user = null;
		if (cursor.moveToFirst()) {
			user = fillUserData(cursor);
		}

		cursor.close();
		db.close();

		return user;
	}

	/**
	 * Uses the same first-match rule as the game-name lookup, keyed on the download URL.
	 */
	public DownloadDBData getDownloadDBDataByUrl(String url) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = COLUM_DOWNLOADURL + "=?";
		String[] selectionArgs = { url };
		Cursor cursor = db.query(TABLE_NAME, getColumns(), where, selectionArgs,
				null, null, null);

		DownloadDBData user = null;
		if (cursor.moveToFirst()) {
			user = fillUserData(cursor);
		}

		cursor.close();
		db.close();

		return user;
	}

	public int deletePackageName(String packageName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int result = db.delete(TABLE_NAME, COLUM_PACKAGENAME + "=?",
				new String[] { packageName });
		db.close();

		if (result > 0) {
			Log.i(TAG, "[Delete] success:" + result);
		} else {
			Log.e(TAG, "Failed to delete from " + TABLE_NAME);
		}

		return result;
	}

	public void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Removes all rows but keeps the table, so with AUTOINCREMENT new ids continue above the
		// highest one used before.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
	
	public List<DownloadDBData> getDownloadDBDatas(int type) {
		List<DownloadDBData> downloadDBDatas = new ArrayList<DownloadDBData>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = COLUM_TYPE + "=?";
		// The int is bound as text; the int column's numeric affinity turns "2" back into 2 for
		// the match.
		String[] selectionArgs = {type+""};
		Cursor cursor = db.query(TABLE_NAME, getColumns(), where, selectionArgs, null, null,null);

		while (cursor.moveToNext()) {
			DownloadDBData user = fillUserData(cursor);
			downloadDBDatas.add(user);
		}

		cursor.close();
		db.close();

		return downloadDBDatas;
	}

	public List<DownloadDBData> getDownloadDBDatasByStatus(int status) {
		List<DownloadDBData> downloadDBDatas = new ArrayList<DownloadDBData>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows whose status is NULL never satisfy an equality test, so they appear in no status
		// list.
		String where = COLUM_STATUS + "=?";
		String[] selectionArgs = {status+""};
		Cursor cursor = db.query(TABLE_NAME, getColumns(), where, selectionArgs, null, null,null);

		while (cursor.moveToNext()) {
			DownloadDBData user = fillUserData(cursor);
			downloadDBDatas.add(user);
		}

		cursor.close();
		db.close();

		return downloadDBDatas;
	}
}
