/*
 * Finds a contact by phone number in DbManager's list.
 */
package com.almetor.cloudphone.contact;

import com.almetor.cloudphone.db.DbManager;
import com.almetor.cloudphone.ui.contact.ContactEntry;

public class PhoneLookup {

	/**
	 * The contact with exactly this number, or an entry with an empty name when there is none.
	 */
	public static ContactEntry findByNumber(String number) {
		// searchContacts matches substrings, so equals keeps only the exact number; the first
		// exact match is returned.
		for (ContactEntry contact : DbManager.searchContacts(number)) {
			if (contact.getPhone().equals(number)) {
				return contact;
			}
		}
		return new ContactEntry("", number, "");
	}
}
