/*
 * Connects AllNotesActivity's three annotated views to the layout. bind looks up each id in the
 * source, casts it into the matching target field and forwards list item clicks to the activity's
 * onItemClick. unbind clears the same fields. The description strings are what the finder reports
 * when a required view is missing, so a layout without any of these ids fails at bind time.
 */
package com.drarerel.gscamping.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

public class AllNotesActivity$$ViewBinder<T extends com.drarerel.gscamping.Activities.AllNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lstCampgrounds, "field 'lstCampgrounds' and method 'onItemClick'");
    target.lstCampgrounds = finder.castView(view, R.id.lstCampgrounds, "field 'lstCampgrounds'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.txtNoNotes, "field 'txtNoNotes'");
    target.txtNoNotes = finder.castView(view, R.id.txtNoNotes, "field 'txtNoNotes'");
    view = finder.findRequiredView(source, R.id.imgNoNotes, "field 'imgNoNotes'");
    target.imgNoNotes = finder.castView(view, R.id.imgNoNotes, "field 'imgNoNotes'");
  }

  @Override public void unbind(T target) {
    target.lstCampgrounds = null;
    target.txtNoNotes = null;
    target.imgNoNotes = null;
  }
}
