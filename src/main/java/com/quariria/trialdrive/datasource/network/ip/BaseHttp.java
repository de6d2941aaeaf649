package com.quariria.trialdrive.datasource.network.ip;

/**
 * description：There are two modes of HTTP request: IP + Port and domain name
 */
public abstract class BaseHttp {

    /**
     * Get the configuration of network protocol which can be set up in two modes: IP + Port and domain name
     *
     * @return Network configuration
     */
    public abstract HttpConfig getIpConfig();

}
