/*
 * Opens the database file for one table whose name and create statement come from the caller,
 * creating the table on first use and rebuilding it when the version rises.
 */
package com.bw.gamecomb.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bw.gamecomb.app.utils.Logger;

public class DownloadDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    private String mCreateTableSql;
    private String mTableName;

    public DownloadDBHelper(Context context, String name, int version,String tableName,String createTable) {
        super(context, name, null, version);
        Logger.e(TAG, "DownloadDBHelper");
        mTableName=tableName;
        mCreateTableSql=createTable;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.e(TAG, "onCreate");
        db.execSQL(mCreateTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.e(TAG, "oldVersion" + oldVersion);
        Logger.e(TAG, "newVersion" + newVersion);
        // An upgrade keeps no data: it drops the table and reruns the create statement, so raising
        // the version empties it.
        String sql = "DROP TABLE IF EXISTS " + mTableName;
        db.execSQL(sql);
        onCreate(db);
    }
}
