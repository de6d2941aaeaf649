/*
 * Replaces the account's mobile number on the server and, on success, stores the new number in
 * AccountCache and AnalyticsOps before notifying the caller. replaceMobileNo runs its local checks
 * through the singleton's own internalCallback. It then hands a fresh MobileNoReplacer carrying
 * the number and user callback to MobileNoReplaceListener. That listener drives the fresh
 * instance's internalCallback when the reply arrives.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.quariria.ares.AnalyticsOps;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.RepAccountRequest;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.StringUtils;

public class MobileNoReplacer {

    private static MobileNoReplacer instance = new MobileNoReplacer();
    /**
     * Read by internalCallback on success; set on the singleton and on each per-request instance.
     */
    private String mobileNo;
    private QuaririaCallback userCallback;

    /**
     * This callback reads the fields of its own instance; each server request gets its own
     * instance, so overlapping calls keep their results apart.
     */
    QuaririaCallback internalCallback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            // The cache is saved with the SDK's context, not a caller's, and analytics receive the
            // same number.
            if (!TextUtils.isEmpty(mobileNo)) {
                AccountCache.getInstance()
                  .updateTelephone(mobileNo)
                  .onSave(SdkContext.getContext());
                AnalyticsOps.setTelephone(mobileNo);
            }
            // A null user callback is allowed, and the result then goes nowhere.
            if(userCallback != null)
                userCallback.onSuccess();
        }

        @Override
        public void onError(QuaririaException err) {
            if(userCallback != null)
                userCallback.onError(err);
        }
    };

    private MobileNoReplacer(){
    }

    public static MobileNoReplacer getInstance(){
        return instance;
    }

    public void replaceMobileNo(String account, String mobileNo, QuaririaCallback callback){
        // The singleton's fields are overwritten on every call, so the early errors below reach
        // this call's callback.
        this.mobileNo = mobileNo;
        this.userCallback = callback;

        // An empty number fails with 3000, and a disallowed request with 1010; neither case
        // contacts the server, and account is not checked here.
        if (StringUtils.isEmpty(mobileNo)) {
            internalCallback.onError(new QuaririaException(3000));
            return;
        }
        if (!SdkContext.isRequestAllowed()) {
            internalCallback.onError(new QuaririaException(1010));
            return;
        }

        // A fresh instance per request means a later call cannot change the number or callback
        // that this request's reply will use.
        MobileNoReplacer call = new MobileNoReplacer();
        call.mobileNo = mobileNo;
        call.userCallback = callback;
        RequestCenter.replaceMobileNo(new RepAccountRequest(mobileNo, account), new MobileNoReplaceListener(call));
    }
}
