package com.drarerel.gscamping.Fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.drarerel.gscamping.R;

/**
 * Dialog fragment that fills the screen: the app's own (non-floating) theme without a title.
 */
public abstract class FullScreenDialogBase extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }
}
