/*
 * Holds a campground's site details and carries them between Android components as a Parcelable.
 * The details are space, hookup and surface counts, descriptive strings, and three lists of
 * display strings. An isEmpty flag starts true, and most setters clear it when given a nonzero
 * count, a non-empty string or a non-empty list. Nothing sets it back to true, so callers can tell
 * whether any site data was supplied. The list setters take ParkFeature objects but keep only
 * their names, with some HTML-formatted title/value lines added. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.drarerel.gscamping.Items;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarerel.gscamping.Data.ParkFeature;
import com.drarerel.gscamping.Utils.UITools;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class SitesParcel implements Parcelable {
    private int totalSpaces;
    private int overNightSpaces;
    private int countPullThrus;
    private String wxlPullthrus;
    private String wxlBackins;
    private String amps;
    private String sideBySideHookups;
    private String bigRigSites;
    private String shadedSites;
    /**
     * Stays true until a setter records real data. setBigRigSites and setShadedSites never clear
     * it, so an object with only those values set still reports empty.
     */
    private boolean isEmpty;
    /**
     * Android rebuilds instances through this creator, which passes the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<SitesParcel> CREATOR = new Parcelable.Creator<SitesParcel>() {

        @Override
        public SitesParcel createFromParcel(Parcel parcel) {
            return new SitesParcel(parcel);
        }

        @Override
        public SitesParcel[] newArray(int size) {
            return new SitesParcel[size];
        }
    };
    private int fullHookups;

    private int noHookups;

    private int waterHookups;

    private int sewerHookups;

    private int electricHookups;

    private int sitesPaved;

    private int sitesAllWeather;

    private int sitesGravel;

    private int sitesGrass;

    private int sitesDirt;

    /**
     * These hold display strings, not ParkFeature objects. hookupsList may begin with an HTML
     * side-by-side line.
     */
    private List<String> hookupsList;
    private List<String> otherFeaturesList;
    private List<String> typesList;

    /**
     * Starts with empty lists so the getters return empty lists and getOtherFeaturesList has a
     * list to copy before any setter runs.
     */
    public SitesParcel() {
        isEmpty = true;
        hookupsList = new ArrayList<>();
        otherFeaturesList = new ArrayList<>();
        typesList = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the isEmpty byte that
     * sits between bigRigSites and shadedSites. Changing the order on one side only would shift
     * every later field.
     */
    protected SitesParcel(Parcel parcel) {
        this.totalSpaces = parcel.readInt();
        this.overNightSpaces = parcel.readInt();
        this.countPullThrus = parcel.readInt();
        this.fullHookups = parcel.readInt();
        this.noHookups = parcel.readInt();
        this.waterHookups = parcel.readInt();
        this.sewerHookups = parcel.readInt();
        this.electricHookups = parcel.readInt();
        this.sitesPaved = parcel.readInt();
        this.sitesAllWeather = parcel.readInt();
        this.sitesGravel = parcel.readInt();
        this.sitesGrass = parcel.readInt();
        this.sitesDirt = parcel.readInt();
        this.wxlPullthrus = parcel.readString();
        this.wxlBackins = parcel.readString();
        this.amps = parcel.readString();
        this.sideBySideHookups = parcel.readString();
        this.bigRigSites = parcel.readString();
        this.isEmpty = parcel.readByte() != 0;
        this.shadedSites = parcel.readString();
        // A leading 0x01 byte means a list follows, and any other value restores the list as null,
        // matching the flag that writeToParcel writes.
        if (parcel.readByte() == 0x01) {
            hookupsList = new ArrayList<>();
            parcel.readList(hookupsList, String.class.getClassLoader());
        } else {
            hookupsList = null;
        }
        if (parcel.readByte() == 0x01) {
            otherFeaturesList = new ArrayList<>();
            parcel.readList(otherFeaturesList, String.class.getClassLoader());
        } else {
            otherFeaturesList = null;
        }
        if (parcel.readByte() == 0x01) {
            typesList = new ArrayList<>();
            parcel.readList(typesList, String.class.getClassLoader());
        } else {
            typesList = null;
        }
    }

    public int getTotalSpaces() {
        return totalSpaces;
    }

    public void setTotalSpaces(int totalSpaces) {
        // A zero count leaves the flag as it is, so calling set 5 and then set 0 still leaves the
        // object marked non-empty.
        if (totalSpaces != 0) isEmpty = false;
        this.totalSpaces = totalSpaces;
    }

    public int getOverNightSpaces() {
        return overNightSpaces;
    }

    public void setOverNightSpaces(int overNightSpaces) {
        if (overNightSpaces != 0) isEmpty = false;
        this.overNightSpaces = overNightSpaces;
    }

    public int getCountPullThrus() {
        return countPullThrus;
    }

    public void setCountPullThrus(int countPullThrus) {
        if (countPullThrus != 0) isEmpty = false;
        this.countPullThrus = countPullThrus;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public String getBigRigSites() {
        return bigRigSites;
    }

    public void setBigRigSites(String bigRigSites) {
        this.bigRigSites = bigRigSites;
    }

    public int getFullHookups() {
        return fullHookups;
    }

    public void setFullHookups(int fullHookups) {
        if (fullHookups != 0) isEmpty = false;
        this.fullHookups = fullHookups;
    }

    public int getNoHookups() {
        return noHookups;
    }

    public void setNoHookups(int noHookups) {
        if (noHookups != 0) isEmpty = false;
        this.noHookups = noHookups;
    }

    public int getWaterHookups() {
        return waterHookups;
    }

    public void setWaterHookups(int waterHookups) {
        if (waterHookups != 0) isEmpty = false;
        this.waterHookups = waterHookups;
    }

    public int getSewerHookups() {
        return sewerHookups;
    }

    public void setSewerHookups(int sewerHookups) {
        if (sewerHookups != 0) isEmpty = false;
        this.sewerHookups = sewerHookups;
    }

    public int getElectricHookups() {
        return electricHookups;
    }

    public void setElectricHookups(int electricHookups) {
        if (electricHookups != 0) isEmpty = false;
        this.electricHookups = electricHookups;
    }

    public int getSitesPaved() {
        return sitesPaved;
    }

    public void setSitesPaved(int sitesPaved) {
        if (sitesPaved != 0) isEmpty = false;
        this.sitesPaved = sitesPaved;
    }

    public int getSitesAllWeather() {
        return sitesAllWeather;
    }

    public void setSitesAllWeather(int sitesAllWeather) {
        if (sitesAllWeather != 0) isEmpty = false;
        this.sitesAllWeather = sitesAllWeather;
    }

    public int getSitesGravel() {
        return sitesGravel;
    }

    public void setSitesGravel(int sitesGravel) {
        if (sitesGravel != 0) isEmpty = false;
        this.sitesGravel = sitesGravel;
    }

    public int getSitesGrass() {
        return sitesGrass;
    }

    public void setSitesGrass(int sitesGrass) {
        if (sitesGrass != 0) isEmpty = false;
        this.sitesGrass = sitesGrass;
    }

    public int getSitesDirt() {
        return sitesDirt;
    }

    public void setSitesDirt(int sitesDirt) {
        if (sitesDirt != 0) isEmpty = false;
        this.sitesDirt = sitesDirt;
    }

    public String getAmps() {
        return amps;
    }

    public void setAmps(String amps) {
        // A null or "" value does not count as data and leaves isEmpty unchanged.
        if (amps != null && !amps.isEmpty()) isEmpty = false;
        this.amps = amps;
    }

    public String getSideBySideHookups() {
        return sideBySideHookups;
    }

    public void setSideBySideHookups(String sideBySideHookups) {
        if (sideBySideHookups != null && !sideBySideHookups.isEmpty()) isEmpty = false;
        this.sideBySideHookups = sideBySideHookups;
    }

    public List<String> getHookupsList() {
        return hookupsList;
    }

    /**
     * Replaces the whole list. A non-empty siteSideBySide becomes the first entry as an HTML
     * title/value line, followed by each feature name. For example, "12" with features Water and
     * Sewer gives three entries. hookupFeatures must not be null. The sideBySideHookups field
     * itself is left unchanged.
     */
    public void setHookupsList(List<ParkFeature> hookupFeatures, String siteSideBySide) {
        if (!hookupFeatures.isEmpty() || !Strings.isNullOrEmpty(siteSideBySide)) isEmpty = false;
        List<String> hookupsList = new ArrayList<>();
        if (!Strings.isNullOrEmpty(siteSideBySide)) {
            hookupsList.add(UITools.getHtmlFormattedTitleValueString("Side-by-Side Hookups ", siteSideBySide));
        }
        for (ParkFeature feature : hookupFeatures) {
            hookupsList.add(feature.getFeatureName());
        }
        this.hookupsList = hookupsList;
    }

    public List<String> getOtherFeaturesList() {
        // Returns a fresh copy, so callers can change the result without touching the stored list.
        // The shaded-sites line is added to each copy only, so repeated calls never stack
        // duplicates. For example, two stored features plus shadedSites "20" give three entries.
        List<String> temp = new ArrayList<>(otherFeaturesList);
        if (!Strings.isNullOrEmpty(shadedSites)) {
            temp.add(UITools.getHtmlFormattedTitleValueString("Shaded Sites", shadedSites));
        }
        return temp;
    }

    public void setOtherFeaturesList(List<ParkFeature> otherSiteFeatures) {
        // An empty argument still replaces the stored list, but it does not clear isEmpty.
        if (!otherSiteFeatures.isEmpty()) isEmpty = false;
        List<String> otherFeaturesList = new ArrayList<>();
        for (ParkFeature feature : otherSiteFeatures) {
            otherFeaturesList.add(feature.getFeatureName());
        }
        this.otherFeaturesList = otherFeaturesList;
    }

    public void setTypesList(List<ParkFeature> types) {
        if (!types.isEmpty()) isEmpty = false;
        List<String> typesList = new ArrayList<>();
        for (ParkFeature feature : types) {
            typesList.add(feature.getFeatureName());
        }
        this.typesList = typesList;
    }

    public List<String> getTypesList() {
        return typesList;
    }

    public String getWxlPullthrus() {
        return wxlPullthrus;
    }

    public void setWxlPullthrus(String wxlPullthrus) {
        // The value is stored before the check here, unlike the other setters, and for a plain
        // field assignment the order makes no difference.
        this.wxlPullthrus = wxlPullthrus;
        if (wxlPullthrus != null && !wxlPullthrus.isEmpty()) isEmpty = false;
    }

    public String getWxlBackins() {
        return wxlBackins;
    }

    public void setWxlBackins(String wxlBackins) {
        this.wxlBackins = wxlBackins;
        if (wxlBackins != null && !wxlBackins.isEmpty()) isEmpty = false;
    }

    public String getShadedSites() {
        return shadedSites;
    }

    public void setShadedSites(String shadedSites) {
        // shadedSites does not affect isEmpty, even though a non-empty value adds a line to
        // getOtherFeaturesList.
        this.shadedSites = shadedSites;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.totalSpaces);
        parcel.writeInt(this.overNightSpaces);
        parcel.writeInt(this.countPullThrus);
        parcel.writeInt(this.fullHookups);
        parcel.writeInt(this.noHookups);
        parcel.writeInt(this.waterHookups);
        parcel.writeInt(this.sewerHookups);
        parcel.writeInt(this.electricHookups);
        parcel.writeInt(this.sitesPaved);
        parcel.writeInt(this.sitesAllWeather);
        parcel.writeInt(sitesGravel);
        parcel.writeInt(sitesGrass);
        parcel.writeInt(sitesDirt);
        parcel.writeString(this.wxlPullthrus);
        parcel.writeString(this.wxlBackins);
        parcel.writeString(this.amps);
        parcel.writeString(this.sideBySideHookups);
        parcel.writeString(this.bigRigSites);
        // The boolean is written as one byte, 1 for true and 0 for false, and read back as true
        // whenever the byte is nonzero.
        parcel.writeByte((byte) (this.isEmpty ? 0x01 : 0x00));
        parcel.writeString(this.shadedSites);
        // A flag byte comes before each list so that a null list can be rebuilt as null instead of
        // as an empty list.
        if (hookupsList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(hookupsList);
        }
        if (otherFeaturesList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(otherFeaturesList);
        }
        if (typesList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(typesList);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so there are no special contents to
        // report.
        return 0;
    }
}
