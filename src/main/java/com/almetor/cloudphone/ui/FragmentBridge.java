/*
 * Abstract base whose subclasses supply refresh, view, menu and header hooks and report a current
 * index; it holds no state of its own.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

/**
 * The hooks a page host calls on the fragment it shows.
 */
public abstract class FragmentBridge {

	protected abstract void onRefresh();

	protected abstract void handleView(View view);

	protected abstract int getMenuId();

	protected abstract View getHeaderView();

	public abstract int getCurrentIndex();
}
