/*
 * Builds every screen's content as a vertical LinearLayout: a TopBarView first, then the
 * subclass's getLayoutId layout inflated below it. Broadcast handling needs registerActionReceiver
 * to be called before onResume. From then on, actionReceiver is registered in each onResume and
 * unregistered in each onPause, and it forwards intents to the overridable onReceive. The
 * remaining helpers adjust the window: the status bar color, the soft keyboard and keep-screen-on.
 */
package com.almetor.cloudphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.base.BaseActivity;
import com.almetor.cloudphone.common.view.TopBarView;

/**
 * Base of the account and call screens: a top bar above the screen's layout (shown only where
 * shouldShowTitleBar says so), and the broadcasts the screen registered for, delivered to
 * onReceive while it is in the foreground.
 */
public abstract class ECSuperActivity extends BaseActivity {

	private TopBarView topBarView;
	private IntentFilter actionFilter;

	/**
	 * Anonymous receiver, so subclasses override onReceive instead of managing registration
	 * themselves.
	 */
	protected BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ECSuperActivity.this.onReceive(context, intent);
		}
	};

	protected abstract int getLayoutId();

	protected boolean shouldShowTitleBar() {
		return false;
	}

	protected boolean isLoginRequired() {
		return true;
	}

	public boolean isBackEnabled() {
		return true;
	}

	public void onNetworkReady() {
	}

	protected void onReceive(Context context, Intent intent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		topBarView = new TopBarView(this);
		// The bar is created even when hidden, so getTopBarView never returns null after onCreate.
		topBarView.setVisibility(shouldShowTitleBar() ? View.VISIBLE : View.GONE);
		root.addView(topBarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflating into root attaches the layout below the bar and applies its LinearLayout
		// layout params.
		getLayoutInflater().inflate(getLayoutId(), root);
		setContentView(root);
	}

	public TopBarView getTopBarView() {
		return topBarView;
	}

	protected final void registerActionReceiver(String[] actions) {
		// Each call replaces the filter; the new one takes effect at the next onResume.
		actionFilter = new IntentFilter();
		for (String action : actions) {
			actionFilter.addAction(action);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (actionFilter != null) {
			registerReceiver(actionReceiver, actionFilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (actionFilter != null) {
			// Uses the same filter check as registration, because unregistering a receiver that
			// was never registered throws.
			unregisterReceiver(actionReceiver);
		}
	}

	protected void setupSystemBar() {
		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.green_btn_color_normal));
		}
	}

	protected void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from.
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	protected void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void releaseScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
