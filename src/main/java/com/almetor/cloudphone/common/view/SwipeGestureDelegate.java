/*
 * Callbacks for the start, the cancellation and the finish of a swipe gesture.
 */
package com.almetor.cloudphone.common.view;

public interface SwipeGestureDelegate {
	void onSwipeFinish();

	void onSwipeCancel();

	void onSwipeStart();
}
