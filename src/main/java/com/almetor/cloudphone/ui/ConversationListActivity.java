/*
 * Builds a plain ListView in code and fills it from SessionDao with the sessions addressed to the
 * signed-in account's user id.
 */
package com.almetor.cloudphone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.db.session.SessionDao;
import com.almetor.cloudphone.ui.conversation.ConversationAdapter;

/**
 * The account's call records, newest first.
 */
public class ConversationListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		// The query runs on the main thread during onCreate, and AppConfig.getAccount must already
		// return an account; otherwise this line throws.
		listView.setAdapter(new ConversationAdapter(this,
				new SessionDao(this).findSessionsByTo(AppConfig.getAccount().getUserId())));
		setContentView(listView);
	}
}
