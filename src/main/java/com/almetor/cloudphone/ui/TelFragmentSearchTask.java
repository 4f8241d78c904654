package com.almetor.cloudphone.ui;

import com.almetor.cloudphone.core.ConfigManager;
import com.almetor.cloudphone.common.util.BaseAsyncTask;
import com.almetor.cloudphone.db.DbManager;
import com.almetor.cloudphone.ui.contact.ContactEntry;

import java.util.List;

class TelFragmentSearchTask extends BaseAsyncTask {
	final TelFragment fragment;

	TelFragmentSearchTask(TelFragment telFragment) {
		fragment = telFragment;
	}

	/**
	 * Runs on the background thread and only searches: offline it finds nothing (null), otherwise
	 * the contacts for pendingNumber as it stands when the task runs.
	 */
	protected List<ContactEntry> searchContacts(Void... params) {
		if (!ConfigManager.getInstance().isOffline()) {
			return DbManager
					.searchContacts(fragment.pendingNumber);
		}
		return null;
	}

	/**
	 * On the main thread, where the list's adapter reads queryResults: in offline mode it is left
	 * unchanged, otherwise replaced by the search result.
	 */
	@SuppressWarnings("unchecked")
	protected void onSearchDone(Object found) {
		if (found != null) {
			fragment.queryResults = (List<ContactEntry>) found;
		}
		fragment.refreshQueryList();
		super.onPostExecute(found);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return searchContacts((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSearchDone(result);
	}

}
