/*
 * Holds the latest vehicle body and power state in static fields, filled by one of two
 * analyticsVehicleState overloads. One overload decodes a byte array through
 * CustomVehicleStatusInfoTransfer; the other reads a map of named entries that each carry a
 * "value". Callers read the result through static getters, and each update also pushes the
 * available mileage into the aMileage LiveData. Before any update every opening reads as closed
 * and locked, power as OFF and canState as 0, while residualOil and lowOil are null. The process*
 * helpers decode single status bytes into the same fields by bit masks.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

public class VehicleStateManager {

    /**
     * This is updated with setValue, so both analyticsVehicleState overloads must run on the main
     * thread; observers get a value on every update, even an unchanged one.
     */
    public static MutableLiveData<Integer> aMileage = new MutableLiveData<>();

    private static int availableMileage;
    private static boolean centerLocked = true;
    private static boolean trunkClosed = true;
    private static boolean windowClosed = true;
    private static boolean sunroofClosed = true;
    private static boolean isBreathable = false;
    private static boolean doorClosed = true;
    private static int powerState = 0;
    private static String residualOil;
    /**
     * Boxed, so it stays null until the byte-array overload sets it; the map overload never
     * touches it.
     */
    private static Boolean lowOil;
    private static boolean frontHatchClosed = true;
    private static boolean bottomLeftDoorClosed = true;
    private static boolean bottomRightDoorClosed = true;
    private static boolean topLeftDoorClosed = true;
    private static boolean topRightDoorClosed = true;
    private static boolean bottomLeftWindowClosed = true;
    private static boolean bottomRightWindowClosed = true;
    private static boolean topLeftWindowClosed = true;
    private static boolean topRightWindowClosed = true;
    public static int CAN_WORK = 1;
    public static int CAN_SLEEP = 2;
    public static int CAN_INVALID = 0;

    /**
     * Only processCanState writes this field; its high-nibble value of 0 to 15 is compared with
     * the CAN_* constants.
     */
    private static int canState;


    public static int getAvailableMileage() {
        return availableMileage;
    }

    public static String getResidualOil() {
        return residualOil;
    }

    public static Boolean getLowOil() {
        return lowOil;
    }

    public static int getCanState() {
        return canState;
    }

    /**
     * Values 0 to 3 map to names; any other value matches no case and keeps the "OFF" default. For
     * example, a parsed powerState of 5 reports "OFF" while isOnOff and isPowerClosed return
     * false.
     */
    public static String getPowerState() {
        String status = "OFF";
        switch (powerState) {
            case 0:
                status = "OFF";
                break;
            case 1:
                status = "ACC";
                break;
            case 2:
                status = "ON";
                break;
            case 3:
                status = "CRANK";
                break;
        }
        return status;
    }

    public static boolean isCanSleep() {
        boolean can_sleep = false;
        if (canState == CAN_SLEEP) {
            can_sleep = true;
        }
        return can_sleep;
    }

    public static boolean isOnOff() {
        return powerState == 0;
    }

    public static boolean isCenterLocked() {
        return centerLocked;
    }

    public static boolean isTrunkClosed() {
        return trunkClosed;
    }

    public static boolean isWindowClosed() {
        return windowClosed;
    }

    public static boolean isDoorClosed() {
        return doorClosed;
    }

    public static boolean isPowerClosed() {
        return powerState == 0;
    }

    public static boolean isSunroofClosed() {
        return sunroofClosed;
    }

    public static boolean isFrontHatchClosed() {
        return frontHatchClosed;
    }

    /**
     * setIsBreathable overrides the flag only until the next analyticsVehicleState call rewrites
     * it.
     */
    public static boolean isIsBreathable() {
        return isBreathable;
    }

    public static void setIsBreathable(boolean isBreathable) {
        VehicleStateManager.isBreathable = isBreathable;
    }

    /**
     * 车门的状态
     *
     * @return true 门关闭了
     */
    public static boolean isTopLeftDoorClosed() {
        return topLeftDoorClosed;
    }


    public static boolean isTopRightDoorClosed() {
        return topRightDoorClosed;
    }


    public static boolean isBottomLeftDoorClosed() {
        return bottomLeftDoorClosed;
    }


    public static boolean isBottomRightDoorClosed() {
        return bottomRightDoorClosed;
    }

    /**
     * @return true 窗关闭了
     */
    public static boolean isTopLeftWindowClosed() {
        return topLeftWindowClosed;
    }


    public static boolean isTopRightWindowClosed() {
        return topRightWindowClosed;
    }


    public static boolean isBottomLeftWindowClosed() {
        return bottomLeftWindowClosed;
    }


    public static boolean isBottomRightWindowClosed() {
        return bottomRightWindowClosed;
    }


    /**
     * Counts open items over twelve checks: the lock, the trunk, the front hatch, the sunroof, and
     * each door and window on its own. The aggregate doorClosed and windowClosed flags are not
     * used, so each open door counts once. Example: an open trunk plus an open top-left door and
     * top-left window gives 3.
     */
    public static int notCloseCount() {
        int count = 0;
        if (!isCenterLocked()) {
            count++;
        }

        if (!isTrunkClosed()) {
            count++;
        }

        if (!isFrontHatchClosed()) {
            count++;
        }

        if (!isSunroofClosed()) {
            count++;
        }

        if (!isTopLeftDoorClosed()) {
            count++;
        }

        if (!isTopRightDoorClosed()) {
            count++;
        }
        if (!isBottomLeftDoorClosed()) {
            count++;
        }
        if (!isBottomRightDoorClosed()) {
            count++;
        }

        if (!isTopLeftWindowClosed()) {
            count++;
        }

        if (!isTopRightWindowClosed()) {
            count++;
        }
        if (!isBottomLeftWindowClosed()) {
            count++;
        }
        if (!isBottomRightWindowClosed()) {
            count++;
        }
        return count;
    }

    public static MutableLiveData<Integer> getaMileage() {
        return aMileage;
    }

    /**
     * Truncates Integer, Float or Double values toward zero and returns them as a decimal string;
     * for example, 42.7 gives "42". Null or any other type, such as a String, gives "0".
     */
    private static String getResidualOil(Object o) {
        String s = "0";
        if (o instanceof Integer) {
            s = String.valueOf(Integer.parseInt(String.valueOf(o)));
        } else if (o instanceof Float) {
            s = String.valueOf((int) Float.parseFloat(String.valueOf(o)));
        } else if (o instanceof Double) {
            s = String.valueOf((int) Double.parseDouble(String.valueOf(o)));
        }
        return s;
    }
    /**
     * 整车状态分析
     *
     * @param byteData 状态数据
     */
    public static void analyticsVehicleState(byte[] byteData) {
        VehicleStatusInfo vehicleStatusInfo = new CustomVehicleStatusInfoTransfer().onTransfer(byteData);
        // A null decode result leaves every field and the LiveData untouched.
        if (vehicleStatusInfo == null) {
            return;
        }
        //车门是否锁上
        centerLocked = !vehicleStatusInfo.isDrivingDoorLock() && !vehicleStatusInfo.isPassengerDoorLock();
        //尾箱是否关上
        trunkClosed = !vehicleStatusInfo.isTrunk();
        //车门是否关上
        doorClosed = !vehicleStatusInfo.isDrivingDoor() && !vehicleStatusInfo.isPassengerDoor() && !vehicleStatusInfo.isLeftRearDoor() && !vehicleStatusInfo.isRightRearDoor();

        //车窗是否关上
        windowClosed = vehicleStatusInfo.getFlWindow().equals("0") && vehicleStatusInfo.getFrWindow().equals("0") && vehicleStatusInfo.getRlWindow().equals("0") && vehicleStatusInfo.getRrWindow().equals("0");

        //电源开关的状态
        powerState = vehicleStatusInfo.getPowerState();

        //天窗状态
        sunroofClosed =  vehicleStatusInfo.getSkylight() == 0;

        // Any skylight value of 1 or more counts as breathable, so for non-negative values
        // breathable and sunroofClosed are opposites.
        isBreathable = vehicleStatusInfo.getSkylight() >= 1;

        //前舱盖状态
        frontHatchClosed = vehicleStatusInfo.getTheHood().equals("0");

        //左上车门
        topLeftDoorClosed = !vehicleStatusInfo.isDrivingDoor();

        //右上车门
        topRightDoorClosed = !vehicleStatusInfo.isPassengerDoor();

        //左下车门
        bottomLeftDoorClosed = !vehicleStatusInfo.isLeftRearDoor();

        //右下车门
        bottomRightDoorClosed = !vehicleStatusInfo.isRightRearDoor();

        //左上车窗
        topLeftWindowClosed = vehicleStatusInfo.getFlWindow().equals("0");

        //右上车窗
        topRightWindowClosed = vehicleStatusInfo.getFrWindow().equals("0");

        //左下车窗
        bottomLeftWindowClosed = vehicleStatusInfo.getRlWindow().equals("0");

        //右下车窗
        bottomRightWindowClosed = vehicleStatusInfo.getRrWindow().equals("0");

        availableMileage = vehicleStatusInfo.getAvailableMileage();
        // All fields are assigned before setValue except residualOil and lowOil, which are set
        // after it. An active observer that reads the getters in its callback therefore sees the
        // new state for everything but those two.
        getaMileage().setValue(availableMileage);
        residualOil = vehicleStatusInfo.getResidualOil();
        lowOil = vehicleStatusInfo.isLowOil();
    }

    private static void processAllDoorState(byte b) {
        // Bits 0 to 3 each flag one door, and a set bit means open; for example, b = 0x05 marks
        // the top-left and bottom-left doors open.
        topLeftDoorClosed = (b & 0x01) == 0x00;
        topRightDoorClosed = (b & 0x02) == 0x00;
        bottomLeftDoorClosed = (b & 0x04) == 0x00;
        bottomRightDoorClosed = (b & 0x08) == 0x00;
    }

    private static void processAllWindowState(byte b) {
        // Each window has two bits, and any non-zero pair means not closed; for example, b = 0x40
        // falls in the 0xC0 pair, so only the bottom-right window is open.
        topLeftWindowClosed = (b & 0x03) == 0x00;
        topRightWindowClosed = (b & 0x0C) == 0x00;
        bottomLeftWindowClosed = (b & 0x30) == 0x00;
        bottomRightWindowClosed = (b & 0xC0) == 0x00;
    }

    private static void processFrontHatchState(byte b) {
        frontHatchClosed = (b & 0x20) == 0x00;
    }

    private static void processSunroofState(byte b) {
        // Bits 3 to 5 form the sunroof field. Any non-zero value means open, but breathable holds
        // only when the field is exactly 0x10; for example, 0x18 is open and not breathable.
        sunroofClosed = (b & 0x38) == 0x00;
        isBreathable = (b & 0x38) == 0x10;
    }

    private static void processTrunkState(byte b) {
        trunkClosed = (b & 0x10) == 0x00;
    }

    private static void processPowerState(byte b) {
        // Keeps the two low bits, so powerState is always 0 to 3 and every value has a name in
        // getPowerState.
        powerState = b & 0b0011;
    }

    private static void processDoorState(byte b) {
        doorClosed = (b & 0x1F) == 0x00;
    }

    private static void processLockState(byte b) {
        centerLocked = (b & 0x1F) == 0x00;
    }

    private static void processWindowState(byte b) {
        // Masking with 0xFF drops the sign extension of the byte, so any set bit in the whole byte
        // means a window is open.
        windowClosed = (b & 0xFF) == 0x00;
    }

    private static void processCanState(byte b) {
        // The mask drops the sign-extended upper bits before the shift, so b = (byte) 0xA0 gives
        // 10 rather than a negative number.
        canState = (b & 0xF0) >> 4;
    }

    /**
     * Every listed key except residualOil must be present with a "value" whose string form parses
     * as an int. Otherwise a NullPointerException or NumberFormatException stops the update
     * partway, and the fields assigned before it stay rewritten. A Double such as 1.0 fails,
     * because its text is "1.0". lowOil is not touched here.
     */
    public static void analyticsVehicleState(Map<String, Map<String, Object>> vehicleStatusMap) {


        //车门是否锁上
        centerLocked = Integer.parseInt(String.valueOf(vehicleStatusMap.get("passengerDoorLock").get("value"))) == 1 && Integer.parseInt(String.valueOf(vehicleStatusMap.get("driveDoorLock").get("value"))) == 1;
        //尾箱是否关上
        trunkClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("trunk").get("value"))) == 0;
        //车门是否关上
        doorClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("drivingDoor").get("value"))) == 0
                && Integer.parseInt(String.valueOf(vehicleStatusMap.get("passengerDoor").get("value"))) == 0
                && Integer.parseInt(String.valueOf(vehicleStatusMap.get("leftRearDoor").get("value"))) == 0
                && Integer.parseInt(String.valueOf(vehicleStatusMap.get("rightRearDoor").get("value"))) == 0;

        //车窗是否关上
        windowClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("FLWindow").get("value"))) == 0
                && Integer.parseInt(String.valueOf(vehicleStatusMap.get("FRWindow").get("value"))) == 0
                && Integer.parseInt(String.valueOf(vehicleStatusMap.get("RLWindow").get("value"))) == 0
                && Integer.parseInt(String.valueOf(vehicleStatusMap.get("RRWindow").get("value"))) == 0;

        //电源开关的状态
        powerState = Integer.parseInt(String.valueOf(vehicleStatusMap.get("powerState").get("value")));

        //天窗状态
        sunroofClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("skylight").get("value"))) == 0;

        isBreathable = Integer.parseInt(String.valueOf(vehicleStatusMap.get("skylight").get("value"))) >= 1;

        //前舱盖状态
        frontHatchClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("beforeHatch").get("value"))) == 0;

        //左上车门
        topLeftDoorClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("drivingDoor").get("value"))) == 0;

        //右上车门
        topRightDoorClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("passengerDoor").get("value"))) == 0;

        //左下车门
        bottomLeftDoorClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("leftRearDoor").get("value"))) == 0;

        //右下车门
        bottomRightDoorClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("rightRearDoor").get("value"))) == 0;

        //左上车窗
        topLeftWindowClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("FLWindow").get("value"))) == 0;

        //右上车窗
        topRightWindowClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("FRWindow").get("value"))) == 0;

        //左下车窗
        bottomLeftWindowClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("RLWindow").get("value"))) == 0;

        //右下车窗
        bottomRightWindowClosed = Integer.parseInt(String.valueOf(vehicleStatusMap.get("RRWindow").get("value"))) == 0;

        // extensionMileage feeds availableMileage and the LiveData. residualOil goes through
        // getResidualOil, so a fractional number is truncated rather than failing as it would in
        // parseInt.
        availableMileage = Integer.parseInt(String.valueOf(vehicleStatusMap.get("extensionMileage").get("value")));
        getaMileage().setValue(availableMileage);
        residualOil = getResidualOil(vehicleStatusMap.get("residualOil").get("value"));
    }

}
