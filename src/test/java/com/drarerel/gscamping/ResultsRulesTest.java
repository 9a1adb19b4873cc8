/*
 * Checks how campground searches are built, ordered and narrowed:
 * DataAccess.getCampgroundsByBounds with its sort, filters, park types and radius; the SortBy enum
 * comparators; SearchResultsAdapter's in-memory filters; the empty-result ad lookup; and
 * turn-taking among front-of-line entries. Most queries go through spring, which searches
 * SPRING_BOX around SPRING with a radius of 30, so the expected lists are drawn from ids 101 to
 * 107 in the bundled data. In the query results, campground 106 leads as front-of-line whenever
 * its point lies inside the box.
 */
package com.drarerel.gscamping;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.drarerel.gscamping.Adapters.SearchResultsAdapter;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.Filter;
import com.drarerel.gscamping.Data.ParkType;
import com.drarerel.gscamping.Data.SearchCriteria;
import com.drarerel.gscamping.Data.SortBy;
import com.drarerel.gscamping.Enums.FilterBy;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.TreeSet;

import static com.drarerel.gscamping.Enums.SortBy.DISTANCE;
import static com.drarerel.gscamping.Enums.SortBy.FEATURED;
import static com.drarerel.gscamping.Enums.SortBy.OFFERS;
import static com.drarerel.gscamping.Enums.SortBy.RATING;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultsRulesTest {
    /**
     * The search centre that distances and the radius are measured from.
     */
    private static final LatLng SPRING = new LatLng(30.0799, -95.4172);
    /** Around Spring, TX: campgrounds 101-107 and the front-of-line point. */
    private static final LatLngBounds SPRING_BOX = box(29.9, -95.6, 30.3, -95.3);

    /**
     * Created fresh for each test, after prepare.
     */
    private DataAccess dao;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
        dao = new DataAccess(RuntimeEnvironment.getApplication());
    }

    private static LatLngBounds box(double s, double w, double n, double e) {
        return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
    }

    /**
     * Wraps a LatLng as a Location with an empty provider, the form the comparators and the
     * adapter take.
     */
    private static Location at(LatLng p) {
        Location l = new Location("");
        l.setLatitude(p.latitude);
        l.setLongitude(p.longitude);
        return l;
    }

    private static List<Integer> ids(List<Campground> cs) {
        List<Integer> ids = new ArrayList<>();
        for (Campground c : cs) ids.add(c.getId());
        return ids;
    }

    /**
     * A sorted set, so expected ids compare without regard to order.
     */
    private static TreeSet<Integer> set(Integer... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    /**
     * Fixes the box, the centre and the radius of 30, so each test varies only the sort, filters
     * and types.
     */
    private ArrayList<Campground> spring(SortBy sort, Filter[] filters, ParkType[] types) {
        return dao.getCampgroundsByBounds(SPRING_BOX, new SearchCriteria(sort, filters, types), SPRING, 30);
    }

    @Test
    public void byBoundsPutsFrontOfLineFirstOnceAndDropsOthersBeyondRadius() {
        // In featured order, only the first row, 106, carries the front-of-line flag.
        List<Campground> all = spring(SortBy.Featured, null, null);
        assertEquals(Arrays.asList(106, 101, 102, 107, 103, 104, 105), ids(all));
        assertTrue(all.get(0).getFrontOfLine());
        assertFalse(all.get(1).getFrontOfLine());

        // 105 (5.0 mi) and 107 (6.5 mi) lie beyond 4 miles; the front-of-line one stays.
        assertEquals(Arrays.asList(106, 101, 102, 103, 104), ids(dao.getCampgroundsByBounds(SPRING_BOX,
                new SearchCriteria(SortBy.Featured, null, null), SPRING, 4)));

        // A box that misses the front-of-line point lists 106 as an ordinary result.
        List<Campground> north = dao.getCampgroundsByBounds(box(30.12, -95.5, 30.2, -95.3),
                new SearchCriteria(SortBy.Featured, null, null), SPRING, 30);
        // Here 106 comes back without the front-of-line flag.
        assertEquals(Arrays.asList(106, 104), ids(north));
        assertFalse(north.get(0).getFrontOfLine());

        // A box far from SPRING, searched around its own centre, returns only 108 to 110.
        assertEquals(Arrays.asList(108, 109, 110), ids(dao.getCampgroundsByBounds(box(38.7, -105.1, 39.0, -104.7),
                new SearchCriteria(SortBy.Featured, null, null), new LatLng(38.8339, -104.8214), 30)));
    }

    @Test
    public void criteriaSortFilterAndTypesNarrowTheQuery() {
        // Each sort reorders the ordinary rows while 106 stays first.
        assertEquals(Arrays.asList(106, 102, 101, 104, 103, 107, 105), ids(spring(SortBy.Name, null, null)));
        // Under rating, only the first three positions are fixed.
        assertEquals(Arrays.asList(106, 101, 102), ids(spring(SortBy.Rating, null, null)).subList(0, 3));
        assertEquals(Arrays.asList(106, 101, 103, 102, 104, 105, 107), ids(spring(SortBy.Distance, null, null)));
        List<Campground> offers = spring(SortBy.Offers, null, null);
        assertEquals(Arrays.asList(106, 101, 103, 102, 104, 105, 107), ids(offers));
        assertTrue(offers.get(1).getOffersAvailable());
        assertFalse(offers.get(3).getOffersAvailable()); // 102's offer has expired

        // Filters combine with AND: swimming and internet together leave only 101 and 106.
        assertEquals(Arrays.asList(106, 101), ids(spring(SortBy.Featured, new Filter[]{Filter.PETS}, null)));
        assertEquals(Arrays.asList(106, 101), ids(spring(SortBy.Featured, new Filter[]{Filter.SWIMMING, Filter.INTERNET}, null)));
        assertEquals(Arrays.asList(106, 101, 102, 107), ids(spring(SortBy.Featured, new Filter[]{Filter.TENT_CAMPING}, null)));
        assertEquals(Arrays.asList(106, 101, 103, 105), ids(spring(SortBy.Featured, new Filter[]{Filter.OPEN_ALL_YEAR}, null)));
        // Types are alternatives; the front-of-line campground still leads.
        assertEquals(Arrays.asList(106, 104, 105), ids(spring(SortBy.Featured, null,
                new ParkType[]{ParkType.Attraction, ParkType.Service})));
        // A filter and a type together leave only 107 besides 106.
        assertEquals(Arrays.asList(106, 107), ids(spring(SortBy.Featured, new Filter[]{Filter.TENT_CAMPING},
                new ParkType[]{ParkType.NonFeaturedPark})));
    }

    @Test
    public void sortComparatorsOrderByFrontOfLineSortOrderDistanceRatingAndOffers() {
        // The list is shuffled before sorting, so the orders below come from the comparators and
        // not from the query.
        List<Campground> cs = spring(SortBy.Featured, null, null);
        Location spring = at(SPRING);
        Collections.shuffle(cs);
        cs.sort(FEATURED.getComparator(spring));
        assertEquals(Arrays.asList(106, 101, 102, 107, 103, 104, 105), ids(cs));
        cs.sort(DISTANCE.getComparator(spring));
        // By distance, 106 is sixth, and by rating below it is second, so these two comparators do
        // not put front-of-line first; featured and offers do.
        assertEquals(Arrays.asList(101, 103, 102, 104, 105, 106, 107), ids(cs));
        cs.sort(RATING.getComparator(spring));
        // unrated ones tie and fall to the nearest first
        assertEquals(Arrays.asList(101, 106, 102, 103, 104, 105, 107), ids(cs));
        cs.sort(OFFERS.getComparator(spring));
        assertEquals(Arrays.asList(106, 101, 102, 107, 103, 104, 105), ids(cs));
        // With 106's flag cleared, the offers order puts 101, which has a current offer, first.
        cs.get(0).setFrontOfLine(false);
        cs.sort(OFFERS.getComparator(spring));
        assertEquals(Arrays.asList(101, 106, 102, 107, 103, 104, 105), ids(cs));
        // two front-of-line rows keep one order, by sort order
        cs.get(0).setFrontOfLine(true);
        cs.get(1).setFrontOfLine(true);
        // Repeated shuffles show that a tie between two flagged rows is broken the same way every
        // time, with 101 ahead of 106.
        for (int k = 0; k < 10; k++) {
            Collections.shuffle(cs);
            cs.sort(FEATURED.getComparator(spring));
            assertEquals(Arrays.asList(101, 106), ids(cs).subList(0, 2));
        }
    }

    @Test
    public void adapterFiltersKeepOnlyMatchingCampgrounds() {
        List<Campground> all = spring(SortBy.Featured, null, null);
        Location spring = at(SPRING);
        // The adapter starts empty; updateItems loads the full list before each case.
        SearchResultsAdapter adapter = new SearchResultsAdapter(new ArrayList<Campground>(),
                RuntimeEnvironment.getApplication(), spring);
        Object[][] cases = {
                {FilterBy.PETS, set(101, 102, 106)}, {FilterBy.SWIMMING, set(101, 104, 106)},
                {FilterBy.INTERNET, set(101, 106)}, {FilterBy.TENTING, set(101, 102, 107)},
                {FilterBy.BIG_RIG, set(101)}, {FilterBy.FIFTY_AMPS, set(101, 106)},
                {FilterBy.OPEN_ALL_YEAR, set(101, 103, 105, 106)}, {FilterBy.OFFERS, set(101)}};
        // Each case reloads the full list first, so every flag is tested on its own.
        for (Object[] c : cases) {
            adapter.updateItems(all, spring);
            adapter.applyFilters(EnumSet.of((FilterBy) c[0]), spring);
            assertEquals(c[0].toString(), c[1], new TreeSet<>(ids(adapter.getCampgrounds())));
        }
        // Empty flag and type sets leave the list unchanged and in its original order.
        adapter.updateItems(all, spring);
        adapter.applyFilters(EnumSet.noneOf(FilterBy.class), spring);
        adapter.applyParkTypeFilters(EnumSet.noneOf(ParkType.class), spring);
        assertEquals(ids(all), ids(adapter.getCampgrounds()));

        // Each call narrows what is left; flags and types combine.
        adapter.applyFilters(EnumSet.of(FilterBy.PETS), spring);
        adapter.applyFilters(EnumSet.of(FilterBy.SWIMMING), spring);
        assertEquals(set(101, 106), new TreeSet<>(ids(adapter.getCampgrounds())));
        // The advertising-park type keeps only 106. A later Attraction call narrows what is left,
        // so nothing remains.
        adapter.applyParkTypeFilters(EnumSet.of(ParkType.AdvertisingPark), spring);
        assertEquals(set(106), new TreeSet<>(ids(adapter.getCampgrounds())));
        adapter.applyParkTypeFilters(EnumSet.of(ParkType.Attraction), spring);
        assertEquals(0, adapter.getItemCount());

        // After a reload, several types in one call act as alternatives, keeping 104 and 105.
        adapter.updateItems(all, spring);
        adapter.applyParkTypeFilters(EnumSet.of(ParkType.Attraction, ParkType.Service), spring);
        assertEquals(set(104, 105), new TreeSet<>(ids(adapter.getCampgrounds())));
    }

    @Test
    public void adForAnEmptyResultListIsAnyStatesAd() {
        // The pattern % matches any state, so an ad is returned even with no state to match; the
        // expected pair is 106's image and site.
        assertArrayEquals(new String[]{"http://localhost/ads/106.png", "http://localhost/parks/106"}, dao.getAdImgAndSite("%"));
    }

    @Test
    public void frontOfLineRowsOfOneAreaTakeTurnsFirst() {
        dao.getDataVersion(); // installs the data
        // Adds a second front-of-line row, for 102, at a point inside SPRING_BOX with a display
        // count of 0, directly to campgrounds.sqlite.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("campgrounds.sqlite").getPath(), null, 0);
        db.execSQL("INSERT INTO front_of_lines (id, campground_id, latitude, longitude, display_count) VALUES (?, ?, ?, ?, ?)",
                new Object[]{2, 102, 30.05, -95.45, 0});
        db.close();
        List<Integer> firsts = new ArrayList<>();
        // Across three searches, the first two lead with 102 and 106 in either order and the third
        // repeats the first, so the two take turns.
        for (int k = 0; k < 3; k++) {
            Campground first = spring(SortBy.Featured, null, null).get(0);
            assertTrue(first.getFrontOfLine());
            firsts.add(first.getId());
        }
        assertEquals(set(102, 106), new TreeSet<>(firsts.subList(0, 2)));
        assertEquals(firsts.get(0), firsts.get(2));
    }
}
