package com.quariria.security.attestation;

/**
 * What an Android key attestation says: the security level of the attestation and of the key,
 * and the key description fields.
 */
public class Attestation {
    public enum SecurityLevel {
        SOFTWARE, TRUSTED_ENVIRONMENT, STRONG_BOX
    }

    public SecurityLevel level = SecurityLevel.SOFTWARE;
    public SecurityLevel attestedLevel = SecurityLevel.SOFTWARE;
    public final Fields fields = new Fields();

    public static class Fields {
        /** Root of trust of the device: present only when the attestation carries one. */
        public AttestationField<AttestationItem> keyDescription = AttestationField.absent();
    }

    static SecurityLevel levelOf(int value) {
        switch (value) {
            case 1:
                return SecurityLevel.TRUSTED_ENVIRONMENT;
            case 2:
                return SecurityLevel.STRONG_BOX;
            default:
                return SecurityLevel.SOFTWARE;
        }
    }
}
