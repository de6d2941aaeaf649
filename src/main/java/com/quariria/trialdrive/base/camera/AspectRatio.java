package com.quariria.trialdrive.base.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable class for describing proportional relationship between width and height.
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {
    private static final androidx.collection.SparseArrayCompat<androidx.collection.SparseArrayCompat<AspectRatio>> cache = new androidx.collection.SparseArrayCompat<>(16);
    private final int numerator;
    private final int denominator;
    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            // Reads numerator, then denominator, the order writeToParcel writes them. Going
            // through of() reduces the pair and reuses any instance already built for it.
            return AspectRatio.of(in.readInt(), in.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    private AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * 计算最大公约数
     */
    private static int gcd(int x, int y) {
        // Euclid's algorithm. For example, gcd(1920, 1080) is 120. gcd(0, 0) is 0, so of(0, 0)
        // divides by zero.
        while (y != 0) {
            int z = x;
            x = y;
            y = z % y;
        }

        return x;
    }

    /**
     * Get an instance matched with the given {@code width} and {@code height}.
     *
     * @param width The width.
     * @param height The height.
     * @return An instance.
     */
    public static AspectRatio of(int width, int height) {
        // Reduced first, so 1920x1080 and 16x9 both become 16:9. A new instance is built only when
        // the lookup by width, then by height, finds none.
        int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        androidx.collection.SparseArrayCompat<AspectRatio> arrayForWidth = cache.get(width);
        if (arrayForWidth == null) {
            AspectRatio ratio = new AspectRatio(width, height);
            arrayForWidth = new androidx.collection.SparseArrayCompat<>();
            arrayForWidth.put(height, ratio);
            cache.put(width, arrayForWidth);
            return ratio;
        } else {
            AspectRatio ratio = arrayForWidth.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                arrayForWidth.put(height, ratio);
            }
            return ratio;
        }
    }

    @Override
    public int compareTo(AspectRatio another) {
        // Equal ratios compare as 0. Otherwise the float values decide, so 16:9 (1.78) sorts after
        // 4:3 (1.33).
        if (equals(another)) {
            return 0;
        } else if (getRatio() - another.getRatio() > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns {@code true} if this instance represents the same ratio as {@code size}.
     *
     * @param size A {@link CameraSize}.
     * @return Whether this instance represents the same ratio.
     */
    public boolean matches(CameraSize size) {
        // Reduces the size the same way as of(), so 1280x720 matches 16:9.
        final int gcd = gcd(size.getWidth(), size.getHeight());
        final int numerator = size.getWidth() / gcd;
        final int denominator = size.getHeight() / gcd;
        return this.numerator == numerator && this.denominator == denominator;
    }

    /** @return The width divided by the height. */
    public float getRatio() {
        return (float) numerator / denominator;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio that = (AspectRatio) o;
            return this.numerator == that.numerator && this.denominator == that.denominator;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return denominator ^ ((numerator << 16) | (numerator >>> 16));
    }

    @Override
    public String toString() {
        return numerator + ":" + denominator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numerator);
        dest.writeInt(denominator);
    }
}
