package com.quariria.key.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setting strings of '0'/'1' characters, where the character at index i is setting i.
 */
public final class BitTools {
    private BitTools() {
    }

    /** Index to on/off for every '0' or '1' character; other characters are left out. */
    public static Map<Integer, Boolean> bitStringToMap(String bitString) {
        Map<Integer, Boolean> map = new LinkedHashMap<>();
        if (bitString == null) {
            return map;
        }
        for (int i = 0; i < bitString.length(); i++) {
            char c = bitString.charAt(i);
            if (c == '1' || c == '0') {
                map.put(i, c == '1');
            }
        }
        return map;
    }

    /**
     * Puts bit at index. A string too short for the index is first filled with '1', the value of a
     * setting never stored (the default profile is all ones). A negative index changes nothing.
     */
    public static String replaceAtAndFill(String bitString, int index, String bit) {
        StringBuilder sb = new StringBuilder(bitString == null ? "" : bitString);
        if (index < 0) {
            return sb.toString();
        }
        while (sb.length() <= index) {
            sb.append('1');
        }
        sb.replace(index, index + 1, bit);
        return sb.toString();
    }
}
