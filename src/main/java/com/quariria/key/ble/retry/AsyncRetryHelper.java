/*
 * A base class for retrying an action after a delay through the handler from MainHandler:
 * subclasses supply onRetry and a maximum count. scheduleRetry cancels any pending task, adds one
 * to the counter and posts retryTask while the counter stays within getMaxRetries(). releaseRetry
 * and resetRetry both cancel the pending task and set the counter back to zero, so a new round of
 * retries can begin.
 */
package com.quariria.key.ble.retry;

import android.os.Handler;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

import java.util.Observable;

public abstract class AsyncRetryHelper extends Observable {
    private static final String TAG = "AsyncRetryHelper";

    /**
     * The Retry count.
     */
    private int retryCount = 0;

    /**
     * A single shared Runnable, so removeCallbacks can cancel whichever retry is currently
     * pending.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            onRetry();
        }
    };

    /**
     * Schedules a retry.
     *
     * @param time retry next time
     * @return 重试是否成功发出(注意:只是表明是否发送了重试信号)
     * return true if retry signal send
     * <p>
     */
    public final boolean scheduleRetry(long time) {
        try {
            Handler handler = MainHandler.getInstance();
            if (handler == null) {
                throw new QuaririaException("MainHandler is null !!!");
            }
            // A pending retry is dropped first, so at most one retryTask is queued. If the handler
            // is missing, the method returns false and the counter stays unchanged.
            handler.removeCallbacks(retryTask);
        } catch (Exception e) {
            LogUtils.e(TAG, "callRetry Error " + e.getMessage());
            return false;
        }
        retryCount++;
        // With getMaxRetries() = 3, calls 1 to 3 post the task and call 4 returns false. The
        // counter keeps rising until a reset, so every later call also fails.
        if (retryCount <= getMaxRetries()) {
            // A negative delay is clamped to 0, which means run as soon as possible.
            return MainHandler.getInstance().postDelayed(retryTask, time >= 0 ? time : 0);
        }
        return false;
    }

    /**
     * Release.
     */
    public final void releaseRetry() {
        try {
            Handler handler = MainHandler.getInstance();
            if (handler == null) {
                throw new QuaririaException("MainHandler is null !!!");
            }
            handler.removeCallbacks(retryTask);
        } catch (Exception e) {
            LogUtils.e(TAG, "release Error " + e.getMessage());
        }
        // The counter is zeroed even when cancelling failed.
        retryCount = 0;
    }

    /**
     * Init.
     */
    public final void resetRetry() {
        try {
            Handler handler = MainHandler.getInstance();
            if (handler == null) {
                throw new QuaririaException("MainHandler is null !!!");
            }
            handler.removeCallbacks(retryTask);
        } catch (Exception e) {
            LogUtils.e(TAG, "init Error " + e.getMessage());
        }
        retryCount = 0;
    }

    /**
     * On retry.
     */
    public abstract void onRetry();

    /**
     * Gets max retries.
     *
     * @return the max retries
     */
    protected abstract int getMaxRetries();
}
