// Stand-in for the SDK's hidden pair cipher (com.cipher.chars.CharPairCipher), which is not part
// of this source tree. It decodes nothing: every call fails clearly.
package com.cipher.chars;

public final class CharPairCipher {
    private CharPairCipher() {
    }

    public static void decode(char[] pair, char k0, char k1, char k2, char k3) {
        throw new IllegalStateException("hidden resource not present");
    }
}
