/*
 * Shows a campground's rental offerings in a fragment that is created with a SpecialProperties
 * parcel and reads it back when its view is built. After inflating its layout and binding views,
 * it fills five rental categories. For each category, initUI asks getRentalSubItemTextViews for up
 * to three centered text lines (unit count, rate, pets). It then appends those lines to that
 * category's layout, or hides the layout when the list is empty. Views are bound in onCreateView
 * and unbound in onDestroyView, so the bound fields hold views only between those two calls.
 */
package com.drarerel.gscamping.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarerel.gscamping.Data.SpecialProperties;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.UITools;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class SubDetailsRentalsFragment extends Fragment {
    @Bind(R.id.rentals_label) TextView rentalsLabel;
    @Bind(R.id.descriptionLayout) LinearLayout descriptionLayout;

    @Bind(R.id.cabins_header) TextView cabinsHeader;
    @Bind(R.id.cabins_cottages_layout) LinearLayout cabinsCottagesLayout;
    @Bind(R.id.lodge_rooms_header) TextView lodgeRoomsHeader;
    @Bind(R.id.lodge_layout) LinearLayout lodgeLayout;
    @Bind(R.id.teepees_yurts_header) TextView teepeesYurtsHeader;
    @Bind(R.id.teepees_yurts_layout) LinearLayout teepeesYurtsLayout;
    @Bind(R.id.rv_park_models_header) TextView rvParkModelsHeader;
    @Bind(R.id.rv_park_layout) LinearLayout rvParkLayout;
    @Bind(R.id.tents_header) TextView tentsHeader;
    @Bind(R.id.tents_layout) LinearLayout tentsLayout;

    @Bind(R.id.rental_description) TextView rentalDescription;

    private SpecialProperties specialProperties;

    /**
     * The argument key is a string resource read through the application here and through the
     * activity in onCreateView; both lookups must give the same text for the parcel to be found
     * again.
     */
    public static SubDetailsRentalsFragment newInstance(SpecialProperties specialProperties){
        SubDetailsRentalsFragment subDetailsRentalsFragment = new SubDetailsRentalsFragment();
        Bundle args = new Bundle();
        args.putParcelable(MyApplication.getApp().getString(R.string.SpecialProperties), specialProperties);
        subDetailsRentalsFragment.setArguments(args);
        return subDetailsRentalsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are set only by newInstance; a fragment built with the plain constructor has
        // no arguments Bundle, and this call then throws.
        specialProperties = this.getArguments().getParcelable(getActivity().getString(R.string.SpecialProperties));

        View view = inflater.inflate(R.layout.fragment_rental_sub_details, container, false);
        // Binding must come before initUI, because initUI writes into the bound fields and they
        // are null until this call.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        rentalDescription.setText(specialProperties.getRentalDescription());

        // Cabins
        List<TextView> textViews = getRentalSubItemTextViews(specialProperties.getCabinCottageRentals(),
                specialProperties.getCabinCottageRentalsRate(),
                specialProperties.getCabinCottageRentalsPetsOk(),
                specialProperties.getCabinCottageRentalsPetsFee());
        // Only the item layout is hidden when a category has no units; cabinsHeader is not touched
        // here, and the other categories follow the same pattern.
        if(textViews.isEmpty()){
            cabinsCottagesLayout.setVisibility(View.GONE);
        }else{
            addTextViewsToLayout(cabinsCottagesLayout, textViews);
        }

        // Lodge Rooms
        textViews = getRentalSubItemTextViews(specialProperties.getLodgeRoomRentals(),
                specialProperties.getLodgeRoomRentalsRate(),
                specialProperties.getLodgeRoomRentalsPetsOk(),
                specialProperties.getLodgeRoomRentalsPetsFee());
        if(textViews.isEmpty()){
            lodgeLayout.setVisibility(View.GONE);
        }else{
            addTextViewsToLayout(lodgeLayout, textViews);
        }

        // Teepees and Yurts
        textViews = getRentalSubItemTextViews(specialProperties.getTeepeeYurtRentals(),
                specialProperties.getTeepeeRentalsRate(),
                specialProperties.getTeepeeRentalsPetsOk(),
                specialProperties.getTeepeeRentalsPetsFee());
        if(textViews.isEmpty()){
            teepeesYurtsLayout.setVisibility(View.GONE);
        }else{
            addTextViewsToLayout(teepeesYurtsLayout, textViews);
        }

        // RV Park Models
        textViews = getRentalSubItemTextViews(specialProperties.getRvParkmodelRentals(),
                specialProperties.getRvParkmodelRentalsRate(),
                specialProperties.getRvParkmodelRentalsPetsOk(),
                specialProperties.getRvParkmodelRentalsPetsFee());
        if(textViews.isEmpty()){
            rvParkLayout.setVisibility(View.GONE);
        }else{
            addTextViewsToLayout(rvParkLayout, textViews);
        }

        // Tent Rentals
        textViews = getRentalSubItemTextViews(specialProperties.getTentRentals(),
                specialProperties.getTentRentalsRate(),
                specialProperties.getTentRentalsPetsOk(),
                specialProperties.getTentRentalsPetsFee());
        if(textViews.isEmpty()){
            tentsLayout.setVisibility(View.GONE);
        }else{
            addTextViewsToLayout(tentsLayout, textViews);
        }
    }

    /**
     * Views are appended after any existing children in list order, which gives count, then rate,
     * then pets.
     */
    private void addTextViewsToLayout(LinearLayout layout, List<TextView> textViews){
        for (TextView tv : textViews){
            layout.addView(tv);
        }
    }

    /**
     * Example: 3 units, rate "45", pets allowed, fee charged gives three views: the rentals_format
     * text with 3, the rate_format text with "45", and the pets_ok text followed by " $". With
     * zero or fewer units the list is empty, and the rate and pet flags are never read, so null
     * flags cause no error in that case.
     */
    private List<TextView> getRentalSubItemTextViews(int numberOfRentals, String ratePerUnit, Boolean canHavePets, Boolean isPetsAcceptedForAFee){
        List<TextView> list = new ArrayList<>();
        if(numberOfRentals > 0){
            list.add(UITools.createCenteredTextView(String.format(getActivity().getString(R.string.rentals_format), numberOfRentals),
                    getContext(), R.style.Sub_Header_Text_Dark));
            // The rate line is skipped when the rate is null, empty, or the literal text "null".
            if(!Strings.isNullOrEmpty(ratePerUnit) && !ratePerUnit.equals("null")){
                list.add(UITools.createCenteredTextView(String.format(getActivity().getString(R.string.rate_format), ratePerUnit),
                        getContext(), R.style.Sub_Header_Text_Dark));
            }
            // Both flags are boxed Booleans and are unboxed here, so a null flag throws.
            // isPetsAcceptedForAFee is read only when pets are allowed.
            if (canHavePets) {
                String petsOK  = getActivity().getString(R.string.pets_ok);
                if (isPetsAcceptedForAFee) {
                    // A pet fee is shown only by appending " $" to the pets text; there is no
                    // separate line for it.
                    petsOK = petsOK + " $";
                }
                list.add(UITools.createCenteredTextView(petsOK, getContext(), R.style.Sub_Header_Text_Dark));
            }
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is destroyed; the fragment's views are
        // rebuilt and rebound by the next onCreateView.
        ButterKnife.unbind(this);
    }
}
