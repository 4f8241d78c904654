/*
 * Static, synchronized holder of the contact list. setContacts swaps the list reference, and
 * searchContacts copies matching entries into a new list, so callers never iterate the shared one.
 */
package com.almetor.cloudphone.db;

import com.almetor.cloudphone.ui.contact.ContactEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts as ConfigManager last read them, searched by number.
 */
public class DbManager {

	private static List<ContactEntry> contacts = new ArrayList<ContactEntry>();

	public static synchronized void setContacts(List<ContactEntry> loaded) {
		// Keeps the caller's list object itself rather than a copy.
		contacts = loaded;
	}

	/**
	 * The contacts whose number holds the digits; an empty text gives them all.
	 */
	public static synchronized List<ContactEntry> searchContacts(String digits) {
		List<ContactEntry> found = new ArrayList<ContactEntry>();
		for (ContactEntry contact : contacts) {
			// Plain substring match: "138" finds both "13800138000" and "0138".
			if (contact.getPhone().contains(digits)) {
				found.add(contact);
			}
		}
		return found;
	}

	public static synchronized void clear() {
		contacts = new ArrayList<ContactEntry>();
	}
}
