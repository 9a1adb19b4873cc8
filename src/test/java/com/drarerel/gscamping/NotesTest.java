/*
 * Walks notes and favorites through the real screens: favorites set from the details screen's
 * toggle, a note's full life from a park's details screen, and the left menu's notes list grouped
 * by state. Each test calls launch, which prepares the app, starts the home screen and makes async
 * tasks run inline, so database work finishes before the next assertion. Screens are chained by
 * taking the next started intent with next and building the target activity with start, which
 * first asserts that the intent names that class. noteRows counts rows in the notes table,
 * read-only, so each step can check what was written.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerel.gscamping.Activities.AllNotesActivity;
import com.drarerel.gscamping.Activities.CampgroundNotesListActivity;
import com.drarerel.gscamping.Activities.FavoritesActivity;
import com.drarerel.gscamping.Activities.NoteActivity;
import com.drarerel.gscamping.Activities.ParkDetailsActivity;
import com.drarerel.gscamping.Adapters.SectionsPagerAdapter;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.Note;
import com.drarerel.gscamping.Utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Set by launch. Menus and the left list are opened from this screen.
     */
    private Activity home;

    private void launch() throws Exception {
        Phone.prepare();
        home = Phone.launch().get();
        // Set after the home screen starts, so only tasks started from here on run on the calling
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Intent next(Activity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * setup takes the activity through create, start and resume. Idling afterwards runs anything
     * those steps posted.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /**
     * Opens a park's details screen, passing the id under the CampgroundId extra.
     */
    private static ActivityController<ParkDetailsActivity> details(int id) {
        return start(ParkDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkDetailsActivity.class).putExtra("CampgroundId", id));
    }

    /**
     * Calls onOptionsItemSelected directly with a fake item that holds only the id, so the item
     * does not have to be inflated or visible.
     */
    private static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The note editor is taken as the second child of the current page fragment's root view, so
     * this depends on that layout's child order.
     */
    private static EditText noteText(NoteActivity a) {
        ViewPager vp = a.findViewById(R.id.notes_vp);
        View page = ((SectionsPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
        return (EditText) ((ViewGroup) page).getChildAt(1);
    }

    /**
     * Clicks a button of the most recent alert dialog, then idles so the handler's work runs.
     */
    private static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The where text is pasted into the SQL and args bind to its placeholders as strings.
     * noteRows("1") counts every note.
     */
    private static int noteRows(String where, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select count(*) from notes where " + where, values);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void favouritesListBothFavouritedParksWithCountAndOpenDetails() throws Exception {
        launch();
        // With no favorites, the result count view is hidden.
        menu(home, R.id.menu_favorites);
        FavoritesActivity none = start(FavoritesActivity.class, next(home)).get();
        assertEquals(View.GONE, none.findViewById(R.id.number_of_results_txt_view).getVisibility());

        for (int id : new int[]{101, 108}) {
            // Favorites are set through each park's details toggle, one screen per park.
            details(id).get().findViewById(R.id.favorites_tb).performClick();
        }
        menu(home, R.id.menu_favorites);
        FavoritesActivity favs = start(FavoritesActivity.class, next(home)).get();
        TextView count = favs.findViewById(R.id.number_of_results_txt_view);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        RecyclerView list = favs.findViewById(R.id.result_card_list);
        // The RecyclerView is measured and laid out by hand at a fixed tall size so both cards
        // exist as child views to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(2, list.getChildCount());
        String names = "";
        // Names are joined and checked by containment, because the test does not fix the order of
        // the favorites.
        for (int i = 0; i < 2; i++) {
            names += ((TextView) list.getChildAt(i).findViewById(R.id.campground_title_text_view)).getText() + ";";
        }
        assertTrue(names, names.contains("Spring Creek RV Resort") && names.contains("Pikes View RV Park"));

        // Tapping the second card must open details for one of the two parks.
        list.getChildAt(1).performClick();
        Intent open = next(favs);
        int id = open.getIntExtra("CampgroundId", 0);
        assertTrue(id == 101 || id == 108);
        start(ParkDetailsActivity.class, open);
    }

    @Test
    public void parkNoteIsAddedSavedEditedSharedAndDeletedFromDetails() throws Exception {
        launch();
        ActivityController<ParkDetailsActivity> dc = details(101);
        ParkDetailsActivity park = dc.get();
        // With no notes yet, this button leads straight to the editor. Once a note exists, the
        // same button opens the park's notes list, as checked below.
        park.findViewById(R.id.create_note_ib).performClick();
        NoteActivity note = start(NoteActivity.class, next(park)).get();

        // Saving an empty note fails with a toast and keeps the editor open.
        menu(note, R.id.btnSaveNote);
        assertEquals(note.getString(R.string.toast_note_save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());

        noteText(note).setText("Site 12 is shady");
        // Pressing back with unsaved text shows the unsaved-changes dialog. Its negative button
        // keeps the editor open.
        note.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(note.getString(R.string.dialog_title_unsaved_changes),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(note.isFinishing());

        // Share starts an intent that wraps an ACTION_SEND carrying the text, read back through
        // EXTRA_INTENT.
        menu(note, R.id.btnShareNote);
        Intent send = next(note).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Site 12 is shady", send.getStringExtra(Intent.EXTRA_TEXT));

        long before = System.currentTimeMillis();
        // Saving closes the editor and writes one row for park 101 with a timestamp at or after
        // before.
        menu(note, R.id.btnSaveNote);
        assertTrue(note.isFinishing());
        assertEquals(1, noteRows("campground_id = ? and note = ? and timestamp >= ?", 101, "Site 12 is shady", before));

        // Pausing and resuming refreshes the details screen, so the badge now counts the new note.
        dc.pause().resume();
        assertEquals("1", ((TextView) park.findViewById(R.id.notes_badge_tv)).getText().toString());
        park.findViewById(R.id.create_note_ib).performClick();
        CampgroundNotesListActivity list = start(CampgroundNotesListActivity.class, next(park)).get();
        ListView lv = list.findViewById(R.id.campground_notes_lv);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Site 12 is shady", ((TextView) row.findViewById(R.id.note_title_tv)).getText().toString());
        Note stored = (Note) lv.getAdapter().getItem(0);
        // The row's date is the stored timestamp formatted by DateUtils.dateAsString.
        assertEquals(DateUtils.dateAsString(stored.getTimestamp()),
                ((TextView) row.findViewById(R.id.note_date_tv)).getText().toString());

        // Opening the stored note and saving edited text updates the same row. The total row count
        // stays at 1.
        lv.performItemClick(row, 0, 0);
        note = start(NoteActivity.class, next(list)).get();
        assertEquals("Site 12 is shady", noteText(note).getText().toString());
        noteText(note).setText("Site 14 is shadier");
        menu(note, R.id.btnSaveNote);
        assertEquals(1, noteRows("note_id = ? and note = ?", stored.getId(), "Site 14 is shadier"));
        assertEquals(1, noteRows("1"));

        lv.performItemClick(row, 0, 0);
        note = start(NoteActivity.class, next(list)).get();
        // Delete asks for confirmation first. The row stays until the positive button is clicked,
        // and then the editor starts the park's notes list, which is now empty.
        menu(note, R.id.btnDeleteNote);
        assertEquals(1, noteRows("1"));
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, noteRows("1"));
        list = start(CampgroundNotesListActivity.class, next(note)).get();
        assertEquals(0, ((ListView) list.findViewById(R.id.campground_notes_lv)).getAdapter().getCount());

        // Adding from the list inserts a row for the park as soon as the editor opens. Backing out
        // with no text finishes the editor and removes that row, leaving no notes.
        menu(list, R.id.btnAddNote);
        note = start(NoteActivity.class, next(list)).get();
        assertEquals(1, noteRows("campground_id = ?", 101));
        note.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(note.isFinishing());
        assertEquals(0, noteRows("1"));
    }

    @Test
    public void leftMenuNotesGroupsParksUnderStatesAndOpensAParkToAddANote() throws Exception {
        launch();
        // Notes are written directly through DataAccess, which is closed before the screens open.
        DataAccess dao = new DataAccess(home);
        dao.saveNote(new Note("Creek sites", new Date()), 101);
        dao.saveNote(new Note("Pull-thrus", new Date()), 101);
        dao.saveNote(new Note("Mountain view", new Date()), 108);
        dao.saveNote(new Note("Lake", new Date()), 111);
        dao.close();

        // The home menu item opens the left menu, and row 2 leads to all notes.
        menu(home, android.R.id.home);
        ListView left = home.findViewById(R.id.lstLeftMenu);
        left.performItemClick(left.getChildAt(2), 2, 2);
        AllNotesActivity all = start(AllNotesActivity.class, next(home)).get();
        ExpandableListView lv = all.findViewById(R.id.lstCampgrounds);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        // Groups are states in alphabetical order. Each child is a park with its note count,
        // singular for one note.
        assertEquals(3, a.getGroupCount());
        assertEquals("Colorado", a.getGroup(0));
        assertEquals("Missouri", a.getGroup(1));
        assertEquals("Texas", a.getGroup(2));
        View texas = a.getChildView(2, 0, false, null, lv);
        assertEquals("Spring Creek RV Resort", ((TextView) texas.findViewById(R.id.campground_name_tv)).getText().toString());
        assertEquals("2 Notes", ((TextView) texas.findViewById(R.id.number_of_notes_tv)).getText().toString());
        View co = a.getChildView(0, 0, false, null, lv);
        assertEquals("1 Note", ((TextView) co.findViewById(R.id.number_of_notes_tv)).getText().toString());

        // The arrow on a park row opens that park's notes list, showing both notes.
        texas.findViewById(R.id.note_info_arrow_button).performClick();
        CampgroundNotesListActivity list = start(CampgroundNotesListActivity.class, next(all)).get();
        assertEquals(2, ((ListView) list.findViewById(R.id.campground_notes_lv)).getAdapter().getCount());
        menu(list, R.id.btnAddNote);
        Intent add = next(list);
        // Adding from a list of two notes marks the intent as a new note. The editor's pager then
        // holds three pages with the empty new one current, and its row already exists, making 3
        // for park 101.
        assertTrue(add.getBooleanExtra("newNoteFlag", false));
        NoteActivity note = start(NoteActivity.class, add).get();
        ViewPager vp = note.findViewById(R.id.notes_vp);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(2, vp.getCurrentItem());
        assertEquals("", noteText(note).getText().toString());
        assertEquals(3, noteRows("campground_id = ?", 101));
    }
}
