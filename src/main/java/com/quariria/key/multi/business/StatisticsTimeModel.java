package com.quariria.key.multi.business;

import java.io.Serializable;

/**
 * A timing broadcast to the app: which phase (timeType) took how long (seconds).
 */
public class StatisticsTimeModel implements Serializable {
    public static final String KEY_SEND_TIME_ACTION = "com.quariria.key.action.SEND_TIME";
    private final int timeType;
    private final float useTime;

    public StatisticsTimeModel(int timeType, float useTime) {
        this.timeType = timeType;
        this.useTime = useTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public float getUseTime() {
        return useTime;
    }
}
