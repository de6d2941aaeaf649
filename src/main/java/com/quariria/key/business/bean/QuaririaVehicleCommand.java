/*
 * Immutable command value: the Builder collects vin, code and tag, and create() copies them once
 * into final fields, so later Builder changes don't reach commands already created.
 */
package com.quariria.key.business.bean;

/**
 * One vehicle command: target VIN, command code, and an optional tag (13 = temperature, where
 * the code carries the value).
 */
public class QuaririaVehicleCommand {
    private final String vin;
    private final int commandCode;
    private final byte tag;

    private QuaririaVehicleCommand(Builder builder) {
        this.vin = builder.vin;
        this.commandCode = builder.commandCode;
        this.tag = builder.tag;
    }

    public String getVin() {
        return vin;
    }

    public int getCommandCode() {
        return commandCode;
    }

    public byte getTag() {
        return tag;
    }

    public static class Builder {
        private String vin;
        private int commandCode;
        private byte tag;

        public Builder setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public Builder initWithCode(int commandCode) {
            this.commandCode = commandCode;
            return this;
        }

        public Builder initWithTag(byte tag) {
            this.tag = tag;
            return this;
        }

        /**
         * No checks happen here: an unset vin stays null and an unset code or tag stays 0; one
         * Builder can create several commands, each a snapshot of its values at that moment.
         */
        public QuaririaVehicleCommand create() {
            return new QuaririaVehicleCommand(this);
        }
    }
}
