/*
 * RxJava mapping step that passes each value through unchanged, unless it is an HttpResponse whose
 * isSucceed is false. In that case it throws ApiException with the response's code and message, so
 * the stream ends with an error.
 */
package com.quariria.trialdrive.datasource.network.response;

import com.quariria.library.network.exception.ApiException;

import io.reactivex.functions.Function;

/**
 * 检查网络 code 错误异常
 */

public class CheckErrorCodeFunction<T> implements Function<T, T> {


  @Override
  public T apply(T httpResponse) throws Exception {
    if (httpResponse instanceof HttpResponse) {
      HttpResponse response = (HttpResponse) httpResponse;
      if (!response.isSucceed()) {
        throw new ApiException(response.getCode(), response.getMsg());
      }
    }
    return httpResponse;
  }
}
