/*
 * Holds one app-wide Location in a single-instance enum. beginLocationTracking registers a shared
 * listener with every enabled provider of a LocationManager, and each update from those providers
 * overwrites the stored location. getLocation returns that stored value, or else falls back to a
 * manager's last known fix. start only launches LocationService.
 */
package com.drarerel.gscamping

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.annotation.VisibleForTesting
import android.util.Log
import com.drarerel.gscamping.Services.LocationService

enum class LocationKit {
    INSTANCE;

    private var location: Location? = null
    private var currentLocationManager: LocationManager? = null

    /**
     * One listener serves all providers, so whichever provider reports most recently sets the
     * stored location.
     */
    private val listener = object : LocationListener {

        override fun onLocationChanged(newLocation: Location) {
            location = newLocation
            Log.v("LocationKit", String.format("%f, %f", location?.latitude, location?.longitude))
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
            // Do nothing
        }

        override fun onProviderEnabled(provider: String) {
            // Do nothing
        }

        override fun onProviderDisabled(provider: String) {
            // Do nothing
        }
    }

    fun start(context: Context) {
        val intent = Intent(context, LocationService::class.java)
        context.startService(intent)
    }

    @SuppressLint("MissingPermission")
    fun beginLocationTracking(lm: LocationManager, ctx: Context) {
        // Unregistering from the previous manager first keeps repeated calls from stacking
        // listener registrations.
        currentLocationManager?.removeUpdates(listener)
        val providers = lm.getProviders(true)
        for (provider in providers) {
            // Request updates every five minutes, regardless of distance moved
            lm.requestLocationUpdates(
                provider, 300000L, 0f, listener)
            // Each provider's cached fix is used as a seed, and a null fix keeps the earlier
            // value. If providers A and B both have cached fixes, B's fix remains.
            location = lm.getLastKnownLocation(provider) ?: location
        }

        currentLocationManager = lm
    }

    @SuppressLint("MissingPermission")
    fun getLocation(ctx: Context): Location? {
        // When tracking has not begun, the system manager is fetched here only for the fallback
        // lookup; no updates are registered.
        if (currentLocationManager == null) {
            currentLocationManager =
                ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        // The stored location wins; otherwise the first entry of allProviders is asked, and that
        // list can include disabled providers.
        return location ?: currentLocationManager?.getLastKnownLocation(
            currentLocationManager?.allProviders?.get(0))
    }

    @VisibleForTesting
    fun setLocation(location: Location) {
        this.location = location
    }
}
