package com.almetor.cloudphone.ui;

import android.view.animation.Animation;

class TelFragmentAnimationListener implements Animation.AnimationListener {

	final TelFragment fragment;

	TelFragmentAnimationListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	/**
	 * keypadAnimating is true only while the animation runs and false after it ends.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.keypadAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.keypadAnimating = true;
	}

}
