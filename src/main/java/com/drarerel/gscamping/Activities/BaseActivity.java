/*
 * Common base for the app's toolbar screens. onCreate builds the window from the layout, toolbar
 * colour and log tag that each subclass supplies, enables the up button, and stores the
 * application and analytics instances for subclasses. onResume logs a screen view under the
 * subclass tag. launchNearby opens SearchResultsActivity in nearby mode only once location
 * permission is held and a location is available. Otherwise it asks for the permission or offers
 * the location settings.
 */
package com.drarerel.gscamping.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Window;

import com.github.florent37.runtimepermission.RuntimePermission;
import com.github.florent37.runtimepermission.callbacks.PermissionListener;
import com.drarerel.gscamping.LocationKit;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.AnalyticsSingleton;
import com.drarerel.gscamping.Singletons.Category;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    public static final int LOCATION_PERMISSION_REQUEST_CODE = 200;

    /**
     * Taken from R.id.action_bar and used straight away, so every layout returned by
     * getActivityLayout must contain that view.
     */
    protected Toolbar toolbar;
    protected MyApplication app;
    protected AnalyticsSingleton analyticsInstance;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        //Set the activity layout
        setContentView(getActivityLayout());

        toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(getToolbarColor()));
        // Up is shown on every screen, and subclasses handle android.R.id.home themselves. The
        // built-in title is hidden, which is why AllNotesActivity sets the toolbar title directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        app = (MyApplication) getApplication();

        // Assigned only here, so subclass code that uses analyticsInstance or app must run after
        // super.onCreate.
        analyticsInstance = AnalyticsSingleton.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lock all activities to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Uses the subclass tag, so each return to the foreground is logged as a screen view.
        analyticsInstance.logScreen(getLogTag());
    }

    protected abstract int getActivityLayout();
    protected abstract String getLogTag();
    protected abstract int getToolbarColor();

    public boolean isTelephonyEnabled() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // True only when a SIM reports the ready state; a missing service or any other SIM state
        // gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    protected void launchNearby() {
        // open the search results by opening by nearby.
        analyticsInstance.logEvent(Category.Home, Action.CLICK, "Search Near by button");

        final Intent nearbyIntent = new Intent(this, SearchResultsActivity.class);
        // A boolean extra marks this search as a nearby search for SearchResultsActivity.
        nearbyIntent.putExtra(getString(R.string.search_nearby), true);

        if (hasLocationPermissions()) {
            // check if user has enabled location services.  if not, launch dialog to ask the user to turn on location services.
            if (LocationKit.INSTANCE.getLocation(this) != null) {
                startActivity(nearbyIntent);
            } else {
                launchEnableLocationServicesDialog();
            }

        } else {
            // Without the permission, the request comes first and the results screen opens once
            // the permission is granted. This path skips the location check made above, and a
            // denial leaves the user where they were.
            RuntimePermission.askPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    .ask(new PermissionListener() {
                        @Override
                        public void onAccepted(RuntimePermission request, List<String> accepted) {
                            startActivity(nearbyIntent);
                        }

                        @Override
                        public void onDenied(RuntimePermission request, List<String> denied, List<String> remember) {
                        }
                    });
        }
    }

    private void launchEnableLocationServicesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_location_services))
                .setMessage(getString(R.string.dialog_message_location_services))
                .setPositiveButton(getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens the system location settings; Cancel only dismisses the dialog.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_cancel), null)
                .show();
    }

    private boolean hasLocationPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                MyApplication.getApp().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
