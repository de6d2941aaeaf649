/*
 * Immutable camera resolution, ordered by pixel area, with equality on the exact width and height.
 */
package com.quariria.trialdrive.base.camera;

public class CameraSize implements Comparable<CameraSize> {
    private final int width;
    private final int height;


    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }



    @Override
    public int compareTo(CameraSize another) {
        // Sizes of equal area compare as 0, so a TreeSet keeps only one of them; for example,
        // 800x600 and 600x800 both give 480000.
        return width * height - another.width * another.height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean equals (Object o){
        if (o == null){
            return false;
        }else if (this == o){
            return true;
        }else if (o instanceof CameraSize){
            CameraSize cr = (CameraSize) o;
            return width == cr.width && height == cr.height;
        }
        return false;
    }

    public int hashCode(){
        return height ^ ((width << 16) | (width >>> 16));
    }

    public String toString(){
        return width + "x" + height;
    }
}
