/*
 * Carries a city, a state and coordinates, and can be passed between Android components as a
 * Parcelable. Writing and reading use the same field order.
 */
package com.drarerel.gscamping.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class CityResult implements Parcelable {
    private String _city;
    private String _state;
    private double _latitude;
    private double _longitude;

    /**
     * Reads fields in exactly the order writeToParcel writes them (city, state, latitude,
     * longitude); changing one order without the other mixes up the values.
     */
    protected CityResult(Parcel in) {
        _city = in.readString();
        _state = in.readString();
        _latitude = in.readDouble();
        _longitude = in.readDouble();
    }

    public CityResult() {
    }

    /**
     * Leaves the city null until setCity is called.
     */
    public CityResult(String state, double latitude, double longitude) {
        _state = state;
        _latitude = latitude;
        _longitude = longitude;
    }

    public String getCity(){
        return _city;
    }

    public String getState() {
        return this._state;
    }
    public double getLatitude() {
        return this._latitude;
    }
    public double getLongitude() {
        return this._longitude;
    }

    public void setCity(String city) {
        this._city = city;
    }

    public void setState(String state) {
        this._state = state;
    }
    public void setLatitude(double latitude) {
        this._latitude =  latitude;
    }
    public void setLongitude(double longitude) {
        this._longitude =  longitude;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(_city);
        parcel.writeString(_state);
        parcel.writeDouble(_latitude);
        parcel.writeDouble(_longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and doubles, with no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel, and newArray
     * sizes arrays for lists of them.
     */
    public static final Creator<CityResult> CREATOR = new Creator<CityResult>() {
        @Override
        public CityResult createFromParcel(Parcel in) {
            return new CityResult(in);
        }

        @Override
        public CityResult[] newArray(int size) {
            return new CityResult[size];
        }
    };
}
