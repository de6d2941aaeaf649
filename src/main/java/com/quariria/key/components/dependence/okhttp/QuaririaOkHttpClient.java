/*
 * Sends HTTP requests asynchronously through one OkHttp client that every caller shares and that
 * is built once when the class loads.
 */
package com.quariria.key.components.dependence.okhttp;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QuaririaOkHttpClient {

  private static final int TIME_OUT = 30;

  private static OkHttpClient mOkHttpClient;

  static {
    // 30 秒超时，不使用代理
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
    builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
    builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
    builder.retryOnConnectionFailure(true);
    builder.proxy(Proxy.NO_PROXY);
    mOkHttpClient = builder.build();
  }

  /**
   * Returns without waiting for a response; OkHttp reports the result to responseCallback on its
   * own threads, and the returned Call can be used to cancel the request.
   */
  public static Call sendRequest(Request request, Callback responseCallback) {

    Call call = mOkHttpClient.newCall(request);
    call.enqueue(responseCallback);
    return call;

  }

}
