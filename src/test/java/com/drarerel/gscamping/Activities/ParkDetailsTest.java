/*
 * Drives the park details screen end to end under Robolectric. Each test opens a campground's
 * details the way a search result card does, then reads views, dialogs and started intents to
 * check what the screen shows and what it launches. The home activity from start() is the context
 * for every card, menu selection and DataAccess lookup, and it is the activity whose started
 * intents the helpers read, so start() must run first. The helpers keep one order: tap or click,
 * idle the main looper so posted work finishes, then build the next activity from the intent that
 * was recorded. Some tests edit the installed campgrounds database through sql() to set up cases
 * the bundled rows lack.
 */
package com.drarerel.gscamping.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarerel.gscamping.Adapters.NameValueAdapter;
import com.drarerel.gscamping.Adapters.SearchResultsAdapter;
import com.drarerel.gscamping.Adapters.SectionsPagerAdapter;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkType;
import com.drarerel.gscamping.Phone;
import com.drarerel.gscamping.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkDetailsTest {
    /**
     * Launch activity shared by the helpers: it builds the cards and opens the favourites menu,
     * and its shadow holds the intents those actions start.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        Phone.prepare();
        Phone.grantLocation(false);
        // Starting the app can record activity launches. The loop that follows drains all of them,
        // so later getNextStartedActivity calls on home return only intents the tests cause.
        home = Phone.launch().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    @Test
    public void detailsLayOutEachParkType() throws Exception {
        ParkDetailsActivity d = details(101);
        // text() joins the texts of the given ids with "|" in argument order, so each expected
        // segment lines up with one id.
        assertEquals("Spring Creek RV Resort|24510 Creekside Rd, Spring, TX 77373|Park Details|9.5|10|9.5|Learn about our 120 spaces|Creekside Sites",
                text(d, R.id.campground_name_text_view, R.id.campground_address_text_view, R.id.details_header, R.id.facility_rating_text_view,
                        R.id.restroom_rating_text_view, R.id.appeal_rating_text_view, R.id.see_sites_text_view, R.id.yellow_highlight_header));
        // Compares the resource the icon drawable was created from with the DrareRel park type's
        // icon, so a wrong type shows up as a different resource id.
        assertEquals(ParkType.DrareRel.icon, shadowOf(((ImageView) d.findViewById(R.id.park_icon_image_view)).getDrawable()).getCreatedFromResId());
        // Counts direct children only, so each amenity icon has to be added straight into this
        // layout.
        assertEquals(8, count(d, R.id.amenities_icons_layout));
        // texts() walks children depth-first, so this list follows the grid's child order; the
        // trailing ", " on some entries is part of the expected text.
        assertEquals(List.of("4 Cabins/Cottages, ", "2 RV Park Models", "1 Teepees/Yurts, ", "3 Tents"), texts(d.findViewById(R.id.rental_grid_layout)));
        assertEquals("Seasonal Sites available from Oct 1 - Apr 30", text(d, R.id.seasonal_sites_available_text_view));

        // A one-element array lets the lambda hand the map out. The assertions read map[0]
        // straight away, which relies on the callback having run inside getMapAsync.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) d.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        assertEquals(-95.4411, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(9f, map[0].getCameraPosition().zoom, 0f);
        // Reads GoogleMap's declared field "markers" reflectively; the first marker must sit at
        // the same longitude as the camera target.
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(-95.4411, ((List<Marker>) markers.get(map[0])).get(0).getPosition().longitude, 1e-9);

        ViewPager photos = d.findViewById(R.id.campground_photos_view_pager);
        assertEquals(3, photos.getAdapter().getCount());
        photos.setCurrentItem(2);
        // get(null) works only because currentPage is static. After setCurrentItem(2), the last of
        // three pages, it must read 2.
        Field page = ParkDetailsActivity.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        assertEquals(2, page.getInt(null));

        // Each later id is a different kind of place, which the header text the screen picks makes
        // visible: 104 attraction, 103 a store, 105 service, 107 an unrated park.
        d = details(104);
        assertEquals("Attraction Details|Hours - 10am - 8pm|Adult Fee $24", text(d, R.id.details_header, R.id.hours_text_view, R.id.Adult_fee_text_view));
        // Attractions hide both the ratings and the site info blocks but keep the learn-more
        // header.
        assertFalse(shown(d, R.id.ratings_layout) || shown(d, R.id.site_info_layout));
        assertTrue(shown(d, R.id.learn_more_header));
        d = details(103);
        assertEquals("Camping World Details", text(d, R.id.details_header));
        assertFalse(shown(d, R.id.learn_more_header) || shown(d, R.id.campground_photos_view_pager));
        assertEquals(2, count(d, R.id.other_amenities_list));
        d = details(105);
        assertEquals("Service Details|Hours - Mon-Fri 8am-5pm", text(d, R.id.details_header, R.id.hours_text_view));
        d = details(107);
        assertEquals("Park Details|Not rated", text(d, R.id.details_header, R.id.non_rated_value));
        assertFalse(shown(d, R.id.rental_layout) || shown(d, R.id.yellow_highlight_layout));
    }

    @Test
    public void contactMenuListsWhatTheParkHasAndStartsEach() {
        // Marks the SIM ready before any details screen opens. The six-entry count and the dial
        // intent below are checked in this state.
        shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        ParkDetailsActivity d = details(101);
        // a later details screen for another park leaves this one's menu as it was
        assertEquals(2, contactMenu(details(102)).getListView().getCount());
        // 101 is counted after 102's menu was built, so the counts 2 and 6 must not leak between
        // screens.
        assertEquals(6, contactMenu(d).getListView().getCount());

        // Menu order for 101: 0 booking page, 1 dial, 2 mail, 3 directions, 4 website, 5 virtual
        // tour.
        Intent web = pick(d, 0);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://localhost/parks/101/book", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Book Now", text(page, R.id.title));
        Intent call = pick(d, 1);
        assertEquals(Intent.ACTION_DIAL + " tel:2815550101", call.getAction() + " " + call.getDataString());
        Intent mail = pick(d, 2);
        // Action, data string and the first EXTRA_EMAIL entry are joined with spaces, so "mailto:"
        // and the address are compared as one string.
        assertEquals(Intent.ACTION_SENDTO + " mailto: stay@localhost", mail.getAction() + " " + mail.getDataString() + " " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Directions start nothing directly. The entry opens a confirmation dialog, and its
        // positive button starts the maps app.
        assertNull(pick(d, 3));
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent maps = shadowOf(d).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        // Example: the address is URL-encoded into a geo query. Spaces become "+" and each comma
        // becomes "%2C".
        assertEquals("geo:0,0?q=24510+Creekside+Rd%2C+Spring%2C+TX+77373", maps.getDataString());
        Intent site = pick(d, 4);
        // The website and tour entries pass their URL and title as the "link" and "title" extras,
        // not as intent data.
        assertEquals("http://localhost/parks/101 Visit Our Website", site.getStringExtra("link") + " " + site.getStringExtra("title"));
        Intent tour = pick(d, 5);
        assertEquals("http://localhost/parks/101/tour Virtual Tour", tour.getStringExtra("link") + " " + tour.getStringExtra("title"));
    }

    @Test
    public void favouriteToggleAddsAndRemovesFromFavourites() {
        // Assumes 101 is not yet a favourite in the data start() prepared.
        ToggleButton fav = details(101).findViewById(R.id.favorites_tb);
        assertFalse(fav.isChecked());
        tap(fav);
        // favourites() reopens the favourites screen on each call, so every result reflects the
        // stored state at that moment.
        List<View> cards = favourites();
        assertEquals(1, cards.size());
        cards.get(0).performClick();
        ParkDetailsActivity d = Robolectric.buildActivity(ParkDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Spring Creek RV Resort", text(d, R.id.campground_name_text_view));
        fav = d.findViewById(R.id.favorites_tb);
        // Reopened details read the stored favourite, so the toggle starts checked.
        assertTrue(fav.isChecked());
        tap(fav);
        assertEquals(0, favourites().size());

        // a favourite that a data update removed is left out
        tap(details(102).findViewById(R.id.favorites_tb));
        tap(details(101).findViewById(R.id.favorites_tb));
        // Both 101 and 102 are favourites before 102's campground row is deleted; only 101 may
        // still produce a card.
        sql("DELETE FROM campgrounds WHERE id = ?", 102);
        assertEquals(1, favourites().size());
    }

    @Test
    public void currentOfferOpensOfferScreenAndExpiredOfferIsHidden() {
        ParkDetailsActivity d = details(102);
        // 102's offer block and its heading both start hidden.
        assertFalse(shown(d, R.id.offer_layout) || shown(d, R.id.special_offers_text_view));
        d = details(101);
        // Child 0 of offer_layout is one offer row. In that row, child 0 is the grabber, child 2
        // the date range and child 3 the view that opens OfferActivity.
        ViewGroup offer = (ViewGroup) ((ViewGroup) d.findViewById(R.id.offer_layout)).getChildAt(0);
        assertEquals("10% Off Weekly Stays", ((TextView) offer.getChildAt(0)).getText().toString());
        tap(offer.getChildAt(3));
        OfferActivity o = Robolectric.buildActivity(OfferActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("10% Off Weekly Stays|Save 10% on any stay of 7 nights or more.|Valid on all RV sites.|01-01-2020 - 12-31-2035|Spring Creek RV Resort",
                text(o, R.id.grabber, R.id.description, R.id.offer_details, R.id.expiration, R.id.park_name));

        // an offer without dates is shown with its dates blank
        sql("INSERT INTO campground_offers (id, campground_id, grabber) VALUES (?, ?, ?)", 303, 102, "Free Firewood");
        offer = (ViewGroup) ((ViewGroup) details(102).findViewById(R.id.offer_layout)).getChildAt(0);
        assertEquals(List.of("Free Firewood", " - "), List.of(((TextView) offer.getChildAt(0)).getText().toString(), ((TextView) offer.getChildAt(2)).getText().toString()));
    }

    @Test
    public void detailArrowsOpenTabsWithContentOnTheirTab() {
        ParkDetailsActivity d = details(101);
        // Parallel arrays indexed by k: the arrow to tap, the tab index it should open, and a text
        // that tab must show. No arrow lands on tab 4.
        int[] arrows = {R.id.site_info_arrow_button, R.id.recreation_arrow_button, R.id.policies_button, R.id.details_button, R.id.amenities_arrow_button};
        int[] pages = {0, 1, 2, 3, 5};
        String[] shows = {"Full Hookups", "Creek: Spring Creek", "Tent Camping Allowed", "Rate: $89 per night", "Road Type Paved"};
        for (int k = 0; k < arrows.length; k++) {
            ViewPager pager = tabs(d, arrows[k]);
            assertEquals(7, pager.getAdapter().getCount());
            assertEquals(pages[k], pager.getCurrentItem());
            // getItem returns the tab's fragment. Its view exists because tabs() idled the looper
            // after setup.
            View tab = ((SectionsPagerAdapter) pager.getAdapter()).getItem(pages[k]).getView();
            assertTrue(texts(tab).contains(shows[k]));
            if (k == 0) {
                assertTrue(texts(tab.findViewById(R.id.hookups_table_layout)).containsAll(List.of("Full Hookups", "100", "Water", "120")));
                assertTrue(texts(tab.findViewById(R.id.surfaces_table_layout)).containsAll(List.of("Paved", "40", "Gravel", "30")));
                assertEquals("120", ((TextView) tab.findViewById(R.id.over_night_value)).getText().toString());
            }
            if (k == 3) {
                // Each rental layout lists type, count, rate and pets text. The lodge layout stays
                // GONE for this park.
                assertEquals(List.of("Cabins/Cottages", "4 rentals", "Rate: $89 per night", "Pets OK $"), texts(tab.findViewById(R.id.cabins_cottages_layout)));
                assertEquals(List.of("Teepees/Yurts", "1 rentals", "Rate: $65 per night", "Pets OK"), texts(tab.findViewById(R.id.teepees_yurts_layout)));
                assertEquals(View.GONE, tab.findViewById(R.id.lodge_layout).getVisibility());
            }
        }
        // 113 has no recreation block. Its pager has three tabs and the policies arrow opens index
        // 1, so tab indexes depend on which sections a park has.
        d = details(113);
        assertFalse(shown(d, R.id.recreation_layout));
        ViewPager pager = tabs(d, R.id.policies_button);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void siteInfoListsTheParksSiteValues() {
        // Each entry is one row's visible texts joined with a space.
        assertEquals(List.of("Spaces Available 70", "Full Hookups 40", "Water Sites 70", "Electric Sites 70", "Sewer Sites 40",
                "Pull-Thrus 20", "Pull-Thru Size 26x60", "Back-In Size 26x45", "Max Amps 30/50"), siteInfo(112));
        // not an advertiser: the site rows are hidden
        assertEquals(List.of("Spaces Available 60", "Max Amps 30"), siteInfo(102));

        // a recycled row that showed a check mark shows the next row's value
        ListView list = new ListView(home);
        // Builds an adapter directly to test view recycling. Row 0's view, a "Pets" row that shows
        // a check mark, is passed as convertView when binding row 1.
        NameValueAdapter rows = new NameValueAdapter(home, R.layout.name_value_list_item,
                new ArrayList<>(List.of(new BasicNameValuePair("Pets", "Yes"), new BasicNameValuePair("Max Amps", "30"))));
        View row = rows.getView(1, rows.getView(0, null, list), list);
        assertEquals(List.of("Max Amps", "30"), texts(row));
        // The recycled row must hide the check mark again and show row 1's value text.
        assertEquals(View.GONE, row.findViewById(R.id.siteInfoCheck).getVisibility());
    }

    private static void sql(String statement, Object... args) {
        // Flag 0 equals SQLiteDatabase.OPEN_READWRITE. The connection is closed after each
        // statement, before the app reads the file again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("campgrounds.sqlite").getPath(), null, 0);
        db.execSQL(statement, args);
        db.close();
    }

    private List<String> siteInfo(int id) {
        ListView list = Robolectric.buildActivity(SiteInfoActivity.class, new Intent(home, SiteInfoActivity.class).putExtra("id", id)).setup().get().findViewById(R.id.lstSiteInfo);
        List<String> rows = new ArrayList<>();
        // getView gets a null convertView for every row, so each row is freshly inflated and no
        // recycling is involved.
        for (int k = 0; k < list.getAdapter().getCount(); k++) rows.add(String.join(" ", texts(list.getAdapter().getView(k, null, list))));
        return rows;
    }

    /** Opens details as a result or favourite card does: by tapping that campground's card. */
    private ParkDetailsActivity details(int id) {
        // Wraps the campground in a one-item SearchResultsAdapter on home and clicks its only
        // card; the click records the details intent on home.
        cards(new SearchResultsAdapter(new ArrayList<>(List.of(new DataAccess(home).getCampgroundById(id))), home, null)).get(0).performClick();
        ParkDetailsActivity d = Robolectric.buildActivity(ParkDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return d;
    }

    private List<View> cards(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        list.setAdapter(adapter);
        // A fixed 1080x4000 measure and layout makes the LinearLayoutManager create and bind child
        // views; only cards that fit within 4000 pixels are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> cards = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) cards.add(list.getChildAt(k));
        return cards;
    }

    /** The favourites screen as the home action bar opens it, its list loaded on this thread. */
    private List<View> favourites() {
        // Runs AsyncTask background work on the calling thread, so the favourites list is filled
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_favorites));
        FavoritesActivity f = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return cards(((RecyclerView) f.findViewById(R.id.result_card_list)).getAdapter());
    }

    private ViewPager tabs(ParkDetailsActivity d, int arrow) {
        tap(d.findViewById(arrow));
        // The arrow's intent is read from the details activity, not from home.
        Activity tabs = Robolectric.buildActivity(ParkSubDetailsTabbedActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return tabs.findViewById(R.id.container);
    }

    private AlertDialog contactMenu(ParkDetailsActivity d) {
        // Each call taps the contact view again and returns the newest dialog, so every pick works
        // on a freshly opened menu.
        tap(d.findViewById(R.id.contact_us_tv));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses a contact menu entry and returns the intent it started, if any. */
    private Intent pick(ParkDetailsActivity d, int item) {
        // Returns null when the chosen entry starts no activity, as the directions entry does.
        shadowOf(contactMenu(d)).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        return shadowOf(d).getNextStartedActivity();
    }

    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shown(Activity a, int id) {
        // INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int count(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    private static String text(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        // Throws if an id is missing or not a TextView.
        for (int id : ids) out.add(((TextView) a.findViewById(id)).getText().toString());
        return String.join("|", out);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Visibility is checked per TextView, and hidden ViewGroups are still descended. A visible
        // TextView inside a GONE container is therefore still collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) out.addAll(texts(((ViewGroup) v).getChildAt(k)));
        return out;
    }
}
