package com.quariria.key.business.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Times of the links that dropped by themselves, per vin. */
public final class DisconnectRecorder {
    private static final Map<String, List<Long>> DROPS = new HashMap<>();

    private DisconnectRecorder() {
    }

    public static synchronized void recordPassiveDisconnect(String vin) {
        List<Long> times = DROPS.get(vin);
        if (times == null) {
            times = new ArrayList<>();
            DROPS.put(vin, times);
        }
        times.add(System.currentTimeMillis());
    }

    /** The drops of the vin within the last windowMs; older ones are forgotten. */
    public static synchronized int countRecent(String vin, long windowMs) {
        List<Long> times = DROPS.get(vin);
        if (times == null) {
            return 0;
        }
        long since = System.currentTimeMillis() - windowMs;
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (it.next() < since) {
                it.remove();
            }
        }
        return times.size();
    }
}
