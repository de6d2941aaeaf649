/*
 * Lazily created singleton that owns the app's one Retrofit instance. The holder class creates it
 * on the first getInstance call. The constructor builds an OkHttpClient with header and logging
 * interceptors and ten-second timeouts, then wires Retrofit with the app base URL, an RxJava2 call
 * adapter and a Gson converter that logs response bodies. It then registers fixed appId, Device-Id
 * and manufacturer headers in AppHeaders. Request, URL, header and body logs all go to LogUtils.e
 * under the NetManager tag.
 */
package com.quariria.trialdrive.datasource.network.server;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.network.covert.GsonConverterFactory;
import com.quariria.library.network.interceptor.HeaderInterceptor;
import com.quariria.library.network.interceptor.LoggerInterceptor;
import com.quariria.library.network.util.AppHeaders;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class NetManager {
  public static final String TAG = "NetManager";
  private Retrofit retrofit;

  private LoggerInterceptor.LoggerInterceptorCallback loggerInterceptorCallback
      = new LoggerInterceptor.LoggerInterceptorCallback() {
    @Override
    public void printRequestLog(String message) {
      LogUtils.e(TAG, message);
    }

    @Override
    public void printRequestUrl(String message) {
      LogUtils.e(TAG, message);
    }

    @Override
    public void printHeadersLog(String message) {
      LogUtils.e(TAG, message);
    }
  };

  private GsonConverterFactory.ResponseBodyLogCallback responseBodyLogCallback =
      message -> LogUtils.e(TAG, message);

  private void creteRetrofit() {
    // add interceptor
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // OkHttp runs interceptors in the order they are added, so the logger sits after the header
    // interceptor in the chain.
    builder.addInterceptor(new HeaderInterceptor());

    builder.addInterceptor(new LoggerInterceptor(loggerInterceptorCallback));

    // time outs
    builder.connectTimeout(10, TimeUnit.SECONDS);
    // Read and write timeouts match the ten-second connect timeout, so a stalled call fails after
    // about ten seconds in each phase.
    builder.readTimeout(10, TimeUnit.SECONDS);
    builder.writeTimeout(10, TimeUnit.SECONDS);

    // create OkHttpClient
    OkHttpClient okHttpClient = builder.build();

    // Retrofit
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

    // okHttpClient
    retrofitBuilder.client(okHttpClient);

    // Request the root path
    retrofitBuilder.baseUrl(HttpConfig.getAppUrl());

    // RxJava replace the main call back
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    // Gson parsing the main callback
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(responseBodyLogCallback));

    // create retrofit
    retrofit = retrofitBuilder.build();
  }

  public static NetManager getInstance() {
    return NetManager.Holder.holder;
  }

  public Retrofit getRetrofit() {
    return retrofit;
  }

  private NetManager() {
    creteRetrofit();
    // Runs once, when the holder creates the instance.
    AppHeaders.addHeader("appId", "YOUR_APP_ID");
    AppHeaders.addHeader("Device-Id",
        DeviceUtil.getDeviceId(FunDriveApplication.getInstance()));
    AppHeaders.addHeader("manufacturer", "3");
  }

  private static class Holder {

    /**
     * Loading the holder class creates the instance lazily and thread-safely on the first
     * getInstance call. HttpConfig.getAppUrl() is read only then, so later changes to the base URL
     * do not reach this Retrofit.
     */
    private static NetManager holder = new NetManager();
  }
}
