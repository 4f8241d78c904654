/*
 * Immutable value holding a contact's name, one phone number and the sort key; getSpellings splits
 * that key into its words.
 */
package com.almetor.cloudphone.ui.contact;

/**
 * A contact of the phone with one of its numbers. The sort key is the contacts provider's; its
 * words are the name's spellings.
 */
public class ContactEntry {

	private final String name;
	private final String phone;
	private final String sortKey;

	public ContactEntry(String name, String phone, String sortKey) {
		this.name = name;
		this.phone = phone;
		this.sortKey = sortKey;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String[] getSpellings() {
		// Trimming first stops leading blanks from giving an empty first word, e.g. " ZHANG SAN"
		// gives [ZHANG, SAN].
		return sortKey.trim().split("\\s+");
	}
}
