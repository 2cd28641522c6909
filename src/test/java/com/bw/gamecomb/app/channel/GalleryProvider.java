/*
 * Serves picture files to the app under test as content URIs whose path is the file's absolute
 * path; query gives a one-row cursor with that path in the DATA column, and openFile opens the
 * same file read-only.
 */
package com.bw.gamecomb.app.channel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/** The phone's gallery for the tests: content://gallery.test/<absolute path> is that picture file. */
public class GalleryProvider extends ContentProvider {

	public static final String AUTHORITY = "gallery.test";

	public static Uri uriOf(File f) {
		return Uri.parse("content://" + AUTHORITY + f.getAbsolutePath());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Projection, selection and sort are ignored, so each query answers with this single
		// column.
		MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		c.addRow(new Object[] { uri.getPath() });
		return c;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as a PNG, whatever the file holds.
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
