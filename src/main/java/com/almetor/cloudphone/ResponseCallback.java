/*
 * Raw-answer callback used by HttpRequest.post; the text arrives without any status check.
 */
package com.almetor.cloudphone;

/**
 * Receives the raw answer of a request.
 */
public interface ResponseCallback {

	void onResponse(String response);
}
