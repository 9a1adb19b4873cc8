package com.drarerel.gscamping.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.Note;
import com.drarerel.gscamping.Data.ParkNotesContainer;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.drarerel.gscamping.Utils.DateUtils;
import com.drarerel.gscamping.Utils.UITools;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/**
 * Activity represents all of the notes for a given campground
 * Shows a header with the campground name and icon followed by a list of notes
 */
public class CampgroundNotesListActivity extends BaseActivity
{
    private static final String LOG_TAG = "CampNotes Activity";
    /**
     * This edge length is passed through UITools.dpToPx, and Picasso resizes to the result on both
     * sides, so the icon stays square.
     */
    private static final int PARK_ICON_SIZE = 35;

    @Bind(R.id.title) TextView title;
    @Bind(R.id.action_bar) Toolbar actionBar;
    @Bind(R.id.park_icon_image_view) ImageView parkIconImageView;
    @Bind(R.id.campground_name_text_view) TextView campgroundNameTextView;
    @Bind(R.id.campground_notes_lv) ListView campgroundNotesLv;

    Context ctx;
    ParkNotesContainer notesContainer;
    private CampgroundNotesAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The required lookups fail if the views are not yet in the content view, so binding comes
        // after super.onCreate.
        ButterKnife.bind(this);

        //Grab the container that has all of the notes for the given campground
        notesContainer = getIntent().getParcelableExtra(getString(R.string.notes_container));
        // ctx must be set before initNotes, because the adapter's inflater field calls
        // ctx.getSystemService when the adapter is built. Both init steps also need notesContainer
        // from the intent.
        ctx = this;
        initUiHeader();
        initNotes();
    }

    /**
     * Initialize the list view with all of the notes of the given campground
     */
    private void initNotes()
    {
        // The adapter keeps this same list object, and updateData refills it in place.
        adapter = new CampgroundNotesAdapter(this, R.layout.campground_note_list_item, notesContainer.getNotes());
        campgroundNotesLv.setAdapter(adapter);
    }

    /**
     * Grab updated notes from the SQLite db
     */
    private void updateNotes()
    {
        DataAccess access = new DataAccess(this);
        // Reloads by campground id so that notes added or edited in NoteActivity appear on return.
        Campground c = access.getCampgroundById(notesContainer.getCampgroundId());
        notesContainer = access.getNotesForCampground(c);
        adapter.updateData(notesContainer.getNotes());
    }

    /**
     * Create the action bar menu options
     * Options include creating a new note or navigating back to all notes
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.my_notes_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                finish();
                break;
            }
            case R.id.btnAddNote:
            {

                Intent noteIntent = new Intent(ctx, NoteActivity.class);
                // The whole container travels with the intent. "newNoteFlag" is a literal key,
                // unlike the resource-keyed container.
                noteIntent.putExtra(getString(R.string.notes_container), notesContainer);
                noteIntent.putExtra("newNoteFlag", true);
                startActivity(noteIntent);
                break;
            }
        }
        // Returns true for every item, even ones not handled above.
        return true;
    }

    /**
     * Ensure that the current notes are displayed each time the activity is resumed
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // onResume also follows onCreate, so the first display is reloaded from the database right
        // after initNotes.
        updateNotes();
    }

    /**
     * ListView adapter to hold all of the campground notes.
     */
    public class CampgroundNotesAdapter extends ArrayAdapter<Note>
    {
        List<Note> notes;
        /**
         * Shared across calls and overwritten by each getView, so it only holds the current row's
         * holder.
         */
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public CampgroundNotesAdapter(Context context, int textViewResourceId, List<Note> notes)
        {
            super(context, textViewResourceId, notes);
            this.notes = notes;
        }

        /**
         * Store the views that are required to display a list item in a ViewHolder object
         * If the ViewHolder already exists for the given position, continue using it
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row already carries its holder as a tag, so the views are not looked up
            // again.
            if (convertView != null)
            {
                holder = (ViewHolder) convertView.getTag();
            } else
            {
                convertView = inflater.inflate(R.layout.campground_note_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            // notes is the same list the ArrayAdapter was given, so getCount and this lookup stay
            // in step.
            Note note = notes.get(position);
            holder.noteTitleTv.setText(note.getText());
            holder.noteDateTv.setText(DateUtils.dateAsString(note.getTimestamp()));
            return convertView;
        }

        /**
         * Reset the notes dataset with new notes
         */
        public void updateData(List<Note> notes)
        {
            // The argument must be a different list from the one held here. Passing the same list
            // would empty it before the copy.
            this.notes.clear();
            this.notes.addAll(notes);
            this.notifyDataSetChanged();
        }

        /**
         * Retrieve the text views required to show a note
         */
        class ViewHolder
        {
            @Bind(R.id.note_title_tv) TextView noteTitleTv;
            @Bind(R.id.note_date_tv) TextView noteDateTv;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }


        }
    }

    /**
     * When a note is selected from the lv, show the note details to the user
     * Pack the park and note details and navigate to the note details screen
     */
    @OnItemClick(R.id.campground_notes_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int index)
    {
        Note n = (Note) adapterView.getItemAtPosition(index);
        // Locale.US keeps the digit format fixed whatever the device locale.
        Log.i(LOG_TAG, String.format(Locale.US, "Notes id %d clicked", n.getId()));
        analyticsInstance.logEvent(Category.Note, Action.CLICK, "Detail", notesContainer.getCampgroundId());
        int noteId = n.getId();
        Intent noteDetailsIntent = new Intent(this, NoteActivity.class);
        noteDetailsIntent.putExtra(getString(R.string.notes_container), notesContainer);
        noteDetailsIntent.putExtra(getString(R.string.show_note_id), noteId);
        startActivity(noteDetailsIntent);
    }

    /**
     * Store the park title icon and park name in the UI header
     */
    private void initUiHeader()
    {
        toolbar.setTitle(R.string.my_notes);
        Picasso.with(this).load(notesContainer.getParkIconResIndicator())
                .resize(UITools.dpToPx(PARK_ICON_SIZE), UITools.dpToPx(PARK_ICON_SIZE)).into(parkIconImageView);
        campgroundNameTextView.setText(notesContainer.getParkName());
    }

    @Override
    protected int getActivityLayout()
    {
        return R.layout.activity_campground_notes_list;
    }

    @Override
    protected String getLogTag()
    {
        return LOG_TAG;
    }

    @Override
    protected int getToolbarColor()
    {
        return  R.color.back_button_toolbar;
    }
}
