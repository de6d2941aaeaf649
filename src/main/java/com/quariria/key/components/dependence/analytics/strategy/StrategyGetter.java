/*
 * Fetches the analytics upload strategy from a configuration URL and hands it to a callback as a
 * StrategyBean parsed with Gson. Every failure path falls back to a freshly constructed
 * StrategyBean, so callers never receive null: an empty URL, an empty response body, a null parse
 * result, a parse exception or a request failure.
 */
package com.quariria.key.components.dependence.analytics.strategy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.GetStrategyRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.components.implementation.log.LogUtils;

public final class StrategyGetter {
    public interface Callback {
        void onStrategyReady(StrategyBean strategy);
    }

    public static void fetch(String analysisConfigurationUrl, final Callback callback) {
        // No URL means no request: the callback runs synchronously, before fetch returns, with a
        // blank bean.
        if (TextUtils.isEmpty(analysisConfigurationUrl)) {
            callback.onStrategyReady(new StrategyBean());
            return;
        }

        GetStrategyRequest get = new GetStrategyRequest(analysisConfigurationUrl);
        RequestCenter.getStrategy(get, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SimpleResponse simpleResponse = (SimpleResponse) responseObj;

                // getClearJson supplies the body that is parsed, and that body is also logged
                // verbatim.
                String data = simpleResponse.getClearJson();
                LogUtils.v("DMStrategyGetter", data);
                if (TextUtils.isEmpty(data)) {
                    callback.onStrategyReady(new StrategyBean());
                    return;
                }

                // If the callback itself throws here, the catch block calls it a second time with
                // a blank bean.
                try {
                    Gson gson = new Gson();
                    StrategyBean dmBean = gson.fromJson(data, StrategyBean.class);
                    if (dmBean != null) {
                        callback.onStrategyReady(dmBean);
                    } else {
                        callback.onStrategyReady(new StrategyBean());
                    }
                } catch (Exception e) {
                    callback.onStrategyReady(new StrategyBean());
                    LogUtils.v(this, "埋点策略更新失败 ：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                // Request failures are not retried; the caller gets a blank bean straight away.
                callback.onStrategyReady(new StrategyBean());
                LogUtils.v(this, "fail to get strategy data " + reasonObj.getErrorMessage());
            }
        });
    }
}
