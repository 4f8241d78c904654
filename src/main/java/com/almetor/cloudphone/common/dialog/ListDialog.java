/*
 * Dialog that shows a list of strings inside the generic frame, closes when an item is tapped and
 * tells an optional listener the tapped position. Its adapter adds a per-row icon; once a callback
 * is set, the icon posts that row's item to the server, and the reply later replaces the item
 * through collapseAndSetText. toString renders the items as a bracketed, quoted list, the form
 * stored in preferences.
 */
package com.almetor.cloudphone.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.almetor.cloudphone.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends GenericDialog implements AdapterView.OnItemClickListener{
	private int initialIndex = -1;
	private OnItemSelectListener itemSelectListener = null;
	private ListDialogAdapter adapter;
	/**
	 * Row icon clicks only check this for null, so setting any callback turns those requests on.
	 */
	ListCallback callback=null;
	public ListDialog(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.include_dialog_simplelist, null);
		// Goes through GenericDialog's override, which places the list in the content area.
		setContentView(view);
		setContentPadding(0, 0, -1, -1);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}
	public ListDialog(Context context,List items){
		this(context);
		// Only the constructors that take a list create the adapter; getItems, setItems and
		// toString depend on it.
		adapter = new ListDialogAdapter(this, getContext(),items);
		setAdapter(adapter);
	}
	public ListDialog(Context context,List items,int selectIndex){
		this(context,items);
		initialIndex =selectIndex;
	}



	void collapseAndSetText(View view,int index, String text) {

		// Needs the row's already measured height, which is both the start and the end height of
		// the animation.
		int initialHeight = view.getMeasuredHeight();

		Animation animation = new CollapseAnimation(this,view,initialHeight,text);
		animation.setDuration(1000);
		view.startAnimation(animation);
	}




	private ListView listView = null;
	
	
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
	/**
	 * 设置单项被选中后监听器
	 * @param listener
	 */
	public void setItemSelectListener(OnItemSelectListener listener) {
		itemSelectListener = listener;
	}
	public void setCallback(ListCallback listCallback){
		this.callback = listCallback;
	}
	public void setItems(ArrayList items){
		adapter.replaceItems(items);
	}

	public List getItems(){
		return adapter.getItems();
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(this, position);
		}
		// Dismisses on every item tap, whether or not a listener is set.
		dismiss();
	}
	@Override
	public String toString() {
		String result ="";
		Logger.d(getItems().size() + "",new Object[]{});
		// For items a, b, c this builds ["a","b","c"]; one item gives ["a"] and an empty list
		// gives an empty string.
		for(int i=0 ; i < getItems().size();i++){
			if(i==0){
				result += "[" + "\"" + getItems().get(i) + (getItems().size() == 1 ? "\"]" : "\",\"");
			}else if(i==getItems().size()-1){
				result +=  getItems().get(i)+"\""+"]";
			}else{
				result += getItems().get(i) + "\",\"";
			}

		}
		Logger.d(result,new Object[]{});
		return result;
	}
}
