/*
 * Defines the version-1 database Tel holding the session and message tables used by SessionDao and
 * MessageDao.
 */
package com.almetor.cloudphone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TelDatabaseHelper extends SQLiteOpenHelper {

	public TelDatabaseHelper(Context context) 
	{
		super(context, "Tel", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onCreate run against a file that already has these tables.
		String sessionSql="Create table IF NOT EXISTS table_session(session_id integer primary key AUTOINCREMENT,session_from text,"
				+ "session_name text,session_type text,session_time text,session_to text);";
		db.execSQL(sessionSql);
		String messageSql="Create table IF NOT EXISTS table_msg(msg_id integer primary key autoincrement,msg_from text,msg_to text,"
				+ "msg_type text,msg_date text,msg_duration text);";
		db.execSQL(messageSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
