/*
 * Immutable menu entry that holds only the title PopupMenu displays.
 */
package com.almetor.cloudphone.common.base;

public class PopupMenuItem {

	private final String title;

	public PopupMenuItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
