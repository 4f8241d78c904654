/*
 * Runs the contact refresh that ContactDataObserver schedules as message 300 on this handler's
 * looper; any other message code is ignored.
 */
package com.almetor.cloudphone.common;

import android.os.Handler;
import android.os.Message;

import com.almetor.cloudphone.core.ConfigManager;

class ContactChangeHandler extends Handler {
	final ContactChangeWatcher watcher;
	ContactChangeHandler(ContactChangeWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 300: {
			ConfigManager.getInstance().refreshContacts();
			break;
		}
		}
	}

}
