/*
 * Progress dialog with a message and a spinning image; show starts the spin, dismiss stops it, and
 * cancelling also cancels the task stored in the task field.
 */
package com.almetor.cloudphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.almetor.cloudphone.R;

public class LoadingDialog extends Dialog {

	private View spinnerView;
	private TextView messageView;
	private final DialogInterface.OnCancelListener cancelListener = new LoadingCancelListener(this);
	/**
	 * Read by LoadingCancelListener on cancel; null means there is nothing to cancel.
	 */
	AsyncTask task = null;

	public LoadingDialog(Context context) {
		super(context, R.style.Theme_Light_CustomDialog_Blue);
		setCancelable(true);

		setContentView(R.layout.common_loading_diloag);
		messageView = (TextView) findViewById(R.id.textview);
		// Default text, which the constructors that take a message overwrite.
		messageView.setText(R.string.loading_press);
		spinnerView = findViewById(R.id.imageview);
		// Registered once here; Dialog.cancel runs it and then dismisses, which also stops the
		// spinner.
		setOnCancelListener(cancelListener);
	}
	public LoadingDialog(Context context,int message) {
		this(context);

		messageView.setText(message);
	}
	public LoadingDialog(Context context,CharSequence message) {
		this(context);
		messageView.setText(message);
	}



	@Override
	public final void dismiss() {
		super.dismiss();
		spinnerView.clearAnimation();
	}

	@Override
	public final void show() {
		super.show();
		// Loaded anew on each show and started after the window is shown; dismiss clears it.
		Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
		spinnerView.startAnimation(loadingAnimation);
	}
}
