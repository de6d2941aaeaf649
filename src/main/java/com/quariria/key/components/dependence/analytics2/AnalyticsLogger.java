/*
 * Forwards log lines to the analytics SDK as LOG_EVENT events when base collection is enabled.
 * Each of the four levels checks the switch on the calling thread, then posts the work to
 * DKWorkHandler. There a running counter stamps an index and the message is truncated before the
 * event is added. The level itself is not recorded, so error, info, debug and warn events look the
 * same apart from tag and text.
 */
package com.quariria.key.components.dependence.analytics2;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.implementation.tracking.DharmaLog;
import com.quariria.key.components.implementation.tracking.TimingEvents;
import com.quariria.key.tools.DKWorkHandler;

public final class AnalyticsLogger implements DharmaLog {
    /**
     * Shared by all four levels, so index orders events across levels; it is only changed inside
     * the posted runnables.
     */
    long counter = 0;

    @Override
    public void error(final String tag, final String message) {
        // The switch is read when the call is made, not when the runnable runs, so a strategy
        // change in between does not drop an already posted event.
        boolean enabled = AnalyticsManager.getInstance().isBaseCollectEnabled();
        if (!enabled) return;
        DKWorkHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Wraps to 1 rather than overflowing once Long.MAX_VALUE is reached; index 0 is
                // never sent.
                counter = counter >= Long.MAX_VALUE ? 1 : counter + 1;
                AnalyticsOps.addExecuteEvent(TimingEvents.LOG_EVENT,
                        new AnalyticsValue()
                                .put("index", counter)
                                .put("tag", tag)
                                .put("log", message.substring(0, message.length() <= 450 ? message.length() : 450))
                );
            }
        });
    }

    @Override
    public void info(final String tag, final String message) {
        boolean enabled = AnalyticsManager.getInstance().isBaseCollectEnabled();
        if (!enabled) return;
        DKWorkHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                counter = counter >= Long.MAX_VALUE ? 1 : counter + 1;
                AnalyticsOps.addExecuteEvent(TimingEvents.LOG_EVENT,
                        new AnalyticsValue()
                                .put("index", counter)
                                .put("tag", tag)
                                .put("log", message.substring(0, message.length() <= 450 ? message.length() : 450))
                );
            }
        });
    }

    @Override
    public void debug(final String tag, final String message) {
        boolean enabled = AnalyticsManager.getInstance().isBaseCollectEnabled();
        if (!enabled) return;
        DKWorkHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                counter = counter >= Long.MAX_VALUE ? 1 : counter + 1;
                AnalyticsOps.addExecuteEvent(TimingEvents.LOG_EVENT,
                        new AnalyticsValue()
                                .put("index", counter)
                                .put("tag", tag)
                                .put("log", message.substring(0, message.length() <= 450 ? message.length() : 450))
                );
            }
        });
    }

    @Override
    public void warn(final String tag, final String message) {
        boolean enabled = AnalyticsManager.getInstance().isBaseCollectEnabled();
        if (!enabled) return;
        DKWorkHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                counter = counter >= Long.MAX_VALUE ? 1 : counter + 1;
                AnalyticsOps.addExecuteEvent(TimingEvents.LOG_EVENT,
                        new AnalyticsValue()
                                .put("index", counter)
                                .put("tag", tag)
                                .put("log", message.substring(0, message.length() <= 450 ? message.length() : 450))
                );
            }
        });
    }

}
