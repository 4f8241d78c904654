/*
 * Static holder; setSwipeProgress keeps only the most recent value, replacing any earlier one.
 */
package com.almetor.cloudphone.common;

/**
 * Progress of the current swipe-back gesture: 0 while the screen still shows, 1 once it has
 * been swiped away.
 */
public class ViewHelper {

	private static float swipeProgress;

	public static void setSwipeProgress(float progress) {
		swipeProgress = progress;
	}
}
