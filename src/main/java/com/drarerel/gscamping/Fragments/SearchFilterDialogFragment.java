/*
 * Full-screen dialog in which the user picks filter flags, park types, a sort order and a search
 * radius, then hands them to the host activity. newInstance takes the caller's filter and
 * park-type sets, and the two setters preset distance and sort. onCreateView binds the views and
 * checks the buttons that match that state. The click handlers then keep the fields current:
 * toggles add or remove enum values in the shared sets in place, and radio buttons replace
 * selectedDistance or selectedSortBy. Submit passes all four values to the listener captured in
 * onAttach and dismisses. Close only dismisses, and reset returns the buttons and state to
 * featured sort, 25 miles and empty sets.
 */
package com.drarerel.gscamping.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarerel.gscamping.Data.ParkType;
import com.drarerel.gscamping.Enums.FilterBy;
import com.drarerel.gscamping.Enums.SortBy;
import com.drarerel.gscamping.R;

import java.util.EnumSet;
import java.util.Set;

public class SearchFilterDialogFragment extends FullScreenDialogBase {

    @Bind(R.id.featured_toggle_button)
    RadioButton featuredToggleButton;
    @Bind(R.id.distance_toggle_button)
    RadioButton distanceToggleButton;
    @Bind(R.id.rating_toggle_button)
    RadioButton ratingToggleButton;
    @Bind(R.id.offers_toggle_button)
    RadioButton offersToggleButton;
    @Bind(R.id.miles25ToggleButton)
    RadioButton miles25ToggleButton;
    @Bind(R.id.miles50ToggleButton)
    RadioButton miles50ToggleButton;
    @Bind(R.id.miles75ToggleButton)
    RadioButton miles75ToggleButton;
    @Bind(R.id.miles100ToggleButton)
    RadioButton miles100ToggleButton;
    @Bind(R.id.distance_radio_group)
    RadioGroup distanceRadioGroup;
    @Bind(R.id.sort_by_radio_group)
    RadioGroup sortByRadioGroup;
    /**
     * The seven toggles from petToggle through openAllYearToggle map to FilterBy values. The five
     * from drareRelToggle through servicesToggle map to ParkType values.
     */
    @Bind(R.id.pet_toggle)
    ToggleButton petToggle;
    @Bind(R.id.swimming_toggle)
    ToggleButton swimmingToggle;
    @Bind(R.id.internet_toggle)
    ToggleButton internetToggle;
    @Bind(R.id.tenting_toggle)
    ToggleButton tentingToggle;
    @Bind(R.id.big_rig_toggle)
    ToggleButton bigRigToggle;
    @Bind(R.id.fifty_amps_toggle)
    ToggleButton fiftyAmpsToggle;
    @Bind(R.id.open_all_year_toggle)
    ToggleButton openAllYearToggle;
    @Bind(R.id.good_sam_toggle)
    ToggleButton drareRelToggle;
    @Bind(R.id.cw_toggle)
    ToggleButton cwToggle;
    @Bind(R.id.rv_park_toggle)
    ToggleButton rvParkToggle;
    @Bind(R.id.attractions_toggle)
    ToggleButton attractionsToggle;
    @Bind(R.id.services_toggle)
    ToggleButton servicesToggle;
    @Bind(R.id.submit_text_view)
    TextView submitTextView;
    @Bind(R.id.reset_button)
    Button resetButton;
    /**
     * Kept apart from onToggle: onOfferSwitchToggle and setFilterToggles link it to
     * FilterBy.OFFERS.
     */
    @Bind(R.id.show_only_offers_switch)
    ToggleButton showOnlyOffersToggle;

    /**
     * Both sets are the caller's own objects, not copies. Toggles add to and remove from them in
     * place, so they must be mutable, and the caller sees the changes even if the dialog is closed
     * without submitting. A dialog the framework re-creates starts with empty sets.
     */
    private Set<FilterBy> filters = EnumSet.noneOf(FilterBy.class);
    /**
     * rvParkToggle stands for three entries here, AdvertisingPark, RegularPark and
     * NonFeaturedPark, which are always added or removed together.
     */
    private Set<ParkType> parkTypeSet = EnumSet.noneOf(ParkType.class);
    /**
     * Only 25, 50, 75 and 100 have buttons. Starts at 50, while reset uses 25.
     */
    private int selectedDistance = 50;
    private SortBy selectedSortBy = SortBy.DISTANCE;

    /**
     * Holds the host activity from onAttach onward and is null before that, so submitting requires
     * an attached fragment.
     */
    private OnFilterSubmitListener callback;


    /**
     * The arguments Bundle stays empty; the state from newInstance and the setters lives only in
     * fields.
     */
    public SearchFilterDialogFragment() {
        Bundle args = new Bundle();
        this.setArguments(args);
    }

    /**
     * A null filterBy keeps the empty filter set. onCreateView and the toggle handlers call methods
     * on both sets, so parkType must not be null.
     */
    public static SearchFilterDialogFragment newInstance(Set<FilterBy> filterBy, Set<ParkType> parkType) {
        SearchFilterDialogFragment frag = new SearchFilterDialogFragment();
        if(filterBy!=null){
            frag.filters = filterBy;
        }
        frag.parkTypeSet = parkType;
        return frag;
    }

    /**
     * Moves the checked button only if called before onCreateView. Called later, it changes the
     * submitted value while the old button stays checked.
     */
    public void setSelectedDistance(int selectedDistance) {
        this.selectedDistance = selectedDistance;
    }

    /**
     * The switch in onCreateView reads this value, and a null would throw NullPointerException
     * there.
     */
    public void setSelectedSortBy(SortBy selectedSortBy) {
        this.selectedSortBy = selectedSortBy;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A host that does not implement OnFilterSubmitListener fails here at attach time rather than
     * on submit. The rethrown exception carries only the message, not the original cause.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (OnFilterSubmitListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnFilterSubmitListener");
        }
    }

    /**
     * Binding must come before the restore steps because they call setChecked on bound fields.
     * setChecked does not fire click listeners, so restoring checked states adds nothing to the
     * sets.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.dialogfragment_refine_search, container);
        ButterKnife.bind(this, v);
        // filters cannot be null here because newInstance skips a null argument; parkTypeSet gets
        // no such check.
        if (!filters.isEmpty())
            setFilterToggles(this.filters);

        if (!parkTypeSet.isEmpty())
            setParkFilterToggles(this.parkTypeSet);

        // Example: with selectedDistance 60 no case matches, so every mile button keeps its
        // inflated state, and submit still sends 60.
        switch (selectedDistance) {
            case 25:
                miles25ToggleButton.setChecked(true);
                break;
            case 50:
                miles50ToggleButton.setChecked(true);
                break;
            case 75:
                miles75ToggleButton.setChecked(true);
                break;
            case 100:
                miles100ToggleButton.setChecked(true);
                break;
        }




        switch (this.selectedSortBy) {
            case FEATURED:
                featuredToggleButton.setChecked(true);
                break;
            case DISTANCE:
                distanceToggleButton.setChecked(true);
                break;
            case RATING:
                ratingToggleButton.setChecked(true);
                break;
            case OFFERS:
                offersToggleButton.setChecked(true);
                break;
        }

        return v;
    }

    /**
     * Any of the three RV park types checks the single rvParkToggle. Example: a set holding only
     * RegularPark checks it. Turning the toggle off then removes all three, and leaving it on
     * leaves the set unchanged. ParkType values without a case check nothing.
     */
    private void setParkFilterToggles(Set<ParkType> parkType) {
        for (ParkType pType : parkType) {
            switch (pType) {
                case AdvertisingPark:
                case RegularPark:
                case NonFeaturedPark:
                    rvParkToggle.setChecked(true);
                    break;
                case DrareRel:
                    drareRelToggle.setChecked(true);
                    break;
                case Attraction:
                    attractionsToggle.setChecked(true);
                    break;
                case Service:
                    servicesToggle.setChecked(true);
                    break;
                case CampingWorld:
                    cwToggle.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Only the view fields are cleared. filters, parkTypeSet, distance and sort remain, so a
     * re-created view restores from them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The button has already taken its new checked state when the click arrives. Example: tapping
     * the 75 button checks it and sets selectedDistance to 75, while a click that leaves a button
     * unchecked changes nothing.
     */
    @OnClick(value = {R.id.miles25ToggleButton, R.id.miles50ToggleButton, R.id.miles75ToggleButton, R.id.miles100ToggleButton})
    public void onDistanceRadioBottonClicked(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();

        switch (radioButton.getId()) {
            case R.id.miles25ToggleButton:
                if (checked)
                    selectedDistance = 25;
                break;
            case R.id.miles50ToggleButton:
                if (checked)
                    selectedDistance = 50;
                break;
            case R.id.miles75ToggleButton:
                if (checked)
                    selectedDistance = 75;
                break;
            case R.id.miles100ToggleButton:
                if (checked)
                    selectedDistance = 100;
                break;
        }
    }

    /**
     * Same pattern as the distance handler: the view id picks the SortBy constant, and only a
     * checked button replaces selectedSortBy.
     */
    @OnClick(value = {R.id.featured_toggle_button, R.id.distance_toggle_button, R.id.offers_toggle_button, R.id.rating_toggle_button})
    public void onSortByRadioButtonClicked(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();

        switch (radioButton.getId()) {
            case R.id.distance_toggle_button:
                if (checked)
                    selectedSortBy = SortBy.DISTANCE;
                break;
            case R.id.featured_toggle_button:
                if (checked)
                    selectedSortBy = SortBy.FEATURED;
                break;
            case R.id.rating_toggle_button:
                if (checked)
                    selectedSortBy = SortBy.RATING;
                break;
            case R.id.offers_toggle_button:
                if (checked)
                    selectedSortBy = SortBy.OFFERS;
                break;
        }
    }

    @OnClick(value = {R.id.pet_toggle, R.id.swimming_toggle, R.id.internet_toggle,
            R.id.tenting_toggle, R.id.big_rig_toggle, R.id.fifty_amps_toggle,
            R.id.open_all_year_toggle,
            R.id.good_sam_toggle, R.id.cw_toggle, R.id.rv_park_toggle, R.id.attractions_toggle, R.id.services_toggle})
    public void onToggle(ToggleButton toggleButton) {
        boolean on = toggleButton.isChecked();
        switch (toggleButton.getId()) {
            case R.id.pet_toggle:
                if (on) {
                    filters.add(FilterBy.PETS);
                } else {
                    filters.remove(FilterBy.PETS);
                }
                break;
            case R.id.swimming_toggle:
                if (on) {
                    filters.add(FilterBy.SWIMMING);
                } else {
                    filters.remove(FilterBy.SWIMMING);
                }
                break;
            case R.id.internet_toggle:
                if (on) {
                    filters.add(FilterBy.INTERNET);
                } else {
                    filters.remove(FilterBy.INTERNET);
                }
                break;
            case R.id.tenting_toggle:
                if (on) {
                    filters.add(FilterBy.TENTING);
                } else {
                    filters.remove(FilterBy.TENTING);
                }
                break;
            case R.id.big_rig_toggle:
                if (on) {
                    filters.add(FilterBy.BIG_RIG);
                } else {
                    filters.remove(FilterBy.BIG_RIG);
                }
                break;
            case R.id.fifty_amps_toggle:
                if (on) {
                    filters.add(FilterBy.FIFTY_AMPS);
                } else {
                    filters.remove(FilterBy.FIFTY_AMPS);
                }
                break;
            case R.id.open_all_year_toggle:
                if (on) {
                    filters.add(FilterBy.OPEN_ALL_YEAR);
                } else {
                    filters.remove(FilterBy.OPEN_ALL_YEAR);
                }
                break;
            case R.id.good_sam_toggle:
                if (on) {
                    parkTypeSet.add(ParkType.DrareRel);
                } else {
                    parkTypeSet.remove(ParkType.DrareRel);
                }
                break;
            case R.id.cw_toggle:
                if (on) {
                    parkTypeSet.add(ParkType.CampingWorld);
                } else {
                    parkTypeSet.remove(ParkType.CampingWorld);
                }
                break;
            case R.id.rv_park_toggle:
                if (on) {
                    parkTypeSet.add(ParkType.AdvertisingPark);
                    parkTypeSet.add(ParkType.RegularPark);
                    parkTypeSet.add(ParkType.NonFeaturedPark);

                } else {
                    parkTypeSet.remove(ParkType.AdvertisingPark);
                    parkTypeSet.remove(ParkType.RegularPark);
                    parkTypeSet.remove(ParkType.NonFeaturedPark);

                }
                break;
            case R.id.attractions_toggle:
                if (on) {
                    parkTypeSet.add(ParkType.Attraction);
                } else {
                    parkTypeSet.remove(ParkType.Attraction);
                }
                break;
            case R.id.services_toggle:
                if (on) {
                    parkTypeSet.add(ParkType.Service);
                } else {
                    parkTypeSet.remove(ParkType.Service);
                }
                break;

        }
    }

    /**
     * Only checks toggles and never unchecks them, so it adds to the current display rather than
     * replacing it. It is public but uses bound fields, so it is callable only while the view
     * exists. FilterBy values without a case are skipped.
     */
    public void setFilterToggles(Set<FilterBy> filters) {
        for (FilterBy filterBy : filters) {
            switch (filterBy) {
                case PETS:
                    petToggle.setChecked(true);
                    break;
                case SWIMMING:
                    swimmingToggle.setChecked(true);
                    break;
                case INTERNET:
                    internetToggle.setChecked(true);
                    break;
                case TENTING:
                    tentingToggle.setChecked(true);
                    break;
                case BIG_RIG:
                    bigRigToggle.setChecked(true);
                    break;
                case FIFTY_AMPS:
                    fiftyAmpsToggle.setChecked(true);
                    break;
                case OPEN_ALL_YEAR:
                    openAllYearToggle.setChecked(true);
                    break;
                case OFFERS:
                    showOnlyOffersToggle.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Hands over the same set objects the dialog edits, together with the current sort and
     * distance, then dismisses.
     */
    @OnClick(R.id.submit_text_view)
    public void onClick() {
        callback.process(filters, parkTypeSet, selectedSortBy, selectedDistance);
        this.getDialog().dismiss();
    }

    /**
     * Dismisses without calling process, so sort and distance choices, which are held only in
     * fields, are dropped.
     */
    @OnClick(R.id.close_button)
    public void onClose() {
        this.getDialog().dismiss();
    }

    /**
     * Resets to FEATURED and 25 miles, not to the field defaults DISTANCE and 50. Because
     * setChecked does not run the click handlers, the sets are cleared explicitly at the end, and
     * clear() empties the caller's sets too. The listener hears nothing until submit.
     */
    @OnClick(R.id.reset_button)
    public void onResetClick() {
        this.selectedSortBy = SortBy.FEATURED;
        this.selectedDistance = 25;
        miles25ToggleButton.setChecked(true);
        featuredToggleButton.setChecked(true);
        petToggle.setChecked(false);
        swimmingToggle.setChecked(false);
        internetToggle.setChecked(false);
        tentingToggle.setChecked(false);
        bigRigToggle.setChecked(false);
        fiftyAmpsToggle.setChecked(false);
        openAllYearToggle.setChecked(false);
        drareRelToggle.setChecked(false);
        cwToggle.setChecked(false);
        rvParkToggle.setChecked(false);
        attractionsToggle.setChecked(false);
        servicesToggle.setChecked(false);
        showOnlyOffersToggle.setChecked(false);
        filters.clear();
        parkTypeSet.clear();
    }

    @OnClick(R.id.show_only_offers_switch)
    public void onOfferSwitchToggle(ToggleButton offersToggle) {
        // Reads the bound field rather than the parameter; both refer to the clicked switch.
        if(showOnlyOffersToggle.isChecked()){
            filters.add(FilterBy.OFFERS);
        }else{
            filters.remove(FilterBy.OFFERS);
        }
    }


    /**
     * The host activity implements this, as onAttach enforces. process receives the dialog's own
     * set objects, not snapshots.
     */
    public interface OnFilterSubmitListener {
        void process(Set<FilterBy> filters, Set<ParkType> parkType,
                     SortBy selectedOrderBy, int selectedDistance);
    }
}
