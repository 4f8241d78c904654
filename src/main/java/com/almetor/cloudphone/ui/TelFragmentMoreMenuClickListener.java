/*
 * Click listener bound to one TelFragment that forwards each tap, along with the tapped view, to
 * TelFragment.accessShowMoreMenu.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

class TelFragmentMoreMenuClickListener implements View.OnClickListener {

  final TelFragment fragment;

  TelFragmentMoreMenuClickListener(TelFragment telFragment) {
    fragment = telFragment;
  }

  /**
   * Delegates to the fragment and holds no state of its own.
   */
  @Override
  public void onClick(View view) {
    TelFragment.accessShowMoreMenu(fragment, view);
  }
}
