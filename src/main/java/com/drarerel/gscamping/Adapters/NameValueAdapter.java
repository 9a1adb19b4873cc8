/*
 * Shows name/value pairs as rows and swaps the value text for a check mark when the value equals
 * the app's yes string. Each row is inflated into a RelativeLayout wrapper and recycled, which is
 * why both branches below set the visibility of both views.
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

/**
 * Custom ArrayAdapter that shows name/value pairs
 * E.G. for use in a listView
 */
public class NameValueAdapter extends ArrayAdapter<NameValuePair> {
    private int resource;

    public NameValueAdapter(Context context, int resource, List<NameValuePair> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    /**
     * Shows the name and value of the pair; a "yes" value is shown as a check mark
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NameValuePair pair = getItem(position);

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
        TextView info = (TextView) layout.findViewById(R.id.txtValue);
        ImageView siteInfoCheck = (ImageView) layout.findViewById(R.id.siteInfoCheck);

        title.setText(pair.getName());
        // The value is written even when it will be hidden, so the text view always matches the
        // current pair.
        info.setText(pair.getValue());


        // String.equals makes this test exact and case-sensitive. For example, a Pets pair whose
        // value is the yes string shows only the check. A Sites pair with value 42 shows the text
        // 42.
        if(pair.getValue().equals(MyApplication.getApp().getString(R.string.yes))) {
            info.setVisibility(View.GONE);
            siteInfoCheck.setVisibility(View.VISIBLE);
        } else {
            info.setVisibility(View.VISIBLE);
            siteInfoCheck.setVisibility(View.GONE);
        }

        return layout;
    }
}
