// Stand-in for the Google Maps Android SDK's BitmapDescriptor: the image of a marker, kept as a drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
