/*
 * Mutable holder pairing a vehicle command with the description, timeout and isNeedSuccess flag
 * that ControlManager reads.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import com.quariria.key.business.bean.QuaririaVehicleCommand;

public class CommandBean {

    public boolean isNeedSuccess;
    public long timeOut;
    public String description;
    public QuaririaVehicleCommand command;
}
