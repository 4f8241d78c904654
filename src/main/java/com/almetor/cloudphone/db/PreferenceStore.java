/*
 * Stores string values in one SQLite table keyed by an integer read from an integer resource.
 * getInstance returns one shared store. setValue checks for an existing row so it updates rather
 * than inserts. getValue and hasValue resolve the resource the same way and read the first
 * matching row.
 */
package com.almetor.cloudphone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class PreferenceStore {

    private String dbName = "iTel.db";
    public String tableName = "iTel";
    private Context context;
    private SqlDatabase db = null;
    /**
     * Created on the first getInstance call with that call's context; later contexts are ignored.
     */
    private static PreferenceStore store = null;

    PreferenceStore(Context context) {
        this.context = context;
        if (db == null)
            db = new SqlDatabase(context, dbName).open();
        createTableIfAbsent();
    }

    public static PreferenceStore getInstance(Context context)
    {
        if(null == store)
        {
            store = new PreferenceStore(context);
        }
        // Runs on every call, one sqlite_master lookup each time, so a dropped table is recreated.
        store.createTableIfAbsent();
        return store;
    }

    private void createTableIfAbsent()
    {
        if (!db.tableExists(tableName)) {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ").append(tableName).append(" ");
            sb.append("(_id integer primary key autoincrement, ");
            sb.append("fieldName integer, content text");
            sb.append(")");
            db.execSQL(sb.toString());
        }
    }

    private ContentValues getContentValue(int fieldName, String content) {
        ContentValues values = new ContentValues();
        values.put("fieldName", fieldName);
        values.put("content", content);
        return values;
    }

    public String getValue(int fieldNameResId)
    {
        // The key stored is the resource's integer value, not the resource id itself.
        int fieldName = context.getResources().getInteger(fieldNameResId);
        return queryValue(fieldName);
    }

    public void setValue(int fieldNameResId, String content) {

        int fieldName = context.getResources().getInteger(fieldNameResId);
        boolean exist = hasValue(fieldNameResId);
        // The update matches every row with this fieldName. A row holding null content counts as
        // absent, so another row is inserted beside it.
        String where = exist ? "fieldName = " + fieldName : null;
        ContentValues values = getContentValue(fieldName, content);
        if (!exist) {
            db.insert(tableName, values);
        } else {
            db.update(tableName, values, where, null);
        }
    }

    public String queryValue(int fieldName) {
        String content = null;
        // Keys of zero or below return null without a query.
        if(fieldName > 0)
        {
            String where = "fieldName = " + fieldName;
            Cursor cursor = db.query(tableName, null, where, null, null, null, null);
            try {
                // Only the first matching row is read.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int colIndex = cursor.getColumnIndexOrThrow("content");
                    content = cursor.getString(colIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return content;
    }

    public boolean hasValue(int fieldNameResId)
    {
        return getValue(fieldNameResId) != null;
    }

}
