/*
 * Derives an HTTP config from the current app URL, keeping everything after the scheme as the
 * domain.
 */
package com.quariria.trialdrive.datasource.network.ip;

/**
 * Distribution environment
 */
public class ReleaseHttp extends BaseHttp {

    @Override
    public HttpConfig getIpConfig() {
        String url = HttpConfig.getAppUrl();
        return new HttpConfig.Builder()
                .setProtocol("http")
                .setDomain(url.substring(url.indexOf("://") + 3))
                .setIp("")
                .setPort("")
                .build();
    }
}
