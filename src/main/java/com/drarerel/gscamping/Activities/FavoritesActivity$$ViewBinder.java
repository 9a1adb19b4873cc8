/*
 * Binds FavoritesActivity's five views, which are the title, toolbar, result count text, results
 * header and card RecyclerView. Each is looked up by id as a required view and cast to its field
 * type. unbind sets all five fields back to null. Because nothing is optional, the activity's
 * layout must contain every one of these ids.
 */
package com.drarerel.gscamping.Activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

public class FavoritesActivity$$ViewBinder<T extends FavoritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    // The field keeps the name numberOrResultsTxtView. The quoted name has to match it exactly for
    // error messages to point to the right field.
    view = finder.findRequiredView(source, R.id.number_of_results_txt_view, "field 'numberOrResultsTxtView'");
    target.numberOrResultsTxtView = finder.castView(view, R.id.number_of_results_txt_view, "field 'numberOrResultsTxtView'");
    view = finder.findRequiredView(source, R.id.results_header, "field 'resultsHeader'");
    target.resultsHeader = finder.castView(view, R.id.results_header, "field 'resultsHeader'");
    view = finder.findRequiredView(source, R.id.result_card_list, "field 'resultCardList'");
    target.resultCardList = finder.castView(view, R.id.result_card_list, "field 'resultCardList'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.actionBar = null;
    target.numberOrResultsTxtView = null;
    target.resultsHeader = null;
    target.resultCardList = null;
  }
}
