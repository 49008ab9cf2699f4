// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model.BitmapDescriptor): a
// marker image, either a bitmap or the default pin in a hue; made by BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The bitmap, or null for a default pin. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The default pin's hue in degrees (0..360); meaningless when getBitmap() is not null. */
    public float getHue() {
        return hue;
    }
}
