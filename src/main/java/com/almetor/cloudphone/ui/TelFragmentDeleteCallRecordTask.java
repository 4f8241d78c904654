/*
 * Background task that deletes the selected call record from callRecordStore. On the UI thread it
 * then drops that row from callList, refreshes the adapter and clears the selection. The
 * Object-typed doInBackground and onPostExecute only cast and forward to the typed methods, so any
 * params given to execute are ignored.
 */
package com.almetor.cloudphone.ui;

import com.almetor.cloudphone.common.util.BaseAsyncTask;

class TelFragmentDeleteCallRecordTask extends BaseAsyncTask {
    final TelFragment fragment;

    TelFragmentDeleteCallRecordTask(TelFragment telFragment) {
        fragment = telFragment;
    }

    /**
     * Deletes in the background using selectedPosition, not the passed Integer. -1 means nothing
     * is selected.
     */
    protected Void deleteCallRecord(Integer... params) {
        if (fragment.selectedPosition != -1) {
            fragment.callRecordStore.deleteSession(fragment.callList.get(fragment.selectedPosition));
        }
        return null;
    }

    /**
     * Runs after the delete: removes the row from callList and resets selectedPosition to -1.
     */
    protected void onDeleteDone(Void v) {
        // Removes by the same selectedPosition the background step used, so the selection must not
        // change between execute and completion.
        fragment.callList.remove(fragment.selectedPosition);
        fragment.callAdapter.notifyDataSetChanged();
        // Reset only after the removal, because remove reads this index.
        fragment.selectedPosition = -1;
        super.onPostExecute(v);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteCallRecord((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteDone((Void) result);
    }

}
