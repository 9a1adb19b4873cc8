/*
 * Home screen. On creation it may run a one-time data load, requests fine location so that
 * location tracking can start, and starts the New Relic agent. It also wires three tappable panels
 * (search, nearby parks and an analytics-only offers panel) and checks for Google Maps and Google
 * Play Services. The first-load step is guarded by an application-level flag that is cleared right
 * after it runs, so later creations skip it. A Flurry session is opened in onStart and closed in
 * onStop, giving one session per visible period.
 */
package com.drarerel.gscamping.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.github.florent37.runtimepermission.RuntimePermission;
import com.github.florent37.runtimepermission.callbacks.PermissionListener;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.LocationKit;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Reporting.Analytics;
import com.drarerel.gscamping.Services.UpdateService;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.newrelic.agent.android.NewRelic;

import java.util.List;

public class MainActivity extends BaseSlidingMenuActivity {

    private static final int ACTIVITY_LAYOUT = R.layout.activity_main;
    private static final String LOG_TAG = "Main Activity";
    private static final int TOOLBAR_COLOR = R.color.transparent_blue;
    private Object _lock = new Object();
    private static DataAccess _dao;

    @Override
    protected void onStart() {
        super.onStart();
        //Flurry analytics
        // Start session
        FlurryAgent.onStartSession(this, this.getString(R.string.on_session_start_string));
        Log.d(this.getString(R.string.log_flurry), this.getString(R.string.log_session_started) );

    }


    @Override
    protected void onStop() {
        super.onStop();
        //Flurry analytics
        // Stop session
        FlurryAgent.onEndSession(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before setTheme and super.onCreate. The flag is cleared straight away so that
        // later creations using the same application object do not start the update service or the
        // first load again.
        if(MyApplication.getApp().isFirstLoad()){
            startUpdateProcess();
            MyApplication.getApp().setFirstLoad(false);
        }

        // The theme must be set before any views are inflated, so it comes before super.onCreate.
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Log.d(this.getString(R.string.main_activity), this.getString(R.string.debug_main_activity));

        // This only requests the permission; tracking starts in the permission callback, which may
        // fire after onCreate returns.
        startLocationTracking();
        NewRelic.withApplicationToken(this.getString(R.string.new_relic_application_token)).start(this.getApplication());

        // Each panel lookup is null-checked, so a layout without one of these ids just leaves that
        // panel unwired.
        LinearLayout whereDoYouWantToGoLayout = (LinearLayout) findViewById(R.id.whereDoYouWantToGoLayout);
        if (whereDoYouWantToGoLayout != null) {
            whereDoYouWantToGoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(LOG_TAG, "Where do you want to go? - button clicked");
                    analyticsInstance.logEvent(Category.Home, Action.CLICK, "Where do you want to go? Button");
                    // A second analytics call through the Analytics singleton, so one tap records
                    // two separate events.
                    Analytics.getInstance().logEvent(getString(R.string.analytics_main_activity_search_tapped));

                    Intent i = new Intent(MainActivity.this.getBaseContext(), SearchActivity.class);
                    startActivity(i);
                }
            });
        }

        LinearLayout findParksLayout = (LinearLayout) findViewById(R.id.findParksLayout);
        if(findParksLayout != null){
            findParksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNearby();
                }
            });
        }

        LinearLayout specialOffersLayout = (LinearLayout) findViewById(R.id.specialOffersLayout);
        if (specialOffersLayout != null) {
            specialOffersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only records the tap; this panel opens no screen.
                    analyticsInstance.logEvent(Category.Home, Action.CLICK, "Find Special Offers Button");
                }
            });
        }

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        apiAvailability.isGooglePlayServicesAvailable(this);
        // The dialog cannot be cancelled, so its install button is the only way to dismiss it, and
        // that button's listener finishes this activity.
        if (!isGoogleMapsInstalled()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.dialog_message_please_install_google_maps))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.dialog_button_install), getGoogleMapsListener())
                    .create();
            alertDialog.show();
        }

        checkGooglePlayServicesAvailable();
    }

    /**
     * Starts the LocationKit singleton only when ACCESS_FINE_LOCATION is accepted. A denial,
     * temporary or permanent, leaves tracking off and shows no message.
     */
    private void startLocationTracking(){
        final Activity activity = this;
        RuntimePermission.askPermission(this, Manifest.permission.ACCESS_FINE_LOCATION).ask(new PermissionListener() {
            @Override
            public void onAccepted(RuntimePermission runtimePermission, List<String> accepted) {
                LocationKit.INSTANCE.start(activity);
            }

            @Override
            public void onDenied(RuntimePermission runtimePermission, List<String> denied, List<String> foreverDenied) {

            }
        });

    }



    /**
     * Starts UpdateService and then runs DataAccess.firstLoad synchronously on the calling thread;
     * from onCreate, that happens before the activity's own setup.
     */
    protected void startUpdateProcess() {
        Intent i = new Intent(this, UpdateService.class);
        this.startService(i);

        DataAccess dao = new DataAccess(this);
        dao.firstLoad();
    }

    private void checkGooglePlayServicesAvailable() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS is logged. The library's resolution dialog, with request
        // code 2, is shown only when the user can fix the error; otherwise the log entry is all
        // that happens.
        if (result != ConnectionResult.SUCCESS) {
            Log.e(LOG_TAG, "Google Play Services not available: " + api.getErrorString(result));
            if (api.isUserResolvableError(result))
                api.getErrorDialog(this, result, 2).show();
        }
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled case breaks instead of returning, so the item is always passed on to the
        // superclass, and its result is returned.
        switch (item.getItemId()) {
            case (R.id.menu_search):
                analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Search Button");
                Intent searchIntent = new Intent(this.getBaseContext(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case (R.id.menu_favorites):
                analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Favorites Button");
                Intent favoritesIntent = new Intent(this.getBaseContext(), FavoritesActivity.class);
                startActivity(favoritesIntent);
                break;
            case android.R.id.home:
                // menu is inherited from the sliding-menu base class; the home button opens or
                // closes it.
                menu.toggle();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Detects the app by asking the package manager for its ApplicationInfo, using a package name
     * read from a string resource. NameNotFoundException means it is absent, and flag 0 asks for
     * no extra metadata.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo(getString(R.string.get_application_info_com_google_android_apps_maps), 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The install button's listener opens the store link from a string resource only if some
     * activity resolves that view intent. It finishes this activity either way.
     */
    public DialogInterface.OnClickListener getGoogleMapsListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.this.getString(R.string.main_activity_url_market_details)));
                PackageManager manager = getPackageManager();
                List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                
                if (infos.size() > 0) {
                    startActivity(intent);
                }
                
                finish();
            }
        };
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
}
