/*
 * Callback that SwipeDragHelper drives while the user drags SwipeBackLayout.contentView. Each
 * position change writes left, top and scrollPercent into the layout's fields and redraws it. On
 * release, scrollPercent is compared with scrollThreshold and the target left is stored in
 * releaseLeft, which onViewDragStateChanged reads later.
 */
package com.almetor.cloudphone.common.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.almetor.cloudphone.common.SwipeDragHelper;

/**
 * Drags SwipeBackLayout's content to the right. A release past the layout's threshold slides
 * the screen away (DragReleaseTask); a shorter drag settles back.
 */
class DragCallback extends SwipeDragHelper.Callback {
    final SwipeBackLayout swipeLayout;
    int releaseLeft;
    boolean swipeBackRunning = false;

    DragCallback(SwipeBackLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Refuses capture while the layout is animating, so a drag cannot start during another
        // motion.
        return child == swipeLayout.contentView && !swipeLayout.animating;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return swipeLayout.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Keeps left within 0 to width: the content moves only to the right and never past the
        // layout's edge.
        return Math.min(swipeLayout.getWidth(), Math.max(left, 0));
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        swipeLayout.swipeInProgress = true;
        // For example, width 1080 and left 540 give 0.5.
        swipeLayout.scrollPercent = (float) left / swipeLayout.getWidth();
        swipeLayout.contentLeft = left;
        swipeLayout.contentTop = top;
        swipeLayout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        boolean succeeded = swipeLayout.scrollPercent > swipeLayout.scrollThreshold;
        releaseLeft = succeeded ? swipeLayout.getWidth() : 0;
        if (succeeded) {
            swipeLayout.post(new DragReleaseTask(this, true));
        } else {
            // A short drag returns to 0. settleCapturedViewAt only starts the settle, which needs
            // further continueSettling calls to progress.
            swipeLayout.dragHelper.settleCapturedViewAt(0, 0);
            swipeLayout.invalidate();
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Only an idle state after a release whose target was 0 ends the swipe and posts
        // ScrimResetTask; releaseLeft starts at 0.
        if (state == ViewDragHelper.STATE_IDLE && releaseLeft == 0) {
            swipeLayout.swipeInProgress = false;
            swipeLayout.post(new ScrimResetTask(this));
        }
    }
}
