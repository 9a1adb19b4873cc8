// Stand-in for the Google Maps Android SDK's LatLngBounds: a box given by its south-west and north-east corners.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng p) {
        boolean lng = southwest.longitude <= northeast.longitude
                ? p.longitude >= southwest.longitude && p.longitude <= northeast.longitude
                : p.longitude >= southwest.longitude || p.longitude <= northeast.longitude;
        return lng && p.latitude >= southwest.latitude && p.latitude <= northeast.latitude;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
