package com.quariria.security;

/**
 * Header of an imported key: the first 15 bytes, which go to the native engine; the rest is the
 * wrapping key checked by the trusted application.
 */
public final class KeyBlob {
    public static final int HEADER_LENGTH = 15;
    public final byte[] header;

    private KeyBlob(byte[] header) {
        this.header = header;
    }

    /** Null when the data is too short to hold a header. */
    public static KeyBlob parse(byte[] data) {
        if (data == null || data.length < HEADER_LENGTH) {
            return null;
        }
        byte[] header = new byte[HEADER_LENGTH];
        System.arraycopy(data, 0, header, 0, HEADER_LENGTH);
        return new KeyBlob(header);
    }
}
