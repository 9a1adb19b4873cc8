package com.drarerel.gscamping.Items;

import android.support.v4.app.Fragment;

/**
 * One page of a pager: its title and the fragment it shows.
 */
public class PagerItem {
    private final String title;
    private final Fragment fragment;

    public PagerItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
