/*
 * Loads a drawable by resource id, passing a null theme on API 22 and later and using the
 * single-argument getDrawable on older versions.
 */
package com.quariria.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.DrawableRes;

public class ResourcesOps {

    public static Drawable getDrawable(Context context,@DrawableRes int drawable) {
        Drawable ret = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ret = context.getResources().getDrawable(drawable, null);
        } else {
            ret = context.getResources().getDrawable(drawable);
        }
        return ret;
    }
}
