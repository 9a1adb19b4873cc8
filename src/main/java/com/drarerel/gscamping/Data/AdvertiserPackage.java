/*
 * Lists the advertiser package levels a campground can carry, starting with None.
 */
package com.drarerel.gscamping.Data;

public enum
        AdvertiserPackage {
    None,
    Classic,
    GSClassic,
    Premier,
    GSPremier,
    Deluxe,
    GSDeluxe
}
