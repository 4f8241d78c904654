/*
 * Wraps the title bar views, which are looked up once by id from the activity's current content
 * view. The setters return this so calls can be chained.
 */
package com.almetor.cloudphone.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almetor.cloudphone.R;

/**
 * The title bar in an activity's layout: title text and back icon.
 */
public class TitleBar {

	private final TextView titleText;
	private final ImageView backIcon;

	public TitleBar(Activity activity) {
		// Must be constructed after setContentView; otherwise findViewById returns null and the
		// setters throw.
		titleText = (TextView) activity.findViewById(R.id.titlebar_tv);
		backIcon = (ImageView) activity.findViewById(R.id.titlebar_iv_left);
	}

	public TitleBar setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public TitleBar setBackIcon(int resId) {
		backIcon.setImageResource(resId);
		return this;
	}

	public TitleBar setBackListener(View.OnClickListener listener) {
		backIcon.setOnClickListener(listener);
		return this;
	}
}
