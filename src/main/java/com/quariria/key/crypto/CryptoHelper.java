/*
 * Encrypts a string into hex and decrypts hex back into a string with an AES key. getInstance
 * builds a helper whose constructor fills the shared static keyBytes through decodeChars. encrypt
 * and decrypt look up a class and its methods by name through decodeBytes, get a working instance
 * from a static method that takes a String, set it up with keyBytes and the instance's iv, and
 * pass the input through it. The tables, charSeed, keyBytes and both counters are static, so every
 * instance and thread shares them. The static initialiser must fill the tables before any decode
 * call.
 */
package com.quariria.key.crypto;

import com.quariria.key.util.encoders.Hex;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES字符串加解密
 */
@SuppressWarnings({"unchecked", "Duplicates"})
public final class CryptoHelper {
    // 解码用的字节表
    private static byte[] byteTable;
    // Multiplied by each character index and XORed into that character in decodeChars; set once by
    // initCharTable.
    private static long charSeed;
    // 解码用的字符表
    private static char[] charTable;
    // 控制流计数器，不影响结果
    private static int flowState;
    // Static, yet every constructor call rewrites it, so all instances use the key from the most
    // recent construction; it stays empty until the first instance exists.
    private static byte[] keyBytes;
    // Despite the comment above, decodeBytes picks its branch from the parity of flowIndex+53, so
    // the order of the calls that rewrite these counters can change which branch it takes.
    private static int flowIndex;
    // 16-byte array passed as the only argument to the parameter-spec constructor in both encrypt
    // and decrypt.
    private final byte[] iv;

    static {
        // Order matters: both tables are filled before anything can decode. Traced from defaults,
        // initByteTable leaves flowState at 120, so step is 123 and flowIndex becomes 123. The odd
        // step selects 13, which skips the branch that would call superHashCode on a null
        // receiver.
        flowIndex = 1;
        initCharTable();
        initByteTable();
        keyBytes = new byte[0];
        int step = flowState + 3;
        flowIndex = step % 128;
        if ((step % 2 == 0 ? 41 : 13) != 13) {
            try {
                ((CryptoHelper) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Runs on each getInstance call. It replaces the static keyBytes with the UTF-8 bytes of the
    // 16 chars decoded from charTable at offset 20, so any char above ASCII would make the key
    // longer than 16 bytes. If the encoding lookup fails, the trace is printed and keyBytes keeps
    // its previous value.
    private CryptoHelper() {
        decodeChars(0, 20, '\u8c7e').intern();
        iv = new byte[16];

        try {
            keyBytes = decodeChars(20, 16, '\u5615').intern().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Returns a new helper on every call instead of caching one, so each call also re-derives
    // keyBytes; the counter arithmetic has no effect on the returned object.
    public static CryptoHelper getInstance() {
        CryptoHelper helper = new CryptoHelper();
        int step = flowState + 29;
        flowIndex = step % 128;
        int parity = step % 2;
        return helper;
    }

    // The steps run strictly in order: decode the argument, get the instance, build the key spec,
    // build the parameter spec from iv, set up with mode 1, UTF-8 encode, transform, then
    // hex-encode. Any step that fails stores its exception in error and leaves the labelled block.
    // A null plainText fails at getBytes and goes the same way.
    public final String encrypt(String plainText) {
        try {
            Class byteArrayClass = byte[].class;
            Throwable error;
            attempt: {
                String factoryArgument;
                try {
                    factoryArgument = decodeChars(0, 20, '\u8c7e').intern();
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                Object instance;
                try {
                    Object[] args = {factoryArgument};
                    // Static call (null target) on the class named by decodeBytes, with the
                    // decodeChars string as argument; the object it returns is the target of the
                    // setup and transform calls below.
                    instance = Class.forName(decodeBytes((byte) -byteTable[30], 45, (byte) byteTable[22]))
                            .getMethod(decodeBytes((byte) 22, (byte) (byteTable[26] - 1), (byte) byteTable[5]), String.class)
                            .invoke(null, args);
                } catch (Throwable t) {
                    // 反射调用失败时取出原始异常
                    try {
                        // Reflection wraps exceptions thrown by the invoked method, so the cause
                        // is thrown in their place, or the original Throwable when there is no
                        // cause. Only Exceptions are caught, so an Error goes straight to the
                        // outer catch without being printed.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                SecretKeySpec keySpec;
                byte[] ivBytes;
                try {
                    // Built from the shared keyBytes, so it reflects whichever instance was
                    // constructed last.
                    keySpec = new SecretKeySpec(keyBytes, "AES");
                    ivBytes = iv;
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                int specStep = flowState + 7;
                flowIndex = specStep % 128;
                int specParity = specStep % 2;
                Object paramSpec;
                try {
                    Object[] args = {ivBytes};
                    // Creates the parameter-spec object reflectively, passing iv as its single
                    // byte[] argument.
                    paramSpec = Class.forName(decodeBytes((byte) byteTable[22], (byte) byteTable[5], (byte) byteTable[22]))
                            .getDeclaredConstructor(byteArrayClass).newInstance(args);
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                try {
                    Object[] args = new Object[3];
                    args[2] = paramSpec;
                    args[1] = keySpec;
                    // Selects the mode: encrypt passes 1 and decrypt passes 2; otherwise the two
                    // setup calls are identical.
                    args[0] = 1;
                    Class.forName(decodeBytes((byte) -byteTable[30], 45, (byte) byteTable[22]))
                            .getMethod(decodeBytes((byte) byteTable[35], (byte) byteTable[22], (byte) byteTable[3]), int.class,
                                    Key.class, AlgorithmParameterSpec.class).invoke(instance, args);
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                byte[] input;
                try {
                    input = plainText.getBytes("utf-8");
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                int inputStep = flowIndex + 115;
                flowState = inputStep % 128;
                int inputParity = inputStep % 2;
                byte[] output;
                try {
                    Object[] args = {input};
                    // A single-argument byte[] method on the same instance produces the whole
                    // output in one call.
                    output = (byte[]) Class.forName(decodeBytes((byte) -byteTable[30], 45, (byte) byteTable[22]))
                            .getMethod(decodeBytes((byte) 26, (byte) byteTable[18], (byte) byteTable[31]), byteArrayClass)
                            .invoke(instance, args);
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                String hex;
                try {
                    hex = toHex(output);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                int resultStep = flowState + 83;
                flowIndex = resultStep % 128;
                int resultParity = resultStep % 2;
                return hex;
            }
            // Reached only through break attempt. The stored exception is printed, then rethrow
            // throws it unchanged, whether checked or not, and the outer catch throws it again
            // without wrapping.
            error.printStackTrace();
            throw rethrow(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Mirrors encrypt with mode 2, hex-decoding the input first and decoding the output as UTF-8.
    // When an Exception occurs it prints the trace and returns cipherHex unchanged rather than
    // throwing, so callers can tell a failure only by comparing the result with the input. Only
    // Throwables that are not Exceptions propagate.
    public final String decrypt(String cipherHex) {
        try {
            Class byteArrayClass = byte[].class;
            int startStep = flowIndex + 73;
            flowState = startStep % 128;
            int startParity = startStep % 2;
            Throwable error;
            attempt: {
                String factoryArgument;
                try {
                    factoryArgument = decodeChars(0, 20, '\u8c7e').intern();
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                Object instance;
                try {
                    Object[] args = {factoryArgument};
                    instance = Class.forName(decodeBytes((byte) -byteTable[30], 45, (byte) byteTable[22]))
                            .getMethod(decodeBytes((byte) 22, (byte) (byteTable[26] - 1), (byte) byteTable[5]), String.class)
                            .invoke(null, args);
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                SecretKeySpec keySpec;
                Object paramSpec;
                // The key spec and the parameter spec share one try, so a failure in either ends
                // the attempt through the same catch.
                try {
                    keySpec = new SecretKeySpec(keyBytes, "AES");
                    byte[] ivBytes = iv;
                    try {
                        Object[] args = {ivBytes};
                        paramSpec = Class.forName(decodeBytes((byte) byteTable[22], (byte) byteTable[5], (byte) byteTable[22]))
                                .getDeclaredConstructor(byteArrayClass).newInstance(args);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                int initStep = flowState + 41;
                flowIndex = initStep % 128;
                int initParity = initStep % 2;
                try {
                    Object[] args = new Object[3];
                    args[2] = paramSpec;
                    args[1] = keySpec;
                    args[0] = 2;
                    Class.forName(decodeBytes((byte) -byteTable[30], 45, (byte) byteTable[22]))
                            .getMethod(decodeBytes((byte) byteTable[35], (byte) byteTable[22], (byte) byteTable[3]), int.class,
                                    Key.class, AlgorithmParameterSpec.class).invoke(instance, args);
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                byte[] input;
                try {
                    // Any exception from Hex.decode lands in the fallback that returns cipherHex.
                    input = Hex.decode(cipherHex);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
                int inputStep = flowIndex + 91;
                flowState = inputStep % 128;
                int inputParity = inputStep % 2;
                byte[] output;
                try {
                    Object[] args = {input};
                    output = (byte[]) Class.forName(decodeBytes((byte) -byteTable[30], 45, (byte) byteTable[22]))
                            .getMethod(decodeBytes((byte) 26, (byte) byteTable[18], (byte) byteTable[31]), byteArrayClass)
                            .invoke(instance, args);
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                try {
                    return new String(output, "utf-8");
                } catch (Exception e) {
                    error = e;
                }
            }
            // Reached only after a failed step: the error is printed and the hex input is handed
            // back as it came in.
            error.printStackTrace();
            return cipherHex;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Sizes the builder at two chars per input byte. Each byte is masked with 0xff before
    // formatting, so it arrives as a value from 0 to 255; byte -1, for example, becomes 255. An
    // empty array gives an empty string.
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);
        int length = bytes.length;
        int step = flowIndex + 27;
        flowState = step % 128;
        int parity = step % 2;
        for (int index = 0; (index < length ? 1 : 0) == 1; index++) {
            int loopStep = flowState + 119;
            flowIndex = loopStep % 128;
            int loopParity = loopStep % 2;
            builder.append(String.format("", Integer.valueOf(bytes[index] & 0xff)));
        }
        return builder.toString();
    }

    // 从字符表解码字符串
    private static String decodeChars(int offset, int length, char key) {
        int step = flowState + 83;
        flowIndex = step % 128;
        int parity = step % 2;
        // Each char is charTable[offset+index] XORed with index*charSeed and with key, computed as
        // a long and cut to its low 16 bits. At index 0 the product is 0, so the first char is
        // just the table char XOR key. charTable must hold at least offset+length entries.
        char[] chars = new char[length];
        for (int index = 0; (index < length ? 27 : 80) == 27; index++) {
            int loopStep = flowIndex + 49;
            flowState = loopStep % 128;
            int loopParity = loopStep % 2;
            chars[index] = (char) (int) (charTable[offset + index] ^ index * charSeed ^ key);
        }
        String result = new String(chars);
        int endStep = flowIndex + 117;
        flowState = endStep % 128;
        int endParity = endStep % 2;
        return result;
    }

    // Like the static block, guards a branch on counter parity. From defaults, step is 77,
    // flowIndex 77 and next 120; 120 is even, so the division by zero is skipped and flowState is
    // left at 120 for the caller.
    private static void initByteTable() {
        int step = flowState + 77;
        flowIndex = step % 128;
        int parity = step % 2;
        byteTable = new byte[]{};
        int next = flowIndex + 43;
        flowState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
                int trap = 6 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // 从字节表解码字符串
    private static String decodeBytes(byte lengthSeed, int offset, short valueSeed) {
        // The parity of flowIndex+53 chooses between two formulas for output size, start position,
        // last index and first value, so the same arguments can give different strings depending
        // on counter state.
        int step = flowIndex + 53;
        flowState = step % 128;
        int value;
        byte[] table;
        int position;
        byte[] out;
        int last;
        int index;
        prepare: {
            if (step % 2 != 0) {
                // Odd branch: size is the negated lengthSeed, reading starts at offset+20, the
                // first value is valueSeed*108, and writing starts at index 1.
                value = valueSeed * 108;
                table = byteTable;
                int size = 0 - lengthSeed;
                position = offset + 20;
                out = new byte[size];
                last = size + 43;
                index = 1;
                if (table != null) {
                    break prepare;
                }
            } else {
                // Even branch: size is 33-lengthSeed and last is size-1, so exactly size bytes are
                // written; for example, lengthSeed 22 gives size 11 and last 10. Reading starts at
                // offset+4.
                value = 106 - valueSeed;
                table = byteTable;
                int size = 33 - lengthSeed;
                position = offset + 4;
                out = new byte[size];
                last = size - 1;
                if ((table == null ? 28 : 78) == 78) {
                    index = 0;
                    break prepare;
                }
                index = 0;
            }
            int innerStep = flowIndex + 107;
            flowState = innerStep % 128;
            int innerParity = innerStep % 2;
            // Reached only when byteTable is null: the start value is derived from position, which
            // then advances.
            value = position++ - value - 2;
        }
        // Writes the current value and stops once index equals last. Otherwise the next value is
        // the current one minus the next table byte minus 2, so value 100 with delta 5 gives 93.
        // The String(byte[], int) constructor with high byte 0 turns each byte into a char equal
        // to its unsigned value.
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            index++;
            byte delta = table[position];
            position++;
            value = value - delta - 2;
        }
    }

    // Sets the seed and table that decodeChars reads, and must run before any decodeChars call, as
    // the static block ensures.
    static void initCharTable() {
        charSeed = 4157410779635816341L;
        charTable = new char[]{};
    }

    // The unchecked cast to the inferred type parameter lets a checked exception leave methods
    // that don't declare it. The RuntimeException return type only lets callers write throw
    // rethrow(x), so the compiler treats that path as ending; the method never returns.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Referenced only from the static block's branch on a null receiver, which the traced counter
    // values skip.
    private int superHashCode() {
        return super.hashCode();
    }
}
