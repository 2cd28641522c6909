/*
 * Caches protobuf nano messages in a local SQLite database. Each message is serialized into the
 * data column with MessageNano.toByteArray, and read back for the caller's class with
 * MessageHelper.bytesParser. Every table has the same columns: offset orders rows and defines
 * pages, id is the primary key, and id2 groups rows under a secondary key. Every public method
 * uses the class's simple name as the table when tableName is null. Errors inside queries and
 * write loops are caught and printed, so reads fall back to empty lists, null or false.
 */
package com.bw.gamecomb.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bw.gamecomb.app.api.MessageHelper;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Vector;

/**
 * Database helper that caches protobuf objects. Its one database stays open for all threads: a
 * write that closed it under another thread's read left two connections, and one found the file locked.
 *
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Fixed table names for lists stored apart from the per-class tables, which are named after
	 * message simple names.
	 */
	public static final String TABLE_HOME_GAME = "HomeGameAbstract";
	public static final String TABLE_GAME_COMMENT = "GameComment";
	public static final String TABLE_TOPIC_COMMENT = "TopicComment";
	public static final String TABLE_LOCAL_CHANNEL = "LocalChannel";

	public static final String TABLE_GIFT_TH = "GiftTH";
	public static final String TABLE_GIFT_QH = "GiftQH";
	public static final String TABLE_GIFT_MY = "GiftMY";

	public DbHelper(Context context) {
		// Opens the database file "main2" at schema version 1; onCreate runs only when that file
		// is first created.
		super(context, "main2", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Mixes fixed names with class simple names, which must match what callers pass as clazz
		// when tableName is null.
		String[] tables = { TABLE_HOME_GAME,
				TABLE_GAME_COMMENT,
				TABLE_TOPIC_COMMENT,
				TABLE_GIFT_TH,
				TABLE_GIFT_QH,
				TABLE_GIFT_MY,
				TABLE_LOCAL_CHANNEL,
				getTableName(CommonProtos.GameAbstract.class),
				getTableName(CommonProtos.GameDetail.class),
				getTableName(CommonProtos.GameComment.class),
				getTableName(CommonProtos.GameRelated.class),
				getTableName(CommonProtos.TopicAbstract.class),
				getTableName(CommonProtos.TopicDetail.class),
				getTableName(CommonProtos.SubjectAbstract.class),
				getTableName(CommonProtos.SubjectDetail.class),
				getTableName(HomeServiceProtos.Activity.class),
				getTableName(HomeServiceProtos.Rank.class),
				getTableName(UserServiceProtos.Notification.class),
				getTableName(TalkServiceProtos.Channel.class),
				getTableName(CommonProtos.UserAbstract.class),
		};
		// IF NOT EXISTS lets a rerun pass; because onUpgrade does nothing and the version stays 1,
		// names added to this list reach only databases created afterward.
		for (String t : tables) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + t + "(" +
					"offset INTEGER, " +
					"id TEXT PRIMARY KEY, " +
					"id2 TEXT, " +
					"data BLOB);");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * Class.getSimpleName drops the outer class, so CommonProtos.GameDetail maps to the table
	 * GameDetail.
	 */
	String getTableName(Class clazz) {
		return clazz.getSimpleName();
	}

	public void update(String tableName, Class clazz, DbObject dbo) {
		if (null == tableName) {
			tableName = getTableName(clazz);
		}
		// save update
		SQLiteDatabase db = getWritableDatabase();
		// Rewrites id2 and data of the row whose id matches; offset is not put, so the row keeps
		// its place, and no row is added when the id is absent.
		try {
			ContentValues cv = new ContentValues();
			cv.put("id", dbo.id);
			cv.put("id2", dbo.id2);
			cv.put("data", MessageNano.toByteArray(dbo.obj));
			db.update(tableName, cv, "id=?", new String[] { dbo.id });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Wraps the single object in a list for the batch insert, so its offset is 0.
	 */
	public void create(String tableName, Class clazz, DbObject DbObject) {
		Vector<DbObject> dbobjs = new Vector<DbObject>();
		dbobjs.add(DbObject);
		create(tableName, clazz, dbobjs);
	}

	/**
	 * Inserts in one transaction with offsets 0, 1, 2 in list order; each call restarts at 0, so
	 * rows from separate calls share offsets.
	 */
	public void create(String tableName, Class clazz, List<DbObject> DbObjects) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		// save all in transaction
		int offset = 0;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv;
			for (DbObject kv : DbObjects) {
				cv = new ContentValues();
				cv.put("offset", offset++);
				cv.put("id", kv.id);
				cv.put("id2", kv.id2);
				cv.put("data", MessageNano.toByteArray(kv.obj));
				// SQLiteDatabase.insert returns -1 rather than throwing when the id already
				// exists, so that object is skipped while the rest of the batch still commits.
				db.insert(tableName, null, cv);
			}
			// Reached only if every message serialized; otherwise endTransaction rolls back the
			// whole batch.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Returns whether any row is stored for the given page.
	 */
	public boolean isPageExists(String tableName, Class clazz, String id2, int page, int pageSize) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		// Pages are 1-based and the window is half-open: page 3 with pageSize 20 covers offsets 40
		// to 59.
		int offsetFrom = (page - 1) * pageSize;
		int offsetTo = page * pageSize;

		SQLiteDatabase db = getReadableDatabase();
		int count = 0;
		Cursor cursor = null;
		StringBuffer sb = new StringBuffer();
		String[] args = null;
		sb.append("SELECT COUNT(id) FROM ").append(tableName);
		sb.append(" WHERE offset>=").append(offsetFrom).append(" AND offset<").append(offsetTo);
		if (null != id2) {
			sb.append(" AND id2=?");
			args = new String[] { id2 };
		}
		try {
			cursor = db.rawQuery(sb.toString(), args);
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		// A failed query leaves count at 0, so an error reads as a missing page.
		return (count > 0);
	}

	public List listPaged(String tableName, Class clazz, String id2, int page, int pageSize) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		// Same window as isPageExists, read in offset order, so a page written by createPaged
		// comes back in the order it was given.
		int offsetFrom = (page - 1) * pageSize;
		int offsetTo = page * pageSize;

		List objects = new Vector();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		StringBuffer sb = new StringBuffer();
		String[] args = null;
		sb.append("SELECT ").append("id,id2,data").append(" FROM ").append(tableName);
		sb.append(" WHERE offset>=").append(offsetFrom).append(" AND offset<").append(offsetTo);
		if (null != id2) {
			sb.append(" AND id2=?");
			args = new String[] { id2 };
		}
		sb.append(" ORDER BY offset ASC");
		// An exception ends the loop, and the rows parsed before it are still returned.
		try {
			cursor = db.rawQuery(sb.toString(), args);
			while (cursor.moveToNext()) {
				byte[] data = cursor.getBlob(2);
				MessageNano obj = MessageHelper.bytesParser(data, clazz);
				objects.add(obj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}

		return objects;
	}

	public void createPaged(String tableName, Class clazz, int page, int pageSize, List<DbObject> DbObjects) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		// Numbers rows from the page's first offset: page 2 with pageSize 10 writes offsets 10, 11
		// and on, and objects beyond pageSize spill into the next page's window.
		int offsetFrom = (page - 1) * pageSize;

		// save all in transaction
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv;
			for (DbObject kv : DbObjects) {
				cv = new ContentValues();
				cv.put("offset", offsetFrom++);
				cv.put("id", kv.id);
				cv.put("id2", kv.id2);
				cv.put("data", MessageNano.toByteArray(kv.obj));
				// As in create, an object whose id is already stored is skipped and keeps its old
				// row and offset.
				db.insert(tableName, null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public List list(String tableName, Class clazz, String id2, int offset, int count) {
		// Defaults to ascending offset-column order.
		return list(tableName, clazz, id2, offset, count, "offset ASC");
	}
	/**
	 * 
	 * @param tableName
	 *            table to read, or null to use the simple name of clazz
	 * @param clazz
	 *            message class used to parse each row
	 * @param id2
	 *            secondary key filter, or null for all rows
	 * @param offset
	 *            first row to return
	 * @param count
	 *            maximum number of rows; no limit if not positive
	 * @param order
	 *            ORDER BY clause
	 * @return parsed messages
	 */
	public List list(String tableName, Class clazz, String id2, int offset, int count, String order) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		List objects = new Vector();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		StringBuffer sb = new StringBuffer();
		String[] args = null;
		sb.append("SELECT ").append("id,id2,data").append(" FROM ").append(tableName);
		if (null != id2) {
			sb.append(" WHERE id2=?");
			args = new String[] { id2 };
		}
		// order is pasted into the SQL as is, so it must be a valid ORDER BY expression over this
		// table's columns.
		sb.append(" ORDER BY " + order);
		if (count > 0) {
			// Here offset counts sorted rows to skip, not the offset column: offset 20 and count
			// 10 give LIMIT 20,10, rows 21 to 30.
			sb.append(" LIMIT ").append(offset).append(",").append(count);
		}
		try {
			cursor = db.rawQuery(sb.toString(), args);
			while (cursor.moveToNext()) {
				byte[] data = cursor.getBlob(2);
				MessageNano obj = MessageHelper.bytesParser(data, clazz);
				objects.add(obj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}

		return objects;
	}

	public MessageNano read(String tableName, Class clazz, String id) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		MessageNano obj = null;
		SQLiteDatabase db = getReadableDatabase();
		// Looks up by primary key, so at most one row matches; returns null when none does.
		Cursor cursor = db.rawQuery("SELECT " + "id,id2,data" + " FROM " + tableName
				+ " WHERE id=?", new String[] { id });
		try {
			// The break makes this loop run at most once, acting as an if on the first row.
			while (cursor.moveToFirst()) {
				byte[] data = cursor.getBlob(2);
				obj = MessageHelper.bytesParser(data, clazz);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		cursor.close();
		return obj;
	}

	public String readTopId(String tableName, Class clazz) {

		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		SQLiteDatabase db = getReadableDatabase();
		String data = null;
		// id is TEXT, so max compares strings and "9" beats "10"; an empty table yields NULL and
		// the method returns null.
		Cursor cursor = db.rawQuery("SELECT max(id) FROM " + tableName, null);
		try {
			while (cursor.moveToFirst()) {
				data = cursor.getString(0);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		cursor.close();
		return data;
	}

	public void delete(String tableName, Class clazz, String id) {
		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete(tableName, "id=?", new String[] { id });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void deleteAll(String tableName, Class clazz) {
		if (null == tableName) {
			tableName = getTableName(clazz);
		}

		SQLiteDatabase db = getWritableDatabase();
		try {
			// A null where clause removes every row but keeps the table.
			db.delete(tableName, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * One row to write: id is the primary key, id2 the grouping key, obj the message stored as
	 * data.
	 */
	public static class DbObject {

		public String id;
		public String id2;
		public MessageNano obj;
		/**
		 * Not read by create or createPaged, which assign offsets from their own counters.
		 */
		public int offset;

		public DbObject(String id, String id2, MessageNano obj) {
			this.id = id;
			this.id2 = id2;
			this.obj = obj;
		}

	}

}
