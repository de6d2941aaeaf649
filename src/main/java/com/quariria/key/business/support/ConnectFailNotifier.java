/*
 * Reports a failed connect in three steps, in this order: it logs the failure, broadcasts it to
 * the alive service, then posts it to the vehicle listener. The first two steps run on the
 * caller's thread.
 */
package com.quariria.key.business.support;

import com.quariria.key.business.AliveServiceBroadcaster;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.core.SdkHolder;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.util.AresLog;

/** Reports a failed connect: logged, told to the alive service and to the listener on the main thread. */
public final class ConnectFailNotifier {

    private ConnectFailNotifier() {
    }

    public static void notifyFail(QuaririaVehicleProperty property, final QuaririaException exception) {
        // A null property is still reported, with a null VIN at every step.
        final String vin = property == null ? null : property.getVin();
        AresLog.logConnectFail(vin, exception);
        AliveServiceBroadcaster.broadcastConnectFailed(SdkContext.getContext(), vin);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The listener is looked up when the posted task runs, not when notifyFail is
                // called.
                SdkHolder.getInstance().getVehicleListener().onConnectFail(vin, exception);
            }
        });
    }
}
