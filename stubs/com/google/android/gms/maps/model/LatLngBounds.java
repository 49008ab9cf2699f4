// Stand-in for Google Maps' LatLngBounds (com.google.android.gms.maps.model.LatLngBounds): a plain
// latitude/longitude rectangle (south-west and north-east corners). Bounds that cross the 180th
// meridian (west longitude greater than east) are understood by contains() and getCenter(); the
// Builder takes the plain minimum and maximum of the longitudes it is given.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        boolean latOk = southwest.latitude <= point.latitude && point.latitude <= northeast.latitude;
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = point.longitude;
        boolean lngOk = west <= east ? (west <= lng && lng <= east) : (west <= lng || lng <= east);
        return latOk && lngOk;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2.0 : (west + east + 360.0) / 2.0;
        return new LatLng(lat, lng);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /** Throws IllegalStateException when no point was included, as the real builder does. */
        public LatLngBounds build() {
            if (Double.isInfinite(south)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
