/*
 * Menu shown in a PopupWindow that wraps a PopupMenuListView. setItems turns the PopupMenuItem
 * titles into a simple_list_item_1 adapter. Clicks reach the listener set through
 * setOnItemClickListener, and the list position it receives matches the index in the items array.
 */
package com.almetor.cloudphone.common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.almetor.cloudphone.common.view.PopupMenuListView;

/**
 * A drop-down menu of titled items under an anchor view.
 */
public class PopupMenu {

	private final Context context;
	private final PopupWindow window;
	private final PopupMenuListView listView;

	public PopupMenu(Context context) {
		this.context = context;
		listView = new PopupMenuListView(context);
		listView.setBackgroundColor(Color.WHITE);
		// The final true makes the window focusable, so it receives key events such as back while
		// it is shown.
		window = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set because PopupWindow relies on one to dismiss on outside
		// touches on older platform versions.
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
	}

	public void setItems(PopupMenuItem[] items) {
		// An empty array gives an empty list; a null array throws.
		String[] titles = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			titles[i] = items[i].getTitle();
		}
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
