/*
 * Holds, per data type, a list of records bound from the JSON keys named in the annotations below.
 * Each list starts empty, so a key missing from the JSON leaves an empty list rather than null.
 * Callers either read a list through its getter or pass a data type name to iteratorFor, which
 * compares it with app string resources and walks the matching list.
 */
package com.drarerel.gscamping.Data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelUpdate
{
    /**
     * Each record is a generic map from field name to value, so values keep whatever types the
     * JSON parser produced for them.
     */
    @JsonProperty("campground")
    private List<Map<String, Object>> _campground = new ArrayList<>();
    @JsonProperty("campground_photo")
    private List<Map<String, Object>> _campgroundPhoto = new ArrayList<>();
    @JsonProperty("front_of_line")
    private List<Map<String, Object>> _frontOfLine = new ArrayList<>();
    @JsonProperty("advertiser")
    private List<Map<String, Object>> _advertiser = new ArrayList<>();
    @JsonProperty("campground_offer")
    private List<Map<String, Object>> _campgroundOffer = new ArrayList<>();

    public List<Map<String,Object>> getCampground() {
        return _campground;
    }
    public List<Map<String,Object>> getCampgroundPhoto() {
        return _campgroundPhoto;
    }
    public List<Map<String,Object>> getFrontOfLine() {
        return _frontOfLine;
    }
    public List<Map<String,Object>> getAdvertiser() {
        return _advertiser;
    }
    public List<Map<String,Object>> getCampgroundOffer() {
        return _campgroundOffer;
    }

    /**
     * Picks a list by comparing dataType with app string resources. Returns null for an unknown
     * name.
     */
    public Iterator<Map<String,Object>> iteratorFor(String dataType)
    {
        // Each branch fetches the resource string again, and equals is exact and case-sensitive,
        // so a name that differs only in case falls through to the null return.
        if(dataType.equals(MyApplication.getApp().getString(R.string.campgrounds))) {
            return _campground.iterator();
        }
        else if(dataType.equals(MyApplication.getApp().getString(R.string.campground_photos))) {
            return _campgroundPhoto.iterator();
        }
        else if(dataType.equals(MyApplication.getApp().getString(R.string.front_of_lines))) {
            return _frontOfLine.iterator();
        }
        else if(dataType.equals(MyApplication.getApp().getString(R.string.advertisers))) {
            return _advertiser.iterator();
        }
        else if(dataType.equals(MyApplication.getApp().getString(R.string.campground_offers))) {
            return _campgroundOffer.iterator();
        }
        return null;
    }
}
