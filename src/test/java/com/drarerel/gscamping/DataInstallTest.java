/*
 * Checks the install of the bundled databases on first launch, and the recovery of a campgrounds
 * file whose search tables are damaged. The first test launches, opens the search screen and
 * queries through DataAccess. It then edits each database file directly and relaunches with the
 * first-load flag set again, expecting all three edits to survive. The second test zeroes the
 * camps full-text table pages. It expects a name search to come back empty and the file to match
 * its backup afterwards, after which the same search finds the park.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarerel.gscamping.Activities.SearchActivity;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first load installs the bundled databases and a backup; a damaged file is restored. */
@RunWith(RobolectricTestRunner.class)
public class DataInstallTest {

    @Test
    public void freshStartInstallsDatabasesAndSecondStartKeepsThem() throws Exception {
        MyApplication app = (MyApplication) Phone.prepare();
        Activity home = Phone.launch().get();
        // The parent of any getDatabasePath result is the database directory, so "x" never has to
        // exist.
        File dir = app.getDatabasePath("x").getParentFile();
        File camp = new File(dir, "campgrounds.sqlite"), geo = new File(dir, "geo.sqlite"), user = new File(dir, "user.sqlite");
        // The backup is the live name plus "_backup" and must match the installed file byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(camp.toPath()), Files.readAllBytes(new File(dir, "campgrounds.sqlite_backup").toPath()));

        // user.sqlite is checked only after the search screen is set up and the looper idled.
        home.findViewById(R.id.whereDoYouWantToGoLayout).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(SearchActivity.class, search).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(user.exists());

        DataAccess dao = new DataAccess(home);
        assertTrue(names(dao.searchCampgroundsFTSByName("Spring")).contains("Spring Creek RV Resort"));
        assertEquals("Houston", dao.searchCityStateFTS("Houston").get(0).getCity());
        assertTrue(geo.exists());
        assertEquals(Phone.DATA_VERSION, dao.getDataVersion());

        // One edit per file; a relaunch that recopied any bundle would undo it.
        exec(camp, "UPDATE data_version SET version = ?", Phone.DATA_VERSION + 1);
        exec(geo, "INSERT INTO geo VALUES (?, ?, ?, ?)", "Keptville", "TX", 30, -95);
        exec(user, "INSERT INTO recent_searches VALUES (?, ?)", "kept", 1);
        // Sets the first-load flag again, so the next launch takes the install path once more.
        app.setFirstLoad(true);
        Phone.launch();
        dao = new DataAccess(home);
        assertEquals(Phone.DATA_VERSION + 1, dao.getDataVersion());
        assertEquals(1, dao.searchCityStateFTS("Keptville").size());
        assertTrue(dao.getRecentSearches().contains("kept"));
    }

    @Test
    public void nameSearchOnDamagedCampgroundFileRestoresBackup() throws Exception {
        Application app = Phone.prepare();
        Activity home = Phone.launch().get();
        File camp = app.getDatabasePath("campgrounds.sqlite");
        byte[] backup = Files.readAllBytes(new File(camp.getPath() + "_backup").toPath());
        damageSearchTable(camp);

        DataAccess dao = new DataAccess(home);
        // The failed search returns an empty list rather than throwing. By the next assertion the
        // live file has been replaced by the backup bytes.
        assertTrue(dao.searchCampgroundsFTSByName("Creek").isEmpty());
        assertArrayEquals(backup, Files.readAllBytes(camp.toPath()));
        assertEquals("Spring Creek RV Resort", dao.searchCampgroundsFTSByName("Creek").get(0).getName());
    }

    private static List<String> names(List<Campground> campgrounds) {
        List<String> names = new ArrayList<>();
        for (Campground c : campgrounds) names.add(c.getName());
        return names;
    }

    private static void exec(File file, String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /** Zeroes the root pages of the camps full-text tables, leaving the rest of the file intact. */
    private static void damageSearchTable(File file) throws Exception {
        List<Integer> roots = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // In LIKE, "_" matches any single character, so this selects tables named "camps" followed
        // by at least one character.
        Cursor c = db.rawQuery("SELECT rootpage FROM sqlite_master WHERE type = 'table' AND name LIKE ?", new String[]{"camps_%"});
        while (c.moveToNext()) roots.add(c.getInt(0));
        c.close();
        long pageSize = db.getPageSize();
        db.close();
        // Requires at least two matches, so the damage cannot silently touch nothing.
        assertTrue(roots.size() >= 2);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            for (int root : roots) {
                // SQLite numbers pages from 1, so page n starts at (n - 1) * pageSize. For
                // example, root 3 with 4096-byte pages starts at byte 8192.
                raf.seek((root - 1) * pageSize);
                raf.write(new byte[(int) pageSize]);
            }
        }
    }
}
