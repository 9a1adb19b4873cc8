// Stand-in for the Google Maps Android SDK's BitmapDescriptorFactory: makes marker images from resources.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
