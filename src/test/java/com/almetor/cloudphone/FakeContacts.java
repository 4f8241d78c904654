/*
 * An in-memory contacts provider registered under ContactsContract.AUTHORITY. add() goes through
 * the resolver to insert, which stores the values and notifies Data.CONTENT_URI so that observers
 * re-query. query answers every URI with all rows, projected onto the requested columns.
 */
package com.almetor.cloudphone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts provider for tests: phone rows with name, number and sort key; an insert
 * tells the observers of the contacts data, as the real provider does.
 */
public class FakeContacts extends ContentProvider {

	/**
	 * Rows are kept in insert order; delete and update change nothing.
	 */
	private final List<ContentValues> rows = new ArrayList<>();

	/**
	 * Registers the provider for the contacts authority; call it before the app first reads
	 * contacts.
	 */
	public static FakeContacts install() {
		return Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
	}

	public void add(String name, String number, String sortKey) {
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		values.put(Phone.SORT_KEY_PRIMARY, sortKey);
		// Goes through the resolver rather than adding to rows directly, so insert sends its
		// change notice.
		getContext().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Selection, args and sort order are ignored: every row comes back in insert order, and a
		// column a row lacks is null.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(values);
		getContext().getContentResolver().notifyChange(ContactsContract.Data.CONTENT_URI, null);
		return uri;
	}

	@Override
	public String getType(Uri uri) {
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
