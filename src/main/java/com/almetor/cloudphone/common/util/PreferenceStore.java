/*
 * Writes typed settings into one named SharedPreferences file. put wraps a single key in a map,
 * and every public write reaches the private putAll, which checks each value against the type of
 * its key's default, stages it in one editor and commits everything together at the end.
 */
package com.almetor.cloudphone.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.almetor.cloudphone.ITelApplication;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {
	
	public static SharedPreferences getPreferences(){
		return ITelApplication.getAppContext()
				.getSharedPreferences(	getPreferencesName(), Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
	}
	
	public static final String preferencesName = getPreferencesName();
	
	public static void put(SettingKey key, Object value, boolean overWrite) throws InvalidClassException{
		Map<SettingKey, Object> map = new HashMap<>();
		map.put(key,value);
		putAll(map,overWrite);
	}
	
	public static void putAll(Map<SettingKey, Object> settings, boolean overWrite) throws InvalidClassException{
		// Passes editable as true, so every non-null value is written whether or not its key
		// already exists.
		putAll(settings,true, overWrite);
	}
	
	@SuppressLint("NewApi")
	private static void putAll(Map<SettingKey, Object> settings, boolean editable, boolean overWrite) throws InvalidClassException{
		SharedPreferences preferences = getPreferences();
		SharedPreferences.Editor editor = preferences.edit();	
		for(SettingKey key : settings.keySet()){
			// With editable false only keys not yet stored would be written; null values are
			// skipped without error.
			if((editable || !preferences.contains(key.getKey()))){
				Object value = settings.get(key);
				if(value == null) continue;
				// Value and default must share a type: an Integer default given the value 5L falls
				// to the final branch and throws.
				if(value instanceof Boolean && key.getDefaultValue() instanceof Boolean){
					editor.putBoolean(key.getKey(), (Boolean)value);
				}
				else if(value instanceof String && key.getDefaultValue() instanceof String){
					editor.putString(key.getKey(), (String)value);
				}
				else if(value instanceof Integer && key.getDefaultValue() instanceof Integer){
					editor.putInt(key.getKey(), (Integer)value);
				}
				else if(value instanceof Long && key.getDefaultValue() instanceof Long){
					editor.putLong(key.getKey(),(Long)value);
				}
				else if(value instanceof Set && key.getDefaultValue() instanceof Set){
					// Set values are not stored
				}else if(value instanceof PreferenceValue && key.getDefaultValue() instanceof PreferenceValue){
					// PreferenceValue objects are stored as their string form.
					editor.putString(key.getKey(),((PreferenceValue)value).getStringValue());
				}
				else { 
					String log = String.format("%s: %s", key.getKey(), value.getClass().getName()); //$NON-NLS-1$
					String errorMessage = String.format("Configuration error. InvalidClassException: %s", log);//$NON-NLS-1$
					CloudLog.logWarn(errorMessage); 
					// Throwing here skips the commit, so none of the map's entries is saved,
					// including ones staged before.
					throw new InvalidClassException(log);
				}
			}
		}
		
		// commit writes synchronously, applying all staged entries at once.
		editor.commit();
	}
	
	public static String getPreferencesName() {
		return "com.almetor.cloud_preferences";
	}
}
