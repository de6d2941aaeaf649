/*
 * Decodes a vehicle status frame into a VehicleStatusInfo. The first five bytes are skipped, and
 * the rest is read as a payload of at least 25 bytes whose fixed offsets hold mileage, PM2.5,
 * voltage, tire readings and single-bit door, lock, window and alarm flags. getWarnItemList parses
 * the same frame again and turns open, unlocked or powered states into warning codes 1 to 7. Short
 * or null input yields null from onTransfer and an empty list from getWarnItemList.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import java.util.ArrayList;

public class CustomVehicleStatusInfoTransfer implements VehicleStatusInfoTransfer {

    /**
     * 透传数据解析
     *
     * @param data 透传数据
     * @return 车辆状态信息
     */
    @Override
    public VehicleStatusInfo onTransfer(byte[] data) {

        VehicleStatusInfo vehicleStatusInfo = null;
        // A frame under 5 bytes gives null here; 5 to 29 bytes leave a payload under 25 bytes and
        // return null below, so a usable frame has at least 30 bytes.
        if (data != null && data.length >= 5) {

            byte[] payload = new byte[data.length - 5];
            System.arraycopy(data, 5, payload, 0, payload.length);
            if (payload.length < 25) {
                return null;
            }
            vehicleStatusInfo = new VehicleStatusInfo();
            //总里程
            vehicleStatusInfo.setTotalMileage(getTotalMileage(payload));
            //可续航里程
            vehicleStatusInfo.setAvailableMileage(getAvailableMileage(payload));
            //PM2.5值
            vehicleStatusInfo.setParticulateMatter(effectivePm(getPMValue(payload)));
            //燃油量低
            vehicleStatusInfo.setLowOil(ByteTransfer.byteToInt(payload[7]) == 0);
            //蓄电池电压
            vehicleStatusInfo.setVoltage(ByteTransfer.byteToInt(payload[8]) / 10.0D);

            // byte2bits returns eight characters from the most significant bit down, so charAt(7)
            // is bit 0 and charAt(0) is bit 7; e.g. 0x05 gives 00000101, so the lamp flag is true
            // and, with a driving-door lock bit of 1, that lock flag is false.
            String crushInfo = ByteTransfer.byte2bits(payload[9]);
            // 小灯
            vehicleStatusInfo.setCarLamp(getDoorStatus(String.valueOf(crushInfo.charAt(7))));
            //制动液位低
            vehicleStatusInfo.setBrakeFluid(String.valueOf(crushInfo.charAt(6)).equals("0"));
            //主驾门锁
            vehicleStatusInfo.setDrivingDoorLock(getLockStatus(String.valueOf(crushInfo.charAt(5))));
            //副驾门锁
            vehicleStatusInfo.setPassengerDoorLock(getLockStatus(String.valueOf(crushInfo.charAt(4))));
            //主驾门开关
            vehicleStatusInfo.setDrivingDoor(getDoorStatus(String.valueOf(crushInfo.charAt(3))));
            //副驾门开关
            vehicleStatusInfo.setPassengerDoor(getDoorStatus(String.valueOf(crushInfo.charAt(2))));
            //后备厢盖开关
            vehicleStatusInfo.setTrunk(getDoorStatus(String.valueOf(crushInfo.charAt(1))));
            //左后门开关
            vehicleStatusInfo.setLeftRearDoor(getDoorStatus(String.valueOf(crushInfo.charAt(0))));


            // In payload[10], bit 0 is the right rear door and bit 7 the hood flag; skylight takes
            // bits 1 to 4 and power state bits 5 and 6, masked after shifting to drop sign
            // extension, e.g. 0x46 gives skylight 3 and power state 2.
            crushInfo = ByteTransfer.byte2bits(payload[10]);
            //右后门开关
            vehicleStatusInfo.setRightRearDoor(getDoorStatus(String.valueOf(crushInfo.charAt(7))));
            //引擎盖
            vehicleStatusInfo.setTheHood(String.valueOf(crushInfo.charAt(0)));
            //天窗
            vehicleStatusInfo.setSkylight((payload[10] >> 1) & 0x0f);
            //电源状态
            vehicleStatusInfo.setPowerState((payload[10] >> 5) & 0x03);
            //充电枪状态
            if (payload.length > 25) {
                // Byte 25 is optional: it is read only when the payload has more than 25 bytes,
                // and only the value 1 counts as true.
                vehicleStatusInfo.setChargingGunState(payload[25] == 1);
            } else {
                vehicleStatusInfo.setChargingGunState(false);
            }

            //左前胎压
            vehicleStatusInfo.setFlTirePressure(effectiveTirePressure(ByteTransfer.byteToIntP(payload[11]) / 10));
            //右前胎压
            vehicleStatusInfo.setFrTirePressure(effectiveTirePressure(ByteTransfer.byteToIntP(payload[12]) / 10));
            //左后胎压
            vehicleStatusInfo.setRlTirePressure(effectiveTirePressure(ByteTransfer.byteToIntP(payload[13]) / 10));
            //右后胎压
            vehicleStatusInfo.setRrTirePressure(effectiveTirePressure(ByteTransfer.byteToIntP(payload[14]) / 10));
            //左前胎温
            vehicleStatusInfo.setFlTireTemperature(effectiveTemperature(ByteTransfer.byteToIntC(payload[15])));
            //右前胎温
            vehicleStatusInfo.setFrTireTemperature(effectiveTemperature(ByteTransfer.byteToIntC(payload[16])));
            //左后胎温
            vehicleStatusInfo.setRlTireTemperature(effectiveTemperature(ByteTransfer.byteToIntC(payload[17])));
            //右后胎温
            vehicleStatusInfo.setRrTireTemperature(effectiveTemperature(ByteTransfer.byteToIntC(payload[18])));

            //低3位: BCM车型
            vehicleStatusInfo.setBcmType(payload[21] & 0x7);

            //油耗
            vehicleStatusInfo.setOilConsumption((payload[22] & 0xff) * 0.1D);

            // payload[23] holds eight flags kept as the strings 0 or 1; the right rear window
            // comes from bit 0 of payload[24], whose upper seven bits form the hatchback value,
            // from 0 to 127.
            crushInfo = ByteTransfer.byte2bits(payload[23]);
            //关闭时的防盗报警
            vehicleStatusInfo.setCloseGuest(String.valueOf(crushInfo.charAt(7)));
            //关闭后立即解锁报警
            vehicleStatusInfo.setCloseUnlock(String.valueOf(crushInfo.charAt(6)));
            //离车锁车
            vehicleStatusInfo.setLeaveLock(String.valueOf(crushInfo.charAt(5)));
            //被动解锁
            vehicleStatusInfo.setPassiveUnlock(String.valueOf(crushInfo.charAt(4)));
            //被动锁车
            vehicleStatusInfo.setPassiveLock(String.valueOf(crushInfo.charAt(3)));
            //左前车窗
            vehicleStatusInfo.setFlWindow(String.valueOf(crushInfo.charAt(2)));
            //右前车窗
            vehicleStatusInfo.setFrWindow(String.valueOf(crushInfo.charAt(1)));
            //左后车窗
            vehicleStatusInfo.setRlWindow(String.valueOf(crushInfo.charAt(0)));
            //右后车窗
            vehicleStatusInfo.setRrWindow(String.valueOf(ByteTransfer.byte2bits(payload[24]).charAt(7)));
            //后背厢盖状态
            vehicleStatusInfo.setHatchbackDoor((payload[24] & 0xff) >> 1);
        }

        return vehicleStatusInfo;
    }

    /**
     * Takes the unsigned 16-bit value from bytes 19 and 20; values above 1000 become 0 and the
     * rest are scaled by 10, e.g. 35 gives 350 and 1200 gives 0.
     */
    private static int effectivePm(int pm) {

        // 数据失效或未接收过数据
        if (pm < 0 || pm > 1000) {
            return 0;
        }
        return pm * 10;
    }

    /**
     * Receives byteToIntC(raw): raw bytes outside 10 to 170 become 0 and the rest are shifted down
     * by 50, e.g. 80 gives 30; a raw 50 also gives 0, the same as an out-of-range byte.
     */
    private static int effectiveTemperature(int temperature) {
        return temperature == -110120 ? 0 : temperature;
    }

    /**
     * Receives byteToIntP(raw) / 10: raw bytes outside 10 to 80 become 0 and the division
     * truncates, e.g. 25 gives 2 and 90 gives 0.
     */
    private static int effectiveTirePressure(int pressure) {
        return pressure == -110120 ? 0 : pressure;
    }

    /**
     * 获得报警项
     */
    @Override
    public ArrayList<Integer> getWarnItemList(byte[] data) {

        // Always returns a list, empty when the frame cannot be parsed; codes are added in
        // ascending order, each at most once.
        ArrayList<Integer> warnItemList = new ArrayList<>();
        VehicleStatusInfo vehicleStatusInfo = onTransfer(data);
        if (vehicleStatusInfo == null) {
            return warnItemList;
        }

        // getLockStatus maps a 0 bit to true, so warning 1 is added when either front lock bit is
        // 0.
        if (vehicleStatusInfo.isDrivingDoorLock() || vehicleStatusInfo.isPassengerDoorLock()) {
            warnItemList.add(1); //车锁状态
        }
        if (vehicleStatusInfo.isDrivingDoor() || vehicleStatusInfo.isPassengerDoor() || vehicleStatusInfo.isLeftRearDoor() || vehicleStatusInfo
                .isRightRearDoor()) {
            warnItemList.add(2); //车门状态
        }
        if (vehicleStatusInfo.isTrunk()) {
            warnItemList.add(3); // 后备箱盖状态
        }
        // Skylight values 1 to 3 and 5 to 7 add warning 4; 0, 4 and 8 to 15 do not.
        if (1 == vehicleStatusInfo.getSkylight() || 2 == vehicleStatusInfo.getSkylight() || 3 == vehicleStatusInfo.getSkylight() || 5 == vehicleStatusInfo
                .getSkylight() || 6 == vehicleStatusInfo.getSkylight() || 7 == vehicleStatusInfo.getSkylight()) {
            warnItemList.add(4); //天窗状态
        }
        if ("1".equals(vehicleStatusInfo.getFlWindow()) || "1".equals(vehicleStatusInfo.getFrWindow()) || "1".equals(vehicleStatusInfo.getRlWindow()) || "1"
                .equals(vehicleStatusInfo.getRrWindow())) {
            warnItemList.add(5); //车窗状态
        }
        if (vehicleStatusInfo.getPowerState() != 0) {
            warnItemList.add(6); //电源状态
        }
        if ("1".equals(vehicleStatusInfo.getTheHood())) {
            warnItemList.add(7); //引擎盖状态
        }
        return warnItemList;
    }

    /**
     * 获取车门状态
     */
    private static boolean getDoorStatus(String state) {
        // Only the string 1 is true; anything else, including null, is false.
        return "1".equals(state);
    }

    /**
     * 获取车锁状态
     */
    private static boolean getLockStatus(String state) {
        // The inverse of getDoorStatus: only the string 0 is true.
        return "0".equals(state);
    }

    /**
     * 获取总里程数
     */
    private static int getTotalMileage(byte[] payload) {
        // The bytes are reversed so that payload[0] becomes the low byte, giving a little-endian
        // 32-bit value; e.g. 10 27 00 00 hex gives 10000.
        byte[] mileage = new byte[]{payload[3], payload[2], payload[1], payload[0]};
        return ByteTransfer.byteArrayToInt(mileage);
    }

    /**
     * 获取PM2.5参数值
     */
    private static int getPMValue(byte[] payload) {
        // Unsigned 16-bit little-endian value, with payload[19] as the low byte and payload[20] as
        // the high byte, from 0 to 65535.
        byte[] mileage = new byte[]{0, 0, payload[20], payload[19]};
        return ByteTransfer.byteArrayToInt(mileage);
    }

    /**
     * 获取可续航里程
     */
    private static int getAvailableMileage(byte[] payload) {
        // Same 16-bit little-endian layout from payload[4] and payload[5], e.g. E8 03 hex gives
        // 1000.
        byte[] mileage = new byte[]{0, 0, payload[5], payload[4]};
        return ByteTransfer.byteArrayToInt(mileage);
    }



}
