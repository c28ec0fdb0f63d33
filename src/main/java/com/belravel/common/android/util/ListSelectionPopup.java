package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * A dialog listing choices, the current one checked. Picking one closes it and hands the chosen
 * item to the listener together with the parent the caller passed (e.g. the button that opened it).
 */
public class ListSelectionPopup {

    public interface ListSelectionPopupListener {
        void onPopupListItemSelected(Object object, Object parent);
    }

    public static void popupList(Activity activity, final ArrayList<?> items, final String title, final int selectedIndex,
                                 final ListSelectionPopupListener listener, final Object parent) {
        final String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = String.valueOf(items.get(i));
        Popup.show(activity, new Popup.Builder() {
            public void build(AlertDialog.Builder b) {
                if (title != null) b.setTitle(title);
                b.setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onPopupListItemSelected(items.get(which), parent);
                    }
                });
            }
        });
    }
}
