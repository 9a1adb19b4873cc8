/*
 * Checks DataAccess's update rules directly, without a server. setUp goes through getDataVersion
 * on the live database before any test copies it, and reads the live and staged file paths from
 * string resources. stage copies the live file to the staged path, sets its version and drops
 * campground 107 as a visible difference. parse puts that open database into DataAccess's private
 * dbTemp field and feeds a JSON file to the private parseUpdateJson by reflection. One test checks
 * that each JSON section reaches its table, the other that firstLoad replaces the live data only
 * when the staged version is higher.
 */
package com.drarerel.gscamping;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.drarerel.gscamping.Data.DataAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the update jobs rest on: update-document sections and adoption. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {
    private DataAccess da;
    private String live, temp;

    @Before
    public void setUp() throws Exception {
        Application app = Phone.prepare();
        da = new DataAccess(app);
        da.getDataVersion();
        String dir = app.getString(R.string.db_path_gscamping);
        live = dir + app.getString(R.string.db_helper_sqlite);
        temp = dir + app.getString(R.string.temp_db_sqlite);
    }

    /**
     * getDeclaredMethod matches the exact declared parameter types, so types must name them as
     * declared (URL, not a subclass); an exception thrown inside the method comes back wrapped in
     * InvocationTargetException.
     */
    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = DataAccess.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(da, args);
    }

    /** A copy of the live data at the given version, without campground 107, in the staged file. */
    private SQLiteDatabase stage(long version) throws Exception {
        Files.copy(new File(live).toPath(), new File(temp).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Flags 0 opens the copy read-write without creating it, so the copy above must succeed
        // first.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(temp, null, 0);
        ContentValues cv = new ContentValues();
        cv.put("version", version);
        // A null where clause sets the version on every row of data_version.
        db.update("data_version", cv, null, null);
        db.delete("campgrounds", "id = ?", new String[]{"107"});
        return db;
    }

    private static long count(SQLiteDatabase db, String sql, String... args) {
        return DatabaseUtils.longForQuery(db, sql, args);
    }

    private void parse(SQLiteDatabase db, String json) throws Exception {
        // The parse writes through this field, so pointing it at the test's open database lets the
        // assertions read exactly what was written.
        Field f = DataAccess.class.getDeclaredField("dbTemp");
        f.setAccessible(true);
        f.set(da, db);
        File doc = File.createTempFile("update", ".json");
        Files.write(doc.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The document is passed as a file: URL, so the parse reads it with no network involved.
        call("parseUpdateJson", new Class<?>[]{URL.class}, doc.toURI().toURL());
    }

    @Test
    public void parseUpdateJsonAppliesEachSectionToItsTable() throws Exception {
        SQLiteDatabase db = stage(Phone.DATA_VERSION);
        // One key per table: campground deletes from campgrounds, campground_to_feature from
        // campground_to_features, feature updates features and feature_group creates in
        // feature_groups, as the queries below check. The note section and the bogus column sit
        // beside real changes, and the assertions expect all the real ones to be applied.
        parse(db, "{\"current_version\":" + (Phone.DATA_VERSION + 5) + ",\"note\":{\"x\":[1]},"
                + "\"delete\":{\"campground\":[108],\"campground_to_feature\":[1]},"
                + "\"update\":{\"feature\":[{\"id\":7,\"feature_name\":\"Renamed\",\"bogus\":1}]},"
                + "\"create\":{\"campground_to_feature\":[{\"id\":500,\"campground_id\":101,\"feature_id\":9001}],"
                + "\"feature_group\":[{\"id\":10,\"gse_feature_group_id\":10,\"feature_group_name\":\"New\"}]}}");
        // The staged version becomes the document's current_version, here DATA_VERSION + 5.
        assertEquals(Phone.DATA_VERSION + 5, count(db, "SELECT version FROM data_version"));
        assertEquals(0, count(db, "SELECT count(*) FROM campgrounds WHERE id = ?", "108"));
        assertEquals(0, count(db, "SELECT count(*) FROM campground_to_features WHERE id = ?", "1"));
        assertEquals(1, count(db, "SELECT count(*) FROM features WHERE id = ? AND feature_name = ?", "7", "Renamed"));
        assertEquals(1, count(db, "SELECT count(*) FROM campground_to_features WHERE id = ? AND feature_id = ?", "500", "9001"));
        assertEquals(1, count(db, "SELECT count(*) FROM feature_groups WHERE id = ?", "10"));
        db.close();
    }

    @Test
    public void firstLoadAdoptsOnlyAHigherStagedVersion() throws Exception {
        // A staged copy at the same version is discarded: the staged file is gone, the version
        // stays, and campground 107, deleted only in the copy, is still found.
        stage(Phone.DATA_VERSION).close();
        da.firstLoad();
        assertFalse(new File(temp).exists());
        assertEquals(Phone.DATA_VERSION, da.getDataVersion());
        assertTrue(da.getCampgroundById(107) != null);

        // One version higher is adopted: 107 disappears with the copy, and the _backup file beside
        // the live file already holds the adopted version.
        stage(Phone.DATA_VERSION + 1).close();
        da.firstLoad();
        assertFalse(new File(temp).exists());
        assertEquals(Phone.DATA_VERSION + 1, da.getDataVersion());
        assertNull(da.getCampgroundById(107));
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(live + "_backup", null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(Phone.DATA_VERSION + 1, count(backup, "SELECT version FROM data_version"));
        backup.close();
    }
}
