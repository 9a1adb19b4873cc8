/*
 * Connects the views of SearchFilterDialogFragment's inflated layout to its fields and click
 * handlers. bind finds each view by id in source through the finder and casts it to the field's
 * type. It stores the view on the target and attaches a debouncing click listener that passes the
 * click to a handler on the same target, casting the clicked view to the handler's parameter type.
 * Four sort buttons share one handler, four distance buttons share another and twelve toggles
 * share onToggle. The two radio groups get a field but no listener, and the close button gets a
 * listener but no field. unbind nulls the 25 fields that bind set and leaves the listeners in
 * place.
 */
package com.drarerel.gscamping.Fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarerel.gscamping.R;

/**
 * ButterKnife finds this binder by the target's class name plus the $$ViewBinder suffix; the bound
 * on T also lets it bind subclasses of the fragment.
 */
public class SearchFilterDialogFragment$$ViewBinder<T extends SearchFilterDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides whether source is a View, Activity or Dialog. finder and target are final because
   * the anonymous listeners capture them and call into them long after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error. One lookup serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.featured_toggle_button, "field 'featuredToggleButton' and method 'onSortByRadioButtonClicked'");
    // castView checks that the found view fits the field's declared RadioButton type and reports
    // the field name if it does not.
    target.featuredToggleButton = finder.castView(view, R.id.featured_toggle_button, "field 'featuredToggleButton'");
    // DebouncingOnClickListener ignores clicks until the main thread runs the re-enable it posts
    // after a click. That flag is shared by every such listener, so a quick tap on a second button
    // in this dialog can be dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam casts the clicked view to the handler's RadioButton parameter. The numbers are
        // the parameter positions in doClick and in the handler, and they appear only in the error
        // message if the cast fails.
        target.onSortByRadioButtonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onSortByRadioButtonClicked", 0));
      }
    });
    // The distance, rating and offers sort buttons repeat this wiring into the same handler, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.distance_toggle_button, "field 'distanceToggleButton' and method 'onSortByRadioButtonClicked'");
    target.distanceToggleButton = finder.castView(view, R.id.distance_toggle_button, "field 'distanceToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSortByRadioButtonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onSortByRadioButtonClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rating_toggle_button, "field 'ratingToggleButton' and method 'onSortByRadioButtonClicked'");
    target.ratingToggleButton = finder.castView(view, R.id.rating_toggle_button, "field 'ratingToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSortByRadioButtonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onSortByRadioButtonClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.offers_toggle_button, "field 'offersToggleButton' and method 'onSortByRadioButtonClicked'");
    target.offersToggleButton = finder.castView(view, R.id.offers_toggle_button, "field 'offersToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSortByRadioButtonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onSortByRadioButtonClicked", 0));
      }
    });
    // The four mile buttons call onDistanceRadioBottonClicked, spelled exactly as the fragment
    // declares it, so renaming the method there means changing all four calls here.
    view = finder.findRequiredView(source, R.id.miles25ToggleButton, "field 'miles25ToggleButton' and method 'onDistanceRadioBottonClicked'");
    target.miles25ToggleButton = finder.castView(view, R.id.miles25ToggleButton, "field 'miles25ToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDistanceRadioBottonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onDistanceRadioBottonClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.miles50ToggleButton, "field 'miles50ToggleButton' and method 'onDistanceRadioBottonClicked'");
    target.miles50ToggleButton = finder.castView(view, R.id.miles50ToggleButton, "field 'miles50ToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDistanceRadioBottonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onDistanceRadioBottonClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.miles75ToggleButton, "field 'miles75ToggleButton' and method 'onDistanceRadioBottonClicked'");
    target.miles75ToggleButton = finder.castView(view, R.id.miles75ToggleButton, "field 'miles75ToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDistanceRadioBottonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onDistanceRadioBottonClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.miles100ToggleButton, "field 'miles100ToggleButton' and method 'onDistanceRadioBottonClicked'");
    target.miles100ToggleButton = finder.castView(view, R.id.miles100ToggleButton, "field 'miles100ToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDistanceRadioBottonClicked(finder.<RadioButton>castParam(v, "doClick", 0, "onDistanceRadioBottonClicked", 0));
      }
    });
    // The radio groups use a nested lookup because they get no listener; view still holds the last
    // mile button until the next assignment.
    target.distanceRadioGroup = finder.castView(finder.findRequiredView(source, R.id.distance_radio_group, "field 'distanceRadioGroup'"), R.id.distance_radio_group, "field 'distanceRadioGroup'");
    target.sortByRadioGroup = finder.castView(finder.findRequiredView(source, R.id.sort_by_radio_group, "field 'sortByRadioGroup'"), R.id.sort_by_radio_group, "field 'sortByRadioGroup'");
    // The twelve toggles from here through servicesToggle all call onToggle with the clicked view
    // cast to ToggleButton. onToggle then picks the set and enum value from the view id.
    view = finder.findRequiredView(source, R.id.pet_toggle, "field 'petToggle' and method 'onToggle'");
    target.petToggle = finder.castView(view, R.id.pet_toggle, "field 'petToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.swimming_toggle, "field 'swimmingToggle' and method 'onToggle'");
    target.swimmingToggle = finder.castView(view, R.id.swimming_toggle, "field 'swimmingToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.internet_toggle, "field 'internetToggle' and method 'onToggle'");
    target.internetToggle = finder.castView(view, R.id.internet_toggle, "field 'internetToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tenting_toggle, "field 'tentingToggle' and method 'onToggle'");
    target.tentingToggle = finder.castView(view, R.id.tenting_toggle, "field 'tentingToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.big_rig_toggle, "field 'bigRigToggle' and method 'onToggle'");
    target.bigRigToggle = finder.castView(view, R.id.big_rig_toggle, "field 'bigRigToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fifty_amps_toggle, "field 'fiftyAmpsToggle' and method 'onToggle'");
    target.fiftyAmpsToggle = finder.castView(view, R.id.fifty_amps_toggle, "field 'fiftyAmpsToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.open_all_year_toggle, "field 'openAllYearToggle' and method 'onToggle'");
    target.openAllYearToggle = finder.castView(view, R.id.open_all_year_toggle, "field 'openAllYearToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    // The layout id good_sam_toggle fills the field drareRelToggle, so the id, the field name and
    // the description string have to be kept in step when either side changes.
    view = finder.findRequiredView(source, R.id.good_sam_toggle, "field 'drareRelToggle' and method 'onToggle'");
    target.drareRelToggle = finder.castView(view, R.id.good_sam_toggle, "field 'drareRelToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cw_toggle, "field 'cwToggle' and method 'onToggle'");
    target.cwToggle = finder.castView(view, R.id.cw_toggle, "field 'cwToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rv_park_toggle, "field 'rvParkToggle' and method 'onToggle'");
    target.rvParkToggle = finder.castView(view, R.id.rv_park_toggle, "field 'rvParkToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.attractions_toggle, "field 'attractionsToggle' and method 'onToggle'");
    target.attractionsToggle = finder.castView(view, R.id.attractions_toggle, "field 'attractionsToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.services_toggle, "field 'servicesToggle' and method 'onToggle'");
    target.servicesToggle = finder.castView(view, R.id.services_toggle, "field 'servicesToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onToggle", 0));
      }
    });
    // The submit and reset handlers take no parameters, so the clicked view is never cast.
    view = finder.findRequiredView(source, R.id.submit_text_view, "field 'submitTextView' and method 'onClick'");
    target.submitTextView = finder.castView(view, R.id.submit_text_view, "field 'submitTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_button, "field 'resetButton' and method 'onResetClick'");
    target.resetButton = finder.castView(view, R.id.reset_button, "field 'resetButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onResetClick();
      }
    });
    // The offers switch is also cast to ToggleButton but goes to its own handler rather than
    // onToggle, even though that handler edits the same filter set.
    view = finder.findRequiredView(source, R.id.show_only_offers_switch, "field 'showOnlyOffersToggle' and method 'onOfferSwitchToggle'");
    target.showOnlyOffersToggle = finder.castView(view, R.id.show_only_offers_switch, "field 'showOnlyOffersToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOfferSwitchToggle(finder.<ToggleButton>castParam(v, "doClick", 0, "onOfferSwitchToggle", 0));
      }
    });
    // The close button is looked up only to attach its listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close_button, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClose();
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null, so the fragment no longer points at the
   * destroyed view tree. The listeners stay on those views and still reference target.
   */
  @Override public void unbind(T target) {
    target.featuredToggleButton = null;
    target.distanceToggleButton = null;
    target.ratingToggleButton = null;
    target.offersToggleButton = null;
    target.miles25ToggleButton = null;
    target.miles50ToggleButton = null;
    target.miles75ToggleButton = null;
    target.miles100ToggleButton = null;
    target.distanceRadioGroup = null;
    target.sortByRadioGroup = null;
    target.petToggle = null;
    target.swimmingToggle = null;
    target.internetToggle = null;
    target.tentingToggle = null;
    target.bigRigToggle = null;
    target.fiftyAmpsToggle = null;
    target.openAllYearToggle = null;
    target.drareRelToggle = null;
    target.cwToggle = null;
    target.rvParkToggle = null;
    target.attractionsToggle = null;
    target.servicesToggle = null;
    target.submitTextView = null;
    target.resetButton = null;
    target.showOnlyOffersToggle = null;
  }
}
