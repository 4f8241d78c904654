/*
 * Single-method callback that asks for more data.
 */
package com.almetor.cloudphone.listener;

public interface LoadMoreListener {

	void loadMore();
}
