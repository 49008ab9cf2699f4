// Part of the Google Maps stand-in: the Web-Mercator projection the stand-in map uses. The world is
// 256 dp wide at zoom 0 and doubles with each zoom level, as on the real map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

final class WebMercator {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    static final double MAX_LATITUDE = 85.05112878;

    private WebMercator() {
    }

    /** The world's width in pixels at the zoom level. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** x in [0, world) from the longitude. */
    static double x(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    /** y in [0, world] from the latitude (0 is the north edge). */
    static double y(double latitude, double world) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    static double longitude(double x, double world) {
        return x / world * 360.0 - 180.0;
    }

    static double latitude(double y, double world) {
        double clamped = Math.max(0.0, Math.min(world, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clamped / world))));
    }

    static LatLng fromWorld(double x, double y, double world) {
        return new LatLng(latitude(y, world), longitude(x, world));
    }
}
