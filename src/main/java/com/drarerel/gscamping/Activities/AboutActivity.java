/*
 * Builds the About screen as a list of fixed labels whose row positions drive all of its
 * behaviour. onCreate reads the stored data version from DataAccess and fills a ListView from a
 * mutable copy of the label array. It then attaches two listeners keyed on the row index. A
 * long-press swaps one row's text with a formatted database date. A click logs to analytics and
 * then opens an email chooser, the store page or WebViewActivity with a link and title. onStart
 * and onStop open and close a Flurry session around each visible period.
 */
package com.drarerel.gscamping.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.AnalyticsSingleton;
import com.drarerel.gscamping.Singletons.Category;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AboutActivity extends BaseSlidingMenuActivity {
    /**
     * Read once in onCreate and treated as seconds: the long-press handler multiplies it by 1000
     * because Date takes milliseconds.
     */
    private long _databaseVersion;

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each start gets a matching end.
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

        // The DataAccess is open only long enough to read the version and is then closed, so the
        // listeners below use the cached field and never touch the database.
        DataAccess da = new DataAccess(this);
        _databaseVersion = da.getDataVersion();
        da.close();

        ListView lvAbout = (ListView) findViewById(R.id.aboutListView);

        // Stays empty if the package lookup throws, so the last row then shows the version label
        // with nothing after it.
        String version = "";

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Order matters: both listeners address rows by hard-coded position. Index 2 is the club
        // link, 5 and 6 the privacy pages, 7 share, 8 contact support, 9 rate and 10 the version
        // row, so inserting or moving a label shifts every case.
        final String [] names = new String[] {getString(R.string.action_bar_about_app),
                                            getString(R.string.action_bar_about_camping_world),
                                            getString(R.string.action_bar_join_the_club),
                                            getString(R.string.action_bar_park_rating_explanation),
                                            getString(R.string.action_bar_terms_of_use),
                                            getString(R.string.action_bar_privacy_policy),
                                            getString(R.string.action_bar_california_privacy_rights),
                                            getString(R.string.action_bar_share_app),
                                            getString(R.string.action_bar_contact_support),
                                            getString(R.string.action_bar_rate_app),
                                            getString(R.string.action_bar_app_version) + version
        };
        // This mutable copy backs the adapter, so the long-press can replace row 8's text while
        // names keeps the original labels for the toggle check and for analytics.
        final ArrayList<String> shownNames = new ArrayList<>();

        for (String name : names) {
            shownNames.add(name);
        }

        final ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.about_list_item, shownNames);

        lvAbout.setAdapter(arrayAdapter);

        lvAbout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // switch the text out for contact support
                if (i == 8) {
                    String newvalue;
                    // Comparing against names[8] picks the direction of the toggle. The original
                    // label is replaced by the database date, and any other text is restored to
                    // the label, so repeated long-presses alternate.
                    if (names[8].equals(shownNames.get(8))) {
                        // get the formatted date for the current database version
                        SimpleDateFormat ft =  new SimpleDateFormat(getString(R.string.simple_date_format));
                        // A stored value of 86400 becomes 86400000 ms, one day after the epoch,
                        // before being formatted with the configured pattern.
                        Date date = new Date(_databaseVersion * 1000L);
                        newvalue = ft.format(date);
                        newvalue = getString(R.string.action_bar_database_version) + newvalue;
                    } else {
                        newvalue = names[8];
                    }
                    shownNames.set(8, newvalue);
                    // The adapter holds shownNames itself, so notifying it is what redraws the
                    // swapped text.
                    arrayAdapter.notifyDataSetChanged();
                }
                // Returning true consumes the long-press, so a normal click is not also delivered
                // for the same touch.
                return true;
            }
        });

        final Context context = this;

        // handle the intent which will be assigned based on the item the user clicks on
        lvAbout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int i, final long l) {
                // log it in analytics
                if (i != 8) {
                    AnalyticsSingleton.getInstance().logEvent(Category.About, Action.CLICK, names[i]);
                }

                if (i == 7) { // share the app
                    // share to an email
                    AnalyticsSingleton.getInstance().logEvent(Category.About, Action.SHARE, "Share The App - Email");

                    // get the app ids for the links.
                    String android_app_id = getApplicationContext().getPackageName();
                    String ios_app_id = getString(R.string.share_ios_app_id);
                    // The body joins the Android title, the store URL prefix and this package
                    // name, followed by the iOS title, the iOS URL prefix and the configured iOS
                    // id.
                    String message =
                            getString(R.string.share_gse_android_app_title) +
                                    getString(R.string.share_gse_android_url)
                                    + android_app_id + getString(R.string.share_gse_ios_app_title) +
                                    getString(R.string.share_gse_ios_url) + ios_app_id;

                    String shareSubject = getString(R.string.share_call_to_action);

                    // Subject and body are URL-encoded with the configured encoding so that spaces
                    // and reserved characters survive inside the mailto query string.
                    String uri = getString(R.string.mailto) + getString(R.string.email_subject_equals) + Uri.encode(shareSubject, getString(R.string.encode_type)) +
                            getString(R.string.and_body_equals) + Uri.encode(message, getString(R.string.encode_type));
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(uri));
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.share_send_email)));
                }
                else if (i == 8) { //contact us
                    // send a message to support
                    String uri = getString(R.string.mail_to_good_sam)
                            + getString(R.string.email_subject_equals) + Uri.encode(getString(R.string.email_support_android_title),
                            getString(R.string.encode_type));
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(uri));

                    startActivity(Intent.createChooser(emailIntent, getString(R.string.share_send_email)));
                }
                else if (i == 9) { //rate us
                    // rate this app on the store
                    Uri ratingUri = Uri.parse(getString(R.string.ratings_prepend_url) + getPackageName());
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, ratingUri);
                    Log.d(getString(R.string.ratings_about_activity), getString(R.string.ratings_debug) + ratingUri);
                    try {
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                else if (i == 10) { //do nothing
                }
                else {
                    // Rows 2, 5 and 6 pass a URL resource with isFile false. The final branch
                    // handles rows 0, 1, 3 and 4, passing entries from the links array with isFile
                    // true.
                    if (i == 2) {
                        // open the club link in the web view
                        Intent browserIntent = new Intent(context, WebViewActivity.class);
                        browserIntent.putExtra(getString(R.string.link), getString(R.string.link_join_gse_club));
                        browserIntent.putExtra(getString(R.string.title), names[i]);
                        browserIntent.putExtra(getString(R.string.caller), getString(R.string.about));
                        browserIntent.putExtra("isFile", false);
                        AboutActivity.this.startActivity(browserIntent);
                    }
                    else if (i == 5){
                        Intent browserIntent = new Intent(context, WebViewActivity.class);
                        browserIntent.putExtra(getString(R.string.link), context.getString(R.string.privacy_policy_url));
                        browserIntent.putExtra(getString(R.string.title), names[i]);
                        browserIntent.putExtra(getString(R.string.caller), getString(R.string.about));
                        browserIntent.putExtra("isFile", false);
                        AboutActivity.this.startActivity(browserIntent);
                    }
                    else if (i == 6){
                        Intent browserIntent = new Intent(context, WebViewActivity.class);
                        browserIntent.putExtra(getString(R.string.link), context.getString(R.string.california_privacy_rights));
                        browserIntent.putExtra(getString(R.string.title), names[i]);
                        browserIntent.putExtra(getString(R.string.caller), getString(R.string.about));
                        browserIntent.putExtra("isFile", false);
                        AboutActivity.this.startActivity(browserIntent);
                    }
                    else {
                        // open what you need to open
                        Intent browserIntent = new Intent(context, WebViewActivity.class);
                        // This array is indexed by row. Only rows 0, 1, 3 and 4 reach this branch,
                        // so the empty strings just keep those positions lined up with names.
                        String links[] = {getString(R.string.link_about_gse), getString(R.string.link_about_camping_world),
                                "",
                                getString(R.string.link_park_ratings_explained),
                                getString(R.string.link_terms), "", "", "", ""};
                        browserIntent.putExtra(getString(R.string.link), links[i]);
                        browserIntent.putExtra(getString(R.string.title), names[i]);
                        browserIntent.putExtra(getString(R.string.caller), getString(R.string.about));
                        browserIntent.putExtra("isFile", true);
                        AboutActivity.this.startActivity(browserIntent);
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home toggles the sliding menu. Every item, handled or not, returns true and is reported
        // as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                menu.toggle();
            return true;
        }
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.about;
    }

    @Override
    protected String getLogTag() {
        return "About Activity";
    }

    @Override
    protected int getToolbarColor() {
        return R.color.back_button_toolbar;
    }

}
