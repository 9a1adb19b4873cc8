/*
 * Copies a bundled geographic SQLite database from assets into the app's database path when the
 * file is missing, or when the installed version code is newer than the one saved in shared
 * preferences. createDataBase runs this: it checks the file with checkDataBase, asks
 * needToUpdateBundle, and after a successful copy saves the version through
 * bumpLastUpdatedVersionNumber. createFtsTable rebuilds a full-text search table named geo from
 * zip_codes and indexes city and state. The prefs and package info loaded in the constructor are
 * the shared state that both version methods read.
 */
package com.drarerel.gscamping.Data.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.io.IOException;
import java.util.Locale;

public class GeoDatabaseHelper extends DataBaseHelper {

    private final String FTS_CREATE_TABLE = "CREATE VIRTUAL TABLE geo USING fts3(city, state, latitude, longitude)";
    private final String FTS_INSERT_DATA = "INSERT INTO geo SELECT city, state, latitude, longitude FROM zip_codes;";
    private final String GEO_INDEX_CITY = "CREATE INDEX IF NOT EXISTS geo_index_city  ON  zip_codes(city)";
    private final String GEO_INDEX_STATE = "CREATE INDEX IF NOT EXISTS geo_index_state ON  zip_codes(state)";
    private final String FTS_TABLE_NAME = "geo";
    private PackageInfo pInfo;
    private SharedPreferences prefs;

    public GeoDatabaseHelper(Context context, String db_name) {
        super(context, db_name);
        prefs = myContext.getSharedPreferences(myContext.getString(R.string.dbHelper_shared_prefs_key), Context.MODE_PRIVATE);
        try {
            pInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createDataBase() throws IOException {
        boolean dbExists = checkDataBase();
        boolean needToUpdate = false;

        try {
            // If this throws, needToUpdate stays false, so a file that already exists is kept.
            needToUpdate = needToUpdateBundle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: saved version 5 and installed versionCode 6 give needToUpdate true, so the
        // asset is copied again even though the file exists.
        if (dbExists && !needToUpdate) {
            //do nothing database exists and does not need to be updated
            Log.d(TAG, "DB exsists and no bundle update");
        } else {
            Log.d(TAG, "New Bundled GEO database found");
            // Creates the file at the target path, which copyDataBase then overwrites with the
            // asset.
            this.getReadableDatabase();
            try {
                Log.d(TAG, "Attempting to copy database");
                copyDataBase();
                // The version is saved only after the copy finishes; a copy failure throws an
                // Error first and leaves the saved version unchanged.
                bumpLastUpdatedVersionNumber();
            } catch (IOException e) {
                throw new Error(MyApplication.getApp().getString(R.string.throw_error_copying_database));
            }
        }
    }

    @Override
    public void createFtsTable() {

        //connect to the database
        if (myDataBase == null || !myDataBase.isOpen())
            myDataBase = getReadableDatabase();

        //reopen the database if it is not read-only
        if (!myDataBase.isReadOnly()) {
            myDataBase.close();
            myDataBase = getReadableDatabase();
        }

        // CREATE VIRTUAL TABLE has no IF NOT EXISTS, so dropping first lets a rebuild succeed
        // without duplicating rows.
        dropIfExists(myDataBase);

        myDataBase.execSQL(FTS_CREATE_TABLE);
        myDataBase.execSQL(FTS_INSERT_DATA);
        myDataBase.execSQL(GEO_INDEX_CITY);
        myDataBase.execSQL(GEO_INDEX_STATE);

        // The handle is closed here, so later callers must reopen it.
        myDataBase.close();
    }

    /**
     * Runs the same rebuild on the caller's handle, which is left open for the caller.
     */
    public void createFtsTable(SQLiteDatabase database) {

        dropIfExists(database);

        database.execSQL(FTS_CREATE_TABLE);
        database.execSQL(FTS_INSERT_DATA);
        database.execSQL(GEO_INDEX_CITY);
        database.execSQL(GEO_INDEX_STATE);

    }

    public void dropIfExists(SQLiteDatabase database){
        database.execSQL("DROP TABLE IF EXISTS " + FTS_TABLE_NAME);
    }

    public boolean needToUpdateBundle() throws PackageManager.NameNotFoundException {
        // A missing key returns true, so the first launch copies the bundle.
        if (prefs.contains("lastUpdatedGeoVersion")) {
            int lastUpdatedVerionNumber = prefs.getInt("lastUpdatedGeoVersion", 0);
            int currentVersionNumber = pInfo.versionCode;
            Log.d(TAG, String.format(Locale.US, "Current version %d - Last Update %d", currentVersionNumber, lastUpdatedVerionNumber));
            // return whether the app has update
            return (currentVersionNumber > lastUpdatedVerionNumber);

        }
        // no prefs entry return true
        else {
            return true;
        }
    }

    private void bumpLastUpdatedVersionNumber() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lastUpdatedGeoVersion", pInfo.versionCode);
        // commit writes synchronously, so the version is stored before createDataBase returns.
        editor.commit();
    }
}
