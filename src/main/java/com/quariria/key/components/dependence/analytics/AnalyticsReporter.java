/*
 * Singleton that posts analytics events to a work handler and stamps each one with a running
 * "index" taken from the shared counter field. Each record method checks the base-collection
 * switch when it is called and does nothing if the switch is off; the check is not repeated when
 * the task runs. The superclass TimeStatistics keeps the scan and connect timestamps and the
 * session id. Its timing methods increment this same counter through getInstance(), so events from
 * both classes share one index sequence.
 */
package com.quariria.key.components.dependence.analytics;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.analytics2.AnalyticsManager;
import com.quariria.key.tools.DKWorkHandler;

public final class AnalyticsReporter extends TimeStatistics {
    /**
     * Read and incremented only inside posted tasks; once it reaches Long.MAX_VALUE it is reset to
     * 0, so the next event gets index 1.
     */
    long counter = 0;

    public static AnalyticsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The caller's value is changed when the task runs, because it gains the "index" entry, so it
     * should not be reused for another event before then.
     */
    public final void recordEvent(final String eventName, final AnalyticsValue value) {
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (counter >= Long.MAX_VALUE) {
                        counter = 0;
                    }
                    //下标
                    value.put("index", ++counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
    }

    private AnalyticsReporter() {
    }

    /**
     * Performs exactly the same steps as recordEvent.
     */
    public final void recordEventDeferred(final String eventName, final AnalyticsValue value) {
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    //自增一并重置下标
                    if (counter >= Long.MAX_VALUE) {
                        counter = 0;
                    }
                    //下标
                    value.put("index", ++counter);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
    }

    /**
     * Builds a fresh value inside the task and reads session_id when the task runs, so if the
     * session is renewed between the call and the run, the new id is the one recorded.
     */
    public final void recordStateEvent(final String eventName, final String vin, final String state,
                                       final String errorCode, final String msg) {
        if (AnalyticsManager.getInstance().isBaseCollectEnabled()) {
            //放到子线程执行
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    AnalyticsValue value = new AnalyticsValue();

                    // 车架号
                    value.put("vin", vin);
                    //状态
                    value.put("state", state);

                    //自增一并重置下标
                    if (counter >= Long.MAX_VALUE) {
                        counter = 0;
                    }
                    //下标
                    value.put("index", Long.valueOf(++counter));

                    //错误码
                    value.put("error_code", errorCode);

                    //业务唯一id,随本次连接生成
                    value.put("session_id", getSessionId());

                    //描述
                    value.put("msg", msg);
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
    }

    static final class SingletonHolder {
        static AnalyticsReporter INSTANCE = new AnalyticsReporter();
    }
}
