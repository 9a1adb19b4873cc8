/*
 * Runs the app's update service end to end under Robolectric against a local HTTP server from
 * UpdateServer. The server is started with a mode ("update_file" or "full_db"), the data folder
 * and an optional file to serve in place of the normal answer. Each test serves a mode, launches
 * the app, has Robolectric run the service the app started and waits for it to stop, then reads
 * the staged and live databases. restart resets the application's first-load and update flags to
 * model a new process. assertAdopted checks the served changes through search, features, the
 * details screen, the backup file and the removed staged file.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkFeature;
import com.drarerel.gscamping.Services.UpdateService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import updateserver.UpdateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data-update jobs from the app's start, against the update server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final File DATA = new File("stubs/updateserver/data");
    /** The version of the server's newest change record, 12/17/2026 13:00 UTC. */
    private static final long SERVED = 1797512400L;
    private HttpServer server;
    private Application app;
    private File temp;

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges; the proxy
        // properties and update flag are JVM-wide, so they are cleared too or later tests would
        // inherit them.
        if (server != null) server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        MyApplication.setUpdateAvalible(false);
    }

    /**
     * The stub server on a free port. The app keeps asking its own R.string.gse_update_from_url;
     * the JVM's HTTP proxy setting hands those requests to this server.
     */
    private void serve(String type, File data, String given) throws Exception {
        if (server != null) server.stop(0);
        // Port 0 lets the system pick a free port, read back through getAddress below.
        server = UpdateServer.start(0, type, data, given);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // An empty nonProxyHosts drops the JVM's default exclusion of localhost and loopback
        // addresses, so plain-HTTP requests to any host, the app's update URL included, go to the
        // server.
        System.setProperty("http.nonProxyHosts", "");
    }

    private Activity start() throws Exception {
        app = Phone.prepare();
        // The staged database path, built from the same resources the app uses.
        temp = new File(app.getString(R.string.db_path_gscamping) + app.getString(R.string.temp_db_sqlite));
        return Phone.launch().get();
    }

    /** Android runs the update service the app started; returns the intent it was stopped with. */
    private Intent runService(Intent intent) throws Exception {
        assertNotNull(intent);
        // startCommand passes flags 0 and start id 1; the test then polls for the service's stop
        // rather than taking startCommand's return as the end of the job.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        return waitFor(() -> shadowOf(app).getNextStoppedService());
    }

    private static <T> T waitFor(Callable<T> result) throws Exception {
        // Up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each round so posted
        // callbacks run. A null result means keep waiting, and null after the last round means a
        // timeout, which callers turn into a failure with assertNotNull.
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            T t = result.call();
            if (t != null) return t;
            Thread.sleep(50);
        }
        return null;
    }

    /** The next start is a new process: the application's in-memory flags start over. */
    private DataAccess restart() throws Exception {
        // These flags live in memory for the whole JVM, so they are reset by hand before launching
        // again.
        MyApplication.getApp().setFirstLoad(true);
        MyApplication.setUpdateAvalible(false);
        Phone.launch();
        return new DataAccess(app);
    }

    private static long version(String file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
        // simpleQueryForLong returns the first column of the first row, the single stored version.
        long v = db.compileStatement("SELECT version FROM data_version").simpleQueryForLong();
        db.close();
        return v;
    }

    private int found(DataAccess da, String name) {
        return da.search(name).getCampgrounds().length;
    }

    /** The server's two change records: created 114, changed 102 and feature 7, deleted 107. */
    private void assertAdopted(DataAccess da) {
        assertEquals(SERVED, da.getDataVersion());
        assertEquals(1, found(da, "Meadows"));
        assertEquals(0, found(da, "Primitive"));
        boolean renamed = false;
        // The flag stays true once any feature of campground 101 carries feature 7's new name.
        for (ParkFeature f : da.getFeaturesForCampground(101)) renamed |= f.getFeatureName().equals("Wi-Fi at All Sites");
        assertTrue(renamed);
        // setup() takes the details screen through create, start and resume, so the rates view for
        // campground 102 is filled in.
        Activity details = Robolectric.buildActivity(ParkDetailsActivity.class,
                new Intent(app, ParkDetailsActivity.class).putExtra("CampgroundId", 102)).setup().get();
        assertEquals("$34-$38 per night", ((TextView) details.findViewById(R.id.rates_text)).getText().toString());
        String backup = app.getString(R.string.db_path_gscamping) + app.getString(R.string.db_helper_sqlite) + "_backup";
        assertEquals(SERVED, version(backup));
        assertFalse(temp.exists());
    }

    @Test
    public void updateFileIsStagedOnStartAndAdoptedOnTheNextStart() throws Exception {
        serve("update_file", DATA, null);
        start();
        // The intent the app itself started at launch; runService fails if there is none.
        assertNotNull(runService(shadowOf(app).getNextStartedService()));
        assertTrue(MyApplication.isUpdateAvalible());
        // After the first start the update only waits in the staged file: it has the served
        // version, while the live data keeps DATA_VERSION and still finds Primitive.
        assertEquals(SERVED, version(temp.getPath()));
        DataAccess live = new DataAccess(app);
        assertEquals(Phone.DATA_VERSION, live.getDataVersion());
        assertEquals(1, found(live, "Primitive"));
        assertAdopted(restart());
    }

    @Test
    public void fullDatabaseIsAdoptedAndADownloadFailingItsIntegrityCheckIsDeleted() throws Exception {
        serve("full_db", DATA, null);
        File bad = File.createTempFile("bad", ".sqlite");
        // Fetches the good database by swapping /update/ for /db/ in the app's URL; the proxy
        // setting sends this request to the full_db server.
        String db = RuntimeEnvironment.getApplication().getString(R.string.gse_update_from_url).replace("/update/", "/db/");
        try (InputStream in = new URL(db).openStream()) {
            Files.write(bad.toPath(), in.readAllBytes());
        }
        // An index whose entries no longer match its column: readable, but the integrity check fails.
        Process p = new ProcessBuilder("sqlite3", bad.getPath(), "CREATE INDEX fx ON features(feature_name);"
                + "PRAGMA writable_schema=ON; UPDATE sqlite_master SET sql='CREATE INDEX fx ON features(gse_feature_id)'"
                + " WHERE name='fx';").inheritIO().start();
        // Needs the sqlite3 command on the PATH; exit status 0 confirms the damaged schema was
        // written.
        assertEquals(0, p.waitFor());
        serve("full_db", DATA, bad.getPath());
        start();
        assertNotNull(runService(shadowOf(app).getNextStartedService()));
        // The failed download leaves no staged file and the live version unchanged.
        assertFalse(temp.exists());
        assertEquals(Phone.DATA_VERSION, new DataAccess(app).getDataVersion());

        // With the good database served again, the test starts the service itself with a plain
        // intent; this run stages the served version.
        serve("full_db", DATA, null);
        assertNotNull(runService(new Intent(app, UpdateService.class)));
        assertEquals(SERVED, version(temp.getPath()));
        assertAdopted(restart());
    }

    @Test
    public void noUpdateWhenTheAppHasTheServersVersion() throws Exception {
        // An empty records folder gives the server no change record, so the check has nothing
        // newer to offer.
        serve("update_file", Files.createTempDirectory("records").toFile(), null);
        start();
        assertNotNull(runService(shadowOf(app).getNextStartedService()));
        assertFalse(temp.exists());
        assertFalse(MyApplication.isUpdateAvalible());
        boolean answered = false;
        // The log line under tag update shows the check ran and answered no, rather than the
        // service stopping without answering.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("update")) answered |= item.msg.equals("updateAvailable = false");
        assertTrue(answered);
    }

    @Test
    public void leftMenuUpdateRowRunsTheCheckUnderItsProgressDialog() throws Exception {
        serve("update_file", DATA, null);
        Activity home = start();
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowLooper.idleMainLooper();
        ListView menu = home.findViewById(R.id.lstLeftMenu);
        @SuppressWarnings("unchecked")
        int row = ((ArrayAdapter<LeftNavItem>) menu.getAdapter()).getPosition(LeftNavItem.UPDATE);
        shadowOf(menu).performItemClick(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Updating Database", shadowOf((AlertDialog) dialog).getTitle().toString());
        // The lambda returns null while the dialog shows, so waitFor keeps polling until it
        // closes.
        assertNotNull(waitFor(() -> dialog.isShowing() ? null : true));
        // The menu path adopts the update at once: assertAdopted runs without a restart, unlike
        // the start-up path.
        assertAdopted(new DataAccess(app));
    }

    @Test
    public void malformedSectionStopsTheParse() throws Exception {
        File doc = File.createTempFile("update", ".json");
        // update is an array instead of an object keyed by table, which makes that section
        // malformed; delete comes before it and create after.
        Files.write(doc.toPath(), ("{\"current_version\":" + (Phone.DATA_VERSION + 1) + ",\"delete\":{\"campground\":[107]},"
                + "\"update\":[{\"id\":102,\"rates\":\"never\"}],"
                + "\"create\":{\"campground\":[{\"id\":120,\"gse_campground_id\":120,\"name\":\"Never Made\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        serve("update_file", DATA, doc.getPath());
        start();
        assertNotNull(runService(shadowOf(app).getNextStartedService()));
        DataAccess da = restart();
        // The version and the delete before the bad section take effect, so Primitive is gone. The
        // create after it never runs, and campground 102 keeps its rates.
        assertEquals(Phone.DATA_VERSION + 1, da.getDataVersion());
        assertEquals(0, found(da, "Primitive"));
        assertEquals(0, found(da, "Never Made"));
        assertEquals(1, found(da, "Cypress"));
        assertEquals("$32 per night", da.getCampgroundById(102).getRates());
    }
}
