/*
 * Answers account questions from the current init configuration, returning empty strings while
 * there is none. It also keeps a mobile number that overrides the configured one. A number set by
 * updateTelephone stays in memory until onSave writes it to preferences. getAccount reads it back
 * when memory holds none, and getTelephone falls back to the configuration's mobile only when no
 * number is held.
 */
package com.quariria.key.cache;

import android.content.Context;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.init.QuaririaInitConfiguration;

/**
 * The account the SDK was initialised for, read from the init configuration.
 */
public final class AccountCache {
    private static final AccountCache INSTANCE = new AccountCache();
    private static final String TELEPHONE_KEY = "account_telephone";
    /**
     * Null until updateTelephone sets it or getAccount reads a saved value back.
     */
    private String telephone;

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        return c == null ? "" : c.getUserId();
    }

    public String getDetailInfo() {
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        // Example: userId "u1" gives "\nuserId = u1"; with no configuration, the result is "".
        return c == null ? "" : "\nuserId = " + c.getUserId();
    }

    public String getExtraDetailInfo() {
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        return c == null ? "" : "\nappId = " + c.getAppId();
    }

    public AccountCache updateTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public void onSave(Context context) {
        // Nothing is written without a context or while no number is held, so a saved number is
        // never overwritten with null.
        if (context != null && telephone != null) {
            com.quariria.key.tools.SPHelper.getIns(context).setValue(TELEPHONE_KEY, telephone);
        }
    }

    /** The account, with the mobile number saved by onSave read back when none is held. */
    public AccountCache getAccount(Context context) {
        // A saved empty string leaves telephone null, so getTelephone then falls back to the
        // configuration.
        if (telephone == null && context != null) {
            String saved = com.quariria.key.tools.SPHelper.getIns(context).getValue(TELEPHONE_KEY, "");
            if (!saved.isEmpty()) {
                telephone = saved;
            }
        }
        return this;
    }

    public String getTelephone() {
        // A held number wins over the configuration's mobile.
        if (telephone != null) return telephone;
        QuaririaInitConfiguration c = SdkContext.getConfiguration();
        return c == null ? "" : c.getMobile();
    }
}
