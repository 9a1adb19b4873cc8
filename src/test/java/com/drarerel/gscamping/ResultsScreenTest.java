/*
 * Drives the search-results screen end to end under Robolectric. Each test walks from the home
 * activity, through the search screen or the nearby tile, to SearchResultsActivity. It then checks
 * the ordered campground ids, the result cards, the map markers, the filter dialog, the ad banner
 * and the location handling. The static helpers hold no state between calls: they reflect into
 * private fields, pump the main looper until a condition holds, and chain activities by taking the
 * next started intent from the shadow of the screen before. refine relies on start having already
 * waited for the first search, because it opens the filter dialog on a finished screen and then
 * waits again for the spinner to go.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Activities.SearchActivity;
import com.drarerel.gscamping.Activities.SearchResultsActivity;
import com.drarerel.gscamping.Activities.WebViewActivity;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Services.LocationService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {

    /**
     * Reads a private field declared on the object's own runtime class, cast to whatever type the
     * caller assigns it to. getDeclaredField looks at that one class only, so an inherited field
     * or a wrong name throws NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String name) throws Exception {
        return (T) field(o.getClass(), name).get(o);
    }

    /**
     * Makes the field accessible so private values can be read or written; the nearby test also
     * uses it directly to clear LocationKit's location.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Polls the condition up to 300 times. Each poll advances the main looper by 100 ms of virtual
     * time and sleeps 20 ms of real time so background work can post its result. The worst case is
     * therefore about 6 s of real time and 30 s of looper time before the assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // One last idle runs whatever became due since the final check, so callers see the
        // finished UI and not just the condition.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idling after the click runs the work the handler posts, such as dialog shows and fragment
     * transactions, before the next assertion looks for it.
     */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Keeps adapter order, so the assertions on this list check order as well as membership.
     */
    private static List<Integer> ids(SearchResultsActivity a) {
        List<Integer> ids = new ArrayList<>();
        for (Campground c : a.getAdapter().getCampgrounds()) ids.add(c.getId());
        return ids;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Throws if the id is absent from the view or the view is not a TextView, which fails the test
     * at the exact field.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Every entry path in these tests starts here, with location permission granted before the
     * home screen launches.
     */
    private static Activity home() throws Exception {
        Phone.prepare();
        Phone.grantLocation(true);
        return Phone.launch().get();
    }

    private static SearchResultsActivity start(Intent results) throws Exception {
        // Checks where the intent points before building from it, so a wrong navigation fails here
        // with the class names shown.
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        SearchResultsActivity a = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        // The search finishes off the main thread; the screen counts as ready only once the
        // adapter is set and the spinner is gone.
        waitFor(() -> a.getAdapter() != null && a.findViewById(R.id.spinner).getVisibility() == View.GONE);
        return a;
    }

    /** Home tile -> search screen, types the text, taps the city row, starts the results it opens. */
    private static SearchResultsActivity openCity(String typed, String row) throws Exception {
        Activity home = home();
        home.findViewById(R.id.whereDoYouWantToGoLayout).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Toolbar bar = search.findViewById(R.id.action_bar);
        ((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(typed, false);
        // A one-element array, because the lambda can capture only effectively final locals; it
        // carries the matched row out of the poll.
        final View[] hit = new View[1];
        // The type-ahead fills asynchronously. Each poll therefore asks the adapter to build every
        // child of group 0 afresh and matches the exact row text.
        waitFor(() -> {
            ExpandableListView list = search.findViewById(R.id.type_ahead_expanding_list_view);
            ExpandableListAdapter ad = list == null ? null : list.getExpandableListAdapter();
            for (int c = 0; ad != null && c < ad.getChildrenCount(0); c++) {
                View v = ad.getChildView(0, c, false, null, list).findViewById(R.id.text);
                if (v != null && row.equals(((TextView) v).getText().toString())) hit[0] = v;
            }
            return hit[0] != null;
        });
        // Clicking the row's text view is what starts the results screen.
        hit[0].performClick();
        return start(shadowOf(search).getNextStartedActivity());
    }

    /** Taps the given views of the filter dialog in turn, submits, waits for the new results. */
    private static List<Integer> refine(SearchResultsActivity a, int... taps) throws Exception {
        tap(a.findViewById(R.id.filter_button));
        // The dialog fragment is looked up by the tag the filter button shows it under.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("filler_dialog");
        assertTrue(f.getDialog().isShowing());
        // Taps run in the given order on the same dialog, so settings from earlier refine calls
        // carry over unless a tap changes them.
        for (int id : taps) tap(f.getView().findViewById(id));
        tap(f.getView().findViewById(R.id.submit_text_view));
        // Submitting must close the dialog; a dialog that is null after dismissal also passes.
        assertFalse(f.getDialog() != null && f.getDialog().isShowing());
        waitFor(() -> a.findViewById(R.id.spinner).getVisibility() == View.GONE);
        // After every refine, the count label must agree with the adapter's item count.
        assertEquals(String.valueOf(a.getAdapter().getItemCount()), text(a, R.id.number_of_results_txt_view));
        return ids(a);
    }

    /**
     * Used where the screen gives no defined order, so the comparison ignores order.
     */
    private static TreeSet<Integer> set(Integer... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    /**
     * Returns "" when the badge is hidden, so "" means no filter count is shown. The tests below
     * show that sort buttons never raise it.
     */
    private static String badge(SearchResultsActivity a) {
        TextView b = a.findViewById(R.id.filter_badge_tv);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * Houston through the search screen: order, card fields, opening details, then the over-100
     * zoom prompt from both the filter path and the map path.
     */
    @Test
    public void cityResultsListFrontOfLineThenFeaturedAndOpenDetails() throws Exception {
        SearchResultsActivity a = openCity("Houston", "Houston, TX");
        assertEquals("Houston, TX", text(a, R.id.title));
        // 106 is the front-of-line row; the rest by sort order, ties nearest first.
        assertEquals(Arrays.asList(106, 101, 102, 107, 103, 105, 104), ids(a));
        assertEquals("7", text(a, R.id.number_of_results_txt_view));

        // RecyclerView creates no child views until it is measured and laid out. A 480 by 4000 px
        // box is tall enough for the first two cards to exist.
        RecyclerView list = a.findViewById(R.id.result_card_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View card = list.getChildAt(0);
        assertEquals("Spring Hollow Family Campground", text(card, R.id.campground_title_text_view));
        assertEquals("Spring, TX", text(card, R.id.city_state_text_view));
        assertEquals("28.2 mi", text(card, R.id.distance_textview));
        assertEquals("8", text(card, R.id.facility_rating_text_view));
        // pets, swimming, wifi, 50 amps shown, open all year behind the ellipsis
        assertEquals(5, ((LinearLayout) card.findViewById(R.id.amenities_icons_layout)).getChildCount());

        // The second card is id 101 in the order asserted above, so its details intent must carry
        // 101.
        tap(list.getChildAt(1));
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ParkDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("CampgroundId", 0));

        // More than 100 in the area: no rows and a zoom prompt, also when a map move finds the area in the cache.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("campgrounds.sqlite").getPath(), null, 0);
        // Clones row 102 into a temp table, then inserts it 100 times with ids 1000 to 1099 and
        // sort_order 0. That raises the count near Houston from 7 to 107, above the 100 limit.
        db.execSQL("CREATE TEMP TABLE copy AS SELECT * FROM campgrounds WHERE id = ?", new Object[]{102});
        for (int id = 1000; id < 1100; id++) {
            db.execSQL("UPDATE copy SET id = ?, sort_order = ?", new Object[]{id, 0});
            db.execSQL("INSERT INTO campgrounds SELECT * FROM copy");
        }
        db.close();
        // Re-searching with the 50-mile radius now yields no rows and exactly one toast, the zoom
        // prompt.
        assertEquals(Arrays.asList(), refine(a, R.id.miles50ToggleButton));
        assertEquals(1, ShadowToast.shownToastCount());
        tap(a.findViewById(R.id.mapShowButton));
        GoogleMap[] maps = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> maps[0] = g);
        ((GoogleMap.OnCameraChangeListener) get(maps[0], "cameraChangeListener")).onCameraChange(null);
        waitFor(() -> a.findViewById(R.id.spinner).getVisibility() == View.GONE);
        // A second toast proves the prompt also appears on the map-move path.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Map mode: the toggle, one marker per result with its park type's icon, the legend dialog,
     * and opening details from an info window.
     */
    @Test
    public void mapTogglesWithMarkersLegendAndInfoWindow() throws Exception {
        SearchResultsActivity a = openCity("Houston", "Houston, TX");
        tap(a.findViewById(R.id.mapShowButton));
        assertEquals(View.VISIBLE, a.findViewById(R.id.map_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.result_card_list).getVisibility());
        // The toggle button's label flips to offer the way back.
        assertEquals("List View", text(a, R.id.mapShowButton));

        GoogleMap[] maps = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> maps[0] = g);
        GoogleMap map = maps[0];
        // One marker per result: the 7 Houston campgrounds.
        List<Marker> markers = get(map, "markers");
        assertEquals(7, markers.size());
        GoogleMap.InfoWindowAdapter window = get(map, "infoWindowAdapter");
        Marker m101 = null;
        // Maps each marker back to its campground by the name in its info window. It then checks
        // that the marker's icon resource is that park type's marker, and keeps the marker for
        // 101.
        for (Marker m : markers) {
            String name = text(window.getInfoContents(m), R.id.txtName);
            Campground c = null;
            for (Campground x : a.getAdapter().getCampgrounds()) if (x.getName().equals(name)) c = x;
            if (c.getId() == 101) m101 = m;
            Object icon = get(get(m, "options"), "icon");
            assertEquals(c.getParkType().marker, (int) (Integer) get(icon, "resourceId"));
        }

        View legend = a.findViewById(R.id.map_legend_button);
        // The legend button is only checked as shown while the map is up.
        assertTrue(legend.isShown());
        tap(legend);
        Fragment shown = a.getSupportFragmentManager().findFragmentByTag("map_legend");
        assertTrue(((DialogFragment) shown).getDialog().isShowing());

        GoogleMap.OnInfoWindowClickListener click = get(map, "infoWindowClickListener");
        // Clicking the info window of 101's marker must open details for 101, just as tapping its
        // card does.
        click.onInfoWindowClick(m101);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ParkDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("CampgroundId", 0));

        // A second tap on the same button returns to the list.
        tap(a.findViewById(R.id.mapShowButton));
        assertEquals(View.VISIBLE, a.findViewById(R.id.result_card_list).getVisibility());
    }

    /**
     * Walks the filter dialog through each sort, cumulative amenity filters, reset and park types,
     * then the radius and a restore with the dialog open.
     */
    @Test
    public void filterDialogSortsFiltersAndResets() throws Exception {
        SearchResultsActivity a = openCity("Houston", "Houston, TX");
        // The distance sort gives nearest-first order, the same order the nearby search shows
        // later, and it leaves the badge empty.
        assertEquals(Arrays.asList(107, 102, 103, 105, 101, 104, 106), refine(a, R.id.distance_toggle_button));
        assertEquals("", badge(a));
        // Only the top three are fixed for the rating sort.
        assertEquals(Arrays.asList(101, 106, 102), refine(a, R.id.rating_toggle_button).subList(0, 3));
        // The offers sort gives the same order as the default city result.
        assertEquals(Arrays.asList(106, 101, 102, 107, 103, 105, 104), refine(a, R.id.offers_toggle_button));

        // Featured sort plus the pet filter leaves three. The badge reads 1 because only pet
        // counts.
        assertEquals(Arrays.asList(106, 101, 102), refine(a, R.id.featured_toggle_button, R.id.pet_toggle));
        assertEquals("1", badge(a));
        // Filters accumulate across refine calls: pet plus swimming now, and badge 2.
        assertEquals(Arrays.asList(106, 101), refine(a, R.id.swimming_toggle));
        assertEquals("2", badge(a));
        assertEquals(Arrays.asList(101), refine(a, R.id.big_rig_toggle));
        // Six more filters empty the list. The badge reads 9: pet, swimming and big rig, plus
        // these six.
        assertEquals(Arrays.asList(), refine(a, R.id.open_all_year_toggle, R.id.tenting_toggle, R.id.internet_toggle,
                R.id.fifty_amps_toggle, R.id.show_only_offers_switch, R.id.attractions_toggle));
        assertEquals("9", badge(a));
        assertEquals("0", text(a, R.id.number_of_results_txt_view));

        // Reset restores the default order and hides the badge.
        assertEquals(Arrays.asList(106, 101, 102, 107, 103, 105, 104), refine(a, R.id.reset_button));
        assertEquals("", badge(a));
        // park types come back unordered
        assertEquals(set(102, 106, 107), new TreeSet<>(refine(a, R.id.rv_park_toggle)));
        // rv_park stays on from the previous call, so the badge reads 3. The set grows from three
        // to five, so each added park type widens the match.
        assertEquals(set(102, 104, 105, 106, 107), new TreeSet<>(refine(a, R.id.attractions_toggle, R.id.services_toggle)));
        assertEquals("3", badge(a));
        // Reset and the offers-only switch in one dialog session leave only 101.
        assertEquals(Arrays.asList(101), refine(a, R.id.reset_button, R.id.show_only_offers_switch));

        // Springfield, MO: Branson's campground is 38 miles out, in reach only with the 50-mile radius.
        SearchResultsActivity mo = openCity("Springfield", "Springfield, MO");
        assertEquals(Arrays.asList(111), ids(mo));
        // The 50-mile radius adds 112; going back to 25 miles drops it again.
        assertEquals(Arrays.asList(111, 112), refine(mo, R.id.miles50ToggleButton));
        assertEquals(Arrays.asList(111), refine(mo, R.id.miles25ToggleButton));

        // A screen restored with its filter dialog open gets the dialog back.
        tap(mo.findViewById(R.id.filter_button));
        Bundle saved = new Bundle();
        mo.onSaveInstanceState(saved);
        SearchResultsActivity restored = Robolectric.buildActivity(SearchResultsActivity.class, mo.getIntent()).setup(saved).get();
        waitFor(() -> restored.findViewById(R.id.spinner).getVisibility() == View.GONE);
        assertTrue(((DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("filler_dialog")).getDialog().isShowing());
    }

    /**
     * The Houston result shows a state ad that opens a web page; the Colorado Springs result shows
     * no ad.
     */
    @Test
    public void adBannerForStateOpensItsPage() throws Exception {
        SearchResultsActivity a = openCity("Houston", "Houston, TX");
        View ad = a.findViewById(R.id.ad_image_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A synthetic ACTION_UP at (10, 10) is dispatched to the ad view; the assertion below
        // shows it is enough to start the web page.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webView1);
        // The page loaded is that of park 106, the front-of-line row in the Houston results.
        assertEquals("http://localhost/parks/106", shadowOf(view).getLastLoadedUrl());

        SearchResultsActivity co = openCity("Colorado", "Colorado Springs, CO");
        assertEquals(Arrays.asList(108, 109, 110), ids(co));
        assertEquals(View.GONE, co.findViewById(R.id.ad_image_view).getVisibility());
    }

    /**
     * Nearby search with a fix, with no fix, with permission denied, and as reached after a
     * granted prompt.
     */
    @Test
    public void nearbyWithFixWithoutFixAndRefused() throws Exception {
        Activity home = home();
        tap(home.findViewById(R.id.findParksLayout));
        SearchResultsActivity near = start(shadowOf(home).getNextStartedActivity());
        // The nearby results carry an empty title, unlike a city search.
        assertEquals("", text(near, R.id.title));
        // nearest to the device (29.9, -95.4) first
        assertEquals(Arrays.asList(107, 102, 103, 105, 101, 104, 106), ids(near));

        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clears both the location manager's last fix and LocationKit's stored location, so no fix
        // is available anywhere.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        field(LocationKit.class, "location").set(LocationKit.INSTANCE, null);
        // The home menu item opens the left drawer, whose second row is clicked next.
        home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        ShadowLooper.idleMainLooper();
        ListView menu = home.findViewById(R.id.lstLeftMenu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        // With no fix, no activity starts; an alert titled Location Services shows instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Location Services", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        tap(home.findViewById(R.id.findParksLayout));
        Fragment ask = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("RuntimePermission");
        // Denial is delivered to the permission fragment with request code 1 and the fine-location
        // permission.
        ask.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // the system's permission prompt, then nothing
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // Nearby opened with no fix, as a granted prompt opens it: the filters still search, around the map's centre.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SearchResultsActivity noFix = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(home, SearchResultsActivity.class).putExtra(home.getString(R.string.search_nearby), true)).setup().get();
        ShadowLooper.idleMainLooper();
        // With no fix, the featured sort still completes: refine sees the spinner go and the count
        // label match an empty adapter.
        assertEquals(Arrays.asList(), refine(noFix, R.id.featured_toggle_button));
    }

    /**
     * The home screen starts LocationService, whose start feeds LocationKit both the current fix
     * and later ones.
     */
    @Test
    public void locationServiceFeedsLocationKit() throws Exception {
        Activity home = home();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = null;
        // Drains every started service and keeps the last intent aimed at LocationService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (LocationService.class.getName().equals(i.getComponent().getClassName())) service = i;
        }
        assertNotNull(service);
        // Creates the service and delivers one start with flags 0 and start id 1.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        Location fix = LocationKit.INSTANCE.getLocation(home);
        assertEquals(Phone.LAT, fix.getLatitude(), 1e-9);
        assertEquals(Phone.LNG, fix.getLongitude(), 1e-9);

        // The service registered LocationKit for updates: a new fix reaches getLocation.
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(38.83);
        moved.setLongitude(-104.82);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation delivers the new fix to registered listeners; after idling, LocationKit
        // must report its latitude.
        shadowOf(lm).simulateLocation(moved);
        ShadowLooper.idleMainLooper();
        assertEquals(38.83, LocationKit.INSTANCE.getLocation(home).getLatitude(), 1e-9);
    }
}
