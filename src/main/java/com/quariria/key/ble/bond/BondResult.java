package com.quariria.key.ble.bond;

/**
 * 配对状态监测的回调
 *
 */
public class BondResult {

    /**
     * 配对状态回调
     *
     * @param bondState 配对状态
     */
    public void onResult(int bondState) {

    }

}
