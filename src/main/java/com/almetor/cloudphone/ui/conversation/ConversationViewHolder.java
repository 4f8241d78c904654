/*
 * Holds the icon and three text views of one conversation row so ConversationAdapter can refill a
 * recycled row without repeating findViewById calls.
 */
package com.almetor.cloudphone.ui.conversation;

import android.widget.ImageView;
import android.widget.TextView;

class ConversationViewHolder {
	
	final ConversationAdapter adapter ;
	
	ImageView avatar ;
	
	TextView nickname ;
	
	TextView lastPhone;
	
	TextView updateTime;
	

	ConversationViewHolder(ConversationAdapter adapter) {
		this.adapter = adapter ;
	}
}
