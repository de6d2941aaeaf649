/*
 * Turns a status frame into a map from field name to a decimal string, with one entry for each
 * regulation field that fits inside the frame.
 */
package com.quariria.key.config.vehicleinfo.convert;

import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;

import java.util.HashMap;
import java.util.Map;

/** Reads a status frame as named values (unsigned, big-endian) by the model's regulation. */
public final class VehicleInfoConvertor {

    private VehicleInfoConvertor() {
    }

    public static Map<String, String> convert(byte[] status, VehicleInfoRegulation.Regulation regulation) {
        Map<String, String> info = new HashMap<>();
        for (VehicleInfoRegulation.Field field : regulation.fields) {
            // A null frame or a field outside the frame is skipped, not treated as an error; when
            // two fields share a name, put keeps the later one.
            if (status == null || field.index < 0 || field.length <= 0 || field.index + field.length > status.length) {
                continue;
            }
            long value = 0;
            for (int i = field.index; i < field.index + field.length; i++) {
                // For example, bytes 0x01 0x2C give (1<<8)|44 = 300; the 0xff mask keeps negative
                // bytes unsigned.
                value = (value << 8) | (status[i] & 0xff);
            }
            info.put(field.name, String.valueOf(value));
        }
        return info;
    }
}
