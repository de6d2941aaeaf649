package com.quariria.key.config.vehiclecommand.special;

/**
 * Command words of the special (non-control) vehicle commands, by SDK command id and GATT version.
 * GATT version 0 (and unset, -1) frames carry the id itself; version 1 frames carry the version-1
 * word. The single-module calibration stages are 1408, 1409 and 1410.
 */
public final class SpecialCommand {
    /** {id, word for GATT version 0, word for GATT version 1} */
    private static final int[][] WORDS = {
            {1408, 0x0580, 0x1580},
            {1409, 0x0581, 0x1581},
            {1410, 0x0582, 0x1582},
    };

    private SpecialCommand() {
    }

    /** The command word, or -1 for an unknown id. */
    public static int getCommandWord(int commandId, int gattVersion) {
        for (int[] word : WORDS) {
            if (word[0] == commandId) {
                return gattVersion == 1 ? word[2] : word[1];
            }
        }
        return -1;
    }
}
