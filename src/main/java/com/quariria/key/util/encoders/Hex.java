/*
 * Converts between bytes and lowercase hex text, two characters per byte, high nibble first.
 */
package com.quariria.key.util.encoders;

/** Hex codec for key material and encrypted payloads. */
public final class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private Hex() {
    }

    /**
     * Null gives an empty array. Surrounding whitespace is trimmed first; after that, an odd
     * length or any non-hex character throws. Letters may be upper or lower case, so "0A" and "0a"
     * both decode to byte 10.
     */
    public static byte[] decode(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.trim();
        if ((s.length() & 1) != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("invalid hex at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xf removes the sign extension from the shift. Byte -1 gives 'f' then
            // 'f', not a negative index.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] encode(byte[] data) {
        return toHexString(data).getBytes();
    }
}
