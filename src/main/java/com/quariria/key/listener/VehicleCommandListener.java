package com.quariria.key.listener;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.exception.QuaririaException;

/**
 * Vehicle command events. Every method has an empty default; the app overrides the ones it needs.
 */
public abstract class VehicleCommandListener {
    /** When true, the raw reply bytes are also delivered through onReceiveCommandRawData. */
    public boolean isEnableCommandRawDataReturn() {
        return false;
    }

    public void onExecuting(QuaririaVehicleCommandResponse response) {
    }

    public void onExecuteSuccess(QuaririaVehicleCommandResponse response) {
    }

    public void onExecuteFail(QuaririaVehicleCommandResponse response, QuaririaException e) {
    }

    public void onSendFail(QuaririaVehicleCommandResponse response, QuaririaException e) {
    }

    public void onReceiveCommandRawData(byte[] rawData, QuaririaException e) {
    }
}
