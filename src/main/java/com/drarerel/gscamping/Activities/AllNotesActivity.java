/*
 * Shows every saved park note grouped under its state in an expandable list. onCreate binds the
 * views and onResume reloads; both go through updateNotes. updateNotes reads the notes on a
 * background thread, then on the UI thread toggles the empty-state image, indexes the notes by
 * state, sorts the state names and installs a fresh AllNotesAdapter. A static DataAccess is
 * created on first use and closed after each read. Item clicks and the home button report to
 * analytics, and home finishes the activity.
 */
package com.drarerel.gscamping.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Adapters.AllNotesAdapter;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkNotesContainer;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.google.common.base.Function;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllNotesActivity extends BaseActivity {
    private static final String LOGTAG = "All Notes Activity";

    @Bind(R.id.lstCampgrounds) ExpandableListView lstCampgrounds;
    @Bind(R.id.txtNoNotes) TextView txtNoNotes;
    @Bind(R.id.imgNoNotes) ImageView imgNoNotes;

    /**
     * Static, so one object is shared by every load and every instance of this activity.
     * doInBackground creates it on first use and closes it after each query.
     */
    private static DataAccess _dao;

    /**
     * Replaced by a new adapter on every load rather than updated in place.
     */
    private AllNotesAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.on_session_start_string));
        Log.d(getString(R.string.log_flurry), getString(R.string.log_session_started));
    }
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come after super.onCreate, which is where BaseActivity sets the content
        // view; otherwise the lookups find nothing.
        ButterKnife.bind(this);
        toolbar.setTitle(getString(R.string.title_park_notes));
        // Together with the call in onResume, this refreshes the list each time the screen
        // returns, so notes changed on other screens appear when the user comes back.
        updateNotes();
    }

    @Override
    public void onResume(){
        super.onResume();

        updateNotes();
    }

    // this activity will try to update the list of notes, but if there aren't notes it should show an image
    //  saying there are no notes.
    private void updateNotes() {

        final Context ctx = this;
        new AsyncTask<Void, Void, List<ParkNotesContainer>>(){
            @Override
            protected List<ParkNotesContainer> doInBackground(Void... params) {
                if (_dao == null) {
                    _dao = new DataAccess(ctx);
                }
                List<ParkNotesContainer> notes = _dao.getAllParkNotes();
                _dao.close();

                return notes;
            }

            @Override
            protected void onPostExecute(List<ParkNotesContainer> parkNotes){
                // An empty result shows the no-notes image. The adapter is still replaced below,
                // so the list is emptied as well.
                if (parkNotes.size() > 0) {
                    imgNoNotes.setVisibility(View.GONE);
                }
                else {
                    imgNoNotes.setVisibility(View.VISIBLE);
                }

                // group the parks by state
                ListMultimap<String, ParkNotesContainer> multimap =
                        Multimaps.index(parkNotes, new Function<ParkNotesContainer, String>() {
                            @Override
                            public String apply(ParkNotesContainer input) {
                                return input.getState();
                            }
                        });

                // this will include the headers of the states in the lists.
                ArrayList<String> keys = Lists.newArrayList(multimap.keySet());
                // Sorting gives alphabetical state headers; this list is handed to the adapter
                // together with the multimap.
                Collections.sort(keys);
                adapter = new AllNotesAdapter(ctx, multimap, keys);

                lstCampgrounds.setGroupIndicator(null); // disable the expandable toggle indicator
                lstCampgrounds.setAdapter(adapter);
            }
        }.execute();
    }

    @OnItemClick(R.id.lstCampgrounds)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Campground selectedCampground = (Campground) adapterView.getItemAtPosition(i);

        analyticsInstance.logEvent(Category.CAMPGROUND_NOTES, Action.CLICK, "Detail", selectedCampground.getId().intValue());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the toolbar carries only the home button enabled in
        // BaseActivity.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home logs a navigation event and then finishes, returning to whichever screen
                // started this one.
                analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Home Button");
                finish();
                break;
        }
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.all_notes;
    }

    @Override
    protected String getLogTag() {
        return LOGTAG;
    }

    @Override
    protected int getToolbarColor() {
        return R.color.back_button_toolbar;
    }
}
