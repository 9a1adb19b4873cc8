/*
 * Connects ParkDetailsActivity's view fields to the views in its layout and routes their clicks to
 * the activity's handler methods, using ButterKnife's Finder to look up each id in the given
 * source. bind fetches every required view, stores it in the matching target field, and attaches a
 * debounced click listener wherever a handler is named. It then builds three lists of section
 * views and loads one drawable. The lists reuse views already held in single fields, so changing a
 * view through one reference changes it everywhere. unbind clears the view and list fields so the
 * activity stops holding the views.
 */
package com.drarerel.gscamping.Activities;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.drarerel.gscamping.R;

/**
 * The bound T lets this binder serve ParkDetailsActivity or any subclass. The binder writes the
 * target's fields and calls its handlers directly, so those members must be visible from this
 * package.
 */
public class ParkDetailsActivity$$ViewBinder<T extends ParkDetailsActivity> implements ViewBinder<T> {
  /**
   * bind must run only once the views already exist in source, because every lookup here is
   * required. findRequiredView throws when an id is absent, using the third argument as the
   * message, and a view of the wrong class makes its assignment throw. Steps run top to bottom, so
   * a failure part way through leaves the earlier fields set and the later ones null.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // view is a scratch holder reused for each lookup. Each setOnClickListener call attaches to
    // whatever view holds at that moment, so each one must stay directly after the lookup it
    // belongs to.
    View view;
    // The message names both the field and the handler, so a layout without site_info_arrow_button
    // is reported against siteInfoArrowButton and onClick.
    view = finder.findRequiredView(source, R.id.site_info_arrow_button, "field 'siteInfoArrowButton' and method 'onClick'");
    // The cast to siteInfoArrowButton's declared type happens on this assignment, so a view of
    // another class under this id throws a ClassCastException here rather than later in the
    // activity.
    target.siteInfoArrowButton = finder.castView(view, R.id.site_info_arrow_button, "field 'siteInfoArrowButton'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the next
    // main-thread turn. Its enabled flag is shared by all these listeners, so a quick double tap,
    // even across two different buttons, runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // The same onClick(View) receives clicks from siteInfoArrowButton, amenitiesArrowButton,
        // recreationArrowButton, detailsButton and the policies button. The clicked view passed
        // here is the only thing that tells those sources apart.
        target.onClick(clicked);
      }
    });
    // This is a fill-only lookup with no listener. tenting_linear_layout is a different id from
    // tenting_layout, which is bound further down and also appears in the hide lists.
    view = finder.findRequiredView(source, R.id.tenting_linear_layout, "field 'tentingLinearLayout'");
    target.tentingLinearLayout = finder.castView(view, R.id.tenting_linear_layout, "field 'tentingLinearLayout'");
    view = finder.findRequiredView(source, R.id.discounts_linear_layout, "field 'discountsLinearLayout'");
    target.discountsLinearLayout = finder.castView(view, R.id.discounts_linear_layout, "field 'discountsLinearLayout'");
    view = finder.findRequiredView(source, R.id.amenities_arrow_button, "field 'amenitiesArrowButton' and method 'onClick'");
    target.amenitiesArrowButton = finder.castView(view, R.id.amenities_arrow_button, "field 'amenitiesArrowButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.recreation_arrow_button, "field 'recreationArrowButton' and method 'onClick'");
    target.recreationArrowButton = finder.castView(view, R.id.recreation_arrow_button, "field 'recreationArrowButton'");
    // recreationArrowButton gets its own listener instance, but like the other arrow buttons it
    // ends in the shared onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.park_icon_image_view, "field 'parkIconImageView'");
    target.parkIconImageView = finder.castView(view, R.id.park_icon_image_view, "field 'parkIconImageView'");
    view = finder.findRequiredView(source, R.id.campground_name_text_view, "field 'campgroundNameTextView'");
    target.campgroundNameTextView = finder.castView(view, R.id.campground_name_text_view, "field 'campgroundNameTextView'");
    // The address view's handler takes no arguments, so the listener below drops the clicked view
    // before calling onAddressClick.
    view = finder.findRequiredView(source, R.id.campground_address_text_view, "field 'campgroundAddressTextView' and method 'onAddressClick'");
    target.campgroundAddressTextView = finder.castView(view, R.id.campground_address_text_view, "field 'campgroundAddressTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onAddressClick();
      }
    });
    view = finder.findRequiredView(source, R.id.campground_photos_view_pager, "field 'campgroundPhotosViewPager'");
    target.campgroundPhotosViewPager = finder.castView(view, R.id.campground_photos_view_pager, "field 'campgroundPhotosViewPager'");
    view = finder.findRequiredView(source, R.id.special_offers_text_view, "field 'specialOffersTextView'");
    target.specialOffersTextView = finder.castView(view, R.id.special_offers_text_view, "field 'specialOffersTextView'");
    view = finder.findRequiredView(source, R.id.offer_layout, "field 'offerLayout'");
    target.offerLayout = finder.castView(view, R.id.offer_layout, "field 'offerLayout'");
    view = finder.findRequiredView(source, R.id.facility_rating_relative_layout, "field 'facilityRatingRelativeLayout'");
    target.facilityRatingRelativeLayout = finder.castView(view, R.id.facility_rating_relative_layout, "field 'facilityRatingRelativeLayout'");
    view = finder.findRequiredView(source, R.id.facility_rating_text_view, "field 'facilityRatingTextView'");
    target.facilityRatingTextView = finder.castView(view, R.id.facility_rating_text_view, "field 'facilityRatingTextView'");
    view = finder.findRequiredView(source, R.id.restroom_rating_text_view, "field 'restroomRatingTextView'");
    target.restroomRatingTextView = finder.castView(view, R.id.restroom_rating_text_view, "field 'restroomRatingTextView'");
    view = finder.findRequiredView(source, R.id.appeal_rating_relative_layout, "field 'appealRatingRelativeLayout'");
    target.appealRatingRelativeLayout = finder.castView(view, R.id.appeal_rating_relative_layout, "field 'appealRatingRelativeLayout'");
    view = finder.findRequiredView(source, R.id.appeal_rating_text_view, "field 'appealRatingTextView'");
    target.appealRatingTextView = finder.castView(view, R.id.appeal_rating_text_view, "field 'appealRatingTextView'");
    // yellow_highlight_layout also appears in cwViewsToHide and servicesViewsToHide, but not in
    // attractionsViewsToHide. Each of those references is the same instance as this field.
    view = finder.findRequiredView(source, R.id.yellow_highlight_layout, "field 'yellowHighlightLayout'");
    target.yellowHighlightLayout = finder.castView(view, R.id.yellow_highlight_layout, "field 'yellowHighlightLayout'");
    view = finder.findRequiredView(source, R.id.yellow_highlight_header, "field 'yellowHighlightHeader'");
    target.yellowHighlightHeader = finder.castView(view, R.id.yellow_highlight_header, "field 'yellowHighlightHeader'");
    view = finder.findRequiredView(source, R.id.yellow_highlight_body, "field 'yellowHighlightBody'");
    target.yellowHighlightBody = finder.castView(view, R.id.yellow_highlight_body, "field 'yellowHighlightBody'");
    view = finder.findRequiredView(source, R.id.learn_more_grid_layout, "field 'learnMoreGridLayout'");
    target.learnMoreGridLayout = finder.castView(view, R.id.learn_more_grid_layout, "field 'learnMoreGridLayout'");
    view = finder.findRequiredView(source, R.id.large_park_icon, "field 'largeParkIcon'");
    target.largeParkIcon = finder.castView(view, R.id.large_park_icon, "field 'largeParkIcon'");
    view = finder.findRequiredView(source, R.id.season_open_text, "field 'seasonOpenText'");
    target.seasonOpenText = finder.castView(view, R.id.season_open_text, "field 'seasonOpenText'");
    view = finder.findRequiredView(source, R.id.rates_text, "field 'ratesText'");
    target.ratesText = finder.castView(view, R.id.rates_text, "field 'ratesText'");
    view = finder.findRequiredView(source, R.id.amenities_icons_layout, "field 'amenitiesIconsLayout'");
    target.amenitiesIconsLayout = finder.castView(view, R.id.amenities_icons_layout, "field 'amenitiesIconsLayout'");
    view = finder.findRequiredView(source, R.id.site_info_layout, "field 'siteInfoLayout'");
    target.siteInfoLayout = finder.castView(view, R.id.site_info_layout, "field 'siteInfoLayout'");
    view = finder.findRequiredView(source, R.id.see_sites_text_view, "field 'seeSitesTextView'");
    target.seeSitesTextView = finder.castView(view, R.id.see_sites_text_view, "field 'seeSitesTextView'");
    view = finder.findRequiredView(source, R.id.other_amenities_layout, "field 'otherAmenitiesLayout'");
    target.otherAmenitiesLayout = finder.castView(view, R.id.other_amenities_layout, "field 'otherAmenitiesLayout'");
    view = finder.findRequiredView(source, R.id.recreation_layout, "field 'recreationLayout'");
    target.recreationLayout = finder.castView(view, R.id.recreation_layout, "field 'recreationLayout'");
    view = finder.findRequiredView(source, R.id.see_more_recreation_text_view, "field 'seeMoreRecreationTextView'");
    target.seeMoreRecreationTextView = finder.castView(view, R.id.see_more_recreation_text_view, "field 'seeMoreRecreationTextView'");
    view = finder.findRequiredView(source, R.id.policies_layout, "field 'policiesLayout'");
    target.policiesLayout = finder.castView(view, R.id.policies_layout, "field 'policiesLayout'");
    view = finder.findRequiredView(source, R.id.facility_layout, "field 'facilityLayout'");
    target.facilityLayout = finder.castView(view, R.id.facility_layout, "field 'facilityLayout'");
    view = finder.findRequiredView(source, R.id.rental_desc_text_view, "field 'rentalDescTextView'");
    target.rentalDescTextView = finder.castView(view, R.id.rental_desc_text_view, "field 'rentalDescTextView'");
    view = finder.findRequiredView(source, R.id.rental_grid_layout, "field 'rentalGridLayout'");
    target.rentalGridLayout = finder.castView(view, R.id.rental_grid_layout, "field 'rentalGridLayout'");
    view = finder.findRequiredView(source, R.id.seasonal_sites_available_text_view, "field 'seasonalSitesAvailableTextView'");
    target.seasonalSitesAvailableTextView = finder.castView(view, R.id.seasonal_sites_available_text_view, "field 'seasonalSitesAvailableTextView'");
    view = finder.findRequiredView(source, R.id.rental_rates_text_view, "field 'rentalRatesTextView'");
    target.rentalRatesTextView = finder.castView(view, R.id.rental_rates_text_view, "field 'rentalRatesTextView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    // headerLayout, space and restroomRatingRelativeLayout are only filled in. They get no
    // listener and no entry in any hide list.
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = finder.castView(view, R.id.space, "field 'space'");
    view = finder.findRequiredView(source, R.id.restroom_rating_relative_layout, "field 'restroomRatingRelativeLayout'");
    target.restroomRatingRelativeLayout = finder.castView(view, R.id.restroom_rating_relative_layout, "field 'restroomRatingRelativeLayout'");
    view = finder.findRequiredView(source, R.id.ratings_layout, "field 'ratingsLayout'");
    target.ratingsLayout = finder.castView(view, R.id.ratings_layout, "field 'ratingsLayout'");
    // ratingSystemTextView gets a handler that ignores the clicked view, and it is also an entry
    // in all three hide lists at the end of bind.
    view = finder.findRequiredView(source, R.id.rating_system_text_view, "field 'ratingSystemTextView' and method 'ratingOnClick'");
    target.ratingSystemTextView = finder.castView(view, R.id.rating_system_text_view, "field 'ratingSystemTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.ratingOnClick();
      }
    });
    // lineBreak is stored without castView because the field is a plain View. Any view found under
    // line_break is therefore accepted, with no type check.
    view = finder.findRequiredView(source, R.id.line_break, "field 'lineBreak'");
    target.lineBreak = view;
    view = finder.findRequiredView(source, R.id.site_info_text_view, "field 'siteInfoTextView'");
    target.siteInfoTextView = finder.castView(view, R.id.site_info_text_view, "field 'siteInfoTextView'");
    view = finder.findRequiredView(source, R.id.other_amenities_text_view, "field 'otherAmenitiesTextView'");
    target.otherAmenitiesTextView = finder.castView(view, R.id.other_amenities_text_view, "field 'otherAmenitiesTextView'");
    view = finder.findRequiredView(source, R.id.recreation_text_view, "field 'recreationTextView'");
    target.recreationTextView = finder.castView(view, R.id.recreation_text_view, "field 'recreationTextView'");
    view = finder.findRequiredView(source, R.id.policies_text_view, "field 'policiesTextView'");
    target.policiesTextView = finder.castView(view, R.id.policies_text_view, "field 'policiesTextView'");
    view = finder.findRequiredView(source, R.id.internet_text_view, "field 'internetTextView'");
    target.internetTextView = finder.castView(view, R.id.internet_text_view, "field 'internetTextView'");
    view = finder.findRequiredView(source, R.id.tenting_text_view, "field 'tentingTextView'");
    target.tentingTextView = finder.castView(view, R.id.tenting_text_view, "field 'tentingTextView'");
    view = finder.findRequiredView(source, R.id.discounts_text_view, "field 'discountsTextView'");
    target.discountsTextView = finder.castView(view, R.id.discounts_text_view, "field 'discountsTextView'");
    view = finder.findRequiredView(source, R.id.facility_text_view, "field 'facilityTextView'");
    target.facilityTextView = finder.castView(view, R.id.facility_text_view, "field 'facilityTextView'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.seasonal_sites_layout, "field 'seasonalSitesLayout'");
    target.seasonalSitesLayout = finder.castView(view, R.id.seasonal_sites_layout, "field 'seasonalSitesLayout'");
    view = finder.findRequiredView(source, R.id.pamered_pets_layout, "field 'pameredPetsLayout'");
    target.pameredPetsLayout = finder.castView(view, R.id.pamered_pets_layout, "field 'pameredPetsLayout'");
    view = finder.findRequiredView(source, R.id.internet_layout, "field 'internetLayout'");
    target.internetLayout = finder.castView(view, R.id.internet_layout, "field 'internetLayout'");
    view = finder.findRequiredView(source, R.id.tenting_layout, "field 'tentingLayout'");
    target.tentingLayout = finder.castView(view, R.id.tenting_layout, "field 'tentingLayout'");
    view = finder.findRequiredView(source, R.id.discounts_layout, "field 'discountsLayout'");
    target.discountsLayout = finder.castView(view, R.id.discounts_layout, "field 'discountsLayout'");
    view = finder.findRequiredView(source, R.id.park_type_text_view, "field 'parkTypeTextView'");
    target.parkTypeTextView = finder.castView(view, R.id.park_type_text_view, "field 'parkTypeTextView'");
    view = finder.findRequiredView(source, R.id.rental_layout, "field 'rentalLayout'");
    target.rentalLayout = finder.castView(view, R.id.rental_layout, "field 'rentalLayout'");
    view = finder.findRequiredView(source, R.id.lat_long_text_view, "field 'latLongTextView'");
    target.latLongTextView = finder.castView(view, R.id.lat_long_text_view, "field 'latLongTextView'");
    view = finder.findRequiredView(source, R.id.elevation_text_view, "field 'elevationTextView'");
    target.elevationTextView = finder.castView(view, R.id.elevation_text_view, "field 'elevationTextView'");
    view = finder.findRequiredView(source, R.id.hours_text_view, "field 'hoursTextView'");
    target.hoursTextView = finder.castView(view, R.id.hours_text_view, "field 'hoursTextView'");
    view = finder.findRequiredView(source, R.id.details_header, "field 'detailsHeader'");
    target.detailsHeader = finder.castView(view, R.id.details_header, "field 'detailsHeader'");
    view = finder.findRequiredView(source, R.id.details_button, "field 'detailsButton' and method 'onClick'");
    target.detailsButton = finder.castView(view, R.id.details_button, "field 'detailsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // onPhoneNumberClick receives no view argument. phoneNumberTv, assigned on the next line, is
    // the activity's own reference to the view that was tapped.
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv' and method 'onPhoneNumberClick'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onPhoneNumberClick();
      }
    });
    // From here on, several ids differ from their field names. learn_more_header fills
    // learnMoreTv, non_rated_value fills nonRatedCodeTV, dash_text_view fills
    // elevationDashTextView, and internet_linear_layout fills internetGridLayout. Renaming one of
    // these ids means changing the constant in both the lookup and the cast.
    view = finder.findRequiredView(source, R.id.learn_more_header, "field 'learnMoreTv'");
    target.learnMoreTv = finder.castView(view, R.id.learn_more_header, "field 'learnMoreTv'");
    view = finder.findRequiredView(source, R.id.non_rated_value, "field 'nonRatedCodeTV'");
    target.nonRatedCodeTV = finder.castView(view, R.id.non_rated_value, "field 'nonRatedCodeTV'");
    view = finder.findRequiredView(source, R.id.non_rated_layout, "field 'nonRatedLayout'");
    target.nonRatedLayout = finder.castView(view, R.id.non_rated_layout, "field 'nonRatedLayout'");
    view = finder.findRequiredView(source, R.id.other_amenities_list, "field 'otherAmenitiesList'");
    target.otherAmenitiesList = finder.castView(view, R.id.other_amenities_list, "field 'otherAmenitiesList'");
    view = finder.findRequiredView(source, R.id.dash_text_view, "field 'elevationDashTextView'");
    target.elevationDashTextView = finder.castView(view, R.id.dash_text_view, "field 'elevationDashTextView'");
    view = finder.findRequiredView(source, R.id.internet_linear_layout, "field 'internetGridLayout'");
    target.internetGridLayout = finder.castView(view, R.id.internet_linear_layout, "field 'internetGridLayout'");
    view = finder.findRequiredView(source, R.id.ratings_header, "field 'ratingsHeader'");
    target.ratingsHeader = finder.castView(view, R.id.ratings_header, "field 'ratingsHeader'");
    view = finder.findRequiredView(source, R.id.attraction_desc_text_view, "field 'attractionDescTextView'");
    target.attractionDescTextView = finder.castView(view, R.id.attraction_desc_text_view, "field 'attractionDescTextView'");
    view = finder.findRequiredView(source, R.id.amenities_grid_layout, "field 'amenitiesGridLayout'");
    target.amenitiesGridLayout = finder.castView(view, R.id.amenities_grid_layout, "field 'amenitiesGridLayout'");
    // createNoteIb's listener calls the no-argument onClick(), a different overload from the
    // onClick(View) used by the arrow buttons, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.create_note_ib, "field 'createNoteIb' and method 'onClick'");
    target.createNoteIb = finder.castView(view, R.id.create_note_ib, "field 'createNoteIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.notes_badge_tv, "field 'notesBadgeTv'");
    target.notesBadgeTv = finder.castView(view, R.id.notes_badge_tv, "field 'notesBadgeTv'");
    // favoritesTb's handler receives the clicked view typed as a ToggleButton. castParam performs
    // that cast and, on a mismatch, throws with a message naming parameter 0 of doClick and
    // parameter 0 of onToggle. A ToggleButton flips its checked state before its click listener
    // runs, so onToggle sees the new state.
    view = finder.findRequiredView(source, R.id.favorites_tb, "field 'favoritesTb' and method 'onToggle'");
    target.favoritesTb = finder.castView(view, R.id.favorites_tb, "field 'favoritesTb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onToggle(
          finder.<ToggleButton>castParam(clicked, "doClick", 0, "onToggle", 0));
      }
    });
    // contactUsTv follows the same pattern as favoritesTb, except the clicked view is cast to
    // TextView for onContactUsClick.
    view = finder.findRequiredView(source, R.id.contact_us_tv, "field 'contactUsTv' and method 'onContactUsClick'");
    target.contactUsTv = finder.castView(view, R.id.contact_us_tv, "field 'contactUsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onContactUsClick(
          finder.<TextView>castParam(clicked, "doClick", 0, "onContactUsClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rates_header, "field 'ratesHeader'");
    target.ratesHeader = finder.castView(view, R.id.rates_header, "field 'ratesHeader'");
    view = finder.findRequiredView(source, R.id.star_rating_image_view, "field 'starRatingIv'");
    target.starRatingIv = finder.castView(view, R.id.star_rating_image_view, "field 'starRatingIv'");
    // The constant Adult_fee_text_view starts with a capital A because R constants take their
    // names from the resource names as declared. The field it fills is adultFeeTextView.
    view = finder.findRequiredView(source, R.id.Adult_fee_text_view, "field 'adultFeeTextView'");
    target.adultFeeTextView = finder.castView(view, R.id.Adult_fee_text_view, "field 'adultFeeTextView'");
    // policies_button gets a listener but no field, so the message names only the method. The
    // activity reaches this view only through the argument onClick(View) receives.
    view = finder.findRequiredView(source, R.id.policies_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // cwViewsToHide gathers 18 section views into one list. Each entry is a fresh findRequiredView
    // call on the same source, so every view here except rates_layout is the same instance already
    // stored in a single field. rates_layout is looked up only in these lists, so a layout without
    // it fails on this line, after all the single fields have been assigned.
    target.cwViewsToHide = Finder.listOf(finder.<View>findRequiredView(source, R.id.internet_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.recreation_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.amenities_icons_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.ratings_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.yellow_highlight_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.site_info_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.policies_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.discounts_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.rates_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.pamered_pets_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.seasonal_sites_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.rental_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.tenting_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.ratings_header, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.rating_system_text_view, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.special_offers_text_view, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.offer_layout, "field 'cwViewsToHide'"), finder.<View>findRequiredView(source, R.id.learn_more_header, "field 'cwViewsToHide'"));
    // servicesViewsToHide holds the same views in the same order as cwViewsToHide, minus
    // learn_more_header, for 17 entries.
    target.servicesViewsToHide = Finder.listOf(finder.<View>findRequiredView(source, R.id.internet_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.recreation_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.amenities_icons_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.ratings_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.yellow_highlight_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.site_info_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.policies_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.discounts_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.rates_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.pamered_pets_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.seasonal_sites_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.rental_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.tenting_layout, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.ratings_header, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.rating_system_text_view, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.special_offers_text_view, "field 'servicesViewsToHide'"), finder.<View>findRequiredView(source, R.id.offer_layout, "field 'servicesViewsToHide'"));
    // attractionsViewsToHide keeps 14 entries. It leaves out yellow_highlight_layout,
    // special_offers_text_view, offer_layout and learn_more_header, so code that walks this list
    // never touches those four views.
    target.attractionsViewsToHide = Finder.listOf(finder.<View>findRequiredView(source, R.id.internet_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.recreation_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.amenities_icons_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.ratings_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.site_info_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.policies_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.discounts_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.rates_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.pamered_pets_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.seasonal_sites_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.rental_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.tenting_layout, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.ratings_header, "field 'attractionsViewsToHide'"), finder.<View>findRequiredView(source, R.id.rating_system_text_view, "field 'attractionsViewsToHide'"));
    // ratingStar is a resource, not a view, loaded through the Context the finder derives from
    // source. Resources.getDrawable(int) resolves it against that context's resources without
    // applying a theme.
    target.ratingStar = finder.getContext(source).getResources().getDrawable(R.drawable.detail_ratings_star);
  }

  /**
   * unbind nulls each view field and the three lists in the same order bind filled them, so the
   * activity no longer keeps the views alive. It leaves ratingStar set. The click listeners stay
   * attached to the views and each still captures target, so a click that reaches one after unbind
   * still calls into the activity, where these fields are now null.
   */
  @Override public void unbind(T target) {
    target.siteInfoArrowButton = null;
    target.tentingLinearLayout = null;
    target.discountsLinearLayout = null;
    target.amenitiesArrowButton = null;
    target.recreationArrowButton = null;
    target.parkIconImageView = null;
    target.campgroundNameTextView = null;
    target.campgroundAddressTextView = null;
    target.campgroundPhotosViewPager = null;
    target.specialOffersTextView = null;
    target.offerLayout = null;
    target.facilityRatingRelativeLayout = null;
    target.facilityRatingTextView = null;
    target.restroomRatingTextView = null;
    target.appealRatingRelativeLayout = null;
    target.appealRatingTextView = null;
    target.yellowHighlightLayout = null;
    target.yellowHighlightHeader = null;
    target.yellowHighlightBody = null;
    target.learnMoreGridLayout = null;
    target.largeParkIcon = null;
    target.seasonOpenText = null;
    target.ratesText = null;
    target.amenitiesIconsLayout = null;
    target.siteInfoLayout = null;
    target.seeSitesTextView = null;
    target.otherAmenitiesLayout = null;
    target.recreationLayout = null;
    target.seeMoreRecreationTextView = null;
    target.policiesLayout = null;
    target.facilityLayout = null;
    target.rentalDescTextView = null;
    target.rentalGridLayout = null;
    target.seasonalSitesAvailableTextView = null;
    target.rentalRatesTextView = null;
    target.title = null;
    target.actionBar = null;
    target.headerLayout = null;
    target.space = null;
    target.restroomRatingRelativeLayout = null;
    target.ratingsLayout = null;
    target.ratingSystemTextView = null;
    target.lineBreak = null;
    target.siteInfoTextView = null;
    target.otherAmenitiesTextView = null;
    target.recreationTextView = null;
    target.policiesTextView = null;
    target.internetTextView = null;
    target.tentingTextView = null;
    target.discountsTextView = null;
    target.facilityTextView = null;
    target.textView2 = null;
    target.seasonalSitesLayout = null;
    target.pameredPetsLayout = null;
    target.internetLayout = null;
    target.tentingLayout = null;
    target.discountsLayout = null;
    target.parkTypeTextView = null;
    target.rentalLayout = null;
    target.latLongTextView = null;
    target.elevationTextView = null;
    target.hoursTextView = null;
    target.detailsHeader = null;
    target.detailsButton = null;
    target.phoneNumberTv = null;
    target.learnMoreTv = null;
    target.nonRatedCodeTV = null;
    target.nonRatedLayout = null;
    target.otherAmenitiesList = null;
    target.elevationDashTextView = null;
    target.internetGridLayout = null;
    target.ratingsHeader = null;
    target.attractionDescTextView = null;
    target.amenitiesGridLayout = null;
    target.createNoteIb = null;
    target.notesBadgeTv = null;
    target.favoritesTb = null;
    target.contactUsTv = null;
    target.ratesHeader = null;
    target.starRatingIv = null;
    target.adultFeeTextView = null;
    // The lists are dropped as whole references. Their entries are the same views already nulled
    // above, so there is nothing else to release.
    target.cwViewsToHide = null;
    target.servicesViewsToHide = null;
    target.attractionsViewsToHide = null;
  }
}
