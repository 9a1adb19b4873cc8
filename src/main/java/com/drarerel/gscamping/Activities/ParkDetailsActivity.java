/*
 * Shows the details screen for one campground, attraction or service whose id arrives in the
 * launching Intent under "CampgroundId". onCreate binds the views and loads the campground with
 * its photos, special properties and features through the static DataAccess. It then fills the
 * header, favorite toggle and notes badge, and branches on the park type to hide sections that
 * type does not use and fill the rest. Nearly every init method reads mCampground, so
 * initCampgroundData has to run first, and the map and photo pager come last. Contact, Learn More,
 * address, map and phone clicks open web, email, dial or Maps Intents, while the arrow buttons
 * pass prebuilt lists to the tabbed sub-details screen.
 */
package com.drarerel.gscamping.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator;
import com.drarerel.gscamping.Adapters.PhotoSlideshowAdapter;
import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.CampgroundOffer;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.ParkFeature;
import com.drarerel.gscamping.Data.ParkNotesContainer;
import com.drarerel.gscamping.Enums.FeatureGroup;
import com.drarerel.gscamping.Items.SitesParcel;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.drarerel.gscamping.Utils.UITools;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ParkDetailsActivity extends BaseDetailsActivity {


    /**
     * Sections hidden for the Attraction type. Unlike the other two lists, it leaves the yellow
     * highlight, the special offers header, the offer layout and the Learn More header visible,
     * since initAttractionDetails fills those through initYellowHighlight, initOffers and
     * initLearnMore.
     */
    @Bind({
            R.id.internet_layout,
            R.id.recreation_layout,
            R.id.amenities_icons_layout,
            R.id.ratings_layout,
            R.id.site_info_layout,
            R.id.policies_layout,
            R.id.discounts_layout,
            R.id.rates_layout,
            R.id.pamered_pets_layout,
            R.id.seasonal_sites_layout,
            R.id.rental_layout,
            R.id.tenting_layout,
            R.id.ratings_header,
            R.id.rating_system_text_view
    })
    List<View> attractionsViewsToHide;

    /**
     * The longest of the three hide lists, used by initCampingWorldDetails. It adds the yellow
     * highlight, offers and Learn More header to the attraction list, so that screen shows no
     * Learn More buttons and no offers.
     */
    @Bind({
            R.id.internet_layout,
            R.id.recreation_layout,
            R.id.amenities_icons_layout,
            R.id.ratings_layout,
            R.id.yellow_highlight_layout,
            R.id.site_info_layout,
            R.id.policies_layout,
            R.id.discounts_layout,
            R.id.rates_layout,
            R.id.pamered_pets_layout,
            R.id.seasonal_sites_layout,
            R.id.rental_layout,
            R.id.tenting_layout,
            R.id.ratings_header,
            R.id.rating_system_text_view,
            R.id.special_offers_text_view,
            R.id.offer_layout,
            R.id.learn_more_header
    })
    List<View> cwViewsToHide;

    /**
     * Used by initRvServicesDetails. It matches cwViewsToHide except that learn_more_header is
     * left out, because the services screen does call initLearnMore and needs that header.
     */
    @Bind({
            R.id.internet_layout,
            R.id.recreation_layout,
            R.id.amenities_icons_layout,
            R.id.ratings_layout,
            R.id.yellow_highlight_layout,
            R.id.site_info_layout,
            R.id.policies_layout,
            R.id.discounts_layout,
            R.id.rates_layout,
            R.id.pamered_pets_layout,
            R.id.seasonal_sites_layout,
            R.id.rental_layout,
            R.id.tenting_layout,
            R.id.ratings_header,
            R.id.rating_system_text_view,
            R.id.special_offers_text_view,
            R.id.offer_layout
    })
    List<View> servicesViewsToHide;

    /**
     * Returned by getLogTag and also used directly for the debug log in onContactUsClick.
     */
    private static final String LOG_TAG = "Park Details Activity";
    /**
     * Camera zoom level that initMap passes to CameraUpdateFactory.newLatLngZoom when centering on
     * the marker.
     */
    public static final int ZOOM = 9;
    private static final int TOOLBAR_COLOR = R.color.back_button_toolbar;
    private static final int ACTIVITY_LAYOUT = R.layout.activity_park_details;
    private static final int TENTING_GROUP_ID = 9;
    /**
     * Both pager counters are static, so every instance of this screen shares them.
     * autoStartViewPager sets NUM_PAGES from the photo count, and the page-change listener it
     * registers writes currentPage.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    /**
     * Static, so one DataAccess outlives any single screen. lazyLoadDao creates it on first need
     * with this activity as its context. initCampgroundData and initNotesForCampground call close
     * on it after their reads, but the reference stays in the field.
     */
    protected static DataAccess dao;
    /**
     * Looked up with findViewById in onCreate instead of through ButterKnife, then attached to the
     * photo pager in populatePhotoPager.
     */
    private CirclePageIndicator indicator;
    /**
     * The campground this screen's onCreate loaded. The map callback and the click listeners read
     * it at the time they run.
     */
    private Campground mCampground;
    /**
     * Reloaded by initNotesForCampground in both onCreate and onResume, so the badge and the
     * container handed to the note screens reflect notes saved elsewhere before returning here.
     */
    private ParkNotesContainer notesContainer;

    /**
     * Views from ACTIVITY_LAYOUT injected by ButterKnife.bind in onCreate. They are null until
     * that call, so no init method may run before it.
     */
    @Bind(R.id.action_bar) Toolbar actionBar;
    @Bind(R.id.amenities_icons_layout) LinearLayout amenitiesIconsLayout;
    @Bind(R.id.notes_badge_tv) TextView notesBadgeTv;
    @Bind(R.id.campground_name_text_view) TextView campgroundNameTextView;
    @Bind(R.id.campground_address_text_view) TextView campgroundAddressTextView;
    @Bind(R.id.phone_number_tv) TextView phoneNumberTv;
    @Bind(R.id.internet_linear_layout) LinearLayout internetGridLayout;
    @Bind(R.id.internet_text_view) TextView internetTextView;
    @Bind(R.id.park_icon_image_view) ImageView parkIconImageView;
    @Bind(R.id.details_header) TextView detailsHeader;
    @Bind(R.id.header_layout) RelativeLayout headerLayout;
    @Bind(R.id.details_button) Button detailsButton;
    @Bind(R.id.favorites_tb) ToggleButton favoritesTb;
    @Bind(R.id.create_note_ib) ImageButton createNoteIb;
    @Bind(R.id.large_park_icon) ImageView largeParkIcon;
    @Bind(R.id.campground_photos_view_pager) ViewPager campgroundPhotosViewPager;
    @Bind(R.id.star_rating_image_view) ImageView starRatingIv;
    @Bind(R.id.yellow_highlight_header) TextView yellowHighlightHeader;
    @Bind(R.id.yellow_highlight_body) TextView yellowHighlightBody;
    @Bind(R.id.season_open_text) TextView seasonOpenText;
    @Bind(R.id.ratings_header) TextView ratingsHeader;
    @Bind(R.id.facility_rating_text_view) TextView facilityRatingTextView;
    @Bind(R.id.restroom_rating_text_view) TextView restroomRatingTextView;
    @Bind(R.id.appeal_rating_text_view) TextView appealRatingTextView;
    @Bind(R.id.recreation_text_view) TextView recreationTextView;
    @Bind(R.id.see_more_recreation_text_view) TextView seeMoreRecreationTextView;
    @Bind(R.id.amenities_grid_layout) GridLayout amenitiesGridLayout;
    @Bind(R.id.other_amenities_text_view) TextView otherAmenitiesTextView;
    @Bind(R.id.other_amenities_list) LinearLayout otherAmenitiesList;
    @Bind(R.id.amenities_arrow_button) ImageView amenitiesArrowButton;
    @Bind(R.id.policies_text_view) TextView policiesTextView;
    @Bind(R.id.site_info_text_view) TextView siteInfoTextView;
    @Bind(R.id.site_info_layout) RelativeLayout siteInfoLayout;
    @Bind(R.id.see_sites_text_view) TextView seeSitesTextView;
    @Bind(R.id.site_info_arrow_button) ImageView siteInfoArrowButton;
    @Bind(R.id.lat_long_text_view) TextView latLongTextView;
    @Bind(R.id.facility_text_view) TextView facilityTextView;
    @Bind(R.id.park_type_text_view) TextView parkTypeTextView;
    @Bind(R.id.facility_layout) LinearLayout facilityLayout;
    @Bind(R.id.facility_rating_relative_layout) LinearLayout facilityRatingRelativeLayout;
    @Bind(R.id.restroom_rating_relative_layout) LinearLayout restroomRatingRelativeLayout;
    @Bind(R.id.appeal_rating_relative_layout) LinearLayout appealRatingRelativeLayout;
    @Bind(R.id.rental_layout) LinearLayout rentalLayout;
    @Bind(R.id.rental_grid_layout) GridLayout rentalGridLayout;
    @Bind(R.id.rental_desc_text_view) TextView rentalDescTextView;
    @Bind(R.id.rental_rates_text_view) TextView rentalRatesTextView;
    @Bind(R.id.yellow_highlight_layout) LinearLayout yellowHighlightLayout;
    @Bind(R.id.seasonal_sites_available_text_view) TextView seasonalSitesAvailableTextView;
    @Bind(R.id.seasonal_sites_layout) LinearLayout seasonalSitesLayout;
    @Bind(R.id.pamered_pets_layout) LinearLayout pameredPetsLayout;
    @Bind(R.id.elevation_text_view) TextView elevationTextView;
    @Bind(R.id.dash_text_view) TextView elevationDashTextView;
    @Bind(R.id.rates_text) TextView ratesText;
    @Bind(R.id.rates_header) TextView ratesHeader;
    @Bind(R.id.tenting_text_view) TextView tentingTextView;
    @Bind(R.id.tenting_linear_layout) LinearLayout tentingLinearLayout;
    @Bind(R.id.tenting_layout) LinearLayout tentingLayout;
    @Bind(R.id.policies_layout) RelativeLayout policiesLayout;
    @Bind(R.id.space) LinearLayout space;
    @Bind(R.id.discounts_linear_layout) LinearLayout discountsLinearLayout;
    @Bind(R.id.discounts_text_view) TextView discountsTextView;
    @Bind(R.id.discounts_layout) LinearLayout discountsLayout;
    @Bind(R.id.Adult_fee_text_view) TextView adultFeeTextView;
    @Bind(R.id.hours_text_view) TextView hoursTextView;
    @Bind(R.id.recreation_layout) RelativeLayout recreationLayout;
    @Bind(R.id.internet_layout) LinearLayout internetLayout;
    @Bind(R.id.special_offers_text_view) TextView specialOffersTextView;
    @Bind(R.id.offer_layout) LinearLayout offerLayout;
    @Bind(R.id.ratings_layout) LinearLayout ratingsLayout;
    @Bind(R.id.recreation_arrow_button) ImageView recreationArrowButton;
    @Bind(R.id.non_rated_layout) LinearLayout nonRatedLayout;
    @Bind(R.id.non_rated_value) TextView nonRatedCodeTV;
    @Bind(R.id.attraction_desc_text_view) TextView attractionDescTextView;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.textView2) TextView textView2;
    @Bind(R.id.line_break) View lineBreak;
    @Bind(R.id.rating_system_text_view) TextView ratingSystemTextView;
    @Bind(R.id.learn_more_header) TextView learnMoreTv;
    @Bind(R.id.learn_more_grid_layout) GridLayout learnMoreGridLayout;
    @Bind(R.id.other_amenities_layout) RelativeLayout otherAmenitiesLayout;
    @Bind(R.id.contact_us_tv) TextView contactUsTv;

    /**
     * Drawable injected by the same ButterKnife.bind call as the views.
     */
    @BindDrawable(R.drawable.detail_ratings_star) Drawable ratingStar;

    /**
     * Hooks overridden from BaseDetailsActivity; each returns one of the constants declared above.
     */
    @Override
    protected String getLogTag() {
        return  LOG_TAG;
    }

    @Override
      protected int getToolbarColor() {
          return TOOLBAR_COLOR;
      }

      @Override
      protected int getActivityLayout() {
          return ACTIVITY_LAYOUT;
      }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects every @Bind, @BindDrawable and @OnClick member of this class. Every init call
        // below dereferences bound views, so they must follow this line.
        ButterKnife.bind(this);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Registering the view makes the contact menu reachable both by long press and by the
        // showContextMenu call in onContactUsClick, each of which goes through
        // onCreateContextMenu.
        registerForContextMenu(contactUsTv);

        // Sets mCampground, which every later init step and every click handler reads. It must
        // stay ahead of the other init calls or they would dereference null.
        initCampgroundData();
        initCampgroundHeader();
        initFooter();
        initNotesForCampground();
        // Runs for every park type before the type switch. Per-type code may still change these
        // sections afterwards; initOtherAmenities, for one, sets otherAmenitiesLayout to VISIBLE
        // or GONE on its own terms.
        initParkDetailsButtons();

        // Types without a case of their own, such as AdvertisingPark, RegularPark and
        // NonFeaturedPark, fall to the default and get the same full park layout as DrareRel.
        switch (mCampground.getParkType()) {
            case DrareRel:
                initDrareRelParkDetails();
                break;
            case Attraction:
                initAttractionDetails();
                break;
            case CampingWorld:
                initCampingWorldDetails();
                break;
            case Service:
                initRvServicesDetails();
                break;
            default:
                initDrareRelParkDetails();
                break;
        }
        // These three steps run after the type-specific setup for every type. autoStartViewPager
        // reads the photo array length, so the photos loaded in initCampgroundData must already be
        // set.
        initMap();
        populatePhotoPager();
        autoStartViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the notes here refreshes the badge count after a note screen opened from this
        // one adds or removes notes.
        initNotesForCampground();
    }
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
      // Only the Up/home item does anything: it logs a navigation event and finishes. The method
      // returns true for every item id, so other items are treated as handled with no action.
      switch (item.getItemId()) {
          case android.R.id.home:
              analyticsInstance.logEvent(Category.Navigation, Action.CLICK, "Back Button");
              finish();
      }
      return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the full contact menu, then removes each entry whose data is missing. For
        // example, a campground with an empty email and no address loses both "send an email" and
        // "get directions", while the rest stay.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contact_us_menu, menu);

        if(Strings.isNullOrEmpty(mCampground.getParkReservationUrl())) {
            menu.removeItem(R.id.book_now);
        }
        // Calling is removed when the phone field is empty or when isTelephonyEnabled reports
        // false, so a device without telephony never sees the entry.
        if(Strings.isNullOrEmpty(mCampground.getPhone()) || !isTelephonyEnabled()) {
            menu.removeItem(R.id.call_us);
        }
        if(Strings.isNullOrEmpty(mCampground.getEmail())) {
            menu.removeItem(R.id.send_an_email);
        }
        if(Strings.isNullOrEmpty(mCampground.getAddress())) {
            menu.removeItem(R.id.get_directions);
        }
        if(Strings.isNullOrEmpty(mCampground.getUrl())) {
            menu.removeItem(R.id.website);
        }
        if(Strings.isNullOrEmpty(mCampground.getVisualTourUrl())) {
            menu.removeItem(R.id.virtual_tour);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each entry logs an analytics event keyed by getGseCampgroundId, while the buttons
        // created in createButtons log by getId instead.
        switch (item.getItemId()) {
            case R.id.book_now:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Contact Us-Book Now", mCampground.getGseCampgroundId());
                launchWebView(mCampground.getParkReservationUrl(), getString(R.string.book_now));
                return true;
            case R.id.send_an_email:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Contact Us-Send an Email", mCampground.getGseCampgroundId());
                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps.
                // EXTRA_EMAIL takes an array of recipients, hence the one-element array.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mCampground.getEmail()});
                startActivity(intent);
                return true;
            case R.id.get_directions:
                // Directions are logged only when the user confirms in showLeavingAppAlert, so
                // nothing is logged here.
                showLeavingAppAlert();
                return true;
            case R.id.call_us:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Contact Us-Call Us", mCampground.getGseCampgroundId());
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself, so no call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCampground.getPhone())));
                return true;
            case R.id.website:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Contact Us-Visit Our Website", mCampground.getGseCampgroundId());
                launchWebView(mCampground.getUrl(), getString(R.string.visit_our_website));
                return true;
            case R.id.virtual_tour:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Contact Us-Virtual Tour", mCampground.getGseCampgroundId());
                launchWebView(mCampground.getVisualTourUrl(), getString(R.string.virtual_tour));
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void initParkDetailsButtons() {
        // Each check builds the same list that startSubDetailsActivity sends to the tabbed screen,
        // so a section is hidden exactly when its tab would have nothing in it.
        if(getRecreationList().isEmpty()) {
            recreationLayout.setVisibility(View.GONE);
        }
        if(getOtherAmenitiesList().isEmpty()) {
            otherAmenitiesLayout.setVisibility(View.GONE);
        }
        if(getPolicyList().isEmpty()) {
            policiesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the non-park types. It lists the amenity strings inline and hides the arrow button,
     * since onClick ignores those types and would never open the sub-details screen.
     */
    private void initNonParkAmenitiesAndServices() {
        // The list can hold HTML-formatted road type and road condition lines ahead of the feature
        // names, all built by getOtherAmenitiesList.
        List<String> otherAmenities = getOtherAmenitiesList();
        if(!otherAmenities.isEmpty()) {
            otherAmenitiesList.setVisibility(View.VISIBLE);
            amenitiesArrowButton.setVisibility(View.GONE);
            for(String amenity : otherAmenities) {
                otherAmenitiesList.addView(UITools.createLeftTextView(amenity, this));
            }
        }
    }

    /**
     * Opens the in-app web screen. Link, caller and title travel as extras whose keys are string
     * resources; the caller is fixed to the details string.
     */
    private void launchWebView(String url, String title) {
        Intent webIntent = new Intent(getBaseContext(), WebViewActivity.class);
        webIntent.putExtra(getString(R.string.link), url);
        webIntent.putExtra(getString(R.string.caller), getString(R.string.details));
        webIntent.putExtra(getString(R.string.title), title);
        startActivity(webIntent);
    }
    
    /**
     * Builds a geo URI that searches for the address. "12 Oak St" is form-encoded to "12+Oak+St",
     * giving "geo:0,0?q=12+Oak+St", where the 0,0 coordinates leave the location to the query.
     */
    private String encodeAddressString(String address) {
        String encodedAddress;
        try {
            encodedAddress = URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedAddress = address.replace(" ", "+");
        }
        return String.format(Locale.US, "geo:0,0?q=%s", encodedAddress);
    }

    private void initAttractionDetails() {
        // Hiding comes first; the init calls below can make views visible again, for example
        // initOtherAmenities showing otherAmenitiesLayout when amenity features exist.
        for(View v: attractionsViewsToHide) {
            v.setVisibility(View.GONE);
        }
        detailsHeader.setText("Attraction Details");
        initLearnMore();
        initOffers();
        initFacility();
        initYellowHighlight();
        initHours();
        initAdultFee();
        // Runs before initOtherAmenities, so the inline string list and the two-column feature
        // grid are both filled when features exist.
        initNonParkAmenitiesAndServices();
        initOtherAmenities();
        initAttractionDescription();
        initOpen();
    }

    private void initDrareRelParkDetails() {
        // The full park layout, used for DrareRel and the default case. Nothing is hidden up
        // front; each step hides its own section when it has no data.
        initOffers();
        initRatings();
        initLearnMore();
        initAmenities();
        initFeatureCounts();
        initFacility();
        initParkTypeField();
        initRentals();
        initYellowHighlight();
        initParkDetails();

        // Overrides whatever label the layout gives the facility section.
        facilityTextView.setText(getString(R.string.more_park_info));
        // The seasonal and pampered-pet sections are filled only when their advertiser flags are
        // set; otherwise the whole section is hidden.
        if (mCampground.getSeasonalAdvertiser()) {
            initSeason();
        } else {
            seasonalSitesLayout.setVisibility(View.GONE);
        }
        if (mCampground.getPamperedPets()) {
            initPamperedPets();
        } else {
            pameredPetsLayout.setVisibility(View.GONE);
        }
    }

    private void initCampingWorldDetails() {
        // Hides the park-only sections, including offers and Learn More, then fills description,
        // hours, amenities, facility and the season line.
        for(View v: cwViewsToHide) {
            v.setVisibility(View.GONE);
        }
        detailsHeader.setText("Camping World Details");
        initAttractionDescription();
        initHours();
        initOtherAmenities();
        initNonParkAmenitiesAndServices();
        initFacility();
        initOpen();
    }

    private void initRvServicesDetails() {
        // Same steps as initCampingWorldDetails plus initLearnMore, which matches the one view
        // absent from servicesViewsToHide.
        detailsHeader.setText("Service Details");
        for(View v: servicesViewsToHide) {
            v.setVisibility(View.GONE);
        }
        initAttractionDescription();
        initNonParkAmenitiesAndServices();
        initLearnMore();
        initHours();
        initOtherAmenities();
        initFacility();
        initOpen();
    }

    /**
     * Only null is tested, so an empty description still makes the view visible. When null, the
     * view keeps whatever visibility the layout gives it.
     */
    private void initAttractionDescription() {
        String description = mCampground.getAttractionDescription();
        if(description != null) {
            attractionDescTextView.setText(description);
            attractionDescTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility here depends only on the Other_Amenities_Services feature group. A campground
     * with a road type but no such features ends up with otherAmenitiesLayout hidden even though
     * getOtherAmenitiesList is not empty.
     */
    private void initOtherAmenities() {
        if(!findFeaturesByGroup(FeatureGroup.Other_Amenities_Services).isEmpty()) {
            // The feature group is filtered a second time for the grid; both calls return the same
            // features in the same order.
            UITools.createGrid2Col(amenitiesGridLayout, createTextViewsForFeatures(findFeaturesByGroup(FeatureGroup.Other_Amenities_Services)), Gravity.START);
            otherAmenitiesLayout.setVisibility(View.VISIBLE);
        } else {
            otherAmenitiesLayout.setVisibility(View.GONE);
        }
    }

    private void initHours() {
        String hours = mCampground.getHours();
        if (hours != null) {
            // A stored value of "8am-5pm" displays as "Hours - 8am-5pm". When the value is null,
            // the view keeps its layout visibility.
            hoursTextView.setText(String.format("Hours - %s", hours));
            hoursTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initAdultFee() {
        String adultFee = mCampground.getAdultFee();
        if (adultFee != null) {
            // The fee string is shown as stored: "$12" becomes "Adult Fee $12".
            adultFeeTextView.setText(String.format(Locale.US, "Adult Fee %s", adultFee));
            adultFeeTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initCampgroundData() {
        // The launching Intent must carry extras: with none, getExtras returns null and this line
        // throws. A missing CampgroundId key reads as 0 through Bundle.getInt.
        Integer campgroundId = getIntent().getExtras().getInt("CampgroundId");
        lazyLoadDao();
        mCampground = dao.getCampgroundById(campgroundId);
        // Photos, special properties and features are set on the campground object here, so later
        // steps read them from mCampground without further queries.
        mCampground.setPhotos(dao.getCampgroundPhotosForCampground(mCampground));

        mCampground.setSpecialProperties(dao.getSpecialPropertiesForCampground(campgroundId));
        mCampground.setParkFeatures(dao.getFeaturesForCampground(campgroundId));

        // Closes the connection after the four reads; the DataAccess object itself stays in the
        // static field for reuse.
        dao.close();
    }

    private void initRatings() {
        // Three outcomes. A non-empty non-rated code shows that code and hides the three rating
        // rows. Otherwise a facilities rating of 0 hides the rows, the rating-system link and the
        // header. Any other value shows all three rating strings.
        if(!Strings.isNullOrEmpty(mCampground.getNonratedCode())) {
            nonRatedLayout.setVisibility(View.VISIBLE);
            nonRatedCodeTV.setText(mCampground.getNonratedCode());
            facilityRatingRelativeLayout.setVisibility(View.GONE);
            restroomRatingRelativeLayout.setVisibility(View.GONE);
            appealRatingRelativeLayout.setVisibility(View.GONE);
        } else {
            // The facilities rating alone decides for all three rows. A park with facilities 0 and
            // a nonzero restroom rating still shows no ratings.
            if(mCampground.getFacilitiesRating().equals(0f)) {
                facilityRatingRelativeLayout.setVisibility(View.GONE);
                restroomRatingRelativeLayout.setVisibility(View.GONE);
                appealRatingRelativeLayout.setVisibility(View.GONE);
                ratingSystemTextView.setVisibility(View.GONE);
                ratingsHeader.setVisibility(View.GONE);
            } else {
                facilityRatingRelativeLayout.setVisibility(View.VISIBLE);
                restroomRatingRelativeLayout.setVisibility(View.VISIBLE);
                appealRatingRelativeLayout.setVisibility(View.VISIBLE);

                facilityRatingTextView.setText(mCampground.getFacilitiesRatingAsString());
                restroomRatingTextView.setText(mCampground.get_RestroomRatingString());
                appealRatingTextView.setText(mCampground.getAppealRatingAsString());
            }

            // The star image is set only in the rated branch; with a non-rated code it keeps its
            // layout visibility.
            if(mCampground.getStarRating()){
                starRatingIv.setVisibility(View.VISIBLE);
            } else {
                starRatingIv.setVisibility(View.GONE);
            }
        }
    }

    private void initMap() {
        final double lat = mCampground.getLatitude();
        final double lon = mCampground.getLongitude();
        final int elevation = mCampground.getElevation();
        // INVISIBLE rather than GONE keeps the space of the elevation text and its dash, so the
        // lat/lon text does not move.
        if (elevation == 0) {
            elevationTextView.setVisibility(View.INVISIBLE);
            elevationDashTextView.setVisibility(View.INVISIBLE);
        } else {
            // An elevation of 1200 shows as "Elevation: 1200 Feet".
            elevationTextView.setText(String.format("Elevation: %d Feet", elevation));
        }
        // %f prints six decimals in the device's default locale: 43.5 and -84.25 give "Lat/Lon:
        // 43.500000, -84.250000", with commas as the decimal separator in some locales.
        latLongTextView.setText(String.format("Lat/Lon: %f, %f", lat, lon));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The callback runs once the map is ready and reads mCampground at that time for the
        // position, title and park-type marker image.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                final LatLng latLng = new LatLng(mCampground.getLatitude(), mCampground.getLongitude());
                int markerImage = mCampground.getParkType().marker;
                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(mCampground.getName())
                        .icon(BitmapDescriptorFactory.fromResource(markerImage)));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
                // Tapping anywhere on the small map asks whether to leave for driving directions
                // rather than interacting with the map itself.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        showLeavingAppAlert();
                    }
                });
            }
        });
    }

    /**
     * One centered, dark sub-header text view per feature, in the same order as the input list. An
     * empty input gives an empty list.
     */
    private List<TextView> createTextViewsForFeatures(List<ParkFeature> parkFeatures) {
        List<TextView> featureViews = new ArrayList<>();
        for(ParkFeature pf : parkFeatures) {
            featureViews.add(UITools.createCenteredTextView(pf.getFeatureName(), this, R.style.Sub_Header_Text_Dark));
        }
        return featureViews;
    }

    private void initCampgroundHeader() {

        campgroundNameTextView.setText(mCampground.getName());

        String address = mCampground.getFulladdress();
        campgroundAddressTextView.setText(address);

        // Formats the stored phone number for display; the raw value is used unchanged for the
        // tel: URIs.
        phoneNumberTv.setText(PhoneNumberUtils.formatNumber(mCampground.getPhone()));

        // The small and large icons both use the park type's icon resource.
        parkIconImageView.setImageResource(mCampground.getParkType().icon);
        largeParkIcon.setImageResource(mCampground.getParkType().icon);
    }

    private void initFooter() {
        boolean isFavorited = mCampground.getIsFavorited();
        // setChecked changes the state without a click, so the @OnClick handler onToggle does not
        // run and nothing is written to the database here.
        favoritesTb.setChecked(isFavorited);

    }

    private void initYellowHighlight() {
        // With a body but no header, only the header view is hidden. With both, both are shown.
        // Every other case, including a header with no body, hides the whole highlight layout.
        if (mCampground.getYellowHighlightHeader() == null && mCampground.getYellowHighlightBody() != null) {
            yellowHighlightHeader.setVisibility(View.GONE);
            yellowHighlightBody.setText(mCampground.getYellowHighlightBody());
        } else if (mCampground.getYellowHighlightBody() != null && mCampground.getYellowHighlightHeader() != null){
            yellowHighlightHeader.setText(mCampground.getYellowHighlightHeader());
            yellowHighlightBody.setText(mCampground.getYellowHighlightBody());
        } else {
            yellowHighlightLayout.setVisibility(View.GONE);
        }
    }

    private void initParkDetails() {
        // Rates, tenting, internet and discounts each hide their own section when empty.
        initOpen();
        //rates
        if (Strings.isNullOrEmpty(mCampground.getRates()) || mCampground.getRates().equals("null")) {
            ratesText.setVisibility(View.GONE);
            ratesHeader.setVisibility(View.GONE);
        } else {
            ratesText.setText(mCampground.getRates());
        }

        //tenting
        if (mCampground.getTentsPolicy() == null || !mCampground.getTentsPolicy().equalsIgnoreCase("Tent Camping Allowed")) {
            tentingLayout.setVisibility(View.GONE);
        } else {
            List<ParkFeature> tentingFeatures = findFeaturesByGroup(FeatureGroup.Tenting);
            List<TextView> tentingViews = createTextViewsForFeatures(tentingFeatures);

            // With 6 tent-only sites, a "Tenting Only Sites 6" line is added after the tenting
            // features; the policy line always goes last.
            if (mCampground.getTentOnlySites() > 0) {
                tentingViews.add(UITools.createCenteredTextView(UITools.getHtmlFormattedTitleValueString("Tenting Only Sites ", String.valueOf(mCampground.getTentOnlySites())), this, R.style.Sub_Header_Text_Dark));
            }
            tentingViews.add(UITools.createCenteredTextView(mCampground.getTentsPolicy(), this, R.style.Sub_Header_Text_Dark));

            UITools.addViewListToLayout(tentingViews, tentingLinearLayout);
        }

        initNetFeatures();
        //discounts
        if (countFeaturesInGroup(FeatureGroup.Discounts) >= 1) {
            UITools.addViewListToLayout(createTextViewsForFeatures(findFeaturesByGroup(FeatureGroup.Discounts)), discountsLinearLayout);
        } else {
            discountsLayout.setVisibility(View.GONE);
        }
    }

    private void initNetFeatures() {
        // The campground's own internet text, when present, goes before the Internet-group
        // features. The section is hidden only when both sources are empty.
        List<TextView> internetViews = new ArrayList<>();
        if (mCampground.getInternet() != null) {
            internetViews.add(UITools.createCenteredTextView(mCampground.getInternet(), this, R.style.Sub_Header_Text_Dark));
        }
        if (countFeaturesInGroup(FeatureGroup.Internet) >= 1) {
            internetViews.addAll(createTextViewsForFeatures(findFeaturesByGroup(FeatureGroup.Internet)));
        }
        if(internetViews.isEmpty()) {
            internetLayout.setVisibility(View.GONE);
        } else {
            UITools.addViewListToLayout(internetViews, internetGridLayout);
        }
    }

    private void initOpen() {
        String seasonOpen;
        // Not open all year shows "Season " followed by the stored text, such as "Season May 1 -
        // Oct 15".
        if (mCampground.getOpenAllYear()) {
            seasonOpen = "Open All Year";
        } else {
            seasonOpen = String.format("Season %s", mCampground.getSeason());
        }
        seasonOpenText.setText(seasonOpen);
    }

    private void initPamperedPets() {
        // Each Pampered_Pet feature is appended to the layout as its own centered line, after any
        // children the layout already has.
        for(ParkFeature pf : findFeaturesByGroup(FeatureGroup.Pampered_Pet)) {
            TextView tv = UITools.createCenteredTextView(pf.getFeatureName(), this, R.style.Sub_Header_Text_Dark);
            pameredPetsLayout.addView(tv);
        }
    }

    private void initFacility() {
        // Each facility line gets 15 dp of left padding and loses the centered gravity set by
        // createTextViewsForFeatures, so the list reads left-aligned.
        final int leftPadding = 15;
        List<ParkFeature> facilities = findFeaturesByGroup(FeatureGroup.Facility);
        List<TextView> facilityViews = createTextViewsForFeatures(facilities);
        for(TextView tv : facilityViews) {
            tv.setPadding(dpToPx(leftPadding), 0, 0, 0);
            tv.setGravity(Gravity.NO_GRAVITY);
            facilityLayout.addView(tv);
        }
    }

    private void initParkTypeField() {
        // Made visible here because this call comes only from initDrareRelParkDetails; the other
        // types leave the view as the layout sets it.
        parkTypeTextView.setVisibility(View.VISIBLE);
        parkTypeTextView.setText(String.format("Park Type - %s", mCampground.getParkTypeName()));
    }

    private void initRentals() {
        // When the rental flag is set, this branch reads special properties without a null check,
        // so they must have been loaded in initCampgroundData.
        if (mCampground.getRentalAdvertiser()) {
            String rentalDescription = mCampground.getSpecialProperties().getRentalDescription();
            rentalDescTextView.setText(rentalDescription);
        } else {
            rentalLayout.setVisibility(View.GONE);
        }
        // The grid is filled in both branches; when the flag is off its views go into a hidden
        // layout.
        UITools.createGrid2Col(rentalGridLayout, getRentals(), Gravity.START);
    }

    private void initSeason() {
        // With a seasonal range of "May-Oct" the text reads "Seasonal Sites available from
        // May-Oct". The rates line is hidden when its value is null or empty.
        seasonalSitesAvailableTextView.setText(String.format("Seasonal Sites available from %s", mCampground.getSpecialProperties().getSeasonalFromto()));
        if (!Strings.isNullOrEmpty(mCampground.getSpecialProperties().getSeasonalRatesFromto())) {
            rentalRatesTextView.setText(String.format("Rates: %s", mCampground.getSpecialProperties().getSeasonalRatesFromto()));
        } else {
            rentalRatesTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Null special properties give an empty list. Counts are read in one order, but the lines are
     * added as cabins, lodges, RV park models, teepees, then tents, skipping each count of 0 or
     * less.
     */
    private List<TextView> getRentals() {
        List<TextView> rentalsList = new ArrayList<>();
        if (mCampground.getSpecialProperties() != null) {
            int cabins = mCampground.getSpecialProperties().getCabinCottageRentals();
            int lodges = mCampground.getSpecialProperties().getLodgeRoomRentals();
            int teepees = mCampground.getSpecialProperties().getTeepeeYurtRentals();
            int rvpark = mCampground.getSpecialProperties().getRvParkmodelRentals();
            int tents = mCampground.getSpecialProperties().getTentRentals();
            if (cabins > 0) {
                rentalsList.add(createRentalTextView(getString(R.string.cabins_cottages), cabins));
            }
            if (lodges > 0) {
                rentalsList.add(createRentalTextView(getString(R.string.lodge_rooms), lodges));
            }
            if (rvpark > 0) {
                rentalsList.add(createRentalTextView(getString(R.string.rv_park_models), rvpark));
            }
            if (teepees > 0) {
                rentalsList.add(createRentalTextView(getString(R.string.teepees_yurts), teepees));
            }
            if (tents > 0) {
                rentalsList.add(createRentalTextView(getString(R.string.tents), tents));
            }
        }
        return rentalsList;
    }

    private TextView createRentalTextView(String type, int quantity) {
        // The count comes first: 3 with the cabins label gives "3 " followed by that label.
        return UITools.createCenteredTextView(String.format("%d %s", quantity, type), this, R.style.Sub_Header_Text_Dark);
    }

    private void initOffers() {
        // Offers are read through the shared dao. Each becomes a non-featured block with its own
        // "see details" button, stacked in offerLayout in the order returned.
        if (mCampground.getOffersAvailable()) {
            CampgroundOffer[] offers = dao.getOffersForCampground(mCampground);
            for(int i = 0; i < offers.length; i++) {
                LinearLayout ll = createOfferInnerLayout(offers[i], false);
                offerLayout.addView(ll);
            }
        } else {
            offerLayout.setVisibility(View.GONE);
            specialOffersTextView.setVisibility(View.GONE);
        }
    }

    private void initFeatureCounts() {
        int totalSites = mCampground.getSites();
        // A site count of 0 falls back to total spaces: 0 sites and 120 spaces give "Learn about
        // our 120 spaces".
        if (totalSites == 0) {
            totalSites = mCampground.getTotalSpaces();
        }
        String seeSites = String.format("Learn about our %d spaces", totalSites);
        seeSitesTextView.setText(seeSites);
    }

    /**
     * The icons follow the order of getAmenitiesIconsToShow. Each is sized 50 by 50 through
     * dpToPx, with 10 of padding on each side.
     */
    private void initAmenities() {
        List<Integer> amenitiesIconsToShow = getAmenitiesIconsToShow();
        for(int iconResId : amenitiesIconsToShow) {
            // LinearLayout parameters fit because the icons go into amenitiesIconsLayout, which is
            // a LinearLayout.
            ImageView v = new ImageView(this);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
            v.setPadding(dpToPx(10), 0, dpToPx(10), 0);

            v.setLayoutParams(llParams);
            v.setImageResource(iconResId);
            amenitiesIconsLayout.addView(v);
        }
    }

    private void initLearnMore() {

        List<Button> buttons = createButtons();

        // With no URLs on the campground, the header is hidden and the grid stays empty.
        if(buttons.isEmpty()) {
            learnMoreTv.setVisibility(View.GONE);
        } else {
            UITools.createGrid2Col(learnMoreGridLayout, buttons, Gravity.CENTER);
        }
    }

    private List<Integer> getAmenitiesIconsToShow() {
        List<Integer> icons = new ArrayList<>();

        // The order of these checks sets the icon order in initAmenities.
        if (mCampground.getPamperedPets()) {
            icons.add(R.drawable.resultspamppetsicon);
        }
        // The policy is trimmed and lowercased first, so " Pets OK " matches while "Pets allowed"
        // does not.
        if (mCampground.getPetsPolicy() != null && (mCampground.getPetsPolicy().trim().toLowerCase().equals("pets ok") || mCampground.getPetsPolicy().trim().toLowerCase().equals("pet restrictions"))) {
            icons.add(R.drawable.resultspetsicon);
        }
        if (mCampground.getSwimming()) {
            icons.add(R.drawable.resultsswimicon);
        }
        if (mCampground.getInternet() != null) {
            icons.add(R.drawable.resultswifiicon);
        }
        // A campground without the fifty-amp flag needs a non-null amps string here. Any amps text
        // containing "50", such as "30/50", adds the icon.
        if (mCampground.getFiftyAmps() || mCampground.getAmps().trim().toLowerCase().contains("50")) {
            icons.add(R.drawable.results50ampicon);
        }
        if (mCampground.getOpenAllYear()) {
            icons.add(R.drawable.resultsallyearicon);
        }
        if (mCampground.getBigRigSites()) {
            icons.add(R.drawable.resultsbigrigicon);
        }
        // Unlike the check in initParkDetails, this one trims first, so surrounding spaces do not
        // stop the tent icon.
        if (mCampground.getTentsPolicy() != null && mCampground.getTentsPolicy().trim().toLowerCase().equals("tent camping allowed")) {
            icons.add(R.drawable.resultstenticon);
        }
        return icons;
    }


    private void populatePhotoPager() {
        // With no photos the pager is hidden and the indicator is never attached to it.
        if(mCampground.getPhotos().length > 0) {
            PhotoSlideshowAdapter adapter = new PhotoSlideshowAdapter(this, mCampground.getPhotos());
            campgroundPhotosViewPager.setAdapter(adapter);
            indicator.setViewPager(campgroundPhotosViewPager);

            float density = getResources().getDisplayMetrics().density;

            // The radius is given in pixels, so it is scaled by density: 5 dp on a 2.0 density
            // screen gives 10 px.
            indicator.setRadius(5 * density);
        } else {
            campgroundPhotosViewPager.setVisibility(View.GONE);
        }
    }

    private List<Button> createButtons() {
        // A button is added for each non-null URL, in this fixed order. Only null is tested, so an
        // empty URL still gets a button. The first two use the solid red style, the rest the
        // bordered one.
        List<Button> buttons = new ArrayList<>();
        if (mCampground.getParkReservationUrl() != null) {
            Button reservationButton = createNewButtonWithStyle("Book Now", R.style.button_red_solid, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners read mCampground when clicked and log by getId, unlike the contact
                    // menu, which logs by getGseCampgroundId.
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Book Now Button", mCampground.getId());
                    launchWebView(mCampground.getParkReservationUrl(), "Book Now");
                }
            });
            buttons.add(reservationButton);
        }

        if (mCampground.getUrl() != null) {
            Button websiteButton = createNewButtonWithStyle("Visit Our Website", R.style.button_red_solid, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Visit Our Website Button", mCampground.getId());
                    launchWebView(mCampground.getUrl(), "Visit Our Website");
                }
            });
            buttons.add(websiteButton);
        }

        if (mCampground.getVisualTourUrl() != null) {
            Button virtualTourBtn = createNewButtonWithStyle("Virtual Tour", R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Visual Tour Button", mCampground.getId());
                    launchWebView(mCampground.getVisualTourUrl(), "Virtual Tour");
                }
            });
            buttons.add(virtualTourBtn);
        }

        if (mCampground.getParkMapUrl() != null) {
            Button parkMapBtn = createNewButtonWithStyle("Park Map", R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Park Map Button", mCampground.getId());
                    launchWebView(mCampground.getParkMapUrl(), "Park Map");
                }
            });
            buttons.add(parkMapBtn);
        }

        if (mCampground.getEventsUrl() != null) {
            Button eventsBtn = createNewButtonWithStyle("Events", R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Events Button", mCampground.getId());
                    launchWebView(mCampground.getEventsUrl(), "Events");
                }
            });
            buttons.add(eventsBtn);
        }

        if (mCampground.getSeeDoUrl() != null) {
            Button thingsToDo = createNewButtonWithStyle("Things to Do", R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Things To Do Button", mCampground.getId());
                    launchWebView(mCampground.getSeeDoUrl(), "Things To Do");
                }
            });
            buttons.add(thingsToDo);
        }

        if (mCampground.getParkModelUrl() != null) {

            Button parkModel = createNewButtonWithStyle("Park Models", R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Park Model Button", mCampground.getId());
                    launchWebView(mCampground.getParkModelUrl(), "Park Model");
                }
            });
            buttons.add(parkModel);
        }

        if (mCampground.getLotsForSaleUrl() != null) {

            Button lotsForSaleBtn = createNewButtonWithStyle("Lots For Sale", R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Lots For Sale Button", mCampground.getId());
                    launchWebView(mCampground.getLotsForSaleUrl(), "Lots For Sale");
                }
            });
            buttons.add(lotsForSaleBtn);
        }
        return buttons;
    }

    private Button createNewButtonWithStyle(String text, int resId, View.OnClickListener listener) {
        // Wrap-content parameters, though createGrid2Col may replace them when it places the
        // button in a grid.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrapping the context with the style resource applies that style's attributes as a theme,
        // and the default style attribute of 0 keeps the button's default style from overriding
        // them.
        Button button = new Button(new ContextThemeWrapper(this, resId), null, 0);
        // Setting min and max to the same value fixes the width at dpToPx(125).
        button.setMaxWidth(dpToPx(125));
        button.setMinWidth(dpToPx(125));
        button.setText(text);
        button.setLayoutParams(lp);
        // 5 dp of side padding and 15 dp above and below, converted through dpToPx.
        button.setPadding(dpToPx(5), dpToPx(15), dpToPx(5), dpToPx(15));
        button.setOnClickListener(listener);
        return button;
    }


    private LinearLayout createOfferInnerLayout(final CampgroundOffer campgroundOffer, boolean isFeaturedOffer) {
        // Each text view takes its look from a themed context: headers for the grabber and the two
        // labels, sub-headers for the offer values.
        final TextView offerGrabber = new TextView(new ContextThemeWrapper(this, R.style.Header_Text_Dark), null, 0);
        final TextView details = new TextView(new ContextThemeWrapper(this, R.style.Sub_Header_Text_Dark), null, 0);
        final TextView offerValidFrom = new TextView(new ContextThemeWrapper(this, R.style.Sub_Header_Text_Dark), null, 0);
        final TextView terms = new TextView(new ContextThemeWrapper(this, R.style.Sub_Header_Text_Dark), null, 0);
        final TextView offerCode = new TextView(new ContextThemeWrapper(this, R.style.Sub_Header_Text_Dark), null, 0);
        final TextView termsLabel = new TextView(new ContextThemeWrapper(this, R.style.Header_Text_Dark), null, 0);
        final TextView codeLabel = new TextView(new ContextThemeWrapper(this, R.style.Header_Text_Dark), null, 0);

        final int customPadding = 20;
        // Horizontal padding goes through dpToPx, while vertical padding uses raw values: 20 above
        // the grabber and 10 elsewhere.
        offerGrabber.setPadding(dpToPx(customPadding), customPadding, dpToPx(customPadding), customPadding / 2);
        offerGrabber.setGravity(Gravity.CENTER);

        details.setPadding(dpToPx(customPadding), customPadding / 2, dpToPx(customPadding), customPadding / 2);
        offerValidFrom.setPadding(dpToPx(customPadding), customPadding / 2, dpToPx(customPadding), customPadding / 2);
        offerCode.setPadding(dpToPx(customPadding), customPadding / 2, dpToPx(customPadding), customPadding / 2);
        terms.setPadding(dpToPx(customPadding), customPadding / 2, dpToPx(customPadding), customPadding / 2);
        termsLabel.setPadding(dpToPx(customPadding), customPadding / 2, dpToPx(customPadding), customPadding / 2);
        codeLabel.setPadding(dpToPx(customPadding), customPadding / 2, dpToPx(customPadding), customPadding / 2);

        LinearLayout innerLayout = new LinearLayout(this);

        offerGrabber.setText(campgroundOffer.getOfferGrabber());
        details.setText(campgroundOffer.getDetails());
        offerValidFrom.setText(campgroundOffer.getOfferValidFrom());
        terms.setText(campgroundOffer.getTerms());
        offerCode.setText(campgroundOffer.getOfferCode());
        termsLabel.setText("Offer Terms");
        codeLabel.setText("Offer Code");

        // One LayoutParams object is shared by all seven text views and the details button, so a
        // change to it affects every one of them.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offerGrabber.setLayoutParams(tvParams);
        details.setLayoutParams(tvParams);
        offerValidFrom.setLayoutParams(tvParams);
        offerCode.setLayoutParams(tvParams);
        terms.setLayoutParams(tvParams);
        termsLabel.setLayoutParams(tvParams);
        codeLabel.setLayoutParams(tvParams);

        // The greater-than test sends API 21 itself to the deprecated getDrawable, and later
        // versions to the overload that resolves the drawable against the current theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            innerLayout.setBackground(getResources().getDrawable(R.drawable.offer_dashed_box, getTheme()));
        } else {
            //noinspection deprecation
            innerLayout.setBackground(getResources().getDrawable(R.drawable.offer_dashed_box));
        }
        innerLayout.setGravity(Gravity.CENTER);

        // A featured block stacks grabber, details, dates, terms and, when the offer code is
        // non-empty, the code. A non-featured block stops after the dates, adds 50 dp side margins
        // and a "see details" button.
        if (isFeaturedOffer) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            innerLayout.setLayoutParams(linearLayoutParams);
            innerLayout.addView(offerGrabber);
            innerLayout.addView(details);
            innerLayout.addView(offerValidFrom);
            innerLayout.addView(termsLabel);
            innerLayout.addView(terms);
            if (!Strings.isNullOrEmpty(campgroundOffer.getOfferCode())) {
                innerLayout.addView(codeLabel);
                innerLayout.addView(offerCode);
            }
        } else {
            int margin = dpToPx(50);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMarginStart(margin);
            linearLayoutParams.setMarginEnd(margin);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            innerLayout.setLayoutParams(linearLayoutParams);
            innerLayout.addView(offerGrabber);
            innerLayout.addView(details);
            innerLayout.addView(offerValidFrom);
            // Inside the anonymous listener, this refers to the listener, so the activity is
            // captured here to build the Intent.
            final ParkDetailsActivity ctx = this;
            Button offerDetails = createNewButtonWithStyle(getString(R.string.see_details), R.style.button_red_border_transparent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Offer Details Button", mCampground.getId());
                    // The offer screen receives both the campground id and the offer id, under
                    // keys taken from string resources.
                    Intent intent = new Intent(ctx, OfferActivity.class);
                    intent.putExtra(getString(R.string.id), mCampground.getId());
                    intent.putExtra(getString(R.string.offer_id), campgroundOffer.getOfferId());
                    startActivity(intent);
                }
            });
            offerDetails.setLayoutParams(tvParams);
            innerLayout.addView(offerDetails);
        }

        return innerLayout;
    }

    /**
     * Linear scan that keeps the campground's features whose group id equals the enum's id, in
     * their stored order; no match gives an empty list.
     */
    private List<ParkFeature> findFeaturesByGroup(FeatureGroup featureGroup) {
        List<ParkFeature> parkFeatures = new ArrayList<>();
        List<ParkFeature> tempFeatures = mCampground.getParkFeatures();
        for(ParkFeature pf : tempFeatures) {
            if(pf.getFeatureGroupId() == featureGroup.getId()) {
                parkFeatures.add(pf);
            }
        }
        return parkFeatures;
    }



    /**
     * Same test as findFeaturesByGroup, so the count always equals the size of that list.
     */
    private int countFeaturesInGroup(FeatureGroup featureGroup) {
        int count = 0;
        List<ParkFeature> tempFeatures = mCampground.getParkFeatures();
        for(ParkFeature pf : tempFeatures) {
            if(pf.getFeatureGroupId() == featureGroup.getId()) {
                count++;
            }
        }
        return count;
    }

    private void autoStartViewPager() {
        // Set even when there are no photos, giving 0.
        NUM_PAGES = mCampground.getPhotos().length;

        // The listener is set on the indicator rather than the pager, since the indicator was
        // attached to the pager in populatePhotoPager and relays page changes to it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Delegates to UITools.dpToPx, which every size and padding on this screen goes through.
     */
    private int dpToPx(int dp) {
        return UITools.dpToPx(dp);
    }

    @OnClick(R.id.rating_system_text_view)
    public void ratingOnClick() {
        // The link comes from a string resource and is flagged as a file, and no title or caller
        // extras are sent, unlike launchWebView.
        analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Rating System Button", mCampground.getId());
        Intent webIntent = new Intent(this, WebViewActivity.class);
        webIntent.putExtra(getString(R.string.link), getString(R.string.link_park_ratings_explained));
        webIntent.putExtra("isFile", true);
        startActivity(webIntent);
    }

    private List<String> getRecreationList() {

        // Order: the body of water line, then swimming, then the Recreational_Facilities feature
        // names.
        List<String> rList = new ArrayList<>();

        if(mCampground.getBodyOfWaterType() != null) {
            String s;
            // With both a type and a name, the two go through the body_of_water_format resource;
            // with only a type, the type is used alone; with no type, nothing is added.
            if(mCampground.getBodyOfWaterName() != null) {
                s = String.format(getString(R.string.body_of_water_format), mCampground.getBodyOfWaterType(), mCampground.getBodyOfWaterName());
            } else {
                s = mCampground.getBodyOfWaterType();
            }
            rList.add(s);
        }
        if (mCampground.getSwimming()) {
            rList.add(getString(R.string.park_feature_swimming));
        }
        // Lists.transform yields a lazy view; addAll copies its names into rList at this point, so
        // the returned list does not change if the features change later.
        rList.addAll(Lists.transform(findFeaturesByGroup(FeatureGroup.Recreational_Facilities), new Function<ParkFeature, String>() {
            @Override
            public String apply(ParkFeature input) {
                if (input != null)
                    return input.getFeatureName();
                else
                    return null;
            }
        }));

        return rList;
    }

    private List<String> getPolicyList() {

        List<String> pList = new ArrayList<>();

        // A nonzero max stay is formatted through max_stay_days_format; 0 means none and adds
        // nothing.
        if (mCampground.getMaxStay() != 0) {
            pList.add(String.format(getString(R.string.max_stay_days_format), mCampground.getMaxStay()));
        }
        if (!Strings.isNullOrEmpty(mCampground.getTentsPolicy())) {
            pList.add(mCampground.getTentsPolicy());
        }
        if (!Strings.isNullOrEmpty(mCampground.getPetsPolicy())) {
            pList.add(mCampground.getPetsPolicy());
        }
        // Feature names come from a three-argument overload of findFeaturesByGroup taking the
        // group id, the campground and a number, not the one-argument method in this class.
        pList.addAll(Lists.transform(findFeaturesByGroup(FeatureGroup.Policies.getId(), mCampground, 11), new Function<ParkFeature, String>() {
            @Override
            public String apply(ParkFeature input) {
                if (input != null)
                    return input.getFeatureName();
                else
                    return null;
            }
        }));
        return pList;
    }

    private ArrayList<String> getPamperedPetsList() {

        // Lists.newArrayList copies the transformed view into an ArrayList, which
        // putStringArrayListExtra needs.
        return Lists.newArrayList(Lists.transform(findFeaturesByGroup(FeatureGroup.Pampered_Pet.getId(), mCampground, 4), new Function<ParkFeature, String>() {
            @Override
            public String apply(ParkFeature input) {
                if (input != null)
                    return input.getFeatureName();
                else
                    return null;
            }
        }));
    }

    private List<String> getOtherAmenitiesList() {

        List<String> aList = new ArrayList<>();

        String roadType = mCampground.getRoadType();
        if(!Strings.isNullOrEmpty(roadType)) {
            // Road type and road condition go first as HTML-formatted title and value strings,
            // each only when non-empty.
            aList.add(UITools.getHtmlFormattedTitleValueString("Road Type", roadType));
        }

        String roadCond = mCampground.getRoadCondition();
        if(!Strings.isNullOrEmpty(roadCond)) {
            aList.add(UITools.getHtmlFormattedTitleValueString("Road Condition", roadCond));
        }

        aList.addAll(Lists.transform(findFeaturesByGroup(FeatureGroup.Other_Amenities_Services.getId(), mCampground, 24), new Function<ParkFeature, String>() {
            @Override
            public String apply(ParkFeature input) {
                if (input != null)
                    return input.getFeatureName();
                else
                    return null;
            }
        }));

        return aList;
    }

    @VisibleForTesting
    List<String> getSeasonalSitesList(Campground campground) {
        // Returns up to three entries in order: the seasonal range, the seasonal rates and, when
        // separate notes exist, a fixed string resource rather than the note text. Null special
        // properties give an empty list.
        if (campground.getSpecialProperties() != null) {
            String seasonalFromTo = campground.getSpecialProperties().getSeasonalFromto();
            String ratesFromTo = campground.getSpecialProperties().getSeasonalRatesFromto();
            String otherNotes = campground.getSpecialProperties().getSeparateSeasonalSection();

            List<String> listTokens = new ArrayList<>();

            if (!Strings.isNullOrEmpty(seasonalFromTo)) {
                listTokens.add(seasonalFromTo);
            }
            if (!Strings.isNullOrEmpty(ratesFromTo)) {
                listTokens.add(ratesFromTo);
            }
            if (!Strings.isNullOrEmpty(otherNotes)) {
                listTokens.add(getString(R.string.SeparateSeasonalSection));
            }
            return listTokens;
        }
        return new ArrayList<>();
    }

    /**
     * Copies the site counts and surfaces into a parcel for the tabbed screen; the big rig flag
     * travels as the text "true" or "false".
     */
    private SitesParcel createSitesParcel() {
        SitesParcel sitesParcel = new SitesParcel();
        sitesParcel.setTotalSpaces(mCampground.getTotalSpaces());
        sitesParcel.setOverNightSpaces(mCampground.getSites());
        sitesParcel.setCountPullThrus(mCampground.getCountPullthrus());
        sitesParcel.setFullHookups(mCampground.getFullHookups());
        sitesParcel.setNoHookups(mCampground.getNoHookups());
        sitesParcel.setWaterHookups(mCampground.getWaterSites());
        sitesParcel.setSewerHookups(mCampground.getSewerSites());
        sitesParcel.setElectricHookups(mCampground.getElectricSites());
        sitesParcel.setSitesPaved(mCampground.getPavedSites());
        sitesParcel.setSitesAllWeather(mCampground.getAllweatherSites());
        sitesParcel.setSitesGravel(mCampground.getGravelSites());
        sitesParcel.setSitesGrass(mCampground.getGrassSites());
        sitesParcel.setSitesDirt(mCampground.getDirtSites());
        sitesParcel.setAmps(mCampground.getAmps());
        sitesParcel.setWxlPullthrus(mCampground.getWxLPullthrus());
        sitesParcel.setWxlBackins(mCampground.getWxLBackins());
        sitesParcel.setSideBySideHookups(mCampground.getSideBySideHookups());
        sitesParcel.setBigRigSites(String.valueOf(mCampground.getBigRigSites()));
        sitesParcel.setShadedSites(mCampground.getShadedSites());
        // The three feature lists are built by the filter helpers from the string arrays named in
        // each call; other features are drawn from the Sites group only.
        sitesParcel.setHookupsList(
                filterParkFeatureListByFeatureName(getResources().getStringArray(R.array.hookup_list_filter), mCampground),
                mCampground.getSideBySideHookups());
        sitesParcel.setOtherFeaturesList(filterParkFeatureByFeatureNameExclusive(getResources().getStringArray(R.array.other_features_list_filter), findFeaturesByGroup(FeatureGroup.Sites.getId(), mCampground)));
        sitesParcel.setTypesList(
                filterParkFeatureListByFeatureName(getResources().getStringArray(R.array.types_list_filter), mCampground));

        return sitesParcel;
    }

    /**
     * One handler for the five section buttons; the clicked view's id later selects the starting
     * tab.
     */
    @OnClick({
            R.id.details_button,
            R.id.amenities_arrow_button,
            R.id.recreation_arrow_button,
            R.id.site_info_arrow_button,
            R.id.policies_button
    })
    public void onClick(View view) {
        // only these park types open the sub-details screen
        switch (mCampground.getParkType()) {
            case DrareRel:
            case AdvertisingPark:
            case RegularPark:
            case NonFeaturedPark:
                startSubDetailsActivity(view);
                break;
        }
    }

    private void startSubDetailsActivity(View view) {
        // Every list and the parcel are built on each click, whichever button was pressed; only
        // the SelectedPage extra differs.
        Intent subDetails = new Intent(ParkDetailsActivity.this, ParkSubDetailsTabbedActivity.class);
        // These casts hold because each builder returns a new ArrayList.
        subDetails.putStringArrayListExtra(getString(R.string.RecreationList), (ArrayList<String>) getRecreationList());
        subDetails.putStringArrayListExtra(getString(R.string.PolicyList), (ArrayList<String>) getPolicyList());
        subDetails.putStringArrayListExtra(getString(R.string.PamperedPetsList), getPamperedPetsList());
        subDetails.putStringArrayListExtra(getString(R.string.OtherAmenitiesList), (ArrayList<String>) getOtherAmenitiesList());
        subDetails.putStringArrayListExtra(getString(R.string.SeasonalSitesList), (ArrayList<String>) getSeasonalSitesList(mCampground));
        subDetails.putExtra(getString(R.string.SpecialProperties), mCampground.getSpecialProperties());
        subDetails.putExtra("ShowRentals", mCampground.getRentalAdvertiser());
        subDetails.putExtra(getString(R.string.SitesParcel), createSitesParcel());

        switch (view.getId()) {
            case R.id.recreation_arrow_button:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Recreation Button", mCampground.getId());
                subDetails.putExtra(getString(R.string.SelectedPage), "Recreation");
                break;

            case R.id.amenities_arrow_button:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Amenities Button", mCampground.getId());
                subDetails.putExtra(getString(R.string.SelectedPage), "Other Amenities & Services");
                break;

            case R.id.site_info_arrow_button:
                subDetails.putExtra(getString(R.string.SelectedPage), "Sites");
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Sites Button", mCampground.getId());
                break;

            case R.id.policies_button:
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Policies Button", mCampground.getId());
                subDetails.putExtra(getString(R.string.SelectedPage), "Policies");
                break;
            case R.id.details_button:
                // The details button logs a rental click and opens the Rentals tab.
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Rental Button", mCampground.getId());
                subDetails.putExtra(getString(R.string.SelectedPage), "Rentals");
                break;
        }

        startActivity(subDetails);
    }


    @OnClick(R.id.create_note_ib)
    public void onClick() {
        // With no notes the user goes straight to creating one; with one or more, to the notes
        // list. Both receive the container loaded by the last initNotesForCampground.
        analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Notes Button", mCampground.getId());
        Intent notesIntent;
        if(notesContainer.getNoteCount() == 0) {
            notesIntent = new Intent(this, NoteActivity.class);
        } else {
            notesIntent = new Intent(this, CampgroundNotesListActivity.class);
        }
        notesIntent.putExtra(getString(R.string.notes_container), notesContainer);
        startActivity(notesIntent);
    }

    private void initNotesForCampground() {
        lazyLoadDao();
        // Reopens the shared dao on demand, reads the notes and closes it again, so it can run in
        // both onCreate and onResume.
        notesContainer = dao.getNotesForCampground(mCampground);
        dao.close();
        int notesCount = notesContainer.getNoteCount();
        if(notesCount > 0) {
            notesBadgeTv.setText(String.valueOf(notesCount));
            notesBadgeTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the notes button does not shift when the count
            // drops to zero.
            notesBadgeTv.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.favorites_tb)
    public void onToggle(ToggleButton toggleButton) {
        // ToggleButton flips its checked state before the click listener runs, so this is the
        // state the user just chose.
        boolean on = toggleButton.isChecked();
        lazyLoadDao();
        // The database and the in-memory flag are both updated so they stay in step until the
        // screen is reloaded.
        if (on) {
            dao.favoriteCampground(mCampground);
            mCampground.setIsFavorited(true);
        } else {
            dao.unFavoriteCampground(mCampground);
            mCampground.setIsFavorited(false);
        }
    }

    @OnClick(R.id.contact_us_tv)
    public void onContactUsClick(TextView view) {
        Log.d(LOG_TAG, "Contact Us onclick called");
        // Opens the menu registered in onCreate, going through onCreateContextMenu to drop entries
        // without data.
        view.showContextMenu();
    }

    @OnClick(R.id.campground_address_text_view)
    public void onAddressClick() {
        showLeavingAppAlert();
    }

    /**
     * Shared by the address click, the map click and the directions menu item. Cancel just closes
     * the dialog; Continue logs the event and opens Maps.
     */
    public void showLeavingAppAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Driving Directions");
        builder.setMessage("Do you want to leave the app and open driving directions in Maps?");
        builder.setCancelable(true);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Get Directions", mCampground.getGseCampgroundId());
                launchMapIntentForCampground();
            }
        });
        builder.show();
    }

    private void launchMapIntentForCampground() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The full address, not the short one, is turned into a geo: query URI by
        // encodeAddressString.
        Uri data = Uri.parse(encodeAddressString(mCampground.getFulladdress()));
        intent.setData(data);
        // The explicit class name targets the Google Maps app; with that app absent, startActivity
        // throws ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }

    @OnClick(R.id.phone_number_tv)
    public void onPhoneNumberClick() {
        // Without telephony a tap does nothing. Unlike the context menu, an empty phone number is
        // not checked, so the dialer opens with a bare tel: URI.
        if(isTelephonyEnabled()) {
            analyticsInstance.logEvent(Category.Location_Detail, Action.CLICK, "Phone Number clicked for call", mCampground.getGseCampgroundId());
            Intent phoneCall = new Intent(Intent.ACTION_DIAL);
            phoneCall.setData(Uri.parse("tel:" + mCampground.getPhone()));
            startActivity(phoneCall);
        }
    }

    public void lazyLoadDao() {
        // Creates the DataAccess once with this activity as its context and keeps it in the static
        // field for later calls and later instances.
        if (dao == null) {
            dao = new DataAccess(this);
        }
    }
}
