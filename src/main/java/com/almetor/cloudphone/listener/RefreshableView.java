/*
 * Receives a finished load's result as an untyped Object that the receiver must cast.
 */
package com.almetor.cloudphone.listener;

public interface RefreshableView {

	void onLoadComplete(Object res);
}
