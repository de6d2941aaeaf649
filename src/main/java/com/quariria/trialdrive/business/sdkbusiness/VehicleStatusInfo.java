/*
 * Plain mutable holder for one snapshot of vehicle status values. Every field is written only
 * through its setter and read back unchanged through its getter, with no validation, conversion or
 * derived values. VehicleStatusInfoTransfer.onTransfer returns it, built from raw bytes. Parts
 * that look alike use different types: the door, trunk and lock flags are booleans, the hatchback
 * door, skylight and power state are ints, and the hood, windows and lock modes are Strings, so
 * callers must read each field with the getter type it has.
 */
package com.quariria.trialdrive.business.sdkbusiness;

public class VehicleStatusInfo {
    /**
     * The four door flags and the trunk flag start false and change only through their setters. No
     * getter combines them, so a caller checking every door has to read all five.
     */
    private boolean drivingDoor;
    private boolean passengerDoor;
    private boolean leftRearDoor;
    private boolean rightRearDoor;
    private boolean trunk;
    /**
     * An int, unlike the boolean trunk flag. The two fields are set independently, so one never
     * updates the other.
     */
    private int hatchbackDoor;
    private boolean drivingDoorLock;
    private boolean passengerDoorLock;
    private boolean chargingGunState;
    /**
     * Kept as text, not parsed into a number here. It is null until setResidualOil runs.
     */
    private String residualOil;
    /**
     * Both mileage values default to 0, so a snapshot whose setter never ran cannot be told apart
     * from a real zero reading.
     */
    private int totalMileage;
    private int availableMileage;
    /**
     * The four fl/fr/rl/rr pressure fields are stored exactly as passed in, with no unit
     * conversion or range check.
     */
    private int flTirePressure;
    private int frTirePressure;
    private int rlTirePressure;
    private int rrTirePressure;
    /**
     * The temperature fields follow the same fl/fr/rl/rr pattern and the same default of 0 as the
     * pressure fields above.
     */
    private int flTireTemperature;
    private int frTireTemperature;
    private int rlTireTemperature;
    private int rrTireTemperature;
    /**
     * A String, unlike the boolean door flags, and null until it is set.
     */
    private String theHood;
    private boolean carLamp;
    /**
     * An int rather than a flag, so it can carry more than two states. Unset reads as 0.
     */
    private int skylight;
    /**
     * The five lock-mode values are free-form Strings that stay null until they are set. Nothing
     * here restricts which strings are allowed.
     */
    private String leaveLock;
    private String passiveLock;
    private String closeGuest;
    private String passiveUnlock;
    private String closeUnlock;
    /**
     * The window state for each of the four positions is a String, so comparing two windows means
     * comparing strings.
     */
    private String flWindow;
    private String frWindow;
    private String rlWindow;
    private String rrWindow;
    private int particulateMatter;
    private int powerState;
    private boolean lowOil;
    private boolean brakeFluid;
    /**
     * Both doubles read 0.0 until their setters run.
     */
    private double oilConsumption;
    private double voltage;
    /**
     * This is the only field with a non-default starting value. A snapshot whose setBcmType was
     * never called returns -1, not 0.
     */
    private int bcmType = -1;

    public int getBcmType() {
        return bcmType;
    }

    public double getVoltage() {
        return voltage;
    }

    public double getOilConsumption() {
        return oilConsumption;
    }

    public int getPowerState() {
        return powerState;
    }

    public int getParticulateMatter() {
        return particulateMatter;
    }

    public String getFlWindow() {
        return flWindow;
    }

    public String getFrWindow() {
        return frWindow;
    }

    public String getRlWindow() {
        return rlWindow;
    }

    public String getRrWindow() {
        return rrWindow;
    }

    public String getCloseGuest() {
        return closeGuest;
    }

    public String getCloseUnlock() {
        return closeUnlock;
    }

    public String getPassiveLock() {
        return passiveLock;
    }

    public String getPassiveUnlock() {
        return passiveUnlock;
    }

    public String getLeaveLock() {
        return leaveLock;
    }

    public int getSkylight() {
        return skylight;
    }

    public boolean isCarLamp() {
        return carLamp;
    }

    public String getTheHood() {
        return theHood;
    }

    public int getFlTirePressure() {
        return flTirePressure;
    }

    public int getFrTirePressure() {
        return frTirePressure;
    }

    public int getRlTirePressure() {
        return rlTirePressure;
    }

    public int getRrTirePressure() {
        return rrTirePressure;
    }

    public int getFlTireTemperature() {
        return flTireTemperature;
    }

    public int getFrTireTemperature() {
        return frTireTemperature;
    }

    public int getRlTireTemperature() {
        return rlTireTemperature;
    }

    public int getRrTireTemperature() {
        return rrTireTemperature;
    }

    /**
     * Returns the raw stored int, with no unit handling or fallback for the unset value 0.
     */
    public int getTotalMileage() {

        return totalMileage;
    }

    public int getAvailableMileage() {

        return availableMileage;
    }

    /**
     * May return null when no residual-oil value was set.
     */
    public String getResidualOil() {

        return residualOil;
    }

    public boolean isChargingGunState() {

        return chargingGunState;
    }

    public boolean isDrivingDoorLock() {

        return drivingDoorLock;
    }

    public boolean isPassengerDoorLock() {

        return passengerDoorLock;
    }

    public int getHatchbackDoor() {

        return hatchbackDoor;
    }

    public boolean isDrivingDoor() {

        return drivingDoor;
    }

    public boolean isPassengerDoor() {

        return passengerDoor;
    }

    public boolean isLeftRearDoor() {

        return leftRearDoor;
    }

    public boolean isRightRearDoor() {

        return rightRearDoor;
    }

    public boolean isTrunk() {
        return trunk;
    }

    public boolean isLowOil() {
        return lowOil;
    }

    public boolean isBrakeFluid() {
        return brakeFluid;
    }

    public void setDrivingDoor(boolean drivingDoor) {
        this.drivingDoor = drivingDoor;
    }

    public void setPassengerDoor(boolean passengerDoor) {
        this.passengerDoor = passengerDoor;
    }

    public void setLeftRearDoor(boolean leftRearDoor) {
        this.leftRearDoor = leftRearDoor;
    }

    public void setRightRearDoor(boolean rightRearDoor) {
        this.rightRearDoor = rightRearDoor;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public void setDrivingDoorLock(boolean drivingDoorLock) {
        this.drivingDoorLock = drivingDoorLock;
    }

    public void setPassengerDoorLock(boolean passengerDoorLock) {
        this.passengerDoorLock = passengerDoorLock;
    }

    public void setChargingGunState(boolean chargingGunState) {
        this.chargingGunState = chargingGunState;
    }

    public void setFlTirePressure(int flTirePressure) {
        this.flTirePressure = flTirePressure;
    }

    public void setFrTirePressure(int frTirePressure) {
        this.frTirePressure = frTirePressure;
    }

    /**
     * Stores the reference as given. Null is accepted and is later returned by getResidualOil.
     */
    public void setResidualOil(String residualOil) {
        this.residualOil = residualOil;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setAvailableMileage(int availableMileage) {
        this.availableMileage = availableMileage;
    }

    public void setRlTirePressure(int rlTirePressure) {
        this.rlTirePressure = rlTirePressure;
    }

    public void setRrTirePressure(int rrTirePressure) {
        this.rrTirePressure = rrTirePressure;
    }


    public void setFlTireTemperature(int flTireTemperature) {
        this.flTireTemperature = flTireTemperature;
    }

    public void setFrTireTemperature(int frTireTemperature) {
        this.frTireTemperature = frTireTemperature;
    }

    public void setRlTireTemperature(int rlTireTemperature) {
        this.rlTireTemperature = rlTireTemperature;
    }

    public void setRrTireTemperature(int rrTireTemperature) {
        this.rrTireTemperature = rrTireTemperature;
    }

    public void setTheHood(String theHood) {
        this.theHood = theHood;
    }

    public void setCarLamp(boolean carLamp) {
        this.carLamp = carLamp;
    }


    /**
     * Accepts any int. No range is enforced for the hatchback door state.
     */
    public void setHatchbackDoor(int hatchbackDoor) {
        this.hatchbackDoor = hatchbackDoor;
    }

    public void setSkylight(int skylight) {
        this.skylight = skylight;
    }

    public void setLeaveLock(String leaveLock) {
        this.leaveLock = leaveLock;
    }

    public void setPassiveLock(String passiveLock) {
        this.passiveLock = passiveLock;
    }

    public void setCloseGuest(String closeGuest) {
        this.closeGuest = closeGuest;
    }

    public void setPassiveUnlock(String passiveUnlock) {
        this.passiveUnlock = passiveUnlock;
    }

    public void setCloseUnlock(String closeUnlock) {
        this.closeUnlock = closeUnlock;
    }

    /**
     * Each window setter stores its String as is, including null or empty values.
     */
    public void setFlWindow(String flWindow) {
        this.flWindow = flWindow;
    }

    public void setFrWindow(String frWindow) {
        this.frWindow = frWindow;
    }

    public void setRlWindow(String rlWindow) {
        this.rlWindow = rlWindow;
    }

    public void setRrWindow(String rrWindow) {
        this.rrWindow = rrWindow;
    }

    public void setParticulateMatter(int particulateMatter) {
        this.particulateMatter = particulateMatter;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public void setLowOil(boolean lowOil) {
        this.lowOil = lowOil;
    }

    public void setBrakeFluid(boolean brakeFluid) {
        this.brakeFluid = brakeFluid;
    }

    /**
     * Accepts any double, including negative values and NaN, because nothing checks the input.
     */
    public void setOilConsumption(double oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    /**
     * Any int is accepted, so passing -1 puts the field back to its starting value.
     */
    public void setBcmType(int bcmType) {
        this.bcmType = bcmType;
    }
}
