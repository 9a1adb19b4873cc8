/*
 * Lists campgrounds by name, with a favourite checkbox on each row, from a list given at
 * construction. Each row is inflated once into a RelativeLayout wrapper and reused after that. The
 * checkbox listener only writes a debug log.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.R;

import java.util.List;

/**
 * Custom ArrayAdapter that allows to set the list of camparounds
 * E.G. for use in a listView
 */
public class FavoriteCampgroundAdapter extends ArrayAdapter<Campground> {
    private int resource;

    public FavoriteCampgroundAdapter(Context context, int resource, List<Campground> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Campground campground = getItem(position);
        // This is final so that the checkbox listener below can capture it.
        final Context ctx = getContext();

        RelativeLayout layout;
        // Recycled rows are the RelativeLayout wrappers made here, so the cast in the else branch
        // holds.
        if (convertView == null)
        {
            layout = new RelativeLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflate;
            inflate = (LayoutInflater) getContext().getSystemService(inflater);
            inflate.inflate(resource, layout, true);
        }
        else
            layout = (RelativeLayout) convertView;

        TextView name = (TextView) layout.findViewById(R.id.txtParkName);
        // A null campground or a null name leaves the text view as it is.
        if (campground != null && campground.getName() != null)
        {
          name.setText(campground.getName());
        }

        CheckBox checkbox = (CheckBox) layout.findViewById(R.id.favCheckbox);
        // Setting a new listener on each bind replaces the one the recycled row carried, so a row
        // never holds two.
        checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            /**
             * Triggered by the user checking or unchecking the checkbox
             * */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(ctx.getString(R.string.log_note_adapter), ctx.getString(R.string.debug_checked));
            }
        });

        return layout;
    }
}
