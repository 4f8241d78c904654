package com.almetor.cloudphone.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Index 0, the delete item, stores the row as selectedPosition and starts a
 * TelFragmentDeleteCallRecordTask for it. Any other index does nothing, and the method returns
 * false in every case.
 */
class TelFragmentSwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
  final TelFragment fragment;

  TelFragmentSwipeMenuItemClickListener(TelFragment telFragment) {
    fragment = telFragment;
  }

  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    switch (index) {
      case 0:
        fragment.selectedPosition = position;
        new TelFragmentDeleteCallRecordTask(fragment).execute((Object[]) new Integer[]{Integer.valueOf(fragment.selectedPosition)});
        break;
    }
    return false;
  }
}
