// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model.Marker): a marker on the
// stand-in map, with its position, title, icon and the app's tag; changes redraw the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final Runnable onChange;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Object tag;

    /** Made by GoogleMap.addMarker; onChange redraws the map. */
    public Marker(String id, MarkerOptions options, Runnable onChange) {
        this.id = id;
        this.onChange = onChange;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    /** The icon, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " " + position + (title != null ? " \"" + title + "\"" : "") + "}";
    }
}
