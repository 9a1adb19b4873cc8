/*
 * Robolectric tests of the About screen and of WebViewActivity. They open About from the home
 * screen's left menu, tap each row and check the intent it starts. They then check how
 * WebViewActivity turns its link, isFile and caller extras into a loaded URL and into its Up
 * behaviour.
 */
package com.drarerel.gscamping.Activities;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drarerel.gscamping.Phone;
import com.drarerel.gscamping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutWebTest {
    /**
     * Set by openAbout, which each test calls before tapping.
     */
    private ListView rows;
    private Activity about;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
    }

    /**
     * Clicks menu position 3 and idles the main looper so posted work runs. It then builds
     * AboutActivity from the intent the home screen started.
     */
    private void openAbout() throws Exception {
        Phone.grantLocation(false);
        Activity home = Phone.launch().get();
        ListView menu = home.findViewById(R.id.lstLeftMenu);
        menu.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        rows = about.findViewById(R.id.aboutListView);
    }

    /**
     * Returns the next activity the About screen started, or null when the tap starts none.
     */
    private Intent tap(int row) {
        rows.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
        return shadowOf(about).getNextStartedActivity();
    }

    private static WebViewActivity web(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The URL the WebView was last asked to load, or null when it was never asked.
     */
    private static String loaded(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    private static Intent page(String link, boolean isFile, String caller) {
        Intent i = new Intent();
        i.putExtra("link", link);
        i.putExtra("title", "T");
        i.putExtra("caller", caller);
        i.putExtra("isFile", isFile);
        return i;
    }

    @Test
    public void aboutRowsOpenAssetAndWebPages() throws Exception {
        openAbout();
        // The eleven rows are seven pages, then share, contact, rate and the version row.
        assertEquals(11, rows.getAdapter().getCount());
        // Both arrays are indexed by row. A non-null entry in webs wins; otherwise the row's asset
        // file is expected under the asset folder.
        String[] assets = {"about_app.html", "about_company.html", null, "park_ratings.html", "terms.html"};
        String[] webs = {null, null, "http://localhost/join", null, null, "http://localhost/privacy",
                "http://localhost/california-privacy"};
        for (int i = 0; i < 7; i++) {
            Intent intent = tap(i);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(rows.getAdapter().getItem(i), intent.getStringExtra("title"));
            assertEquals("about", intent.getStringExtra("caller"));
            String expected = webs[i] != null ? webs[i] : "file:///android_asset/" + assets[i];
            assertEquals("row " + i, expected, loaded(web(intent)));
        }
    }

    @Test
    public void shareContactRateVersionAndDataVersion() throws Exception {
        openAbout();
        Intent share = tap(7);
        // Share is wrapped in a chooser. The real mail intent rides in EXTRA_INTENT, with a
        // URL-encoded subject and a body that holds the app's store id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent mail = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String uri = mail.getDataString();
        assertTrue(uri, uri.startsWith("mailto:?subject=Check%20out%20the%20GS%20Camping%20app&body="));
        assertTrue(uri, uri.contains("id%3Dcom.drarerel.gscamping"));

        Intent contact = tap(8);
        assertEquals(Intent.ACTION_CHOOSER, contact.getAction());
        Intent support = contact.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("mailto:support@localhost?subject=GS%20Camping%20Android%20Support", support.getDataString());

        Intent rate = tap(9);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.drarerel.gscamping", rate.getDataString());

        assertEquals("App Version: 1.0", rows.getAdapter().getItem(10));
        // The version row is display only and starts nothing.
        assertNull(tap(10));

        // Long press on contact support: the bundled data's version (Unix seconds) shown as its date, then back.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 8, 8);
        assertEquals("Database Version: 12/17/2026", rows.getAdapter().getItem(8));
        // A long press on the share row leaves its text unchanged, while a second long press on
        // the contact row restores its label.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 7, 7);
        assertEquals("Share This App", rows.getAdapter().getItem(7));
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 8, 8);
        assertEquals("Contact Support", rows.getAdapter().getItem(8));
    }

    @Test
    public void webViewUrlsFilesFallbackAndUp() throws Exception {
        WebViewActivity web = web(page("localhost/a", false, null));
        assertEquals("http://localhost/a", loaded(web));
        // formatUrl keeps http and https links as given and wraps a .pdf link in a hosted document
        // viewer URL.
        assertEquals("https://localhost/b", web.formatUrl("https://localhost/b"));
        assertEquals("http://localhost/c", web.formatUrl("http://localhost/c"));
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://localhost/d.pdf",
                web.formatUrl("localhost/d.pdf"));

        assertEquals("file:///android_asset/terms.html", loaded(web(page("terms.html", true, null))));
        // A file page whose asset is missing loads nothing, while an empty link falls back to a
        // bare http page.
        assertNull(loaded(web(page("missing.html", true, null))));
        assertEquals("http://localhost/", loaded(web(page("", true, null))));

        // With no caller, Up just finishes the page.
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());

        // With caller "advertisement", Up instead returns to SearchResultsActivity with CLEAR_TOP
        // and does not finish the page.
        WebViewActivity ad = web(page("localhost/ad", false, "advertisement"));
        ad.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(ad.isFinishing());
        Intent up = shadowOf(ad).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
