/*
 * Copies the views of one notes row into AllNotesAdapter.ViewHolder's fields through ButterKnife's
 * ViewBinder contract, and clears them again. bind looks up six ids in the source view and casts
 * each to its field's type. unbind nulls the same six fields. The holder's constructor, through
 * ButterKnife.bind, is what runs bind.
 */
package com.drarerel.gscamping.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarerel.gscamping.R;

/**
 * Binds the views of the all notes view holder
 */
public class AllNotesAdapter$ViewHolder$$ViewBinder<T extends AllNotesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the row layout, and the quoted field
        // name goes into that error. castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.park_icon_iv, "field 'parkIconIv'");
        target.parkIconIv = finder.castView(view, R.id.park_icon_iv, "field 'parkIconIv'");
        view = finder.findRequiredView(source, R.id.campground_name_tv, "field 'campgroundNameTv'");
        target.campgroundNameTv = finder.castView(view, R.id.campground_name_tv, "field 'campgroundNameTv'");
        view = finder.findRequiredView(source, R.id.campground_address_tv, "field 'campgroundAddressTv'");
        target.campgroundAddressTv = finder.castView(view, R.id.campground_address_tv, "field 'campgroundAddressTv'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.number_of_notes_tv, "field 'numberOfNotesTv'");
        target.numberOfNotesTv = finder.castView(view, R.id.number_of_notes_tv, "field 'numberOfNotesTv'");
        view = finder.findRequiredView(source, R.id.note_info_arrow_button, "field 'noteInfoArrowButton'");
        target.noteInfoArrowButton = finder.castView(view, R.id.note_info_arrow_button, "field 'noteInfoArrowButton'");
    }

    @Override public void unbind(T target) {
        // After this the holder no longer references the row's views, so its fields must be bound
        // again before they are used.
        target.parkIconIv = null;
        target.campgroundNameTv = null;
        target.campgroundAddressTv = null;
        target.imageView = null;
        target.numberOfNotesTv = null;
        target.noteInfoArrowButton = null;
    }
}
