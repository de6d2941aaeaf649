/*
 * Picks a directory path for storage from the directories the Context exposes, moving on to the
 * next choice when a directory is missing or cannot be created.
 */
package com.quariria.security.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class StorageUtils {

    /**
     * Returns the external "i-se" files dir, falling back to the external cache dir
     * and then to the internal cache dir when it cannot be used.
     */
    public static String getStorageDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir("i-se");
        if (externalFilesDir == null) {
            String externalCacheDirPath = getExternalCacheDirPath(context);
            return TextUtils.isEmpty(externalCacheDirPath) ?
                    context.getCacheDir().getPath() : externalCacheDirPath;
        }

        // A missing directory that mkdirs cannot create falls back the same way as an unavailable
        // one; a directory that already exists is used without checking that it is writable.
        if (!externalFilesDir.exists() && !externalFilesDir.mkdirs()) {
            String externalCacheDirPath = getExternalCacheDirPath(context);
            return TextUtils.isEmpty(externalCacheDirPath) ?
                    context.getCacheDir().getPath() : externalCacheDirPath;
        }

        return externalFilesDir.getAbsolutePath();
    }

    private static boolean isExternalStorageFixed() {
        return !Environment.isExternalStorageRemovable();
    }

    private static String getExternalCacheDirPath(Context context) {
        // Because && binds tighter than ||, this gives up when storage is both unmounted and
        // removable, or when no external cache directory exists; unmounted but non-removable
        // storage still tries the cache dir.
        if (!isExternalStorageMounted() && !isExternalStorageFixed() ||
                context.getExternalCacheDir() == null) {
            // The empty string tells getStorageDir to use the internal cache directory instead.
            return "";
        }

        return context.getExternalCacheDir().getPath();
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
