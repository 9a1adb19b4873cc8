/*
 * Builds the rows for city results, each showing one CityResult as city and state in a single text
 * view.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerel.gscamping.Data.CityResult;
import com.drarerel.gscamping.R;

public class CityStateAdapter extends ArrayAdapter<CityResult>
{
    private int resource;
    /**
     * The list starts empty and is filled later through ArrayAdapter's add methods. The resource
     * must hold a TextView with id text.
     */
    public CityStateAdapter(Context context, int resource)
    {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CityResult result = getItem(position);

        LinearLayout layout;
        if (convertView == null)
        {
            // The resource is inflated into this new LinearLayout because attachToRoot is true.
            // Recycled views are these wrappers, so the cast in the else branch holds.
            layout = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflate;
            inflate = (LayoutInflater) getContext().getSystemService(inflater);
            inflate.inflate(resource, layout, true);
        }
        else
            layout = (LinearLayout) convertView;

        TextView textView = (TextView) layout.findViewById(R.id.text);
        // For example, city Austin with state TX shows as Austin, TX.
        textView.setText(result.getCity() + ", " + result.getState());

        return layout;
    }
}
