package com.quariria.security.attestation;

/**
 * Root of trust of the attested device: whether its bootloader is locked (trusted) and its
 * verified-boot state.
 */
public class AttestationItem {
    public enum VerifyState {
        VERIFIED, SELF_SIGNED, UNVERIFIED, FAILED
    }

    public boolean trusted;
    public VerifyState verifyState = VerifyState.UNVERIFIED;
}
