// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps): called with the map
// once MapView.getMapAsync has it ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
