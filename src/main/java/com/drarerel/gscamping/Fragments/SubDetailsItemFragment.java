/*
 * Builds one scrollable tab from its arguments: a header-styled title, then the string items
 * packed left to right into horizontal rows. A new row starts every 'columns' items. newInstance
 * must be used, so that onCreateView finds the column count, items and title in the arguments
 * bundle.
 */
package com.drarerel.gscamping.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.UITools;

import java.util.ArrayList;

/**
 * One sub-details tab: a title over its items, laid out in rows of the given column count.
 */
public class SubDetailsItemFragment extends Fragment {
    private static final String ARG_COLUMNS = "columns";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_TITLE = "title";

    public static SubDetailsItemFragment newInstance(int columns, ArrayList<String> items, String title) {
        SubDetailsItemFragment fragment = new SubDetailsItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMNS, columns);
        args.putStringArrayList(ARG_ITEMS, items);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be positive, since it is the divisor in i % columns and zero throws
        // ArithmeticException as soon as there is an item.
        int columns = getArguments().getInt(ARG_COLUMNS);
        // An empty list leaves only the title.
        ArrayList<String> items = getArguments().getStringArrayList(ARG_ITEMS);

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UITools.dpToPx(10);
        layout.setPadding(padding, padding, padding, padding);
        scrollView.addView(layout);

        TextView title = new TextView(new ContextThemeWrapper(getActivity(), R.style.Header_Text_Dark), null, 0);
        title.setText(getArguments().getString(ARG_TITLE));
        // Bottom padding only, separating the title from the first row.
        title.setPadding(0, 0, 0, padding);
        layout.addView(title);

        // Each row holds up to 'columns' items of equal weight.
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row opens at items 0, columns, 2*columns and so on. For example, 5 items with
            // 3 columns give rows of 3 and 2, and the last row is left short rather than padded.
            if (i % columns == 0) {
                row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row);
            }
            row.addView(UITools.createCenteredTextView(items.get(i), getActivity(), R.style.Sub_Header_Text_Dark));
        }
        return scrollView;
    }
}
