/*
 * Plain holder for one park feature: its id, its display name and the id of the group it belongs
 * to.
 */
package com.drarerel.gscamping.Data;

public class ParkFeature
{
    private int gseFeatureId;
    private String featureName;
    private int featureGroupId;

    public int getGseFeatureId() {
        return gseFeatureId;
    }

    public void setGseFeatureId(int gseFeatureId) {
        this.gseFeatureId = gseFeatureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public int getFeatureGroupId() {
        return featureGroupId;
    }

    public void setFeatureGroupId(int featureGroupId) {
        this.featureGroupId = featureGroupId;
    }

    /**
     * Returns the bare name, so string conversion shows only the feature name, or null if no name
     * was set.
     */
    @Override
    public String toString()
    {
        return featureName;
    }
}
