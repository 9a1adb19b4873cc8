/*
 * Connects the seven @Bind fields of a NoteActivity to their views and later releases them. bind
 * finds each field's id in the source with a required lookup, passing the field name for the error
 * text, then casts the view to the field's type and assigns it. unbind sets the same seven fields
 * to null so the activity no longer references its views.
 */
package com.drarerel.gscamping.Activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator;
import com.drarerel.gscamping.R;

public class NoteActivity$$ViewBinder<T extends NoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One View variable is reused for every lookup; each field is assigned independently, so their
   * order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.park_icon_image_view, "field 'parkIconIv'");
    target.parkIconIv = finder.castView(view, R.id.park_icon_image_view, "field 'parkIconIv'");
    view = finder.findRequiredView(source, R.id.campground_name_text_view, "field 'campgroundNameTv'");
    target.campgroundNameTv = finder.castView(view, R.id.campground_name_text_view, "field 'campgroundNameTv'");
    view = finder.findRequiredView(source, R.id.campground_header_rl, "field 'campgroundHeaderRl'");
    target.campgroundHeaderRl = finder.castView(view, R.id.campground_header_rl, "field 'campgroundHeaderRl'");
    view = finder.findRequiredView(source, R.id.notes_vp, "field 'notesVp'");
    target.notesVp = finder.castView(view, R.id.notes_vp, "field 'notesVp'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to one method must also be added
   * to the other.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.actionBar = null;
    target.parkIconIv = null;
    target.campgroundNameTv = null;
    target.campgroundHeaderRl = null;
    target.notesVp = null;
    target.indicator = null;
  }
}
