/*
 * Background task that reloads the call history for the signed-in account's user id into the
 * fragment's callList. It then calls refreshCallList on the UI thread to show it. The Object-typed
 * overrides only cast and forward to the typed methods.
 */
package com.almetor.cloudphone.ui;

import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.BaseAsyncTask;

class TelFragmentLoadCallRecordsTask extends BaseAsyncTask {
    final TelFragment fragment;

    TelFragmentLoadCallRecordsTask(TelFragment telFragment) {
        fragment = telFragment;
    }

    /**
     * Replaces callList with the current account's calls in the background; onLoadDone then
     * refreshes the list on the UI thread.
     */
    protected Void loadCallRecords(Void... params) {
        // callList is replaced by a new list rather than filled, and AppConfig must already hold
        // an account when the task runs.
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
        return loadCallRecords((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoadDone((Void) result);
    }

}
