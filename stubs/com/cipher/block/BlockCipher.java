// Stand-in for the SDK's hidden block cipher (com.cipher.block.BlockCipher), which is not part of
// this source tree. It decodes nothing: every call fails clearly.
package com.cipher.block;

public final class BlockCipher {
    private BlockCipher() {
    }

    public static void transform(char[] block, int[] key, boolean encrypt) {
        throw new IllegalStateException("hidden resource not present");
    }
}
