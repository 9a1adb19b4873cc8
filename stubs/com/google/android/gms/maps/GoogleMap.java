// Stand-in for the Google Maps Android SDK's GoogleMap: keeps its markers, camera and listeners; nothing is drawn.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    // Package-visible so tests can reach the markers and fire the listeners.
    final List<Marker> markers = new ArrayList<>();
    OnMapClickListener mapClickListener;
    OnCameraChangeListener cameraChangeListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;
    boolean myLocationEnabled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private LatLngBounds fitted;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitted = update.bounds;
            LatLng sw = fitted.southwest, ne = fitted.northeast;
            double span = ne.longitude - sw.longitude;
            if (span <= 0) span += 360;
            double lng = sw.longitude + span / 2;
            target = new LatLng((sw.latitude + ne.latitude) / 2, lng > 180 ? lng - 360 : lng);
            // The real map fits the bounds to its view size and padding; this stub ignores both
            // and takes the zoom as log2(360/span), so a 90-degree span gives zoom 2.
            zoom = (float) (Math.log(360 / span) / Math.log(2));
        } else {
            fitted = null;
            target = update.target;
            if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        }
        final OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            final CameraPosition position = getCameraPosition();
            handler.post(() -> listener.onCameraChange(position));
        }
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /** The visible region: the bounds last fitted, else a box around the target that halves with each zoom level. */
    public Projection getProjection() {
        if (fitted != null) return new Projection(fitted);
        double halfLng = 180 / Math.pow(2, zoom);
        double halfLat = halfLng * Math.cos(Math.toRadians(target.latitude));
        return new Projection(new LatLngBounds(
                new LatLng(Math.max(-90, target.latitude - halfLat), target.longitude - halfLng),
                new LatLng(Math.min(90, target.latitude + halfLat), target.longitude + halfLng)));
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        // Posted at once to the main thread, unlike the real map, which calls it only when the map
        // has finished rendering.
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Only records the flag; the real map throws SecurityException when location permission has
     * not been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
