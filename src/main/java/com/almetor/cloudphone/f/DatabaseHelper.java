/*
 * Opens the shared cloudphone.db at the version the caller gives, which must be at least 1.
 * Because onCreate and onUpgrade are empty, a higher version only updates the stored version
 * number.
 */
package com.almetor.cloudphone.f;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of BaseDatabase at the app's version.
 */
class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context, BaseDatabase database, int version) {
		super(context, "cloudphone.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
