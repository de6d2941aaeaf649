package com.quariria.key.business;

import com.quariria.key.tools.MainHandler;

/**
 * Holds a failed connect open for a short window before it is reported: cancel() drops the report
 * (a new connect took over), a BLE disconnect reports at once.
 */
public final class ReconnectTask {
    private static final long WINDOW_MS = 3000L;

    private ReconnectTaskCallback callback;
    private boolean finished;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public void setCallback(ReconnectTaskCallback callback) {
        this.callback = callback;
    }

    public void start() {
        MainHandler.getInstance().postDelayed(report, WINDOW_MS);
    }

    public void cancel() {
        finished = true;
        MainHandler.getInstance().removeCallbacks(report);
    }

    public void notifyBleDisconnected() {
        MainHandler.getInstance().removeCallbacks(report);
        MainHandler.getInstance().post(report);
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.onRetryFailed();
        }
    }

    public interface ReconnectTaskCallback {
        void onRetryFailed();
    }
}
