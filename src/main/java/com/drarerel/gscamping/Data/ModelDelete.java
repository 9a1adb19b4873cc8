package com.drarerel.gscamping.Data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One Integer list per data type, bound from the JSON fields named in the annotations below. A
 * field absent from the JSON stays an empty list.
 */
public class ModelDelete
{
    @JsonProperty("campground")
    private List<Integer> _campground = new ArrayList<>();
    @JsonProperty("campground_photo")
    private List<Integer> _campgroundPhoto = new ArrayList<>();
    @JsonProperty("front_of_line")
    private List<Integer> _frontOfLine = new ArrayList<>();
    @JsonProperty("advertiser")
    private List<Integer> _advertiser = new ArrayList<>();
    @JsonProperty("campground_offer")
    private List<Integer> _campgroundOffer = new ArrayList<>();

    public List<Integer> getCampground() {
        return _campground;
    }
    public List<Integer> getCampgroundPhoto() {
        return _campgroundPhoto;
    }
    public List<Integer> getFrontOfLine() {
        return _frontOfLine;
    }
    public List<Integer> getAdvertiser() {
        return _advertiser;
    }
    public List<Integer> getCampgroundOffer() {
        return _campgroundOffer;
    }

    /**
     * Picks a list by comparing dataType with app string resources. Returns null for any other
     * name.
     */
    public Iterator<Integer> iteratorFor(String dataType)
    {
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
