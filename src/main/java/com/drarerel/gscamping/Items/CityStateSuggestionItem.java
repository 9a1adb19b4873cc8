/*
 * Shows a city-and-state suggestion as a list row and, when tapped, logs an analytics event and
 * opens the search results screen for that place. getView reuses or inflates the row and rebinds
 * its text and click listener on every call. The tap passes the results screen both a "City, ST"
 * query string and the CityResult object itself.
 */
package com.drarerel.gscamping.Items;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.SearchResultsActivity;
import com.drarerel.gscamping.Data.CityResult;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.AnalyticsSingleton;
import com.drarerel.gscamping.Singletons.Category;

public class CityStateSuggestionItem implements Item
{
    private final CityResult suggestion;
    private final Context ctx;

    public CityStateSuggestionItem(CityResult citySuggestion, Context ctx) {
        this.suggestion = citySuggestion;
        this.ctx = ctx;
    }

    public CityResult getSuggestion() {
        return this.suggestion;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null)
            view = inflater.inflate(R.layout.simple_list_item_1, parent, false);
        else
            view = convertView;

        // With city "Austin" and state "TX", the row reads "Austin, TX".
        String s = String.format("%s, %s", suggestion.getCity(), suggestion.getState());

        TextView t = (TextView) view.findViewById(R.id.text);
        t.setText(s);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is built from the same two fields in the same "City, State" form as
                // the row text, so the results screen searches exactly what was shown.
                String query = suggestion.getCity() + ", " + suggestion.getState();
                AnalyticsSingleton.getInstance().logEvent(Category.Search, Action.CLICK, "Open Results", suggestion.getCity() + ", " + suggestion.getState());
                Intent i = new Intent(ctx, SearchResultsActivity.class);
                i.putExtra("query", query);
                // The whole CityResult travels as an extra, which this putExtra overload only
                // accepts because the type is Parcelable or Serializable.
                i.putExtra("CityResult", suggestion);
                ctx.startActivity(i);
            }
        });

        return view;
    }
}
