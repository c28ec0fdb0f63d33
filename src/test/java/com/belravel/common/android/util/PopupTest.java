package com.belravel.common.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Test
    public void buttonsRunTheirActionAndPopupAndPopClosesTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean confirmed = new AtomicBoolean(), cancelled = new AtomicBoolean();

        // Shown from a worker thread, as the screens do after a download.
        Thread worker = new Thread(() -> Popup.actionPopup(activity, "Save", "Save the image?",
                () -> confirmed.set(true), "OK", () -> cancelled.set(true), "Cancel"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.get());
        assertFalse(cancelled.get());

        Popup.popupAndPop(activity, "Image Saved", "Saved.");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
