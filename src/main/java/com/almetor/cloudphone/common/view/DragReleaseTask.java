package com.almetor.cloudphone.common.view;

import com.almetor.cloudphone.common.AnimationUtils;
import com.almetor.cloudphone.common.ViewHelper;
import com.almetor.cloudphone.common.util.CloudLog;

class DragReleaseTask
        implements Runnable {
    final DragCallback dragView;
    final boolean succeeded;

    DragReleaseTask(DragCallback dragCallback, boolean succeeded) {
        this.dragView = dragCallback;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        CloudLog.logInfo("ECSDK_Demo.ViewDragCallback", "on Complete, result " + this.succeeded + " ,releaseLeft " + dragView.releaseLeft);
        ViewHelper.setSwipeProgress(0.0F);
        dragView.swipeLayout.onDragComplete(this.succeeded);
        if ((this.succeeded) && (!dragView.swipeLayout.noAnimation)) {
            if (dragView.releaseLeft == 0) {
                AnimationUtils.animateTranslationX(dragView.swipeLayout, 200L, 0.0F, new SettleCallback(this));
            } else {
                AnimationUtils.animateTranslationX(dragView.swipeLayout, 200L, dragView.releaseLeft, new SwipeBackCallback(this));
            }
        }
    }
}
