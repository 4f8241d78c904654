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
        if (parent.task.dragView.swipeLayout.swipeBackListener != null) {
            parent.task.dragView.swipeLayout.swipeBackListener.onSwipeBack();
            CloudLog.logDebug("ECSDK_Demo.ViewDragCallback", "on onSwipeBack");
        }
        ViewHelper.setSwipeProgress(1.0F);
        parent.task.dragView.swipeBackRunning = false;
        parent.task.dragView.swipeLayout.swipeInProgress = false;
    }
}
