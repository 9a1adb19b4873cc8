/*
 * Shows one campground offer. onCreate reads a campground id and an offer id from the intent
 * extras, looks both up through a DataAccess shared by every instance of this activity, and fills
 * the text views of the park_offer layout. Rows with nothing useful to show are hidden: the
 * offer-details row when there are no details, and the address row when the address is too short.
 * onStart and onStop open and close an analytics session around the visible lifetime. The last
 * three overrides answer BaseActivity's hooks for layout, log tag and toolbar colour.
 */
package com.drarerel.gscamping.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.CampgroundOffer;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.R;

public class OfferActivity extends BaseActivity {

    /**
     * Static, so one DataAccess is kept across instances of this activity; onCreate creates it
     * only on first use.
     */
    private static DataAccess _dao = null;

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

        if (_dao == null) _dao = new DataAccess(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing id becomes campground
            // id 0.
            int id = extras.getInt(getString(R.string.id));
            String offerId = extras.getString(getString(R.string.offer_id));
            Log.d(getString(R.string.log_offer_activity), getString(R.string.debug_offer_activity) + id + getString(R.string.log_offer_id) + offerId);

            CampgroundOffer offer = _dao.getOfferById(offerId);
            Campground campground = _dao.getCampgroundById(id);

            // If no offer matches the id, every view keeps the text from the layout.
            if (offer != null) {
                TextView offerGrabberField = (TextView) this.findViewById(R.id.grabber);
                TextView descriptionField = (TextView) this.findViewById(R.id.description);
                TextView parkName = (TextView) this.findViewById(R.id.park_name);
                TextView addressField = (TextView) this.findViewById(R.id.address);
                TextView expirationField = (TextView) this.findViewById(R.id.expiration);
                TextView phoneField = (TextView) this.findViewById(R.id.phone);
                TextView offerDetailField = (TextView) this.findViewById(R.id.offer_details);

                offerGrabberField.setText(offer.getOfferGrabber());

                descriptionField.setText(offer.getDetails());
                parkName.setText(campground.getName());
                phoneField.setText(campground.getPhone());

                // Null details hide the whole row5 instead of leaving an empty value beside its
                // label.
                if (offer.getOfferDetails() != null) {
                    offerDetailField.setText(offer.getOfferDetails());
                } else {
                    findViewById(R.id.row5).setVisibility(View.GONE);
                }

                String fullAddress = campground.getFulladdress();
                // Addresses under five characters count as empty: for example "" or ", " hides
                // row2, while "1 Main St" is shown.
                if (fullAddress.length() < 5) {
                    findViewById(R.id.row2).setVisibility(View.GONE);
                } else {
                    addressField.setText(fullAddress);
                }

                expirationField.setText(offer.getOfferValidFrom());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity. Returning true for every item reports all menu selections as
        // handled.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.park_offer;
    }

    @Override
    protected String getLogTag() {
        return "OfferActivity";
    }

    @Override
    protected int getToolbarColor() {
        return R.color.back_button_toolbar;
    }

}
