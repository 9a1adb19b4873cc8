/*
 * Lists the user's favourite campgrounds as cards inside the sliding-menu frame. onCreate shows an
 * empty adapter straight away, then loads the favourites off the UI thread and passes them to the
 * adapter along with the current location. Once loading finishes, the result count appears in the
 * header. The home button toggles the drawer, and an analytics session is opened in onStart and
 * closed in onStop.
 */
package com.drarerel.gscamping.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Adapters.SearchResultsAdapter;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.LocationKit;
import com.drarerel.gscamping.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseSlidingMenuActivity
{
    /**
     * Bound by ButterKnife.bind in onCreate through FavoritesActivity$$ViewBinder, so these fields
     * are null before that call.
     */
    @Bind(R.id.title)                   TextView title;
    @Bind(R.id.action_bar)              Toolbar actionBar;
    @Bind(R.id.number_of_results_txt_view) TextView numberOrResultsTxtView;
    @Bind(R.id.results_header)          LinearLayout resultsHeader;
    @Bind(R.id.result_card_list)        RecyclerView resultCardList;

    /**
     * Static, so one instance is shared by every FavoritesActivity. It is created lazily inside
     * doInBackground and closed after each load.
     */
    private static DataAccess _dao;
    private ArrayList<Campground> _selectedParks = new ArrayList<Campground>();
    protected SearchResultsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding has to follow super.onCreate, which sets the content view that holds these ids.
        ButterKnife.bind(this);

        // A RecyclerView shows nothing without a layout manager. This one stacks the cards
        // vertically.
        resultCardList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so the screen draws at once. The loaded parks
        // replace this list later through updateItems.
        adapter = new SearchResultsAdapter(new ArrayList<Campground>(), this, LocationKit.INSTANCE.getLocation(this));
        resultCardList.setAdapter(adapter);
        actionBar.setTitle(getString(R.string.title_favorite_locations));
        final Context ctx = this;
        new AsyncTask<Void, Void, List<Campground>>()
        {
            @Override
            protected List<Campground> doInBackground(Void... params)
            {

                // The static field is reused if an earlier instance has already created it.
                if (_dao == null)
                {
                    _dao = new DataAccess(ctx);
                }
                final ArrayList<Campground> campgrounds = _dao.getFavoriteCampgrounds();
                _dao.close();
                return campgrounds;
            }

            @Override
            protected void onPostExecute(List<Campground> parks)
            {
                Log.d(getString(R.string.log_favorites_activity), getString(R.string.debug_on_post) + parks);
                // The count is hidden when there are no favourites. Otherwise it shows the size,
                // so three favourites display "3".
                if (parks.size() == 0) {
                    numberOrResultsTxtView.setVisibility(View.GONE);
                } else {
                    numberOrResultsTxtView.setVisibility(View.VISIBLE);
                    numberOrResultsTxtView.setText(String.valueOf(parks.size()));
                }
                // The location is read again here instead of reusing the one from onCreate, since
                // time has passed while loading.
                adapter.updateItems(parks, LocationKit.INSTANCE.getLocation(ctx));
            }
        }.execute();
    }

    //When an item in the action bar is selected, respond accordingly
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Presses reported as the home item open or close the drawer rather than going back.
            case android.R.id.home:
            {
                menu.toggle();
                break;
            }
        }
        // Every item is reported as handled, including ids that have no case.
        return true;
    }


    @Override
    protected int getActivityLayout()
    {
        return ACTIVITY_LAYOUT;
    }

    @Override
    protected String getLogTag()
    {
        return LOG_TAG;
    }

    @Override
    protected int getToolbarColor()
    {
        return TOOLBAR_COLOR;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period of the screen is one session.
        FlurryAgent.onStartSession(this, getString(R.string.on_session_start_string));
        Log.d(getString(R.string.log_flurry), getString(R.string.log_session_started));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    private static final String LOG_TAG = "Favorites Activity";
    /**
     * Returned by getActivityLayout for the base class to use as this screen's layout, which must
     * contain the ids bound above.
     */
    private static final int ACTIVITY_LAYOUT = R.layout.activity_favorites;
    private static final int TOOLBAR_COLOR = R.color.back_button_toolbar;

}
