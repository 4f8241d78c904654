/*
 * List adapter that shows call records, held as Session items, as rows with a type icon, name,
 * number and formatted time. getView inflates a row only when no recycled view is given. It caches
 * the row's child views in a ConversationViewHolder stored as the view's tag. setItems swaps the
 * list and notifies the list view to redraw.
 */
package com.almetor.cloudphone.ui.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.TimeFormatter;
import com.almetor.cloudphone.e.Session;

import java.text.DateFormat;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {
	
	private Context context ;
	
	/**
	 * Raw List whose elements are cast to Session in getView; it may be null, which getCount
	 * treats as empty.
	 */
	private List items ;
	
	public ConversationAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids change when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder = null;
		// View lookups run once per inflated row; reused rows take the holder from their tag.
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.conversation_item, null);
			holder = new ConversationViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.avatar_iv);
			holder.nickname = (TextView)convertView.findViewById(R.id.nickname_tv);
			holder.lastPhone = (TextView)convertView.findViewById(R.id.last_phone_tv);
			holder.updateTime = (TextView)convertView.findViewById(R.id.update_time_tv);
			convertView.setTag(holder);
		}
		else {
			holder = (ConversationViewHolder)convertView.getTag();
		}
		
		Session session = (Session)items.get(position);
		
		// Types 0, 1 and 2 pick the answered, outgoing and missed icons; other values set no icon
		// here.
		if(session.getType().equals("0")) {
			//接听
			holder.avatar.setImageResource(R.drawable.answer);
		}
		else if(session.getType().equals("1")) {
			//拨打
			holder.avatar.setImageResource(R.drawable.call);
		}
		else if(session.getType().equals("2")) {
			//未接听
			holder.avatar.setImageResource(R.drawable.miss);
		}
		
		holder.nickname.setText(session.getFromName());
		holder.lastPhone.setText(session.getFromUser());
		// getTime must hold a numeric string, because parseLong throws NumberFormatException
		// otherwise; the number is formatted with DateFormat.SHORT and trimmed.
		holder.updateTime.setText(TimeFormatter.format(Long.parseLong(session.getTime()), DateFormat.SHORT).trim());
		return convertView;
	}



}
