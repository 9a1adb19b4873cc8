/*
 * Shows a campground's site details on one page: space counts, hookup and surface tables, site
 * types and sizes, hookup lines and other features. newInstance stores a SitesParcel in the
 * fragment arguments. onCreateView reads it back, inflates the layout and binds the views, then
 * runs the init steps, each of which reads the parcel and fills or hides one section. Counts of
 * zero are hidden or left out of the tables, and the features section is hidden when it has no
 * entries. The bound views are released in onDestroyView.
 */
package com.drarerel.gscamping.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarerel.gscamping.Items.SitesParcel;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.UITools;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SitesSubDetailsFragment extends Fragment {
    // =============================================================================================
    // Fields
    // =============================================================================================
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Set from the arguments in onCreateView before any init step; every init method reads it, so
     * the arguments must hold a parcel under "site_parcel".
     */
    SitesParcel parcel;

    @Bind(R.id.sites_layout) LinearLayout sitesLayout;
    @Bind(R.id.types_label) TextView typesLabel;
    @Bind(R.id.types_layout) LinearLayout typesLayout;
    @Bind(R.id.types_list_layout) LinearLayout typesListLayout;
    @Bind(R.id.site_surfaces_layout) LinearLayout siteSurfacesLayout;
    @Bind(R.id.pull_thru_backin_size_layout) LinearLayout pullThruBackinSizeLayout;
    @Bind(R.id.hookups_list_layout) LinearLayout hookupsListLayout;
    @Bind(R.id.hookups_table_layout) LinearLayout hookupsTableLayout;
    @Bind(R.id.surfaces_table_layout) LinearLayout surfacesTableLayout;
    @Bind(R.id.features_grid_layout) GridLayout featuresGridLayout;
    @Bind(R.id.features_layout) LinearLayout featuresLayout;

    @Bind(R.id.spaces_label) TextView spacesLabel;
    @Bind(R.id.total_value) TextView totalValue;
    @Bind(R.id.over_night_value) TextView overNightValue;
    @Bind(R.id.count_pull_thrus_value) TextView countPullThrusValue;
    TextView dirtNum;

    @Bind(R.id.scroll_view_wrapper) LinearLayout scrollViewWrapper;

    @Bind(R.id.total_spaces) TextView totalSpacesTv;
    @Bind(R.id.over_night_text) TextView overNightText;
    @Bind(R.id.count_pull_thrus_text) TextView countPullThrusText;

    // =============================================================================================
    // Constructors
    // =============================================================================================
    public static SitesSubDetailsFragment newInstance(int sectionNumber, SitesParcel parcel) {
        SitesSubDetailsFragment fragment = new SitesSubDetailsFragment();
        // Passing the parcel through the arguments bundle rather than a constructor lets Android
        // recreate the fragment later with the same data.
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // This key must match the one read back in onCreateView.
        args.putParcelable("site_parcel", parcel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a fragment built through newInstance has arguments; otherwise getArguments returns
        // null and this line throws.
        parcel = getArguments().getParcelable("site_parcel");
        View root = inflater.inflate(R.layout.fragment_sites_sub_details, container, false);
        // Binding must happen before the init calls below, since all of them write to bound views.
        ButterKnife.bind(this, root);

        initSpaces();
        initHookupsTable();
        initSurfacesTable();
        // Overwrites the text initSpaces set; when the count is 0, initSpaces has already hidden
        // this view, so the "0" written here is never seen.
        countPullThrusValue.setText(String.valueOf(parcel.getCountPullThrus()));
        initTypes();
        initHookups();
        initOtherFeatures();
        return root;
    }

    private void initSpaces() {
        int overNightValueInt = parcel.getOverNightSpaces();
        int countPullThruValueInt = parcel.getCountPullThrus();
        int totalSpacesInt = parcel.getTotalSpaces();
        // Each value view is paired with its label, so both show or hide together.
        showNonZeroSpaceValue(overNightValue, overNightText, overNightValueInt);
        showNonZeroSpaceValue(countPullThrusValue, countPullThrusText, countPullThruValueInt);
        showNonZeroSpaceValue(totalValue, totalSpacesTv, totalSpacesInt);
    }

    // sets textview visibility
    private void showNonZeroSpaceValue(TextView valueView, TextView labelView, int input) {
        // For example, 12 overnight spaces shows "12", while 0 hides both the value and its label
        // instead of displaying a zero.
        if (input != 0) {
            valueView.setText(String.valueOf(input));
        } else {
            valueView.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
        }
    }

    private void initSurfacesTable() {
        // The raw HashMap cast matches the parameter type of the UITools helper; a null result
        // adds nothing to the section.
        TableLayout tableLayout = UITools.hashMapTo2RowTableLayout((HashMap) getMapForSurfacesTable(), getContext());
        if(tableLayout != null) {
            surfacesTableLayout.addView(tableLayout);
        }
    }

    private void initHookupsTable() {
        TableLayout tableLayout = UITools.hashMapTo2RowTableLayout((HashMap) getMapForHookupsTable(), getContext());
        if(tableLayout != null) {
            hookupsTableLayout.addView(tableLayout);
        }
    }

    private Map<String, String> getMapForHookupsTable() {
        // A HashMap keeps no insertion order, so the table rows are not necessarily in the order
        // the puts appear below.
        Map<String, String> result = new HashMap<>();
        int full = parcel.getFullHookups();
        int none = parcel.getNoHookups();
        int water = parcel.getWaterHookups();
        int electric = parcel.getElectricHookups();
        int sewer = parcel.getSewerHookups();
        // Zero counts are skipped: 20 full and 10 water hookups give two entries, and a parcel
        // with every count at zero gives an empty map.
        if (full != 0) result.put("Full Hookups", String.valueOf(full));
        if (none != 0) result.put("No Hookups", String.valueOf(none));
        if (water != 0) result.put("Water", String.valueOf(water));
        if (electric != 0) result.put("Electric", String.valueOf(electric));
        if (sewer != 0) result.put("sewer", String.valueOf(sewer));
        return result;
    }

    private Map<String, String> getMapForSurfacesTable() {
        Map<String, String> result = new HashMap<>();
        int paved = parcel.getSitesPaved();
        int allWeather = parcel.getSitesAllWeather();
        int grass = parcel.getSitesGrass();
        int gravel = parcel.getSitesGravel();
        int dirt = parcel.getSitesDirt();
        // Same zero-skipping rule as the hookups map, so only the surfaces that actually occur
        // become table rows.
        if (paved != 0) result.put("Paved", String.valueOf(paved));
        if (allWeather != 0) result.put("All Weather", String.valueOf(allWeather));
        if (grass != 0) result.put("Grass", String.valueOf(grass));
        if (gravel != 0) result.put("Gravel", String.valueOf(gravel));
        if (dirt != 0) result.put("Dirt", String.valueOf(dirt));
        return result;
    }

    private void initTypes() {
        // Case-insensitive match, so "TRUE" also passes; getBigRigSites must not return null,
        // because it is the receiver of the call.
        if(parcel.getBigRigSites().equalsIgnoreCase("true")) {
            TextView tv = UITools.createCenteredTextView("Big Rig Sites", getActivity(), R.style.Sub_Header_Text_Dark);
            typesListLayout.addView(tv);
        }

        // The Big Rig line, when present, is added first, so it heads the list of types.
        for(String type: parcel.getTypesList()) {
            TextView tv = UITools.createCenteredTextView(type, getActivity(), R.style.Sub_Header_Text_Dark);
            typesListLayout.addView(tv);
        }

        String pullThruSize = parcel.getWxlPullthrus();
        String backInSize = parcel.getWxlBackins();

        // Each size line appears only when its text is non-null and non-empty; both go into the
        // same layout, pull-thru first.
        if(pullThruSize != null && !pullThruSize.isEmpty()) {
            TextView tv = UITools.createCenteredTextView(String.format("Pull-thru Size: %s", parcel.getWxlPullthrus()), getActivity(), R.style.Sub_Header_Text_Dark);
            pullThruBackinSizeLayout.addView(tv);
        }

        if(backInSize != null && !backInSize.isEmpty()) {
            TextView tv = UITools.createCenteredTextView(String.format("Back-in Size: %s", parcel.getWxlBackins()), getActivity(), R.style.Sub_Header_Text_Dark);
            pullThruBackinSizeLayout.addView(tv);
        }
    }

    private void initHookups() {
        // The Amps line, when set, is placed above the individual hookup entries in the same
        // layout.
        if(!Strings.isNullOrEmpty(parcel.getAmps())) {
            TextView tv = UITools.createCenteredTextView("Amps: " + parcel.getAmps(), getActivity(), R.style.Sub_Header_Text_Dark);
            hookupsListLayout.addView(tv);
        }

        for (String hookup: parcel.getHookupsList()) {
            TextView tv = UITools.createCenteredTextView(hookup, getActivity(), R.style.Sub_Header_Text_Dark);
            hookupsListLayout.addView(tv);
        }
    }

    private void initOtherFeatures() {
        // getOtherFeaturesList must be non-null; an empty list hides the whole features section
        // instead of drawing an empty grid.
        if (parcel.getOtherFeaturesList().isEmpty()) {
            featuresLayout.setVisibility(View.GONE);
        } else {
            List<TextView> list = new ArrayList<>();
            for (String feature : parcel.getOtherFeaturesList()) {
                TextView tv = UITools.createCenteredTextView(feature, getActivity(), R.style.Sub_Header_Text_Dark);
                list.add(tv);
            }
            // Lays out the collected views in two left-aligned columns inside the bound grid.
            UITools.createGrid2Col(featuresGridLayout, list, Gravity.LEFT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone; the parcel field is kept
        // and is read again on the next onCreateView.
        ButterKnife.unbind(this);
    }
}
