/*
 * Drives the launched home screen under Robolectric and checks where each tap leads: the two home
 * tiles, the search and favorites toolbar actions, the navigation button that shows and hides the
 * left menu, and each left-menu row. Every test starts from Phone.prepare. Tests that depend on
 * location call Phone.grantLocation before Phone.launch starts the launcher intent. Navigation is
 * read back through next, which runs queued main-looper work and then takes the next started
 * intent from the shadow activity, so intents are consumed in the order the clicks queued them.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.AboutActivity;
import com.drarerel.gscamping.Activities.AllNotesActivity;
import com.drarerel.gscamping.Activities.FavoritesActivity;
import com.drarerel.gscamping.Activities.MainActivity;
import com.drarerel.gscamping.Activities.SearchActivity;
import com.drarerel.gscamping.Activities.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Phone.prepare clears the static state the screens keep between launches, so no test sees
     * what another left behind.
     */
    @Before
    public void setUp() throws Exception {
        Phone.prepare();
    }

    /**
     * Idling the main looper first lets posted startActivity calls run. Returns null when nothing
     * was started, which the special-offers check relies on.
     */
    private static Intent next(Activity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Builds a fresh row view from the adapter instead of taking a child of the list, so the click
     * does not depend on the list being laid out. The position is passed as the item id too.
     */
    private static void clickRow(Activity a, int position) {
        ListView list = a.findViewById(R.id.lstLeftMenu);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeTilesAndActionBarIcons() throws Exception {
        // Grants location permission and sets a last known GPS fix at Phone.LAT and Phone.LNG
        // before the home screen starts.
        Phone.grantLocation(true);
        Activity home = Phone.launch().get();
        // The launcher intent must resolve to MainActivity.
        assertTrue(home instanceof MainActivity);

        home.findViewById(R.id.whereDoYouWantToGoLayout).performClick();
        assertEquals(SearchActivity.class.getName(), next(home).getComponent().getClassName());

        home.findViewById(R.id.specialOffersLayout).performClick();
        // The special-offers tile is checked through the newest message under this log tag, which
        // must name the event. The following next must return null because the tile starts no
        // screen.
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("FlurryAgent");
        String last = log.get(log.size() - 1).msg;
        assertTrue(last, last.startsWith("Event: Home ") && last.contains("Find Special Offers Button"));
        assertEquals(null, next(home));

        Toolbar toolbar = home.findViewById(R.id.action_bar);
        // Menu actions are fired by id through the toolbar's own menu, so they reach the screen's
        // options-item handling as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals(SearchActivity.class.getName(), next(home).getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.menu_favorites, 0);
        assertEquals(FavoritesActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void hamburgerTogglesLeftMenuWhichClosesOnResume() throws Exception {
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<Activity> controller = Phone.launch();
        Activity home = controller.get();
        Toolbar toolbar = home.findViewById(R.id.action_bar);
        ImageButton hamburger = null;
        // The navigation button has no id, so it is found as the toolbar child whose drawable is
        // the toolbar's navigation icon. If several children matched, the last one would win.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof ImageButton && ((ImageButton) v).getDrawable() == toolbar.getNavigationIcon()) {
                hamburger = (ImageButton) v;
            }
        }
        assertNotNull(hamburger);
        ListView leftMenu = home.findViewById(R.id.lstLeftMenu);
        assertFalse(leftMenu.isShown());
        hamburger.performClick();
        // Lets any posted open or close work run before visibility is read.
        ShadowLooper.idleMainLooper();
        assertTrue(leftMenu.isShown());
        hamburger.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(leftMenu.isShown());

        // Opens the menu again, then pauses and resumes without idling. The menu must be hidden
        // afterwards, because resuming closes it.
        hamburger.performClick();
        controller.pause().resume();
        assertFalse(leftMenu.isShown());
    }

    @Test
    public void leftMenuRows() throws Exception {
        // Permission is granted with no last known location.
        Phone.grantLocation(false);
        Activity home = Phone.launch().get();
        ListView list = home.findViewById(R.id.lstLeftMenu);
        // The row order is fixed by the test. Rows 1 and 6 are only checked by label here and are
        // never clicked.
        String[] labels = {"Home", "Nearby", "My Notes", "About", "Join the Club", "Facebook", "Update"};
        for (int i = 0; i < labels.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        }

        clickRow(home, 0);
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());

        clickRow(home, 2);
        assertEquals(AllNotesActivity.class.getName(), next(home).getComponent().getClassName());
        clickRow(home, 3);
        assertEquals(AboutActivity.class.getName(), next(home).getComponent().getClassName());

        clickRow(home, 4);
        Intent join = next(home);
        // Runs the join row's intent as a real WebViewActivity to check that it shows the row's
        // label as its title and loads the link string resource.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, join).setup().get();
        assertEquals("Join the Club", ((TextView) web.findViewById(R.id.title)).getText().toString());
        ShadowWebView shadowWeb = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView1));
        assertEquals(home.getString(R.string.link_join_gse_club), shadowWeb.getLastLoadedUrl());

        // Row 5 starts an ACTION_VIEW intent for an external page instead of an app screen.
        clickRow(home, 5);
        Intent facebook = next(home);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/TheDrareRelClub", facebook.getDataString());
    }
}
