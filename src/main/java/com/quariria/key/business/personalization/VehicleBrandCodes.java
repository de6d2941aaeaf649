/*
 * Maps the configured brand to three integer codes. FAW, GAC and GAC_AFTER share primary 5 and
 * tertiary 4 and differ only in the secondary code (3 for FAW and GAC, 4 for GAC_AFTER); every
 * other brand gets -1.
 */
package com.quariria.key.business.personalization;

import com.quariria.key.brand.BrandConfig;

public final class VehicleBrandCodes {
  public static int getPrimaryCode() {
    switch (BrandConfig.getBrand()) {
      case FAW:
      case GAC:
      case GAC_AFTER:
        return 5;
      default:
        return -1;
    }
  }

  public static int getSecondaryCode() {
    switch (BrandConfig.getBrand()) {
      case FAW:
      case GAC:
        return 3;
      case GAC_AFTER:
        return 4;
      default:
        return -1;
    }
  }

  public static int getTertiaryCode() {
    switch (BrandConfig.getBrand()) {
      case FAW:
      case GAC:
      case GAC_AFTER:
        return 4;
      default:
        return -1;
    }
  }
}
