/*
 * Abstract base whose subclasses share one static DatabaseHelper and SQLiteDatabase. Construction
 * builds the helper once from the application context and version code and opens a writable
 * database; getDatabase reopens it after a close, release closes both, and reset also drops the
 * helper so the next construction rebuilds it.
 */
package com.almetor.cloudphone.f;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.almetor.cloudphone.ITelApplication;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.CloudLog;

public abstract class BaseDatabase {
	public static final String TAG = BaseDatabase.class.getName();
	private final Cache cache = new Cache();
	private static DatabaseHelper helper;
	private static SQLiteDatabase database;

	public BaseDatabase() {
		initHelper(ITelApplication.getContext(), AppConfig.getVersionCode());
	}

	private void initHelper(Context ctx, int ver) {
		if (helper == null) {
			// Because helper is static, only the first instance constructed is passed to
			// DatabaseHelper.
			helper = new DatabaseHelper(ctx, this, ver);
		}
		if (database == null) {
			database = helper.getWritableDatabase();
		}
	}

	private void acquireDatabase(boolean readableOnly) {
		if (database == null) {
			if (readableOnly) {
				database = helper.getReadableDatabase();
			} else {
				database = helper.getWritableDatabase();
			}

		}
	}

	private static void migrateGroups(SQLiteDatabase database) {
		// Copies each groups row into groups2 with an extra trailing column of 1, then empties
		// groups, so groups2 needs one more column than groups.
		String sql = "insert into groups2 select * , 1 from groups ";
		database.execSQL(sql);
		CloudLog.logVerbose(TAG + ":" + sql);

		sql = "delete from groups ";
		database.execSQL(sql);
		CloudLog.logVerbose(TAG + ":" + sql);
	}

	private void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Closes the shared helper and the shared database.
	 */
	public void release() {
		try {
			if (helper != null)
				helper.close();
			closeDatabase();
		} catch (Exception e) {
			CloudLog.logWarn(e.toString());
		}
	}

	protected final SQLiteDatabase getDatabase() {
		acquireDatabase(false);
		return database;
	}

	protected void reset() {
		release();
		closeDatabase();
		helper = null;
	}

}
