package com.drarerel.gscamping.Data;

import android.util.Log;

import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.CityStateUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class parses a user inputed search term and determines if it is a city Search. If the term is a City search
 * the state in the search term is parsed out so the data can be searched more effectively. An asterick is added
 * after each city word so partial city names match.
 */
public class SearchTerm
{
    private final String TAG = "Search Term";
    private boolean isCityStateSearch;
    private String searchTerms;
    private String cityTerm;
    private String stateTerm;

    /**
     * Processing runs in the constructor. A null term throws at trim().
     */
    public SearchTerm(String term, boolean isCityStateSearch)
    {
        this.isCityStateSearch = isCityStateSearch;
        this.searchTerms = term;
        this.cityTerm = "";
        this.stateTerm = "";
        processSearchTerms();
    }

    /*
        This method processes the searched string. For a city search it splits off a state abbreviation or state
        name into the state term and adds an asterick after each remaining word of the city term. Otherwise an
        asterick is added to the whole search string.
     */
    private void processSearchTerms()
    {
        searchTerms = searchTerms.trim();
        // Commas become spaces so that "Austin, TX" splits into "Austin" and "TX".
        searchTerms = searchTerms.replace(",", " ");
        if(isCityStateSearch)
        {
            searchTerms = createAltCityNameString(searchTerms);
        }
        // An empty term splits into one empty string, not an empty array.
        String[] terms = searchTerms.split("\\s+");
        if(isCityStateSearch)
        {
            // This call may set stateTerm as a side effect and returns only the words left for the
            // city.
            List<String> checkedCitiesTerms = checkForStateAbbrv(terms);
            for(String city : checkedCitiesTerms)
            {
                // A trailing asterisk on each word allows prefix matches, e.g. "san ant" becomes
                // "san* ant*".
                String term = city + "* ";
                // Single quotes are doubled so the term can sit inside a quoted literal.
                term = term.replace("'", "''");
                cityTerm = cityTerm.concat(term);
            }
            cityTerm = cityTerm.trim();
            stateTerm = stateTerm.trim();

        }
        else
        {
            // A non-city search gets one asterisk for the whole string and keeps a trailing space,
            // e.g. "lake tahoe* ".
            searchTerms = searchTerms.concat("* ");
        }
    }

    /**
     * Works on a reversed copy so that index 0 is the last word. The words it returns are back in
     * their original order.
     */
    private List<String> checkForStateAbbrv(String[] terms)
    {
        List<String> theWords = Lists.newArrayList(terms);
        List<String> checkList = Lists.newArrayList(terms);
        Collections.reverse(checkList);
        try
        {
            Map<String, String> dictionary = CityStateUtils.getCityStateDictionary();
            String lastWord = checkList.get(0);
            String nextToLastWord = "";
            if (checkList.size() > 1)
            {
                nextToLastWord = checkList.get(1);
            }

            /* if the last word is too small and the string has more than one word in it then
             the last word is probably part of the city name return the list unchanged */
            if (lastWord.length() < 3 && terms.length > 1)
            {
                return theWords;
            }
            // Three-word state names are checked before any two-word or one-word match.
            String tripleWordState = tripleEdgeCase(terms);
            if(!tripleWordState.isEmpty())
            {
                this.stateTerm = tripleWordState;
                checkList.remove(0);
                checkList.remove(0);
                checkList.remove(0);
                Collections.reverse(checkList);
                return checkList;
            }

            // A preceding "fort" or "saint" means the last word belongs to the city name, so no
            // state is split off.
            if(nextToLastWord.equalsIgnoreCase("fort") || nextToLastWord.equalsIgnoreCase("saint"))
            {
                Collections.reverse(checkList);
                return checkList;
            }

            /*
            check to see if we have works in our string list that match the state dictionary
             */
            if (!nextToLastWord.isEmpty())
            {
                // The first key that passes wins, so the result depends on the map's iteration
                // order.
                for (String key : dictionary.keySet())
				{
                    //checks to see if our state Dictionary contains our next to last and last word str
                    //use to catch multiple word state names
                    String twoWords = nextToLastWord.toLowerCase() + " " + lastWord.toLowerCase();
                    if (twoWords.contains(key) || twoWords.equals(key) || key.contains(twoWords))
					{
						// A match is kept only when the key equals the last word or the key
						// contains both words.
						if ((!lastWord.equalsIgnoreCase(key) && !key.contains(twoWords)))
						{
                            /*
                            if the last word is not the key or the key is not part of the two words but we got a
                            match than they must be part of the city name. return the list unchanged
                             */
                            Collections.reverse(checkList);
                            return checkList;
                        }
                            //edge case for Virginia and West Virginia
                            if (key.equals("virginia") && twoWords.equals("west virginia"))
                            {
                                // if my two words equal West Virginia and the key Virginia. Don't want to
                                // grab Virginia when we really want West Virginia.
                                continue;
                            }
                            // stateTerm takes the dictionary value, not the key.
                            this.stateTerm = dictionary.get(key);
                            checkList.remove(0);
                            // A two-word key such as "new mexico" uses up both words.
                            if (key.split(" ").length == 2)
                            {
                                //if the key has two words then we used both words together and need
                                //to remove both of them from the word list
                                checkList.remove(0);
                            }
                            Collections.reverse(checkList);
                            return checkList;
                        }
                    }
                }

            /*
            search our state dictionary to determine if the final word is part of a state name
             */
            if (lastWord.length() > 2)
            {
                // This is a substring match, so "tex" matches a key "texas", and a short word can
                // match the first of several keys.
                for (String key : dictionary.keySet())
                {
                    if (key.contains(lastWord.toLowerCase()))
                    {
                        this.stateTerm = dictionary.get(key);
                        checkList.remove(0);
                        Collections.reverse(checkList);
                        return checkList;
                    }
                }
            }
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
            Log.d(TAG, "failed to get city State dictionary");
            return Lists.newArrayList(terms);

        }
        // No state matched, so every word counts as part of the city.
        Log.i(TAG, "No Matching State Found, Returning Search Terms");
        return Lists.newArrayList(terms);
    }
    /*
    Checks whether the last three words together form a key in the state dictionary.
     */
    private String tripleEdgeCase(String[] terms)
    {
        // The reversed list is read back from index 2 to 0, which restores the original order of
        // the last three words.
        List<String> checkTerms = Lists.newArrayList(terms);
        Collections.reverse(checkTerms);
        String check = "";
        try
        {
            Map<String, String> dictionary = CityStateUtils.getCityStateDictionary();

            // With fewer than three words, check stays empty.
            if (checkTerms.size() >= 3)
            {
                check = checkTerms.get(2) + " " + checkTerms.get(1) + " " + checkTerms.get(0);
                check = check.toLowerCase();
            }

            for (String key : dictionary.keySet())
            {
                // This is a case-insensitive match on the whole key. The dictionary value is
                // returned, and an empty string means no match or a failure.
                if (key.equalsIgnoreCase(check))
                {
                    return dictionary.get(key);
                }
            }
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
            Log.d(TAG, "failed to get city State dictionary");
            return "";
        }
        return "";
    }

    /*
        This method converts ft and ft. to fort and st and st. to saint.
     */
    private String createAltCityNameString(String term)
    {
        // Terms shorter than two characters are returned unchanged.
        if(term == null || term.length() < 2)
        {
            return term;
        }
        // Splitting on single spaces keeps empty items from doubled spaces. The later whitespace
        // split in processSearchTerms collapses them.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(term.split(" ")));
        StringBuilder sb = new StringBuilder();

        for(String word : items)
        {
            // Each word is compared case-insensitively with the string resources, and a match is
            // replaced by the full word.
            if(word.equalsIgnoreCase(MyApplication.getApp().getString(R.string.sanitize_string_for_fort_ft_period)))
            {
                sb.append(MyApplication.getApp().getString(R.string.sanitize_string_for_fort_fort)).append(" ");
            }
            else if(word.equalsIgnoreCase(MyApplication.getApp().getString(R.string.sanitize_string_for_fort_ft)))
            {
                sb.append(MyApplication.getApp().getString(R.string.sanitize_string_for_fort_fort)).append(" ");
            }
            else if(word.equalsIgnoreCase(MyApplication.getApp().getString(R.string.sanitize_string_for_saint_st_period)))
            {
                sb.append(MyApplication.getApp().getString(R.string.sanitize_string_for_saint_saint)).append(" ");
            }
            else if(word.equalsIgnoreCase(MyApplication.getApp().getString(R.string.sanitize_string_for_saint_st)))
            {
                sb.append(MyApplication.getApp().getString(R.string.sanitize_string_for_saint_saint)).append(" ");
            }

            else
            {
                sb.append(word).append(" ");
            }
        }

        // The trim drops the space appended after the last word.
        return sb.toString().trim();
    }

    /*
        This method creates a string array from any matching state and city terms in the search field, each in an
        upper case and a lower case form. If there was no state term then the city is searched in all states. If
        there is no city term and only a state term then we query by state only.
     */
    public String[] getSelectionArguments()
    {
        //search string city and state
        if(!cityTerm.isEmpty() && !stateTerm.isEmpty())
        {
            // Example: city "san* antonio*" and state "TX" give "state:TX city:SAN* ANTONIO*" and
            // "state:tx city:san* antonio*". The upper-case variant comes first here and for state
            // only, but second for city only.
            return new String[]{"state:" + stateTerm.toUpperCase() + " city:" + cityTerm.toUpperCase(),
                    "state:" + stateTerm.toLowerCase() + " city:" + cityTerm.toLowerCase()};
        }

        //search sting city only in all states. cityTerm has an asterick so will match names that start with cityTerm
        else if (!cityTerm.isEmpty())
        {
            return new String[]{"city:" + cityTerm.toLowerCase(), "city:" + cityTerm.toUpperCase()};
        }
        //search for search string by state only
        else if(!stateTerm.isEmpty())
        {
            return new String[]{"state:" + stateTerm.toUpperCase(), "state:" + stateTerm.toLowerCase()};
        }
        //cityTerm is blank and stateTerm is blank so just pass back the processed search terms
        return new String[] {searchTerms.toLowerCase()};
    }
}
