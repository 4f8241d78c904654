/*
 * Finishes a swipe-back queued by SwipeBackCallback: it notifies the layout's swipeBackListener if
 * one is set, sets swipe progress to 1, then clears swipeBackRunning and swipeInProgress.
 */
package com.almetor.cloudphone.common.view;

import com.almetor.cloudphone.common.ViewHelper;
import com.almetor.cloudphone.common.util.CloudLog;

class SwipeBackRunnable
        implements Runnable {
    final SwipeBackCallback parent;

    SwipeBackRunnable(SwipeBackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.task.dragCallback.swipeLayout.swipeBackListener != null) {
            parent.task.dragCallback.swipeLayout.swipeBackListener.onSwipeBack();
            CloudLog.logDebug("ECSDK_Demo.ViewDragCallback", "on onSwipeBack");
        }
        // The steps below run whether or not a listener exists.
        ViewHelper.setSwipeProgress(1.0F);
        parent.task.dragCallback.swipeBackRunning = false;
        parent.task.dragCallback.swipeLayout.swipeInProgress = false;
    }
}
