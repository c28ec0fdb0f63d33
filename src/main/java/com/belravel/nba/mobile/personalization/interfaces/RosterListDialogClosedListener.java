package com.belravel.nba.mobile.personalization.interfaces;

import android.content.DialogInterface;

/** A host told when the favorite-player picker (RosterListDialogFragment) is dismissed. */
public interface RosterListDialogClosedListener {
    void handleDialogClose(DialogInterface dialog);
}
