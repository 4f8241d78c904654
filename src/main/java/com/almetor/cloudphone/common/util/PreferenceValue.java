/*
 * Lets PreferenceStore save a value as the string getStringValue returns.
 */
package com.almetor.cloudphone.common.util;

public interface PreferenceValue {
	public String getStringValue();
}
