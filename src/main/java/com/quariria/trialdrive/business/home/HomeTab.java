/*
 * Holds the string tags that identify the control tab and the mine tab.
 */
package com.quariria.trialdrive.business.home;

public class HomeTab {
    public static final String TAB_CONTROL_TAG = "TAB_CONTROL_TAG";
    public static final String TAB_MINE_TAG = "TAB_MINE_TAG";
}
