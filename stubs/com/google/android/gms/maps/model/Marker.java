// Stand-in for Google Maps' Marker: position, title and visibility as plain state.
package com.google.android.gms.maps.model;

public class Marker {

    private LatLng position;
    final String title;
    boolean visible = true;
    boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Only records the call; no window is drawn.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
