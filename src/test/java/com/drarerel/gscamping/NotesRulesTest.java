/*
 * Checks DataAccess rules for the user's notes and favorites directly against the user.sqlite
 * database, plus the Parcelable round trip of ParkNotesContainer. Each test runs on the prepared
 * app with a new DataAccess. The row helper reads back the first row of a raw query, so the
 * assertions check what was actually stored and not only what DataAccess returns. Campground ids
 * 101, 102, 108 and 111 come from the bundled campground data, whose names and states the
 * assertions quote.
 */
package com.drarerel.gscamping;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.drarerel.gscamping.Data.Campground;
import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.Note;
import com.drarerel.gscamping.Data.ParkNotesContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotesRulesTest {

    /**
     * Shared by setUp and the row helper, and replaced before each test.
     */
    private Application app;
    private DataAccess dao;

    @Before
    public void setUp() throws Exception {
        app = Phone.prepare();
        dao = new DataAccess(app);
    }

    /**
     * Binds every argument as a string, so numbers match by their text form. Returns the first
     * row's columns as strings, or null when nothing matches, which the deleted-note check relies
     * on. Each call opens its own connection and closes the cursor and the database before
     * returning.
     */
    private Object[] row(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user.sqlite").getPath(), null, 0);
        Cursor c = db.rawQuery(sql, values);
        Object[] r = null;
        if (c.moveToFirst()) {
            r = new Object[c.getColumnCount()];
            for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
        }
        c.close();
        db.close();
        return r;
    }

    @Test
    public void saveNoteInsertsNewNotesAndUpdatesSavedOnesInPlace() throws Exception {
        long before = System.currentTimeMillis();
        // Covers the two shapes of an unsaved note, a null id and an id of 0. saveNote must treat
        // both as new and insert them.
        Note a = new Note((Integer) null);
        a.setText("first");
        Note b = new Note();
        b.setId(0);
        b.setText("second");
        // saveNote returns the note, which now carries the generated id.
        assertTrue(dao.saveNote(a, 101).getId() > 0);
        dao.saveNote(b, 101);
        assertTrue(b.getId() > 0);
        assertNotEquals(a.getId(), b.getId());
        // The stored timestamp is in milliseconds and must fall between before and the current
        // time.
        Object[] r = row("select campground_id, note, timestamp from notes where note_id = ?", a.getId());
        assertEquals("101", r[0]);
        assertEquals("first", r[1]);
        long inserted = Long.parseLong((String) r[2]);
        assertTrue(inserted >= before && inserted <= System.currentTimeMillis());

        // The short sleep makes the next timestamp strictly greater than the insert's, so an
        // update can be told apart from no change.
        Thread.sleep(5);
        a.setText("first, edited");
        // A saved note is updated in place. Its id is kept, the row count stays at 2, and the
        // campground argument 999 is not applied, so the row keeps 101.
        assertEquals(a.getId(), dao.saveNote(a, 999).getId());
        assertEquals("2", row("select count(*) from notes")[0]);
        r = row("select campground_id, note, timestamp from notes where note_id = ?", a.getId());
        assertEquals("101", r[0]);
        assertEquals("first, edited", r[1]);
        assertTrue(Long.parseLong((String) r[2]) > inserted);

        // Notes for a park come newest first: a, edited later, comes before b and carries the
        // stored timestamp. A park with no notes still returns a container, with a count of 0.
        ParkNotesContainer park = dao.getNotesForCampground(dao.getCampgroundById(101));
        assertEquals(101, park.getCampgroundId());
        assertEquals("Spring Creek RV Resort", park.getParkName());
        assertEquals("Spring", park.getCity());
        assertEquals("Texas", park.getState());
        assertEquals(2, park.getNoteCount());
        Note newest = park.getNotes().get(0);
        assertEquals(a.getId(), newest.getId());
        assertEquals("first, edited", newest.getText());
        assertEquals(Long.parseLong((String) r[2]), newest.getTimestamp().getTime());
        assertEquals(b.getId(), park.getNotes().get(1).getId());
        assertEquals(0, dao.getNotesForCampground(dao.getCampgroundById(102)).getNoteCount());
    }

    @Test
    public void deleteNoteRemovesOneNoteAndAllParkNotesKeepsOneContainerPerParkWithNotes() {
        // Four notes across three parks, two of them on 101.
        Note keep = dao.saveNote(new Note("keep", new Date()), 101);
        Note gone = dao.saveNote(new Note("gone", new Date()), 101);
        Note only = dao.saveNote(new Note("only", new Date()), 108);
        dao.saveNote(new Note("lake", new Date()), 111);

        dao.deleteNote(gone.getId());
        assertNull(row("select * from notes where note_id = ?", gone.getId()));
        // byPark fails if any park appears twice and sorts the keys, so the list comparison checks
        // which parks are present regardless of list order.
        Map<Integer, ParkNotesContainer> parks = byPark(dao.getAllParkNotes());
        assertEquals(Arrays.asList(101, 108, 111), new ArrayList<>(parks.keySet()));
        assertEquals(1, parks.get(101).getNoteCount());
        assertEquals(keep.getId(), parks.get(101).getNotes().get(0).getId());
        assertEquals("Colorado", parks.get(108).getState());
        assertEquals("Missouri", parks.get(111).getState());

        // Deleting the only note of 108 drops that park from the list entirely.
        dao.deleteNote(only.getId());
        assertEquals(Arrays.asList(101, 111), new ArrayList<>(byPark(dao.getAllParkNotes()).keySet()));
    }

    /**
     * The TreeMap keeps campground ids ascending. A non-null result from put means a second
     * container for the same park.
     */
    private static Map<Integer, ParkNotesContainer> byPark(List<ParkNotesContainer> list) {
        Map<Integer, ParkNotesContainer> m = new TreeMap<>();
        for (ParkNotesContainer p : list) {
            assertNull("one container per park", m.put(p.getCampgroundId(), p));
        }
        return m;
    }

    @Test
    public void favoriteCampgroundsComeNewestFirstOncePerParkWithPhotos() {
        // A fresh database must hold no favorites.
        assertTrue(dao.getFavoriteCampgrounds().isEmpty());
        Campground creek = dao.getCampgroundById(101);
        Campground pikes = dao.getCampgroundById(108);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user.sqlite").getPath(), null, 0);
        // Rows are inserted by hand with timestamps 1000 and 2000. The expected order, 108 then
        // 101, shows that favorites are sorted newest first.
        db.execSQL("insert into favorites (campground_id, timestamp) values (?, ?), (?, ?)", new Object[]{101, 1000, 108, 2000});
        db.close();
        assertEquals(Arrays.asList(108, 101), ids(dao.getFavoriteCampgrounds()));

        // Favoriting 101 again moves it ahead of 108 while the list still has two entries, so each
        // park appears once.
        dao.favoriteCampground(creek);
        List<Campground> favs = dao.getFavoriteCampgrounds();
        assertEquals(Arrays.asList(101, 108), ids(favs));
        assertEquals("Spring Creek RV Resort", favs.get(0).getName());
        // Favorites come back as full campgrounds, including at least one photo.
        assertNotNull(favs.get(0).getPhotos());
        assertTrue(favs.get(0).getPhotos().length > 0);

        // Unfavoriting is done by passing the campground object itself.
        dao.unFavoriteCampground(pikes);
        assertEquals(Arrays.asList(101), ids(dao.getFavoriteCampgrounds()));
    }

    private static List<Integer> ids(List<Campground> list) {
        List<Integer> ids = new ArrayList<>();
        for (Campground c : list) ids.add(c.getId());
        return ids;
    }

    @Test
    public void notesAndParkContainersSurviveParcelling() {
        // The delete flag is set only to check that parcelling does not carry it.
        Note saved = new Note("Site 12", new Date(1425568020000L));
        saved.setId(7);
        saved.setDeleteFlag(true);
        // A note with every field null checks that nulls survive the round trip.
        Note bare = new Note((Integer) null);
        ParkNotesContainer in = new ParkNotesContainer(101, "Spring Creek RV Resort", "24510 Creekside Rd",
                "Spring", "Texas", 42, new ArrayList<>(Arrays.asList(saved, bare)));

        ParkNotesContainer out = parcel(in);
        assertEquals(101, out.getCampgroundId());
        assertEquals("Spring Creek RV Resort", out.getParkName());
        assertEquals("24510 Creekside Rd", out.getParkAddress());
        assertEquals("Spring", out.getCity());
        assertEquals("Texas", out.getState());
        assertEquals(42, out.getParkIconResIndicator());
        assertEquals(2, out.getNoteCount());
        Note n = out.getNotes().get(0);
        assertEquals(Integer.valueOf(7), n.getId());
        assertEquals("Site 12", n.getText());
        assertEquals(1425568020000L, n.getTimestamp().getTime());
        // The flag set before writing comes back false.
        assertFalse(n.getDeleteFlag());
        Note m = out.getNotes().get(1);
        assertNull(m.getId());
        assertNull(m.getText());
        assertNull(m.getTimestamp());

        // After the round trip, an empty note list and a null list must still be distinguishable.
        in.setNotes(new ArrayList<Note>());
        assertEquals(0, parcel(in).getNotes().size());
        in.setNotes(null);
        assertNull(parcel(in).getNotes());
    }

    /**
     * Writes the container, rewinds to position 0 so the CREATOR reads from the start, builds a
     * new container and recycles the parcel. Without setDataPosition the read would begin after
     * the written data.
     */
    private static ParkNotesContainer parcel(ParkNotesContainer in) {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        ParkNotesContainer out = ParkNotesContainer.CREATOR.createFromParcel(p);
        p.recycle();
        return out;
    }
}
