// Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps.CameraUpdateFactory):
// the camera moves the app makes (to a point at a zoom; to fit bounds with padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(latLng, WebMercator.clampZoom(zoom));
            }
        });
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit inside the map less padding
     * pixels on each side; throws IllegalStateException when the padding leaves no room.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                int availW = w - 2 * padding;
                int availH = h - 2 * padding;
                if (availW <= 0 || availH <= 0) {
                    throw new IllegalStateException("View size is too small after padding is applied.");
                }
                double world = WebMercator.worldSize(0f, density);
                double west = WebMercator.x(bounds.southwest.longitude, world);
                double east = WebMercator.x(bounds.northeast.longitude, world);
                if (east < west) {
                    east += world;
                }
                double north = WebMercator.y(bounds.northeast.latitude, world);
                double south = WebMercator.y(bounds.southwest.latitude, world);
                double dx = east - west;
                double dy = south - north;
                float zoom;
                if (dx <= 0 && dy <= 0) {
                    zoom = WebMercator.MAX_ZOOM;
                } else {
                    double scale = Math.min(dx > 0 ? availW / dx : Double.MAX_VALUE,
                            dy > 0 ? availH / dy : Double.MAX_VALUE);
                    zoom = (float) (Math.log(scale) / Math.log(2.0));
                }
                LatLng center = WebMercator.fromWorld(west + dx / 2.0, north + dy / 2.0, world);
                return new CameraPosition(center, WebMercator.clampZoom(zoom));
            }
        });
    }
}
