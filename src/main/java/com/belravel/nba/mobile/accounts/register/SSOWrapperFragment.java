/*
 * Puts a sign-in step in front of a host screen without a screen of its own. On its first creation
 * it builds the landing intent from the feature id in its arguments, marks it embedded, and starts
 * it for a result. When a result comes back under REQUEST_CODE_LANDING, whatever its code, the
 * fragment removes itself from its fragment manager.
 */
package com.belravel.nba.mobile.accounts.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.SSOLandingActivity;

/**
 * Puts a feature's sign-in in front of the screen that shows this fragment: it opens the feature's
 * landing page in embedded mode and, when that returns (signed in, or skipped), takes itself off.
 */
public class SSOWrapperFragment extends Fragment {

    private static final String ARG_FEATURE_ID = "featureID";
    static final int REQUEST_CODE_LANDING = 333;

    public static SSOWrapperFragment newInstance(String featureId) {
        Bundle args = new Bundle();
        args.putString(ARG_FEATURE_ID, featureId);
        SSOWrapperFragment fragment = new SSOWrapperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh creation, because after a recreation with saved state the landing screen
        // was already started and would open a second time.
        if (savedInstanceState == null) {
            // The arguments come from newInstance; a fragment built any other way has no arguments
            // here.
            Intent landing = BelravelAccountManager.initLandingPage(requireContext(), getArguments().getString(ARG_FEATURE_ID), null, false);
            landing.putExtra(SSOLandingActivity.EXTRA_EMBEDDED_MODE, true);
            startActivityForResult(landing, REQUEST_CODE_LANDING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty placeholder, since the fragment has nothing of its own to show.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not read, so a cancel removes the fragment just as a
        // sign-in does. isAdded skips the removal once the fragment is no longer attached.
        if (requestCode == REQUEST_CODE_LANDING && isAdded()) {
            // commitAllowingStateLoss lets the removal go through even if the host saved its state
            // while the landing activity was in front.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
