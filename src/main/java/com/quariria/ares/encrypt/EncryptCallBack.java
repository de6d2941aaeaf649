package com.quariria.ares.encrypt;

/**
 * Encrypts an analytics payload before it would be uploaded.
 */
public interface EncryptCallBack {
    String onEncrypt(String data);
}
