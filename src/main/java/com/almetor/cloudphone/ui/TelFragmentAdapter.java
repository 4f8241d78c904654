/*
 * Shows the fragment's queryResults in a list, one base_user_item row per contact. Rows are reused
 * through a ContactViewHolder kept in each view's tag. After bind, the name is set again as HTML,
 * with the typed digits highlighted whenever pendingNumber is not empty.
 */
package com.almetor.cloudphone.ui;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.ui.contact.ContactViewHolder;

class TelFragmentAdapter extends BaseAdapter {
	final TelFragment fragment;

	public TelFragmentAdapter(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public int getCount() {
		return fragment.queryResults.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.queryResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever queryResults is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		View view = convertView;
		if (convertView == null) {
			view = View.inflate(fragment.getHostContext(),
					R.layout.base_user_item, null);
			holder = new ContactViewHolder(fragment.getHostContext(), view);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}

		holder.bind(fragment.queryResults.get(position));
		
		String name = fragment.queryResults.get(position).getName();
		// The HTML parsed here overwrites whatever text bind put on nameText.
		Spanned styledName = Html.fromHtml(
				 !TextUtils.isEmpty(fragment.pendingNumber) ? fragment
				.highlightKeyword(name,
						fragment.pendingNumber, fragment.highlightColor)
				: name);
		holder.nameText.setText(styledName);
		return view;
	}

}
