package com.drarerel.gscamping.Utils;

import android.content.res.Resources;

import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * State name and abbreviation lookups from the paired state resource arrays.
 */
public class CityStateUtils {

    /**
     * Maps each lower-case state name to its abbreviation, e.g. "new mexico" to "NM". Keys are
     * ordered shortest first, so a name such as "kansas" is met before "arkansas" which contains
     * it.
     */
    public static Map<String, String> getCityStateDictionary() {
        Resources resources = MyApplication.getApp().getResources();
        String[] abbreviations = resources.getStringArray(R.array.state_abv_array);
        String[] names = resources.getStringArray(R.array.state_names_array);

        Map<String, String> dictionary = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });
        for (int i = 0; i < names.length; i++) {
            dictionary.put(names[i].toLowerCase(), abbreviations[i].toUpperCase());
        }
        return dictionary;
    }
}
