package com.drarerel.gscamping;

import android.app.Activity;
import android.widget.ListView;
import android.support.v7.widget.Toolbar;

import com.drarerel.gscamping.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsOnHomeScreenWithTilesActionsAndLeftMenu() throws Exception {
        Phone.prepare();
        Activity home = Phone.launch().get();
        assertTrue(home instanceof MainActivity);
        Toolbar toolbar = home.findViewById(R.id.action_bar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_search));
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_favorites));
        assertNotNull(home.findViewById(R.id.whereDoYouWantToGoLayout));
        assertNotNull(home.findViewById(R.id.findParksLayout));
        assertNotNull(home.findViewById(R.id.specialOffersLayout));

        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowLooper.idleMainLooper();
        ListView leftMenu = home.findViewById(R.id.lstLeftMenu);
        assertTrue(leftMenu.isShown());
        assertEquals(7, leftMenu.getAdapter().getCount());
    }
}
