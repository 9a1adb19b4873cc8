/*
 * Fills a notes-list ViewHolder's two text views from an inflated row view, and clears them on
 * unbind. Each lookup is required, so a row layout lacking either id fails at bind time.
 */
package com.drarerel.gscamping.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

public class CampgroundNotesListActivity$CampgroundNotesAdapter$ViewHolder$$ViewBinder<T extends CampgroundNotesListActivity.CampgroundNotesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_title_tv, "field 'noteTitleTv'");
    target.noteTitleTv = finder.castView(view, R.id.note_title_tv, "field 'noteTitleTv'");
    view = finder.findRequiredView(source, R.id.note_date_tv, "field 'noteDateTv'");
    target.noteDateTv = finder.castView(view, R.id.note_date_tv, "field 'noteDateTv'");
  }

  @Override public void unbind(T target) {
    target.noteTitleTv = null;
    target.noteDateTv = null;
  }
}
