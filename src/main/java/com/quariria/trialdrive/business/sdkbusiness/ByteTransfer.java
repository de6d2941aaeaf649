package com.quariria.trialdrive.business.sdkbusiness;

 class ByteTransfer {

    /**
     * 字节转二进制
     *
     * @param bt 须转化字节char
     * @return 二进制
     */
    static String byte2bits(byte bt) {

        // OR with 256 sets bit 8, so the binary string has at least nine digits and the last eight
        // are the byte, zero-padded. For example, 5 gives "100000101" and then "00000101". A
        // negative byte gives 32 digits, but the last eight are still its bits. Index 0 is bit 7.
        int unsignedByte = bt | 256;
        String bits = Integer.toBinaryString(unsignedByte);
        int length = bits.length();
        return bits.substring(length - 8, length);
    }

    /**
     * byte转int
     *
     * @param b byte
     * @return int
     */
    static int byteToInt(byte b) {
        return (b & 0xff);
    }

    /**
     * byte 转int
     *
     * @param b byte
     * @return int
     */
    static int byteToIntP(byte b) {
        int bb = (b & 0xff);
        // Raw values outside 10..80 count as invalid and become 0.
        if (bb < 10 || bb > 80) {
            bb = 0;
        }
        return bb;
    }

    /**
     * byte 转int
     *
     * @param b byte
     * @return int
     */
    static int byteToIntC(byte b) {
        int bb = (b & 0xff);
        if (bb < 10 || bb > 170) {
            bb = 0;
        } else {

            // Raw 10..170 maps to -40..120. Anything else becomes 0.
            bb = bb - 50;
        }
        return bb;
    }

    /**
     * byte 数组转 int 型
     * @param b byte数组，b[3]代表低字节
     */
    static int byteArrayToInt(final byte[] b) {
        // Big-endian: b[0] is the high byte. Needs at least four elements.
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }
}
