/*
 * Backend that forwards five operations to the securityEngine inherited from TaService. Each
 * method hex-encodes its first byte-array argument into a string and calls the matching engine
 * method. It then maps the engine's response to a CryptoResult: a success carrying the engine's
 * data, or a failure carrying the engine's code. Operations not overridden here come from the
 * superclasses.
 */
package com.quariria.key.security.quariria;

import com.quariria.key.security.CryptoResult;
import com.quariria.key.tools.ByteTools;
import com.quariria.security.SecurityResponse;

public final class AesTaProvider extends TaService {


    @Override
    public final CryptoResult decryptData(byte[] cipher, byte[] algorithm) {
        // A null or empty cipher reaches the engine as an empty string rather than being rejected
        // here.
        String cipherStr = "";
        if (cipher != null && cipher.length != 0) {
            cipherStr = ByteTools.hexBytes2String(cipher);
        }
        // Only the cipher is hex-encoded; the algorithm bytes are passed to the engine as they
        // are.
        SecurityResponse result = securityEngine.decryptData(cipherStr, algorithm);

        if (result.isSuccess()) {
            return CryptoResult.success().withData(result.data);
        }

        return CryptoResult.failureWithCode(result.code);
    }


    @Override
    public final CryptoResult requestAuth(byte[] contentChallenge) {
        String challenge = "";
        if (contentChallenge != null && contentChallenge.length != 0) {
            challenge = ByteTools.hexBytes2String(contentChallenge);
        }

        // The engine takes the challenge as a hex string; success attaches the engine's data, and
        // failure keeps the engine's code instead of the generic 9800.
        SecurityResponse security = securityEngine.requestAuth(challenge);

        if (security.isSuccess()) {
            return CryptoResult.success().withData(security.data);
        }
        return CryptoResult.failureWithCode(security.code);
    }

    @Override
    public final CryptoResult requestSession(byte[] enterpriseCommand, byte[] iccFciData) {
        String command = "";
        if (enterpriseCommand != null && enterpriseCommand.length != 0) {
            command = ByteTools.hexBytes2String(enterpriseCommand);
        }

        // The ICC FCI bytes go through unconverted, unlike the command, which is hex-encoded.
        SecurityResponse response = securityEngine.requestSession(command, iccFciData);


        if (response.isSuccess()) {
            return CryptoResult.success().withData(response.data);
        }
        return CryptoResult.failureWithCode(response.code);
    }


    @Override
    public final CryptoResult encryptData(byte[] source, byte[] keyIndex) {
        String cipherStr = "";
        if (source != null && source.length != 0) {
            cipherStr = ByteTools.hexBytes2String(source);
        }
        // Same pattern as decryptData: the source is hex-encoded, the key index stays raw, and a
        // null or empty source becomes an empty string.
        SecurityResponse result = securityEngine.encryptData(cipherStr, keyIndex);
        if (result.isSuccess()) {
            return CryptoResult.success().withData(result.data);
        }

        return CryptoResult.failureWithCode(result.code);
    }


    @Override
    public final CryptoResult verifySession(byte[] signCode, byte[] challenge) {
        String code = "";
        if (signCode != null && signCode.length != 0) {
            code = ByteTools.hexBytes2String(signCode);
        }
        // This engine call returns a bare int; zero is success with no data attached, and any
        // other value becomes the failure's error code.
        int result = securityEngine.verifySession(code, challenge);
        if (result == 0) {
            return CryptoResult.success();
        }
        return CryptoResult.failureWithCode(result);
    }
}
