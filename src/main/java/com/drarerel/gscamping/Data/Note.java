/*
 * A user note holding text, a timestamp, an optional id and a delete flag, made Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor must use the
 * same field order: text, then the timestamp as epoch milliseconds, then a presence byte, with the
 * id following only when that byte is 1.
 */
package com.drarerel.gscamping.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Note implements Parcelable{

    private Date _timestamp;
    private Integer _id;

    private String _text;
    /**
     * The delete flag is not written to the parcel, so a note rebuilt from a parcel always starts
     * with it false.
     */
    private Boolean deleteFlag = false;

    public Note(){
        super();
        _timestamp = new Date();
        _text = "";
        deleteFlag = false;
    }

    /**
     * Only the id is set here; text and timestamp stay null.
     */
    public Note(Integer id)
    {
        this._id = id;
    }

    public Note(String text, Date date)
    {
        this._text = text;
        this._timestamp = date;
    }

    public String getText() {
        return _text;
    }

    public Date getTimestamp() {
        return _timestamp;
    }

    public Integer getId() {
        return _id;
    }
    public void setText(String text) {
        _text = text;
    }
    /**
     * Takes epoch milliseconds; a null argument throws NullPointerException when it is unboxed for
     * the Date constructor.
     */
    public void setTimestamp(Long timestamp) {
        this._timestamp = new Date(timestamp);
    }
    public void setId(Integer id) {
        this._id = id;
    }

    public Boolean getDeleteFlag() {
        return deleteFlag;
    }
    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._text);
        // A null timestamp is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(this._timestamp != null ? this._timestamp.getTime() : -1);
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this._id);
        }
    }

    protected Note(Parcel in) {
        this._text = in.readString();
        long tmp_timestamp = in.readLong();
        this._timestamp = tmp_timestamp != -1 ? new Date(tmp_timestamp) : null;
        if (in.readByte() == 0) {
            this._id = null;
        } else {
            this._id = in.readInt();
        }
    }

    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
