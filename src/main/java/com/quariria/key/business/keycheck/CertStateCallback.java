/*
 * Receives the certificate-state response that checkKeyValidity requests and forwards a result to
 * the KeyResultCallback, together with the KeyStatusBean captured at construction. The clear JSON
 * body is parsed as a list of CertStateEntry through CertListToken. Network failure, an empty
 * body, a parse error and a parsed list of any length each end in the same onKeyStatus(false,
 * true, bean, code 0) call.
 */
package com.quariria.key.business.keycheck;

import com.google.gson.GsonBuilder;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.data.cert.CertStateEntry;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.TextUtils;

import java.lang.reflect.Type;
import java.util.List;

final class CertStateCallback implements DisposeDataListener {
  private KeyResultCallback callback;
  private KeyStatusBean keyStatusBean;

  CertStateCallback(KeyResultCallback keyResultCallback, KeyStatusBean keyStatusBean) {
    this.callback = keyResultCallback;
    this.keyStatusBean = keyStatusBean;
  }

  @Override
  public final void onFailure(OkHttpException okHttpException) {
    this.callback.onKeyStatus(false, true, this.keyStatusBean, new QuaririaException(0));
  }

  @Override
  public final void onSuccess(Object obj) {
    String clearJson = ((SimpleResponse) obj).getClearJson();
    LogUtils.v(KeyValidityChecker2.TAG, "获取证书状态结果：" + clearJson);
    if (!TextUtils.isNotEmpty(clearJson)) {
      this.callback.onKeyStatus(false, true, this.keyStatusBean, new QuaririaException(0));
      return;
    }
    try {
      Type type = new CertListToken().getType();
      List<CertStateEntry> list = new GsonBuilder().create().fromJson(clearJson, type);
      if (list.size() > 0) {
        list.get(0);
        this.callback.onKeyStatus(false, true, this.keyStatusBean, new QuaririaException(0));
        return;
      }
      this.callback.onKeyStatus(false, true, this.keyStatusBean, new QuaririaException(0));
    } catch (Exception e) {
      e.printStackTrace();
      this.callback.onKeyStatus(false, true, this.keyStatusBean, new QuaririaException(0));
    }
  }
}
