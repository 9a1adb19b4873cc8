// Stand-in for the Google Maps Android SDK's Marker: a marker on the map, made from its options; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    final MarkerOptions options;
    private final List<Marker> owner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        owner.remove(this);
    }
}
