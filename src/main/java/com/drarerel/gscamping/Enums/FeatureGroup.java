/*
 * Names nine campground feature groups, each carrying a fixed numeric id from 1 to 9 that getId
 * returns.
 */
package com.drarerel.gscamping.Enums;

public enum FeatureGroup {
    Discounts(1),
    Facility(2),
    Internet(3),
    Other_Amenities_Services(4),
    Pampered_Pet(5),
    Policies(6),
    Recreational_Facilities(7),
    Sites(8),
    Tenting(9);

    private int id;

    FeatureGroup(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
