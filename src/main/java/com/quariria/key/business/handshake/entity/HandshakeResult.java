/*
 * Immutable outcome of the handshake: HandshakeExecutor builds it either with success true, the
 * first reply byte as calibrate state (0 for an empty reply) and no error, or with success false,
 * state 0 and the error.
 */
package com.quariria.key.business.handshake.entity;

import com.quariria.key.exception.QuaririaException;

/** Outcome of the handshake: the vehicle's calibrate state, or the error. */
public class HandshakeResult {
    private final boolean success;
    private final int calibrateState;
    private final QuaririaException error;

    public HandshakeResult(boolean success, int calibrateState, QuaririaException error) {
        this.success = success;
        this.calibrateState = calibrateState;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCalibrateState() {
        return calibrateState;
    }

    public QuaririaException getError() {
        return error;
    }
}
