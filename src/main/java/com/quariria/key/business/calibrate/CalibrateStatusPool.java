/*
 * Singleton registry whose generate hook supplies a fresh CalibrateStatus starting at state 0. The
 * nested holder creates the instance on the first getInstance call.
 */
package com.quariria.key.business.calibrate;

import com.quariria.key.registry.BleDeviceRegistry;

public final class CalibrateStatusPool extends BleDeviceRegistry {

  public static CalibrateStatusPool getInstance() {
    return Holder.INSTANCE;
  }

  @Override
  protected final Object generate() {
    return new CalibrateStatus();
  }

  static final class Holder {
    private static CalibrateStatusPool INSTANCE = new CalibrateStatusPool();
  }
}
