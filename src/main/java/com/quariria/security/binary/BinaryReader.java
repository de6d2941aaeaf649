/*
 * Reads little-endian values in order from a byte buffer: shorts, ints, and strings or byte arrays
 * that each follow a two-byte length. setBytes wraps the input and skips its first short, so all
 * later reads begin at offset 2.
 */
package com.quariria.security.binary;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class BinaryReader {
    private ByteBuffer buffer;

    public BinaryReader() {
        buffer = ByteBuffer.allocate(8192);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(2);
    }


    public short readShort() {
        return buffer.getShort();
    }

    public String readString() {
        String str = "";
        short len = buffer.getShort();
        // A length of zero, or a negative one from a prefix of 0x8000 or more, gives an empty
        // result and reads no further bytes; readBytes follows the same rule.
        if (len > 0) {
            byte[] bytes = new byte[len];
            buffer.get(bytes);
            try {
                str = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    public void setBytes(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        readShort();
    }

    public byte[] readBytes() {
        byte[] bytes = new byte[0];
        short len = buffer.getShort();
        if (len > 0) {
            bytes = new byte[len];
            buffer.get(bytes);
        }

        return bytes;
    }

    public int readInt() {
        return buffer.getInt();
    }
}
