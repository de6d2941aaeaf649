// Stand-in for the SDK's VmExecutor (com.quariria.security.interpreter.VmExecutor), the driver
// that runs the trusted application's virtualised code on BytecodeInterpreter. Its programs are
// hidden resources that are not part of this source tree, so it runs nothing: install reports an
// error and every other call fails clearly.
package com.quariria.security.interpreter;

import android.content.Context;

import com.quariria.security.SecurityInfo;
import com.quariria.security.ta.TrustBackend;
import com.quariria.security.ta.callback.InstallCallback;

public final class VmExecutor implements TrustBackend {

    public VmExecutor(Context context) {
    }

    @Override
    public SecurityInfo getInfo() {
        throw new IllegalStateException("hidden resource not present");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public byte[] encrypt(String pkg, byte[] source, byte[] extra) {
        throw new IllegalStateException("hidden resource not present");
    }

    @Override
    public void install(InstallCallback callback) {
        throw new IllegalStateException("hidden resource not present");
    }

    @Override
    public byte[] decrypt(String pkg, byte[] source, byte[] extra) {
        throw new IllegalStateException("hidden resource not present");
    }

    @Override
    public boolean verify(String pkg, byte[] sign) {
        throw new IllegalStateException("hidden resource not present");
    }
}
