/*
 * Observable event carrier that ConnectManager updates from the SDK callbacks. Each setter writes
 * an event type and its payload, marks the object changed and notifies observers with itself, so
 * an observer reads getType and then the getter matching that type. Payload fields are never
 * cleared. A reason, pair code, state array or warning list from an earlier event stays readable
 * after later events, so observers should read only the payload that belongs to the current type.
 * Notification runs synchronously on the caller's thread, and type is overwritten by the next
 * event.
 */
package com.quariria.trialdrive.business.sdkbusiness.connect;

import java.util.List;
import java.util.Observable;

public class ConnectModel extends Observable {

    public static final int TYPE_CONNECT_SUCCEED = 2;
    public static final int TYPE_CONNECT_FAILED = 3;
    public static final int TYPE_DISCONNECT = 4;
    public static final int TYPE_PAIR_CODE = 5;
    public static final int TYPE_PAIR_RESULT = 6;
    public static final int TYPE_NEED_CALIBRATE = 7;
    public static final int TYPE_VEHICLE_STATE = 8;
    public static final int TYPE_WARNINGS = 9;
    public static final int TYPE_WARNINGS_OUT_AREA = 10;
    public static final int TYPE_WARNINGS_ENTER_AREA = 11;
    public static final int TYPE_WARNINGS_KEY_TIMEOUT = 12;

    /**
     * -1 until the first event arrives. It matches none of the TYPE_ constants.
     */
    private int type = -1;
    /**
     * Shared by the failed, out-of-area and key-timeout events. Events without a reason leave the
     * previous text in place.
     */
    private String reason = "";
    /**
     * pairCode
     */
    private String pairCode = "";
    private boolean pairResult = false;

    /**
     * Stores the caller's array itself, not a copy.
     */
    private byte[] vehicleState;

    private List<Integer> warnings;

    public ConnectModel() {
    }

    /**
     * Set need calibrate
     */
    public void setNeedCalibrate() {
        type = TYPE_NEED_CALIBRATE;
        // Without setChanged, Observable.notifyObservers would return without calling any
        // observer.
        setChanged();
        notifyObservers(this);
    }

    public void setOutAreaWarning (String reason) {
        type = TYPE_WARNINGS_OUT_AREA;
        this.reason = reason;
        setChanged();
        notifyObservers(this);
    }

    public void setKeyTimeOut (String reason) {
        type = TYPE_WARNINGS_KEY_TIMEOUT;
        this.reason = reason;
        setChanged();
        notifyObservers(this);
    }

    /**
     * Sets only the type and leaves reason unchanged, so a reason read at this point comes from an
     * earlier event.
     */
    public void setEnterAreaWarning () {
        type = TYPE_WARNINGS_ENTER_AREA;
        setChanged();
        notifyObservers(this);
    }

    /**
     * The list reference is stored as is, and any later change to it by the caller shows through
     * getWarningData.
     */
    public void setWarnings(List<Integer> warnings) {
        type = TYPE_WARNINGS;
        this.warnings = warnings;
        setChanged();
        notifyObservers(this);
    }

    public void setPairResult(boolean isSuccess) {
        type = TYPE_PAIR_RESULT;
        this.pairResult = isSuccess;
        setChanged();
        notifyObservers(this);
    }

    /**
     * Set Connect Succeed message
     */
    public void setConnectSucceed() {
        type = TYPE_CONNECT_SUCCEED;
        setChanged();
        notifyObservers(this);
    }

    /**
     * Set Connect Failed message
     */
    public void setConnectFailed(String reason) {
        type = TYPE_CONNECT_FAILED;
        this.reason = reason;
        setChanged();
        notifyObservers(this);
    }


    /**
     * Set DisConnect message
     */
    public void setDisConnect() {
        type = TYPE_DISCONNECT;
        setChanged();
        notifyObservers(this);
    }

    /**
     * Set PairCode message
     */
    public void setPairCode(String pairCode) {
        type = TYPE_PAIR_CODE;
        this.pairCode = pairCode;
        setChanged();
        notifyObservers(this);
    }

    /**
     * 车辆状态监听
     */
    public void setVehicleState(byte[] state){
        type = TYPE_VEHICLE_STATE;
        vehicleState = state;
        setChanged();
        notifyObservers(this);
    }

    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public String getPairCode() {
        return pairCode;
    }

    public byte[] getVehicleState(){
        return vehicleState;
    }


    public List<Integer> getWarningData(){
        return warnings;
    }

}
