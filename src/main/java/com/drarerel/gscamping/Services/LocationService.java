/*
 * A started service that, on each start request, fetches the location manager and asks LocationKit
 * to begin tracking, with this service as the context.
 */
package com.drarerel.gscamping.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

import com.drarerel.gscamping.LocationKit;

/**
 * Hands the system location manager to LocationKit, which keeps the latest fix.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationKit.INSTANCE.beginLocationTracking(lm, this);
        // The system does not restart the service after killing it unless start requests are
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
