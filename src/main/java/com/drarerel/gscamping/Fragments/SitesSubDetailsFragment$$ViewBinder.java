/*
 * Connects SitesSubDetailsFragment's view fields to the views in its inflated layout and later
 * releases them. bind looks up each resource id through the ButterKnife Finder as a required view,
 * casts it to the field's declared type and assigns it on the target; unbind sets the same
 * nineteen fields back to null. The description string passed with each lookup names the target
 * field, so a missing view or a failed cast can be reported against that field.
 */
package com.drarerel.gscamping.Fragments;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

/**
 * Generic over the fragment type so that subclasses bind too; it assigns the fragment's
 * package-private fields directly, which only works because it sits in the same package.
 */
public class SitesSubDetailsFragment$$ViewBinder<T extends com.drarerel.gscamping.Fragments.SitesSubDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind(this, root), and every lookup searches
   * within it; if a required id is absent, binding stops with an exception and the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sites_layout, "field 'sitesLayout'");
    target.sitesLayout = finder.castView(view, R.id.sites_layout, "field 'sitesLayout'");
    view = finder.findRequiredView(source, R.id.types_list_layout, "field 'typesListLayout'");
    target.typesListLayout = finder.castView(view, R.id.types_list_layout, "field 'typesListLayout'");
    view = finder.findRequiredView(source, R.id.types_layout, "field 'typesLayout'");
    target.typesLayout = finder.castView(view, R.id.types_layout, "field 'typesLayout'");
    view = finder.findRequiredView(source, R.id.site_surfaces_layout, "field 'siteSurfacesLayout'");
    target.siteSurfacesLayout = finder.castView(view, R.id.site_surfaces_layout, "field 'siteSurfacesLayout'");
    // castView takes its target type from the assignment, so this one yields a GridLayout while
    // most of the other layouts become LinearLayouts.
    view = finder.findRequiredView(source, R.id.features_grid_layout, "field 'featuresGridLayout'");
    target.featuresGridLayout = finder.castView(view, R.id.features_grid_layout, "field 'featuresGridLayout'");
    view = finder.findRequiredView(source, R.id.features_layout, "field 'featuresLayout'");
    target.featuresLayout = finder.castView(view, R.id.features_layout, "field 'featuresLayout'");
    view = finder.findRequiredView(source, R.id.total_value, "field 'totalValue'");
    target.totalValue = finder.castView(view, R.id.total_value, "field 'totalValue'");
    view = finder.findRequiredView(source, R.id.over_night_value, "field 'overNightValue'");
    target.overNightValue = finder.castView(view, R.id.over_night_value, "field 'overNightValue'");
    view = finder.findRequiredView(source, R.id.count_pull_thrus_value, "field 'countPullThrusValue'");
    target.countPullThrusValue = finder.castView(view, R.id.count_pull_thrus_value, "field 'countPullThrusValue'");
    view = finder.findRequiredView(source, R.id.spaces_label, "field 'spacesLabel'");
    target.spacesLabel = finder.castView(view, R.id.spaces_label, "field 'spacesLabel'");
    view = finder.findRequiredView(source, R.id.total_spaces, "field 'totalSpacesTv'");
    target.totalSpacesTv = finder.castView(view, R.id.total_spaces, "field 'totalSpacesTv'");
    view = finder.findRequiredView(source, R.id.over_night_text, "field 'overNightText'");
    target.overNightText = finder.castView(view, R.id.over_night_text, "field 'overNightText'");
    view = finder.findRequiredView(source, R.id.count_pull_thrus_text, "field 'countPullThrusText'");
    target.countPullThrusText = finder.castView(view, R.id.count_pull_thrus_text, "field 'countPullThrusText'");
    view = finder.findRequiredView(source, R.id.types_label, "field 'typesLabel'");
    target.typesLabel = finder.castView(view, R.id.types_label, "field 'typesLabel'");
    // Bound to a field the fragment never reads in its own methods, but a missing id would still
    // make binding fail because the lookup is required.
    view = finder.findRequiredView(source, R.id.scroll_view_wrapper, "field 'scrollViewWrapper'");
    target.scrollViewWrapper = finder.castView(view, R.id.scroll_view_wrapper, "field 'scrollViewWrapper'");
    view = finder.findRequiredView(source, R.id.pull_thru_backin_size_layout, "field 'pullThruBackinSizeLayout'");
    target.pullThruBackinSizeLayout = finder.castView(view, R.id.pull_thru_backin_size_layout, "field 'pullThruBackinSizeLayout'");
    view = finder.findRequiredView(source, R.id.hookups_list_layout, "field 'hookupsListLayout'");
    target.hookupsListLayout = finder.castView(view, R.id.hookups_list_layout, "field 'hookupsListLayout'");
    view = finder.findRequiredView(source, R.id.hookups_table_layout, "field 'hookupsTableLayout'");
    target.hookupsTableLayout = finder.castView(view, R.id.hookups_table_layout, "field 'hookupsTableLayout'");
    view = finder.findRequiredView(source, R.id.surfaces_table_layout, "field 'surfacesTableLayout'");
    target.surfacesTableLayout = finder.castView(view, R.id.surfaces_table_layout, "field 'surfacesTableLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; afterwards every bound
   * field is null until the next bind, so no code may touch them in between.
   */
  @Override public void unbind(T target) {
    target.sitesLayout = null;
    target.typesListLayout = null;
    target.typesLayout = null;
    target.siteSurfacesLayout = null;
    target.featuresGridLayout = null;
    target.featuresLayout = null;
    target.totalValue = null;
    target.overNightValue = null;
    target.countPullThrusValue = null;
    target.spacesLabel = null;
    target.totalSpacesTv = null;
    target.overNightText = null;
    target.countPullThrusText = null;
    target.typesLabel = null;
    target.scrollViewWrapper = null;
    target.pullThruBackinSizeLayout = null;
    target.hookupsListLayout = null;
    target.hookupsTableLayout = null;
    target.surfacesTableLayout = null;
  }
}
