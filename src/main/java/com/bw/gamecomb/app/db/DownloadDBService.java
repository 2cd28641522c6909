/*
 * Converts DownloadDBData objects to column values and hands them to DownloadDBStorage, which runs
 * each query and opens and closes the database itself. Reads come back as objects built by the
 * storage layer, and writes return its row id or affected-row count unchanged. Each instance makes
 * its own storage and helper.
 */
package com.bw.gamecomb.app.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DownloadDBService {
	private DownloadDBStorage mDownloadDBData;

	public DownloadDBService(Context context) {
		mDownloadDBData = new DownloadDBStorage(context);

	}

	/*
	 * Save user
	 */
	public long saveDownloadDBData(DownloadDBData downloadDBData) {
		ContentValues cv = fillContentValues(downloadDBData);
		// Returns the new row id, or -1 when the insert failed, for example on a null in a
		// not-null column.
		long count = mDownloadDBData.insert(cv);

		return count;
	}

	/*
	 * Save users
	 */
	public long saveDownloadDBData(List<DownloadDBData> users) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (DownloadDBData user : users) {
			ContentValues cv = fillContentValues(user);
			contentValues.add(cv);
		}
		// Returns how many of the rows went in. Rows are inserted one by one, so a failure in the
		// middle leaves the earlier rows stored.
		long count = mDownloadDBData.insert(contentValues);

		return count;
	}

	/*
	 * Update user
	 */
	public int updateUserById(DownloadDBData user) {
		ContentValues contentValues = fillContentValues(user);
		// Every column is overwritten from the object, including default empty strings. A null id
		// becomes the text "null", which matches no integer key, so the result is 0.
		return mDownloadDBData.updateUserById(contentValues, "" + user.getId());
	}
	
	/*
	 * Update user
	 */
	public int updateUserByUrl(DownloadDBData downloadDBData) {
		ContentValues contentValues = fillContentValues(downloadDBData);
		// The object's own download URL is the key, so this cannot change a row's URL. Every row
		// with that URL gets the same values.
		return mDownloadDBData.updateUserByUrl(contentValues, downloadDBData.getDownloadUrl());
	}

	public List<DownloadDBData> getAllUser() {
		return mDownloadDBData.getAllUserData();
	}
	

	/*
	 * Get a user by Id
	 */
	public DownloadDBData getUserById(String id) {
		return mDownloadDBData.getUserDataById(id);
	}
	
	/*
	 * Get a user by GameName
	 */
	public DownloadDBData getUserByGameName(String gameName) {
		// Returns one matching row or null; see the storage lookup for which row is chosen when
		// several match.
		return mDownloadDBData.getUserDataByGameName(gameName);
	}

	/*
	 * Get a user by PackageName
	 */
	public DownloadDBData getUserByPackageName(String packageName) {
		return mDownloadDBData.getUserDataByPackageName(packageName);
	}
	
	/*
	 * Get a user by Url
	 */
	public DownloadDBData getDownloadDBDataByUrl(String url) {
		return mDownloadDBData.getDownloadDBDataByUrl(url);
	}

	public List<DownloadDBData> getDownloadDBDatas(int type) {
		return mDownloadDBData.getDownloadDBDatas(type);
	}

	public List<DownloadDBData> getDownloadDBByStatus(int status) {
		return mDownloadDBData.getDownloadDBDatasByStatus(status);
	}
	/*
	 * Delete a user by Id
	 */
	public int deleteById(String id) {
		return mDownloadDBData.deleteById(id);
	}
	
	/*
	 * Delete a user by GameName
	 */
	public int deleteByGameName(String gameName) {
		return mDownloadDBData.deleteByGameName(gameName);
	}

	public int deleteByPackageName(String packageName) {
		return mDownloadDBData.deletePackageName(packageName);
	}

	/*
	 * Delete all users
	 */
	public void deleteAll() {
		// Deletes the rows but keeps the table.
		mDownloadDBData.clear();
	}

	/**
	 * Maps every field except the id to its column, so inserts let the table assign _id and
	 * updates leave it alone.
	 */
	private ContentValues fillContentValues(DownloadDBData downloadDBData) {
		ContentValues cv = new ContentValues();
		cv.put(DownloadDBStorage.COLUM_APP_GAME_ID, downloadDBData.getAppGameId());
		cv.put(DownloadDBStorage.COLUM_GAME_ID, downloadDBData.getGameId());
		cv.put(DownloadDBStorage.COLUM_GAME_NAME, downloadDBData.getGameName());
		cv.put(DownloadDBStorage.COLUM_DOWNLOADURL, downloadDBData.getDownloadUrl());
		cv.put(DownloadDBStorage.COLUM_PACKAGENAME, downloadDBData .getPackageName());
		cv.put(DownloadDBStorage.COLUM_ICON, downloadDBData.getIcon());
		cv.put(DownloadDBStorage.COLUM_CHANNEL_ID, downloadDBData.getChannelId());
		cv.put(DownloadDBStorage.COLUM_NEW_DOWNLOADURL, downloadDBData.getNewDownloadUrl());
		cv.put(DownloadDBStorage.COLUM_NEW_VERSION, downloadDBData.getNewVersion());
		cv.put(DownloadDBStorage.COLUM_VERSION, downloadDBData.getVersion());
		cv.put(DownloadDBStorage.COLUM_RELSEASE_NOTE, downloadDBData.getReleaseNote());
		cv.put(DownloadDBStorage.COLUM_GAMESIZE, downloadDBData.getGameSize());
		cv.put(DownloadDBStorage.COLUM_TYPE, downloadDBData.getType());
		cv.put(DownloadDBStorage.COLUM_STATUS, downloadDBData.getStatus());
		cv.put(DownloadDBStorage.COLUM_DOWNLOADSIZE, downloadDBData.getDownloadSize());
		cv.put(DownloadDBStorage.COLUM_SPEED, downloadDBData.getSpeed());
		
		return cv;
	}
	
	public void dropTable(){
		// Drops and recreates the table, removing all rows.
		mDownloadDBData.dropTable();
	}
}
