// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps.GoogleMap), whose renderer comes
// from Google Play services: a plain map that keeps its markers, camera (target and zoom), map type
// and style, and is drawn by its MapView. A camera move ends with the camera idle listener being
// called from the main looper. Tests read getMarkers() and tap a marker with performMarkerClick().
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId;
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), WebMercator.MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private boolean idlePending;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        Marker marker = new Marker("m" + (nextMarkerId++), options, new Runnable() {
            @Override
            public void run() {
                view.invalidate();
            }
        });
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** The markers now on the map, oldest first (a copy). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.mapWidth(), view.mapHeight(), view.density());
        view.invalidate();
        scheduleCameraIdle();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(), view.density());
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    /**
     * Taps a marker, as a user would: the click listener is called, and unless it returns true the
     * camera centres on the marker (as the real map's default does). Returns the listener's answer.
     */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("the marker is not on this map: " + marker);
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
        }
        return consumed;
    }

    /** Returns false (and keeps the old style) when the style is not a JSON array. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            mapStyle = null;
            view.invalidate();
            return true;
        }
        try {
            new JSONArray(style.getJson());
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        mapStyle = style;
        view.invalidate();
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        this.mapType = type;
        view.invalidate();
    }

    /** One idle call after the current burst of camera moves, to the listener set at that time. */
    private void scheduleCameraIdle() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                idlePending = false;
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }
}
