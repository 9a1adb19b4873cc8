/*
 * Lists site statistics for one campground as label/value rows. onCreate reads the campground id
 * from the intent extras, looks the campground up with a DataAccess that is closed straight
 * afterwards, and logs an analytics event for the id. It then builds two parallel eleven-entry
 * arrays of labels and values. Each pair that isValid accepts goes into a list shown through a
 * NameValueAdapter. isValid drops zeros, blanks and placeholder values, and only shows the middle
 * entries for advertisers.
 */
package com.drarerel.gscamping.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Adapters.NameValueAdapter;
import com.drarerel.gscamping.Data.AdvertiserPackage;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Reporting.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class SiteInfoActivity extends AppCompatActivity {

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
        setContentView(R.layout.site_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.button_site_information));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int id = extras.getInt(getString(R.string.id));

            // Opened for this one lookup and closed at once, so nothing stays open while the
            // screen is shown.
            DataAccess dao = new DataAccess(this);
            Campground campground = dao.getCampgroundById(id);
            dao.close();

            // Analytics measure
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(getString(R.string.campground_id), id);
            Analytics.getInstance().logEventWithParameters(getString(R.string.analytics_park_details_site_information), params);

            // Build up the information to show to the user
            String[] items = new String[11];
            items[0] = getString(R.string.site_info_array_spaces_available);
            items[1] = getString(R.string.site_info_array_full_hookups);
            items[2] = getString(R.string.site_info_array_water_sites);
            items[3] = getString(R.string.site_info_array_electric_sites);
            items[4] = getString(R.string.site_info_array_sewer_sites);
            items[5] = getString(R.string.site_info_array_pull_thrus);
            items[6] = getString(R.string.site_info_array_pull_thru_size);
            items[7] = getString(R.string.site_info_array_back_ins);
            items[8] = getString(R.string.site_info_array_back_in_size);
            items[9] = getString(R.string.site_info_array_room_for_slideouts);
            items[10] = getString(R.string.site_info_array_max_amps);

            String[] itemData = new String[11];
            // Appending "" turns the numeric counts into strings so isValid can compare them with
            // the is_valid_zero string.
            itemData[0] = campground.getSites() + "";
            itemData[1] = campground.getFullHookups() + "";
            itemData[2] = campground.getWaterSites() + "";
            itemData[3] = campground.getElectricSites() + "";
            itemData[4] = campground.getSewerSites() + "";
            itemData[5] = campground.getCountPullthrus() + "";
            itemData[6] = campground.getWxLPullthrus();
            // Index 7 always holds triple_question_mark, which isValid case 7 rejects, so the
            // back-ins row never appears.
            itemData[7] = getString(R.string.triple_question_mark);
            itemData[8] = campground.getWxLBackins();
            // The model holds no slideout value: a placeholder that isValid case 9 always rejects.
            itemData[9] = getString(R.string.is_valid_no);
            itemData[10] = campground.getAmps();

            Log.v(getString(R.string.test), getString(R.string.log_total_spaces) + campground.getSites());
            Log.v(getString(R.string.test), getString(R.string.log_full_hookups) + campground.getFullHookups());
            Log.v(getString(R.string.test), getString(R.string.log_electric_spaces) + campground.getElectricSites());


            ArrayList results = new ArrayList<>();
            for (int i = 0; i < itemData.length; i++) {
                // A pair is kept only when isValid accepts its value for that index and advertiser
                // status.
                if (isValid(itemData[i], i, isAdvertiser(campground))) {
                    results.add(new BasicNameValuePair(items[i], itemData[i]));
                }
            }

            // Show that information to the user.
            ListView siteInfoList = (ListView) findViewById(R.id.lstSiteInfo);
            NameValueAdapter adapter = new NameValueAdapter(this, R.layout.name_value_list_item, results);
            siteInfoList.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Decides whether value data at index i is shown. The advertiser flag is passed in, and
     * onCreate recomputes it for each index.
     */
    private boolean isValid(String data, int i, boolean isAdvertiser) {
        // This function is used to not show the user blank information, or
        // useless information.
        boolean valid = true;
        // Indexed like the label arrays. Only index 0 (spaces available) and index 10 (max amps)
        // are shown for campgrounds that are not advertisers.
        boolean advertiserOnly[] = {false, true, true, true, true, true, true, true, true, true, false};

        // By default the data is valid unless it is zero.
        valid &= data.compareTo(getString(R.string.is_valid_zero)) != 0;

        // check the others one at a time.
        switch (i) {
            case 3:
                // Index 3 (electric sites) also rejects the is_valid_null string.
                valid &= data.compareTo(getString(R.string.is_valid_null)) != 0;
                break;
            case 6:
                // Sizes at indexes 6 and 8 are hidden only when empty.
                valid = data.compareTo("") != 0;
                break;
            case 7:
                valid = data.compareTo(getString(R.string.triple_question_mark)) != 0;
                break;
            case 8:
                valid = data.compareTo("") != 0;
                break;
            case 9:
                valid = data.compareTo(getString(R.string.is_valid_no)) != 0;
                break;

            default:
                // Do nothing. The predicate is already set.
        }

        // For example, a non-advertiser with full hookups "12" passes the value tests but is
        // rejected here. An advertiser with "12" is shown, and with the zero string is still
        // hidden.
        if (advertiserOnly[i]) {
            // Check if it's an advertiser.
            // If it is, then use valid,
            // if it is not, then use false.
            valid = isAdvertiser ? valid : false;
        }

        return valid;
    }

    private boolean isAdvertiser(Campground campground) {
        // A campground counts as an advertiser if its package is not None or its logo equals "ADV"
        // ignoring case.
        return (campground.getAdvertiserPackage() != AdvertiserPackage.None || campground.getLogo().equalsIgnoreCase("ADV"));
    }
}
