package com.belravel.common.android.fragment.support;

import android.content.Context;

import com.belravel.common.android.fragment.LoadingSupportFragment;

/**
 * A LoadingSupportFragment that tells its host when its loads begin and end, when the host is a
 * LoadListener (the host then runs its own spinner).
 */
public class SupportLoadingFragment extends LoadingSupportFragment {

    public interface LoadListener {
        void onLoadBegin();
        void onLoadComplete();
    }

    private LoadListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof LoadListener ? (LoadListener) context : null;
    }

    @Override
    public void showSpinner() {
        if (listener != null) listener.onLoadBegin(); else super.showSpinner();
    }

    @Override
    public void hideSpinner() {
        if (listener != null) listener.onLoadComplete(); else super.hideSpinner();
    }
}
