/*
 * Holds how search results are sorted, which filters apply and which park types to show; the
 * filter and park type arrays may be null.
 */
package com.drarerel.gscamping.Data;

public class SearchCriteria
{
    /**
     * Shared default with Featured sorting and both arrays null; the setters can still change this
     * instance, and any change is seen by all code that reads it.
     */
    public static final SearchCriteria DEFAULT_CRITERIA = new SearchCriteria(SortBy.Featured, null, null);

    public SearchCriteria()
    {

    }

    public SearchCriteria(SortBy sortBy, Filter[] filterBy, ParkType[] viewOnly)
    {
        this._sortBy = sortBy;
        this._filterBy = filterBy;
        this._viewOnly = viewOnly;
    }

    public SortBy getSortBy()
    {
        return _sortBy;
    }
    public Filter[] getFilterBy()
    {
        return _filterBy;
    }
    public ParkType[] getViewOnly()
    {
        return _viewOnly;
    }
    public void setSortBy(SortBy sortBy)
    {
        this._sortBy = sortBy;
    }
    public void setFilterBy(Filter[] filterBy)
    {
        this._filterBy = filterBy;
    }
    public void setViewOnly(ParkType[] viewOnly)
    {
        this._viewOnly = viewOnly;
    }

    @Override
    public String toString()
    {
        // Appends the hash codes of the sort value and both arrays as decimal digits to the
        // default identity-based string, using 0 for each missing part. Both the base string and
        // array hash codes depend on object identity, so two criteria with equal contents give
        // different strings.
        int sortByHash = 0;
        int filterByHash = 0;
        int viewOnlyHash = 0;

        if (_sortBy != null)
        {
            sortByHash = _sortBy.hashCode();
        }
        if (_filterBy != null)
        {
            filterByHash = _filterBy.hashCode();
        }
        if (_viewOnly != null)
        {
            viewOnlyHash = _viewOnly.hashCode();
        }

        return super.toString() + sortByHash + filterByHash + viewOnlyHash;
    }

    private SortBy _sortBy;
    private Filter[] _filterBy;
    private ParkType[] _viewOnly;
}
