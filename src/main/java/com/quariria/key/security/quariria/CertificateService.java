package com.quariria.key.security.quariria;

/**
 * Provider for certificate (PKI) keys over the SDK's own security engine. Certificates are kept by
 * the engine (see KeyCryptoUtil); session crypto is the same as for AES keys.
 */
public final class CertificateService extends TaService {
}
