package com.quariria.key.components.dependence.okhttp.listener;

import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;

/** Result of one SDK server request. onSuccess receives the parsed response object. */
public interface DisposeDataListener<T> {
    void onSuccess(T responseObj);

    void onFailure(OkHttpException exception);
}
