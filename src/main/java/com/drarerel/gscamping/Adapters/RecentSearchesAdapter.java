/*
 * Lists stored recent searches and turns a tap into either a new search or a park page. Each entry
 * is split on a literal bar. The first part is the label, and a second part, if present, is read
 * as a campground id. The click listener is attached again on every bind, so a recycled row acts
 * on its current entry.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Activities.SearchResultsActivity;
import com.drarerel.gscamping.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RecentSearchesAdapter extends ArrayAdapter<String>
{
    private Context ctx;
    private ArrayList<String> recentSearches;

    private int resource;
    public RecentSearchesAdapter(Context ctx, int resource, ArrayList<String> recentSearches)
    {
        // The same list backs ArrayAdapter, so its count and recentSearches.get agree.
        super(ctx, resource, recentSearches);
        this.resource = resource;
        this.recentSearches = recentSearches;
        this.ctx = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // split takes a regex, where a bare bar matches the empty string, so Pattern.quote is
        // needed. For example, Yosemite|123 gives [Yosemite, 123] and lake gives [lake]. The entry
        // name| gives [name], because split drops trailing empty parts.
        final String recentSearch = recentSearches.get(position);
        // entries are either "term" or "name|campgroundId"
        final String tokens[] = recentSearch.split(Pattern.quote("|"));

        LinearLayout layout;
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

        final TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(tokens[0]);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tokens.length == 1)
                {
                    Intent intent = new Intent(ctx, SearchResultsActivity.class);
                    // The query extra carries the int resource id, and searchText carries the
                    // whole entry.
                    intent.putExtra("query", R.string.term);
                    intent.putExtra("searchText", recentSearch);
                    ctx.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(ctx, ParkDetailsActivity.class);
                    // trim removes spaces around the id, so " 123" becomes 123. A non-numeric part
                    // makes Integer.valueOf throw NumberFormatException.
                    intent.putExtra("CampgroundId", Integer.valueOf(tokens[1].trim()));
                    ctx.startActivity(intent);
                }
            }
        });

        return layout;
    }
}
