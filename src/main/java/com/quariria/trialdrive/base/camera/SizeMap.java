/*
 * Groups camera sizes by their reduced aspect ratio. Each group is a TreeSet sorted by area, so
 * first() is the smallest size and last() the largest.
 */
package com.quariria.trialdrive.base.camera;

import androidx.collection.ArrayMap;

import java.util.SortedSet;
import java.util.TreeSet;

public class SizeMap {
    private final ArrayMap<AspectRatio, SortedSet<CameraSize>> sizesByRatio = new ArrayMap<>();

    public boolean addSize(CameraSize size) {
        // Linear search over the known ratios. matches reduces the size by its gcd; for example,
        // 1920x1080 becomes 16:9 and joins the 16:9 group.
        for (AspectRatio ratio : sizesByRatio.keySet()) {
            if (ratio.matches(size)) {
                final SortedSet<CameraSize> sizes = sizesByRatio.get(ratio);
                if (sizes.contains(size)) {
                    return false; // duplicate
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }

        SortedSet<CameraSize> sizes = new TreeSet<>();
        sizes.add(size);
        sizesByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    void clear() {
        sizesByRatio.clear();
    }

    SortedSet<CameraSize> getSizes(AspectRatio ratio) {
        // Returns null when no size of this ratio was added.
        return sizesByRatio.get(ratio);
    }
}
