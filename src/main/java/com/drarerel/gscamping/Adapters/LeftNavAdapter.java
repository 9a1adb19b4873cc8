package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerel.gscamping.LeftNavItem;
import com.drarerel.gscamping.R;

import java.util.List;

/**
 * Custom ArrayAdapter that shows the left navigation items
 * E.G. for use in a listView
 */
public class LeftNavAdapter extends ArrayAdapter<LeftNavItem> {

    /**
     * Not used by getView, which reads the context through getContext().
     */
    String response;
    Context context;
    int resource;

    public LeftNavAdapter(Context context, int resource, List<LeftNavItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    /**
     * This shades alternate rows on the left navigation panel to easily distinguish them
     *
     * @param position    The desired item in the left navigation panel list of items.
     * @param convertView Leftover the orginal view.
     * @param parent      View used as the parent with it's style.
     * @return layout     LinearLayout that will be used as the ListView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftNavItem leftNavItem = getItem(position);

        LinearLayout layout;
        if (convertView == null) {
            layout = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflate;
            inflate = (LayoutInflater) getContext().getSystemService(inflater);
            inflate.inflate(resource, layout, true);
        } else
            layout = (LinearLayout) convertView;

        //Even items get the light background, odd items the dark one.
        if((position % 2) == 0) {
            layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.navitemlightbg));
        } else {
            layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.navitemdarkbg));
        }

        TextView text = (TextView) layout.findViewById(R.id.txtTitle);
        text.setText(leftNavItem.label);

        ImageView navImg = (ImageView) layout.findViewById(R.id.listIcon);

        // drawable holds a resource id, so it is looked up with getDrawable rather than shown
        // directly.
        navImg.setImageDrawable(ContextCompat.getDrawable(getContext(), leftNavItem.drawable));

        return layout;
    }


}
