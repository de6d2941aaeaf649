/*
 * Sends connection and key-online analytics events through the AnalyticsReporter singleton, each
 * tagged with the VIN and the current session id. The connect outcomes share one event code and
 * differ by the state field, "1" for success and "0" for failure. The key-status event goes
 * through recordEventDeferred instead.
 */
package com.quariria.key.util;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.implementation.tracking.TimingEvents;
import com.quariria.key.exception.QuaririaException;

public class AresLog {

    /**
     * 连接未成功
     */
    public static void logConnectFail(String vin, QuaririaException exception){
        AnalyticsOps.setVin(vin);
        // The exception must be non-null, since its error code is read and turned into a string
        // unconditionally.
        AnalyticsReporter.getInstance().recordEvent("001008001", new AnalyticsValue()
                .put("vin", vin)
                .put("session_id", AnalyticsReporter.getInstance().getSessionId())
                .put("state", "0")
                .put("error_code", String.valueOf(exception.getErrorCode())));
    }

    /**
     * 连接成功
     */
    public static void logConnectSuccess(String vin, String keyId, long times){
        AnalyticsOps.setVin(vin);
        AnalyticsOps.setKeyId(keyId);
        // Success carries the elapsed times value as a string and the fixed success error code
        // from TimingEvents.
        AnalyticsReporter.getInstance().recordEvent("001008001", new AnalyticsValue()
                .put("vin", vin)
                .put("state", "1")
                .put("times", String.valueOf(times))
                .put("error_code", TimingEvents.successErrorCode)
                .put("session_id", AnalyticsReporter.getInstance().getSessionId()));
    }

    /**
     * 钥匙在线状态
     */
    public static void logKeyStatus(String vin, boolean key, QuaririaException exception) {
        // When key is true neither ternary touches exception, so null is allowed. When key is
        // false, exception supplies both error_code and the text appended to the invalid-check
        // message.
        AnalyticsReporter.getInstance().recordEventDeferred("001014007", new AnalyticsValue()
                .put("vin", vin)
                .put("state", key?"1":"0")
                .put("error_code", key?"":exception.getErrorCode())
                .put("type", "0")
                .put("session_id", AnalyticsReporter.getInstance().getSessionId())
                .put("msg", key?"钥匙在线检测有效":"钥匙在线检测无效，".concat(exception.getErrorMsg())));
    }
}
