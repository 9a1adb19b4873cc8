package com.drarerel.gscamping.Activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.drarerel.gscamping.R;

import java.io.IOException;

/**
 * This is used for launching a pop up window with links within the app,
 * either web pages or files from the assets folder.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Set in onCreate and replaced by the formatted URL or the asset path before loading.
     */
    private WebView webView;
    /**
     * caller decides where the Up button goes; title only fills the header text.
     */
    private String caller, title;
    String urlOrFilePath;


    public WebViewActivity(String urlOrFilePath) {
    }

    public WebViewActivity() {

    }

        /**
         * onStart is called after onCreate.
         * It is called both the first time onCreate is called, and if the user
         * returned to the activity.
         * It starts the flurry session.
         */
        @Override
        protected void onStart () {
            super.onStart();
            // Paired with onEndSession in onStop, so a session covers only the time the screen is
            // visible.
            FlurryAgent.onStartSession(this, getString(R.string.on_session_start_string));
            Log.d(getString(R.string.log_flurry), getString(R.string.log_session_started));
        }

        /**
         * onStop is called when the activity is no longer visible.
         * It ends the flurry session.
         */
        @Override
        protected void onStop () {
            // The session is ended on every stop and started again on the next onStart.
            super.onStop();
            FlurryAgent.onEndSession(this);
        }

        @Override
        protected String getLogTag () {
            return WebViewActivity.class.getSimpleName();
        }




        /**
         * This sets up the webview and takes in what the webview should load
         *
         * @param savedInstanceState
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onCreate (Bundle savedInstanceState){
            // Extras are read after super.onCreate; a missing "isFile" extra means a web page.
            super.onCreate(savedInstanceState);

            urlOrFilePath = getIntent().getStringExtra(getString(R.string.link));
            caller = getIntent().getStringExtra(getString(R.string.caller));
            boolean isFile = getIntent().getBooleanExtra("isFile", false);
            title = getIntent().getStringExtra(getString(R.string.title));
            TextView titleTextView = (TextView) findViewById(R.id.title);

            if (titleTextView != null)
            {
                titleTextView.setText(title);
            }


            webView = (WebView) findViewById(R.id.webView1);
            // A plain WebViewClient keeps link clicks inside this WebView instead of handing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());

            //Make sure all the settings are set correctly for the website
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // With overview mode and a wide viewport, scale 1 lets the page open zoomed out to fit
            // the screen width.
            webView.setInitialScale(1);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultFontSize(40);


            // setMixedContentMode exists only from API 21, so older versions keep their default
            // behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            AssetManager assetManager = getResources().getAssets();
            
            //If it is not a file, we just load a webpage
            if (!isFile) {

                // urlOrFilePath must not be null here, since formatUrl calls startsWith on it.
                urlOrFilePath = formatUrl(urlOrFilePath);
                webView.loadUrl(urlOrFilePath);
            }
            //If it is a file but has no path we load google
            else if (urlOrFilePath.isEmpty())
            {

                // A file request with an empty path falls back to the URL held in the google_url
                // string.
                urlOrFilePath = this.getString(R.string.google_url);
                webView.loadUrl(urlOrFilePath);

            }
            //otherwise we load the file from the assets folder
            else
            {
                try {

                    // open() only confirms the asset exists; if it throws, nothing is loaded and
                    // the WebView stays blank.
                    assetManager.open(urlOrFilePath).close();
                    urlOrFilePath = this.getString(R.string.file_path_android_asset) + urlOrFilePath;
                    webView.loadUrl(urlOrFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }



        @VisibleForTesting
        String formatUrl(String src){
            String updated = src;
            // The scheme is added only when src starts with neither the http string nor "https".
            if(!src.startsWith(getString(R.string.http)) && !src.startsWith("https")){
                updated = getString(R.string.http_colon_slash_slash) + src;
            }

            // PDF files are shown through the Google Docs viewer
            if(updated.contains(".pdf")){
                // ".pdf" is matched anywhere in the URL, so a query string containing it also goes
                // through the viewer.
                updated = "http://docs.google.com/gview?embedded=true&url=" + updated;
            }
            return updated;
        }

        /**
         * @return true: the selected menu item is always consumed here
         * Called on back button click,
         */
        @Override
        public boolean onOptionsItemSelected (MenuItem item)
        {
            // Respond to the action bar's Up/Home button
            if (item.getItemId() == android.R.id.home)
            {

                // Only an exact match with the advertisement string sends Up to the search
                // results; any other caller, or none, just finishes.
                if (caller != null && caller.compareTo(getString(R.string.advertisement)) == 0)
                {
                    Intent upIntent = new Intent(this, SearchResultsActivity.class);
                    // CLEAR_TOP reuses an existing SearchResultsActivity in the task and finishes
                    // the activities above it.
                    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(upIntent);
                }
                else
                    finish();

            }
            // Returns true for every item, including ones not handled above.
            return true;
        }


        @Override
        protected int getActivityLayout () {
            return R.layout.webview;
        }

        /**
         * This activity uses the back button toolbar color
         *
         * @return
         */
        @Override
        protected int getToolbarColor () {
            return R.color.back_button_toolbar;
        }
    }
