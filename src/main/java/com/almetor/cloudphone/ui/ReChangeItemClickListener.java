/*
 * Routes clicks on the recharge screen. The recharge button submits the typed amount. Each of the
 * five preset rows opens Payment_ReChangeActivity with its cost and the minutes that
 * ReChangeActivity.toMinutes derives from that cost. Unknown views do nothing.
 */
package com.almetor.cloudphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almetor.cloudphone.R;

class ReChangeItemClickListener implements View.OnClickListener {
	ReChangeItemClickListener(ReChangeActivity activity) {
		this.activity = activity;
	}

	final ReChangeActivity activity;

	@Override
	public void onClick(View view) {
			// The intent and bundle are built for every click but are used only by the preset
			// rows.
			Intent localIntent = new Intent(this.activity,
					Payment_ReChangeActivity.class);
			Bundle localBundle = new Bundle();
			switch (view.getId()) {
			default:
				return;
			case R.id.bt_rechange:
				this.activity.submitAmount();
				return;
			case R.id.rl_rechange1:
				// Both extras are strings; for example, the first row sends cost "10" and times
				// toMinutes("10").
				localBundle.putString("cost", 10+"");
				localBundle.putString("times", this.activity
						.toMinutes(""+10));
				localIntent.putExtras(localBundle);
				this.activity.startActivity(localIntent);
				return;
			case R.id.rl_rechange2:
				localBundle.putString("cost", 30+"");
				localBundle.putString("times", this.activity
						.toMinutes(""+30));
				localIntent.putExtras(localBundle);
				this.activity.startActivity(localIntent);
				return;
			case R.id.rl_rechange3:
				localBundle.putString("cost", 50+"");
				localBundle.putString("times", this.activity
						.toMinutes(""+50));
				localIntent.putExtras(localBundle);
				this.activity.startActivity(localIntent);
				return;
			case R.id.rl_rechange4:
				localBundle.putString("cost", 100+"");
				localBundle.putString("times", this.activity
						.toMinutes(""+100));
				localIntent.putExtras(localBundle);
				this.activity.startActivity(localIntent);
				return;
			case R.id.rl_rechange5:

				// Same pattern as the other rows, with 200 as the largest preset.
				localBundle.putString("cost", 200+"");
				localBundle.putString("times", this.activity
						.toMinutes(""+200));
				localIntent.putExtras(localBundle);
				this.activity.startActivity(localIntent);
				return;
			}
	}
}
