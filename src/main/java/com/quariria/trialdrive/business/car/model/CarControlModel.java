/*
 * Plain holder of a control's type, visibility flag and integer message.
 */
package com.quariria.trialdrive.business.car.model;

public class CarControlModel {

    int type;

    boolean visibility;

    int message;
}
