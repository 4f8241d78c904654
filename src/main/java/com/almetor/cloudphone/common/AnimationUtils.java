/*
 * Moves a view horizontally, either animated over a duration or instantly, and always sets
 * translationY to 0 with the move. Both paths begin the same way: they cancel any Animator kept in
 * the view's tag under R.anim.property_anim, then the view's own ViewPropertyAnimator.
 */
package com.almetor.cloudphone.common;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.almetor.cloudphone.R;

/**
 * 动画效果
 */
public class AnimationUtils {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static void animateTranslationX(View view, long duration, float translationX,
			final AnimationCallback callback) {

		// Does nothing for a null view or below API 14.
		if (null == view || ApiLevel.isBelow(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			return;
		}

		// 取消上一动画
		Animator animator = (Animator) view.getTag(R.anim.property_anim);

		if (null != animator) {
			animator.cancel();
		}
		// 取消视图当前动画
		view.animate().cancel();
		
		// Earlier animations are cancelled first so the new one starts from the current position.
		// translationY is always reset to 0.
		if (null == callback) {
			// The listener is cleared explicitly because view.animate() returns the same animator
			// for the view each time, and it would otherwise keep a listener from an earlier call.
			view.animate().setDuration(duration).translationX(translationX).translationY(0).setListener(null);
		} else {
			// The callback is wrapped in CallbackAnimatorListener, which receives the animation's
			// events.
			view.animate().setDuration(duration).translationX(translationX).translationY(0)
					.setListener(new CallbackAnimatorListener(callback));
		}
	}

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static void setTranslationX(View view, float translationX) {
		// The same guard as animateTranslationX, inverted: the body runs only for a non-null view
		// on API 14 or newer.
		if (null != view && !ApiLevel.isBelow(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			// 取消上一动画
			Animator animator = (Animator) view.getTag(R.anim.property_anim);
			if (null != animator) {
				animator.cancel();
			}
			// 取消视图当前动画
			view.animate().cancel();
			// Jumps immediately, after cancelling, so no running animation overwrites the new
			// position.
			view.setTranslationX(translationX);
			view.setTranslationY(0);
		}
	}
}
