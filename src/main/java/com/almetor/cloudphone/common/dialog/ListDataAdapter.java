/*
 * Base list adapter that holds an item list and a layout inflater for subclasses; bulk additions
 * refresh attached views, while setItem changes one entry without notifying.
 */
package com.almetor.cloudphone.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListDataAdapter extends BaseAdapter {
	private boolean notifyOnChange = true;
	protected Context context;
	protected LayoutInflater inflater;
	protected List items;

	public ListDataAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
	}

	public ListDataAdapter(Context context,List items){
		this(context);
		// Keeps the caller's list object itself, so changes made here and changes made in the
		// caller's list affect each other.
		this.items = items;
	}

	public List getItems(){
		return items;
	}

	/**
	 * Removing and then inserting at the same index keeps every other item in place; position must
	 * already exist.
	 */
	public void setItem(int position,Object item){
		items.remove(position);
		items.add(position,item);
	}

	/**
	 * Clears and then refills through appendItems, which notifies because notifyOnChange is true.
	 */
	public void replaceItems(Collection objects){
		this.items.clear();
		appendItems(objects);
	}

	public void addItems(Collection objects, boolean replace) {
		items.addAll(objects);
		if(notifyOnChange){
			this.notifyDataSetChanged();
		}
	}

	public Context getContext(){
		return context;
	}

	public void appendItems(Collection objects) {
		this.addItems(objects,notifyOnChange);
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, so an item's id changes when the item moves.
		return i;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this.notifyOnChange = true;
	}
}
