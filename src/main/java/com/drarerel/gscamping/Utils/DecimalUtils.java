package com.drarerel.gscamping.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public class DecimalUtils {

    /**
     * Rounds half up to the given number of decimal places, e.g. round(9.96, 1) is 10.0.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
