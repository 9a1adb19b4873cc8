package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.R;

/**
 * Custom ArrayAdapter that allows to set the list of camparounds
 * E.G. for use in a listView
 */
public class LocationAdapter extends ArrayAdapter<Campground>
{
    private int resource;
    public LocationAdapter(Context context, int resource)
    {
        super(context, resource);
        this.resource = resource;
    }

    /**
     * Shows the campground name in the row
     *
     * @param position
     * @param convertView
     * @param parent
     * @return layout
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Campground location = getItem(position);

        LinearLayout layout;
        // Each new row wraps the resource layout in a LinearLayout, and recycled rows must be that
        // wrapper.
        if (convertView == null)
        {
            layout = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflate;
            inflate = (LayoutInflater) getContext().getSystemService(inflater);
            inflate.inflate(resource, layout, true);
        }
        else
            layout = (LinearLayout) convertView;

        TextView textView = (TextView) layout.findViewById(R.id.text);
        // Only the campground name is shown; location must not be null.
        textView.setText(location.getName());

        return layout;
    }
}
