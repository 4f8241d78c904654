/*
 * Adapts a CCPFragment to the FragmentBridge callbacks. Refresh, view handling, the menu id and
 * the current index are all forwarded to the wrapped fragment.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

public class CCPFragmentBridge extends FragmentBridge {

  private final CCPFragment fragment;

  public CCPFragmentBridge(CCPFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onRefresh() {
    fragment.refresh();
  }

  @Override
  protected void handleView(View view) {
    fragment.handleView(view);
  }

  @Override
  protected int getMenuId() {
    return fragment.getMenuId();
  }

  @Override
  protected View getHeaderView() {
    // Unlike the other callbacks, this one does not ask the fragment; no header view is ever
    // supplied.
    return null;
  }

  @Override
  public int getCurrentIndex() {
    return fragment.getCurrentIndex();
  }
}
