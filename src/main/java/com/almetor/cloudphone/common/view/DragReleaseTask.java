/*
 * Handles a released drag on the swipe layout: logs the result, resets swipe progress to 0 and
 * reports it through onDragComplete, then on success may animate translationX over 200 ms.
 */
package com.almetor.cloudphone.common.view;

import com.almetor.cloudphone.common.AnimationUtils;
import com.almetor.cloudphone.common.ViewHelper;
import com.almetor.cloudphone.common.util.CloudLog;

class DragReleaseTask
        implements Runnable {
    final DragCallback dragCallback;
    final boolean succeeded;

    DragReleaseTask(DragCallback dragCallback, boolean succeeded) {
        this.dragCallback = dragCallback;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        CloudLog.logInfo("ECSDK_Demo.ViewDragCallback", "on Complete, result " + this.succeeded + " ,releaseLeft " + dragCallback.releaseLeft);
        ViewHelper.setSwipeProgress(0.0F);
        dragCallback.swipeLayout.onDragComplete(this.succeeded);
        // Failure or noAnimation skips animation, so neither callback runs.
        if ((this.succeeded) && (!dragCallback.swipeLayout.noAnimation)) {
            // A releaseLeft of 0 settles the view back at 0, while a value such as 300 slides it
            // to 300 and then swipes back.
            if (dragCallback.releaseLeft == 0) {
                AnimationUtils.animateTranslationX(dragCallback.swipeLayout, 200L, 0.0F, new SettleCallback(this));
            } else {
                AnimationUtils.animateTranslationX(dragCallback.swipeLayout, 200L, dragCallback.releaseLeft, new SwipeBackCallback(this));
            }
        }
    }
}
