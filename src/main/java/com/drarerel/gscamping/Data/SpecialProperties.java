/*
 * Holds one campground's rental options (cabin/cottage, lodge room, RV park model, teepee/yurt and
 * tent), plus a description and seasonal text. Each option has an int value, a rate string and two
 * pet strings. Pet strings are stored as given and become booleans only in their getters, through
 * convertToBoolean. The object moves between Android components as a Parcelable: writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds an instance through the private
 * Parcel constructor, which reads them back in that same order.
 */
package com.drarerel.gscamping.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields keep Java defaults until a setter or the Parcel constructor fills them: ints start at 0
 * and strings at null.
 */
public class SpecialProperties implements Parcelable {
    private int campgroundId;
    private int cabinCottageRentals;
    /**
     * Pet fee and pets-ok values are kept as raw text, but their getters return booleans. Only
     * text that convertToBoolean accepts ever reads as true.
     */
    private String cabinCottageRentalsRate, cabinCottageRentalsPetsFee, cabinCottageRentalsPetsOk;
    private int lodgeRoomRentals;
    /**
     * rvParkmodelRentalsRate is declared among the lodge strings but belongs with the RV park
     * model fields. In the parcel, its slot sits just before rvParkmodelRentals.
     */
    private String lodgeRoomRentalsRate, lodgeRoomRentalsPetsFee, lodgeRoomRentalsPetsOk, rvParkmodelRentalsRate;
    private int rvParkmodelRentals;
    private String rvParkmodelRentalsPetsFee, rvParkmodelRentalsPetsOk;
    private int teepeeYurtRentals;
    private String teepeeRentalsRate, teepeeRentalsPetsFee, teepeeRentalsPetsOk;
    private int tentRentals;
    /**
     * The last three hold seasonal text that their getters return unchanged.
     */
    private String tentRentalsRate, tentRentalsPetsFee, tentRentalsPetsOk, rentalDescription,
            separateSeasonalSection, seasonalRatesFromto, seasonalFromto;

    public int getCampgroundId() {
        return campgroundId;
    }

    public void setCampgroundId(int campgroundId) {
        this.campgroundId = campgroundId;
    }

    public int getCabinCottageRentals() {
        return cabinCottageRentals;
    }

    public void setCabinCottageRentals(int cabinCottageRentals) {
        this.cabinCottageRentals = cabinCottageRentals;
    }

    public String getCabinCottageRentalsRate() {
        return cabinCottageRentalsRate;
    }

    public void setCabinCottageRentalsRate(String cabinCottageRentalsRate) {
        this.cabinCottageRentalsRate = cabinCottageRentalsRate;
    }

    /**
     * Returns false when the stored text is null or is anything other than 1, yes, true or on in
     * any letter case. For example, "Yes" gives true, while "0" or "y" give false.
     */
    public boolean getCabinCottageRentalsPetsFee() {
        return convertToBoolean(cabinCottageRentalsPetsFee);
    }

    public void setCabinCottageRentalsPetsFee(String cabinCottageRentalsPetsFee) {
        this.cabinCottageRentalsPetsFee = cabinCottageRentalsPetsFee;
    }

    /**
     * Uses the same conversion as the fee getter, so an unset value reads as false.
     */
    public boolean getCabinCottageRentalsPetsOk() {
        return convertToBoolean(cabinCottageRentalsPetsOk);
    }

    public void setCabinCottageRentalsPetsOk(String cabinCottageRentalsPetsOk) {
        this.cabinCottageRentalsPetsOk = cabinCottageRentalsPetsOk;
    }

    public int getLodgeRoomRentals() {
        return lodgeRoomRentals;
    }

    public void setLodgeRoomRentals(int lodgeRoomRentals) {
        this.lodgeRoomRentals = lodgeRoomRentals;
    }

    public String getLodgeRoomRentalsRate() {
        return lodgeRoomRentalsRate;
    }

    public void setLodgeRoomRentalsRate(String lodgeRoomRentalsRate) {
        this.lodgeRoomRentalsRate = lodgeRoomRentalsRate;
    }

    public boolean getLodgeRoomRentalsPetsFee() {
        return convertToBoolean(lodgeRoomRentalsPetsFee);
    }

    public void setLodgeRoomRentalsPetsFee(String lodgeRoomRentalsPetsFee) {
        this.lodgeRoomRentalsPetsFee = lodgeRoomRentalsPetsFee;
    }

    public boolean getLodgeRoomRentalsPetsOk() {
        return convertToBoolean(lodgeRoomRentalsPetsOk);
    }

    public void setLodgeRoomRentalsPetsOk(String lodgeRoomRentalsPetsOk) {
        this.lodgeRoomRentalsPetsOk = lodgeRoomRentalsPetsOk;
    }

    public String getRvParkmodelRentalsRate() {
        return rvParkmodelRentalsRate;
    }

    public void setRvParkmodelRentalsRate(String rvParkmodelRentalsRate) {
        this.rvParkmodelRentalsRate = rvParkmodelRentalsRate;
    }

    public int getRvParkmodelRentals() {
        return rvParkmodelRentals;
    }

    public void setRvParkmodelRentals(int rvParkmodelRentals) {
        this.rvParkmodelRentals = rvParkmodelRentals;
    }

    /**
     * As with the other pet getters, the raw text cannot be read back; callers only see the
     * converted boolean.
     */
    public boolean getRvParkmodelRentalsPetsFee() {
        return convertToBoolean(rvParkmodelRentalsPetsFee);
    }

    public void setRvParkmodelRentalsPetsFee(String rvParkmodelRentalsPetsFee) {
        this.rvParkmodelRentalsPetsFee = rvParkmodelRentalsPetsFee;
    }

    public boolean getRvParkmodelRentalsPetsOk() {
        return convertToBoolean(rvParkmodelRentalsPetsOk);
    }

    public void setRvParkmodelRentalsPetsOk(String rvParkmodelRentalsPetsOk) {
        this.rvParkmodelRentalsPetsOk = rvParkmodelRentalsPetsOk;
    }

    public int getTeepeeYurtRentals() {
        return teepeeYurtRentals;
    }

    public void setTeepeeYurtRentals(int teepeeYurtRentals) {
        this.teepeeYurtRentals = teepeeYurtRentals;
    }

    public String getTeepeeRentalsRate() {
        return teepeeRentalsRate;
    }

    public void setTeepeeRentalsRate(String teepeeRentalsRate) {
        this.teepeeRentalsRate = teepeeRentalsRate;
    }

    public boolean getTeepeeRentalsPetsFee() {
        return convertToBoolean(teepeeRentalsPetsFee);
    }

    public void setTeepeeRentalsPetsFee(String teepeeRentalsPetsFee) {
        this.teepeeRentalsPetsFee = teepeeRentalsPetsFee;
    }

    public boolean getTeepeeRentalsPetsOk() {
        return convertToBoolean(teepeeRentalsPetsOk);
    }

    public void setTeepeeRentalsPetsOk(String teepeeRentalsPetsOk) {
        this.teepeeRentalsPetsOk = teepeeRentalsPetsOk;
    }

    public int getTentRentals() {
        return tentRentals;
    }

    public void setTentRentals(int tentRentals) {
        this.tentRentals = tentRentals;
    }

    public String getTentRentalsRate() {
        return tentRentalsRate;
    }

    public void setTentRentalsRate(String tentRentalsRate) {
        this.tentRentalsRate = tentRentalsRate;
    }

    public boolean getTentRentalsPetsFee() {
        return convertToBoolean(tentRentalsPetsFee);
    }

    public void setTentRentalsPetsFee(String tentRentalsPetsFee) {
        this.tentRentalsPetsFee = tentRentalsPetsFee;
    }

    public boolean getTentRentalsPetsOk() {
        return convertToBoolean(tentRentalsPetsOk);
    }

    public void setTentRentalsPetsOk(String tentRentalsPetsOk) {
        this.tentRentalsPetsOk = tentRentalsPetsOk;
    }

    public String getRentalDescription() {
        return rentalDescription;
    }

    public void setRentalDescription(String rentalDescription) {
        this.rentalDescription = rentalDescription;
    }

    public String getSeparateSeasonalSection() {
        return separateSeasonalSection;
    }

    public void setSeparateSeasonalSection(String separateSeasonalSection) {
        this.separateSeasonalSection = separateSeasonalSection;
    }

    public String getSeasonalRatesFromto() {
        return seasonalRatesFromto;
    }

    public void setSeasonalRatesFromto(String seasonalRatesFromto) {
        this.seasonalRatesFromto = seasonalRatesFromto;
    }

    public String getSeasonalFromto() {
        return seasonalFromto;
    }

    public void setSeasonalFromto(String seasonalFromto) {
        this.seasonalFromto = seasonalFromto;
    }

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public SpecialProperties() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, using readInt or readString
     * to match each field's type. A reorder or type mismatch on either side shifts every later
     * value, for example reading an int where a string was written.
     */
    private SpecialProperties(Parcel in) {
        this.campgroundId = in.readInt();
        this.cabinCottageRentals = in.readInt();
        this.cabinCottageRentalsRate = in.readString();
        this.cabinCottageRentalsPetsFee = in.readString();
        this.cabinCottageRentalsPetsOk = in.readString();
        this.lodgeRoomRentals = in.readInt();
        this.lodgeRoomRentalsRate = in.readString();
        this.lodgeRoomRentalsPetsFee = in.readString();

        this.lodgeRoomRentalsPetsOk = in.readString();
        this.rvParkmodelRentalsRate = in.readString();
        // The RV rate string comes before the RV count int here, matching writeToParcel rather
        // than the getter order.
        this.rvParkmodelRentals = in.readInt();
        this.rvParkmodelRentalsPetsFee = in.readString();
        this.rvParkmodelRentalsPetsOk = in.readString();
        this.teepeeYurtRentals = in.readInt();
        this.teepeeRentalsRate = in.readString();

        this.teepeeRentalsPetsFee = in.readString();
        this.teepeeRentalsPetsOk = in.readString();
        this.tentRentals = in.readInt();
        this.tentRentalsRate = in.readString();
        this.tentRentalsPetsFee = in.readString();
        this.tentRentalsPetsOk = in.readString();
        this.rentalDescription = in.readString();
        this.separateSeasonalSection = in.readString();

        this.seasonalRatesFromto = in.readString();
        this.seasonalFromto = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.campgroundId);
        dest.writeInt(this.cabinCottageRentals);
        dest.writeString(this.cabinCottageRentalsRate);
        dest.writeString(this.cabinCottageRentalsPetsFee);
        dest.writeString(this.cabinCottageRentalsPetsOk);
        dest.writeInt(this.lodgeRoomRentals);
        dest.writeString(this.lodgeRoomRentalsRate);
        dest.writeString(this.lodgeRoomRentalsPetsFee);

        dest.writeString(this.lodgeRoomRentalsPetsOk);
        dest.writeString(this.rvParkmodelRentalsRate);
        // Written after rvParkmodelRentalsRate to keep the slot order that the constructor
        // expects.
        dest.writeInt(this.rvParkmodelRentals);
        dest.writeString(this.rvParkmodelRentalsPetsFee);
        dest.writeString(this.rvParkmodelRentalsPetsOk);
        dest.writeInt(this.teepeeYurtRentals);
        dest.writeString(this.teepeeRentalsRate);

        dest.writeString(this.teepeeRentalsPetsFee);
        dest.writeString(this.teepeeRentalsPetsOk);
        dest.writeInt(this.tentRentals);
        dest.writeString(this.tentRentalsRate);
        dest.writeString(this.tentRentalsPetsFee);
        dest.writeString(this.tentRentalsPetsOk);
        dest.writeString(this.rentalDescription);
        dest.writeString(this.separateSeasonalSection);

        dest.writeString(this.seasonalRatesFromto);
        dest.writeString(this.seasonalFromto);
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SpecialProperties createFromParcel(Parcel in) {
            return new SpecialProperties(in);
        }

        @Override
        public SpecialProperties[] newArray(int size) {
            return new SpecialProperties[size];
        }
    };

    /**
     * Matches case-insensitively against four accepted spellings, with no trimming, so " yes"
     * gives false. equalsIgnoreCase returns false for null, so a null input gives false without a
     * null check.
     */
    private boolean convertToBoolean(String input) {
        return ("1".equalsIgnoreCase(input) || "yes".equalsIgnoreCase(input)
                || "true".equalsIgnoreCase(input) || "on".equalsIgnoreCase(input));
    }
}
