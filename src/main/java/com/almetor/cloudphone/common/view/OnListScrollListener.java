package com.almetor.cloudphone.common.view;

import android.widget.AbsListView;

/**
 * Interface definition for a callback to be invoked when the list or grid has
 * been scrolled.
 */
public interface OnListScrollListener {
    /**
     * Callback method to be invoked when the list or grid has been scrolled.
     *
     * @param view             The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    /**
     * Callback method to be invoked when the scroll state of the list view or
     * grid view changes.
     *
     * @param view        The view whose scroll state is being reported
     * @param scrollState The current scroll state
     */
    void onScrollStateChanged(AbsListView view, int scrollState);
}
