/*
 * Wraps a ViewDragHelper whose callback is an inner EdgeCallback that forwards to the caller's
 * Callback. Touch events pass through shouldInterceptTouchEvent or processTouchEvent. On each
 * ACTION_DOWN, both first record whether the press landed in the left edge strip. That flag,
 * edgeTouched, then decides whether tryCaptureView may capture a view. Instances must come from
 * create, because the private constructor leaves helper null until the inner callback exists.
 */
package com.almetor.cloudphone.common;

import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drag helper for SwipeBackLayout. The support library's ViewDragHelper does the dragging and
 * settling; this class adds an edge of a chosen size where a drag may start and a cap on the
 * release velocity.
 */
public class SwipeDragHelper {

	/**
	 * Callbacks of the drag, as ViewDragHelper gives them.
	 */
	public abstract static class Callback extends ViewDragHelper.Callback {
	}

	/**
	 * Not final because create assigns it after construction; EdgeCallback is an inner class and
	 * needs the outer instance to exist first.
	 */
	private ViewDragHelper helper;
	private final Callback callback;
	private int edgeFlags;
	/**
	 * Width in pixels measured from the left edge; the default of 0 means no press can count as an
	 * edge touch.
	 */
	private float edgeSize;
	/**
	 * The default Float.MAX_VALUE leaves release velocities unchanged.
	 */
	private float maxVelocity = Float.MAX_VALUE;
	/**
	 * Reset on every down event, so it describes only the current gesture.
	 */
	private boolean edgeTouched;

	private SwipeDragHelper(Callback callback) {
		this.callback = callback;
	}

	public static SwipeDragHelper create(ViewGroup parent, Callback callback) {
		SwipeDragHelper dragHelper = new SwipeDragHelper(callback);
		dragHelper.helper = ViewDragHelper.create(parent, dragHelper.new EdgeCallback());
		return dragHelper;
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
		// Stored here as well, because trackDown checks EDGE_LEFT itself.
		helper.setEdgeTrackingEnabled(edgeFlags);
	}

	public void setEdgeSize(float size) {
		edgeSize = size;
	}

	public void setMaxVelocity(float velocity) {
		maxVelocity = velocity;
	}

	public boolean continueSettling(boolean deferCallbacks) {
		return helper.continueSettling(deferCallbacks);
	}

	public int getViewDragState() {
		return helper.getViewDragState();
	}

	public boolean settleCapturedViewAt(int left, int top) {
		return helper.settleCapturedViewAt(left, top);
	}

	public boolean shouldInterceptTouchEvent(MotionEvent ev) {
		// Must run before the helper sees the event, because the helper may try to capture a view
		// during this same down event.
		trackDown(ev);
		return helper.shouldInterceptTouchEvent(ev);
	}

	public void processTouchEvent(MotionEvent ev) {
		trackDown(ev);
		helper.processTouchEvent(ev);
	}

	private void trackDown(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Only the left edge is checked; other edge flags never set edgeTouched. For example,
			// with edgeSize 40 a down at x 25 sets it and a down at x 60 clears it.
			edgeTouched = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && ev.getX() < edgeSize;
		}
	}

	/**
	 * Hands ViewDragHelper's callbacks on, letting a view be captured only by a drag that began
	 * at the edge.
	 */
	private class EdgeCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return edgeTouched && callback.tryCaptureView(child, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return callback.getViewHorizontalDragRange(child);
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return callback.clampViewPositionHorizontal(child, left, dx);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			callback.onViewPositionChanged(changedView, left, top, dx, dy);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Clamps the x velocity into [-maxVelocity, maxVelocity]: with maxVelocity 2000, a
			// fling of 5000 arrives as 2000 and one of -5000 as -2000. The y velocity passes
			// through unchanged.
			callback.onViewReleased(releasedChild, Math.max(-maxVelocity, Math.min(xvel, maxVelocity)), yvel);
		}

		@Override
		public void onViewDragStateChanged(int state) {
			callback.onViewDragStateChanged(state);
		}
	}
}
