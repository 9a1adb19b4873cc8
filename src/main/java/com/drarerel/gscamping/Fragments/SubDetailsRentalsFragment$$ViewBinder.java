/*
 * Connects each view field of a SubDetailsRentalsFragment to the view with the matching id inside
 * a given source, and clears those fields again. bind looks up thirteen ids one after another
 * through the ButterKnife finder and casts each found view to the type of the field it fills.
 * unbind sets the same thirteen fields back to null, so the fragment stops holding views once its
 * view is gone. The fragment reaches this class through ButterKnife.bind and ButterKnife.unbind.
 */
package com.drarerel.gscamping.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

public class SubDetailsRentalsFragment$$ViewBinder<T extends com.drarerel.gscamping.Fragments.SubDetailsRentalsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id that is absent from source stops binding with an
   * error whose text includes the quoted field description; one local variable is reused for each
   * lookup before its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rentals_label, "field 'rentalsLabel'");
    // castView converts the found view to the field's declared type, TextView or LinearLayout
    // here, so a layout that uses a different widget under this id fails at this point rather than
    // later.
    target.rentalsLabel = finder.castView(view, R.id.rentals_label, "field 'rentalsLabel'");
    view = finder.findRequiredView(source, R.id.descriptionLayout, "field 'descriptionLayout'");
    target.descriptionLayout = finder.castView(view, R.id.descriptionLayout, "field 'descriptionLayout'");
    view = finder.findRequiredView(source, R.id.cabins_header, "field 'cabinsHeader'");
    target.cabinsHeader = finder.castView(view, R.id.cabins_header, "field 'cabinsHeader'");
    view = finder.findRequiredView(source, R.id.cabins_cottages_layout, "field 'cabinsCottagesLayout'");
    target.cabinsCottagesLayout = finder.castView(view, R.id.cabins_cottages_layout, "field 'cabinsCottagesLayout'");
    view = finder.findRequiredView(source, R.id.lodge_rooms_header, "field 'lodgeRoomsHeader'");
    target.lodgeRoomsHeader = finder.castView(view, R.id.lodge_rooms_header, "field 'lodgeRoomsHeader'");
    view = finder.findRequiredView(source, R.id.lodge_layout, "field 'lodgeLayout'");
    target.lodgeLayout = finder.castView(view, R.id.lodge_layout, "field 'lodgeLayout'");
    view = finder.findRequiredView(source, R.id.teepees_yurts_header, "field 'teepeesYurtsHeader'");
    target.teepeesYurtsHeader = finder.castView(view, R.id.teepees_yurts_header, "field 'teepeesYurtsHeader'");
    view = finder.findRequiredView(source, R.id.teepees_yurts_layout, "field 'teepeesYurtsLayout'");
    target.teepeesYurtsLayout = finder.castView(view, R.id.teepees_yurts_layout, "field 'teepeesYurtsLayout'");
    view = finder.findRequiredView(source, R.id.rv_park_models_header, "field 'rvParkModelsHeader'");
    target.rvParkModelsHeader = finder.castView(view, R.id.rv_park_models_header, "field 'rvParkModelsHeader'");
    view = finder.findRequiredView(source, R.id.rv_park_layout, "field 'rvParkLayout'");
    target.rvParkLayout = finder.castView(view, R.id.rv_park_layout, "field 'rvParkLayout'");
    view = finder.findRequiredView(source, R.id.tents_header, "field 'tentsHeader'");
    target.tentsHeader = finder.castView(view, R.id.tents_header, "field 'tentsHeader'");
    view = finder.findRequiredView(source, R.id.tents_layout, "field 'tentsLayout'");
    target.tentsLayout = finder.castView(view, R.id.tents_layout, "field 'tentsLayout'");
    view = finder.findRequiredView(source, R.id.rental_description, "field 'rentalDescription'");
    target.rentalDescription = finder.castView(view, R.id.rental_description, "field 'rentalDescription'");
  }

  /**
   * Clears exactly the fields that bind assigns, so a field added to bind needs a matching line
   * here or it keeps a reference to a destroyed view.
   */
  @Override public void unbind(T target) {
    target.rentalsLabel = null;
    target.descriptionLayout = null;
    target.cabinsHeader = null;
    target.cabinsCottagesLayout = null;
    target.lodgeRoomsHeader = null;
    target.lodgeLayout = null;
    target.teepeesYurtsHeader = null;
    target.teepeesYurtsLayout = null;
    target.rvParkModelsHeader = null;
    target.rvParkLayout = null;
    target.tentsHeader = null;
    target.tentsLayout = null;
    target.rentalDescription = null;
  }
}
