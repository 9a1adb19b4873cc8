// Stand-in for the Google Maps Android SDK's Projection: the visible region of the camera it was taken from.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final LatLngBounds bounds;

    Projection(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(bounds);
    }
}
