/*
 * Groups a campground's identity and location details with its list of notes, and makes the whole
 * bundle Parcelable. The write method and the Parcel constructor share one field order: campground
 * id, park name, address, city, state and icon indicator, then a presence byte and, when that byte
 * is 1, the note list. Notes inside the list are rebuilt with Note's class loader.
 */
package com.drarerel.gscamping.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParkNotesContainer implements Parcelable
{
    private int campgroundId;
    private String parkName;
    private String parkAddress;
    private String state;
    private String city;
    private int parkIconResIndicator;
    private List<Note> notes;

    /**
     * City comes before state in the argument list, and the notes list is stored as given rather
     * than copied.
     */
    public ParkNotesContainer(int campgroundId, String parkName, String parkAddress, String city, String state, int parkIconResIndicator, List<Note> notes )
    {
        this.campgroundId = campgroundId;
        this.parkName = parkName;
        this.parkAddress = parkAddress;
        this.city = city;
        this.state = state;
        this.parkIconResIndicator = parkIconResIndicator;
        this.notes = notes;
    }

    /**
     * Leaves notes null, so getNoteCount throws NullPointerException until setNotes is called.
     */
    public ParkNotesContainer()
    {

    }

    /**
     * Counts every note in the list, including any note whose delete flag is set.
     */
    public int getNoteCount()
    {
        return notes.size();
    }

    public int getCampgroundId() {
        return campgroundId;
    }

    public void setCampgroundId(int campgroundId) {
        this.campgroundId = campgroundId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getParkIconResIndicator() {
        return parkIconResIndicator;
    }

    public void setParkIconResIndicator(int parkIconResIndicator) {
        this.parkIconResIndicator = parkIconResIndicator;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.campgroundId);
        dest.writeString(this.parkName);
        dest.writeString(this.parkAddress);
        // City is written before state, and the Parcel constructor reads them in that same order;
        // swapping either side alone would swap the two values.
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeInt(this.parkIconResIndicator);
        // The presence byte keeps a null list distinct from an empty one, so each comes back
        // unchanged after a round trip.
        if (notes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(notes);
        }
    }

    protected ParkNotesContainer(Parcel in) {
        this.campgroundId = in.readInt();
        this.parkName = in.readString();
        this.parkAddress = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.parkIconResIndicator = in.readInt();
        // The reader tests for exactly 1; any other byte, including 0, produces a null list.
        if (in.readByte() == 0x01) {
            this.notes = new ArrayList<>();
            in.readList(this.notes, Note.class.getClassLoader());
        } else {
            notes = null;
        }
    }

    public static final Parcelable.Creator<ParkNotesContainer> CREATOR = new Parcelable.Creator<ParkNotesContainer>() {
        @Override
        public ParkNotesContainer createFromParcel(Parcel source) {
            return new ParkNotesContainer(source);
        }
        @Override
        public ParkNotesContainer[] newArray(int size) {
            return new ParkNotesContainer[size];
        }
    };
}
