/*
 * Moves the layout's cancelButton sideways to each animation frame's value. The animator must
 * produce Float values, for example one built with ValueAnimator.ofFloat, or the cast in
 * onAnimationUpdate throws.
 */
package com.almetor.cloudphone.ui.voip;

import android.animation.ValueAnimator;

class CallControlAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ECCallControlUILayout layout;

    CallControlAnimatorListener(ECCallControlUILayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.cancelButton.setTranslationX((Float) animation.getAnimatedValue());
    }
}
