/*
 * Enumerates four trusted-app variants, each pairing a provider with AES or PKI.
 */
package com.quariria.key.sdk;

public final class TrustedAppConfig {

    public enum TrustedAppType {
        QuariRiaTA_AES,
        QuariRiaTA_PKI,
        ThalesTA_AES,
        ThalesTA_PKI
    }
}
