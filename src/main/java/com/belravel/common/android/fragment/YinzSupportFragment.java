package com.belravel.common.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.ui.ViewFormatter;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * The base of the app's fragments: the inflater and view formatter, the layout getLayoutId() (when
 * not 0) as the fragment's view, the analytics names, and the host screen's spinner.
 */
public class YinzSupportFragment extends Fragment implements View.OnClickListener {

    protected LayoutInflater inflate;
    protected ViewFormatter format;
    /** The Facebook share dialog of the host screen; null while the Facebook SDK is not initialised. */
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = LayoutInflater.from(requireContext());
        format = new ViewFormatter();
        // Made as YinzActivity makes its own.
        if (FacebookSdk.isInitialized()) {
            shareDialog = new ShareDialog(this);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId();
        return layout != 0 ? inflater.inflate(layout, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Where a fragment's click handler passes its clicks on; the fragment's views need nothing more here. */
    @Override
    public void onClick(View v) {
    }

    public int getAnalyticsMajorResource() {
        return 0;
    }

    public String getAnalyticsMajorString() {
        int res = getAnalyticsMajorResource();
        return res != 0 && getContext() != null ? getString(res) : null;
    }

    public String getAnalyticsMinorString() {
        return null;
    }

    public boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void showSpinner() {
        if (getActivity() instanceof YinzMenuActivity) ((YinzMenuActivity) getActivity()).showSpinner();
    }

    public void hideSpinner() {
        if (getActivity() instanceof YinzMenuActivity) ((YinzMenuActivity) getActivity()).hideSpinner();
    }
}
