/*
 * Exercises the database helpers directly, without launching the app. The tests cover whether a
 * file is installed, row counts through DataBaseHelper.performCount, backing up and restoring the
 * user file, and when a bundled file is recopied. Each test starts from Phone.prepare() in setUp
 * and calls createDataBase itself, so every expected count comes from the bundled files. The last
 * test raises the package versionCode and builds new helpers, then checks that local edits are
 * kept at an unchanged version and replaced after the raise.
 */
package com.drarerel.gscamping;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.drarerel.gscamping.Data.helpers.CampgroundsDatabaseHelper;
import com.drarerel.gscamping.Data.helpers.DataBaseHelper;
import com.drarerel.gscamping.Data.helpers.GeoDatabaseHelper;
import com.drarerel.gscamping.Data.helpers.UserDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the bundled-database install rests on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Phone.prepare();
    }

    @Test
    public void checkDataBaseAndPerformCount() throws Exception {
        CampgroundsDatabaseHelper camp = new CampgroundsDatabaseHelper(app, "campgrounds.sqlite");
        // Nothing is installed yet, so checkDataBase is false until createDataBase runs.
        assertFalse(camp.checkDataBase());
        camp.createDataBase();
        assertTrue(camp.checkDataBase());
        assertEquals(13, count(camp.getFileName(), "campgrounds", null));
        // 3 of the 13 campgrounds have state "CO".
        assertEquals(3, count(camp.getFileName(), "campgrounds", "CO"));
        assertEquals(13, count(camp.getFileName(), "camps", null));
    }

    @Test
    public void backupDbAndRestoreFromBackup() throws Exception {
        UserDatabaseHelper user = new UserDatabaseHelper(app, "user.sqlite");
        user.createDataBase();
        File live = new File(user.getFileName()), backup = new File(live.getPath() + DataBaseHelper.BACKUP);
        byte[] installed = Files.readAllBytes(live.toPath());
        // With no backup file present, a restore changes nothing and creates no backup.
        user.restoreFromBackup();
        assertFalse(backup.exists());
        assertArrayEquals(installed, Files.readAllBytes(live.toPath()));

        // A zero-filled stale backup twice the live size. backupDb must replace it entirely, not
        // just overwrite a prefix, for the next assertion to hold.
        Files.write(backup.toPath(), new byte[installed.length * 2]);
        user.backupDb();
        assertArrayEquals(installed, Files.readAllBytes(backup.toPath()));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(live.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO favorites VALUES (?, ?)", new Object[]{101, 1});
        db.close();
        // The restore brings back the backed-up bytes, dropping the inserted favourite, and keeps
        // the backup file in place.
        user.restoreFromBackup();
        assertArrayEquals(installed, Files.readAllBytes(live.toPath()));
        assertTrue(backup.exists());
    }

    @Test
    public void bundlesAreRecopiedOnlyWhenTheVersionCodeGrows() throws Exception {
        CampgroundsDatabaseHelper camp = new CampgroundsDatabaseHelper(app, "campgrounds.sqlite");
        GeoDatabaseHelper geo = new GeoDatabaseHelper(app, "geo.sqlite");
        // Before any install the two helpers differ: campgrounds reports no update needed while
        // geo reports one.
        assertFalse(camp.needToUpdateBundle());
        assertTrue(geo.needToUpdateBundle());
        camp.createDataBase();
        geo.createDataBase();
        assertFalse(camp.needToUpdateBundle());
        assertFalse(geo.needToUpdateBundle());

        // Edits made after install. At an unchanged versionCode, createDataBase must keep them:
        // the version stays DATA_VERSION + 1 and zip_codes stays empty.
        exec(camp.getFileName(), "UPDATE data_version SET version = ?", Phone.DATA_VERSION + 1);
        exec(geo.getFileName(), "DELETE FROM zip_codes");
        camp.createDataBase();
        geo.createDataBase();
        assertEquals(1, count(camp.getFileName(), "data_version", String.valueOf(Phone.DATA_VERSION + 1)));
        assertEquals(0, count(geo.getFileName(), "zip_codes", null));

        // Raising the package versionCode to 2, seen by newly built helpers, makes both files due
        // for recopy. The recopy resets the version and restores 13 camps and 12 zip codes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        camp = new CampgroundsDatabaseHelper(app, "campgrounds.sqlite");
        geo = new GeoDatabaseHelper(app, "geo.sqlite");
        assertTrue(camp.needToUpdateBundle());
        assertTrue(geo.needToUpdateBundle());
        camp.createDataBase();
        geo.createDataBase();
        assertEquals(1, count(camp.getFileName(), "data_version", String.valueOf(Phone.DATA_VERSION)));
        assertEquals(13, count(camp.getFileName(), "camps", null));
        assertEquals(12, count(geo.getFileName(), "zip_codes", null));
        // Once recopied, new helpers at versionCode 2 report no update needed.
        assertFalse(new CampgroundsDatabaseHelper(app, "campgrounds.sqlite").needToUpdateBundle());
        assertFalse(new GeoDatabaseHelper(app, "geo.sqlite").needToUpdateBundle());
    }

    /** DataBaseHelper.performCount; a value filters campgrounds by state or data_version by version. */
    private static int count(String path, String table, String value) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The filter column depends on the table: state for campgrounds, version for any other
        // table. For example, ("data_version", "5") gives "version = ?" with {"5"}, and a null
        // value counts every row.
        String where = value == null ? null : table.equals("campgrounds") ? "state = ?" : "version = ?";
        int n = DataBaseHelper.performCount(db, table, where, value == null ? null : new String[]{value});
        db.close();
        return n;
    }

    private static void exec(String path, String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }
}
