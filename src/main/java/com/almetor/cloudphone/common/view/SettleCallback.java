/*
 * Ends the settle-back animation started by DragReleaseTask by clearing swipeLayout.animating.
 */
package com.almetor.cloudphone.common.view;

import com.almetor.cloudphone.common.AnimationCallback;

class SettleCallback
        implements AnimationCallback {
    final DragReleaseTask task;

    SettleCallback(DragReleaseTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        // A cancelled settle still clears the animating flag.
        onFinish();
    }

    @Override
    public void onFinish() {
        task.dragCallback.swipeLayout.animating = false;
    }
}
