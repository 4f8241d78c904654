/*
 * Writes message rows into table_msg and looks up the highest message id; each method opens the
 * database and closes it before returning.
 */
package com.almetor.cloudphone.db.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.almetor.cloudphone.db.TelDatabaseHelper;
import com.almetor.cloudphone.e.Message;

/**
 * 信息表相关接口
 */

public class MessageDao 
{
	private TelDatabaseHelper helper;

	public MessageDao(Context context) {
		helper=new TelDatabaseHelper(context);
	}

	/**
	 * 寻找最后一条信息ID
	 */
	public int getLastMessageId(){
		
		SQLiteDatabase db=helper.getWritableDatabase();
		
		// Highest msg_id, not the latest by date.
		Cursor cursor = db.rawQuery("select msg_id from table_msg order by msg_id desc limit 1", new String[]{});
		
		// -1 is returned when the table is empty.
		int id=-1;
		
		if(cursor.moveToNext()){
			id=cursor.getInt(cursor.getColumnIndex("msg_id"));
		}
		
		cursor.close();
		
		db.close();
		
		return id;
	}

	/**
	 * 插入一条信息数据，并返回ID
	 */
	public int insertMessage(Message msg) 
	{
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("msg_from", msg.getFromUser());
		values.put("msg_to", msg.getToUser());
		values.put("msg_type", msg.getType());
		values.put("msg_date", msg.getDate());
		values.put("msg_duration", msg.getDuration());

		db.insert("table_msg", null, values);

		db.close();
		
		// Runs after close and reopens the database; the id is the highest in the table, which is
		// the new row's when no other insert came between.
		return getLastMessageId();
	}
}
