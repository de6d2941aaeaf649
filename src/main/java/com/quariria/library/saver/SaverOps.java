/*
 * Provides a single instance, built lazily through the holder idiom, that routes typed reads and
 * writes either to a PreferencesHelper or to EncryptedSharedPreferencesUtils. Each method takes
 * either a literal key or a string resource id. For non-string types the id is resolved inside
 * PreferencesHelper; for strings it is resolved here with BaseApp's resources before the encrypted
 * call. The first getInstance call constructs the helper, so BaseApp.getInstance() must already
 * return the application by then.
 */
package com.quariria.library.saver;

import android.content.Context;

import com.quariria.library.BaseApp;

/**
 * Process-wide facade: strings go to the encrypted store, every other type to the plain file named
 * by KEY_QUARIRIA_SHARED_PREFERENCES. A string written through PreferencesHelper directly is not
 * visible to getString here, and the reverse also holds.
 */
public class SaverOps {
    /**
     * Built once in the constructor over the private plain preferences file and shared by every
     * non-string method.
     */
    private PreferencesHelper preferencesHelper;

    /**
     * File name passed to getSharedPreferences, opened in MODE_PRIVATE.
     */
    private static final String KEY_QUARIRIA_SHARED_PREFERENCES = "KEY_QUARIRIA_SHARED_PREFERENCES";

    /**
     * The JVM initialises Holder only on first access to Holder.holder, so the private constructor
     * runs once, on the first getInstance call, under the class-initialisation lock.
     */
    private static class Holder{
        private static SaverOps holder = new SaverOps();
    }

    public static SaverOps getInstance(){
        return Holder.holder;
    }

    /**
     * Apply Actions
     */
    public void applyBoolean(String key, boolean value) {
        preferencesHelper.applyBoolean(key,value);
    }

    public void applyFloat(String key, float value) {
        preferencesHelper.applyFloat(key,value);
    }

    public void applyInt(String key, int value) {
        preferencesHelper.applyInt(key,value);
    }

    public void applyLong(String key, long value) {
        preferencesHelper.applyLong(key,value);
    }

    /**
     * Strings skip preferencesHelper and go to the encrypted store; if that store cannot be opened
     * the call only logs.
     */
    public void applyString(String key, String value) {
        EncryptedSharedPreferencesUtils.applyStrings(key,value);
    }

    /**
     * Commit Actions
     */
    public boolean commitBoolean(String key, boolean value) {
        return preferencesHelper.commitBoolean(key,value);
    }

    public boolean commitFloat(String key, float value) {
        return preferencesHelper.commitFloat(key,value);
    }

    public boolean commitInt(String key, int value) {
        return preferencesHelper.commitInt(key,value);
    }

    public boolean commitLong(String key, long value) {
        return preferencesHelper.commitLong(key,value);
    }

    public boolean commitString(String key, String value) {
        // Returns false either when the encrypted store could not be opened or when the commit
        // itself failed.
        return EncryptedSharedPreferencesUtils.commitStrings(key,value);
    }

    /**
     * Get Actions
     */
    public boolean getBoolean(String key) {
        // Absent keys read as false; getFloat, getInt and getLong below likewise read absent keys
        // as 0.
        return preferencesHelper.getBoolean(key);
    }

    public float getFloat(String key) {
        return preferencesHelper.getFloat(key);
    }

    public int getInt(String key) {
        return preferencesHelper.getInt(key);
    }

    public long getLong(String key) {
        return preferencesHelper.getLong(key);
    }

    public String getString(String key) {
      // An absent key and a store that cannot be opened both read as an empty string.
      return EncryptedSharedPreferencesUtils.getStrings(key, "");
    }

    /**
     * Private so instances only come from Holder; it reads BaseApp's resources for resolving ids
     * and opens the plain file in MODE_PRIVATE.
     */
    private SaverOps() {
        preferencesHelper = new PreferencesHelper(BaseApp.getInstance().getResources()
                ,BaseApp.getInstance().getSharedPreferences(KEY_QUARIRIA_SHARED_PREFERENCES,Context.MODE_PRIVATE));
    }

    /**
     * Apply Actions
     */
    public void applyBoolean(int key, boolean value) {
        preferencesHelper.applyBoolean(key,value);
    }

    public void applyFloat(int key, float value) {
        preferencesHelper.applyFloat(key,value);
    }

    public void applyInt(int key, int value) {
        preferencesHelper.applyInt(key,value);
    }

    public void applyLong(int key, long value) {
        preferencesHelper.applyLong(key,value);
    }

    public void applyString(int key, String value) {
        // The id is resolved here because the encrypted utility accepts only string keys; an
        // unknown id throws Resources.NotFoundException from getString.
        EncryptedSharedPreferencesUtils.applyStrings(BaseApp.getInstance().getResources().getString(key),value);
    }

    /**
     * Commit Actions
     */
    public boolean commitBoolean(int key, boolean value) {
        return preferencesHelper.commitBoolean(key,value);
    }

    public boolean commitFloat(int key, float value) {
        return preferencesHelper.commitFloat(key,value);
    }

    public boolean commitInt(int key, int value) {
        return preferencesHelper.commitInt(key,value);
    }

    public boolean commitLong(int key, long value) {
        return preferencesHelper.commitLong(key,value);
    }

    /**
     * Unlike commitString(String, String), this overload drops the commit result and returns void.
     */
    public void commitString(int key, String value) {
        EncryptedSharedPreferencesUtils.commitStrings(BaseApp.getInstance().getResources().getString(key),value);
    }

    /**
     * Get Actions
     */
    public boolean getBoolean(String key,boolean defaultValue) {
        return preferencesHelper.getBoolean(key,defaultValue);
    }

    public float getFloat(int key) {
        return preferencesHelper.getFloat(key);
    }

    public int getInt(String key, int defaultValue) {
        return preferencesHelper.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferencesHelper.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // defaultValue is returned both for an absent key and when the encrypted store cannot be
        // opened.
        return EncryptedSharedPreferencesUtils.getStrings(key,defaultValue);
    }

    public boolean getBoolean(int key) {
        // The id is resolved inside PreferencesHelper; an absent key reads as false.
        return preferencesHelper.getBoolean(key);
    }

    public int getInt(int key){
        return preferencesHelper.getInt(key);
    }

    public long getLong(int key){
        return preferencesHelper.getLong(key);
    }

    public String getString(int key, String defaultValue){
        // The id becomes a key through BaseApp's resources, and then the same fallback rules as
        // getString(String, String) apply.
        return EncryptedSharedPreferencesUtils.getStrings(BaseApp.getInstance().getResources().getString(key),defaultValue);
    }
}
