package com.drarerel.gscamping;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.drarerel.gscamping.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsOnHomeScreenWithTilesAndActions() throws Exception {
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
    }
}
