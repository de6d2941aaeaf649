package com.quariria.key.tee.gemalto;

import com.quariria.key.security.CryptoResult;

/**
 * Turns a Thales virtual key reply into a CryptoResult. A reply starts with an 8-hex-digit status
 * (0 = success) followed by the data.
 */
final class ResultFactory {
    private ResultFactory() {
    }

    static CryptoResult fromResponse(String operation, String response) {
        if (response == null || response.length() < 8) {
            return CryptoResult.failure().withMessage(operation + ": empty reply");
        }
        int status;
        try {
            status = (int) Long.parseLong(response.substring(0, 8), 16);
        } catch (NumberFormatException e) {
            return CryptoResult.failure().withMessage(operation + ": unreadable reply");
        }
        if (status == 0) {
            return CryptoResult.success();
        }
        return CryptoResult.failureWithCode(status).withMessage(operation + " failed");
    }

    static CryptoResult fromException(Exception e) {
        return CryptoResult.failure().withMessage(String.valueOf(e.getMessage()));
    }
}
