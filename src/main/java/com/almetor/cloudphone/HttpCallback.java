/*
 * Callback for status-checked requests; onSuccess receives the complete answer text unchanged.
 */
package com.almetor.cloudphone;

/**
 * Result of a request whose answer carries a status: onFailure gets the server's message.
 */
public interface HttpCallback {

	void onSuccess(String response);

	void onFailure(String tip);
}
