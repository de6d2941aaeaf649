package com.quariria.key.cache;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.init.QuaririaInitConfiguration;

/**
 * The account the SDK was initialised for, read from the init configuration.
 */
public final class AccountCache {
    private static final AccountCache INSTANCE = new AccountCache();

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        return c == null ? "" : c.getUserId();
    }

    public String getDetailInfo() {
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        return c == null ? "" : "\nuserId = " + c.getUserId();
    }

    public String getExtraDetailInfo() {
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        return c == null ? "" : "\nappId = " + c.getAppId();
    }
}
