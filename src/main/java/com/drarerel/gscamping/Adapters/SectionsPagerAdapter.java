package com.drarerel.gscamping.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarerel.gscamping.Items.PagerItem;

import java.util.List;

/**
 * Pages are the fragments held by the PagerItems, so getItem returns the same instance that is
 * shown at that position.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<PagerItem> items;

    public SectionsPagerAdapter(FragmentManager fm, List<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Appends a page at the end.
     */
    public void addItem(PagerItem item) {
        items.add(item);
        notifyDataSetChanged();
    }
}
