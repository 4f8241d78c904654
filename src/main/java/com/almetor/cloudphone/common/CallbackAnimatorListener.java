/*
 * Adapts an Animator listener to AnimationCallback, passing cancel and end through and ignoring
 * start and repeat.
 */
package com.almetor.cloudphone.common;

import android.animation.Animator;

final class CallbackAnimatorListener implements Animator.AnimatorListener {

	final AnimationCallback callback;

	CallbackAnimatorListener(AnimationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// Android's Animator calls onAnimationEnd after onAnimationCancel, so a cancelled
		// animation reports onCancel and then onFinish.
		callback.onCancel();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		callback.onFinish();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
