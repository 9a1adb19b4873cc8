/*
 * Manages the bundled campgrounds SQLite database. It decides whether to copy the database shipped
 * in assets over the on-device file, then rebuilds the camps FTS3 search table from the
 * campgrounds table. SharedPreferences remember the app versionCode whose bundle was last copied,
 * and needToUpdateBundle compares it with the installed versionCode to force a recopy after an app
 * upgrade. A replacement database can also arrive from any InputStream. Both copy paths end by
 * rebuilding the search table, which closes the shared myDataBase handle.
 */
package com.drarerel.gscamping.Data.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CampgroundsDatabaseHelper extends DataBaseHelper {

    private final String TAG = "CampgroundsDBHelper";

    /* These build and fill the FTS table */
    private final String FTS_CREATE_TABLE = "CREATE VIRTUAL TABLE camps USING fts3 (id, gse_campground_id, name, city, state, latitude, longitude, " +
            "logo, section_code, pets_policy, pampered_pets, swimming," +
            "internet, amps, open_all_year, big_rig_sites, tents_policy, facilities_rating," +
            "restroom_rating, appeal_rating, star_rating, yellow_highlight_header, sort_order);";
    private final String FTS_INSERT_DATA = "INSERT INTO camps SELECT id, gse_campground_id, name, city, state, latitude, longitude, " +
            "logo, section_code, pets_policy, pampered_pets, swimming, " +
            "internet, amps, open_all_year, big_rig_sites, tents_policy, facilities_rating, " +
            "restroom_rating, appeal_rating, star_rating, yellow_highlight_header, sort_order FROM campgrounds;";

    /**
     * Indexes the source campgrounds table, not the virtual camps table. IF NOT EXISTS lets every
     * rebuild run it again without error.
     */
    private final String CAMPS_INDEX_NAME = "CREATE INDEX IF NOT EXISTS camps_index_name  ON  campgrounds(name)";
    private final String FTS_TABLE_NAME = "camps";

    /**
     * Stores the versionCode of the last bundle copy under the lastUpdatedVersionNumber key.
     */
    private SharedPreferences prefs;
    private PackageInfo pInfo;

    public CampgroundsDatabaseHelper(Context context, String db_name) {
        super(context, db_name);
        prefs = myContext.getSharedPreferences(myContext.getString(R.string.dbHelper_shared_prefs_key), Context.MODE_PRIVATE);
        try {
            // Read by needToUpdateBundle and bumpLastUpdatedVersionNumber; it stays null when the
            // package lookup fails.
            pInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public CampgroundsDatabaseHelper(Context context, String db_name, String db_path) {
        super(context, db_name, db_path);
        prefs = myContext.getSharedPreferences(myContext.getString(R.string.dbHelper_shared_prefs_key), Context.MODE_PRIVATE);
        try {
            pInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    @Override
    public void createDataBase() throws IOException {
        // Recopies when the file is missing or the installed app version is newer than the last
        // copied bundle. A package lookup failure counts as no update.
        boolean dbExists = checkDataBase();
        boolean isBundleUpdated;
        try {
            isBundleUpdated = needToUpdateBundle();
        } catch (PackageManager.NameNotFoundException e) {
            isBundleUpdated = false;
            e.printStackTrace();
        }
        if (dbExists && !isBundleUpdated) // no recreating db
            Log.d(TAG, "DB exsists and no bundle update");
        else {
            Log.d(TAG, "New Bundled campgrounds database found");
            // Opens the database through the base helper before copying, so the database file
            // exists for copyDataBase to overwrite.
            getReadableDatabase();
            try {
                Log.d(TAG, "Attempting to copy database");
                copyDataBase();
                // Reached only when the copy succeeds; on IOException the exception goes to
                // Crashlytics and the stored version is not advanced.
                bumpLastUpdatedVersionNumber();

            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
    }

    public void deleteTempDb() {
        // File.delete returns false when the file is absent, and that result is ignored.
        File dbDownload = new File(pathForDatabase(MyApplication.getApp().getString(R.string.temp_db_sqlite)));
        dbDownload.delete();
    }

    @Override
    public void createFtsTable() {
        // Reopens the handle if it is closed, then swaps a read-only handle for a writable one,
        // since the drop, create and insert all write.
        if (myDataBase == null || !myDataBase.isOpen()) {
            myDataBase = getReadableDatabase();
        }
        if (myDataBase.isReadOnly()) {
            myDataBase.close();
            myDataBase = getWritableDatabase();
        }
        // Dropping first lets the rebuild repeat. The new rows are a snapshot of campgrounds at
        // the moment of the insert.
        dropIfExists(myDataBase);
        Log.d(TAG, getDatabaseName());
        myDataBase.execSQL(FTS_CREATE_TABLE);
        myDataBase.execSQL(FTS_INSERT_DATA);
        myDataBase.execSQL(CAMPS_INDEX_NAME);

        // Reads the data version only for the log message. simpleQueryForLong takes the first
        // column of the first row and throws SQLiteDoneException when the query returns no rows.
        SQLiteStatement versionStatement = myDataBase.compileStatement(MyApplication.getApp().getString(R.string.select_version_from_data_version));
        Long newVersionNumber = versionStatement.simpleQueryForLong();
        versionStatement.close();

        // Because the handle is closed here, later users must reopen it; getDatabaseVersionNumber
        // does this itself.
        myDataBase.close();
        Log.i(TAG, String.format(Locale.US, "FTS table updated for data version %d", newVersionNumber));
    }

    /**
     * Runs the same rebuild on a caller-supplied handle, which must be writable and is left open.
     * No version is read.
     */
    public void createFtsTable(SQLiteDatabase database) {
        dropIfExists(database);
        Log.d(TAG, getDatabaseName());
        database.execSQL(FTS_CREATE_TABLE);
        database.execSQL(FTS_INSERT_DATA);
        database.execSQL(CAMPS_INDEX_NAME);
    }

    public void dropIfExists(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + FTS_TABLE_NAME);
    }

    public void copyDatabaseFromInputStream(InputStream myInput) throws IOException {
        // Overwrites the live database file in place, then rebuilds the FTS table from the new
        // campgrounds rows.
        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        streamFile(myInput, myOutput);
        createFtsTable();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    @Override
    public void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        File dbFile = new File(outFileName);
        // createNewFile does nothing if the file already exists, and FileOutputStream then
        // truncates it.
        dbFile.createNewFile();
        OutputStream myOutput = new FileOutputStream(outFileName);
        streamFile(myInput, myOutput);
        createFtsTable();
    }

    @Override
    public void restoreFromBackup() throws IOException {
        super.restoreFromBackup();
        // The version is queried after the restore, so the log shows the restored data version.
        Log.d(TAG, "Database restored to " + getDatabaseVersionNumber());
    }

    @Override
    public void backupDb() throws IOException {
        super.backupDb();
        Log.d(TAG, "Database backed up " + getDatabaseVersionNumber());
    }

    /**
     * Returns false when no version was ever stored, so only a previous copy can trigger a recopy.
     * For example, stored 41 with installed 42 gives true, while stored 42 with installed 42 gives
     * false.
     */
    public boolean needToUpdateBundle() throws PackageManager.NameNotFoundException {
        if (prefs.contains(myContext.getString(R.string.lastUpdatedVersionNumber))) {
            int lastUpdatedVersionNumber = prefs.getInt(myContext.getString(R.string.lastUpdatedVersionNumber), 0);
            int currentVersionCode = pInfo.versionCode;
            Log.d(TAG, String.format(Locale.US, "Current version %d - Last Update %d", currentVersionCode, lastUpdatedVersionNumber));
            return currentVersionCode > lastUpdatedVersionNumber;
        } else return false;

    }

    private void bumpLastUpdatedVersionNumber() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(myContext.getString(R.string.lastUpdatedVersionNumber), pInfo.versionCode);
        // apply writes to disk asynchronously, but the in-memory prefs value updates at once, so a
        // following needToUpdateBundle sees it.
        editor.apply();
    }

    /**
     * Reopens the shared handle if createFtsTable or another caller closed it, and leaves it open
     * afterwards.
     */
    private Long getDatabaseVersionNumber() {
        if (myDataBase == null || !myDataBase.isOpen()) {
            myDataBase = getReadableDatabase();
        }
        SQLiteStatement versionStatement = myDataBase.compileStatement(MyApplication.getApp().getString(R.string.select_version_from_data_version));
        Long versionNumber = versionStatement.simpleQueryForLong();
        versionStatement.close();
        return versionNumber;
    }
}
