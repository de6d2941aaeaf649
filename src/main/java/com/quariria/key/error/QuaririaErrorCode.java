/*
 * Integer SDK error codes and a switch that gives each one a short English description.
 * QuaririaException takes its message from getErrorCodeDes for code-only errors. Its
 * toVckException reads the fallback text "error <code>" as meaning the code has no description of
 * its own.
 */
package com.quariria.key.error;

/**
 * SDK error codes used by the key layer, with a short description for code-only errors.
 * Descriptions follow how the SDK code and the app's ErrorMsgManager use each code.
 */
public final class QuaririaErrorCode {
    /**
     * A QuaririaException built with no arguments also carries this code.
     */
    public static final int OK = 0;
    /**
     * Same value as KeyCryptoUtil's NO_ENGINE, which is returned when no security engine is ready.
     */
    public static final int NOT_INITIALIZED = 1010;
    public static final int INIT_FAILED = 1026;
    public static final int KEY_NOT_EXIST = 2001;
    public static final int KEY_EXPIRED = 2002;
    public static final int KEY_INVALID = 2011;
    public static final int KEY_NOT_ACTIVE = 2012;
    public static final int KEY_NOT_DOWNLOADED = 2015;
    public static final int ACTIVATION_KEY_NOT_EXIST = 2017;
    public static final int INVALID_INPUT = 3000;
    public static final int BUSY = 3001;
    public static final int TIMEOUT = 3002;
    public static final int SERVER_ERROR = 3003;
    public static final int NETWORK_ERROR = 4000;
    public static final int BLUETOOTH_OFF = 4001;
    public static final int VEHICLE_NOT_CONNECTED = 4006;
    public static final int CONNECT_FAILED = 4009;
    public static final int TOO_MANY_CONNECTIONS = 4012;
    public static final int EXECUTING = 7000;
    public static final int CALIBRATE_ERROR = 7001;
    public static final int CALIBRATE_FAILED = 7002;
    public static final int SECURITY_ENGINE_ERROR = 9800;
    /**
     * Has no case in getErrorCodeDes, so its description is "error 9999".
     */
    public static final int OTHER = 9999;

    private QuaririaErrorCode() {
    }

    /**
     * Any code without a case falls to the default, so 5000 gives "error 5000". Adding a case here
     * also changes the message toVckException hands to callers for that code.
     */
    public static String getErrorCodeDes(int code) {
        switch (code) {
            case OK: return "success";
            case NOT_INITIALIZED: return "SDK not initialized";
            case INIT_FAILED: return "SDK initialization failed";
            case KEY_NOT_EXIST: return "key does not exist";
            case KEY_EXPIRED: return "key expired";
            case KEY_INVALID: return "key invalid";
            case KEY_NOT_ACTIVE: return "key not yet valid";
            case KEY_NOT_DOWNLOADED: return "key not downloaded";
            case ACTIVATION_KEY_NOT_EXIST: return "activation key does not exist";
            case INVALID_INPUT: return "invalid input";
            case BUSY: return "operation in progress";
            case TIMEOUT: return "operation timed out";
            case SERVER_ERROR: return "server error";
            case NETWORK_ERROR: return "network error";
            case BLUETOOTH_OFF: return "bluetooth is off";
            case VEHICLE_NOT_CONNECTED: return "vehicle not connected";
            case CONNECT_FAILED: return "connect failed";
            case TOO_MANY_CONNECTIONS: return "too many connected vehicles";
            case EXECUTING: return "command executing";
            case CALIBRATE_ERROR: return "calibration error";
            case CALIBRATE_FAILED: return "calibration failed";
            case SECURITY_ENGINE_ERROR: return "security engine (TA) error";
            default: return "error " + code;
        }
    }
}
