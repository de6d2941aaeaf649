/*
 * Returns the base URL by delegating to HttpConfig.getAppUrl, so it follows the selected
 * environment.
 */
package com.quariria.trialdrive.datasource.network.ip;

/**
 * Controller
 */

public class HttpController {

    private static final ReleaseHttp releaseHttp = new ReleaseHttp();

    private static final DebugHttp debugHttp = new DebugHttp();

    public static String getBaseUrl() {
        return HttpConfig.getAppUrl();
    }


}
