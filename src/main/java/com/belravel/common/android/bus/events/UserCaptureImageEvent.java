package com.belravel.common.android.bus.events;

import androidx.fragment.app.Fragment;

/** Posted when the user may now take a picture for the fragment that asked. */
public class UserCaptureImageEvent {
    public final Fragment fragment;

    public UserCaptureImageEvent(Fragment fragment) {
        this.fragment = fragment;
    }
}
