/*
 * Turns contact-data change notifications into one delayed refresh message on the watcher's
 * handler.
 */
package com.almetor.cloudphone.common;

import android.database.ContentObserver;
import android.os.Handler;

class ContactDataObserver extends ContentObserver {
	final ContactChangeWatcher watcher;

	public ContactDataObserver(ContactChangeWatcher watcher,
			Handler handler) {
		super(handler);
		this.watcher = watcher;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Dropping the pending message first debounces bursts: changes 200 ms apart yield one
		// refresh 1000 ms after the last.
		watcher.handler.removeMessages(300);
		watcher.handler.sendEmptyMessageDelayed(300, 1000L);
	}
}
