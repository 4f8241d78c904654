/*
 * Receives the outcome of an animation: cancelled, or run to its end.
 */
package com.almetor.cloudphone.common;

public interface AnimationCallback {

    void onCancel();

    void onFinish();

}
