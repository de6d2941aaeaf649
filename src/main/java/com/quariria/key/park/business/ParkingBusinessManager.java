/*
 * Keeps one ParkingBusiness per VIN in a single process-wide registry; the registry base class
 * creates each entry the first time it is looked up, so a VIN that has never been seen still gets
 * an object.
 */
package com.quariria.key.park.business;

import com.quariria.key.registry.BleDeviceRegistry;

/** The piloted-parking state of each vehicle (by VIN); parking ends when the link is gone. */
public final class ParkingBusinessManager extends BleDeviceRegistry<ParkingBusinessManager.ParkingBusiness> {
    private static final ParkingBusinessManager INSTANCE = new ParkingBusinessManager();

    public static ParkingBusinessManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never returns null: an unknown VIN gets a fresh ParkingBusiness with parking false, and the
     * same object is returned on every later call for that VIN.
     */
    public ParkingBusiness getParkingBusiness(String vin) {
        return get(vin);
    }

    @Override
    protected ParkingBusiness generate() {
        return new ParkingBusiness();
    }

    public static final class ParkingBusiness {
        private boolean parking;

        public void onVehicleDisConnected() {
            parking = false;
        }
    }
}
