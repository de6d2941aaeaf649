package com.quariria.key.tee.gemalto;

/**
 * Provider for AES keys in the Thales (Gemalto) TEE; init and session info come from GemaltoTa.
 */
public final class ThalesAesProvider extends GemaltoTa {
}
