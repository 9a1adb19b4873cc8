package com.drarerel.gscamping.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarerel.gscamping.Data.DataAccess;

/**
 * Checks for and stages a data update. applyOutstandingUpdates does the work on a background
 * task and stops this service through the given context when that task finishes.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DataAccess(this).applyOutstandingUpdates();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
