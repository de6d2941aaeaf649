package com.quariria.trialdrive.datasource.network.response;

import io.reactivex.functions.Function;

/**
 * Function to preprocess the result of the network request, Java generic function, cannot
 * determine the specific type of a project class, custom a function.
 */
public class HttpResponseFunction<T> implements Function<HttpResponse<T>, T> {
  @Override
  public T apply(HttpResponse<T> response) {
    // Does not check isSucceed. A null payload fails the stream, since RxJava 2 does not allow
    // null values.
    return response.getData();
  }

}
