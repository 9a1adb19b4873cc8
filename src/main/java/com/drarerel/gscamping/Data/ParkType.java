/*
 * Park categories, each pairing three drawable resource ids, stored as icon, marker and bigIcon.
 * intValue and fromInteger convert each type to and from a 1-based number taken from declaration
 * order.
 */
package com.drarerel.gscamping.Data;

import com.drarerel.gscamping.R;

public enum ParkType {

    DrareRel(R.drawable.resultsgoodsamsicon, R.drawable.mapgoodsampointer, R.drawable.filtergoodsamon),
    CampingWorld(R.drawable.resultscampworldicon, R.drawable.mapcampworldpointer, R.drawable.filtercampworldon),
    Attraction(R.drawable.resultsattractionsicon, R.drawable.mapattractionpointer,  R.drawable.filterattractionson),
    Service(R.drawable.resultsrvservicesicon, R.drawable.maprvservicespointer,  R.drawable.filterrvserviceon),
    AdvertisingPark(R.drawable.resultsparksicon, R.drawable.mapparkspointer, R.drawable.filterparkson),
    /**
     * Uses the same three drawables as AdvertisingPark, so the two types look the same wherever
     * these ids are shown.
     */
    RegularPark(R.drawable.resultsparksicon, R.drawable.mapparkspointer,  R.drawable.filterparkson),
    NonFeaturedPark(R.drawable.resultsgrayparkicon, R.drawable.mapgrayparkpointer,  R.drawable.filtergrayparkon);

    public int icon;
    public int marker;
    public int bigIcon;

    ParkType(int icon, int marker, int bigIcon){

        this.icon = icon;
        this.marker = marker;
        this.bigIcon = bigIcon;

    }

    /**
     * Numbering is 1-based, so DrareRel is 1 and NonFeaturedPark is 7. Reordering the constants
     * changes these numbers.
     */
    public int intValue() {
        return this.ordinal() + 1;
    }

    /**
     * Cached once because values() returns a new array on each call.
     */
    private static final ParkType[] _types = ParkType.values();

    public static ParkType fromInteger(int value)
    {
        // Inverse of intValue: 1 gives DrareRel and 7 gives NonFeaturedPark, while 0 or any value
        // above 7 throws ArrayIndexOutOfBoundsException.
        return _types[value - 1];
    }

}
