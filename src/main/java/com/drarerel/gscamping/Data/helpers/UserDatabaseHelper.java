/*
 * Opens a user database through DataBaseHelper's copy and backup logic, with no search table to
 * build.
 */
package com.drarerel.gscamping.Data.helpers;

import android.content.Context;

public class UserDatabaseHelper extends DataBaseHelper {

    public UserDatabaseHelper(Context context, String db_name) {
        super(context, db_name);
    }

    @Override
    public void createFtsTable() {

    }
}
