/*
 * Lazily created singleton. init and reset both rebuild the contact list from the platform
 * contacts provider and hand it to DbManager, replacing the previous list. isOffline asks
 * NetworkUtils about the application context.
 */
package com.almetor.cloudphone.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.almetor.cloudphone.ITelApplication;
import com.almetor.cloudphone.common.util.NetworkUtils;
import com.almetor.cloudphone.db.DbManager;
import com.almetor.cloudphone.ui.contact.ContactEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone's contacts for the dial search and tells whether the app is offline.
 */
public class ConfigManager {

	private static ConfigManager instance;

	public static ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public void init() {
		refreshContacts();
	}

	public void reset() {
		refreshContacts();
	}

	public boolean isOffline() {
		return !NetworkUtils.isNetworkAvailable(ITelApplication.getAppContext());
	}

	/**
	 * Reads every phone number of the contacts provider with its contact's name and sort key.
	 */
	public void refreshContacts() {
		Context context = ITelApplication.getAppContext();
		List<ContactEntry> contacts = new ArrayList<ContactEntry>();
		// The provider returns one row per phone number, so a contact with two numbers gives two
		// entries.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY }, null, null, null);
		// query may return null; DbManager then receives an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String sortKey = cursor.getString(2);
				// Removes every character except digits, +, * and #, so "+86 138-0000" becomes
				// "+861380000"; the display name is used when the provider gives no sort key.
				contacts.add(new ContactEntry(name, cursor.getString(1).replaceAll("[^0-9+*#]", ""),
						sortKey != null ? sortKey : name));
			}
			cursor.close();
		}
		// The whole list is replaced, never merged with the old one.
		DbManager.setContacts(contacts);
	}
}
