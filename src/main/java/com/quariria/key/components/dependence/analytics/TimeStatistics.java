/*
 * Tracks the timestamps of one vehicle connection attempt and reports each stage's duration as an
 * analytics event and, for most stages, as a local broadcast. The stages are expected in order:
 * startScan, finishScan, reportConnect, then reportPairing, while reportConnectTotal measures from
 * the scan start. Each duration is the gap between timestamps set by earlier calls, so a skipped
 * step leaves a field at its previous value or at 0. Events carry the session id current at call
 * time and an index from the AnalyticsReporter singleton's counter, and broadcasts are sent
 * whether or not collection is enabled.
 */
package com.quariria.key.components.dependence.analytics;

import android.content.Intent;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.SdkContext;
import com.quariria.key.components.dependence.analytics2.AnalyticsManager;
import com.quariria.key.components.implementation.tracking.TimingEvents;
import com.quariria.key.multi.business.StatisticsTimeModel;
import com.quariria.key.tools.DKWorkHandler;

/**
 * 耗时统计
 */
public abstract class TimeStatistics {
    //开始扫描时间
    private long scanStartTime;
    //扫描结束时间
    private long scanEndTime;
    //连接开始时间
    private long connectStartTime;
    //埋点业务id
    private String sessionId = "";
    //耗时统计所用key
    private static String timeValueKey = "time_value";
    /**
     * The time_type values used in events ("0", "1", "2", "5", "6") are separate from the int
     * codes passed to sendTimeBroadcast (1, 2, 8, 5), so the same stage can carry different codes
     * in the two channels.
     */
    private static String timeTypeKey = "time_type";

    /**
     * Empty until beginSession or renewSession has run.
     */
    public final String getSessionId() {
        return sessionId;
    }

    /**
     * Starts the timing chain, since finishScan and reportConnectTotal both measure from the
     * timestamp stored here; this stage sends no broadcast.
     */
    public final void startScan(final String vin) {
        // 扫描开始时间
        scanStartTime = System.currentTimeMillis();

        final AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        final String eventName = TimingEvents.EVENT_NAME;
        final AnalyticsValue value = new AnalyticsValue();
        value.put("vin", vin)
                .put("msg", "开始扫描车辆")
                .put("session_id", sessionId);
        // The value is built even when collection is off, but only the posted task adds the index
        // and sends it.
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (reporter.counter >= Long.MAX_VALUE) {
                        reporter.counter = 0;
                    }
                    //下标
                    value.put("index", ++reporter.counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
    }

    /**
     * Example: startScan at 10000 ms and this call at 12500 ms give useTime 2.5, an event with
     * time_type "0" and time_value 2.5, and a broadcast of 2500 with code 1. deviceName must not
     * be null, because String.concat throws NullPointerException on a null argument, and that
     * would stop both the event and the broadcast.
     */
    public final void finishScan(final String vin, final String deviceName) {
        // 结束时间
        scanEndTime = System.currentTimeMillis();
        float useTimeSeconds = ((float) (scanEndTime - scanStartTime)) / 1000;
        //本次使用耗时
        final float useTime = useTimeSeconds;
        final AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        final String eventName = TimingEvents.EVENT_NAME;

        final AnalyticsValue value = new AnalyticsValue();
        value.put("vin", vin)
                .put("msg", "扫描耗时" + (useTime + "秒").concat("，设备名称：".concat(deviceName)))
                .put("session_id", sessionId)
                .put(timeTypeKey, "0")
                .put(timeValueKey, useTime);
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (reporter.counter >= Long.MAX_VALUE) {
                        reporter.counter = 0;
                    }
                    //下标
                    value.put("index", ++reporter.counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
        // The broadcast takes whole milliseconds rather than the float seconds used in the event.
        long useTimeMills = scanEndTime - scanStartTime;
        sendTimeBroadcast(useTimeMills, 1);
    }

    /**
     * Reports no duration: the event value is the current wall-clock time in seconds, and the
     * broadcast value, sent with code 8, is the current time in milliseconds, so neither depends
     * on the stored timestamps.
     */
    public final void reportBroadcast(final String vin) {
        // 当前时间（秒）
        float useTimeSeconds = ((float) System.currentTimeMillis()) / 1000;
        final float useTime = useTimeSeconds;
        final AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        final String eventName = TimingEvents.EVENT_NAME;
        final AnalyticsValue value = new AnalyticsValue();
        value.put("vin", vin)
                .put("msg", "广播耗时：" + useTime + "秒")
                .put(timeTypeKey, "5")
                .put(timeValueKey, useTime)
                .put("session_id", sessionId);
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (reporter.counter >= Long.MAX_VALUE) {
                        reporter.counter = 0;
                    }
                    //下标
                    value.put("index", ++reporter.counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
        // 发送广播通知
        sendTimeBroadcast(System.currentTimeMillis(), 8);
    }

    /**
     * Sets the session id to the current time in milliseconds as a decimal string; events already
     * built keep the id they captured.
     */
    public final void beginSession() {
        sessionId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Measures from connectStartTime, so it must follow reportConnect; before that the field is 0
     * and the result is the whole epoch time. Unlike the other timed stages, it sends no
     * broadcast.
     */
    public final void reportPairing(final String vin) {
        // 配对耗时
        float useTimeSeconds = ((float) (System.currentTimeMillis() - connectStartTime)) / 1000;
        //本次使用耗时
        final float useTime = useTimeSeconds;

        final AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        final String eventName = TimingEvents.EVENT_NAME;
        final AnalyticsValue value = new AnalyticsValue();
        value.put("vin", vin)
                .put("msg", "配对耗时：" + useTime + "秒")
                .put(timeTypeKey, "2")
                .put(timeValueKey, useTime)
                .put("session_id", sessionId);
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (reporter.counter >= Long.MAX_VALUE) {
                        reporter.counter = 0;
                    }
                    //下标
                    value.put("index", ++reporter.counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
    }

    /**
     * Stores the connect start for reportPairing and measures the gap since scanEndTime, so
     * finishScan must run first. Example: a scan that ended at 12500 ms and this call at 13700 ms
     * give 1.2 seconds in the event and 1200 with code 2 in the broadcast.
     */
    public final void reportConnect(final String vin) {
        //连接开始
        connectStartTime = System.currentTimeMillis();
        // 连接耗时
        float useTimeSeconds = ((float) (connectStartTime - scanEndTime)) / 1000;
        //本次使用耗时
        final float useTime = useTimeSeconds;

        final AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        final String eventName = TimingEvents.EVENT_NAME;
        final AnalyticsValue value = new AnalyticsValue();
        value.put("vin", vin)
                .put("msg", "蓝牙连接耗时" + useTime + "秒")
                .put(timeTypeKey, "1")
                .put(timeValueKey, useTime)
                .put("session_id", sessionId);
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (reporter.counter >= Long.MAX_VALUE) {
                        reporter.counter = 0;
                    }
                    //下标
                    value.put("index", ++reporter.counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
        long useTimeMills = connectStartTime - scanEndTime;
        sendTimeBroadcast(useTimeMills, 2);
    }

    /**
     * Has the same effect as beginSession.
     */
    public final void renewSession() {
        sessionId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * 发送广播通知
     */
    private static void sendTimeBroadcast(long useTimeSeconds, int timeType) {
        // Every caller passes milliseconds in useTimeSeconds. The model pairs that value with the
        // stage code and travels as the "use_time" extra of an intent carrying the model's action,
        // sent through the SDK context.
        StatisticsTimeModel model = new StatisticsTimeModel(timeType, useTimeSeconds);
        Intent intent = new Intent();
        intent.setAction(StatisticsTimeModel.KEY_SEND_TIME_ACTION);
        intent.putExtra("use_time", model);
        SdkContext.getInstance().sendBroadcast(intent);
    }


    /**
     * 上报车辆连接总耗时
     */
    public final void reportConnectTotal(final String vin) {
        // 扫描到连接总耗时
        float useTimeSeconds = ((float) (System.currentTimeMillis() - scanStartTime)) / 1000;
        //本次总耗时
        final float useTime = useTimeSeconds;

        final AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        final String eventName = TimingEvents.EVENT_NAME;

        final AnalyticsValue value = new AnalyticsValue();
        value.put("vin", vin)
                .put("msg", "车辆连接总耗时：" + useTime + "秒")
                .put(timeTypeKey, "6")
                .put(timeValueKey, useTime)
                .put("session_id", sessionId);
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (reporter.counter >= Long.MAX_VALUE) {
                        reporter.counter = 0;
                    }
                    //下标
                    value.put("index", ++reporter.counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
        // The current time is read again here, so the broadcast total can be a few milliseconds
        // larger than the value in the event.
        long totalTime = System.currentTimeMillis() - scanStartTime;
        sendTimeBroadcast(totalTime, 5);
    }
}
