/*
 * Supplies a fixed HTTP config whose non-empty domain already carries a port, so toUrl takes the
 * domain branch.
 */
package com.quariria.trialdrive.datasource.network.ip;

/**
 * Test environment
 */

public class DebugHttp extends BaseHttp {

    @Override
    public HttpConfig getIpConfig() {
        return new HttpConfig.Builder()
                .setProtocol("http")
                .setDomain("sdk-test.example:8777")
                .setIp("")
                .setPort("")
                .build();
    }
}
