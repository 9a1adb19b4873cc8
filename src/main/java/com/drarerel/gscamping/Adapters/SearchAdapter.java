/*
 * Feeds an expandable search list in which each Header is a group and its Item list supplies the
 * child rows, each of which inflates its own view. Child counts are capped at MAX_ITEMS, and the
 * two flags showAllCities and showAllLocations lift the cap for groups 0 and 1. The group view
 * shows a toggle with the full count whenever a group overflows, and checking it flips the
 * matching flag and calls notifyDataSetChanged, which makes getChildrenCount return the uncapped
 * size. Every group view also expands its own group.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarerel.gscamping.Items.Header;
import com.drarerel.gscamping.Items.Item;
import com.drarerel.gscamping.R;

import java.util.HashMap;
import java.util.List;

/**
 * Provides data to the visible rows of the search screen's expandable list view
 */
public class SearchAdapter extends BaseExpandableListAdapter {

    /**
     * Most child rows shown per group while its cap is active; also the threshold above which the
     * overflow toggle appears.
     */
    public static final int MAX_ITEMS = 5;

    // Rows in the list can be one of these types.
    public enum RowType {
        LIST_ITEM, OVERFLOW_ITEM, NO_RESULTS_ITEM
    }

    // State variables
    private Context _context;
    /**
     * Group order is significant: getChildrenCount and the toggle listener treat index 0 as cities
     * and index 1 as locations.
     */
    private List<Header> _listDataHeader; // group headers
    // child items per group header
    private HashMap<Header, List<Item>> _listDataChild;
    /**
     * Set only by the overflow toggle of group 0 (and group 1 for the next flag); read by
     * getChildrenCount.
     */
    private boolean showAllCities = false;
    private boolean showAllLocations = false;

    /**
     * Both collections are kept by reference, so clear and add change the caller's map too.
     */
    public SearchAdapter(Context context, List<Header> listDataHeader,
                         HashMap<Header, List<Item>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the header at groupPosition, then indexes that header's item list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The item builds its own row view
        final Item childItem = (Item) getChild(groupPosition, childPosition);

        // The item receives convertView as well, so any reuse of a recycled row is left to the
        // item.
        return childItem.getView((LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE), convertView, parent);
    }

    /**
     * Each guard below returns 0 and logs instead of throwing, so a group whose header has no list
     * in the map simply shows no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Check for missing data
        if (_listDataHeader == null) {
            Log.e("Debug", "mListDataHeader is null.");
            return 0;
        } else if (groupPosition < 0 || groupPosition >= _listDataHeader.size()) {
            Log.e("Debug", "position invalid: " + groupPosition);
            return 0;
        } else if (_listDataHeader.get(groupPosition) == null) {
            Log.e("Debug", "Value of mListDataHeader at position is null: " + groupPosition);
            return 0;
        } else if (_listDataChild == null) {
            Log.e("Debug", "mListDataChild is null.");
            return 0;
        } else if (!_listDataChild.containsKey(_listDataHeader.get(groupPosition))) {
            Log.e("Debug", "No key: " + _listDataHeader.get(groupPosition));
            return 0;
        } else if (_listDataChild.get(_listDataHeader.get(groupPosition)) == null) {
            Log.e("Debug", "Value at key is null: " + _listDataHeader.get(groupPosition));
            return 0;
        }

        // Cap the number of search results shown unless the overflow button is checked
        int numItems = this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();

        // With 8 cities and showAllCities false this returns 5; with the flag true it returns 8; a
        // group of 3 returns 3 either way.
        switch (groupPosition) {
            case 0: // Cities
                return (numItems > MAX_ITEMS && !showAllCities) ? MAX_ITEMS : numItems;
            case 1: // Locations
                return (numItems > MAX_ITEMS && !showAllLocations) ? MAX_ITEMS : numItems;
            default:
                // Groups beyond the second have no flag, so they are always capped at MAX_ITEMS.
                return Math.min(numItems, MAX_ITEMS);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        Header header = (Header) getGroup(groupPosition);
        // A recycled header view is reused as is; only a missing one is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_header, null);
        }

        TextView headerText = (TextView) convertView.findViewById(R.id.header_text);
        ImageView headerImage = (ImageView) convertView.findViewById(R.id.header_image);
        headerText.setTypeface(null, Typeface.BOLD);
        headerText.setText(header.getText());
        headerImage.setImageResource(header.getResourceId());

        // The overflow button is hidden unless the category's items overflow
        ToggleButton overflowButton = (ToggleButton) convertView.findViewById(R.id.overflow_button);
        // Hidden first so a recycled header from an overflowing group does not keep showing the
        // toggle.
        overflowButton.setVisibility(View.GONE);

        // Show the overflow button if there are more than 5 items in the list. Checking it shows
        // all cities or locations.
        if (_listDataHeader == null || !_listDataChild.containsKey(_listDataHeader.get(groupPosition))) {
            ((ExpandableListView) parent).expandGroup(groupPosition); // expand it anyway
            // A group with no child list still gets expanded and returned, just without the
            // toggle.
            return convertView;
        }
        int totalItemsInList = this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();

        // For 7 items the toggle is shown labelled "7"; for exactly 5 it stays hidden.
        if (totalItemsInList > MAX_ITEMS) {
            overflowButton.setVisibility(View.VISIBLE);
            overflowButton.setText(String.format("%d", totalItemsInList));
            overflowButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // For groups other than 0 and 1 no flag changes, so the listener only
                    // refreshes the list.
                    if (groupPosition == 0) { // Cities
                        showAllCities = isChecked;
                    } else if (groupPosition == 1) { // Locations
                        showAllLocations = isChecked;
                    }

                    // Redraws the list so getChildrenCount is asked again with the new flag.
                    notifyDataSetChanged();
                }
            });
        }

        ((ExpandableListView) parent).expandGroup(groupPosition);

        // Before returning, the group was expanded, which needs parent to be an
        // ExpandableListView, so every group stays open whenever it is drawn.
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Headers stay in place, so afterwards every group reports 0 children; neither this nor add
     * calls notifyDataSetChanged.
     */
    public void clear() {
        _listDataChild.clear();
    }

    /**
     * A header already present has its item list replaced, not merged.
     */
    public void add(HashMap<Header, List<Item>> newItems) {
        this._listDataChild.putAll(newItems);
    }
}
