/*
 * Static view helpers with binding-adapter style signatures. activeVisibility and activeHide have
 * empty bodies and leave the view unchanged.
 */
package com.quariria.trialdrive.business;

import android.view.View;

import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.common.StatusBarUtils;

public class BindAdapter {


    public static void activeVisibility(View view, String targetKey) {
    }

    public static void activeHide(View view, String targetKey) {
    }

    /**
     * false does nothing: any padding already applied is left in place.
     */
    public static void fitStatusBar(View view, boolean fitStatusBar) {
        if (fitStatusBar) {
            StatusBarUtils.setStatusBarPadding(view.getContext(), view);
        }
    }

    /**
     * Example: a 1080 px wide screen with ratio 0.5 gives a height of 540, and the int cast
     * truncates fractions. The view must already have layout params.
     */
    public static void scaleDisplayByScreenWidth(View view, float displayRatio) {
        view.getLayoutParams().height = (int) (UiOps.getScreenWidth(view.getContext()) * displayRatio);
    }

}
