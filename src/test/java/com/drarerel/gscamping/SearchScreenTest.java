/*
 * Runs the search screen end to end in five numbered jobs, each starting a fresh app through
 * openSearch or Phone.prepare. The jobs cover the recent-search list, the grouped type-ahead,
 * navigation to results and details, and the adoption of a staged database update. openSearch
 * stores app and home in fields that the same test reads later. The helpers read the type-ahead by
 * asking its adapter to build each child view and reading the text view inside, so nothing depends
 * on layout. The last job stages a copy of the live database with a higher version and expects
 * SearchActivity to swap it in behind a progress dialog.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Activities.SearchActivity;
import com.drarerel.gscamping.Activities.SearchResultsActivity;
import com.drarerel.gscamping.Data.CityResult;
import com.drarerel.gscamping.Data.DataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Set by openSearch and reused later in the same test; JUnit makes a new instance per test, so
     * nothing leaks between tests.
     */
    private Application app;
    private Activity home;

    /** A new process: the search screen's shared DataAccess, query cache and location start empty. */
    private SearchActivity openSearch(String... remembered) throws Exception {
        app = Phone.prepare();
        Phone.grantLocation(true);
        home = Phone.launch().get();
        // Remembered searches are logged more than a second apart, so the last one passed is the
        // newest.
        DataAccess dao = new DataAccess(home);
        for (String r : remembered) {
            dao.logRecentSearch(r);
            Thread.sleep(1001);
        }
        home.findViewById(R.id.whereDoYouWantToGoLayout).performClick();
        return start(SearchActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks the target class, builds the activity, then idles once so work posted during setup
     * runs.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Starts the results screen and waits for its search, which would otherwise end in the next test. */
    private static SearchResultsActivity results(Intent next) throws Exception {
        SearchResultsActivity r = start(SearchResultsActivity.class, next);
        waitFor(() -> r.findViewById(R.id.spinner).getVisibility() == View.GONE);
        return r;
    }

    /**
     * Builds a fresh row view for the position and returns its text view, which is the part tests
     * click.
     */
    private static View row(ListAdapter ad, int pos, ViewGroup parent) {
        return ad.getView(pos, null, parent).findViewById(R.id.text);
    }

    /**
     * The recent-search list is the first child of the fragment container.
     */
    private static ListView recent(Activity a) {
        return (ListView) ((ViewGroup) a.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    /**
     * Up to 200 polls of 100 ms looper time and 10 ms real sleep. There is no extra idle after the
     * loop, so the final assertion sees exactly what the last poll saw.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Types into the action-bar search view and waits for the type-ahead list to show it. */
    private static ExpandableListView type(SearchActivity a, String text, final Callable<Boolean> shown)
            throws Exception {
        Toolbar bar = a.findViewById(R.id.action_bar);
        ((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(text, false);
        ShadowLooper.idleMainLooper();
        waitFor(shown);
        return list(a);
    }

    private static ExpandableListView list(Activity a) {
        return a.findViewById(R.id.type_ahead_expanding_list_view);
    }

    /**
     * Builds every child view of group g and collects the texts in adapter order.
     */
    private static List<String> group(ExpandableListView l, int g) {
        ExpandableListAdapter ad = l.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ad.getChildrenCount(g); i++)
            rows.add(((TextView) ad.getChildView(g, i, false, null, l).findViewById(R.id.text)).getText().toString());
        return rows;
    }

    private static Callable<Boolean> rows(final SearchActivity a, final int g, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // list(a) may return null before the list exists, so it is checked first.
                return list(a) != null && group(list(a), g).contains(text);
            }
        };
    }

    /**
     * The group header's overflow button carries the total match count as its text.
     */
    private static TextView overflow(ExpandableListView l, int g) {
        return l.getExpandableListAdapter().getGroupView(g, true, null, l).findViewById(R.id.overflow_button);
    }

    /**
     * Clicks the first child of group g with exactly this text, or fails with the text as the
     * message.
     */
    private static void tap(ExpandableListView l, int g, String text) {
        ExpandableListAdapter ad = l.getExpandableListAdapter();
        for (int i = 0; i < ad.getChildrenCount(g); i++) {
            TextView t = ad.getChildView(g, i, false, null, l).findViewById(R.id.text);
            if (t.getText().toString().equals(text)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void job1_freshSearchScreenListsFindNearbyWhichLeadsToNearbyResults() throws Exception {
        SearchActivity search = openSearch();
        ListView list = recent(search);
        // On a fresh install, the only row is Find Nearby.
        assertEquals(1, list.getAdapter().getCount());
        TextView nearby = (TextView) row(list.getAdapter(), 0, list);
        assertEquals(search.getString(R.string.findNearBy), nearby.getText().toString());
        nearby.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        // The nearby flag travels as a boolean extra keyed by the search_nearby string resource.
        assertTrue(next.getBooleanExtra(search.getString(R.string.search_nearby), false));
    }

    @Test
    public void job2_typeAheadGroupsCitiesStatesCampgroundsOverflowAndNoMatch() throws Exception {
        SearchActivity search = openSearch();
        final SearchActivity s = search;
        // Waits until group 1 reaches 5 rows, because both groups fill asynchronously.
        ExpandableListView l = type(search, "Spri", new Callable<Boolean>() {
            public Boolean call() {
                return list(s) != null && group(list(s), 1).size() == 5;
            }
        });
        assertEquals("Cities & Places", ((TextView) l.getExpandableListAdapter().getGroupView(0, true, null, l)
                .findViewById(R.id.header_text)).getText().toString());
        assertEquals(5, group(l, 0).size());
        assertEquals(View.VISIBLE, overflow(l, 0).getVisibility());
        // Group 0 shows 5 of 8 matches and its overflow reads 8; group 1 shows 5 of 10.
        assertEquals("8", overflow(l, 0).getText().toString());
        assertEquals(5, group(l, 1).size());
        assertEquals("10", overflow(l, 1).getText().toString());

        // A state name lists that state's cities: 2 rows, under the cap, so the overflow is
        // hidden.
        l = type(search, "Missouri", rows(search, 0, "Branson, MO"));
        assertEquals(2, group(l, 0).size());
        assertEquals(View.GONE, overflow(l, 0).getVisibility());
        l = type(search, "Denver, CO", rows(search, 0, "Denver, CO"));
        assertEquals(1, group(l, 0).size());
        // Campground rows read name, a bar, then the state; a campground-only match leaves group 0
        // empty.
        l = type(search, "Pikes", rows(search, 1, "Pikes View RV Park | CO"));
        assertEquals(1, group(l, 1).size());
        assertEquals(0, group(l, 0).size());

        l = type(search, "Qqzx", new Callable<Boolean>() {
            public Boolean call() {
                return group(list(s), 1).isEmpty();
            }
        });
        // No match empties both groups, but the adapter keeps its two groups.
        assertEquals(0, group(l, 0).size());
        assertEquals(2, l.getExpandableListAdapter().getGroupCount());

        home.findViewById(R.id.whereDoYouWantToGoLayout).performClick();
        // A second SearchActivity started from the same home screen must still find the
        // campground.
        search = start(SearchActivity.class, shadowOf(home).getNextStartedActivity());
        type(search, "Pikes", rows(search, 1, "Pikes View RV Park | CO"));
    }

    @Test
    public void job3_tapCityOpensItsResultsAndIsRememberedTapCampgroundOpensDetails() throws Exception {
        SearchActivity search = openSearch();
        ExpandableListView l = type(search, "Springf", rows(search, 0, "Springfield, MO"));
        tap(l, 0, "Springfield, MO");
        Intent next = shadowOf(search).getNextStartedActivity();
        // City rows pass a parcelled CityResult under the city_result string key.
        CityResult city = next.getParcelableExtra(search.getString(R.string.city_result));
        assertEquals("Springfield", city.getCity());
        SearchResultsActivity results = results(next);
        assertEquals("Springfield, MO", ((TextView) results.findViewById(R.id.title)).getText().toString());
        // Opening a city's results puts it at the top of the recent searches.
        assertEquals("Springfield, MO", new DataAccess(app).getRecentSearches().get(0));

        l = type(search, "Ozark", rows(search, 1, "Ozark Springs RV Resort | MO"));
        tap(l, 1, "Ozark Springs RV Resort | MO");
        next = shadowOf(search).getNextStartedActivity();
        // Campground rows open details with the campground id, here 111.
        assertEquals(111, next.getIntExtra("CampgroundId", 0));
        start(ParkDetailsActivity.class, next);
        // A campground is remembered as its name, a bar and its id, not the state shown in its
        // row.
        assertTrue(new DataAccess(app).getRecentSearches().contains("Ozark Springs RV Resort | 111"));
    }

    @Test
    public void job4_rememberedSearchesListNewestFirstAndReopen() throws Exception {
        SearchActivity search = openSearch("Spring Creek RV Resort | 101", "Spring, TX");
        ListView list = recent(search);
        ListAdapter ad = list.getAdapter();
        // Three rows: Find Nearby, then the two remembered searches, newest first.
        assertEquals(3, ad.getCount());
        TextView city = (TextView) row(ad, 1, list);
        assertEquals("Spring, TX", city.getText().toString());
        // The campground entry shows only the text before the bar, trailing space included.
        assertEquals("Spring Creek RV Resort ", ((TextView) row(ad, 2, list)).getText().toString());

        city.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        // A remembered city reopens results with its text in the searchText extra.
        assertEquals("Spring, TX", next.getStringExtra("searchText"));
        SearchResultsActivity results = results(next);
        assertEquals("Spring, TX", ((TextView) results.findViewById(R.id.title)).getText().toString());

        row(ad, 2, list).performClick();
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(ParkDetailsActivity.class.getName(), next.getComponent().getClassName());
        // A remembered campground opens details with the id stored after the bar.
        assertEquals(101, next.getIntExtra("CampgroundId", 0));
    }

    @Test
    public void job5_stagedUpdateIsAdoptedUnderUpdatingDialog() throws Exception {
        app = Phone.prepare();
        Phone.grantLocation(true);
        Activity home = Phone.launch().get();
        // Both database file names come from string resources; the staged copy goes to the temp
        // path.
        File live = app.getDatabasePath(app.getString(R.string.db_helper_sqlite));
        File temp = app.getDatabasePath(app.getString(R.string.temp_db_sqlite));
        Files.copy(live.toPath(), temp.toPath());
        SQLiteDatabase t = SQLiteDatabase.openDatabase(temp.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The staged copy claims a version one above the live data.
        t.execSQL("update data_version set version = ?", new Object[]{Phone.DATA_VERSION + 1});
        t.close();
        MyApplication.setUpdateAvalible(true);

        home.findViewById(R.id.whereDoYouWantToGoLayout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The progress dialog is already showing when setup returns.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertEquals("Updating Database", shadowOf(dialog).getTitle().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertFalse(MyApplication.isUpdateAvalible());
        assertFalse(temp.exists());
        // Once the dialog closes, the flag is cleared, the temp file is gone, and the live
        // database reports the new version.
        assertEquals(Phone.DATA_VERSION + 1, new DataAccess(search).getDataVersion());
    }
}
