/*
 * Singleton that watches the contacts data URI and hands each change to ContactDataObserver, which
 * debounces it through the shared handler into a contact refresh.
 */
package com.almetor.cloudphone.common;

import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;

import com.almetor.cloudphone.ITelApplication;

public class ContactChangeWatcher

		 {
	Handler handler;
	private Context context;
	/**
	 * Built when the class initializes, so the application instance must exist then, and that
	 * thread needs a Looper for the Handler.
	 */
	private static ContactChangeWatcher instance = new ContactChangeWatcher();

	private ContactChangeWatcher() {
		context = ITelApplication.getInstance().getApplicationContext();
		handler = new ContactChangeHandler(this);
	}

	public static ContactChangeWatcher getInstance() {
		return instance;
	}

	public void register() {
		// Each call adds another observer; with no handler, onChange runs on the notifying thread.
		ContactDataObserver observer = new ContactDataObserver(this, null);
		context.getContentResolver().registerContentObserver(ContactsContract.Data.CONTENT_URI, true, observer);

	}
}
