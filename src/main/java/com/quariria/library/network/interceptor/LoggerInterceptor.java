/*
 * OkHttp interceptor that reports a request's URL, body and headers through three callbacks, then
 * passes the same request on unchanged. Each piece goes through a NetWorkLog helper, which wraps
 * it in marker lines and calls the matching callback once, or not at all if the piece is empty.
 * Only the request is logged; the response from chain.proceed is returned as received.
 */
package com.quariria.library.network.interceptor;

import com.quariria.library.network.util.NetWorkLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

  public static final String TAG = "LoggerInterceptor";

  private LoggerInterceptorCallback callback;

  public LoggerInterceptor(LoggerInterceptorCallback callback) {
    this.callback = callback;
  }

  /**
   * Keeps only the first value for each header name and skips names with no values; if an
   * exception is thrown, whatever was gathered so far is returned.
   */
  private Map<String, String> getSimpleHeaderMap(Headers headers) {
    Map<String, String> headerMap = new HashMap<>();
    try {
      Map<String, List<String>> headerList = headers.toMultimap();
      Iterator<String> iterator = headerList.keySet().iterator();
      while (iterator.hasNext()) {
        String key = iterator.next();
        List<String> values = headerList.get(key);
        if (null == values || values.size() <= 0) {
          continue;
        }
        headerMap.put(key,values.get(0));
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    return headerMap;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    NetWorkLog.showUrl("Url", request.url().toString(), new NetWorkLog.NetworkLogCallback() {
      @Override
      public void printLog(String msg) {
        callback.printRequestUrl(msg);
      }
    });
    if (null != request.body()) {
      Buffer okBuffer = new Buffer();
      // Writing the body into a separate Buffer copies it out for logging, while the request
      // object passed on below is left unchanged.
      request.body().writeTo(okBuffer);
      NetWorkLog.showRequest("Request", okBuffer.clone().readUtf8(), new NetWorkLog.NetworkLogCallback() {
        @Override
        public void printLog(String msg) {
          callback.printRequestLog(msg);
        }
      });
    }
    if (null != request.headers()) {
      NetWorkLog.showHeaders(getSimpleHeaderMap(request.headers()), new NetWorkLog.NetworkLogCallback() {
        @Override
        public void printLog(String msg) {
          callback.printHeadersLog(msg);
        }
      });
    }
    // The logged headers are those present when this interceptor runs, so headers added later in
    // the chain do not appear.
    return chain.proceed(request);
  }

  public interface LoggerInterceptorCallback{
    void printRequestUrl(String msg);
    void printRequestLog(String msg);
    void printHeadersLog(String msg);
  }
}
