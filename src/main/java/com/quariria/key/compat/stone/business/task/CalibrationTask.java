/*
 * Arms a per-command timeout on MainHandler. start() posts a runnable that, TIMEOUT ms later,
 * first drops the task from CalibrationTaskManager (only if it is still the one registered for its
 * command) and then calls the optional TimeoutListener. cancel(), called by the manager, only
 * withdraws that runnable.
 */
package com.quariria.key.compat.stone.business.task;

import com.quariria.key.tools.MainHandler;

/**
 * One armed calibration stage, keyed by its command id: unless removed from
 * CalibrationTaskManager first, it reports a timeout TIMEOUT ms after start().
 */
public class CalibrationTask {
    public static final long TIMEOUT = 30_000L;

    private int command;
    private TimeoutListener timeoutListener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            CalibrationTaskManager.getInstance().onTimeout(CalibrationTask.this);
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
            }
        }
    };

    public interface TimeoutListener {
        void onTimeout();
    }

    public CalibrationTask setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
        return this;
    }

    public CalibrationTask setCommand(int command) {
        this.command = command;
        return this;
    }

    public int getCommand() {
        return command;
    }

    public void start() {
        // start() removes any earlier post of the same runnable before posting it again, so
        // calling it twice leaves one timeout, counted from the latest call.
        MainHandler.getInstance().removeCallbacks(timeout);
        MainHandler.getInstance().postDelayed(timeout, TIMEOUT);
    }

    void cancel() {
        MainHandler.getInstance().removeCallbacks(timeout);
    }
}
