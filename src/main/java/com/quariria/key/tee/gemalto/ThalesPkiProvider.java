/*
 * Routes certificate and key operations to the inherited virtualKey object, with one opcode per
 * method. Each method first validates its inputs and returns failure code 3000 when they are null
 * or empty. It then calls virtualKey.Operation with an opcode and up to two byte arrays and passes
 * the response string to ResultFactory.fromResponse under an operation name. On success the text
 * after the first 8 characters becomes the data: most methods hex-decode it, fetchCertificate
 * attaches it as a string, and storeCertificate attaches nothing. Any Exception is turned into a
 * result by ResultFactory.fromException.
 */
package com.quariria.key.tee.gemalto;

import com.quariria.key.cert.model.CertData;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security.CryptoResult;
import com.quariria.key.security.cert.bean.CertificateInfo;
import com.quariria.key.util.encoders.Hex;

/**
 * 基于证书的PKI操作
 */
public final class ThalesPkiProvider extends GemaltoTa {

    /**
     * certificateSlot must lie between 0 and 6 inclusive, so 7 or -1 returns code 3000 before the
     * device is called.
     */
    @Override
    public CryptoResult fetchCertificate(byte[] privateKeyId, int certificateSlot) {
        CryptoResult ret;
        try {
            if (virtualKey == null || privateKeyId == null || privateKeyId.length == 0
                    || certificateSlot < 0 || certificateSlot > 6) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x28, privateKeyId, null);
            ret = ResultFactory.fromResponse("getCertificate", msg);
            if (ret.isSuccess()) {
                // substring(8) throws if the response is shorter than 8 chars; the catch then
                // replaces the success result with one from fromException.
                ret.withData(msg.substring(8));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    /**
     * An empty cert passes this check, unlike the arrays other methods test. A null certData
     * throws inside the check, and the catch turns that into a result. Both cert and the bytes
     * exported from certData are sent.
     */
    @Override
    public CryptoResult storeCertificate(byte[] cert, CertData certData) {
        CryptoResult ret;
        try {
            if (virtualKey == null || cert == null
                    || !certData.isValidCertType()) {
                return CryptoResult.failureWithCode(3000).withMessage("数据不合法，无法存储");
            }

            String msg = virtualKey.Operation((byte) 0x29, cert, certData.exportCertBytes());
            ret = ResultFactory.fromResponse("storeCertificate", msg);
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    /**
     * Sends only the root certificate, with null as the second operand; the name given to
     * fromResponse differs from the method name.
     */
    @Override
    public CryptoResult requestAuthWithRootCertificate(byte[] rootCert) {
        CryptoResult ret;
        try {
            if (virtualKey == null || rootCert == null || rootCert.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x2D, rootCert, null);
            ret = ResultFactory.fromResponse("requestAuthWithSERootCertificate", msg);
            if (ret.isSuccess()) {
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    /**
     * Both arrays must be non-empty. data goes first and cert second, the same order
     * decryptWithCertificate uses with its own opcode.
     */
    @Override
    public CryptoResult encryptWithCertificate(byte[] data, byte[] cert) {
        CryptoResult ret;
        try {
            if (virtualKey == null || data == null || data.length == 0
                    || cert == null || cert.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x2F, data, cert);
            ret = ResultFactory.fromResponse("encryptWithCertificate", msg);
            if (ret.isSuccess()) {
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    /**
     * Sends data before rootCert, the reverse of requestSessionWithCertificate, which sends cert
     * first.
     */
    @Override
    public CryptoResult requestSessionWithRootCertificate(byte[] data, byte[] rootCert) {
        CryptoResult ret;
        try {
            if (virtualKey == null || data == null || data.length == 0
                    || rootCert == null || rootCert.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x2E, data, rootCert);
            ret = ResultFactory.fromResponse("requestSessionWithSERootCertificate", msg);
            if (ret.isSuccess()) {
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    @Override
    public CryptoResult decryptWithCertificate(byte[] data, byte[] cert) {
        CryptoResult ret;
        try {
            if (virtualKey == null || data == null || data.length == 0
                    || cert == null || cert.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x30, data, cert);
            ret = ResultFactory.fromResponse("decryptWithCertificate", msg);
            if (ret.isSuccess()) {
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    @Override
    public CryptoResult requestAuthWithCertificate(byte[] cert) {
        CryptoResult ret;
        try {
            if (virtualKey == null || cert == null || cert.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x2B, cert, null);
            // Logs the raw device reply at debug level before it is parsed.
            LogUtils.d(this, "requestAuthWithCertificate result " + msg);
            ret = ResultFactory.fromResponse("requestAuthWithCertificate", msg);
            if (ret.isSuccess()) {
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    @Override
    public CryptoResult generateCsr(byte[] privateKeyId, int keySize, CertificateInfo certName) {
        CryptoResult ret;
        try {
            if (virtualKey == null || privateKeyId == null || privateKeyId.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x2A, privateKeyId, null);
            ret = ResultFactory.fromResponse("generateCSR", msg);
            if (ret.isSuccess()) {
                // The payload is hex-decoded into bytes before it is attached.
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

    /**
     * Requires both cert and clientMessage to be non-empty, sends cert first, and logs the raw
     * reply as requestAuthWithCertificate does.
     */
    @Override
    public CryptoResult requestSessionWithCertificate(byte[] cert, byte[] clientMessage) {
        CryptoResult ret;
        try {
            if (virtualKey == null || cert == null || cert.length == 0
                    || clientMessage == null || clientMessage.length == 0) {
                return CryptoResult.failureWithCode(3000).withMessage("");
            }

            String msg = virtualKey.Operation((byte) 0x2C, cert, clientMessage);
            LogUtils.d(this, "requestSessionWithCertificate result " + msg);
            ret = ResultFactory.fromResponse("requestSessionWithCertificate", msg);
            if (ret.isSuccess()) {
                ret.withData(Hex.decode(msg.substring(8)));
            }
        } catch (Exception e) {
            ret = ResultFactory.fromException(e);
        }
        return ret;
    }

}
