/*
 * Wraps one SharedPreferences instance with typed save and read methods. Each comes in a
 * String-key form and an int form, where the int is a string resource id resolved through
 * Resources.getString into the actual key. The apply variants queue the write and return nothing;
 * the commit variants write synchronously and return whether it succeeded. Every write opens a
 * fresh editor for a single value. Readers without a default fall back to 0, false or an empty
 * string.
 */
package com.quariria.library.saver;

import android.content.SharedPreferences;
import android.content.res.Resources;

public class PreferencesHelper {
	/**
	 * Supplied once by the constructor and never replaced; every method reads or writes through
	 * it.
	 */
	private SharedPreferences preferences;
	/**
	 * Used only to turn int resource ids into key strings.
	 */
	private Resources resources;

	public PreferencesHelper(Resources resources, SharedPreferences preferences) {
		this.resources = resources;
		this.preferences = preferences;
	}

	/**
	 * 异步保存 Int
	 * @param key
	 * @param value
	 */
	public void applyInt(String key, int value){
		preferences.edit().putInt(key,value).apply();
	}

	public void applyInt(int key, int value){
		// resources.getString(key) yields the key name, so applyInt(id, v) and
		// applyInt(resources.getString(id), v) write the same entry; an id with no string resource
		// throws Resources.NotFoundException before anything is written.
		preferences.edit().putInt(resources.getString(key),value).apply();
	}

	/**
	 * 同步保存 Int
	 * @param key
	 * @return
	 */
	public boolean commitInt(String key, int value){
		// commit() blocks until the write finishes and returns false if it could not be written to
		// storage.
		return preferences.edit().putInt(key,value).commit();
	}

	public boolean commitInt(int key, int value){
		return preferences.edit().putInt(resources.getString(key),value).commit();
	}

	/**
	 * 获取 Int
	 * @param key
	 * @return
	 */
	public int getInt(String key){
		// Missing keys read as 0, so an absent entry and a stored 0 look the same to the caller.
		return getInt(key,0);
	}

	public int getInt(String key, int defaultValue){
		return preferences.getInt(key,defaultValue);
	}

	public int getInt(int key){
		return preferences.getInt(resources.getString(key),0);
	}

	/**
	 * 异步保存 boolean
	 * @param key
	 * @param value
	 */
	public void applyBoolean(String key, boolean value){
		preferences.edit().putBoolean(key,value).apply();
	}

	public void applyBoolean(int key, boolean value){
		preferences.edit().putBoolean(resources.getString(key),value).apply();
	}

	/**
	 * 同步保存 boolean
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean commitBoolean(String key, boolean value){
		return preferences.edit().putBoolean(key,value).commit();
	}

	public boolean commitBoolean(int key, boolean value){
		return preferences.edit().putBoolean(resources.getString(key),value).commit();
	}

	/**
	 * 获取 Boolean
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key){
		// Missing keys read as false.
		return preferences.getBoolean(key,false);
	}

	public boolean getBoolean(String key, boolean defValue){
		return preferences.getBoolean(key,defValue);
	}

	public boolean getBoolean(int key){
		return preferences.getBoolean(resources.getString(key),false);
	}

	/**
	 * 异步保存 Long
	 * @param key
	 * @param value
	 */
	public void applyLong(String key, long value){
		preferences.edit().putLong(key,value).apply();
	}

	public void applyLong(int key, long value){
		preferences.edit().putLong(resources.getString(key),value).apply();
	}

	/**
	 * 同步保存 Long
	 * @param key
	 * @return
	 */
	public boolean commitLong(String key, long value){
		return preferences.edit().putLong(key,value).commit();
	}

	public boolean commitLong(int key, long value){
		return preferences.edit().putLong(resources.getString(key),value).commit();
	}

	/**
	 * 获取 Long
	 * @param key
	 * @return
	 */
	public long getLong(String key){
		// Missing keys read as 0L; the int overload below resolves the resource id first and uses
		// the same default.
		return preferences.getLong(key,0);
	}

	public long getLong(String key, long defValue){
		return preferences.getLong(key,defValue);
	}

	public long getLong(int key){
		return preferences.getLong(resources.getString(key),0);
	}


	/**
	 * 异步保存 Float
	 * @param key
	 * @param value
	 */
	public void applyFloat(String key, float value){
		preferences.edit().putFloat(key,value).apply();
	}

	public void applyFloat(int key, float value){
		preferences.edit().putFloat(resources.getString(key),value).apply();
	}

	/**
	 * 同步保存 Float
	 * @param key
	 * @return
	 */
	public boolean commitFloat(String key, float value){
		return preferences.edit().putFloat(key,value).commit();
	}

	public boolean commitFloat(int key, float value){
		return preferences.edit().putFloat(resources.getString(key),value).commit();
	}

	/**
	 * 获取 Float
	 * @param key
	 * @return
	 */
	public float getFloat(String key){
		// Missing keys read as 0f.
		return preferences.getFloat(key,0);
	}

	public float getFloat(int key){
		return preferences.getFloat(resources.getString(key),0);
	}

	/**
	 * 异步保存 String
	 * @param key
	 */
	public void commitString(int key, String value){
		// The write is queued with apply(), so the call returns before the value is persisted and
		// reports no result.
		preferences.edit().putString(resources.getString(key),value).apply();
	}

	/**
	 * 获取 String
	 * @param key
	 * @return
	 */
	public String getString(String key){
		// Missing keys read as an empty string rather than null.
		return preferences.getString(key,"");
	}

	public String getString(int key, String defValue){
		// The resource id is resolved to its key string first; defValue is returned when that key
		// is absent.
		return preferences.getString(resources.getString(key),defValue);
	}
}
