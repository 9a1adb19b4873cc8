package com.drarerel.gscamping;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.drarerel.gscamping.Activities.AllNotesActivity;
import com.drarerel.gscamping.Activities.FavoritesActivity;
import com.drarerel.gscamping.Activities.MainActivity;
import com.drarerel.gscamping.Activities.NoteActivity;
import com.drarerel.gscamping.Activities.OfferActivity;
import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Activities.SearchActivity;
import com.drarerel.gscamping.Activities.SearchResultsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The phone's part: what a device gives the app before and while it runs. */
public final class Phone {
    public static final double LAT = 29.9, LNG = -95.4;
    /** The bundled data's version: its date, 12/17/2026 12:00 UTC, in Unix seconds. */
    public static final long DATA_VERSION = 1797508800L;

    private Phone() {
    }

    /**
     * A cold start in a new process (the app's static caches and location fix start empty); the
     * app's fixed data path on a device, pointed at this run's data folder; Maps installed.
     */
    public static Application prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcess();
        // The device path is a real folder, emptied for each test, and the test's database folder
        // links to it, so work still running from an earlier test can't replace the link.
        Path device = Paths.get("/data/data/com.drarerel.gscamping/databases");
        Path dbs = app.getDatabasePath("x").getParentFile().toPath();
        if (!Files.isSymbolicLink(dbs)) {
            if (Files.isSymbolicLink(device)) Files.delete(device);
            Files.createDirectories(device);
            for (File f : device.toFile().listFiles()) f.delete();
            Files.createDirectories(dbs.getParent());
            Files.deleteIfExists(dbs);
            Files.createSymbolicLink(dbs, device);
        }
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        return app;
    }

    private static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{MainActivity.class, SearchActivity.class, SearchResultsActivity.class,
                ParkDetailsActivity.class, FavoritesActivity.class, OfferActivity.class, NoteActivity.class,
                AllNotesActivity.class, LocationKit.class}) {
            for (Field f : c.getDeclaredFields()) {
                // the screens' static fields; the one LocationKit's fix and manager
                boolean kit = c == LocationKit.class;
                if (Modifier.isFinal(f.getModifiers()) || Modifier.isStatic(f.getModifiers()) == kit) continue;
                f.setAccessible(true);
                Object owner = kit ? LocationKit.INSTANCE : null;
                Object v = f.get(owner);
                if (v instanceof Map) ((Map<?, ?>) v).clear();
                else if (f.getType() == int.class) f.setInt(owner, 0);
                else if (!f.getType().isPrimitive()) f.set(owner, null);
            }
        }
        MyApplication.setUpdateAvalible(false);
    }

    public static void grantLocation(boolean withFix) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (withFix) {
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(LAT);
            fix.setLongitude(LNG);
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    /** Starts the app's launch intent, as the launcher does. */
    public static ActivityController<Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
