package com.almetor.cloudphone.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.DensityUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * Builds each row's swipe menu with a single delete item that has a red background, a width of 90
 * dp converted to pixels, and the ic_delete icon. As the only item it gets index 0, and
 * TelFragmentSwipeMenuItemClickListener treats index 0 as delete.
 */
class TelFragmentSwipeMenuCreator implements SwipeMenuCreator {
	final TelFragment fragment;

	TelFragmentSwipeMenuCreator(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(fragment.getActivity());

		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
		// set item background
		deleteItem
				.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(DensityUtils.dipToPx(fragment.getHostContext(), 90));
		// set a icon
		deleteItem.setIcon(R.drawable.ic_delete);
		// add to menu
		menu.addMenuItem(deleteItem);
	}

}
