/*
 * Contract turning raw status bytes into a VehicleStatusInfo and integer warning items.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import java.util.ArrayList;

/**
 * 车况信息接口
 */
public interface VehicleStatusInfoTransfer {
     VehicleStatusInfo onTransfer(byte[] bytes);
     ArrayList<Integer> getWarnItemList(byte[] bytes);
}
