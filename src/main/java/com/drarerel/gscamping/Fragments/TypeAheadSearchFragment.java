/*
 * Displays type-ahead search results in an expandable list with two groups, each keyed by one of a
 * fixed pair of Header objects. onCreate builds the adapter with an empty result list for each
 * header, and onCreateView attaches that adapter to the list view. Callers replace the contents
 * with updateSearchResults, using maps keyed by the headers that getCityStateHeader and
 * getLocationsHeader return, or empty the list with resetSearchResults. onAttach requires the host
 * activity to implement OnFragmentInteractionListener.
 */
package com.drarerel.gscamping.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.drarerel.gscamping.Adapters.SearchAdapter;
import com.drarerel.gscamping.Items.Header;
import com.drarerel.gscamping.Items.Item;
import com.drarerel.gscamping.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Type-ahead search results, grouped into cities & places and locations.
 */
public class TypeAheadSearchFragment extends Fragment {

    /**
     * These positions index headerList, so they must match the order in which the two headers are
     * added below.
     */
    private static final int CITY_GROUP_POS = 0;
    private static final int LOCATIONS_GROUP_POS = 1;

    private ExpandableListView expandableListView;
    /**
     * The Headers are the map keys. Results passed to updateSearchResults need equal headers,
     * which the two getters return.
     */
    private List<Header> headerList = new ArrayList<Header>() {{
        // The order of these two adds fixes the group positions: the city header is at 0 and the
        // locations header is at 1.
        add(new Header(R.drawable.compass, "Cities & Places"));
        add(new Header(R.drawable.localtionscircleicon, "Locations")); }};
    private SearchAdapter searchAdapter;
    private OnFragmentInteractionListener mListener;

    public static TypeAheadSearchFragment newInstance(){
        TypeAheadSearchFragment fragment = new TypeAheadSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TypeAheadSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_city_state_and_campground_search, container, false);

        expandableListView = (ExpandableListView) view.findViewById(R.id.type_ahead_expanding_list_view);
        expandableListView.setAdapter(searchAdapter);
        expandableListView.setGroupIndicator(null);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each header starts with its own empty list, so both groups exist in the adapter before
        // any search runs.
        HashMap<Header,List<Item>> listDataChild = new HashMap<>();

        List<Item> cityResults = new ArrayList<Item>();
        List<Item> locationResults = new ArrayList<Item>();

        listDataChild.put(headerList.get(CITY_GROUP_POS), cityResults);
        listDataChild.put(headerList.get(LOCATIONS_GROUP_POS), locationResults);

        // onAttach runs before onCreate, so getContext here returns the attached activity; the
        // adapter also exists before onCreateView sets it on the list.
        searchAdapter = new SearchAdapter(this.getContext(), headerList, listDataChild);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement the listener makes this cast fail; the exception
            // is rethrown with a message naming that activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity it has left.
        mListener = null;
    }

    public void resetSearchResults(){
        // Clears the adapter's data without touching expandableListView, so this call does not
        // depend on the view having been created.
        searchAdapter.clear();
        searchAdapter.notifyDataSetChanged();
    }

    public void updateSearchResults(HashMap<Header, List<Item>> searchResults){
        // Uses expandableListView, which is assigned only in onCreateView, so calling this before
        // the view exists throws.
        expandableListView.invalidateViews();
        searchAdapter.clear();
        searchAdapter.add(searchResults);
        searchAdapter.notifyDataSetChanged();
    }

    // gets City Header
    public Header getCityStateHeader(){
        // Returns the same Header instance the adapter map was keyed with in onCreate, so results
        // built with it line up with the right group.
        return headerList.get(CITY_GROUP_POS);
    }

    // gets Location Header
    public Header getLocationsHeader(){
        return headerList.get(LOCATIONS_GROUP_POS);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id);
    }
}
