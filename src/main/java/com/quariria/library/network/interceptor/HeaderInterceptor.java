/*
 * OkHttp interceptor that sends each request with a header set built from AppHeaders.getHeaders().
 */
package com.quariria.library.network.interceptor;

import com.quariria.library.network.util.AppHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置网络请求头
 */

public class HeaderInterceptor implements Interceptor {

  private Headers getHeaders() {
    Headers.Builder headerBuilder = new Headers.Builder();
    for (Map.Entry<String,String> entry  : AppHeaders.getHeaders().entrySet()){
      headerBuilder.add(entry.getKey(),entry.getValue());
    }
    return headerBuilder.build();
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder requestBuilder = chain.request().newBuilder();
    // headers() replaces the whole header set, so headers already on the incoming request are
    // dropped and only the AppHeaders entries are sent.
    requestBuilder.headers(getHeaders());
    return chain.proceed(requestBuilder.build());
  }
}
