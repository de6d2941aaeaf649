/*
 * ParsedMessage decodes a byte array into fields in a fixed order after the leading short: a UTF-8
 * name, data bytes, extra bytes, then a little-endian int code.
 */
package com.quariria.security.binary;

public final class ProtocolMessages {


    public final static class ParsedMessage extends BinaryReader {
        public String name;
        public byte[] data;
        public int code;

        public byte[] extra;

        @Override
        public final void setBytes(byte[] bytes) {
            super.setBytes(bytes);
            this.name = readString();
            this.data = readBytes();
            this.extra = readBytes();
            this.code = readInt();
        }
    }
}
