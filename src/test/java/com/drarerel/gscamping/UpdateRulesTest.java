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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the update jobs rest on: update-document sections, table names, column whitelist, adoption. */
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

    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = DataAccess.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(da, args);
    }

    /** A copy of the live data at the given version, without campground 107, in the staged file. */
    private SQLiteDatabase stage(long version) throws Exception {
        Files.copy(new File(live).toPath(), new File(temp).toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(temp, null, 0);
        ContentValues cv = new ContentValues();
        cv.put("version", version);
        db.update("data_version", cv, null, null);
        db.delete("campgrounds", "id = ?", new String[]{"107"});
        return db;
    }

    private static long count(SQLiteDatabase db, String sql, String... args) {
        return DatabaseUtils.longForQuery(db, sql, args);
    }

    private void parse(SQLiteDatabase db, String json) throws Exception {
        Field f = DataAccess.class.getDeclaredField("dbTemp");
        f.setAccessible(true);
        f.set(da, db);
        File doc = File.createTempFile("update", ".json");
        Files.write(doc.toPath(), json.getBytes(StandardCharsets.UTF_8));
        call("parseUpdateJson", new Class<?>[]{URL.class}, doc.toURI().toURL());
    }

    @Test
    public void parseUpdateJsonAppliesSectionsInOrderAndStopsAtAMalformedOne() throws Exception {
        SQLiteDatabase db = stage(100);
        parse(db, "{\"current_version\":105,\"note\":{\"x\":[1]},"
                + "\"delete\":{\"campground\":[108],\"campground_to_feature\":[1]},"
                + "\"update\":{\"feature\":[{\"id\":7,\"feature_name\":\"Renamed\",\"bogus\":1}]},"
                + "\"create\":{\"campground_to_feature\":[{\"id\":500,\"campground_id\":101,\"feature_id\":9001}],"
                + "\"feature_group\":[{\"id\":10,\"gse_feature_group_id\":10,\"feature_group_name\":\"New\"}]}}");
        assertEquals(105, count(db, "SELECT version FROM data_version"));
        assertEquals(0, count(db, "SELECT count(*) FROM campgrounds WHERE id = ?", "108"));
        assertEquals(0, count(db, "SELECT count(*) FROM campground_to_features WHERE id = ?", "1"));
        assertEquals(1, count(db, "SELECT count(*) FROM features WHERE id = ? AND feature_name = ?", "7", "Renamed"));
        assertEquals(1, count(db, "SELECT count(*) FROM campground_to_features WHERE id = ? AND feature_id = ?", "500", "9001"));
        assertEquals(1, count(db, "SELECT count(*) FROM feature_groups WHERE id = ?", "10"));

        // A section that is not an object ends the parse; the version read so far (none) is written.
        parse(db, "{\"delete\":{\"campground\":[109]},\"create\":[1],"
                + "\"update\":{\"feature\":[{\"id\":8,\"feature_name\":\"Late\"}]},\"current_version\":106}");
        assertEquals(0, count(db, "SELECT count(*) FROM campgrounds WHERE id = ?", "109"));
        assertEquals(0, count(db, "SELECT count(*) FROM features WHERE feature_name = ?", "Late"));
        assertEquals(0, count(db, "SELECT version FROM data_version"));
        db.close();
    }

    @Test
    public void pluralTableNamesAndColumnWhitelist() throws Exception {
        Class<?>[] s = {String.class};
        assertEquals("campgrounds", call("getPluralTableName", s, "campground"));
        assertEquals("campground_to_features", call("getPluralTableName", s, "campground_to_feature"));
        assertEquals("special_properties", call("getPluralTableName", s, "special_properties"));

        for (String t : new String[]{"campgrounds", "campground_photos", "front_of_lines", "advertisers",
                "campground_offers", "features", "feature_groups", "special_properties", "campground_to_features"}) {
            assertTrue(t, ((List<?>) call("getTableColumns", s, t)).contains("id"));
        }
        assertNull(call("getTableColumns", s, "campground"));

        Map<String, Object> row = new HashMap<>();
        row.put("id", 7);
        row.put("feature_name", "Pool");
        row.put("latitude", 30.5);
        row.put("open", true);
        row.put("empty", null);
        row.put("big", 5000000000L);
        row.put("unlisted", "x");
        ContentValues cv = (ContentValues) call("mapToContentValues", new Class<?>[]{Map.class, List.class}, row,
                Arrays.asList("id", "feature_name", "latitude", "open", "empty", "big"));
        assertEquals(4, cv.size());
        assertEquals(Integer.valueOf(7), cv.getAsInteger("id"));
        assertEquals("Pool", cv.getAsString("feature_name"));
        assertEquals(30.5, cv.getAsDouble("latitude"), 0);
        assertTrue(cv.getAsBoolean("open"));
        assertFalse(cv.containsKey("big"));
        assertFalse(cv.containsKey("unlisted"));
    }

    @Test
    public void firstLoadAdoptsOnlyAHigherStagedVersion() throws Exception {
        stage(100).close();
        da.firstLoad();
        assertFalse(new File(temp).exists());
        assertEquals(100, da.getDataVersion());
        assertTrue(da.getCampgroundById(107) != null);

        stage(101).close();
        da.firstLoad();
        assertFalse(new File(temp).exists());
        assertEquals(101, da.getDataVersion());
        assertNull(da.getCampgroundById(107));
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(live + "_backup", null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(101, count(backup, "SELECT version FROM data_version"));
        backup.close();
    }
}
