/*
 * SQLiteOpenHelper at schema version 1 whose create and upgrade hooks do nothing, so opening it
 * only creates or opens the named file.
 */
package com.almetor.cloudphone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens SqlDatabase's file; its users create their own tables.
 */
class DbOpenHelper extends SQLiteOpenHelper {

	DbOpenHelper(SqlDatabase database, Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
