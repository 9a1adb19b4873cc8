/*
 * Builds, for each sort option, a Comparator that orders Campgrounds by a chain of criteria, where
 * each is tried in turn and the first nonzero result decides. The Location passed to getComparator
 * is captured by the comparator and used for every distance comparison. Most helpers return a
 * negative value when the first campground should come first, so front-of-line, offer-holding,
 * higher-summed-rating and nearer campgrounds sort earlier, and lower sortOrder values precede
 * higher ones.
 */
package com.drarerel.gscamping.Enums;

import android.location.Location;
import android.util.Log;

import com.drarerel.gscamping.Data.Campground;

import java.util.Comparator;
import java.util.Locale;

public enum SortBy {

    FEATURED {
        @Override
        public Comparator<Campground> getComparator(final Location location) {
            return new Comparator<Campground>() {
                @Override
                public int compare(Campground c, Campground another) {
                    // Front-of-line campgrounds lead; among those that tie here, sortOrder
                    // decides, and distance settles any remaining tie.
                    if (frontOfLineCondition(c, another) != 0) return frontOfLineCondition(c, another);
                    int fResult = featuredCondition(c, another);
                    if (fResult != 0) return fResult;
                    return distanceCondition(c, another, location);
                }
            };
        }
    },
    DISTANCE {
        @Override
        public Comparator<Campground> getComparator(final Location location) {
            return new Comparator<Campground>() {
                @Override
                public int compare(Campground c, Campground another) {
                    // Nearest first with no front-of-line step; only campgrounds at exactly equal
                    // distance fall back to sortOrder.
                    int dResult = distanceCondition(c, another, location);
                    if (dResult != 0) return dResult;
                    return featuredCondition(c, another);
                }
            };
        }
    },
    RATING {
        @Override
        public Comparator<Campground> getComparator(final Location location) {
            return new Comparator<Campground>() {
                @Override
                public int compare(Campground c, Campground another) {
                    int rResult = ratingCondition(c, another);
                    if (rResult != 0) return rResult;
                    // Reached only when the summed ratings are equal; starRatingCondition puts a
                    // campground whose flag is true after one whose flag is false.
                    if (starRatingCondition(c, another) != 0) return starRatingCondition(c, another);
                    return distanceCondition(c, another, location);
                }
            };
        }
    },
    OFFERS {
        @Override
        public Comparator<Campground> getComparator(final Location location) {
            return new Comparator<Campground>() {
                @Override
                public int compare(Campground c, Campground another) {
                    // Front-of-line comes before offers here as well, so a front-of-line
                    // campground without offers still precedes one with offers.
                    if (frontOfLineCondition(c, another) != 0) return frontOfLineCondition(c, another);
                    int oResult = offersCondition(c, another);
                    if (oResult != 0) return oResult;
                    if (featuredCondition(c, another) != 0) return featuredCondition(c, another);
                    return distanceCondition(c, another, location);
                }
            };
        }
    };

    private static int ratingCondition(Campground c, Campground another) {
        // Sums three sub-ratings: 8+9+7=24 against 8+8+8=24 ties and returns 0, while 25 against
        // 24 returns -1 and puts the first campground ahead.
        float ratingA = c.getFacilitiesRating() + c.getRestroomRating() + c.getAppealRating();
        float ratingB = another.getFacilitiesRating() + another.getRestroomRating() + another.getAppealRating();
        if (ratingA > ratingB) {
            return -1;
        } else if (ratingA < ratingB) {
            return 1;
        } else {
            return 0;
        }
    }

    private static int offersCondition(Campground c, Campground another) {
        // Campgrounds with offers sort before those without; equal flags return 0 and leave the
        // decision to the next criterion.
        if (c.getOffersAvailable().equals(another.getOffersAvailable())) {
            return 0;
        } else if (c.getOffersAvailable()) {
            return -1;
        } else {
            return 1;
        }
    }

    private static int starRatingCondition(Campground c, Campground another) {
        // Unlike the other helpers, a true flag here returns 1, so that campground sorts after one
        // whose flag is false.
        if (c.getStarRating().equals(another.getStarRating())) {
            return 0;
        } else if (c.getStarRating()) {
            return 1;
        } else {
            return -1;
        }
    }


    private static int distanceCondition(Campground c, Campground another, Location loc) {
        // Distance is recomputed from the captured location on every comparison; the nearer
        // campground returns -1.
        double distOne = c.getDistanceToCampground(loc);
        double distTwo = another.getDistanceToCampground(loc);
        if (distOne < distTwo) {
            return -1;
        } else if (distOne > distTwo) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 when only left is front-of-line and 1 when only right is, logging the one moved
     * forward; both or neither flag set gives 0.
     */
    private static int frontOfLineCondition(Campground left, Campground right) {
        if (left.getFrontOfLine() && !right.getFrontOfLine()) {
            // Log.d runs on every comparison that reaches this branch, so a single sort can log
            // the same campground many times.
            Log.d("SortBy",String.format(Locale.US, "%s Campground id = %s moved to front of line",left.getName(), left.getId()));
            return -1;
        } else if (right.getFrontOfLine() && !left.getFrontOfLine()) {
            Log.d("SortBy",String.format(Locale.US, "%s Campground id = %s moved to front of line",right.getName(), right.getId()));
            return 1;
        } else if (left.getFrontOfLine() && right.getFrontOfLine()) {
            // both are front of line: the later conditions decide
            return 0;
        } else {
            return 0;
        }
    }

    private static int featuredCondition(Campground c, Campground another) {
        // Subtraction gives ascending sortOrder: 3 against 7 returns -4, so the first campground
        // comes first; equal values return 0.
        return c.getSortOrder() - another.getSortOrder();
    }

    /**
     * The returned comparator keeps the given location and uses it for every distance comparison
     * it makes.
     */
    public abstract Comparator<Campground> getComparator(Location location);
}
