/*
 * Holds one search's output: the matching campgrounds, a single city-state hit and a list of city
 * results, each set and read on its own with no checks or copying.
 */
package com.drarerel.gscamping.Data;

public class SearchResult
{
    private Campground[] _campgrounds;
    private CityResult _cityStateHit;
    private CityResult[] _cityResults;

    public CityResult getCityStateHit()
    {
        return _cityStateHit;
    }
    public Campground[] getCampgrounds()
    {
        return _campgrounds;
    }
    public void setCityStateHit(CityResult cityStateHit)
    {
        this._cityStateHit = cityStateHit;
    }
    public void setCampgrounds(Campground[] campgrounds)
    {
        this._campgrounds = campgrounds;
    }

    public CityResult[] getCityResults() {
        return _cityResults;
    }

    public void setCityResults(CityResult[] _cityResults) {
        this._cityResults = _cityResults;
    }
}
