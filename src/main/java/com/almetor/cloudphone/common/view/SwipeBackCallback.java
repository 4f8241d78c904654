/*
 * Completes the slide-out animation from DragReleaseTask: on finish or cancel it marks swipe-back
 * as running and hands a SwipeBackRunnable to ECHandlerHelper.postRunnOnUI.
 */
package com.almetor.cloudphone.common.view;

import com.almetor.cloudphone.common.AnimationCallback;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

class SwipeBackCallback
        implements AnimationCallback {
    final DragReleaseTask task;

    SwipeBackCallback(DragReleaseTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        onFinish();
    }

    @Override
    public void onFinish() {
        // SwipeBackRunnable clears this flag again.
        task.dragCallback.swipeBackRunning = true;
        ECHandlerHelper.postRunnOnUI(
                new SwipeBackRunnable(this));
    }
}
