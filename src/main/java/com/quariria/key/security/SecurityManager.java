/*
 * Holds one process-wide SecurityProvider, chosen from the configured trusted-app type. The
 * constructor builds the provider once. getProvider returns it and rebuilds it only if the field
 * is null. reloadIfPki replaces it when the configured type is QuariRiaTA_PKI. Callers reach the
 * backend through getInstance().getProvider().
 */
package com.quariria.key.security;

import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.core.security.common.DefaultProvider;
import com.quariria.key.tee.gemalto.ThalesAesProvider;
import com.quariria.key.tee.gemalto.ThalesPkiProvider;
import com.quariria.key.security.quariria.AesTaProvider;
import com.quariria.key.security.quariria.CertificateService;
import com.quariria.key.sdk.TrustedAppConfig;

public class SecurityManager {

    private SecurityProvider provider;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SecurityManager instance;

    public static SecurityManager getInstance() {
        if (null == instance) {
            synchronized (SecurityManager.class) {
                if (null == instance) {
                    instance = new SecurityManager();
                }
            }
        }
        return instance;
    }

    private SecurityManager() {
        createProvider();
    }

    /**
     * Each call assigns a brand-new provider object, so any state held by the previous provider is
     * dropped; types not listed in the switch get a DefaultProvider.
     */
    private void createProvider() {
        TrustedAppConfig.TrustedAppType type = SDKConfigManager.getSecurityType();
        switch (type) {
            case QuariRiaTA_AES:
                provider = new AesTaProvider();
                break;
            case QuariRiaTA_PKI:
                provider = new CertificateService();
                break;
            case ThalesTA_AES:
                provider = new ThalesAesProvider();
                break;
            case ThalesTA_PKI:
                provider = new ThalesPkiProvider();
                break;
            default:
                provider = new DefaultProvider();
                break;
        }
    }

    /**
     * Only the QuariRiaTA_PKI type rebuilds the provider. Other types keep the current one even if
     * the configuration has changed since construction.
     */
    public final void reloadIfPki() {
        TrustedAppConfig.TrustedAppType type = SDKConfigManager.getSecurityType();
        if (type == TrustedAppConfig.TrustedAppType.QuariRiaTA_PKI) {
            createProvider();
        }
    }

    /**
     * The provider is rebuilt from the current configuration only when the field is null;
     * otherwise the existing instance is returned even if the configured type has since changed.
     */
    public final SecurityProvider getProvider() {
        if (provider == null) {
            createProvider();
        }
        return provider;
    }


}
