/*
 * Note editor for one campground, showing each of its notes as a page in a ViewPager. The notes
 * arrive in a parcelable container from the launching intent, and that container's list stays the
 * model: pages are built from it in order, addNote appends to both it and the adapter, and notes
 * are found by id. A note added here is written to the database at once but flagged for deletion
 * until saved, and leaving through home or back deletes every still-flagged note. Save, delete and
 * share act on the fragment on the current page.
 */
package com.drarerel.gscamping.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator;
import com.drarerel.gscamping.Adapters.SectionsPagerAdapter;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.Note;
import com.drarerel.gscamping.Data.ParkNotesContainer;
import com.drarerel.gscamping.Fragments.NoteFragment;
import com.drarerel.gscamping.Items.PagerItem;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Singletons.Action;
import com.drarerel.gscamping.Singletons.Category;
import com.drarerel.gscamping.Utils.DateUtils;
import com.drarerel.gscamping.Utils.UITools;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.action_bar)
    Toolbar actionBar;
    @Bind(R.id.park_icon_image_view)
    ImageView parkIconIv;
    @Bind(R.id.campground_name_text_view)
    TextView campgroundNameTv;
    @Bind(R.id.campground_header_rl)
    RelativeLayout campgroundHeaderRl;
    @Bind(R.id.notes_vp)
    ViewPager notesVp;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Holds one page per note in the same order as notesContainer's list, so a pager position
     * doubles as an index into that list; onCreate and addNote keep the two aligned.
     */
    private SectionsPagerAdapter adapter;
    /**
     * Static and created lazily by saveNote and insertNote, so all instances of this activity
     * share it.
     */
    private static DataAccess _dao;
    private static final String LOGTAG = "Note Activity";
    /**
     * 0 means no particular note was asked for, and the pager stays on its first page.
     */
    private int showNoteId;
    private ParkNotesContainer notesContainer;

    @Override
    protected void onStart() {
        super.onStart();
        //Flurry analytics
        // Start session
        FlurryAgent.onStartSession(this, this.getString(R.string.on_session_start_string));
        Log.d(this.getString(R.string.log_flurry), this.getString(R.string.log_session_started));
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Flurry analytics
        // Stop session
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @Bind field is a required lookup, so these views must already be in the content
        // view when binding runs after super.onCreate.
        ButterKnife.bind(this);

        // Read without a null check, so the launching intent must carry the container under this
        // key.
        notesContainer = getIntent().getParcelableExtra(this.getString(R.string.notes_container));
        showNoteId = getIntent().getIntExtra(this.getString(R.string.show_note_id), 0);
        boolean newNoteFlag = getIntent().getBooleanExtra("newNoteFlag", false);

        List<Note> notes = notesContainer.getNotes();
        // An empty list gets one blank note with id 0, added to the container's own list, so the
        // pager always has at least one page.
        if(notes.isEmpty()){
            Note n = new Note();
            n.setId(0);
            notes.add(n);
        }

        List<PagerItem> items = createPages();
        adapter = new SectionsPagerAdapter(getSupportFragmentManager(), items);
        notesVp.setAdapter(adapter);

        // A nonzero id must belong to a note in the container (see getNoteById); indexOf then
        // turns that note into its pager position.
        if (showNoteId != 0) {
            int noteIndex = notesContainer.getNotes().indexOf(getNoteById(showNoteId));
            notesVp.setCurrentItem(noteIndex);
        }
        initUiHeader();

        // Runs after the adapter and header exist, because addNote appends a page and moves the
        // pager to it.
        if (newNoteFlag) {
            addNote();
        }
        Log.d(this.getString(R.string.log_note_activity), this.getString(R.string.debug_note_activity));
    }

    private void initUiHeader() {
        title.setText(R.string.my_notes);

        Picasso.with(this).load(notesContainer.getParkIconResIndicator())
                .resize(UITools.dpToPx(35), UITools.dpToPx(35)).into(parkIconIv);
        campgroundNameTv.setText(notesContainer.getParkName());
        UITools.initIndicator( notesVp, indicator);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.note_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handles home the same way onKeyDown handles back. With unsaved edits the user must
            // confirm before flagged notes are deleted and the screen closes, and the negative
            // button keeps the screen open. The branch then falls to the final return true.
            case android.R.id.home:
                final Activity ctx = this;
                NoteFragment f = getCurrentFragment();
                if (hasUnsavedChanges(f)) {
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(this.getString(R.string.dialog_title_unsaved_changes))
                            .setMessage(this.getString(R.string.dialog_message_unsaved_changes))
                            .setPositiveButton(this.getString(R.string.boolean_true), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteUnsavedNotes();
                                    ctx.finish();
                                }
                            })
                            .setNegativeButton(this.getString(R.string.boolean_false), null).show();
                } else {
                    deleteUnsavedNotes();
                    finish();
                }
                break;
            case R.id.btnAddNote:
                return addNote();

            case R.id.btnSaveNote:
                return saveNote();
            case R.id.btnDeleteNote:
                return deleteNote();
            case R.id.btnShareNote:
                return shareNote();
        }
        return true;
    }

    /**
     * Looks for a note in the container with both the same id and the same text as the current
     * page; finding none counts as unsaved. Example: page id 5 showing "trail" against container
     * note 5 holding "trail" gives false, and editing the page to "trails" gives true. Only the
     * current page is checked.
     */
    private Boolean hasUnsavedChanges(final NoteFragment currentFragment) {
        Boolean found = FluentIterable.from(notesContainer.getNotes()).anyMatch(new Predicate<Note>() {
            public boolean apply(Note input) {
                return (currentFragment.getNoteText().equals(input.getText()) &&
                        currentFragment.getNoteId() == input.getId());
            }
        });

        return !found;
    }

    /**
     * The fragment gets the note's id, its text and its timestamp formatted by DateUtils, while
     * the page title is the timestamp's raw toString.
     */
    private List<PagerItem> createPages() {
        List<PagerItem> items = new ArrayList<PagerItem>();
        for (Note n : notesContainer.getNotes()) {
            NoteFragment fragment = NoteFragment.newInstance(n.getId(), n.getText(), DateUtils.dateAsString(n.getTimestamp()));

            PagerItem page = new PagerItem(n.getTimestamp().toString(), fragment);

            items.add(page);

        }
        return items;
    }

    /**
     * Whitespace-only or empty text is refused with a toast and the screen stays open. Otherwise
     * the note with the page's id gets the text, is stored, the save is logged against the
     * campground, and the screen finishes without running deleteUnsavedNotes.
     */
    private Boolean saveNote() {
        if (_dao == null) {
            Log.d(this.getString(R.string.log_park_details_activity), this.getString(R.string.debug_dao_null));
            _dao = new DataAccess(this);
        }
        NoteFragment f = getCurrentFragment();
        String text = f.getNoteText();

        Note n = getNoteById(f.getNoteId());

        if (text.trim().length() == 0) {

            Toast failedToast = Toast.makeText(this, this.getString(R.string.toast_note_save_failed), Toast.LENGTH_SHORT);
            failedToast.show();

        } else {
            n.setText(text);
            // insertNote clears the delete flag, which turns a note created by addNote into one
            // that is kept.
            insertNote(n);

            analyticsInstance.logEvent(Category.Note, Action.SAVE, "Save",
                    notesContainer.getCampgroundId());

            Toast savedToast = Toast.makeText(this, this.getString(R.string.toast_note_saved_success), Toast.LENGTH_SHORT);
            savedToast.show();
            finish();
        }
        return true;
    }

    /**
     * Saves through the shared static DataAccess and closes it after every call. It returns the
     * note that saveNote hands back with its delete flag cleared, so callers use that returned
     * note.
     */
    private Note insertNote(Note n) {
        if (_dao == null) {
            Log.d(this.getString(R.string.log_park_details_activity), this.getString(R.string.debug_dao_null));
            _dao = new DataAccess(this);
        }
        n = _dao.saveNote(n, notesContainer.getCampgroundId());
        n.setDeleteFlag(false);

        _dao.close();
        return n;
    }

    /**
     * Writes an empty note first to get its id and timestamp, then flags it so that leaving
     * without saving removes it through deleteUnsavedNotes.
     */
    private Boolean addNote() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Adding Note...");
        pd.setCancelable(false);
        pd.show();
        Note n = new Note();
        n = insertNote(n);
        n.setDeleteFlag(true);

        analyticsInstance.logEvent(Category.Note, Action.ADD, "Add",
                notesContainer.getCampgroundId());

        NoteFragment fragment = NoteFragment.newInstance(n.getId(), n.getText(), DateUtils.dateAsString(n.getTimestamp()));
        PagerItem page = new PagerItem(n.getTimestamp().toString(), fragment);
        // Page and note are appended together, so the note's index in the list is also the new
        // page's position, and the pager moves there.
        adapter.addItem(page);

        List<Note> notes = notesContainer.getNotes();
        notes.add(n);
        notesVp.setCurrentItem(notes.indexOf(n));

        pd.dismiss();

        return true;
    }

    /**
     * Guava's Iterables.find throws NoSuchElementException, rather than returning null, when no
     * note has the id.
     */
    private Note getNoteById(final int id) {
        return Iterables.find(notesContainer.getNotes(), new Predicate<Note>() {
            @Override
            public boolean apply(Note input) {
                return input.getId() == id;
            }
        });
    }

    /**
     * Asks first. On confirm it deletes from the database, reloads the campground's notes from the
     * database, and opens the notes list with them in place of this screen. Cancel does nothing.
     */
    private Boolean deleteNote() {
        // The fragment is captured when the menu item is tapped, and its note id is read only if
        // the user confirms.
        final NoteFragment currentFragment = getCurrentFragment();
        final Context c = this;

        new AlertDialog.Builder(this)
                .setTitle(this.getString(R.string.dialog_title_delete_note))
                .setMessage(this.getString(R.string.dialog_message_delete_note_2))
                .setPositiveButton(this.getString(R.string.dialog_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataAccess dao = new DataAccess(c);
                        deleteNoteFromDb(dao, currentFragment.getNoteId());

                        // The notes are reloaded from the database after the delete, so the list
                        // screen gets the current set; the local dao is closed before that screen
                        // starts.
                        ParkNotesContainer container = dao.getNotesForCampground(
                                dao.getCampgroundById(notesContainer.getCampgroundId()));
                        dao.close();


                        Intent intent = new Intent(c, CampgroundNotesListActivity.class);
                        intent.putExtra(c.getString(R.string.notes_container), container);
                        c.startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(this.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        return true;
    }

    /**
     * Each deletion is also logged against the campground, so deleteUnsavedNotes records one
     * delete event per discarded note.
     */
    private void deleteNoteFromDb(DataAccess dao, int noteId) {
        dao.deleteNote(noteId);
        analyticsInstance.logEvent(Category.Note, Action.DELETE, "Delete", notesContainer.getCampgroundId());
    }

    /**
     * Shares whatever text is on the current page, saved or not, as EXTRA_TEXT with a MIME type
     * from a string resource, through a chooser.
     */
    private Boolean shareNote() {
        String noteText = getCurrentFragment().getNoteText();

        analyticsInstance.logEvent(Category.Note, Action.SHARE, "Share", notesContainer.getCampgroundId());

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(this.getString(R.string.text_html));

        sharingIntent.putExtra(Intent.EXTRA_TEXT, noteText);

        this.startActivity(Intent.createChooser(sharingIntent, this.getString(R.string.share_note_etc)));
        return true;
    }

    /**
     * Every page this class creates holds a NoteFragment, so the cast matches for any position.
     */
    private NoteFragment getCurrentFragment(){
        return (NoteFragment) adapter.getItem(notesVp.getCurrentItem());
    }

    /**
     * Back mirrors the home button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NoteFragment f = getCurrentFragment();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Activity ctx = this;
            if (hasUnsavedChanges(f)) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(this.getString(R.string.dialog_title_unsaved_changes))
                        .setMessage(this.getString(R.string.dialog_message_unsaved_changes))
                        .setPositiveButton(this.getString(R.string.boolean_true), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteUnsavedNotes();
                                ctx.finish();
                            }
                        })
                        .setNegativeButton(this.getString(R.string.boolean_false), null).show();
            } else {
                deleteUnsavedNotes();
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs; other
            // keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes each flagged note from both the database and the container's list; removing through
     * the iterator keeps the loop valid as the list shrinks. Flagged notes come only from addNote,
     * which has already created the static _dao through insertNote.
     */
    private void deleteUnsavedNotes() {

        Iterator<Note> itr = notesContainer.getNotes().iterator();
        while (itr.hasNext()) {
            Note n = itr.next();
            if (n.getDeleteFlag()) {
                deleteNoteFromDb(_dao, n.getId());
                itr.remove();
            }
        }
    }

    @Override
    protected int getActivityLayout() {
        return ACTIVITY_LAYOUT;
    }

    @Override
    protected String getLogTag() {
        return LOGTAG;
    }

    private static final int ACTIVITY_LAYOUT = R.layout.note;

    @Override
    protected int getToolbarColor() {
        return TOOLBAR_COLOR;
    }

    private static final int TOOLBAR_COLOR = R.color.back_button_toolbar;
}
