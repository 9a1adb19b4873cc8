/*
 * A fixed set of left menu entries, each carrying its label text and a drawable id. The
 * declaration order of the constants is their ordinal order.
 */
package com.drarerel.gscamping;

/**
 * Rows of the left navigation menu: a label and an icon drawable id.
 */
public enum LeftNavItem {
    HOME("Home", android.R.drawable.ic_menu_myplaces),
    NEARBY("Nearby", android.R.drawable.ic_menu_mylocation),
    NOTES("My Notes", android.R.drawable.ic_menu_edit),
    ABOUT("About", android.R.drawable.ic_menu_info_details),
    JOIN("Join the Club", android.R.drawable.ic_menu_add),
    FACEBOOK("Facebook", android.R.drawable.ic_menu_share),
    UPDATE("Update", android.R.drawable.ic_popup_sync);

    public final String label;
    /**
     * These are android.R drawables, so the icons come from the platform and not from the app's
     * resources.
     */
    public final int drawable;

    LeftNavItem(String label, int drawable) {
        this.label = label;
        this.drawable = drawable;
    }
}
