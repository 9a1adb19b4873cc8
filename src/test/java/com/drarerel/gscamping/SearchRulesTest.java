/*
 * Pins down, case by case, the selection arguments SearchTerm builds from typed text, and the
 * recent-search list DataAccess keeps. With the city flag set, each case expects two strings: the
 * same terms in upper and in lower case. A trailing full state name there becomes a state: term
 * ahead of the city prefixes. With the flag cleared, the expected result is a single lower-case
 * string.
 */
package com.drarerel.gscamping;

import com.drarerel.gscamping.Data.DataAccess;
import com.drarerel.gscamping.Data.SearchTerm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    /**
     * The typed text doubles as the assertion message, so a failure names its input.
     */
    private static void args(String typed, boolean city, String... expected) {
        assertArrayEquals(typed, expected, new SearchTerm(typed, city).getSelectionArguments());
    }

    @Test
    public void singleWordsMatchCityPrefixesStateNamesOrNamePrefix() {
        // Surrounding spaces are trimmed, and a word that names no state becomes a city prefix.
        args(" Spri ", true, "city:spri*", "city:SPRI*");
        args("Texas", true, "state:TX", "state:tx");
        // A prefix of a state name maps to that state, like the full name.
        args("tex", true, "state:TX", "state:tx");
        // A name search gives one lower-case string with a star after the last word only and a
        // trailing space.
        args("Spring Cr", false, "spring cr* ");
    }

    @Test
    public void twoWordsSplitOffAStateOnlyWhenTheLastWordsNameIt() {
        args("Spring Texas", true, "state:TX city:SPRING*", "state:tx city:spring*");
        args("spring texas", true, "state:TX city:SPRING*", "state:tx city:spring*");
        // A leading state name is not split off; both words stay city prefixes.
        args("Colorado Springs", true, "city:colorado* springs*", "city:COLORADO* SPRINGS*");
        args("Santa Fe New Mexico", true, "state:NM city:SANTA* FE*", "state:nm city:santa* fe*");
        // The two-word state at the end is taken whole, so Charleston alone is the city.
        args("Charleston West Virginia", true, "state:WV city:CHARLESTON*", "state:wv city:charleston*");
        args("Washington District of Columbia", true, "state:DC city:WASHINGTON*", "state:dc city:washington*");
        args("Fort Kansas", true, "city:fort* kansas*", "city:FORT* KANSAS*");
        // ft. becomes fort.
        args("ft. Worth", true, "city:fort* worth*", "city:FORT* WORTH*");
    }

    @Test
    public void stateAbbreviationsStayPartOfTheCityTerms() {
        // A state abbreviation after a comma is not split off; it stays a city prefix.
        args("Austin, TX", true, "city:austin* tx*", "city:AUSTIN* TX*");
        args("Colorado Springs, CO", true, "city:colorado* springs* co*", "city:COLORADO* SPRINGS* CO*");
        args("MO", true, "city:mo*", "city:MO*");
    }

    @Test
    public void recentSearchesAreDistinctNewestFirstAtMostFiveAndKeepQuotes() throws Exception {
        // Each search is logged more than a second after the one before.
        DataAccess dao = new DataAccess(Phone.prepare());
        String[] typed = {"Spring, TX", "Denver, CO", "O'Brien's Camp | 120", "Austin, TX", "Branson, MO",
                "Houston, TX", "Spring, TX"};
        for (String t : typed) {
            dao.logRecentSearch(t);
            Thread.sleep(1001);
        }
        List<String> recent = dao.getRecentSearches();
        // Seven logs hold six distinct texts. The repeated Spring, TX moves to the top, Denver, CO
        // falls off as the oldest beyond five, and the quote and bar survive intact.
        assertEquals(Arrays.asList("Spring, TX", "Houston, TX", "Branson, MO", "Austin, TX",
                "O'Brien's Camp | 120"), recent);
    }
}
