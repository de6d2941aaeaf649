package com.quariria.key.components.implementation.http.request;

/** Analytics upload-strategy query; url is the strategy address the request is sent to. */
public class GetStrategyRequest {
    private String url;

    public GetStrategyRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
