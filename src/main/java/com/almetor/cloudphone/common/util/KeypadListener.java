/*
 * Receives the full text after each edit, not only the part that changed.
 */
package com.almetor.cloudphone.common.util;

/**
 * Told the whole text of a watched input after each change.
 */
public interface KeypadListener {

	void onTextChanged(CharSequence text);
}
