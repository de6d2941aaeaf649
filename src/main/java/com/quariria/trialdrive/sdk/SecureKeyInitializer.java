/*
 * Starts the secure-key SDK for the current session. It builds an init configuration from the
 * logged-in user's id, mobile number and token, the SDK base URL, a fixed API path, this device's
 * id and an app id, and passes the caller's callback through for the result.
 */
package com.quariria.trialdrive.sdk;

import android.content.Context;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class SecureKeyInitializer {

    public void init(Context context, QuaririaCallback callback) {

        // Session values are read only when init runs, so later session changes take effect only
        // after init is called again.
        QuaririaSecureKeyManager.initSecureKey(context, new QuaririaInitConfiguration.Builder()
                .setUserId(UserSessionHelper.getUserId())
                .setMobile(UserSessionHelper.getMobile())
                .setBaseUrl(HttpConfig.getSdkUrl())
                .setPath("/sdk/apis/v3/business/operation")
                .setAppToken(UserSessionHelper.getToken())
                .setDeviceId(DeviceUtil.getDeviceId(context))
                .setAppId("YOUR_APP_ID")
                .build(), callback);
    }
}
