// Stand-in for the SDK's hidden string cipher (com.strings.cipher.CharCipher), which is not part
// of this source tree. It decodes nothing: every call fails clearly.
package com.strings.cipher;

public final class CharCipher {
    private CharCipher() {
    }

    public static void decryptBlock(char[] pair, char k0, char k1, char k2, char k3) {
        throw new IllegalStateException("hidden resource not present");
    }
}
