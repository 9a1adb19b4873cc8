package com.drarerel.gscamping.Items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerel.gscamping.R;

/**
 * Group header of the suggestion list: an icon and a title. Instances are map keys, equal by icon
 * and title, so results cached for one search screen fit the next one's headers.
 */
public class Header implements Item {
    private final int resourceId;
    private final String text;

    public Header(int resourceId, String text) {
        this.resourceId = resourceId;
        this.text = text;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Header && ((Header) o).resourceId == resourceId && ((Header) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return 31 * resourceId + text.hashCode();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null)
            view = inflater.inflate(R.layout.list_header, parent, false);
        else
            view = convertView;

        ((TextView) view.findViewById(R.id.header_text)).setText(text);
        ((ImageView) view.findViewById(R.id.header_image)).setImageResource(resourceId);
        return view;
    }
}
