/*
 * Numbers four main-screen modes. The fields are static but not final.
 */
package com.quariria.trialdrive.business.car.model;

public class MainShowModel {

    public static int MODE_SHOW_CAR = 1;

    public static int MODE_ACTIVE = 2;

    public static int MODE_DOWN_LOAD = 3;

    public static int MODE_REGISTER = 4;
}
