package com.drarerel.gscamping.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date display for notes.
 */
public class DateUtils {

    /**
     * E.g. "Mar 5, 2015 3:07 PM".
     */
    public static String dateAsString(Date date) {
        return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(date);
    }
}
