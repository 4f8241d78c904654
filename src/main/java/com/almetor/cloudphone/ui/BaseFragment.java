/*
 * Tab fragments report their tab index; refreshData is an optional hook that does nothing by
 * default.
 */
package com.almetor.cloudphone.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown as tabs.
 */
public abstract class BaseFragment extends Fragment {

	public abstract int getTabPosition();

	public void refreshData() {
	}
}
