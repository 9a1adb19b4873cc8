/*
 * Gives detail screens helpers that pick a campground's park features by name or by group. The two
 * name filters are complements built on the same exact, case-sensitive string match: one keeps
 * features whose name is in the array, the other drops them. Both copy the filtered view into a
 * new ArrayList, so callers get a list they can change. The group lookups scan features in their
 * stored order, and one of them stops adding at a count limit.
 */
package com.drarerel.gscamping.Activities;

import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.ParkFeature;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Class abstracts common details required by detail tabs.
 */
public abstract class BaseDetailsActivity extends BaseActivity {

    /**
     * filters parkfeatures based on the featureName
     */
    protected List<ParkFeature> filterParkFeatureListByFeatureName(final String[] featureNames, Campground campground) {
        // An empty featureNames array matches nothing and returns an empty list.
        return Lists.newArrayList(Collections2.filter(campground.getParkFeatures(), new Predicate<ParkFeature>() {
            @Override
            public boolean apply(ParkFeature pf) {
                for (String featureName : featureNames) {
                    // equals is called on the array entry, so a null feature name simply fails to
                    // match, while a null entry in featureNames would throw.
                    if (featureName.equals(pf.getFeatureName())) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /**
     * filters parkfeatures excluding the parkfeatures based on the featureName
     */
    protected List<ParkFeature> filterParkFeatureByFeatureNameExclusive(final String[] featureNames, List<ParkFeature> campFeatures) {
        // Takes any list rather than a campground, so it can be applied to the output of the other
        // helpers; an empty featureNames array keeps every feature.
        return Lists.newArrayList(Collections2.filter(campFeatures, new Predicate<ParkFeature>() {
            @Override
            public boolean apply(ParkFeature pf) {
                for (String featureName : featureNames) {
                    if (featureName.equals(pf.getFeatureName())) {
                        return false;
                    }
                }
                return true;
            }
        }));
    }

    /**
     * Keeps every feature whose group id equals groupId, in the campground's order.
     */
    protected List<ParkFeature> findFeaturesByGroup(int groupId, Campground campground) {
        List<ParkFeature> features = new ArrayList<>();
        for (ParkFeature cf : campground.getParkFeatures()) {
            if (cf.getFeatureGroupId() == groupId){
                features.add(cf);
            }
        }
        return features;
    }

    protected List<ParkFeature> findFeaturesByGroup(int groupId, Campground campground, int max) {
        List<ParkFeature> features = new ArrayList<>();
        for (ParkFeature cf : campground.getParkFeatures()) {
            // stop adding once max features have been collected.
            if (cf.getFeatureGroupId() == groupId && features.size() != max)
                features.add(cf);
        }
        return features;
    }
}
