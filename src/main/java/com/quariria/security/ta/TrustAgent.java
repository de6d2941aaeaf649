/*
 * Process-wide singleton in front of a TrustBackend, which is created as a VmExecutor by install
 * or isReady and then kept for the life of the instance. install reports results only through its
 * callback and turns a null context into a TrustException with code -1. encrypt, decrypt and
 * verify throw NotInstalledException until one of those two calls has created the backend; they do
 * not check readiness themselves.
 */
package com.quariria.security.ta;

import android.content.Context;
import android.util.Log;

import com.quariria.security.SecurityInfo;
import com.quariria.security.interpreter.VmExecutor;
import com.quariria.security.ta.callback.InstallCallback;
import com.quariria.security.ta.error.NotInstalledException;
import com.quariria.security.ta.error.TrustException;

public class TrustAgent {

    private static final String TAG = "SecurityTA";
    private static TrustAgent instance;
    /**
     * Set once by install or isReady and never cleared; only the Context of the call that creates
     * it reaches VmExecutor, and later contexts are ignored.
     */
    private TrustBackend backend;

    private TrustAgent() {

    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized TrustAgent getInstance() {
        if (instance == null) {
            instance = new TrustAgent();
        }
        return instance;
    }

    /**
     * Install a TA; the result is reported to the callback.
     *
     * @param context         Android context
     * @param installCallback receives the install result; required
     * @see InstallCallback
     */
    public final void install(Context context, InstallCallback installCallback) {
        if (installCallback == null) {
            // Without a callback nothing can receive the result, so no install is attempted and
            // the call only logs.
            Log.e(TAG, "You must set callback when installTA");
        } else {
            if (context == null) {
                // The byte constructor sets error code -1, which sets this case apart from the
                // default code 9800.
                installCallback.onError(new TrustException((byte) 0));
            } else {
                if (this.backend == null) {
                    this.backend = new VmExecutor(context);
                }

                this.backend.install(installCallback);
            }
        }
    }

    public final boolean isReady(Context context) {
        if (this.backend == null) {
            // Creates the backend just as install does, so after this call encrypt, decrypt and
            // verify no longer throw NotInstalledException, even if install was never called.
            this.backend = new VmExecutor(context);
        }

        return this.backend.isReady();
    }

    public final byte[] encrypt(String commandID, byte[] command, byte[] clientData) throws NotInstalledException {
        if (this.backend == null) {
            // Thrown only when no backend exists; the backend's own method may still throw it.
            throw new NotInstalledException();
        } else {
            return this.backend.encrypt(commandID, command, clientData);
        }
    }

    public final byte[] decrypt(String commandID, byte[] command, byte[] clientData) throws NotInstalledException {
        if (this.backend == null) {
            throw new NotInstalledException();
        } else {
            return this.backend.decrypt(commandID, command, clientData);
        }
    }

    public final SecurityInfo getInfo() {
        return this.backend.getInfo();
    }

    public final boolean verify(String type, byte[] data) throws NotInstalledException {
        if (this.backend == null) {
            throw new NotInstalledException();
        } else {
            return this.backend.verify(type, data);
        }

    }
}
