package com.quariria.key.alive;

import com.quariria.key.business.support.DisconnectRecorder;

import java.util.HashSet;
import java.util.Set;

/**
 * Keep-alive of vehicle links: a vehicle whose link dropped by itself is reconnected when alive is
 * on for it and the link hasn't dropped too often lately.
 */
public final class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();
    /** More passive drops than this within the window stop the automatic reconnects. */
    private static final int MAX_DROPS = 3;
    private static final long DROP_WINDOW = 5 * 60 * 1000L;
    private static final Set<String> ENABLED = new HashSet<>();

    private AliveManager() {
    }

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void setAliveEnabled(String vin, boolean enabled) {
        if (enabled) {
            ENABLED.add(vin);
        } else {
            ENABLED.remove(vin);
        }
    }

    public static synchronized boolean shouldReconnect(String vin) {
        return ENABLED.contains(vin) && DisconnectRecorder.countRecent(vin, DROP_WINDOW) <= MAX_DROPS;
    }
}
