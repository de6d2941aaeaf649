package com.quariria.key.security.quariria;

import android.content.Context;

import com.quariria.key.callback.internal.InitCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security.SecurityProvider;
import com.quariria.security.SecurityEngine;
import com.quariria.security.SecurityEngineImpl;
import com.quariria.security.ta.callback.InstallCallback;
import com.quariria.security.ta.error.TrustException;

/**
 * Provider over the SDK's own security engine (native library "quariria-security-engine" plus
 * the trusted application it installs). Init loads the native library, creates the engine and
 * installs the trusted application when it is not there yet.
 */
public class TaService extends SecurityProvider {
    private static final String TAG = "TaService";
    /** Code for a security engine that cannot be loaded or installed. */
    public static final int ENGINE_UNAVAILABLE = 9800;
    private static volatile SecurityEngine readyEngine;
    protected SecurityEngine securityEngine;

    /** The engine of the last successful init, or null while none is ready. */
    public static SecurityEngine getReadyEngine() {
        return readyEngine;
    }

    @Override
    public void initWithCallback(Context context, final InitCallback callback) {
        try {
            if (!SecurityEngineImpl.initializeNativeLibs()) {
                callback.onFailure(ENGINE_UNAVAILABLE);
                return;
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtils.e(TAG, "security engine native library not loaded: ", e.getMessage());
            callback.onFailure(ENGINE_UNAVAILABLE);
            return;
        }
        final SecurityEngine engine = new SecurityEngineImpl(context);
        securityEngine = engine;
        if (engine.isInstalled(context)) {
            readyEngine = engine;
            callback.onSuccess();
            return;
        }
        engine.installTAWhiteBox(context, new InstallCallback() {
            @Override
            public void onError(TrustException e) {
                callback.onFailure(e.getErrorCode());
            }

            @Override
            public void onSuccess() {
                readyEngine = engine;
                callback.onSuccess();
            }
        });
    }

    @Override
    public boolean isReady() {
        return securityEngine != null && securityEngine == readyEngine;
    }
}
