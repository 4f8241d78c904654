/*
 * Gives SmartTabLayout one inflated tab_icon view per page, with the iv_icon background taken from
 * the icons array at that page's position.
 */
package com.almetor.cloudphone.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almetor.cloudphone.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Makes each tab of the main screen an icon.
 */
class TabIconFactory implements SmartTabLayout.TabProvider {

	final Context context;
	final LayoutInflater inflater;
	/**
	 * Indexed by tab position, so it must hold at least as many entries as the adapter has pages,
	 * or createTabView throws.
	 */
	final int[] icons;

	TabIconFactory(Context context, LayoutInflater inflater, int[] icons) {
		this.context = context;
		this.inflater = inflater;
		this.icons = icons;
	}

	@Override
	public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
		// Passing false returns the tab unattached so the tab layout can add it itself; container
		// only supplies layout parameters.
		View tab = inflater.inflate(R.layout.tab_icon, container, false);
		tab.findViewById(R.id.iv_icon).setBackgroundResource(icons[position]);
		return tab;
	}
}
