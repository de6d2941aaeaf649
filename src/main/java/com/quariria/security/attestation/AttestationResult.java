/*
 * Reads Android key attestation data from a certificate. extractSequence takes the key description
 * extension out and parses it into an ASN.1 sequence, and the constructor maps that sequence's
 * security levels and root of trust into the Attestation fields. A certificate without the
 * extension fails in extractSequence with an IOException.
 */
package com.quariria.security.attestation;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;
import java.security.cert.X509Certificate;

/**
 * Attestation read from the key description extension of an Android keystore certificate
 * (KeyDescription: attestation security level at index 1, keymaster security level at index 3,
 * TEE-enforced authorisations at index 7, whose tag 704 is the root of trust).
 */
public class AttestationResult extends Attestation {
    private static final String KEY_DESCRIPTION_OID = "1.3.6.1.4.1.11129.2.1.17";
    private static final int TAG_ROOT_OF_TRUST = 704;

    public AttestationResult(ASN1Sequence keyDescription) {
        // levelOf maps 1 to TRUSTED_ENVIRONMENT and 2 to STRONG_BOX; 0 and any other value fall
        // back to SOFTWARE.
        level = levelOf(((ASN1Enumerated) keyDescription.getObjectAt(1)).intValueExact());
        attestedLevel = levelOf(((ASN1Enumerated) keyDescription.getObjectAt(3)).intValueExact());
        ASN1Sequence teeEnforced = (ASN1Sequence) keyDescription.getObjectAt(7);
        // Entries are scanned in order, and each match overwrites keyDescription, so if tag 704
        // appeared twice the last one would win. With no match the field stays absent.
        for (ASN1Encodable entry : teeEnforced) {
            ASN1TaggedObject tagged = (ASN1TaggedObject) entry;
            if (tagged.getTagNo() == TAG_ROOT_OF_TRUST) {
                // The base object of the tagged entry is the RootOfTrust sequence. Index 1 of it
                // is read as trusted and index 2 as the boot state.
                ASN1Sequence rootOfTrust = (ASN1Sequence) tagged.getBaseObject().toASN1Primitive();
                AttestationItem item = new AttestationItem();
                item.trusted = ((ASN1Boolean) rootOfTrust.getObjectAt(1)).isTrue();
                // The enumerated value is used as an ordinal of VerifyState: 0 VERIFIED, 1
                // SELF_SIGNED, 2 UNVERIFIED, 3 FAILED. A value of 4 or more throws
                // ArrayIndexOutOfBoundsException.
                item.verifyState = AttestationItem.VerifyState.values()[((ASN1Enumerated) rootOfTrust.getObjectAt(2)).intValueExact()];
                fields.keyDescription = AttestationField.of(item);
            }
        }
    }

    public static ASN1Sequence extractSequence(X509Certificate certificate) throws IOException {
        byte[] extension = certificate.getExtensionValue(KEY_DESCRIPTION_OID);
        if (extension == null) {
            throw new IOException("no key description in certificate");
        }
        // getExtensionValue returns the extension wrapped in a DER OCTET STRING, so one unwrap
        // yields the KeyDescription encoding that is then parsed.
        byte[] octets = ASN1OctetString.getInstance(extension).getOctets();
        return ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(octets));
    }
}
