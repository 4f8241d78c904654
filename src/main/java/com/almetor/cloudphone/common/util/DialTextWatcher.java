/*
 * TextWatcher whose only active hook is afterTextChanged. It passes the edited Editable, which is
 * the whole current text, to the listener set with setKeypadListener.
 */
package com.almetor.cloudphone.common.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of an input's text to its KeypadListener.
 */
public class DialTextWatcher implements TextWatcher {

	private KeypadListener keypadListener;

	public void setKeypadListener(KeypadListener keypadListener) {
		this.keypadListener = keypadListener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With no listener set, edits are ignored.
		if (keypadListener != null) {
			keypadListener.onTextChanged(s);
		}
	}
}
