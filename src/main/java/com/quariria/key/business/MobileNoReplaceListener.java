/*
 * Turns the server's reply to a mobile-number change into success or an error on the owning
 * MobileNoReplacer's internalCallback. Transport failures keep the OkHttpException's code and
 * message. A missing or empty body, or JSON that parses to null, gives code 3003. Status 1 means
 * success, and any other status gives 1026.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.StatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class MobileNoReplaceListener implements DisposeDataListener {

    /**
     * The per-request MobileNoReplacer whose internalCallback receives the outcome.
     */
    private MobileNoReplacer outer;

    MobileNoReplaceListener(MobileNoReplacer outer){
        this.outer = outer;
    }

    @Override
    public void onFailure(OkHttpException exception) {
        outer.internalCallback.onError(new QuaririaException(exception.getErrorCode(), exception.getErrorMessage()));
    }

    @Override
    public void onSuccess(Object result) {
        SimpleResponse response = (SimpleResponse) result;
        if ((response == null) || (TextUtils.isEmpty(response.getClearJson()))) {
            outer.internalCallback.onError(new QuaririaException(3003));
            return;
        }
        LogUtils.d(MobileNoReplacer.class, "更换手机号码结果:" + response.getClearJson());
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and that exception leaves this method
        // before either callback path is reached.
        StatusBean statusBean = gson.fromJson(response.getClearJson(), StatusBean.class);
        if (statusBean == null) {
            outer.internalCallback.onError(new QuaririaException(3003));
            return;
        }
        // Only status 1 counts as success; 0, negative or any other value maps to 1026.
        if (1 == statusBean.getStatus()) {
            outer.internalCallback.onSuccess();
            return;
        }
        outer.internalCallback.onError(new QuaririaException(1026));
    }
}
