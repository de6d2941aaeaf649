// Stand-in for the SDK's hidden runtime cipher (com.cipher.runtime.CharCipher), which is not part
// of this source tree. It decodes nothing: every call fails clearly.
package com.cipher.runtime;

public final class CharCipher {
    private CharCipher() {
    }

    public static void process(char[] block, int[] key, boolean encrypt) {
        throw new IllegalStateException("hidden resource not present");
    }
}
