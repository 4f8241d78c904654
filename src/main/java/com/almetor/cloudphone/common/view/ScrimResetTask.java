/*
 * A Runnable that, when run, tells the swipe layout's delegate the swipe has finished and clears
 * the layout's translucent mark.
 */
package com.almetor.cloudphone.common.view;

class ScrimResetTask implements Runnable {
    final DragCallback owner;

    ScrimResetTask(DragCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The delegate is optional; the mark is cleared either way.
        if (owner.swipeLayout.swipeGestureDelegate != null) {
            owner.swipeLayout.swipeGestureDelegate.onSwipeFinish();
        }

        // mark the decor view as non-translucent
        owner.swipeLayout.translucentMarked = false;
    }
}
