package com.drarerel.gscamping.Data;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Offer data is held as strings. Start and expiration dates are stored as yyyy-MM-dd text and
 * parsed only when asked for.
 */
public class CampgroundOffer {
    //<editor-fold desc="Variables">
    private String _offer_grabber;
    private String _offer_id;
    private String _expiration;
    private String _terms;
    private String _details;
    private String _offer_details;
    private String _offer_name;
    private String _offer_code;
    private String _startDate;

    //</editor-fold>

    //<editor-fold desc="Accessors">
    //region offer grabber
    public String getOfferGrabber() {
        return _offer_grabber;
    }

    public void setOfferGrabber(String _offer_grabber) {
        this._offer_grabber = _offer_grabber;
    }
    //endregion

    //region offer id
    public String getOfferId() {
        return _offer_id;
    }

    public void setOfferId(String offerId) {
        _offer_id = offerId;
    }
    //endregion

    //region expiration
    public String getExpiration() {
        return this._expiration;
    }

    public Date getExpirationAsDate() {
        return parseDate(getExpiration());
    }

    /**
     * Returns null when the text is missing or does not match yyyy-MM-dd. A new formatter is made
     * on each call because SimpleDateFormat instances are not thread-safe.
     */
    @Nullable
    private Date parseDate(String dateText) {
        if (dateText == null) return null;
        // Uses the device's default locale and time zone, so the parsed Date is midnight local
        // time.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdfDate.parse(dateText);
        } catch (ParseException e) {
            return null;
        }
    }

    public Date getStartDateAsDate() {
        return parseDate(_startDate);
    }

    /**
     * Re-parses both stored dates and rewrites them as MM-dd-yyyy joined by " - ", with the start
     * date first. A date that is missing or does not parse is left blank.
     */
    public String getOfferValidFrom() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd-yyyy");
        Date start = getStartDateAsDate();
        Date stop = getExpirationAsDate();
        String startDate = start == null ? "" : sdfDate.format(start);
        String stopDate = stop == null ? "" : sdfDate.format(stop);
        return String.format(Locale.US, "%s - %s",startDate,stopDate);
    }

    public void setExpiration(String expiration) {
        this._expiration = expiration;
    }
    //endregion

    //region terms
    public String getTerms() {
        return this._terms;
    }

    public void setTerms(String terms) {
        this._terms = terms;
    }
    //endregion

    //region details
    public String getDetails() {
        return this._details;
    }

    public String getOfferDetails() {
        return this._offer_details;
    }

    public void setDetails(String details) {
        this._details = details;
    }

    public String getOfferName() {
        return this._offer_name;
    }

    public void setOfferDetails(String offer_details) {
        this._offer_details = offer_details;
    }

    public void setOfferName(String offer_name) {
        this._offer_name = offer_name;
    }
    //endregion

    //region offer code
    public String getOfferCode() {
        return this._offer_code;
    }

    public void setOfferCode(String offer_code) {
        this._offer_code = offer_code;
    }
    //endregion

    public String getStartDate() {
        return _startDate;
    }

    public void setStartDate(String startDate) {
        this._startDate = startDate;
    }

    //</editor-fold>
}
