// Stand-in for the Google Maps Android SDK's MapsInitializer: nothing needs setting up for this map.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
