/*
 * Base activity that puts a left sliding navigation drawer around subclass screens and turns taps
 * on its rows into navigation. onCreate builds the menu before filling its list, because the list
 * view is found inside the menu layout. Each row tap logs two analytics events and then starts
 * another activity or opens a link. The exception is the update row, which runs a database refresh
 * on a worker thread behind a blocking progress dialog. The menu field is shared with subclasses
 * so they can toggle the drawer themselves.
 */
package com.drarerel.gscamping.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarerel.gscamping.Adapters.LeftNavAdapter;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.LeftNavItem;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Reporting.Analytics;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * Base Sliding menu activity is responsible for setting up the sliding menu as well as the left nav components
 */
public abstract class BaseSlidingMenuActivity extends BaseActivity {
    /**
     * Created in setUpMenu during onCreate. onResume and subclasses such as FavoritesActivity call
     * it later, so it is non-null only after onCreate has run.
     */
    protected SlidingMenu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first because the toolbar and action bar calls below use state
        // inherited from it.
        super.onCreate(savedInstanceState);

        //Remove the home key, use the hamburger key to show the left nav
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // With home-as-up disabled, this icon takes the up arrow's place, and subclasses handle
        // its press to open the drawer.
        toolbar.setNavigationIcon(R.drawable.sliding_menu);

        //Configure the sliding menu
        setUpMenu();

        //Set up the left nav
        displayLeftNav();
    }

    /**
     * Ensure that the menu is closed when the activity resumes
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Returning from a screen launched by the drawer would otherwise leave the drawer open.
        // toggle() closes it only when it is showing.
        if(menu.isMenuShowing())
            menu.toggle();
    }

    /**
     * Set up the sliding menu
     */
    private void setUpMenu(){
        // This must run before displayLeftNav. That method finds lstLeftMenu through the
        // activity's findViewById, which works only after left_menu is set and attached here.
        menu = new SlidingMenu(this);
        menu.setMenu(R.layout.left_menu);
        menu.setMode(SlidingMenu.LEFT);
        // Margin touch mode opens the drawer only when a swipe starts near the screen edge, so
        // gestures on the content stay with the content.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // SLIDING_CONTENT attaches the menu so that only the content area slides, not the whole
        // window.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        // The behind offset is how much of the content stays visible when the drawer is open, so
        // the drawer's width is the screen width minus this dimension.
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 0.35 is the fade factor the library applies to the menu while it slides.
        menu.setFadeDegree(0.35f);
        menu.setClickable(true);
    }

    /**
     * Set up the left nav and listen for changes
     *
     * Left nav items include
     * Home - Main search view
     * Nearby - GPS search view
     * My notes - All of the users notes
     * Update - Sync with the remote server
     * About - Information about GSC
     * Join - Navigate to GSE web form
     * Facebook - Open the club's Facebook page
     */
    private void displayLeftNav(){
        Analytics.getInstance().logEvent("Left Nav - View");
        ListView menuList = (ListView) findViewById(R.id.lstLeftMenu);
        menuList.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_nav_background));
        // The order of this list sets the row order on screen. UPDATE appears last even though the
        // switch below handles it last as well.
        ArrayList<LeftNavItem> items = new ArrayList<LeftNavItem>(
                Arrays.asList(LeftNavItem.HOME, LeftNavItem.NEARBY, LeftNavItem.NOTES, LeftNavItem.ABOUT,
                        LeftNavItem.JOIN, LeftNavItem.FACEBOOK, LeftNavItem.UPDATE));

        menuList.setAdapter(new LeftNavAdapter(this, R.layout.left_nav_list_item, items));
        menuList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The adapter was given LeftNavItem values, so the row at the tapped position
                // casts straight back to the enum.
                LeftNavItem selectedLeftNavItem = (LeftNavItem) adapter.getItemAtPosition(position);
                // There is no default branch, so an enum value without a case does nothing when
                // tapped.
                switch (selectedLeftNavItem) {

                    case HOME: {
                        Analytics.getInstance().logEvent("Left Nav - Home Tapped");
                        // Each navigation tap is recorded twice: once as a plain event string on
                        // the Analytics singleton, and once with a category, action and label on
                        // the inherited analyticsInstance.
                        analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Home Button");
                        Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(mainIntent);
                        break;
                    }
                    case NEARBY: {
                        Analytics.getInstance().logEvent("Left Nav - Nearby Tapped");
                        analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Nearby Button");
                        launchNearby();
                        break;
                    }
                    case JOIN:
                        Analytics.getInstance().logEvent("Left Nav - Join Tapped");
                        analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Join Button");

                        Intent joinIntent = new Intent(getBaseContext(), WebViewActivity.class);
                        // The extras are keyed by string resources, so WebViewActivity must read
                        // the same keys. isFile set to false asks it to load the link rather than
                        // a local file.
                        joinIntent.putExtra(getString(R.string.link), getString(R.string.link_join_gse_club));
                        joinIntent.putExtra(getString(R.string.title), getString(R.string.action_bar_join_the_club));
                        joinIntent.putExtra("isFile", false);
                        startActivity(joinIntent);
                        break;
                    case FACEBOOK:
                        Analytics.getInstance().logEvent("Left Nav - Facebook Tapped");
                        analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Facebook Button");
                        // ACTION_VIEW with an https URI hands the page to whichever app handles
                        // web links. The current activity stays underneath.
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/TheDrareRelClub"));
                        startActivity(facebookIntent);
                        break;
                    case NOTES: {
                        Analytics.getInstance().logEvent("Left Nav - Notes Tapped");
                        analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Notes Button");
                        Intent notesIntent = new Intent(getBaseContext(), AllNotesActivity.class);
                        startActivity(notesIntent);

                        break;
                    }
                    case ABOUT: {
                        Analytics.getInstance().logEvent("Left Nav - About Tapped");
                        analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "About Button");
                        Intent aboutIntent = new Intent(getBaseContext(), AboutActivity.class);
                        startActivity(aboutIntent);
                        break;
                    }
                    case UPDATE: {
                        // Unlike the other rows, this one logs no analytics and starts no
                        // activity.
                        forceUpdate();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Launch an async fetch to grab the latest updates from the server to the SQLite database
     */
    private void forceUpdate() {
        final DataAccess dao = new DataAccess(this);
        // The four-argument ProgressDialog.show creates an indeterminate dialog that the user
        // cannot cancel. It stays up until the worker thread dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Updating Database",
                "This may take a few moments", true);
        // The update runs on a plain thread because get() below blocks until it finishes, and
        // blocking the UI thread would freeze the screen.
        Thread updateThread = new Thread(new Runnable() {

            public void run() {

                try {
                    // get() waits for the asynchronous update to finish. If it is interrupted or
                    // the task fails, the stack trace is printed and execution continues.
                    dao.applyOutstandingUpdates().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // firstLoad runs after the wait returns, whether or not the update succeeded.
                dao.firstLoad();
                // The dialog belongs to the UI thread, so its dismissal is posted there instead of
                // being called from the worker.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();

                    }
                });
            }
        });
        updateThread.start();

    }
}
