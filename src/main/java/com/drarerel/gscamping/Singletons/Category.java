package com.drarerel.gscamping.Singletons;

/**
 * Analytics event categories.
 */
public enum Category {
    /**
     * Each name() becomes the logged event name exactly as written.
     */
    Home, Navigation, Search, Search_Results, Location_Detail, Note, CAMPGROUND_NOTES, About, Data_Update
}
