/*
 * Integer codes for where a vehicle is relative to an area: out of it, in it, near it or entering
 * it.
 */
package com.quariria.trialdrive.datasource.constants;

public class CarLocationStatus {
    public final static int OUT_AREA = 0;
    public final static int IN_AREA = 1;
    public final static int NEAR_AREA = 2;
    public static final int ENTER_AREA = 3;
}
