/*
 * Operations TrustAgent delegates to: install reports through a callback, isReady reports state,
 * and encrypt, decrypt and verify may throw NotInstalledException.
 */
package com.quariria.security.ta;

import com.quariria.security.SecurityInfo;
import com.quariria.security.ta.callback.InstallCallback;
import com.quariria.security.ta.error.NotInstalledException;

public interface TrustBackend {
    SecurityInfo getInfo();

    boolean isReady();

    byte[] encrypt(String pkg, byte[] source, byte[] extra) throws NotInstalledException;

    void install(InstallCallback callback);

    byte[] decrypt(String pkg, byte[] source, byte[] extra) throws NotInstalledException;

    boolean verify(String pkg, byte[] sign) throws NotInstalledException;
}
