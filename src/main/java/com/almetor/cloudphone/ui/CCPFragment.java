/*
 * The contract each such fragment fulfils: refresh, view setup, a menu resource id and its current
 * index.
 */
package com.almetor.cloudphone.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that CCPFragmentBridge hooks up to its host.
 */
public abstract class CCPFragment extends Fragment {

	public abstract void refresh();

	public abstract void handleView(View view);

	public abstract int getMenuId();

	public abstract int getCurrentIndex();
}
