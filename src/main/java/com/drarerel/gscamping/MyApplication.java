/*
 * Sets a static reference to itself in onCreate so other code can reach the application. It also
 * holds two flags that are kept only in memory.
 */
package com.drarerel.gscamping;

import android.app.Application;

/**
 * Keeps the one application instance for static access and the in-memory load and update flags.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static MyApplication app;
    /**
     * Static and not persisted, so it resets to false whenever the process restarts.
     */
    private static boolean updateAvalible = false;
    private boolean firstLoad = true;

    public static MyApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public static boolean isUpdateAvalible() {
        return updateAvalible;
    }

    public static void setUpdateAvalible(boolean updateAvalible) {
        MyApplication.updateAvalible = updateAvalible;
    }
}
