package com.belravel.common.android.ui.menu;

import android.widget.FrameLayout;

import com.belravel.xfl.league.R;

/** A plain menu screen whose content is one frame (R.id.list): the host of a fragment that no screen of the app hosts. */
public class HostScreen extends YinzMenuActivity {
    @Override
    protected void populateViews() {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.list);
        setContentView(frame);
    }
}
