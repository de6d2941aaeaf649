package com.quariria.key.config.vehicleinfo;

import java.util.List;

/**
 * How the current vehicle model's status frame reads as named values: each field is a name, the
 * index of its first byte and its length. Set by ConfigJsonManager from the model's config.
 */
public final class VehicleInfoRegulation {
    private static final VehicleInfoRegulation INSTANCE = new VehicleInfoRegulation();
    private Regulation regulation;

    public static VehicleInfoRegulation get() {
        return INSTANCE;
    }

    public Regulation getRegulation() {
        return regulation;
    }

    public void setRegulation(Regulation regulation) {
        this.regulation = regulation;
    }

    public static final class Regulation {
        public List<Field> fields;

        public boolean isValid() {
            return fields != null && !fields.isEmpty();
        }
    }

    public static final class Field {
        public String name;
        public int index;
        public int length;
    }
}
