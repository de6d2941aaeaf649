/*
 * Mutable record of one BLE peripheral: name, address and received signal strength (rssi), filled
 * either all at once by the three-argument constructor or field by field through the setters after
 * the empty one.
 */
package com.quariria.key.business.bean;

/**
 * A BLE peripheral the SDK has read: its name and address.
 */
public class QuaririaBleDevice {
    private String name;
    private String address;
    /**
     * Stays 0 when the no-argument constructor is used and setRssi is never called.
     */
    private int rssi;

    public QuaririaBleDevice() {
    }

    public QuaririaBleDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
