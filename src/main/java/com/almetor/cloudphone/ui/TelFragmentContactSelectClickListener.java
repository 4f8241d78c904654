/*
 * On any click, builds an intent for MobileContactSelectActivity from the fragment's host context
 * and hands it to the fragment's startIntent to launch.
 */
package com.almetor.cloudphone.ui;

import android.content.Intent;
import android.view.View;

import com.almetor.cloudphone.ui.contact.MobileContactSelectActivity;

class TelFragmentContactSelectClickListener implements View.OnClickListener {
	final TelFragment fragment;

	TelFragmentContactSelectClickListener(TelFragment telFragment) {

		fragment = telFragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getHostContext(),
				MobileContactSelectActivity.class);
		fragment.startIntent(intent);

	}

}
