package com.belravel.common.android.fragment;

import androidx.fragment.app.Fragment;

/**
 * A plain app fragment that reports analytics names (none by default).
 */
public class YinzFragment extends Fragment {

    public String getAnalyticsMajorString() {
        return null;
    }

    public String getAnalyticsMinorString() {
        return null;
    }
}
