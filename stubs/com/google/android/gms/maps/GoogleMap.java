// Stand-in for Google Maps' GoogleMap: markers and camera are kept as plain state, nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    final List<Marker> markers = new ArrayList<Marker>();
    CameraPosition cameraPosition;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Sets the camera at once, with no animation and no callback.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }
}
