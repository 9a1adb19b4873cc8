/*
 * newInstance stores the search strings in the arguments bundle so they survive re-creation, and
 * onCreateView reads them back. onCreateView also inflates a header row for find-nearby and hands
 * the strings to RecentSearchesAdapter. onAttach binds the host activity as the listener and
 * onDetach clears it, so the header's click only reaches an attached activity.
 */
package com.drarerel.gscamping.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerel.gscamping.Adapters.RecentSearchesAdapter;
import com.drarerel.gscamping.R;

import java.util.ArrayList;

/**
 * The find-nearby row followed by the recent searches. A recent search row opens its results
 * itself (see RecentSearchesAdapter); the find-nearby row is reported to the host activity.
 */
public class RecentSearchesFragment extends Fragment {
    private static final String ARG_RECENT_SEARCHES = "recent_searches";

    private OnFragmentInteractionListener mListener;

    public static RecentSearchesFragment newInstance(ArrayList<String> recentSearches) {
        RecentSearchesFragment fragment = new RecentSearchesFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_RECENT_SEARCHES, recentSearches);
        fragment.setArguments(args);
        return fragment;
    }

    public RecentSearchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> recentSearches = getArguments().getStringArrayList(ARG_RECENT_SEARCHES);
        ListView listView = new ListView(getActivity());

        // The row is inflated against the list with attachToRoot false, so it gets list layout
        // params but is added only through addHeaderView.
        View nearbyRow = inflater.inflate(R.layout.simple_list_item_1, listView, false);
        TextView nearbyText = (TextView) nearbyRow.findViewById(R.id.text);
        nearbyText.setText(R.string.findNearBy);
        // The listener is set on the TextView itself rather than through the ListView's item
        // click, so the header tap is handled here whatever the adapter does.
        nearbyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null after onDetach, so a tap arriving then is dropped.
                if (mListener != null) {
                    mListener.onFragmentInteraction(getString(R.string.findNearBy));
                }
            }
        });
        // With a header in place, the ListView counts it as position 0 and the adapter's items
        // start at position 1.
        listView.addHeaderView(nearbyRow);
        listView.setAdapter(new RecentSearchesAdapter(getActivity(), R.layout.simple_list_item_1, recentSearches));
        return listView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at once when the host does not implement the listener, rethrowing with the
            // activity's name.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity; receives the find-nearby string when that row is tapped.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }
}
