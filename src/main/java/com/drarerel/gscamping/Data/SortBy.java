/*
 * Sort orders a search can use; SearchCriteria's default uses Featured.
 */
package com.drarerel.gscamping.Data;

public enum SortBy
{
    Featured,
    Distance,
    Rating,
    Offers,
    Name
}
