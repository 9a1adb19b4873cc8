/*
 * Adds a public, settable Context to SearchView's query listener, leaving both callbacks abstract.
 */
package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.support.v7.widget.SearchView;

public abstract class ContextQueryTextListener implements SearchView.OnQueryTextListener
{
    public Context context;
}
