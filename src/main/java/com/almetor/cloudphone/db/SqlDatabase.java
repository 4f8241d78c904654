/*
 * Wraps a writable SQLiteDatabase obtained through DbOpenHelper; open must run before any other
 * method, since the database field is null until then. Most methods pass straight through, and
 * update is reduced to whether any row changed.
 */
package com.almetor.cloudphone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlDatabase {

    private final Context context;
    private final String name;
    private DbOpenHelper helper;
    private SQLiteDatabase database;

    public SqlDatabase(Context context, String dbName) {
        this.context = context;
        name = dbName;
    }

    public long insert(String tableName, ContentValues value) {
        return database.insert(tableName, null, value);
    }

    public Cursor query(String tableName, String[] fields, String where,
                        String[] args, String sortBy, String groupBy, String having) {
        // Arguments go by position, so sortBy, groupBy and having land in SQLiteDatabase.query's
        // groupBy, having and orderBy slots.
        return database.query(tableName, fields, where, args, sortBy, groupBy, having);
    }

    public SqlDatabase open() {
        helper = new DbOpenHelper(this, context, name);
        database = helper.getWritableDatabase();
        return this;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public boolean update(String tableName, ContentValues value, String where, String[] args) {
        return database.update(tableName, value, where, args) > 0;
    }

    public boolean tableExists(String tableName) {
        boolean isExist = false;
        if (tableName != null)
            try {
                // The name is bound as a parameter and trimmed, so " iTel " finds table iTel.
                String sql = "select count(1) as c from sqlite_master where type ='table' and name = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        isExist = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                // Any failure, including a call before open, is printed and reported as a missing
                // table.
                e.printStackTrace();
            }
        return isExist;
    }
}
