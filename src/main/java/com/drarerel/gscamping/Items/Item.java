/*
 * Contract for a list row that builds its own view, filling a recycled view when given one or
 * inflating a new one.
 */
package com.drarerel.gscamping.Items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Item {
    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
