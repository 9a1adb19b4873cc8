/*
 * Robolectric tests of the rules behind the park details screen. They cover Parcel round trips of
 * SitesParcel and SpecialProperties, the feature filters in ParkDetailsActivity, the grid and
 * table builders in UITools, date handling in CampgroundOffer, and DataAccess reads of features
 * and special properties. The helpers build ParkFeature lists whose group ids are derived from
 * their names, and they write a Parcelable out and read it back through its CREATOR.
 */
package com.drarerel.gscamping.Activities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.CampgroundOffer;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkFeature;
import com.drarerel.gscamping.Data.SpecialProperties;
import com.drarerel.gscamping.Items.SitesParcel;
import com.drarerel.gscamping.Phone;
import com.drarerel.gscamping.Utils.UITools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailsRulesTest {

    @Test
    public void sitesParcelRoundTripKeepsEveryFieldAndTheEmptyFlag() {
        SitesParcel p = new SitesParcel();
        p.setBigRigSites("true");
        p.setShadedSites("Most");
        p.setTotalSpaces(0);
        p.setTypesList(new ArrayList<>());
        // Zero total spaces with an empty types list counts as empty, even though the big-rig and
        // shaded strings are set.
        assertTrue(roundTrip(p, SitesParcel.CREATOR).isEmpty());

        p.setTotalSpaces(150); p.setOverNightSpaces(120); p.setCountPullThrus(60);
        p.setFullHookups(100); p.setNoHookups(3); p.setWaterHookups(121); p.setSewerHookups(101); p.setElectricHookups(110);
        p.setSitesPaved(40); p.setSitesAllWeather(50); p.setSitesGravel(30); p.setSitesGrass(5); p.setSitesDirt(2);
        p.setWxlPullthrus("30x75"); p.setWxlBackins("30x50"); p.setAmps("30/50"); p.setSideBySideHookups("Some");
        p.setBigRigSites("false");
        p.setHookupsList(features("Water Hookups"), "Some");
        p.setOtherFeaturesList(features("Patio Sites", "Fire Rings"));
        p.setTypesList(features("Pull-Thrus"));
        SitesParcel back = roundTrip(p, SitesParcel.CREATOR);
        assertFalse(back.isEmpty());
        // Every count and string comes back unchanged.
        assertEquals(List.of(150, 120, 60, 100, 3, 121, 101, 110, 40, 50, 30, 5, 2), List.of(back.getTotalSpaces(), back.getOverNightSpaces(),
                back.getCountPullThrus(), back.getFullHookups(), back.getNoHookups(), back.getWaterHookups(), back.getSewerHookups(),
                back.getElectricHookups(), back.getSitesPaved(), back.getSitesAllWeather(), back.getSitesGravel(), back.getSitesGrass(), back.getSitesDirt()));
        assertEquals(List.of("30x75", "30x50", "30/50", "Some", "false", "Most"), List.of(back.getWxlPullthrus(), back.getWxlBackins(),
                back.getAmps(), back.getSideBySideHookups(), back.getBigRigSites(), back.getShadedSites()));
        // After the round trip, the hookups list gains a formatted side-by-side entry before the
        // given names. The other-features list gains a formatted shaded-sites entry at the end,
        // and big-rig "false" adds nothing to either list.
        assertEquals(List.of(UITools.getHtmlFormattedTitleValueString("Side-by-Side Hookups ", "Some"), "Water Hookups"), back.getHookupsList());
        assertEquals(List.of("Patio Sites", "Fire Rings", UITools.getHtmlFormattedTitleValueString("Shaded Sites", "Most")), back.getOtherFeaturesList());
        assertEquals(List.of("Pull-Thrus"), back.getTypesList());
    }

    @Test
    public void specialPropertiesRoundTripKeepsEveryFieldAndReadsPetFlags() {
        SpecialProperties s = new SpecialProperties();
        s.setCampgroundId(101);
        // Each rental kind has a count, a rate and two pet flags, which are given as strings and
        // read back by the getters as booleans.
        s.setCabinCottageRentals(4); s.setCabinCottageRentalsRate("c$"); s.setCabinCottageRentalsPetsFee("yes"); s.setCabinCottageRentalsPetsOk("1");
        s.setLodgeRoomRentals(5); s.setLodgeRoomRentalsRate("l$"); s.setLodgeRoomRentalsPetsFee("no"); s.setLodgeRoomRentalsPetsOk("TRUE");
        s.setRvParkmodelRentals(2); s.setRvParkmodelRentalsRate("r$"); s.setRvParkmodelRentalsPetsFee("on"); s.setRvParkmodelRentalsPetsOk(null);
        s.setTeepeeYurtRentals(1); s.setTeepeeRentalsRate("y$"); s.setTeepeeRentalsPetsFee("Y"); s.setTeepeeRentalsPetsOk("Yes");
        s.setTentRentals(3); s.setTentRentalsRate("t$"); s.setTentRentalsPetsFee("0"); s.setTentRentalsPetsOk("");
        s.setRentalDescription("desc"); s.setSeparateSeasonalSection("sep"); s.setSeasonalRatesFromto("rates"); s.setSeasonalFromto("from");
        SpecialProperties b = roundTrip(s, SpecialProperties.CREATOR);
        assertEquals(List.of(101, 4, 5, 2, 1, 3), List.of(b.getCampgroundId(), b.getCabinCottageRentals(), b.getLodgeRoomRentals(),
                b.getRvParkmodelRentals(), b.getTeepeeYurtRentals(), b.getTentRentals()));
        assertEquals(List.of("c$", "l$", "r$", "y$", "t$", "desc", "sep", "rates", "from"), List.of(b.getCabinCottageRentalsRate(),
                b.getLodgeRoomRentalsRate(), b.getRvParkmodelRentalsRate(), b.getTeepeeRentalsRate(), b.getTentRentalsRate(),
                b.getRentalDescription(), b.getSeparateSeasonalSection(), b.getSeasonalRatesFromto(), b.getSeasonalFromto()));
        // Per the expected values, "yes", "1", "TRUE", "on" and "Yes" read true, while "no", null,
        // "Y" and "0" read false.
        assertEquals(List.of(true, true, false, true, true, false, false, true, false, false), List.of(b.getCabinCottageRentalsPetsFee(),
                b.getCabinCottageRentalsPetsOk(), b.getLodgeRoomRentalsPetsFee(), b.getLodgeRoomRentalsPetsOk(), b.getRvParkmodelRentalsPetsFee(),
                b.getRvParkmodelRentalsPetsOk(), b.getTeepeeRentalsPetsFee(), b.getTeepeeRentalsPetsOk(), b.getTentRentalsPetsFee(), b.getTentRentalsPetsOk()));
    }

    @Test
    public void featureFiltersMatchNamesGroupsAndCaps() {
        Campground c = new Campground();
        // The helper puts Dog Park, Dog Walking Trail and Pet Wash in group 5 and the other three
        // in group 8.
        c.setParkFeatures(features("Water Hookups", "Dog Park", "Patio Sites", "Pull-Thrus", "Dog Walking Trail", "Pet Wash"));
        ParkDetailsActivity a = new ParkDetailsActivity();
        // Results follow the campground's feature order, not the filter's, and filter names the
        // park lacks are ignored.
        assertEquals(List.of("Patio Sites", "Pull-Thrus"), names(a.filterParkFeatureListByFeatureName(new String[]{"Pull-Thrus", "Patio Sites", "Back-Ins"}, c)));
        assertEquals(List.of("Water Hookups", "Dog Park", "Dog Walking Trail", "Pet Wash"),
                names(a.filterParkFeatureByFeatureNameExclusive(new String[]{"Pull-Thrus", "Patio Sites"}, c.getParkFeatures())));
        // An empty exclusion list keeps all six.
        assertEquals(6, a.filterParkFeatureByFeatureNameExclusive(new String[0], c.getParkFeatures()).size());
        assertEquals(List.of("Dog Park", "Dog Walking Trail", "Pet Wash"), names(a.findFeaturesByGroup(5, c)));
        // The third argument caps the count: 2 keeps the first two of group 5, 0 keeps none, and
        // -1 applies no cap.
        assertEquals(List.of("Dog Park", "Dog Walking Trail"), names(a.findFeaturesByGroup(5, c, 2)));
        assertEquals(0, a.findFeaturesByGroup(5, c, 0).size());
        assertEquals(3, a.findFeaturesByGroup(5, c, -1).size());
    }

    @Test
    public void gridAndTableHelpers() {
        Context ctx = RuntimeEnvironment.getApplication();
        GridLayout grid = new GridLayout(ctx);
        List<TextView> labels = List.of(UITools.createCenteredTextView("f0", ctx), UITools.createCenteredTextView("<b>f1</b>", ctx), UITools.createCenteredTextView("f < 2", ctx));
        UITools.createGrid2Col(grid, labels, 3);
        // With three labels, the grid takes 2 columns and 2 rows. The first label's text gains ",
        // ", the bold tag is rendered away leaving f1, and the literal "<" in the third label
        // survives.
        assertEquals("2x2 f0, |f1|f < 2", grid.getColumnCount() + "x" + grid.getRowCount() + " " + labels.get(0).getText() + "|" + labels.get(1).getText() + "|" + labels.get(2).getText());

        GridLayout buttons = new GridLayout(ctx);
        List<Button> b = List.of(new Button(ctx), new Button(ctx), new Button(ctx));
        UITools.createGrid2Col(buttons, b, 17);
        assertEquals(GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.CENTER), ((GridLayout.LayoutParams) b.get(0).getLayoutParams()).columnSpec);
        // The lone button on the last row spans both columns, centered, while the first button
        // spans one.
        assertEquals(GridLayout.spec(GridLayout.UNDEFINED, 2, GridLayout.CENTER), ((GridLayout.LayoutParams) b.get(2).getLayoutParams()).columnSpec);

        // An empty map gives no table.
        assertNull(UITools.hashMapTo2RowTableLayout(new HashMap<>(), ctx));
        HashMap<String, String> map = new HashMap<>();
        map.put("Paved", "40");
        map.put("Gravel", "30");
        TableLayout table = UITools.hashMapTo2RowTableLayout(map, ctx);
        // Row 0 holds the keys and row 1 the values, in matching columns.
        TableRow keys = (TableRow) table.getChildAt(0), values = (TableRow) table.getChildAt(1);
        String k0 = ((TextView) keys.getChildAt(0)).getText().toString();
        // HashMap order is not fixed, so the value is checked against whichever key landed in the
        // first column.
        assertEquals(k0.equals("Paved") ? "40" : "30", ((TextView) values.getChildAt(0)).getText().toString());
        // The first key cell carries a background and the second has none.
        assertNotNull(keys.getChildAt(0).getBackground());
        assertNull(keys.getChildAt(1).getBackground());
    }

    @Test
    public void offerDatesFormatAndParse() {
        CampgroundOffer o = new CampgroundOffer();
        o.setStartDate("2020-01-31");
        o.setExpiration("2035-12-01");
        // Dashed year-month-day dates are shown as month-day-year, joined by " - ".
        assertEquals("01-31-2020 - 12-01-2035", o.getOfferValidFrom());
        o.setExpiration("12/01/2035");
        // A slash-separated expiration does not parse, so the date is null.
        assertNull(o.getExpirationAsDate());
    }

    @Test
    public void featuresAndSpecialPropertiesInTheDatabases() throws Exception {
        // Launches the home activity so that DataAccess gets an activity context.
        Phone.prepare();
        DataAccess dao = new DataAccess(Phone.launch().get());
        Campground c101 = dao.getCampgroundById(101), c102 = dao.getCampgroundById(102);
        List<ParkFeature> f = dao.getFeaturesForCampground(101);
        // Campground 101 has 31 features. The first is named Military Discount with id 1001, and
        // the last is in group 9.
        assertEquals("31 Military Discount 1001 9", f.size() + " " + f.get(0).getFeatureName() + " " + f.get(0).getGseFeatureId() + " " + f.get(30).getFeatureGroupId());
        // countFeatures takes the group id as a string. Campground 101 has 3 features in group 5
        // and 9 in group 8, and 102 has 4 in group 8.
        assertEquals(List.of(3, 9, 4), List.of(dao.countFeatures(c101, "5"), dao.countFeatures(c101, "8"), dao.countFeatures(c102, "8")));

        SpecialProperties s = dao.getSpecialPropertiesForCampground(101);
        assertEquals(List.of(101, 4, 0, 2, 1, 3), List.of(s.getCampgroundId(), s.getCabinCottageRentals(), s.getLodgeRoomRentals(),
                s.getRvParkmodelRentals(), s.getTeepeeYurtRentals(), s.getTentRentals()));
        assertEquals("$120 per night Oct 1 - Apr 30", s.getRvParkmodelRentalsRate() + " " + s.getSeasonalFromto());
        assertTrue(s.getCabinCottageRentalsPetsFee() && s.getTeepeeRentalsPetsOk() && !s.getTentRentalsPetsOk());
        // Campground 102 has no special properties, so the read gives null.
        assertNull(dao.getSpecialPropertiesForCampground(102));
    }

    private static ArrayList<ParkFeature> features(String... names) {
        ArrayList<ParkFeature> out = new ArrayList<>();
        for (String n : names) {
            ParkFeature pf = new ParkFeature();
            pf.setFeatureName(n);
            // The match is case-sensitive: names containing "Do" or "Pet" go to group 5, and all
            // others go to group 8.
            pf.setFeatureGroupId(n.contains("Do") || n.contains("Pet") ? 5 : 8);
            out.add(pf);
        }
        return out;
    }

    /**
     * Returns the feature names in list order, for comparing against expected lists.
     */
    private static List<String> names(List<ParkFeature> features) {
        List<String> out = new ArrayList<>();
        for (ParkFeature pf : features) out.add(pf.getFeatureName());
        return out;
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads the fields in the order writeToParcel wrote
        // them; without it, reading would start at the end of the data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
