/*
 * Shows one campground search suggestion as a single-line list row. Tapping the row logs an
 * analytics event, opens the park details screen for that campground and saves the campground as a
 * recent search. getView reuses the recycled row when one is passed and inflates a new one
 * otherwise. It then sets the text and click listener again on every call, so a recycled row
 * always acts for the campground it currently shows.
 */
package com.drarerel.gscamping.Items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.AnalyticsSingleton;
import com.drarerel.gscamping.Singletons.Category;

public class CampgroundSuggestionItem implements Item
{
    private final Campground suggestion;
    /**
     * The context is kept both to start the details activity and to build the DataAccess used for
     * recent searches when the row is tapped.
     */
    private final Context ctx;

    public CampgroundSuggestionItem(Campground campgroundSuggestion, Context ctx) {
        this.suggestion = campgroundSuggestion;
        this.ctx = ctx;
    }

    public Campground getSuggestion() {
        return this.suggestion;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view;

        // A null convertView means no recycled row is available, so a fresh row is inflated
        // without attaching it to the parent.
        if (convertView == null)
            view = inflater.inflate(R.layout.simple_list_item_1, parent, false);
        else
            view = convertView;

        //"Campground Name | State"
        String s = suggestion.getName().concat(String.format(" | %s", suggestion.getState()));

        TextView t = (TextView) view.findViewById(R.id.text);
        t.setText(s);
        // The listener is replaced on each bind, so a recycled row never opens the campground it
        // showed before.
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsSingleton.getInstance().logEvent(Category.Search, Action.CLICK, "Suggestion-Open Campground", suggestion.getId());
                Intent i = new Intent(ctx, ParkDetailsActivity.class);
                // The details screen gets getId() under "CampgroundId", but the recent-search
                // entry below uses getGseCampgroundId(), so the two ids are not interchangeable.
                i.putExtra("CampgroundId", suggestion.getId());
                ctx.startActivity(i);

                //Remember this campground as a recent search
                DataAccess da = new DataAccess(ctx);
                // The saved text has the form "Name | id" and uses the numeric GSE id rather than
                // the state, so a name "Pine Lake" with id 42 becomes "Pine Lake | 42". It is
                // written after startActivity, so it runs even while the new screen is opening.
                da.logRecentSearch(suggestion.getName().concat(String.format(" | %d", suggestion.getGseCampgroundId())));
            }
        });
        // Ellipsizing in the middle keeps both the start of a long name and the trailing " |
        // State" visible on the single line.
        t.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        t.setLines(1);
        t.setHorizontallyScrolling(true);

        return view;
    }
}
