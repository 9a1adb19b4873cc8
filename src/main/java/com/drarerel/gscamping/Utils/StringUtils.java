package com.drarerel.gscamping.Utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Upper-cases the first letter of each space-separated word and lower-cases the rest, so
     * "NEW YORK" becomes "New York".
     */
    public static String capAllFirstLetters(String s) {
        StringBuilder sb = new StringBuilder();
        for (String word : s.toLowerCase().split(" ")) {
            if (sb.length() > 0)
                sb.append(" ");
            if (!word.isEmpty())
                sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }
}
