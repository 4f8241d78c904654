package com.almetor.cloudphone.ui;

import com.almetor.cloudphone.core.ConfigManager;
import com.almetor.cloudphone.common.util.BaseAsyncTask;
import com.almetor.cloudphone.db.DbManager;

class TelFragmentSearchTask extends BaseAsyncTask {
	final TelFragment fragment;

	TelFragmentSearchTask(TelFragment telFragment) {
		fragment = telFragment;
	}

	/**
	 * In offline mode queryResults is left unchanged. Otherwise it is cleared, then replaced by
	 * the search for pendingNumber as it stands when the task runs.
	 */
	protected Void searchContacts(Void... arg0) {
		if (!ConfigManager.getInstance().isOffline()) {
			fragment.queryResults.clear();
			fragment.queryResults = DbManager
					.searchContacts(fragment.pendingNumber);
		}
		return null;
	}

	protected void onSearchDone(Void v) {
		fragment.refreshQueryList();
		super.onPostExecute(v);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return searchContacts((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSearchDone((Void) result);
	}

}
