/*
 * Shows a summary row such as "5 More Campground Results" for the results a group does not list.
 * The row is reused or inflated from its own overflow layout and gets only its title text; it sets
 * no click handling.
 */
package com.drarerel.gscamping.Items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerel.gscamping.R;

public class SearchOverflowItem implements Item {
    /**
     * The first placeholder takes the count and the second takes the group title, so 5 and
     * "Campground" give "5 More Campground Results".
     */
    private String titleFormat = "%d More %s Results";
    private int numOfOverflowItems;
    private String groupHeaderTitle;

    public SearchOverflowItem(int numOfOverflowItems, String groupHeaderTitle) {
        this.numOfOverflowItems = numOfOverflowItems;
        this.groupHeaderTitle = groupHeaderTitle;
    }

    public int getNumOfOverflowItems() {
        return numOfOverflowItems;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        View view;
        if (convertView == null)
            view = inflater.inflate(R.layout.list_overflow_item, parent, false);
        else
            view = convertView;

        String title = String.format(titleFormat, numOfOverflowItems, groupHeaderTitle);
        TextView t = view.findViewById(R.id.text);
        t.setText(title);

        return view;
    }
}
