/*
 * Stores and reads strings in an encrypted SharedPreferences file whose keys are encrypted with
 * AES256-SIV and values with AES256-GCM under a master key from MasterKeys. Every public call
 * first opens the store through encryptSharedPreference, which returns null when key or file setup
 * throws. In that case callers log and fall back: no write, false, or the given default. Otherwise
 * they open the store a second time to do the actual read or write.
 */
package com.quariria.library.saver;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.quariria.library.BaseApp;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class EncryptedSharedPreferencesUtils {
    /**
     * Spec handed to MasterKeys.getOrCreate, which creates the AES-256 GCM master key on first use
     * and returns its alias on later calls.
     */
    private static KeyGenParameterSpec keySpec = MasterKeys.AES256_GCM_SPEC;
    public static final String TAG = "EncryptedSharedPreferencesUtils";

    /**
     * apply() queues the write asynchronously, so a failure to persist is not reported here; an
     * unopenable store only produces a log line.
     */
    public static void applyStrings(String key, String string){
        if (encryptSharedPreference() == null) {
            Log.e(TAG,"key: " + key + "  saved failure");
            return;
        }
        encryptSharedPreference().edit().putString(key,string).apply();
    }

    /**
     * commit() writes synchronously and returns its result; false also covers the case where the
     * store could not be opened.
     */
    public static boolean commitStrings(String key, String string){
        if (encryptSharedPreference() == null) {
            Log.e(TAG,"key: " + key + "  saved failure");
            return false;
        }
        return encryptSharedPreference().edit().putString(key,string).commit();
    }

    /**
     * Each call runs MasterKeys.getOrCreate and EncryptedSharedPreferences.create again and
     * returns a new instance over the same file.
     */
    public static SharedPreferences encryptSharedPreference(){
        String masterKeyAlias = null;
        try {

            masterKeyAlias = MasterKeys.getOrCreate(keySpec);
            String fileName = "shared_preferences_filename";
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    fileName,
                    masterKeyAlias,
                    BaseApp.getInstance(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

            return sharedPreferences;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
    public static String getStrings(String key, String defaultValue){
        if (encryptSharedPreference() == null) {
            Log.e(TAG,"key: " + key  + " get failure");
            // When the store cannot be opened, defaultValue is returned.
            return defaultValue;
        }
        // getString on the opened store also returns defaultValue when the key is simply absent.
        return encryptSharedPreference().getString(key,defaultValue);
    }
}
