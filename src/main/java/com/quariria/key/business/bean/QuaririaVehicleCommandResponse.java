/*
 * Mutable reply record that VehicleCommandSender builds with the vin and code at send time and
 * then fills from the vehicle's answer: result, reason and any returned values.
 */
package com.quariria.key.business.bean;

/**
 * Vehicle reply to a command: the command code, returned values, result and reason codes.
 */
public class QuaririaVehicleCommandResponse {
    private String vin;
    private int commandCode;
    /**
     * Starts as a one-byte array holding 0, so getCommandValue returns non-null until a caller
     * sets null; the sender replaces it only when the reply carries more than one data byte.
     */
    private byte[] commandValue = new byte[1];
    private int result;
    private int reason;

    public QuaririaVehicleCommandResponse() {
    }

    public QuaririaVehicleCommandResponse(String vin, int commandCode) {
        this.vin = vin;
        this.commandCode = commandCode;
    }

    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public int getCommandCode() { return commandCode; }
    public void setCommandCode(int commandCode) { this.commandCode = commandCode; }
    public byte[] getCommandValue() { return commandValue; }
    public void setCommandValue(byte[] commandValue) { this.commandValue = commandValue; }
    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    public int getReason() { return reason; }
    public void setReason(int reason) { this.reason = reason; }
}
