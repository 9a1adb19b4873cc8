/*
 * Wires the views of a SearchResultsActivity layout into its fields and click handlers, and clears
 * those fields again. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. The title and the filter button also get debouncing click listeners
 * that call onTitleClick and onClick. unbind nulls the eight view fields but leaves the listeners
 * on the views. bind must run before the activity reads any of these fields.
 */
package com.drarerel.gscamping.Activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarerel.gscamping.R;

public class SearchResultsActivity$$ViewBinder<T extends com.drarerel.gscamping.Activities.SearchResultsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method, so a missing required view reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.number_of_results_txt_view, "field 'numberOfResults'");
    target.numberOfResults = finder.castView(view, R.id.number_of_results_txt_view, "field 'numberOfResults'");
    view = finder.findRequiredView(source, R.id.filter_badge_tv, "field 'filterBadgeTv'");
    target.filterBadgeTv = finder.castView(view, R.id.filter_badge_tv, "field 'filterBadgeTv'");
    view = finder.findRequiredView(source, R.id.ad_image_view, "field 'adImageView'");
    target.adImageView = finder.castView(view, R.id.ad_image_view, "field 'adImageView'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.results_header, "field 'resultsHeader'");
    target.resultsHeader = finder.castView(view, R.id.results_header, "field 'resultsHeader'");
    view = finder.findRequiredView(source, R.id.results_framelayout, "field 'resultsFrameLayout'");
    target.resultsFrameLayout = finder.castView(view, R.id.results_framelayout, "field 'resultsFrameLayout'");
    // The title view backs both a field and a click method, so the lookup's description names
    // both, while the cast names only the field.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView' and method 'onTitleClick'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.results_footer, "field 'resultsFooterLayout'");
    target.resultsFooterLayout = finder.castView(view, R.id.results_footer, "field 'resultsFooterLayout'");
    // The filter button is looked up only to attach its listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.filter_button, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.numberOfResults = null;
    target.filterBadgeTv = null;
    target.adImageView = null;
    target.spinner = null;
    target.resultsHeader = null;
    target.resultsFrameLayout = null;
    target.titleView = null;
    target.resultsFooterLayout = null;
  }
}
