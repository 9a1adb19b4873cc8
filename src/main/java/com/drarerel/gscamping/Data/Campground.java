/*
 * Holds one campground's listing data in plain fields that are filled one by one through setters
 * and read back through getters. A few getters build display text instead of returning raw values:
 * phone, URL, ratings, season, full address and state name. They pull format strings or arrays
 * from the app's resources through MyApplication.getApp(), so those calls need the application
 * object to exist. Location and distance combine the stored latitude and longitude with
 * android.location.Location. Many flags and ratings are boxed types that stay null until set, and
 * several getters unbox them, so callers must set or test them first.
 */
package com.drarerel.gscamping.Data;

import android.content.res.Resources;
import android.location.Location;
import android.support.annotation.NonNull;

import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.DecimalUtils;
import com.drarerel.gscamping.Utils.StringUtils;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Campground {
    /**
     * Meters in one international mile, used to turn the meter result of Location.distanceTo into
     * miles.
     */
    private static final double METERS_IN_MILE = 1609.344;
    //<editor-fold desc="Variables">
    private ArrayList<ParkFeature> _parkFeatures = new ArrayList<ParkFeature>();
    private ParkType _parkType;
    private String _parkTypeName;
    private double _latitude;
    private double _longitude;
    /**
     * Boxed, so it reads null until setId is called.
     */
    private Integer _id;
    private int _gseCampgroundId;
    private String _name;
    private String _logo;
    private String _address;
    private String _city;
    private String _state;
    private String _zip;
    private String _phone;
    private String _season;
    private int _sortOrder;
    private String _rates;
    private Integer _elevation;
    private String _hours;
    private String _attractionDescription;
    private String _yellowHighlightHeader;
    private String _yellowHighlightBody;
    private String _visualTourUrl;
    private String _url;
    private String _email;
    private String _roadCondition;
    private String _roadType;
    private String _shadedSites;
    private String _parkMapUrl;
    private String _lotsForSaleUrl;
    private String _seeDoUrl;
    private String _parkModelUrl;
    private String _parkReservationUrl;
    private String _eventsUrl;
    private String _bodyOfWaterName;
    private String _bodyOfWaterType;
    private String _internet;
    private String _tentsPolicy;
    private String _amps;
    private String _adultFee;
    /**
     * These Boolean flags stay null until set. hasStarRating tests this one for null, getSeason
     * unboxes _openAllYear, and getFrontOfLine maps a null _frontOfLine to false.
     */
    private Boolean _starRating;
    private Boolean _openAllYear;
    private Boolean _rentalAdvertiser;
    private Boolean _pamperedPets;
    private Boolean _swimming;
    private Boolean _bigRigSites;
    private Boolean _seasonalAdvertiser;
    private Boolean _frontOfLine;
    private Boolean _offersAvailable;
    private int _featured;
    private int _tentOnlySites;
    private int _maxStay;
    private int _sites;
    private int _fullHookups;
    private int _waterSites;
    private int _electricSites;
    private int _sewerSites;
    private int _CountPullthrus;
    private int _noHookups;
    private int _totalSpaces;
    private int _pavedSites;
    private int _allweatherSites;
    private int _gravelSites;
    private int _grassSites;
    private int _dirtSites;
    private int _typeId;
    private Boolean _fiftyAmps;
    private String _petsPolicy;
    private String _sectionCode;
    private String _WxLPullthrus;
    private String _WxLBackins;
    private String _sideBySideHookups;
    /**
     * The three ratings are boxed so that null can mean no rating; the has...Rating methods test
     * exactly that null.
     */
    private Float _facilitiesRating;
    private String _nonratedCode;
    private Float _appealRating;
    private Float _restroomRating;
    /**
     * The restroom rating text exactly as passed to setRestroomRating, kept beside the parsed
     * number.
     */
    private String _RestroomRatingString;
    private SpecialProperties _specialProperties;
    private CampgroundPhoto _thumbnail;
    /**
     * Boxed, so it reads null until setIsFavorited is called.
     */
    private Boolean _isFavorited;
    private CampgroundPhoto[] _photos;

    private AdvertiserPackage _advertiser_package;
    //</editor-fold>

    //<editor-fold desc="Accessors">
    public int getNumberOfPhotos() {
        // A null photo array counts as zero photos, so callers can loop on this count without
        // checking for null.
        return _photos == null ? 0 : _photos.length;
    }

    public CampgroundPhoto[] getPhotos() {
        return _photos;
    }

    /**
     * Splits the stored digits into the first three, the next three and the rest, then fills a
     * resource format string; for example "5055551234" gives "505", "555" and "1234". A null phone
     * returns null, and a phone shorter than six characters makes substring throw.
     */
    public String getFormattedPhone() {
        String formatted = null;
        if (_phone != null) {
            String areaCode = _phone.substring(0, 3);
            String seg2 = _phone.substring(3, 6);
            String seg3 = _phone.substring(6);
            formatted = String.format(MyApplication.getApp().getString(R.string.string_format_1x_2x), areaCode, seg2, seg3);
        }
        return formatted;
    }

    public String getUrl() {
        if (_url != null) {
            // A stored value without either scheme prefix gets the http prefix put in front, so a
            // bare host name becomes an http URL. Values that already start with http or https
            // pass through unchanged, and null stays null.
            if (!_url.startsWith(MyApplication.getApp().getString(R.string.http_colon_slash_slash)) &&
                    !_url.startsWith(MyApplication.getApp().getString(R.string.https_colon_slash_slash))) {
                return MyApplication.getApp().getString(R.string.http_colon_slash_slash) + _url;
            } else {
                return _url;
            }
        }
        return _url;
    }

    public ParkType getParkType() {
        return _parkType;
    }

    public AdvertiserPackage getAdvertiserPackage() {
        return _advertiser_package;
    }

    /**
     * Requires a non-null rating, because a null _facilitiesRating throws on unboxing; test
     * hasFacilitiesRating first.
     */
    public String getFacilitiesRatingAsString() {
        // Here we will check to see if we have a float number that does NOT need a decimal place
        // to be displayed.
        if (_facilitiesRating == Math.round(_facilitiesRating)) {
            return String.format(MyApplication.getApp().getString(R.string.string_format_float_zero), _facilitiesRating);
        } else { // keep the decimal place
            return String.format(MyApplication.getApp().getString(R.string.string_format_float_one), _facilitiesRating);
        }
    }

    public String getAppealRatingAsString() {
        // Uses the same whole-number test as the facilities rating: 8.0 matches its rounded value
        // 8 and 8.5 does not. A null _appealRating throws on unboxing, so test hasAppealRating
        // first.
        if (_appealRating == Math.round(_appealRating)) {
            return String.format(MyApplication.getApp().getString(R.string.string_format_float_zero), _appealRating);
        } else {
            return String.format(MyApplication.getApp().getString(R.string.string_format_float_one), _appealRating);
        }
    }

    public Float getFacilitiesRating() {
        return _facilitiesRating;
    }

    public Float getRestroomRating() {
        return _restroomRating;
    }

    public Float getAppealRating() {
        return _appealRating;
    }

    public String getSeason() {
        // Unboxes _openAllYear, so it must be set before this call or the call throws. When it is
        // true, the resource text is returned in place of whatever _season holds.
        if (_openAllYear) {
            return MyApplication.getApp().getString(R.string.get_season_return_open_all_year);
        }
        return _season;
    }

    public Boolean getOffersAvailable() {
        return _offersAvailable;
    }

    public void setOffersAvailable(Boolean offersAvailable) {
        this._offersAvailable = offersAvailable;
    }

    public Location getLocation() {
        // Builds a new Location on each call, with an empty provider name and only this
        // campground's coordinates.
        Location location = new Location("");
        location.setLatitude(this.getLatitude());
        location.setLongitude(this.getLongitude());
        return location;
    }

    public void setParkTypeName(String parkTypeName) {
        this._parkTypeName = parkTypeName;
    }

    public String getParkTypeName() {
        return this._parkTypeName;
    }

    public double getDistanceToCampground(Location gpsLocation) {
        // A null location gives 0, the same value as standing on the campground, so callers cannot
        // tell the two cases apart by the result.
        if (gpsLocation == null) {
            return 0;
        }

        // Divides the meter distance by METERS_IN_MILE and passes the result with 1 to
        // DecimalUtils.round; for example 16093.44 meters becomes 10.0 miles.
        return DecimalUtils.round(getLocation().distanceTo(gpsLocation) / METERS_IN_MILE,1);
    }

    public Integer getId() {
        return _id;
    }

    public void setId(Integer id) {
        this._id = id;
    }

    public ArrayList<ParkFeature> getParkFeatures() {
        return _parkFeatures;
    }

    public void setParkFeatures(ArrayList<ParkFeature> parkFeatures) {
        this._parkFeatures = parkFeatures;
    }

    public void setPhotos(CampgroundPhoto[] photos) {
        // Stores the caller's array as is, and getPhotos returns that same array.
        _photos = photos;
    }

    public void setAdvertiserPackage(AdvertiserPackage advertiserPackage) {
        _advertiser_package = advertiserPackage;
    }

    public void setParkType(ParkType parkType) {
        _parkType = parkType;
    }

    public void setLatitude(double latitude) {
        _latitude = latitude;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }

    public void setLongitude(double longitude) {
        _longitude = longitude;
    }

    public boolean getFiftyAmps() {
        // Reads the amps text: "30/50" contains "50" and gives true, while "30" gives false. A
        // null _amps throws here.
        return _amps.contains("50");
    }

    public void setFiftyAmps(boolean flag) {
        _fiftyAmps = flag;
    }

    public void setFacilitiesRating(float rating) {
        _facilitiesRating = rating;
    }

    @NonNull
    public Boolean getFrontOfLine() {
        // A null flag reads as false, which keeps the @NonNull promise on the return value.
        if (_frontOfLine == null) {
            return false;
        }
        return _frontOfLine;
    }

    public void setFrontOfLine(Boolean frontOfLine) {
        this._frontOfLine = frontOfLine;
    }

    public void setRestroomRating(String restroomRating) {
        // Null is treated as empty text, which has no digit, so it takes the zero-rating branch
        // and stores an empty string.
        if (restroomRating == null) {
            restroomRating = "";
        }
        if (restroomRating.matches(".*\\d+.*")) { // If there is a number in the restroom rating, assume a rating was given.
            // The whole text goes to Float.valueOf, so text with a digit must be a plain number
            // such as "8.5". Text like "8 of 10" contains a digit but throws NumberFormatException
            // here.
            _restroomRating = Float.valueOf(restroomRating);
            // keep a copy of the text as given as well
            _RestroomRatingString = restroomRating;
        } else {
            // Without a digit the numeric rating is 0, not null, so hasRestroomRating returns true
            // after any call to this setter.
            _restroomRating = 0f;
            _RestroomRatingString = restroomRating;
        }
    }

    public int getFeatured() {
        return _featured;
    }

    public void setFeatured(int flag) {
        _featured = flag;
    }

    public void setAppealRating(float rating) {
        _appealRating = rating;
    }

    public int getGseCampgroundId() {
        return _gseCampgroundId;
    }

    public void setGseCampgroundId(int id) {
        _gseCampgroundId = id;
    }

    public int getSites() {
        return _sites;
    }

    public void setSites(int sites) {
        _sites = sites;
    }

    public int getFullHookups() {
        return _fullHookups;
    }

    public void setFullHookups(int fullHookups) {
        _fullHookups = fullHookups;
    }

    public int getWaterSites() {
        return _waterSites;
    }

    public void setWaterSites(int waterSites) {
        _waterSites = waterSites;
    }

    public int getElectricSites() {
        return _electricSites;
    }

    public void setElectricSites(int electricSites) {
        _electricSites = electricSites;
    }

    public int getSewerSites() {
        return _sewerSites;
    }

    public void setSewerSites(int sewerSites) {
        _sewerSites = sewerSites;
    }

    public int getCountPullthrus() {
        return _CountPullthrus;
    }

    public void setCountPullthrus(int countPullthrus) {
        _CountPullthrus = countPullthrus;
    }

    public int getSortOrder() {
        return _sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        _sortOrder = sortOrder;
    }

    public int getTotalSpaces() {
        return _totalSpaces;
    }

    public void setTotalSpaces(int totalSpaces) {
        _totalSpaces = totalSpaces;
    }

    public int getPavedSites() {
        return _pavedSites;
    }

    public void setPavedSites(int pavedSites) {
        _pavedSites = pavedSites;
    }

    public int getAllweatherSites() {
        return _allweatherSites;
    }

    public void setAllweatherSites(int allweatherSites) {
        _allweatherSites = allweatherSites;
    }

    public int getGravelSites() {
        return _gravelSites;
    }

    public void setGravelSites(int gravelSites) {
        _gravelSites = gravelSites;
    }

    public int getGrassSites() {
        return _grassSites;
    }

    public void setGrassSites(int grassSites) {
        _grassSites = grassSites;
    }

    public int getDirtSites() {
        return _dirtSites;
    }

    public void setDirtSites(int dirtSites) {
        _dirtSites = dirtSites;
    }

    public int getNoHookups() {
        return _noHookups;
    }

    public void setNoHookups(int noHookups) {
        _noHookups = noHookups;
    }

    public int getMaxStay() {
        return _maxStay;
    }

    public void setMaxStay(int maxStay) {
        _maxStay = maxStay;
    }

    public int getTentOnlySites() {
        return _tentOnlySites;
    }

    public void setTentOnlySites(int tentOnlySites) {
        _tentOnlySites = tentOnlySites;
    }

    public String getPetsPolicy() {
        return _petsPolicy;
    }

    public void setPetsPolicy(String petsPolicy) {
        _petsPolicy = petsPolicy;
    }

    public String getSectionCode() {
        return _sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        _sectionCode = sectionCode;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getLogo() {
        return _logo;
    }

    public void setLogo(String logo) {
        _logo = logo;
    }

    public String getAddress() {
        return _address;
    }

    /**
     * When the street address is null or empty, the coordinates from getLatLongAsString stand in
     * for it, so the result always has a first part before city, state and zip.
     */
    public String getFulladdress() {
        String address = _address;
        if (Strings.isNullOrEmpty(address)) {
            address = getLatLongAsString();
        }
        // The resource format receives address, city, state and zip in that order; a null city,
        // state or zip is printed by String.format as the text null.
        return String.format(MyApplication.getApp().getString(R.string.full_address_format_string),
                address, _city, _state, _zip);
    }

    public void setAddress(String address) {
        _address = address;
    }

    public String getCity() {
        return _city;
    }

    public void setCity(String city) {
        _city = city;
    }

    public String getState() {
        return _state;
    }

    public void setState(String state) {
        _state = state;
    }

    /**
     * Finds the stored abbreviation in one resource array and reads the same index from the names
     * array, so both arrays must list the states in the same order. An abbreviation that is not in
     * the array gives index -1, and the array read then throws.
     */
    public String getStateLongForm() {
        Resources resources = MyApplication.getApp().getResources();
        String[] ARRAY_STATE_ABREV = resources.getStringArray(R.array.state_abv_array);
        String[] ARRAY_STATE_LONG = resources.getStringArray(R.array.state_names_array);
        int index = Arrays.asList(ARRAY_STATE_ABREV).indexOf(getState());
        return StringUtils.capAllFirstLetters(ARRAY_STATE_LONG[index]);
    }

    public String getZip() {
        return _zip;
    }

    public void setZip(String zip) {
        _zip = zip;
    }

    public String getPhone() {
        return _phone;
    }

    public void setPhone(String phone) {
        _phone = phone;
    }

    public String getWxLPullthrus() {
        return _WxLPullthrus;
    }

    public void setWxLPullthrus(String WxLPullthrus) {
        _WxLPullthrus = WxLPullthrus;
    }

    public String getWxLBackins() {
        return _WxLBackins;
    }

    public void setWxLBackins(String WxLBackins) {
        _WxLBackins = WxLBackins;
    }

    public String getSideBySideHookups() {
        return _sideBySideHookups;
    }

    public void setSideBySideHookups(String sideBySideHookups) {
        _sideBySideHookups = sideBySideHookups;
    }

    public void setSeason(String season) {
        _season = season;
    }

    public String getRates() {
        return _rates;
    }

    public void setRates(String rates) {
        _rates = rates;
    }

    public Integer getElevation() {
        return _elevation;
    }

    /**
     * Takes an int, so once this runs the boxed field is never null; getElevation returns null
     * only before any call.
     */
    public void setElevation(int elevation) {
        _elevation = elevation;
    }

    public String getHours() {
        return _hours;
    }

    public void setHours(String hours) {
        _hours = hours;
    }

    public String getAttractionDescription() {
        return _attractionDescription;
    }

    public void setAttractionDescription(String attractionDescription) {
        _attractionDescription = attractionDescription;
    }

    public String getYellowHighlightHeader() {
        return _yellowHighlightHeader;
    }

    public void setYellowHighlightHeader(String yellowHighlightHeader) {
        _yellowHighlightHeader = yellowHighlightHeader;
    }

    public String getYellowHighlightBody() {
        return _yellowHighlightBody;
    }

    public void setYellowHighlightBody(String yellowHighlightBody) {
        _yellowHighlightBody = yellowHighlightBody;
    }

    public String getVisualTourUrl() {
        return _visualTourUrl;
    }

    public void setVisualTourUrl(String visualTourUrl) {
        _visualTourUrl = visualTourUrl;
    }

    public void setUrl(String url) {
        _url = url;
    }

    public String getEmail() {
        return _email;
    }

    public void setEmail(String email) {
        _email = email;
    }

    public String getNonratedCode() {
        return _nonratedCode;
    }

    public void setNonratedCode(String nonratedCode) {
        _nonratedCode = nonratedCode;
    }

    public String getRoadCondition() {
        return _roadCondition;
    }

    public void setRoadCondition(String roadCondition) {
        _roadCondition = roadCondition;
    }

    public String getRoadType() {
        return _roadType;
    }

    public void setRoadType(String roadType) {
        _roadType = roadType;
    }

    public String getShadedSites() {
        return _shadedSites;
    }

    public void setShadedSites(String shadedSites) {
        _shadedSites = shadedSites;
    }

    public String getParkMapUrl() {
        return _parkMapUrl;
    }

    public void setParkMapUrl(String parkMapUrl) {
        _parkMapUrl = parkMapUrl;
    }

    public String getLotsForSaleUrl() {
        return _lotsForSaleUrl;
    }

    public void setLotsForSaleUrl(String lotsForSaleUrl) {
        _lotsForSaleUrl = lotsForSaleUrl;
    }

    public String getSeeDoUrl() {
        return _seeDoUrl;
    }

    public void setSeeDoUrl(String seeDoUrl) {
        _seeDoUrl = seeDoUrl;
    }

    public String getParkModelUrl() {
        return _parkModelUrl;
    }

    public void setParkModelUrl(String parkModelUrl) {
        _parkModelUrl = parkModelUrl;
    }

    public String getParkReservationUrl() {
        return _parkReservationUrl;
    }

    public void setParkReservationUrl(String parkReservationUrl) {
        _parkReservationUrl = parkReservationUrl;
    }

    public String getEventsUrl() {
        return _eventsUrl;
    }

    public void setEventsUrl(String eventsUrl) {
        _eventsUrl = eventsUrl;
    }

    public String getBodyOfWaterName() {
        return _bodyOfWaterName;
    }

    public void setBodyOfWaterName(String bodyOfWaterName) {
        _bodyOfWaterName = bodyOfWaterName;
    }

    public String getBodyOfWaterType() {
        return _bodyOfWaterType;
    }

    public void setBodyOfWaterType(String bodyOfWaterType) {
        _bodyOfWaterType = bodyOfWaterType;
    }

    public String getInternet() {
        return _internet;
    }

    public void setInternet(String internet) {
        _internet = internet;
    }

    public String getTentsPolicy() {
        return _tentsPolicy;
    }

    public void setTentsPolicy(String tentsPolicy) {
        _tentsPolicy = tentsPolicy;
    }

    public String getAmps() {
        return _amps;
    }

    public void setAmps(String amps) {
        _amps = amps;
    }

    public String getAdultFee() {
        return _adultFee;
    }

    public void setAdultFee(String adultFee) {
        _adultFee = adultFee;
    }

    public Boolean getStarRating() {
        return _starRating;
    }

    public void setStarRating(Boolean starRating) {
        _starRating = starRating;
    }

    public Boolean getOpenAllYear() {
        return _openAllYear;
    }

    public void setOpenAllYear(Boolean openAllYear) {
        _openAllYear = openAllYear;
    }

    public Boolean getRentalAdvertiser() {
        return _rentalAdvertiser;
    }

    public void setRentalAdvertiser(Boolean rentalAdvertiser) {
        _rentalAdvertiser = rentalAdvertiser;
    }

    public Boolean getPamperedPets() {
        return _pamperedPets;
    }

    public void setPamperedPets(Boolean pamperedPets) {
        _pamperedPets = pamperedPets;
    }

    public Boolean getSwimming() {
        return _swimming;
    }

    public void setSwimming(Boolean swimming) {
        _swimming = swimming;
    }

    public Boolean getBigRigSites() {
        return _bigRigSites;
    }

    public void setBigRigSites(Boolean bigRigSites) {
        _bigRigSites = bigRigSites;
    }

    public Boolean getSeasonalAdvertiser() {
        return _seasonalAdvertiser;
    }

    public void setSeasonalAdvertiser(Boolean seasonalAdvertiser) {
        _seasonalAdvertiser = seasonalAdvertiser;
    }

    /**
     * True once setFacilitiesRating has run, since its float argument is boxed into a non-null
     * value; getFacilitiesRatingAsString needs this to be true.
     */
    public boolean hasFacilitiesRating() {
        return this._facilitiesRating != null;
    }

    /**
     * True after any setRestroomRating call, because that setter always stores a number, using 0
     * when the text has no digit.
     */
    public boolean hasRestroomRating() {
        return this._restroomRating != null;
    }

    /**
     * True once setAppealRating has run; getAppealRatingAsString needs this to be true.
     */
    public boolean hasAppealRating() {
        return this._appealRating != null;
    }

    /**
     * False until setStarRating is called with a non-null value.
     */
    public boolean hasStarRating() {
        return this._starRating != null;
    }

    public SpecialProperties getSpecialProperties() {
        return _specialProperties;
    }

    public void setSpecialProperties(SpecialProperties specialProperties) {
        _specialProperties = specialProperties;
    }

    public CampgroundPhoto get_thumbnail() {
        return _thumbnail;
    }

    public void set_thumbnail(CampgroundPhoto thumbnail) {
        this._thumbnail = thumbnail;
    }

    public Boolean getIsFavorited() {
        return _isFavorited;
    }

    public void setIsFavorited(Boolean isFavorited) {
        _isFavorited = isFavorited;
    }

    public String get_RestroomRatingString() {
        return _RestroomRatingString;
    }

    /**
     * Replaces only the raw text; the parsed _restroomRating keeps whatever setRestroomRating
     * stored.
     */
    public void set_RestroomRatingString(String _RestroomRatingString) {
        this._RestroomRatingString = _RestroomRatingString;
    }

    public String getLatLongAsString(){
        // Locale.US fixes the decimal point, and each value is printed to two places with grouping
        // on, so 35.12345 and -106.6 give "35.12, -106.60".
        return String.format(Locale.US,"%1$,.2f, %2$,.2f",_latitude,_longitude);
    }

    //</editor-fold>
}
