package com.quariria.key.components.implementation.http.request;

public final class KpreHelper {
    private KpreHelper() {
    }

    /** The kpre arrives as a hex string; empty or unparseable values give 0. */
    public static long transStringKpreToLong(String kpre) {
        if (kpre == null || kpre.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseUnsignedLong(kpre.length() > 16 ? kpre.substring(kpre.length() - 16) : kpre, 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
