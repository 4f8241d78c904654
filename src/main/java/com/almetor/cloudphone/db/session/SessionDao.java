/*
 * Inserts, lists, tests, updates and deletes rows of table_session, where the from and to users
 * identify a session. findSessionsByTo reads the sessions addressed to one user, newest time
 * first, and turns each row into a Session. The other methods match on the from and to pair.
 * Unlike MessageDao, these methods leave the database open.
 */
package com.almetor.cloudphone.db.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.almetor.cloudphone.db.TelDatabaseHelper;
import com.almetor.cloudphone.e.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话操作相关接口
 */

public class SessionDao {
	
	private TelDatabaseHelper helper;

	public SessionDao(Context context) {
		helper=new TelDatabaseHelper(context);
	}

	public long insertSession(Session session) {
		
		SQLiteDatabase db=helper.getWritableDatabase();
		
		// A session from a user to itself is not stored and 0 comes back, and a null toUser throws
		// here. Otherwise the result is the new row id, or -1 when SQLite rejects the insert.
		if(session.getToUser().equals(session.getFromUser())){
			return 0;
		}
		
		ContentValues values=new ContentValues();
		values.put("session_from", session.getFromUser());
		values.put("session_name", session.getFromName());
		values.put("session_time", session.getTime());
		values.put("session_to", session.getToUser());
		values.put("session_type", session.getType());
		
		return db.insert("table_session", null, values);
	}
	
	public  List findSessionsByTo(String to) {

		SQLiteDatabase db = helper.getWritableDatabase();
		
		List list = new ArrayList();

		// The order by rides inside the where text, so SQLite sorts by session_time as text,
		// descending; times must be written so that text order matches time order.
		Cursor cursor = db.query("table_session", new String[] { "*" },
				"session_to = ? order by session_time desc", new String[] { to }, null, null, null);

		while (cursor.moveToNext()) 
		{
			Session se = new Session();

			// 会话ID && 来源 && 会话名称 && 时间
			String sessionId = cursor.getInt(cursor.getColumnIndex("session_id")) + "";

			String sessionFrom = cursor.getString(cursor.getColumnIndex("session_from"));

			String sessionName = cursor.getString(cursor.getColumnIndex("session_name"));

			String sessionTime = cursor.getString(cursor.getColumnIndex("session_time"));

			String sessionType = cursor.getString(cursor.getColumnIndex("session_type"));

			String sessionTo = cursor.getString(cursor.getColumnIndex("session_to"));

			// 会话消息数量
			Cursor countCursor = db.rawQuery(
					"select count(*) from table_msg where msg_from = ? and msg_to = ?",
					new String[] { sessionFrom, to });

			if (countCursor.moveToFirst())
				countCursor.getInt(0);

			countCursor.close();

			// 设置数值
			se.setSessionId(sessionId);
			se.setFromUser(sessionFrom);
			se.setFromName(sessionName);
			se.setTime(sessionTime);
			se.setToUser(sessionTo);
			se.setType(sessionType);

			list.add(se);
		}
		cursor.close();
		return list;
	}

	public boolean hasSession(String fromUser,String toUser) {

		SQLiteDatabase db = helper.getWritableDatabase();

		Cursor cursor = db.query("table_session", new String[] { "*" },
						"session_from = ? and session_to = ?",
						new String[] { fromUser, toUser }, null, null, null);
		
		boolean flag=false;
		
		// Any matching row makes this true; duplicates change nothing.
		while (cursor.moveToNext()) {
			flag=true;
		}
		
		cursor.close();
		
		return flag;
	}
	
	public long updateSession(Session session) 
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		values.put("session_type", session.getType());
		values.put("session_time", session.getTime());
		values.put("session_name", session.getFromName());
		
		// Returns the number of rows changed, 0 when no session has this pair; the from and to
		// columns themselves stay as they are.
		return db.update("table_session", values, "session_from = ? and session_to = ?",
						new String[] { session.getFromUser(),session.getToUser() });
	}

	public long deleteSession(Session session) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// Returns the number of rows removed for the from and to pair.
		return db.delete("table_session", "session_from=? and session_to=?",
						new String[] { session.getFromUser(), session.getToUser() });
	}

}
