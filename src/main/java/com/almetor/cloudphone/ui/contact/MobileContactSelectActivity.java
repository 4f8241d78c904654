/*
 * Loads the phone's contacts with an empty search, sorts them with ContactComparator and shows
 * them in a ListView built in code. Each row is a base_user_item view that keeps a
 * ContactViewHolder in its tag. A tap looks the contact up by position in the same sorted list and
 * passes its name and number to AppConfig.showPhoneChooser.
 */
package com.almetor.cloudphone.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.db.DbManager;
import com.almetor.cloudphone.sort.ContactComparator;

import java.util.Collections;
import java.util.List;

/**
 * The phone's contacts in ContactComparator's order; a tap calls the contact through the phone
 * chooser.
 */
public class MobileContactSelectActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<ContactEntry> contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contacts = DbManager.searchContacts("");
		// Sorted in place before the adapter wraps this same list, so adapter positions index
		// contacts directly.
		Collections.sort(contacts, new ContactComparator());
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<ContactEntry>(this, R.layout.base_user_item, contacts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				// Only new rows are inflated and given a holder; recycled rows already carry one
				// in their tag.
				if (view == null) {
					view = View.inflate(getContext(), R.layout.base_user_item, null);
					view.setTag(new ContactViewHolder(getContext(), view));
				}
				((ContactViewHolder) view.getTag()).bind(getItem(position));
				return view;
			}
		});
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches contacts because the list has no header rows.
		ContactEntry contact = contacts.get(position);
		AppConfig.showPhoneChooser(this, contact.getName(), contact.getPhone());
	}
}
