/*
 * Picks one of three server environments (debug, UAT or release) when the class loads and turns it
 * into base URLs. getSdkUrl and getAppUrl return the base for the current environment, and the H5
 * getters append fixed page paths to the app base. A system property can point these bases at one
 * server, and setEnvironmentType switches environments at run time. Instances are made through the
 * nested Builder and hold a protocol plus either a domain or an IP and port, which toUrl joins
 * into a request base.
 */
package com.quariria.trialdrive.datasource.network.ip;

import android.text.TextUtils;

import com.quariria.library.config.AppConfig;

public class HttpConfig {

    /**
     * These type codes are plain non-final ints; getSdkUrl and getAppUrl test only for 0 and 2, so
     * any other code counts as UAT.
     */
    public static int TYPE_DEBUG = 0;
    public static int TYPE_UAT = 1;
    public static int TYPE_RELEASE = 2;

    private static String sdkRelease = "https://app.example";
    private static String sdkUat = "http://sdk-test.example:8777";
    private static String appUat = "https://app-test.example";
    private static String appRelease = "https://app.example";

    private static String sdkDebug = "http://sdk-test.example:8777";
    private static String appDebug = "https://app-test.example";

    private static String sppTest = "http://spp-test.example:8777";


    /**
     * Starts as TYPE_DEBUG, but every path of the static block below assigns it, so this default
     * never survives class loading.
     */
    private static int environmentType = TYPE_DEBUG;

    static {
        // Release is tested first, so if both checks return true the release environment wins; if
        // neither does, UAT is chosen.
        if (AppConfig.isRelease()) {
            environmentType = TYPE_RELEASE;
        } else if (AppConfig.isDebug()) {
            environmentType = TYPE_DEBUG;
        } else {
            environmentType = TYPE_UAT;
        }
        // Setting: -Dtrialdrive.server=http://127.0.0.1:PORT points every base URL at that server.
        String server = System.getProperty("trialdrive.server");
        if (server != null) {
            // The base fields are declared above this block, so their initializers run first and
            // this chained assignment then overrides all six; sppTest is not among them and keeps
            // its value.
            sdkRelease = sdkUat = sdkDebug = appRelease = appUat = appDebug = server;
        }
    }

    public static final String APP_ID = "YOUR_APP_ID";

    private String protocol;
    private String domain;
    private String ip;
    private String port;

    private static String H5_HELP = "/app/apis/v1/html/appDes";
    private static String H5_QA = "/app/apis/v1/html/help";
    private static String H5_PROTOCOL = "/app/apis/v1/html/1001/userServiceProtocol";
    private static String H5_PRIVATE_PROTOCOL = "/app/apis/v1/html/1001/privacyProtocol";
    private static String H5_KEEP_ALIVE = "/app/apis/v1/html/keepAlive";

    public static String getSdkUrl() {
        if (environmentType == TYPE_DEBUG) {
            return sdkDebug;
        } else if (environmentType == TYPE_RELEASE) {
            return sdkRelease;
        } else {
            return sdkUat;
        }
    }

    public static String getAppUrl() {
        if (environmentType == TYPE_DEBUG) {
            return appDebug;
        } else if (environmentType == TYPE_RELEASE) {
            return appRelease;
        } else {
            return appUat;
        }
    }

    /**
     * Each H5 getter reads the environment at call time, so a later setEnvironmentType changes the
     * URLs returned afterwards.
     */
    public static String getH5Help() {
        return getAppUrl().concat(H5_HELP);
    }

    public static String getH5Qa() {
        return getAppUrl().concat(H5_QA);
    }

    public static String getH5Protocol() {
        return getAppUrl().concat(H5_PROTOCOL);
    }

    public static String getH5ParvateProtocol() {
        return getAppUrl().concat(H5_PRIVATE_PROTOCOL);
    }

    public static String getH5KeepAlive() {
        return getAppUrl().concat(H5_KEEP_ALIVE);
    }

    /**
     * Affects every getter called afterwards; for example, setEnvironmentType(5) selects the UAT
     * bases, just as 1 does.
     */
    public static void setEnvironmentType(int type) {
        environmentType = type;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Assemble network requests
     *
     * @return http
     */
    public String toUrl() {
        // TextUtils.isEmpty is true for both null and "", so a non-empty domain always wins over
        // ip and port.
        if (!TextUtils.isEmpty(domain)) {
            return protocol.concat("://").concat(domain).concat("/");
        } else {
            return protocol.concat("://").concat(ip).concat(":").concat(port).concat("/");
        }
    }

    public static class Builder {

        private String protocol;
        private String domain;
        private String ip;
        private String port;

        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setPort(String port) {
            this.port = port;
            return this;
        }

        /**
         * Copies each builder value through the setters; any value that was never set stays null
         * in the result.
         */
        public HttpConfig build() {
            HttpConfig config = new HttpConfig();
            config.setProtocol(protocol);
            config.setDomain(domain);
            config.setIp(ip);
            config.setPort(port);
            return config;
        }
    }

}
