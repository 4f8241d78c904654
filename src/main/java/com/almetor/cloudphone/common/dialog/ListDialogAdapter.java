/*
 * Binds each list row: the first row shows its text view and hides the icon, and later rows show
 * the icon instead. Every row's label is its item's toString, and its icon gets a fresh blacklist
 * click handler.
 */
package com.almetor.cloudphone.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almetor.cloudphone.R;

import java.util.List;

public class ListDialogAdapter extends ListDataAdapter {
	final ListDialog dialog;
	
	public ListDialogAdapter(ListDialog dialog,Context context,List items) {
		super(context,items);
		this.dialog = dialog;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = inflater.inflate(R.layout.listitem_dialog, null);
		}else{
			view = convertView;
		}
		if(
				position == 0
			){
			view.findViewById(R.id.imageview).setVisibility(View.GONE);
			view.findViewById(R.id.tv).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.imageview).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv).setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.textview)).setText(getItem(position).toString());

		// Rebound on each call because recycled rows move to new positions, so the handler must
		// carry the current position and view.
		view.findViewById(R.id.imageview).setOnClickListener(new BlacklistClickListener(this,position,view));
		return view;
	}
}
