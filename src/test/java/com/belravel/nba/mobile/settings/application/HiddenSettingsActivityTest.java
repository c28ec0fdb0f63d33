/*
 * Checks preview mode: turning on the hidden settings switch sets the static isInPreviewMode flag,
 * posts one InPreviewEvent with inPreview true on RxBus, and stores the choice so initPreviewMode
 * restores it on the next start.
 */
package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class HiddenSettingsActivityTest {

    @Test
    public void previewModeIsTurnedOnAnnouncedAndKeptForTheNextStart() {
        // initPreviewMode sets the flag from the stored state; nothing is stored yet, so it stays
        // false.
        HiddenSettingsActivity.initPreviewMode(RuntimeEnvironment.getApplication());
        assertFalse(HiddenSettingsActivity.isInPreviewMode);
        final List<InPreviewEvent> events = new ArrayList<>();
        // The listener is registered before the switch changes so the event is caught, and it is
        // unsubscribed right after so it does not outlive the test.
        Subscription subscription = RxBus.getInstance().register(InPreviewEvent.class, events::add);

        HiddenSettingsActivity activity = Robolectric.buildActivity(HiddenSettingsActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.hidden_settings_preview_mode)).setChecked(true);
        subscription.unsubscribe();

        assertTrue(HiddenSettingsActivity.isInPreviewMode);
        assertEquals(1, events.size());
        assertTrue(events.get(0).inPreview);
        // The flag is reset before calling initPreviewMode again, so the true it then holds must
        // come from the stored choice and not from the switch's earlier write.
        HiddenSettingsActivity.isInPreviewMode = false;
        HiddenSettingsActivity.initPreviewMode(RuntimeEnvironment.getApplication());
        assertTrue(HiddenSettingsActivity.isInPreviewMode);
        HiddenSettingsActivity.isInPreviewMode = false; // static: later tests in this process load live content
    }
}
