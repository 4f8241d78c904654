package com.almetor.cloudphone.ui;

import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.BaseAsyncTask;

class TelFragmentLoadContactsTask extends BaseAsyncTask {
    final TelFragment fragment;

    TelFragmentLoadContactsTask(TelFragment telFragment) {
        fragment = telFragment;
    }

    /**
     * Replaces callList with the current account's calls in the background; onLoadDone then
     * refreshes the list on the UI thread.
     */
    protected Void loadContacts(Void... params) {
        fragment.callList = fragment.callRecordStore.findSessionsByTo(AppConfig
                .getAccount().getUserId());
        return null;
    }

    protected void onLoadDone(Void v) {
        fragment.refreshCallList();
        super.onPostExecute(v);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoadDone((Void) result);
    }

}
