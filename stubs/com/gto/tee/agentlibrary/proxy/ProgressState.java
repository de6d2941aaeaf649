// Stand-in for the Gemalto TEE agent's install progress (com.gto.tee.agentlibrary.proxy), a device
// vendor library not served here. Members the SDK calls.
package com.gto.tee.agentlibrary.proxy;

public final class ProgressState {
    private final int percent;

    public ProgressState(int percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        return percent + "%";
    }
}
