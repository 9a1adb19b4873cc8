/*
 * Search screen with type-ahead suggestions. onCreate puts a RecentSearchesFragment, built from
 * the recent searches in the shared DataAccess, into fragment_container. If the application
 * reports a pending data update, onCreate also runs firstLoad on a background thread behind a
 * progress dialog. onCreateOptionsMenu expands the SearchView. On the first text change it swaps
 * in a TypeAheadSearchFragment, and on every change it cancels any running Suggestor and starts a
 * new one. Each Suggestor waits a short debounce, queries the database, groups campground and city
 * results under the fragment's two headers, then hands the map to the fragment and caches it by
 * query. Collapsing the search cancels the task and brings back the recent searches.
 */
package com.drarerel.gscamping.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Adapters.ContextQueryTextListener;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.CityResult;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.SearchResult;
import com.drarerel.gscamping.Fragments.RecentSearchesFragment;
import com.drarerel.gscamping.Fragments.TypeAheadSearchFragment;
import com.drarerel.gscamping.Items.CampgroundSuggestionItem;
import com.drarerel.gscamping.Items.CityStateSuggestionItem;
import com.drarerel.gscamping.Items.Header;
import com.drarerel.gscamping.Items.Item;
import com.drarerel.gscamping.Items.SearchOverflowItem;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SearchActivity extends BaseActivity
        implements RecentSearchesFragment.OnFragmentInteractionListener,
        TypeAheadSearchFragment.OnFragmentInteractionListener {

    /**
     * Number of suggestions kept per section by the cacheAndUpdate methods before they add an
     * overflow item.
     */
    public static final int MAX_ITEMS = 5;
    private static final String LOG_TAG = "Search Activity";
    private static final int ACTIVITY_LAYOUT = R.layout.search;
    //Toolbar
    private static final int TOOLBAR_COLOR = R.color.back_button_toolbar;
    // time to wait before starting search in milliseconds
    private static final int SPIN_LOCK_TIME = 300;
    /**
     * Shared by all instances and by Suggestor background threads. It is created on demand by
     * lazyLoadDao or by doInBackground.
     */
    private static DataAccess _dao = null;
    /**
     * Keyed by the exact query text and kept for the life of the process. It is written in
     * onPostExecute and read in doInBackground, so it is a concurrent map.
     */
    private static ConcurrentHashMap<String, HashMap<Header, List<Item>>> _searchCache = new ConcurrentHashMap<>();

    // synchronous object
    private final Object _lock = new Object();
    /**
     * Null until the first text change and reset to null on collapse, so the next change builds a
     * fresh fragment. Suggestor reads it from both the background and UI threads.
     */
    private TypeAheadSearchFragment typeAheadSearchFragment;
    /**
     * Only assigned when an update is pending; otherwise it stays null.
     */
    private ProgressDialog progressDialog;
    private Handler handler = new Handler();
    /**
     * Cached for {@link TypeAheadSearchFragment}'s expand
     */
    private List<Item> cachedLocationList = new ArrayList<>();
    /**
     * Full city list kept alongside cachedLocationList, refilled by cacheAndUpdateCityStateList.
     */
    private List<Item> cachedCityList = new ArrayList<>();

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

        // The fragment is only added when the layout has a fragment_container.
        if (findViewById(R.id.fragment_container) != null) {

            RecentSearchesFragment rsf = RecentSearchesFragment.newInstance(getRecentSearches());

            // Add the fragment to the 'fragment_container'
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.fragment_container, rsf).commit();
        }

        // The first load runs off the UI thread because it can be long. The dialog is
        // indeterminate, so it only says that work is in progress.
        if (MyApplication.isUpdateAvalible()) {
            lazyLoadDao();

            progressDialog = ProgressDialog.show(this, "Updating Database", "This may take a few moments", true);
            Runnable actions = new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared only after firstLoad returns, so a later onCreate sees
                    // no pending update. The dismiss is posted back with runOnUiThread because
                    // dialogs must be touched on the UI thread.
                    _dao.firstLoad();
                    MyApplication.setUpdateAvalible(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            };
            Thread firstLoadThread = new Thread(actions);
            firstLoadThread.start();
        }
    }

    /**
     * Shows the database version in dataversion_tv when the layout has that view; otherwise it
     * does nothing visible.
     */
    private void setDataVersionText() {
        lazyLoadDao();

        Long dataVersion = _dao.getDataVersion();
        final TextView dv = (TextView) this.findViewById(R.id.dataversion_tv);
        if (dv != null) {
            dv.setVisibility(View.VISIBLE);
            dv.setText("Data Version: " + dataVersion);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The single case needs no break. Every item, home or not, is reported handled by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        Log.d(getString(R.string.log_search_activity),
                getString(R.string.debug_on_destroy));
        if (_dao != null)
            _dao.close();
        // A load still running must not dismiss a dialog whose window is gone.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_action_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);

        final SearchView searchView = (SearchView) searchItem.getActionView();

        // Initially expand the collapsed search.
        searchItem.expandActionView();
        // search_src_text is the SearchView's inner text field. Its text and hint are recoloured
        // to the light text colour, and it gets focus so typing starts at once.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.gse_text_light));
        searchEditText.setHintTextColor(getResources().getColor(R.color.gse_text_light));
        searchEditText.requestFocus();

        //create a single item array to pass by reference to give scope for async method next
        final Suggestor[] suggestors = {new Suggestor(this)};

        // The listener's context field is assigned after construction, and new Suggestors are
        // given that context.
        ContextQueryTextListener contextQueryTextListener = new ContextQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                if (findViewById(R.id.fragment_container) != null) {
                    if (typeAheadSearchFragment == null) {
                        typeAheadSearchFragment = TypeAheadSearchFragment.newInstance();

                        // Add the fragment to the 'fragment_container'
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top);
                        transaction.replace(R.id.fragment_container, typeAheadSearchFragment).commit();
                    }
                }

                // cancel(true) makes the old task's isCancelled() return true, so its wait loop
                // returns early. Only the newest text goes on to query the database.
                if (suggestors[0].getStatus() == AsyncTask.Status.RUNNING)
                    suggestors[0].cancel(true);
                // The new task records newText as searchStr, which becomes its cache key in
                // onPostExecute. The same text is also passed as params[0].
                suggestors[0] = new Suggestor(context, newText);
                suggestors[0].execute(newText);
                // The indicator is turned off again by the task's onPostExecute or onCancelled.
                setProgressBarIndeterminateVisibility(true);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; suggestions
                // are driven only by text changes.
                return false;
            }
        };
        contextQueryTextListener.context = this;

        searchView.setOnQueryTextListener(contextQueryTextListener);
        // Opens the SearchView as an edit field instead of just the search icon.
        searchView.setIconified(false);
        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {

                        // Stops a running search so its results do not land in a type-ahead
                        // fragment that is about to be replaced.
                        if (suggestors[0].getStatus() == AsyncTask.Status.RUNNING) {
                            suggestors[0].cancel(true);
                        }

                        if (findViewById(R.id.fragment_container) != null) {
                            RecentSearchesFragment rsf = RecentSearchesFragment.newInstance(getRecentSearches());

                            // Add the fragment to the 'fragment_container'
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top);
                            transaction.replace(R.id.fragment_container, rsf).commit();
                            // Cleared so the next text change creates and attaches a new
                            // type-ahead fragment.
                            typeAheadSearchFragment = null;
                        }

                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Returning true lets the expand go ahead.
                        return true;
                    }
                });

        return true;
    }

    private ArrayList<String> getJunkSearches() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("Junk");
        strings.add("More Junk");
        return strings;
    }

    @Override
    public void onFragmentInteraction(String uri) {

        // Only the findNearBy string launches the nearby search; any other uri is ignored.
        if (uri.equals(getString(R.string.findNearBy))) {
            launchNearby();
        }
    }

    /**
     * Reads the recent search strings through the shared DataAccess and copies them into an
     * ArrayList for RecentSearchesFragment.newInstance.
     */
    private ArrayList<String> getRecentSearches() {
        lazyLoadDao();

        List<String> searches = _dao.getRecentSearches();
        Log.d(getString(R.string.log_main_activity),
                getString(R.string.debug_done_with_dao_in_main));
        Log.d(getString(R.string.log_main_activity),
                getString(R.string.debug_recent_searches) + searches);
        return new ArrayList<>(searches);
    }

    /**
     * Creates the shared DataAccess on first need; later calls reuse it.
     */
    private void lazyLoadDao() {
        if (_dao == null) {
            _dao = new DataAccess(this);
        }
    }

    @Override
    protected int getActivityLayout() {
        return ACTIVITY_LAYOUT;
    }

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    @Override
    protected int getToolbarColor() {
        return TOOLBAR_COLOR;
    }

    /**
     * Will search our db on the text and update the dropdown
     */
    private class Suggestor extends AsyncTask<String, HashMap<Header, List<Item>>, HashMap<Header, List<Item>>> {
        /**
         * Key under which onPostExecute caches this task's result; "" for the placeholder task.
         */
        final String searchStr;
        final Context context;

        /**
         * Builds the placeholder stored first in the suggestors array. Its status is PENDING, so
         * the RUNNING checks skip it until a real task replaces it.
         */
        public Suggestor(Context context) {
            this.context = context;
            searchStr = "";
        }

        public Suggestor(Context context, String searchStr) {
            this.context = context;
            this.searchStr = searchStr;
        }

        public AsyncTask<String, HashMap<Header, List<Item>>, HashMap<Header, List<Item>>> execute() {
            return execute("");
        }

        /**
         * Passes the query as the single parameter that doInBackground reads as params[0].
         */
        public AsyncTask<String, HashMap<Header, List<Item>>, HashMap<Header, List<Item>>> execute(String query) {
            return super.execute(query);
        }

        @Override
        protected HashMap<Header, List<Item>> doInBackground(String... params) {
            // The fragment's header objects are the map keys, which lets updateSearchResults find
            // each section.
            Header cityStateHeader = typeAheadSearchFragment.getCityStateHeader();
            Header locationsHeader = typeAheadSearchFragment.getLocationsHeader();

            String query = params[0];

            HashMap<Header, List<Item>> listHashMap = new HashMap<>();

            List<Item> cityStateItems = new ArrayList<>();
            List<Item> locationItems = new ArrayList<>();

            // look for a cached search the text extends; the match is not used yet
            HashMap<Header, List<Item>> cache = new HashMap<>();
            Set<String> keys = _searchCache.keySet();
            for (String key : keys) {
                // Matches cached keys that start with the current text. An empty query never
                // matches, because every key starts with "".
                if (key.startsWith(query) && query.length() > 0) {
                    cache = _searchCache.get(key);
                }
            }

            if (_dao == null) {
                // lazy load
                _dao = new DataAccess(context);
            }

            // An exact repeat of the text returns the cached map at once, skipping the wait and
            // the database query.
            if (_searchCache.containsKey(query)) {
                return _searchCache.get(query);
            }

            // spin lock, keep checking whether the task has been cancelled until the wait time passes
            long endTime = SystemClock.currentThreadTimeMillis() + SPIN_LOCK_TIME;
            // Polls for cancellation during the wait. An early return yields an empty map, but
            // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so that
            // map never reaches the fragment or the cache.
            while (SystemClock.currentThreadTimeMillis() < endTime) {
                if (isCancelled()) {
                    // we probably don't need to log this, because this might be an expected
                    // behavior depending on user's speed of typing
                    return listHashMap;
                }
            }
            // A cancel that lands just after the wait is only logged; the search still runs.
            if (isCancelled()) {
                Log.d(getString(R.string.log_search_activity), getString(R.string.debug_spinlock_successful));
            }
            // end spin lock

            // Run call for DB
            Log.d(getString(R.string.log_search_activity), getString(R.string.debug_start_search) + query);

            // Log search event
            analyticsInstance.logEvent(Category.Search, Action.QUERY, query);

            SearchResult result = _dao.search(query);

            Log.d(getString(R.string.log_search_activity), getString(R.string.debug_finish_search) + query);

            // Campground suggestions
            Campground[] campgrounds = result.getCampgrounds();
            // A null or empty array still leaves an empty list under its header, so the fragment
            // always gets both sections.
            if (campgrounds != null && campgrounds.length != 0) {
                for (Campground c : campgrounds) {
                    locationItems.add(new CampgroundSuggestionItem(c, context));
                }
            }
            listHashMap.put(locationsHeader,
                    locationItems);

            // Cities
            CityResult[] cityStateResults = result.getCityResults();
            if (cityStateResults != null && cityStateResults.length != 0) {
                for (CityResult cs : cityStateResults) {
                    cityStateItems.add(new CityStateSuggestionItem(cs, context));
                }
            }

            listHashMap.put(cityStateHeader,
                    cityStateItems);

            return listHashMap;
        }

        /**
         * Keeps the first MAX_ITEMS items and appends an overflow item counting the rest: 8
         * campgrounds give 5 items plus an overflow of 3 labelled with the locations header. The
         * full list is kept in cachedLocationList for the fragment's expand.
         */
        private List<Item> cacheAndUpdateLocationsList(List<Item> items) {
            SearchOverflowItem searchOverflowItem = new SearchOverflowItem(items.size() - MAX_ITEMS,
                    typeAheadSearchFragment.getLocationsHeader().getText());

            List<Item> cutList = items.subList(0, MAX_ITEMS);
            cutList.add(searchOverflowItem);

            cachedLocationList.clear();
            cachedLocationList.addAll(items);

            return cutList;
        }

        /**
         * Same cut as the locations method, applied to city/state items with the city/state
         * header. The full list goes to cachedCityList.
         */
        private List<Item> cacheAndUpdateCityStateList(List<Item> items) {
            SearchOverflowItem searchOverflowItem = new SearchOverflowItem(items.size() - MAX_ITEMS,
                    typeAheadSearchFragment.getCityStateHeader().getText());

            List<Item> cutList = items.subList(0, MAX_ITEMS);
            cutList.add(searchOverflowItem);

            cachedCityList.clear();
            cachedCityList.addAll(items);

            return cutList;
        }

        @Override
        protected void onPostExecute(HashMap<Header, List<Item>> itemHashMap) {
            // Runs on the UI thread. It shows the results, caches them under the text that started
            // this task, and stops the progress indicator.
            typeAheadSearchFragment.updateSearchResults(itemHashMap);
            _searchCache.put(searchStr, itemHashMap);
            setProgressBarIndeterminateVisibility(false);
        }

        @Override
        protected void onCancelled() {
            // Stops the indicator when a task is cancelled, because onPostExecute does not run
            // then.
            setProgressBarIndeterminateVisibility(false);
        }

        @Override
        protected void onProgressUpdate(HashMap<Header, List<Item>>... itemHashMap) {
            // Shows the first map passed to publishProgress.
            typeAheadSearchFragment.updateSearchResults(itemHashMap[0]);
        }
    }
}
