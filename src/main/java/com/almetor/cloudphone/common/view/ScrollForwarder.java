/*
 * A list scroll listener for ScrollAwareListView that passes both callbacks to the view's optional
 * scrollListener. On state changes it also schedules a delayed relayout through the view's
 * layoutHandler.
 */
package com.almetor.cloudphone.common.view;

import android.os.Message;
import android.widget.AbsListView;

class ScrollForwarder implements AbsListView.OnScrollListener {
    final ScrollAwareListView owner;

    ScrollForwarder(ScrollAwareListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An idle state while layoutDeferred is set returns early, so neither a relayout nor the
        // outer listener sees it.
        if (scrollState == SCROLL_STATE_IDLE && owner.layoutDeferred) {
            return;
        }
        // Clearing pending code-100 messages first means a burst of state changes leads to one
        // requestLayout, 50 ms after the last change.
        owner.layoutHandler.removeMessages(100);

        Message msg = owner.layoutHandler.obtainMessage(100);
        owner.layoutHandler.sendMessageDelayed(msg, 50L);

        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
