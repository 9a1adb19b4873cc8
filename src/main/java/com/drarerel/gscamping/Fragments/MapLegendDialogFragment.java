/*
 * Builds the map legend dialog in code as a vertical list with one row per park type. Each row
 * pairs that type's marker drawable with a display name, and the list is shown in an alert dialog
 * with a title and an OK button.
 */
package com.drarerel.gscamping.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerel.gscamping.Data.ParkType;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.UITools;

/**
 * Legend for the results map: each map pointer with the kind of park it marks.
 */
public class MapLegendDialogFragment extends DialogFragment {

    /**
     * TYPES and NAMES are parallel arrays read by the same index. The loop runs over TYPES.length,
     * so NAMES must hold at least as many entries, in the same order.
     */
    private static final ParkType[] TYPES = {ParkType.DrareRel, ParkType.RegularPark,
            ParkType.NonFeaturedPark, ParkType.CampingWorld, ParkType.Attraction, ParkType.Service};
    private static final String[] NAMES = {"DrareRel Parks", "RV Parks", "Non-Rated Parks",
            "Camping World", "Attractions", "RV Services"};

    public static MapLegendDialogFragment newInstance() {
        return new MapLegendDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UITools.dpToPx(10);
        layout.setPadding(padding, padding, padding, padding);

        for (int i = 0; i < TYPES.length; i++) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Each row gets half the outer padding above and below, measured in pixels with
            // integer division, so an odd pixel count loses its remainder.
            row.setPadding(0, padding / 2, 0, padding / 2);

            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(TYPES[i].marker);
            row.addView(icon, new LinearLayout.LayoutParams(UITools.dpToPx(30), UITools.dpToPx(30)));

            TextView name = new TextView(getActivity());
            name.setText(NAMES[i]);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);

            layout.addView(row);
        }

        // OK has no listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Map Legend")
                .setView(layout)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .create();
    }
}
