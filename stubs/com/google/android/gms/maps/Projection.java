// Stand-in for Google Maps' Projection (com.google.android.gms.maps.Projection): maps between screen
// pixels and LatLng for one camera and map size (Web Mercator, no tilt or bearing).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double world;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.world = WebMercator.worldSize(camera.zoom, density);
        this.centerX = WebMercator.x(camera.target.longitude, world);
        this.centerY = WebMercator.y(camera.target.latitude, world);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        return WebMercator.fromWorld(centerX - width / 2.0 + point.x, centerY - height / 2.0 + point.y, world);
    }

    public Point toScreenLocation(LatLng location) {
        double x = WebMercator.x(location.longitude, world) - centerX;
        // Take the copy of the point nearest the centre.
        if (x > world / 2.0) {
            x -= world;
        } else if (x < -world / 2.0) {
            x += world;
        }
        double y = WebMercator.y(location.latitude, world) - centerY;
        return new Point((int) Math.round(x + width / 2.0), (int) Math.round(y + height / 2.0));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds;
        if (width >= world) {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farRight.latitude, 179.999999));
        } else {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                    new LatLng(farRight.latitude, farRight.longitude));
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
