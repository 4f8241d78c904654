/*
 * Each constant pairs a preference key string with a default object. The defaults mix Boolean and
 * String, so callers must cast them according to the setting.
 */
package com.almetor.cloudphone.common.util;

/**
 * The app's settings in PreferenceStore, each with its key and its default value.
 */
public enum SettingKey {

	SETTINGS_TEL_SMART("com.almetor.cloud.setting_tel_smart", Boolean.FALSE),
	SETTINGS_REGIST_AUTO("com.almetor.cloud.setting_regist_auto", ""),
	SETTINGS_TEL_SHOW("com.almetor.cloud.setting_tel_show", ""),
	SETTINGS_TEL_SHAKE("com.almetor.cloud.setting_tel_shake", Boolean.TRUE);

	private final String key;
	/**
	 * Typed as Object because the defaults include both Booleans and empty strings.
	 */
	private final Object defaultValue;

	SettingKey(String key, Object defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getKey() {
		return key;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}
}
