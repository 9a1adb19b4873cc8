/*
 * Connects CampgroundNotesListActivity to its layout. bind looks up five required views by id,
 * casts each one into the matching field, and forwards taps on the notes list to the activity's
 * onItemClick without the row id. unbind clears those fields so the activity no longer holds the
 * views. The quoted strings name each field and are used only to describe a view that is missing
 * or of the wrong type.
 */
package com.drarerel.gscamping.Activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

public class CampgroundNotesListActivity$$ViewBinder<T extends CampgroundNotesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.park_icon_image_view, "field 'parkIconImageView'");
    target.parkIconImageView = finder.castView(view, R.id.park_icon_image_view, "field 'parkIconImageView'");
    view = finder.findRequiredView(source, R.id.campground_name_text_view, "field 'campgroundNameTextView'");
    target.campgroundNameTextView = finder.castView(view, R.id.campground_name_text_view, "field 'campgroundNameTextView'");
    // One lookup serves both the field and the click listener, which is why the description names
    // the method too.
    view = finder.findRequiredView(source, R.id.campground_notes_lv, "field 'campgroundNotesLv' and method 'onItemClick'");
    target.campgroundNotesLv = finder.castView(view, R.id.campground_notes_lv, "field 'campgroundNotesLv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only parent, view and position are passed on. The listener's id argument is dropped
          // because the activity method takes three parameters.
          target.onItemClick(parent, itemView, position);
          
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.actionBar = null;
    target.parkIconImageView = null;
    target.campgroundNameTextView = null;
    target.campgroundNotesLv = null;
  }
}
