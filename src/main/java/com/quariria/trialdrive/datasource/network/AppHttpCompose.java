/*
 * Shared RxJava setup for HTTP calls: each response passes the error-code check, the call
 * subscribes on the IO scheduler, and results arrive on the Android main thread.
 */
package com.quariria.trialdrive.datasource.network;

import com.quariria.trialdrive.datasource.network.response.CheckErrorCodeFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppHttpCompose<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // map comes before observeOn, so the check runs on an IO thread.
        return upstream
                .map(new CheckErrorCodeFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
