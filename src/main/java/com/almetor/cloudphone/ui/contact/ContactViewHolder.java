/*
 * Caches the name and phone TextViews of one list row, so a recycled row can be refilled by bind
 * without new lookups.
 */
package com.almetor.cloudphone.ui.contact;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.almetor.cloudphone.R;

/**
 * The views of a base_user_item row.
 */
public class ContactViewHolder {

	public final TextView nameText;
	private final TextView phoneText;

	/**
	 * context is not used.
	 */
	public ContactViewHolder(Context context, View view) {
		nameText = (TextView) view.findViewById(R.id.base_user_item_name);
		phoneText = (TextView) view.findViewById(R.id.base_user_item_phone);
	}

	/**
	 * Both fields are overwritten on every call, so a recycled row keeps no text from its previous
	 * contact.
	 */
	public void bind(ContactEntry contact) {
		nameText.setText(contact.getName());
		phoneText.setText(contact.getPhone());
	}
}
