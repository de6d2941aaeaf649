/*
 * Serializable scan result keeping the URI and title copied from a ZXing URIParsedResult at
 * construction; the URI getter is named getUri.
 */
package com.quariria.trialdrive.business.scanner.result;

import com.google.zxing.client.result.URIParsedResult;

public class URIResult extends Result {

    private final String uri;
    private final String title;

    public URIResult(URIParsedResult result) {
        uri = result.getURI();
        title = result.getTitle();
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }
}
