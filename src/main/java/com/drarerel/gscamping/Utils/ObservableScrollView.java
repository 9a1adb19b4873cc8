package com.drarerel.gscamping.Utils;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The ScrollView type that ScrollViewListener reports on.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }
}
