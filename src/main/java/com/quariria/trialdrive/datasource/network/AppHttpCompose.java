package com.quariria.trialdrive.datasource.network;

import com.quariria.trialdrive.datasource.network.response.CheckErrorCodeFunction;

import io.reactivex.j;
import io.reactivex.k;
import io.reactivex.l;
import io.reactivex.p.b.a_2;

public class AppHttpCompose<T> implements l<T, T> {

    @Override
    public k<T> apply(j<T> upstream) {
        // Every response passes CheckErrorCodeFunction before the two later steps, so all callers
        // share the same error-code check.
        return upstream
                .g(new CheckErrorCodeFunction<>())
                .m(io.reactivex.t.a_2.c())
                .h(a_2.a());
    }
}
