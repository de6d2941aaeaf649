/*
 * Wraps a value that may be missing; absent() and of(null) both store null, so in either case
 * isPresent is false and get returns null.
 */
package com.quariria.security.attestation;

/**
 * An optional attestation field.
 */
public final class AttestationField<T> {
    private final T value;

    private AttestationField(T value) {
        this.value = value;
    }

    public static <T> AttestationField<T> of(T value) {
        return new AttestationField<>(value);
    }

    public static <T> AttestationField<T> absent() {
        return new AttestationField<>(null);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
