/*
 * Keeps two string settings, f_first and f_tscale, in a private SharedPreferences file and serves
 * them to other components through a content URI. insert writes both values from the
 * ContentValues, and query returns them as a one-row cursor, with "0" for any key never written.
 * Neither method looks at the URI, so the registered t_choose pattern does not limit which URIs
 * work. delete and update change nothing.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.skyfree");
	
	/**
	 * The column order matches the order of the row built in query.
	 */
	private static final String[] COLUMNS = {
		"f_first",
		"f_tscale"
	};

	private static final UriMatcher uriMatcher = new UriMatcher(-1);
	
	static {
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.skyfree", "t_choose", 0); 
	}
	
	@Override
	public boolean onCreate() {
		return false;
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Preferences are read on every call, so a value written by insert shows in the next
		// query.
		SharedPreferences sharedPreferences = getContext().getApplicationContext()
				.getSharedPreferences("com.evrotia.goscreenlock.theme.skyfree.themedate",Context.MODE_PRIVATE);
		String f_first = sharedPreferences.getString("f_first_key", "0");
		String f_tscale = sharedPreferences.getString("f_tscale_key", "0");
		Object obj[]={f_first,f_tscale};
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		cursor.addRow(obj);
		return cursor;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences sharedPreferences = getContext().getApplicationContext()
				.getSharedPreferences("com.evrotia.goscreenlock.theme.skyfree.themedate",
							Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A missing key gives null, and putString with null removes the key, so query then returns
		// "0". A non-String value throws ClassCastException.
		editor.putString("f_first_key",(String) values.get("f_first"));
		editor.putString("f_tscale_key",(String) values.get("f_tscale"));
		// commit writes synchronously before insert returns.
		editor.commit();
		return null;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
