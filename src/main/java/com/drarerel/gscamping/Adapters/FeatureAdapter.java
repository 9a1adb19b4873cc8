/*
 * Shows campground features as rows. Most rows pair a name with a check mark, while the elevation
 * row shows its value text instead. Rows reuse a RelativeLayout wrapper around the inflated
 * resource, so each bind must set the visibility of both views.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.util.List;

import org.apache.http.NameValuePair;

public class FeatureAdapter extends ArrayAdapter<NameValuePair> {
private int resource;

/**
 * The resource must contain views with the ids txtName, txtRightValue and featureCheck.
 */
public FeatureAdapter(Context context, int resource, List<NameValuePair> items) {
        super(context, resource, items);
        this.resource = resource;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent)
{
        NameValuePair feature = getItem(position);

        RelativeLayout layout;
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

        TextView title = (TextView) layout.findViewById(R.id.txtName);
        TextView txtRightValue = (TextView) layout.findViewById(R.id.txtRightValue);
        ImageView featureCheck = (ImageView) layout.findViewById(R.id.featureCheck);

        title.setText(feature.getName());

        // The name must match the R.string.elevation text exactly, with case counted. For example,
        // the elevation pair with value 4,000 ft shows that value and no check. A pair named
        // Showers shows only the check, and its value is never written.
        if(feature.getName().equals(MyApplication.getApp().getString(R.string.elevation))) {
                featureCheck.setVisibility(View.GONE);
                txtRightValue.setText(feature.getValue());
                txtRightValue.setVisibility(View.VISIBLE);
        } else {
                // A recycled elevation row also hides its value text.
                featureCheck.setVisibility(View.VISIBLE);
                txtRightValue.setVisibility(View.GONE);
        }

        return layout;
        }
        }
