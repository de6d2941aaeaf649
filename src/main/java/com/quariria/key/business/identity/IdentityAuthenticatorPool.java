/*
 * Process-wide registry of IdentityAuthenticator objects reached through getInstance(); generate()
 * returns a new authenticator on each call, so entries it creates never share identityPassed
 * state.
 */
package com.quariria.key.business.identity;

import com.quariria.key.registry.BleDeviceRegistry;

/** The IdentityAuthenticator of each vehicle (by VIN). */
public final class IdentityAuthenticatorPool extends BleDeviceRegistry<IdentityAuthenticator> {
    private static final IdentityAuthenticatorPool INSTANCE = new IdentityAuthenticatorPool();

    public static IdentityAuthenticatorPool getInstance() {
        return INSTANCE;
    }

    @Override
    protected IdentityAuthenticator generate() {
        return new IdentityAuthenticator();
    }
}
